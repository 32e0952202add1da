/*
 * Converts between long values and time strings through TimeUtils when fields or properties are
 * copied, and only when the target name contains "time" or "Time". A null source, another name or
 * another type pair returns null.
 */
package com.sysatro.rxdomain.core.strategy;

import com.sysatro.rxdomain.util.TimeUtils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.Objects;

public class LongAndTimeStrConstruct implements FieldConstruct{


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
        if ((sourceType.getName().equals("long") || sourceType == Long.class) && (targetType == String.class)
                && (targetName.contains("time") || targetName.contains("Time")) ){
            // The (Long) cast also works for a primitive long source, because reflected values
            // arrive boxed.
            tFieldValue = TimeUtils.longToBarFormat((Long) sourceValue);
        }else if (sourceType == String.class && (targetType.getName().equals("long")  || targetType == Long.class)
                && (targetName.contains("time") || targetName.contains("Time"))) {
            // Parsing takes two steps: barToLongFormat turns the string into a long, and that long
            // then passes through getSecondLevelTime before it is returned.
            tFieldValue = TimeUtils.getSecondLevelTime(TimeUtils.barToLongFormat((String) sourceValue));
        }
        return tFieldValue;
    }
}
