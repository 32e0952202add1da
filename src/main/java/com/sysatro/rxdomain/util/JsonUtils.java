/*
 * Every method works through one static ObjectMapper that is configured once. The mapper handles
 * java.time and Optional types, writes dates as text, and ignores JSON fields that the target
 * class lacks. The two fromJson overloads read a String or a stream. fromArrayJson builds a List
 * type from the type factory so that elements come back as the given class.
 */
package com.sysatro.rxdomain.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Json 工具类 - 内部（存储、消息、日志）使用。
 * Failures are logged: toJson then gives "", the fromJson methods null; a null input gives null.
 */
public class JsonUtils {

    /**
     * An ObjectMapper can be shared across threads once it is configured, so one instance serves
     * all calls. With timestamps off, dates are written as ISO-8601 text rather than numbers.
     * FAIL_ON_EMPTY_BEANS off makes an object with no properties serialize as {}.
     * FAIL_ON_UNKNOWN_PROPERTIES off skips extra JSON fields instead of failing.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper()
            .registerModule(new JavaTimeModule())
            .registerModule(new Jdk8Module())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    private static final Logger LOGGER = LogManager.getLogger(JsonUtils.class);

    public static <T> String toJson(T object) {
        try {
            // JsonProcessingException extends IOException, so the catch covers Jackson's errors. A
            // null object is written as the text null, not returned as null.
            return objectMapper.writeValueAsString(object);
        } catch (IOException e) {
            LOGGER.error("Error while serializing object", e);
        }
        return "";
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // The null check returns null directly instead of handing a null string to Jackson.
            return json == null ? null : objectMapper.readValue(json, clazz);
        } catch (IOException e) {
            LOGGER.error("Error while deserializing json", e);
        }
        return null;
    }

    public static <T> T fromJson(InputStream json, Class<T> clazz) {
        try {
            // Under Jackson's default AUTO_CLOSE_SOURCE, the stream is closed once reading ends.
            return json == null ? null : objectMapper.readValue(json, clazz);
        } catch (IOException e) {
            LOGGER.error("Error while deserializing json", e);
        }
        return null;
    }

    public static <T> List<T> fromArrayJson(String json, Class<T> clazz) {
        try {
            // Without the collection type, Jackson would build each element as a LinkedHashMap.
            // With it, an array of one object read with clazz Foo gives a list holding one Foo.
            return json == null ? null : objectMapper.readValue(json,
                    objectMapper.getTypeFactory().constructCollectionType(List.class, clazz));
        } catch (IOException e) {
            LOGGER.error("Error while deserializing json array", e);
        }
        return null;
    }
}
