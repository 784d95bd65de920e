package unnamed;

/**
 * Adapter side of a long click: LongClickDispatcher hands it to the LongClickHandler.
 */
class ItemAdapter {
}
