package unnamed;

/**
 * A message or dialog task a DialogController shows, hides or cancels.
 */
public class QueueMessage {
}
