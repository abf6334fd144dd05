// Stands in for the host app's object mapper (com.baidu.adp): fills the public fields of a data object from JSON by
// their names (numbers, text, booleans, nested objects and lists of them).
package com.baidu.adp.lib.OrmObject.toolsystem.orm.object;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrmObject {
    /** The object the JSON text describes, or null when the text is empty or no JSON object. */
    public static OrmObject objectWithJsonStr(String json, Class<? extends OrmObject> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return objectWithJson(new JSONObject(json), cls);
        } catch (JSONException e) {
            return null;
        }
    }

    public static <T> T objectWithJson(JSONObject json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            T object = cls.getDeclaredConstructor().newInstance();
            for (Field field : cls.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && json.has(field.getName()) && !json.isNull(field.getName())) {
                    field.set(object, value(json.get(field.getName()), field.getType(), field.getGenericType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException | JSONException e) {
            return null;
        }
    }

    private static Object value(Object json, Class<?> type, Type generic) throws JSONException {
        if (type == int.class || type == Integer.class) {
            return json instanceof Number ? ((Number) json).intValue() : Integer.parseInt(json.toString());
        } else if (type == long.class || type == Long.class) {
            return json instanceof Number ? ((Number) json).longValue() : Long.parseLong(json.toString());
        } else if (type == double.class || type == Double.class) {
            return json instanceof Number ? ((Number) json).doubleValue() : Double.parseDouble(json.toString());
        } else if (type == boolean.class || type == Boolean.class) {
            return json instanceof Boolean ? json : "1".equals(json.toString()) || "true".equals(json.toString());
        } else if (type == String.class) {
            return json.toString();
        } else if (List.class.isAssignableFrom(type) && json instanceof JSONArray) {
            Type element = generic instanceof ParameterizedType ? ((ParameterizedType) generic).getActualTypeArguments()[0] : String.class;
            Class<?> elementClass = element instanceof Class ? (Class<?>) element : String.class;
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                list.add(array.isNull(i) ? null : value(array.get(i), elementClass, elementClass));
            }
            return list;
        } else if (json instanceof JSONObject) {
            return objectWithJson((JSONObject) json, type);
        }
        return null;
    }
}
