/*
 * Converts TrackerData records to JSON and back by reflection over public fields. ENCODER walks a
 * value recursively. Strings, boxed numbers and booleans become leaves, enums become names or
 * their id or text, maps become objects and collections become arrays. Any other object becomes an
 * object of its non-static, non-ignored public fields, keyed by name or, when shortened, by a
 * counter index. The top-level record's fields go straight into the returned object, which then
 * gets the track and data versions. DECODER fills a given instance from such an object, maps both
 * indices and names to fields, and returns null after logging any failure.
 */
package com.me.devicemanagement.framework.utility.track;

import com.me.devicemanagement.framework.utility.contains.ContainsId;
import com.me.devicemanagement.framework.utility.contains.ContainsText;
import com.me.devicemanagement.framework.utility.datatype.auto.AutoIncrement;
import com.me.devicemanagement.framework.utility.function.ThrowableSupplier;
import com.me.devicemanagement.framework.utility.track.anno.TrackerCreator;
import com.me.devicemanagement.framework.utility.track.anno.TrackerIgnore;
import com.me.devicemanagement.framework.utility.track.exception.InvalidTrackingEntityException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackerUtilV1 {
    public static class ENCODER {
        /**
         * The record needs no key. With a null key and a JSONObject container, the object branch
         * writes the fields into that same object, so a record with ids = [3, 4] and version 2
         * gives {"ids":[3,4],"t":1,"d":2} unshortened. A null value yields just the two versions.
         */
        public static JSONObject encode(TrackerData value, boolean shorten) {
            JSONObject encodedData = (JSONObject) ENCODER.encode(null, value, new JSONObject(), shorten);
            encodedData.put(TrackerUtil.TRACK_VERSION, 1);
            encodedData.put(TrackerUtil.DATA_VERSION, value.getVersion());
            return encodedData;
        }

        private static Object encode(Object key, Object value, Object json, boolean shorten) throws InvalidTrackingEntityException {
            try {
                // A null value writes nothing, so its key is absent and the decoder leaves that
                // field as the target already had it.
                if (value == null) {
                    return json;
                }

                // Keys become strings: numbers and booleans through valueOf and enums through
                // getEnumStr. Any other key type fails.
                String keyStr;
                if (key == null) {
                    keyStr = null;
                } else if (key instanceof String) {
                    keyStr = (String) key;
                } else if (isDirect(key.getClass())) {
                    keyStr = String.valueOf(key);
                } else if (key instanceof Enum) {
                    keyStr = getEnumStr(key, shorten);
                } else {
                    throw new InvalidTrackingEntityException("Key type is invalid. [" + key.getClass() + "]");
                }

                // This block means this is a leaf.
                if (value instanceof String || isDirect(value.getClass())) {
                    // If JSONObject then it can contain key and value. If JSONArray then only value.
                    if (keyStr != null) {
                        ((JSONObject) json).put(keyStr, value);
                    } else {
                        ((JSONArray) json).put(value);
                    }
                } else if (value instanceof Enum) {
                    // Shortened output can store a ContainsId id or a ContainsText text. The
                    // decoder, however, matches enums by name() unless the enum type has a static
                    // @TrackerCreator method that rebuilds them.
                    Object val = getEnumValue(value, shorten);
                    // If JSONObject then it can contain key and value. If JSONArray then only value.
                    if (keyStr != null) {
                        ((JSONObject) json).put(keyStr, val);
                    } else {
                        ((JSONArray) json).put(val);
                    }
                } else if (value instanceof Map) {
                    // The new object is attached to its parent before it is filled. A null keyStr
                    // means the parent is a JSONArray, so the map is a collection element.
                    JSONObject subShortJson = new JSONObject();
                    // If map then it should be put in  a JSONObject.
                    if (keyStr != null) {
                        ((JSONObject) json).put(keyStr, subShortJson);
                    } else {
                        ((JSONArray) json).put(subShortJson);
                    }

                    ((Map<?, ?>) value).forEach((k, v) -> {
                        // Entry keys go through the same key rules, so map keys must be strings,
                        // numbers, booleans or enums.
                        ENCODER.encode(k, v, subShortJson, shorten);
                    });
                } else if (value instanceof Collection) {
                    JSONArray subShortArray = new JSONArray();
                    // If collection then it should be put in JSONArray.
                    if (keyStr != null) {
                        ((JSONObject) json).put(keyStr, subShortArray);
                    } else {
                        ((JSONArray) json).put(subShortArray);
                    }

                    for (Object obj : ((Collection<?>) value)) {
                        // With a null key each element is appended to the array. Null elements are
                        // skipped, so the array can be shorter than the collection.
                        ENCODER.encode(null, obj, subShortArray, shorten);
                    }
                } else {
                    AutoIncrement inc = AutoIncrement.from(0);

                    JSONObject subShortJson = new JSONObject();


                    // A null container makes the new object the result, and an array container
                    // appends it. An object container stores it under keyStr, or with no key, as
                    // for the top-level record, is reused itself so the fields land in it
                    // directly.
                    if (json == null) {
                        json = subShortJson;
                    } else if (json instanceof JSONArray) {
                        ((JSONArray) json).put(subShortJson);
                    } else if (json instanceof JSONObject) {
                        if (keyStr != null) {
                            ((JSONObject) json).put(keyStr, subShortJson);
                        } else {
                            subShortJson = (JSONObject) json;
                        }
                    }

                    // getFields lists public fields only, inherited ones included, so other state
                    // is never encoded.
                    for (Field field : value.getClass().getFields()) {
                        // The counter is advanced before the ignore check, so ignored and static
                        // fields still use up an index and later ids keep matching the decoder's
                        // field positions.
                        String id = "" + inc.next();

                        // If ignore or static then skip it; a constant is no record data.
                        if (field.isAnnotationPresent(TrackerIgnore.class) || Modifier.isStatic(field.getModifiers())) {
                            continue;
                        }

                        // Shortened output uses the field index as key, unshortened output the
                        // field name; the decoder maps both back.
                        String fieldName = shorten ? id : field.getName();
                        Object val = field.get(value);

                        ENCODER.encode(fieldName, val, subShortJson, shorten);
                    }
                }

                return json;
            } catch (Exception ex) {
                // Every failure, including one already thrown by a nested call, is wrapped again,
                // so a deep error arrives inside one InvalidTrackingEntityException per level.
                throw new InvalidTrackingEntityException(ex);
            }
        }

        /**
         * Character and char are absent, so a Character value falls through to the object branch
         * and encodes as an empty object, because its public fields are all static.
         */
        private static boolean isDirect(Class<?> type) {
            return type == byte.class || type == Byte.class ||
                    type == short.class || type == Short.class ||
                    type == int.class || type == Integer.class ||
                    type == long.class || type == Long.class ||
                    type == float.class || type == Float.class ||
                    type == double.class || type == Double.class ||
                    type == boolean.class || type == Boolean.class;
        }

        /**
         * Gives the JSON value for an enum: name() when unshortened, otherwise getId() or
         * getText() depending on which interface it implements, else name(). Non-enums give null.
         */
        private static Object getEnumValue(Object key, boolean shorten) {
            if (key instanceof Enum) {
                if (!shorten) {
                    return ((Enum<?>) key).name();
                }

                if (key instanceof ContainsId) {
                    return ((ContainsId) key).getId();
                } else if (key instanceof ContainsText) {
                    return ((ContainsText) key).getText();
                } else {
                    return ((Enum<?>) key).name();
                }
            }
            return null;
        }

        /**
         * Makes the same choice as getEnumValue but always returns a string, using getIdStr,
         * because JSON object keys must be strings.
         */
        private static String getEnumStr(Object key, boolean shorten) {
            if (key instanceof Enum) {
                if (!shorten) {
                    return ((Enum<?>) key).name();
                }

                if (key instanceof ContainsId) {
                    return ((ContainsId) key).getIdStr();
                } else if (key instanceof ContainsText) {
                    return ((ContainsText) key).getText();
                } else {
                    return ((Enum<?>) key).name();
                }
            }
            return null;
        }
    }

    public static class DECODER {
        /**
         * Tries a direct parse first, then a creator method or an enum name; a key neither can
         * handle becomes null. Because orElse receives an already computed value, decode runs for
         * every key, even when convert has succeeded.
         */
        private static Object decodeKey(Class<?> type, Object keyObj) throws InvocationTargetException, IllegalAccessException {
            Optional<Object> convertedValue = convert(keyObj.toString(), type);
            return convertedValue.orElse(decode(keyObj.toString(), type).orElse(null));
        }

        /**
         * finalObject is asked for a new instance only when parsing and the creator or enum lookup
         * both fail. That instance is then filled from valueObj as a nested object, and a failed
         * fill gives null.
         */
        private static Object decodeValue(Class<?> type, Object valueObj, ThrowableSupplier<Object, Exception> finalObject) throws Exception {
            Optional<Object> convertedObject = convert(valueObj.toString(), type);

            if (convertedObject.isPresent()) {
                return convertedObject.get();
            }

            convertedObject = DECODER.decode(valueObj.toString(), type);

            if (convertedObject.isPresent()) {
                return convertedObject.get();
            }

            return DECODER.decode(finalObject.get(), valueObj);
        }

        /**
         * Fills object in place and returns it. On any exception it logs at SEVERE and returns
         * null, so TrackerUtil.decode hands its caller null for data it cannot map, and fields set
         * before the failure stay on object.
         */
        static <DECODE_TYPE> DECODE_TYPE decode(DECODE_TYPE object, Object json) {
            try {
                Map<String, String> keyVariables = new HashMap<>();

                // Keys are indices into getFields, so the field order must match the order the
                // encoder saw, or the field names themselves.
                Field[] fields = object.getClass().getFields();

                // Each field can be reached by index and by name. Fields [a, b] give
                // {"0":"a","a":"a","1":"b","b":"b"}, so keys "1" and "b" both set b. Static fields
                // keep their index, matching the encoder's count.
                for (int i = 0; i < fields.length; i++) {
                    Field field = fields[i];
                    keyVariables.put("" + i, field.getName());
                    keyVariables.put(field.getName(), field.getName());
                }

                for (String key : ((JSONObject) json).keySet()) {
                    Object value = ((JSONObject) json).get(key);

                    String fieldName = keyVariables.get(key);
                    // A key that matches no index or field name gives a null name, getField
                    // throws, and the whole decode returns null.
                    Field field = object.getClass().getField(fieldName);
                    // A static field's key, such as a constant's, is no record data and is skipped.
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    Optional<Object> convertedValue;
                    // A parse is tried first for every field. A boolean field therefore reads any
                    // text other than "true" (ignoring case) as false, a malformed number throws,
                    // and a String field takes any JSON value as text, nested objects included.
                    if ((convertedValue = convert(value.toString(), type)).isPresent()) {
                        field.set(object, convertedValue.get());
                    } else if (Map.class.isAssignableFrom(type)) {
                        // Abstract or interface map types get a HashMap; concrete types need an
                        // accessible no-argument constructor for newInstance.
                        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
                            field.set(object, new HashMap<>());
                        } else {
                            field.set(object, type.newInstance());
                        }
                        // The value must be a JSON object here; anything else fails the cast, and
                        // the decode returns null.
                        JSONObject innerJson = (JSONObject) value;
                        Map map = (Map) field.get(object);

                        Type genericType = field.getGenericType();

                        // Each type argument must be a plain class. A raw Map stays empty, and a
                        // nested generic such as List<String> fails the Class cast, so the decode
                        // returns null.
                        if (genericType instanceof ParameterizedType) { // Should be
                            Type[] typeArguments = ((ParameterizedType) genericType).getActualTypeArguments();
                            Class<?> keyClass = (Class<?>) typeArguments[0];
                            Class<?> valueClass = (Class<?>) typeArguments[1];

                            for (String k : innerJson.keySet()) {
                                Object v = innerJson.get(k);

                                // JSON object keys arrive as strings, so an Integer-keyed map
                                // parses each key back; for example, "7" becomes 7.
                                Object decodedKey = decodeKey(keyClass, k);

                                Object decodedValue = decodeValue(valueClass, v, valueClass::newInstance);

                                map.put(decodedKey, decodedValue);
                            }
                        }
                    } else if (Collection.class.isAssignableFrom(type)) {
                        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
                            field.set(object, new ArrayList<>());
                        } else {
                            field.set(object, type.newInstance());
                        }
                        JSONArray innerJson = (JSONArray) value;
                        Collection collection = (Collection) field.get(object);

                        Type genericType = field.getGenericType();

                        if (genericType instanceof ParameterizedType) { // Should be
                            Type[] typeArguments = ((ParameterizedType) genericType).getActualTypeArguments();
                            Class<?> elementClass = (Class<?>) typeArguments[0];

                            for (Object element : innerJson) {
                                collection.add(decodeValue(elementClass, element, elementClass::newInstance));
                            }
                        }
                    } else {
                        // Checking if any value constructor is present.
                        Optional<Object> decodedValue = DECODER.decode(value.toString(), type);
                        // A static @TrackerCreator method or a matching enum name is used here
                        // before any new instance is built.
                        if (decodedValue.isPresent()) {
                            field.set(object, decodedValue.get());
                        } else {
                            // The instance is set on the field before it is filled, and the nested
                            // decode's result is ignored. A failure inside it leaves the instance
                            // partly filled while the outer decode goes on.
                            Object instance = type.newInstance();
                            field.set(object, instance);
                            DECODER.decode(instance, value);
                        }
                    }
                }
                return object;
            } catch (Exception ex) {
                Logger.getLogger(TrackerUtilV1.class.getSimpleName()).log(Level.SEVERE, "Exception while decoding tracker data", ex);
            }
            return null;
        }

        private static Optional<Object> decode(String value, Class<?> type) throws InvocationTargetException, IllegalAccessException {
            Optional<Method> method;
            if ((method = Arrays.stream(type.getMethods()).filter(m -> m.isAnnotationPresent(TrackerCreator.class) && Modifier.isStatic(m.getModifiers())).findAny()).isPresent()) {
                Class<?> parameterType = method.get().getParameterTypes()[0];
                Optional<Object> converted;
                // If that parameter type is not a primitive, its box or String, convert is empty
                // and so is the result. The enum-name lookup is not tried when a creator exists.
                if ((converted = DECODER.convert(value, parameterType)).isPresent()) {
                    return Optional.of(method.get().invoke(null, converted.get()));
                }
            } else if (Enum.class.isAssignableFrom(type)) {
                // Matches name() exactly, so a shortened id or text never matches here.
                for (Object enumConstant : type.getEnumConstants()) {
                    if (((Enum<?>) enumConstant).name().equals(value)) {
                        return Optional.of(enumConstant);
                    }
                }
            }
            return Optional.empty();
        }

        /**
         * Parses value into a primitive, its box or String, and gives empty for any other type. A
         * numeric type with unparsable text throws NumberFormatException instead of giving empty.
         */
        private static Optional<Object> convert(String value, Class<?> type) {
            if (type == Boolean.class || type == boolean.class) {
                return Optional.of(Boolean.parseBoolean(value));
            } else if (type == Byte.class || type == byte.class) {
                return Optional.of(Byte.parseByte(value));
            } else if (type == Short.class || type == short.class) {
                return Optional.of(Short.parseShort(value));
            } else if (type == Integer.class || type == int.class) {
                return Optional.of(Integer.parseInt(value));
            } else if (type == Long.class || type == long.class) {
                return Optional.of(Long.parseLong(value));
            } else if (type == Float.class || type == float.class) {
                return Optional.of(Float.parseFloat(value));
            } else if (type == Double.class || type == double.class) {
                return Optional.of(Double.parseDouble(value));
            } else if (type == String.class) {
                return Optional.of(value);
            }
            return Optional.empty();
        }
    }
}
