package com.garrilix.network;

import java.util.Comparator;

/**
 * Comparator for comparing name value pairs. Sorts pairs lexicographically by name.
 */
final class NameValueComparator implements Comparator<NameValue> {
    @Override
    public int compare(NameValue o1, NameValue o2) {
        // Null entries compare equal to everything, but a null name still throws.
        if(o1 != null && o2 != null)
            return o1.name.compareTo(o2.name);
        else
            return 0;
    }
}
