/*
 * The callback receives the row's model, its bound data and its adapter position.
 */
package unnamed;

/**
 * Decides a row's long click; true consumes it.
 */
interface LongClickHandler {
    boolean dispatch(ItemModel item, Object data, int position);
}
