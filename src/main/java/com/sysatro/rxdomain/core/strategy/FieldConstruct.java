/*
 * Strategy contract for converting one value between differing source and target types, given
 * either reflected fields or bean property descriptors.
 */
package com.sysatro.rxdomain.core.strategy;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;

public interface FieldConstruct {

    Object construct(Field sField, Field tField, Object sFieldValue);

    Object construct(PropertyDescriptor sourcePd, PropertyDescriptor targetPd, Object sourceValue);
}
