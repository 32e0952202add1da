/*
 * Converts between int or Integer and String when fields or properties are copied. A string is
 * parsed with Integer.valueOf, so "42" gives 42 and any text that is not a decimal integer throws
 * NumberFormatException. An integer becomes its decimal text, and any other type pair gives null.
 */
package com.sysatro.rxdomain.core.strategy;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.Objects;

public class IntegerAndStringConstruct implements FieldConstruct{

    @Override
    public Object construct(Field sField, Field tField, Object sFieldValue) {
        return constructObj(sField.getType(), tField.getType(), sFieldValue);
    }

    @Override
    public Object construct(PropertyDescriptor sourcePd, PropertyDescriptor targetPd, Object sourceValue) {
        return constructObj(sourcePd.getPropertyType(), targetPd.getPropertyType(), sourceValue);
    }

    /**
     * Either way, a null source gives null.
     */
    private Object constructObj(Class<?> sourceType, Class<?> targetType, Object sourceValue){
        Object tFieldValue = null;
        if ( sourceType == String.class
                && (targetType.getName().equals("int")  || targetType == Integer.class) && Objects.nonNull(sourceValue)) {
            // Surrounding spaces are not trimmed, so " 42" makes the parse throw.
            tFieldValue = Integer.valueOf((String) sourceValue);
        }else if ( (sourceType.getName().equals("int") || sourceType == Integer.class)
                && targetType == String.class && Objects.nonNull(sourceValue)) {
            tFieldValue = String.valueOf(sourceValue);
        }
        return tFieldValue;
    }
}
