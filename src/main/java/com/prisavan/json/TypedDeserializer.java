/*
 * Fixes the target type so parse turns JSON into it through a new DefaultDeserializer.
 */
package com.prisavan.json;

public class TypedDeserializer<T extends MapBindable> {
    private Class<T> type;

    public TypedDeserializer(Class<T> type) {
        this.type = type;
    }

    public T parse(String json) {
        return new DefaultDeserializer().fromJson(json, type);
    }
}
