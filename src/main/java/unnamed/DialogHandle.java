package unnamed;

/**
 * A dialog made by a DialogBuilder.
 */
interface DialogHandle {
}
