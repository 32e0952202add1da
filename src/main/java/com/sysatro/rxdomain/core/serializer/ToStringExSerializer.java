/*
 * Jackson to-string serializer whose text is value.toString(), with null turned into an empty
 * string; the shared instance and the no-argument constructor handle Object.
 */
package com.sysatro.rxdomain.core.serializer;

import com.fasterxml.jackson.databind.ser.std.ToStringSerializerBase;

/**
 * String 为 null时返回 ""
 */
public class ToStringExSerializer extends ToStringSerializerBase {

    public static final ToStringExSerializer instance = new ToStringExSerializer();

    public ToStringExSerializer() {
        super(Object.class);
    }

    public ToStringExSerializer(Class<?> handledType) {
        super(handledType);
    }

    @Override
    public final String valueToString(Object value) {
        // A null value gives "" here instead of failing on toString().
        if(null==value){
            return "";
        }
        return value.toString();
    }
}
