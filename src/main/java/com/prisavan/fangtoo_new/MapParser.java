/*
 * Fills a subclass's fields from a parsed JSON map by reflection. bindFields walks the class chain
 * up to, but not including, this class and skips static and @JsonIgnore fields. It takes each
 * field's key from @JsonName or from the field name, and sets the field only when the map has that
 * key. valueOf converts the raw value to the field's type.
 */
package com.prisavan.fangtoo_new;

import com.prisavan.json.JsonIgnore;
import com.prisavan.json.JsonName;
import com.prisavan.json.MapBindable;
import com.prisavan.json.MapValueSource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 由解析后的JSON Map按字段名（或 @JsonName）填充子类的字段，跳过 @JsonIgnore 的字段
 */
public class MapParser implements MapBindable {

	public MapParser() {
	}

	@Override
	public void bindFields(Map<?, ?> map, Class<MapBindable> clazz) {
		MapValueSource source = new MapValueSource(map);
		// The walk stops at MapParser, so this class and its superclasses are never scanned.
		for (Class<?> c = clazz; c != null && c != MapParser.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(JsonIgnore.class)) {
					continue;
				}
				JsonName name = field.getAnnotation(JsonName.class);
				// An empty @JsonName value falls back to the field name.
				String key = name != null && name.value().length() > 0 ? name.value() : field.getName();
				// A field whose key is absent keeps its current value.
				if (!source.containsKey(key)) {
					continue;
				}
				try {
					Object value = valueOf(source, key, field);
					// A null value is not written to a primitive field, because setting null there
					// would throw; such a field keeps its value.
					if (value != null || !field.getType().isPrimitive()) {
						field.setAccessible(true);
						field.set(this, value);
					}
				} catch (Exception e) {
					// A field that fails is logged and skipped, and the remaining fields still
					// bind.
					e.printStackTrace();
				}
			}
		}
	}

	private static Object valueOf(MapValueSource source, String key, Field field) {
		Class<?> type = field.getType();
		Object value = source.get(key);
		// Bindable types and lists are handed to the value source before the null check, so how
		// null is treated for them depends on the source.
		if (MapBindable.class.isAssignableFrom(type)) {
			return source.getObject(key, type);
		}
		if (List.class.isAssignableFrom(type)) {
			Type generic = field.getGenericType();
			Class<?> item = Object.class;
			// Without a concrete element class, for example a wildcard or a type variable, the
			// list items are read as Object.
			if (generic instanceof ParameterizedType
					&& ((ParameterizedType) generic).getActualTypeArguments()[0] instanceof Class) {
				item = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
			}
			return source.getList(key, null, item);
		}
		if (value == null) {
			return null;
		}
		if (type == String.class) {
			return String.valueOf(value);
		}
		// Numbers are converted to the field's numeric type, so a Double 3.7 bound to an int field
		// becomes 3. Any other combination gets the value unchanged.
		if (value instanceof Number) {
			Number n = (Number) value;
			if (type == int.class || type == Integer.class) return n.intValue();
			if (type == long.class || type == Long.class) return n.longValue();
			if (type == double.class || type == Double.class) return n.doubleValue();
			if (type == float.class || type == Float.class) return n.floatValue();
		}
		return value;
	}
}
