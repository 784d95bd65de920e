package unnamed;

/**
 * What a RequestExecutor returns; only named as a type.
 */
public class ApiResponse {
}
