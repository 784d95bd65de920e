package unnamed;

/**
 * A dialog a DialogController is asked to show.
 */
public class DialogRequest {
}
