/*
 * Lookup used by binders to read plain values, nested objects and lists by key.
 */
package com.prisavan.json;

import java.util.List;

public interface ValueSource {
    Object getObject(Object key, Class<?> clazz);

    List<?> getList(Object key, Object defaultKey, Class<?> clazz);

    boolean containsKey(Object key);

    Object get(Object key);
}
