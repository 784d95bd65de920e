/*
 * A mutable pair of a name and a value, visible only inside the network package.
 */
package com.garrilix.network;

/**
 * A name and its value, as kept by NameValueList.
 */
class NameValue {
    String name;
    String value;

    NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
