/*
 * Turns a JSON string into a new instance of the target type. It parses with a validating parser,
 * creates the instance through its no-argument constructor, and lets it bind the parsed map. Any
 * other parse result leaves the instance unbound.
 */
package com.prisavan.json;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultDeserializer implements Deserializer {
    @Override
    public <T extends MapBindable> T fromJson(String json, Class<T> type) {
        ValidatingJsonParser parser = new ValidatingJsonParser(new SimpleErrorReporter());
        Object parsed = parser.parse(json);
        MapBindable t = null;

        try {
            t = type.newInstance();

            if (parsed instanceof List) {
                Map<String, Object> map = new HashMap<String, Object>();
                // A top-level array has no keys, so it is wrapped under "default" for the binder
                // to find.
                map.put("default", parsed);
                t.bindFields(map, (Class<MapBindable>) type);
            }
            else if (parsed instanceof Map) {
                t.bindFields((Map<?, ?>) parsed, (Class<MapBindable>) type);
            }
        }
        catch (Exception e) {
            // Constructor and binding failures both surface as this unchecked exception, with the
            // cause kept.
            throw new RuntimeException("Could not deserialize JSON into " + type.getName(), e);
        }

        return (T) t;
    }
}
