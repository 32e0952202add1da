/*
 * Wraps one KafkaProducer, built from the given properties, for any key and value types. send
 * hands a record for a named topic to the client, flush waits for buffered records, and
 * destroyKafka, marked for container shutdown, closes the producer.
 */
package com.sysatro.rxdomain.core.kafkax;

import java.util.Properties;

import javax.annotation.PreDestroy;

import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;

/**
 * 封装基类类
 *
 * @param <K>
 * @param <V>
 */
@SuppressWarnings("unused")
@Slf4j
public class CommonKafkaProducer<K, V> {

    private KafkaProducer<K, V> kafkaProducer;

    public CommonKafkaProducer(Properties properties) {
        init(properties);
    }

    /**
     * 部分初始化工作，如创建生产者等工作
     *
     * @param properties
     */
    private void init(Properties properties) {
        // Properties are passed through unchanged, so the serializers they name must suit K and V.
        kafkaProducer = new KafkaProducer<>(properties);
        log.info("AppKafkaProducer kafka producer started. properties:{}", properties);
    }

    /**
     * 销毁关闭生产者
     */
    @PreDestroy
    public void destroyKafka() {
        log.info("AppKafkaProducer closing kafka producer...");
        kafkaProducer.close();
        log.info("AppKafkaProducer kafka producer closed.");
    }

    /**
     * 提供总的发送方法
     *
     * @param key
     * @param message
     */
    public void send(K key, V message, String topic) {
        ProducerRecord<K, V> record = new ProducerRecord<>(topic, key, message);
        // The Kafka client's send returns once the record is buffered, so the log line below
        // follows hand-off, not delivery.
        kafkaProducer.send(record);
        log.info("send kafka event, key: {}, message: {}", key, message);
    }

    public void flush() {
        // Blocks until every record buffered so far has been sent or has failed.
        kafkaProducer.flush();
    }

}
