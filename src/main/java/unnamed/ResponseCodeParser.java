package unnamed;

/**
 * A part that JsonBuilder.add takes; no member of it is used.
 */
public class ResponseCodeParser {
}
