/*
 * Converts between boolean and int values when fields or properties are copied; both interface
 * methods reduce to the source type, the target type and the value. true maps to 1, and false or
 * null to 0; 1 maps to true, and any other int or null, e.g. 2, to false. Any other type pair
 * gives null.
 */
package com.sysatro.rxdomain.core.strategy;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.Objects;

public class BooleanAndIntConstruct implements FieldConstruct{

    @Override
    public Object construct(Field sField, Field tField, Object sFieldValue) {
        return constructObj(sField.getType(), tField.getType(), sFieldValue);
    }

    @Override
    public Object construct(PropertyDescriptor sourcePd, PropertyDescriptor targetPd, Object sourceValue) {
        return constructObj(sourcePd.getPropertyType(), targetPd.getPropertyType(), sourceValue);
    }

    private Object constructObj(Class<?> sourceType, Class<?> targetType, Object sourceValue){
        Object tFieldValue = null;
        // Comparing type names catches the primitives, and comparing classes catches the wrappers.
        if ( (sourceType.getName().equals("boolean") || sourceType == Boolean.class)
                && (targetType.getName().equals("int")  || targetType == Integer.class) ){
            tFieldValue = Objects.isNull(sourceValue) ? 0 : ((Boolean) sourceValue) ? 1 : 0;
        }else if ( (sourceType.getName().equals("int") || sourceType == Integer.class)
                && (targetType.getName().equals("boolean")  || targetType == Boolean.class) ){
            tFieldValue = Objects.isNull(sourceValue) ? false : ((Integer) sourceValue) == 1;
        }


        return tFieldValue;
    }
}
