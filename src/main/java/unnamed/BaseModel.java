package unnamed;

/**
 * Marks the data source a screen's presenter reads from.
 */
public interface BaseModel {
}
