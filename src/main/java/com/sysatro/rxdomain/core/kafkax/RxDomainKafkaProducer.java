package com.sysatro.rxdomain.core.kafkax;

import com.sysatro.rxdomain.core.concurrency.TraceableExecutorService;
import com.sysatro.rxdomain.util.JsonUtils;

import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;

import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.clients.producer.Callback;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;

/**
 * rx-domain的kafka生产者，key,value均为String类型
 */
@SuppressWarnings("unused")
@Slf4j
public class RxDomainKafkaProducer {

    // One thread, so records reach kafkaProducer in the order they were sent.
    private final ExecutorService executorService =
            new TraceableExecutorService(Executors.newSingleThreadExecutor());
    private KafkaProducer<String, String> kafkaProducer;

    public RxDomainKafkaProducer(Properties properties) {
        init(properties);
    }

    /**
     * 部分初始化工作，如创建生产者等工作
     *
     * @param properties
     */
    private void init(Properties properties) {
        kafkaProducer = new KafkaProducer<>(properties);
        log.info("AppKafkaProducer kafka producer started. properties:{}", properties);
    }

    /**
     * 销毁关闭生产者
     */
    @PreDestroy
    public void destroyKafka() {
        log.info("AppKafkaProducer closing kafka producer...");
        // Sends still pending in executorService run first; sends after this are refused.
        executorService.shutdown();
        try {
            executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        kafkaProducer.close();
        log.info("AppKafkaProducer kafka producer closed.");
    }

    /**
     * 提供总的发送方法
     *
     * @param key
     * @param message
     */
    public <T> void send(String key, T message, String topic) {
        // Serializing before submitting fixes the payload at call time. Later changes to message
        // do not alter the record.
        String data = JsonUtils.toJson(message);
        ProducerRecord<String, String> record = new ProducerRecord<>(topic, key, data);
        // The send runs on executorService, so this method returns before the record is queued.
        // A failed send, thrown or reported later, is logged.
        Callback onFailure = (metadata, e) -> {
            if (e != null) {
                log.error("send kafka event failed, key: {}, message: {}", key, message, e);
            }
        };
        executorService.submit(() -> {
            try {
                kafkaProducer.send(record, onFailure);
                log.info("send kafka event, key: {}, message: {}", key, message);
            } catch (RuntimeException e) {
                onFailure.onCompletion(null, e);
            }
        });
    }

    /**
     * Covers only records already passed to kafkaProducer. Tasks still waiting in executorService
     * are not included.
     */
    public void flush() {
        kafkaProducer.flush();
    }

}
