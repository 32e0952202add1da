/*
 * Jackson serializer that ignores the value it is handed and always writes an empty JSON string,
 * so any property it is attached to comes out as "".
 */
package com.sysatro.rxdomain.core.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * null 字符串 序列化成 空字符串
 */
public class NullJsonSerializer extends JsonSerializer {

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider serializers) throws IOException, JsonProcessingException {
        gen.writeString("");
    }
}
