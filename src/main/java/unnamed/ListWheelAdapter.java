/*
 * Serves wheel items by index from a list, treating a null list as empty.
 */
package unnamed;

import java.util.List;

/**
 * Items of one wheel, from a list.
 */
public class ListWheelAdapter {
    private final List items;

    public ListWheelAdapter(List items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int index) {
        // An out-of-range index, including any index on a null list, gives an empty string rather
        // than throwing.
        return index >= 0 && index < getItemsCount() ? items.get(index) : "";
    }
}
