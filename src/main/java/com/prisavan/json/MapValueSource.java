/*
 * Gives binders values from a parsed JSON map, building nested MapBindable objects on demand.
 * getObject turns a map value into a bound instance of clazz. getList turns a list into bound
 * objects and plain values. Binding failures print a stack trace and yield null.
 */
package com.prisavan.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapValueSource implements ValueSource {
    private Map<?, ?> values;

    public MapValueSource(Map<?, ?> values) {
        this.values = values;
    }

    @Override
    public Object getObject(Object key, Class<?> clazz) {
        Object value = values.get(key);
        // Don't attempt to initialize MapBindable if the value is not a Map
        MapBindable mb = null;
        // Plain values and non-MapBindable classes give null here. Callers needing raw values use
        // get instead.
        if (value instanceof Map && MapBindable.class.isAssignableFrom(clazz)) {
            Map<?, ?> map = (Map<?, ?>) value;
            try {
                // clazz needs an accessible no-argument constructor; otherwise the exception is
                // caught and null is returned.
                mb = (MapBindable) clazz.newInstance();
                mb.bindFields(map, (Class<MapBindable>) clazz);
            }
            catch (Exception e) {
                e.printStackTrace();
                mb = null;
            }
        }
        return mb;
    }

    @Override
    public List<?> getList(Object key, Object defaultKey, Class<?> clazz) {
        Object value = values.get(key);

        // The fallback key is used only when key is absent or maps to null.
        if (value == null) {
            value = values.get(defaultKey);
        }

        // Don't attempt to initialize MapBindable if the value is not a List
        if (value instanceof List) {
            List<Object> result = new ArrayList<Object>();
            List<?> list = (List<?>) value;

            for (Object item : list) {
                if (item instanceof Map) {
                    Map<?, ?> map = (Map<?, ?>) item;
                    MapBindable mb = null;

                    try {
                        mb = (MapBindable) clazz.newInstance();
                        // If clazz is not MapBindable, the cast throws and the whole list becomes
                        // null.
                        mb.bindFields(map, (Class<MapBindable>) clazz);

                        if (mb != null) {
                            result.add(mb);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        // One failing item discards the entire list, not just that element.
                        return null;
                    }
                }
                else {
                    // Nested lists are dropped while scalars and nulls are kept: [{"a":1}, 2, [3]]
                    // becomes [bound object, 2].
                    if (!(item instanceof List)) {
                        result.add(item);
                    }
                }
            }

            return result;
        }

        // A missing or non-list value gives null, not an empty list.
        return null;
    }

    @Override
    public boolean containsKey(Object key) {
        return values.containsKey(key);
    }

    @Override
    public Object get(Object key) {
        return values.get(key);
    }
}
