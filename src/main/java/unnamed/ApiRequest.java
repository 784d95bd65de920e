package unnamed;

/**
 * A request a RequestExecutor runs; only named as a type.
 */
public class ApiRequest {
}
