/*
 * Spring configuration, active when spring.kafka.bootstrap-servers is set, that reads producer
 * settings and builds producers. getProperties assembles the shared settings. create builds a
 * CommonKafkaProducer with the configured serializers, while createRxDomain swaps both serializers
 * for StringSerializer to suit the JSON-string RxDomainKafkaProducer, which is also exposed as a
 * bean. Every call returns a new producer.
 */
package com.sysatro.rxdomain.core.kafkax;

import java.util.Properties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
@Configuration
@ConditionalOnProperty(name = "spring.kafka.bootstrap-servers")
public class RxKafkaProducerFactory {

    public final static String STRING_SERIALIZER = "org.apache.kafka.common.serialization.StringSerializer";

    public final static String STRING_DESERIALIZER = "org.apache.kafka.common.serialization.StringDeserializer";

    public final static String BYTE_SERIALIZER = "org.apache.kafka.common.serialization.BytesSerializer";

    @Value("${spring.kafka.bootstrap-servers}")
    private String brokerServers;

    /**
     * These serializer settings reach only producers from create; createRxDomain replaces them.
     */
    @Value("${spring.kafka.producer.key-serializer}")
    private String keySerializer;

    @Value("${spring.kafka.producer.value-serializer}")
    private String valueSerializer;

    /**
     * When not configured, batches are 16384 bytes per partition and the send buffer is 33554432
     * bytes (32 MiB).
     */
    @Value("${spring.kafka.producer.batch-size:16384}")
    private int batchSize;

    @Value("${spring.kafka.producer.buffer-memory:33554432}")
    private int bufferMemory;
    //重试次数，不能为空
    @Value("${spring.kafka.producer.retries}")
    private int retryTimes=3;

    @Value("${spring.kafka.producer.acks:all}")
    private String acks;

    public RxDomainKafkaProducer createRxDomain() {
        Properties props = getProperties();
        // These puts come after getProperties, so the String serializers replace the configured
        // ones and match the String records RxDomainKafkaProducer sends.
        props.put("key.serializer", STRING_SERIALIZER);
        props.put("value.serializer", STRING_SERIALIZER);
        return new RxDomainKafkaProducer(props);
    }

    private Properties getProperties() {
        Properties props = new Properties();
        props.put("bootstrap.servers", brokerServers);
        props.put("key.serializer", keySerializer);
        props.put("value.serializer", valueSerializer);
        props.put("batch.size", batchSize);
        props.put("buffer.memory", bufferMemory);
        props.put("acks", acks);
        props.put("retries", retryTimes);
        return props;
    }

    public <K, V> CommonKafkaProducer<K, V> create() {
        return new CommonKafkaProducer<>(getProperties());
    }

    /**
     * Spring runs the bean's destroyKafka on shutdown; producers from direct createRxDomain calls
     * are separate instances.
     */
    @Bean
    public RxDomainKafkaProducer rxDomainKafkaProducer() {
        return createRxDomain();
    }

}
