/*
 * Types that fill their own fields from a parsed JSON map.
 */
package com.prisavan.json;

import java.util.Map;

public interface MapBindable {
    void bindFields(Map<?, ?> map, Class<MapBindable> clazz);
}
