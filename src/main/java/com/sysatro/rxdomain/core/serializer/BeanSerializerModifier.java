/*
 * A Jackson hook that runs once per bean type while that type's serializer is built. It gives each
 * String-typed property writer a NullJsonSerializer and returns the same list, so no property is
 * added, removed or reordered.
 */
package com.sysatro.rxdomain.core.serializer;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;

import java.util.List;

/**
 * null 字符串属性序列化成 ""; other null properties are left as the mapper decides.
 */
public class BeanSerializerModifier extends com.fasterxml.jackson.databind.ser.BeanSerializerModifier {

    @Override
    public List<BeanPropertyWriter> changeProperties(SerializationConfig config, BeanDescription beanDesc,
                                                     List<BeanPropertyWriter> beanProperties) {
        for (BeanPropertyWriter writer : beanProperties) {
            // hasRawClass matches String only. A property declared as Object or CharSequence keeps
            // the default null handling even when it holds a string.
            if (writer.getType().hasRawClass(String.class)) {
                writer.assignNullSerializer(new NullJsonSerializer());
            }
        }
        return beanProperties;
    }
}
