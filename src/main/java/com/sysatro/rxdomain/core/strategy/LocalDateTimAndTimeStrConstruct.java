/*
 * Converts LocalDateTime to and from strings through the TimeUtils bar-format helpers when fields
 * or properties are copied. A conversion happens only when the target name contains "time", "Time"
 * or "Login"; for any other name, and for a null source, null is returned.
 */
package com.sysatro.rxdomain.core.strategy;

import com.sysatro.rxdomain.util.TimeUtils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.Objects;

/**
 * LocalDateTime 与 String 互相转换
 */
public class LocalDateTimAndTimeStrConstruct implements FieldConstruct{

    @Override
    public Object construct(Field sField, Field tField, Object sFieldValue) {
        return constructObj(sField.getType(), sField.getName(), tField.getType(), tField.getName(), sFieldValue);
    }

    @Override
    public Object construct(PropertyDescriptor sourcePd, PropertyDescriptor targetPd, Object sourceValue) {
        return constructObj(sourcePd.getPropertyType(), sourcePd.getName(), targetPd.getPropertyType(), targetPd.getName(), sourceValue);
    }

    private Object constructObj(Class<?> sourceType, String sourceName, Class<?> targetType, String targetName, Object sourceValue){
        Object tFieldValue = null;
        if (Objects.isNull(sourceValue)) return tFieldValue;
        if (sourceType == LocalDateTime.class && targetType == String.class
                && (targetName.contains("time") || targetName.contains("Time") || targetName.contains("Login")) ){
            tFieldValue = TimeUtils.localDataTimeToBarFormart((LocalDateTime)sourceValue);
        }else if (sourceType == String.class && targetType == LocalDateTime.class
                && (targetName.contains("time") || targetName.contains("Time") || targetName.contains("Login"))) {
            // Parsing follows the same rule on the target name, so the source string's own name
            // plays no part.
            tFieldValue = TimeUtils.barFormartToLocalDateTime((String)sourceValue);
        }
        return tFieldValue;
    }
}
