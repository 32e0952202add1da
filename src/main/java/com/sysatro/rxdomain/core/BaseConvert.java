/*
 * Copies bean properties from a source object into a new instance of a target class, either singly
 * or across the elements of lists, sets and map values. Each target setter is paired with the
 * source getter of the same name, or of the source name that the target-to-source rename map gives
 * for it. Assignable values are copied directly, and all other values go through
 * FieldStrategy.construct. Collection-typed properties whose element types differ are converted
 * recursively through the same private converters, reusing the rename map and ignore list at every
 * depth. Any property that cannot be copied aborts the whole conversion with FatalBeanException.
 */
package com.sysatro.rxdomain.core;

import com.sysatro.rxdomain.core.strategy.FieldStrategy;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.FatalBeanException;
import org.springframework.lang.Nullable;
import org.springframework.util.ClassUtils;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

public class BaseConvert {
    /**
     * Used only to record, at info level, the property that failed just before the
     * FatalBeanException is thrown.
     */
    private static final Logger log = LoggerFactory.getLogger(BaseConvert.class);

    /**
     * The public entry points pass a null ignore list, and the cast to String[] selects the
     * private varargs overload instead of recursing into this one.
     */
    public static <S, T> T convertObj(S source, Class<T> targetClazz, Map<String, String> targetSourceRelaceProperties) throws Exception {
        return convertObj(source, targetClazz, targetSourceRelaceProperties, (String[]) null);
    }

    /**
     * Passes a null rename map, so each target property is read from a source property with
     * exactly the same name.
     */
    public static <S, T> T convertObj(S source, Class<T> targetClazz) throws Exception {
        return convertObj(source, targetClazz, (Map<String, String>) null);
    }

    public static <S, T> List<T> convertList(List<S> sourceList, Class<T> targetClazz, Map<String, String> targetSourceRelaceProperties) throws Exception {
        return convertList(sourceList, targetClazz, targetSourceRelaceProperties, (String[]) null);
    }

    public static <S, T> List<T> convertList(List<S> sourceList, Class<T> targetClazz) throws Exception {
        return convertList(sourceList, targetClazz, (Map<String, String>) null);
    }

    public static <S, T> Set<T> convertSet(Set<S> sourceSet, Class<T> targetClazz, Map<String, String> targetSourceRelaceProperties) throws Exception {
        return convertSet(sourceSet, targetClazz, targetSourceRelaceProperties, (String[]) null);
    }

    public static <S, T> Set<T> convertSet(Set<S> sourceSet, Class<T> targetClazz) throws Exception {
        return convertSet(sourceSet, targetClazz, (Map<String, String>) null);
    }

    public static <S, T> Map<Object, T> convertMap(Map<Object, S> sourceMap, Class<T> targetClazz, Map<String, String> targetSourceRelaceProperties) throws Exception {
        return convertMap(sourceMap, targetClazz, targetSourceRelaceProperties, (String[]) null);
    }

    public static <S, T> Map<Object, T> convertMap(Map<Object, S> sourceMap, Class<T> targetClazz) throws Exception {
        return convertMap(sourceMap, targetClazz, (Map<String, String>) null);
    }

