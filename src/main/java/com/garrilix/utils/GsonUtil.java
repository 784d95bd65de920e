/*
 * Serialises any object to indented JSON, with a fresh Gson built for each call.
 */
package com.garrilix.utils;

import com.google.gson.GsonBuilder;

/**
 * JSON helpers.
 */
public class GsonUtil {

    public static String toPrettyJson(Object object) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(object);
    }
}
