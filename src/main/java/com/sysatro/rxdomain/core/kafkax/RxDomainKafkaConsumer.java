/*
 * Subscribes one KafkaConsumer with String keys and values to the given topics. Each poll call
 * turns every fetched JSON value into a T and passes it to the callback on the caller's thread.
 * The caller drives the loop by calling poll repeatedly and ends it with close.
 */
package com.sysatro.rxdomain.core.kafkax;

import com.sysatro.rxdomain.util.JsonUtils;

import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;

/**
 * kafka消费者
 *
 * @param <T>
 */
@Slf4j
public class RxDomainKafkaConsumer<T> {

    /**
     * Keys and values are Strings, so the properties must name String deserializers.
     */
    private final KafkaConsumer<String, String> consumer;

    private final int pollTimeout;

    private final Class<T> tClass;

    public RxDomainKafkaConsumer(Properties properties, List<String> topics, int pollTimeout, Class<T> tClass) {
        this.consumer = new KafkaConsumer<>(properties);
        this.pollTimeout = pollTimeout;
        // subscribe only records the topics; partitions are assigned during later poll calls.
        this.consumer.subscribe(topics);
        this.tClass = tClass;
    }

    public void poll(Consumer<T> callback) {
        //批量拉取，有几条就拿几条，队列为空时最多等待pollTimeout毫秒
        ConsumerRecords<String, String> record = consumer.poll(Duration.ofMillis(pollTimeout));
        //遍历拿出来的数据
        record.forEach(r -> {
            log.info("fetch kafka event, key: {}, message: {}", r.key(), r.value());
            // Records are converted with tClass and handed to the callback one at a time, in fetch
            // order.
            T t = JsonUtils.fromJson(r.value(), tClass);
            callback.accept(t);
        });
    }

    /**
     * Leaves the group and releases the consumer; call it from the polling thread.
     */
    public void close() {
        consumer.close();
    }

}