    /**
     * Builds the target through its no-arg constructor, then walks every target property that has
     * a setter; ignored names, and properties with no readable source counterpart, keep the
     * constructor's defaults. Example: with the rename map {"userName" -> "name"},
     * target.setUserName receives source.getName(), and without that entry it would look for
     * source.getUserName().
     */
    private static <S, T> T convertObj(S source, Class<T> targetClazz, @Nullable Map<String, String> targetSourceRelaceProperties
            , @Nullable String... ignoreProperties) {
        if (null == source) {
            throw new FatalBeanException("数据源为空");
        }
        T target;
        try {
            // Any failure to instantiate, such as a missing no-arg constructor, is reported as
            // FatalBeanException.
            target = targetClazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new FatalBeanException("目标对象创建失败");
        }
        // The descriptors include the read-only "class" property, which the writeMethod check then
        // skips.
        PropertyDescriptor[] targetPds = BeanUtils.getPropertyDescriptors(targetClazz);

        // Ignored names are matched against target property names, before any rename is applied.
        List<String> ignoreList = (ignoreProperties != null ? Arrays.asList(ignoreProperties) : null);

        for (PropertyDescriptor targetPd : targetPds) {
            Method writeMethod = targetPd.getWriteMethod();
            if (writeMethod != null && (ignoreList == null || !ignoreList.contains(targetPd.getName()))) {
                String spdName = targetPd.getName();
                if (null != targetSourceRelaceProperties && targetSourceRelaceProperties.containsKey(targetPd.getName())) {
                    spdName = targetSourceRelaceProperties.get(targetPd.getName());
                }
                // Looked up on the runtime class of the source, so getters declared only on a
                // subclass are found.
                PropertyDescriptor sourcePd = BeanUtils.getPropertyDescriptor(source.getClass(), spdName);
                if (sourcePd != null) {
                    Method readMethod = sourcePd.getReadMethod();
                    if (readMethod != null) {
                        // isAssignable also accepts primitive and wrapper pairs, so an Integer
                        // getter feeds an int setter here; a null Integer then makes the invoke
                        // throw, which ends as FatalBeanException.
                        if (ClassUtils.isAssignable(writeMethod.getParameterTypes()[0], readMethod.getReturnType())) {
                            try {
                                // Getters and setters declared in non-public classes must be made
                                // accessible before reflective invoke is allowed.
                                if (!Modifier.isPublic(readMethod.getDeclaringClass().getModifiers())) {
                                    readMethod.setAccessible(true);
                                }
                                Object value = readMethod.invoke(source);
                                // Only List, Set and Map values are changed by dealCollection;
                                // every other value, including null, is written exactly as read.
                                value = dealCollection(sourcePd, targetPd, value, targetSourceRelaceProperties, ignoreProperties);
                                if (!Modifier.isPublic(writeMethod.getDeclaringClass().getModifiers())) {
                                    writeMethod.setAccessible(true);
                                }
                                writeMethod.invoke(target, value);
                            } catch (Throwable ex) {
                                log.info("11 Could not copy property '" + targetPd.getName() + "' from source to target");
                                // Rethrowing aborts the whole object and any enclosing list, set
                                // or map conversion, so no partially built target is returned.
                                throw new FatalBeanException(
                                        "Could not copy property '" + targetPd.getName() + "' from source to target", ex);
                            }
                        } else {
                            try {
                                if (!Modifier.isPublic(readMethod.getDeclaringClass().getModifiers())) {
                                    readMethod.setAccessible(true);
                                }
                                Object value = readMethod.invoke(source);
                                // Non-assignable values are handed to FieldStrategy with both
                                // descriptors, and the result is written only when it is
                                // non-empty; a null, empty string or empty collection leaves the
                                // target's default in place.
                                value = FieldStrategy.construct(sourcePd, targetPd, value);
                                if (!ObjectUtils.isEmpty(value)) {
                                    if (!Modifier.isPublic(writeMethod.getDeclaringClass().getModifiers())) {
                                        writeMethod.setAccessible(true);
                                    }
                                    writeMethod.invoke(target, value);
                                }
                            } catch (Throwable ex) {
                                log.info("22 Could not copy property '" + targetPd.getName() + "' from source to target");
                                throw new FatalBeanException(
                                        "Could not copy property '" + targetPd.getName() + "' from source to target", ex);
                            }
                        }
                    }
                }
            }
        }

        return target;
    }

    /**
     * Handles a property whose target and source are both List, both Set or both Map, comparing
     * the element types (for maps, the value types) declared on the setter and the getter. If they
     * are assignable, the same instance is reused and a null becomes a new empty collection.
     * Otherwise each element is converted into the setter's element class. Raw types and
     * non-collection types are returned untouched.
     */
    private static Object dealCollection(PropertyDescriptor sourcePd,
                                         PropertyDescriptor targetPd,
                                         Object value,
                                         @Nullable Map<String, String> targetSourceRelaceProperties,
                                         @Nullable String... ignoreProperties) throws Exception {
        Method writeMethod = targetPd.getWriteMethod();
        Method readMethod = sourcePd.getReadMethod();

        if (List.class.isAssignableFrom(targetPd.getPropertyType()) && List.class.isAssignableFrom(sourcePd.getPropertyType())) {
            Type writeParamType = writeMethod.getGenericParameterTypes()[0];
            Type readParamType = readMethod.getGenericReturnType();
            if (writeParamType instanceof ParameterizedType && readParamType instanceof ParameterizedType) {
                ParameterizedType wpt = (ParameterizedType) writeParamType;
                ParameterizedType rpt = (ParameterizedType) readParamType;
                // The type arguments must be plain classes: a wildcard or nested generic argument
                // fails this cast, and the caller's catch turns that failure into
                // FatalBeanException.
                if (ClassUtils.isAssignable((Class<?>) wpt.getActualTypeArguments()[0], (Class<?>) rpt.getActualTypeArguments()[0])) {
                    // The source collection instance itself becomes the target's value.
                    if (null == value) {
                        value = new ArrayList<>();
                    }
                    return value;
                } else {
                    // Example: List<A> into List<B> converts each A into a new B. A null source
                    // list becomes an empty ArrayList, because convertList treats null as empty.
                    value = convertList((List<?>) value, (Class<?>) wpt.getActualTypeArguments()[0], targetSourceRelaceProperties, ignoreProperties);
                }
            }
        } else if (Set.class.isAssignableFrom(targetPd.getPropertyType()) && Set.class.isAssignableFrom(sourcePd.getPropertyType())) {
            Type writeParamType = writeMethod.getGenericParameterTypes()[0];
            Type readParamType = readMethod.getGenericReturnType();
            if (writeParamType instanceof ParameterizedType && readParamType instanceof ParameterizedType) {
                ParameterizedType wpt = (ParameterizedType) writeParamType;
                ParameterizedType rpt = (ParameterizedType) readParamType;
                if (ClassUtils.isAssignable((Class<?>) wpt.getActualTypeArguments()[0], (Class<?>) rpt.getActualTypeArguments()[0])) {
                    if (null == value) {
                        value = new HashSet<>();
                    }
                    return value;
                } else {
                    value = convertSet((Set<?>) value, (Class<?>) wpt.getActualTypeArguments()[0], targetSourceRelaceProperties, ignoreProperties);
                }
            }
        } else if (Map.class.isAssignableFrom(targetPd.getPropertyType()) && Map.class.isAssignableFrom(sourcePd.getPropertyType())) {
            Type writeParamType = writeMethod.getGenericParameterTypes()[0];
            Type readParamType = readMethod.getGenericReturnType();
            if (writeParamType instanceof ParameterizedType && readParamType instanceof ParameterizedType) {
                ParameterizedType wpt = (ParameterizedType) writeParamType;
                ParameterizedType rpt = (ParameterizedType) readParamType;
                // Map values are the second type argument.
                if (ClassUtils.isAssignable((Class<?>) wpt.getActualTypeArguments()[1], (Class<?>) rpt.getActualTypeArguments()[1])) {
                    if (null == value) {
                        value = new HashMap<>();
                    }
                    return value;
                } else {
                    // Only values are converted; keys are reused unchanged, and the key type
                    // arguments are never compared.
                    value = convertMap((Map<Object, ?>) value, (Class<?>) wpt.getActualTypeArguments()[1], targetSourceRelaceProperties, ignoreProperties);
                }
            }
        }
        return value;
    }

