/*
 * Spring configuration, active only when spring.kafka.bootstrap-servers is set, that reads
 * consumer settings and builds Kafka consumers from them. create wraps a new consumer in
 * RxDomainKafkaConsumer, which decodes JSON into a given type. createConsumer returns a raw
 * KafkaConsumer already subscribed to the topics. Each call makes a fresh consumer with the same
 * client id and group id.
 */
package com.sysatro.rxdomain.core.kafkax;

import java.util.List;
import java.util.Properties;

import lombok.Data;

import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@ConditionalOnProperty(prefix = "spring.kafka", name = "bootstrap-servers")
public class RxKafkaConsumerFactory {

    @Value("${spring.kafka.bootstrap-servers}")
    private String brokerServers;

    @Value("${spring.kafka.consumer.key-deserializer:org.apache.kafka.common.serialization.StringDeserializer}")
    private String keyDeserializer;

    @Value("${spring.kafka.consumer.value-deserializer:org.apache.kafka.common.serialization.StringDeserializer}")
    private String valueDeserializer;

    @Value("${spring.kafka.consumer.client-id}")
    private String clientId;

    @Value("${spring.kafka.consumer.group-id}")
    private String groupId;


    @Value("${spring.kafka.consumer.poll-timeout:1000}")
    private int pollTimeout=1000;

    @Value("${spring.kafka.consumer.auto-offset-reset:latest}")
    private String autoOffsetReset="latest";

    public <T> RxDomainKafkaConsumer<T> create(List<String> topics, Class<T> tClass) {
        Properties props = new Properties();
        props.put("bootstrap.servers", brokerServers);
        props.put("key.deserializer", keyDeserializer);
        props.put("value.deserializer", valueDeserializer);
        props.put("client.id", clientId);
        props.put("group.id", groupId);
        //是否自动提交
        props.put("enable.auto.commit", "true");
        props.put("auto.offset.reset", autoOffsetReset);//latest,earliest(从头开始),none
        // A caller that goes longer than 300000 ms (5 minutes) between polls is dropped from the
        // group, and its partitions are reassigned.
        props.put("max.poll.interval.ms", 300000);
        return new RxDomainKafkaConsumer<>(props, topics, pollTimeout, tClass);
    }
    /**
     * Same settings as create except max.poll.interval.ms. The caller owns the returned consumer
     * and must poll and close it from one thread, since KafkaConsumer is not thread-safe.
     */
    public KafkaConsumer<String,String> createConsumer(List<String> topics) {
        Properties props = new Properties();
        props.put("bootstrap.servers", brokerServers);
        props.put("key.deserializer", keyDeserializer);
        props.put("value.deserializer", valueDeserializer);
        props.put("client.id", clientId);
        props.put("group.id", groupId);
        //是否自动提交
        props.put("enable.auto.commit", "true");
        props.put("auto.offset.reset", autoOffsetReset);//latest,earliest(从头开始),none
        KafkaConsumer<String,String> kafkaConsumer=new KafkaConsumer<>(props);
        kafkaConsumer.subscribe(topics);
        return kafkaConsumer;
    }

}
