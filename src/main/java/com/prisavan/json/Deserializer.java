package com.prisavan.json;

/**
 * Turns json text into objects that fill themselves from a parsed map.
 */
public interface Deserializer {
    /**
     * Creates an object from a json string.
     *
     * @param json The json representation of the object.
     * @param type The type of the object to be created.
     * @return An instance of the created object.
     */
    <T extends MapBindable> T fromJson(String json, Class<T> type);
}
