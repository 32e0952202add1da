/*
 * Converts java.util.Date or java.sql.Date to and from strings through TimeUtils when fields or
 * properties are copied. A conversion happens only when the target's name contains "time" or
 * "Time"; for any other name, and for a null source, the result is null. A java.sql.Date always
 * passes through a plain java.util.Date on its way to or from a string.
 */
package com.sysatro.rxdomain.core.strategy;

import com.sysatro.rxdomain.util.TimeUtils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Objects;

public class DateAndStrConstruct implements FieldConstruct{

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
        // Example: a Date copied into a String named createTime is formatted, but copied into one
        // named createDate it gives null, because neither spelling appears in that name.
        if (sourceType == Date.class && targetType == String.class
                && (targetName.contains("time") || targetName.contains("Time")) ){
            tFieldValue = TimeUtils.dateToDateStrFormat((Date)sourceValue);
        }else if (sourceType == java.sql.Date.class && targetType == String.class
                && (targetName.contains("time") || targetName.contains("Time")) ){
            // The java.sql.Date is rebuilt as a plain Date from its millisecond value before it is
            // formatted.
            Date tmpSourceValue = new Date(((java.sql.Date)sourceValue).getTime());
            tFieldValue = TimeUtils.dateToDateStrFormat(tmpSourceValue);
        }else if (sourceType == String.class && targetType == Date.class
                && (targetName.contains("time") || targetName.contains("Time")) ){
            tFieldValue = TimeUtils.dateStrToDateFormat((String) sourceValue);
        }else if (sourceType == String.class && targetType == java.sql.Date.class
                && (targetName.contains("time") || targetName.contains("Time")) ){
            Date tmpFieldValue = TimeUtils.dateStrToDateFormat((String) sourceValue);
            // Parsing yields a java.util.Date, whose milliseconds seed the java.sql.Date that the
            // target needs.
            tFieldValue = new java.sql.Date(tmpFieldValue.getTime());
        }

        return tFieldValue;
    }
}
