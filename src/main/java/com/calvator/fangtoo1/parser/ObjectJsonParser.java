/*
 * Builds an object of the given class from JSON text by reflection. parse wraps the text in a
 * JSONObject, fromJson creates the instance and fills its fields, and convert turns each value
 * into the field's type, calling back into fromJson for nested objects and list items. A failure
 * to read the text, create an instance or set a field comes out as IOException; a value that can't
 * be converted is just left out.
 */
package com.calvator.fangtoo1.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 把JSON文本解析为对象：带@ApiField/@ApiListField的字段按注解的键取值，
 * 没有注解的字段按字段名取值；列表字段无论用哪个注解都按列表解析。
 */
public class ObjectJsonParser<T> {

    private final Class<T> clazz;

    public ObjectJsonParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Null or blank text is rejected before parsing, and JSON syntax errors come back as
     * IOException carrying the parser's message.
     */
    public T parse(String rsp) throws IOException {
        if (rsp == null || rsp.trim().length() == 0) {
            throw new IOException("empty response");
        }
        try {
            return fromJson(new JSONObject(rsp), clazz);
        } catch (JSONException e) {
            throw new IOException("invalid response: " + e.getMessage());
        }
    }

    private static <E> E fromJson(JSONObject json, Class<E> type) throws IOException {
        E obj;
        try {
            // The class needs a no-argument constructor; setAccessible lets a private one be used.
            Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            obj = constructor.newInstance();
        } catch (Exception e) {
            throw new IOException("cannot create " + type.getName());
        }
        // Walks up the superclasses, so inherited fields such as BaseResponse's Code and Message
        // are filled for every subclass; fields of Object itself are never read.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                String key = field.getName();
                ApiField apiField = field.getAnnotation(ApiField.class);
                ApiListField apiListField = field.getAnnotation(ApiListField.class);
                // ApiField wins when both annotations are present, and an empty value falls back
                // to the field name.
                if (apiField != null && apiField.value().length() > 0) {
                    key = apiField.value();
                } else if (apiListField != null && apiListField.value().length() > 0) {
                    key = apiListField.value();
                }
                // A missing key or a JSON null keeps the field's default value.
                if (!json.has(key) || json.isNull(key)) {
                    continue;
                }
                Object value = convert(json.opt(key), field.getType(), field.getGenericType());
                // A null result also keeps the default, so "abc" for an Integer field is skipped
                // and doesn't fail the parse.
                if (value != null) {
                    try {
                        field.setAccessible(true);
                        field.set(obj, value);
                    } catch (IllegalAccessException e) {
                        throw new IOException("cannot set " + field.getName());
                    }
                }
            }
        }
        return obj;
    }

    private static Object convert(Object value, Class<?> type, Type genericType) throws IOException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        try {
            if (type == String.class) {
                return value.toString();
            } else if (type == Integer.class || type == int.class) {
                // Numbers are narrowed, so 3.7 into an int gives 3; strings are trimmed and then
                // parsed, so " 12 " gives 12.
                return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
            } else if (type == Long.class || type == long.class) {
                return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
            } else if (type == Double.class || type == double.class) {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
            } else if (type == Float.class || type == float.class) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(value.toString().trim());
            } else if (type == Boolean.class || type == boolean.class) {
                // A number is true when its int value isn't 0, so 2 is true; a string is true only
                // for "true" in any case or for "1".
                if (value instanceof Boolean) {
                    return value;
                }
                if (value instanceof Number) {
                    return ((Number) value).intValue() != 0;
                }
                return "true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString());
            } else if (List.class.isAssignableFrom(type)) {
                if (!(value instanceof JSONArray)) {
                    return null;
                }
                // The item type comes from the generic argument, so List<KeyValuePair> parses each
                // element as a KeyValuePair; a raw or wildcard list uses Object. A value that
                // isn't an array gives null, and null elements stay in the list as nulls.
                Class<?> itemType = Object.class;
                if (genericType instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        itemType = (Class<?>) arg;
                    }
                }
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<Object>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(convert(array.opt(i), itemType, itemType));
                }
                return list;
            } else if (value instanceof JSONObject) {
                return fromJson((JSONObject) value, type);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // A value of any other kind is kept only if it is already an instance of the field type.
        return type.isInstance(value) ? value : null;
    }
}