    private static <S, T> List<T> convertList(List<S> sourceList, Class<T> targetClazz, @Nullable Map<String, String> targetSourceRelaceProperties
            , @Nullable String... ignoreProperties) throws Exception {
        // Null and empty sources both yield a new ArrayList, so the result is never null.
        if (CollectionUtils.isEmpty(sourceList)) {
            return new ArrayList<>();
        }
        // The result has the source list's runtime class, or is an ArrayList where that class has no
        // accessible no-arg constructor (List.of, Arrays.asList). A null element makes convertObj
        // throw.
        List<T> result = newOfSameClass(sourceList, ArrayList::new);
        for (S source : sourceList) {
            T target = convertObj(source, targetClazz, targetSourceRelaceProperties, ignoreProperties);
            // Converted targets that ObjectUtils reports as empty are dropped, so the result can
            // be shorter than the source.
            if (!ObjectUtils.isEmpty(target)) {
                result.add(target);
            }
        }
        return result;
    }

    private static <S, T> Set<T> convertSet(Set<S> sourceSet, Class<T> targetClazz, @Nullable Map<String, String> targetSourceRelaceProperties
            , @Nullable String... ignoreProperties) throws Exception {
        if (CollectionUtils.isEmpty(sourceSet)) {
            return new HashSet<>();
        }
        // A TreeSet source yields a TreeSet with natural ordering, so the converted targets must
        // be Comparable. Targets that compare equal collapse into one, so the result can hold
        // fewer elements than the source.
        Set<T> result = newOfSameClass(sourceSet, HashSet::new);
        for (S source : sourceSet) {
            T target = convertObj(source, targetClazz, targetSourceRelaceProperties, ignoreProperties);
            if (!ObjectUtils.isEmpty(target)) {
                result.add(target);
            }
        }
        return result;
    }

    private static <S, T> Map<Object, T> convertMap(Map<Object, S> sourceMap, Class<T> targetClazz, @Nullable Map<String, String> targetSourceRelaceProperties,
                                                    @Nullable String... ignoreProperties) throws Exception {
        // Null or empty maps yield a new HashMap.
        if (CollectionUtils.isEmpty(sourceMap)) {
            return new HashMap<>();
        }
        // The map's own class is reused, so a LinkedHashMap keeps insertion order. Unlike the list
        // and set converters, no entry is filtered out, and a null value makes convertObj throw.
        Map<Object, T> result = newOfSameClass(sourceMap, HashMap::new);
        for (Map.Entry<Object, S> entry : sourceMap.entrySet()) {
            result.put(entry.getKey(), convertObj(entry.getValue(), targetClazz, targetSourceRelaceProperties, ignoreProperties));
        }
        return result;
    }

    /**
     * A new empty instance of source's runtime class, or of the fallback where that class has no
     * accessible no-arg constructor (List.of, Arrays.asList, Map.of).
     */
    @SuppressWarnings("unchecked")
    private static <C> C newOfSameClass(Object source, Supplier<C> fallback) {
        try {
            // Any reflective failure, including a constructor that itself throws, falls through to
            // the fallback.
            return (C) source.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return fallback.get();
        }
    }
}
