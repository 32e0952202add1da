/*
 * Serializes objects to JSON through one static Jackson ObjectMapper that the static block
 * configures once. Long, long and BigDecimal values go through ToStringExSerializer. LocalDateTime
 * is written and read with the yyyy-MM-dd HH:mm:ss pattern, which also applies to java.util.Date
 * through setDateFormat. Null properties are omitted, and unknown properties are ignored on
 * reading. toJson is the only public entry point and logs failures instead of throwing them.
 */
package com.sysatro.rxdomain.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.deser.std.StringDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;
import com.sysatro.rxdomain.core.serializer.BeanSerializerModifier;
import com.sysatro.rxdomain.core.serializer.ToStringExSerializer;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.util.Strings;

/**
 * Json 工具类 - Web环境使用
 *
 */
public class WebJsonUtils {

    /**
     * Built only in the static block and then just read, so every toJson call shares one
     * configuration.
     */
    private static final ObjectMapper webObjectMapper;
    private static final Logger LOGGER = LogManager.getLogger(JsonUtils.class);

    static {
        // 时间和金额以字符串输出
        webObjectMapper = new ObjectMapper();
        // This format applies to java.util.Date values; LocalDateTime gets its own formatter
        // below.
        webObjectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        // BigDecimal输出时不使用科学计数法
        webObjectMapper.configure(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN, true);
        // 忽略未在schema中声明的属性
        webObjectMapper.configure(JsonGenerator.Feature.IGNORE_UNKNOWN, true);
        // 忽略deserialization时遇到目标对象不存在的属性
        webObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // 序列化时不因未包装的类型标识而失败
        webObjectMapper.disable(SerializationFeature.FAIL_ON_UNWRAPPED_TYPE_IDENTIFIERS);
        // 忽略serialization时遇到的空对象
        webObjectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        // Custom serializers are collected here and then attached by registerModule further down.
        final SimpleModule simpleModule = new SimpleModule();
        // 所有Long及long都返回String
        simpleModule.addSerializer(Long.class, ToStringExSerializer.instance);
        // Jackson looks up serializers by exact class, so primitive long needs its own entry
        // besides Long.
        simpleModule.addSerializer(long.class, ToStringExSerializer.instance);
        simpleModule.addSerializer(BigDecimal.class, ToStringExSerializer.instance);
        // 时间支持
        simpleModule.addSerializer(LocalDateTime.class, new LocalDateTimeSerializer(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        // Reading accepts only this exact pattern, so ISO text with a 'T' between date and time
        // fails to parse.
        simpleModule.addDeserializer(LocalDateTime.class, new LocalDateTimeDeserializer(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        // 自定义Bean序列化修改器
        simpleModule.setSerializerModifier(new BeanSerializerModifier());

        webObjectMapper.registerModule(simpleModule);
        // JDK8 Optional等类型支持
        webObjectMapper.registerModule(new Jdk8Module());
        // Null bean properties are left out of the output rather than written as null.
        webObjectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // 空字符串默认返回Null
        simpleModule.addDeserializer(String.class, new StdDeserializer<String>(String.class) {
            @Override
            public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
                // Delegates to the standard string deserializer, then maps an empty result to
                // null. Whitespace-only strings are kept, because isEmpty, unlike isBlank, does
                // not trim.
                String result = StringDeserializer.instance.deserialize(p, ctxt);
                if (Strings.isEmpty(result)) {
                    return null;
                }
                return result;
            }
        });
    }

    public static <T> String toJson(T object) {
        try {
            return webObjectMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            // Callers get an empty string instead of an exception, so they cannot tell a failure
            // apart except by that empty result. A null object still serializes to "null".
            LOGGER.error("Error while serializing object", e);
        }

        return "";
    }
}
