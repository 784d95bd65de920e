package unnamed;

/**
 * A row model handed on with a long click.
 */
class ItemModel {
}
