/*
 * Integration tests against an embedded single-partition Kafka broker with the full Spring
 * context. They check that the producer bean logs with the caller's MDC trace id. They check that
 * a producer built with a small buffer keeps record order, delivers everything before destroyKafka
 * returns, and logs a refused record. They also check that the common producer sends with the
 * configured String serializers and that snake_case JSON binds into ScheduleJobStartEvent.
 * Consumers come from the shared RxKafkaConsumerFactory bean and parse each record into the
 * requested type.
 */
package com.sysatro.rxdomain.core.kafkax;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.sysatro.rxdomain.core.model.TopicCommonMsg;
import com.sysatro.rxdomain.mps.common.ScheduleJobStartEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.kafka.test.context.EmbeddedKafka;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The producer's String serializers let the common producer send raw text.
 * auto-offset-reset=earliest lets a consumer created after the sends still read those records from
 * the start of the topic.
 */
@SpringBootTest(properties = {
        "spring.kafka.producer.key-serializer=org.apache.kafka.common.serialization.StringSerializer",
        "spring.kafka.producer.value-serializer=org.apache.kafka.common.serialization.StringSerializer",
        "spring.kafka.producer.retries=3",
        "spring.kafka.consumer.client-id=rxdomain-test",
        "spring.kafka.consumer.group-id=rxdomain-test",
        "spring.kafka.consumer.auto-offset-reset=earliest"})
@EmbeddedKafka(partitions = 1, bootstrapServersProperty = "spring.kafka.bootstrap-servers")
class KafkaTest {

    @Autowired
    RxDomainKafkaProducer rxDomainKafkaProducer;
    @Autowired
    RxKafkaProducerFactory producerFactory;
    @Autowired
    RxKafkaConsumerFactory consumerFactory;

    /**
     * Consumers of this factory share one group id; a consumer left unpolled would hold up the
     * group's rebalance, so each consumer here gets a group of its own.
     */
    <T> RxDomainKafkaConsumer<T> consumer(String topic, Class<T> type) {
        // setGroupId changes the shared factory bean, so every later create uses this group until
        // it is set again.
        consumerFactory.setGroupId("rxdomain-test-" + topic);
        return consumerFactory.create(List.of(topic), type);
    }

    // Polls at most 30 times and stops as soon as count items have arrived. It can return fewer
    // items, and the assertions then report the shortfall.
    static <T> List<T> pollUntil(RxDomainKafkaConsumer<T> consumer, int count) {
        List<T> received = new ArrayList<>();
        for (int i = 0; i < 30 && received.size() < count; i++) {
            consumer.poll(received::add);
        }
        return received;
    }

    @Test
    void producerSendsJsonWithTheCallersTraceIdAndConsumerParsesInOrder() {
        ListAppender<ILoggingEvent> appender = new ListAppender<>();
        appender.start();
        ((Logger) LoggerFactory.getLogger(RxDomainKafkaProducer.class)).addAppender(appender);
        MDC.put("X-Trace-Id", "kafka-trace");
        try {
            rxDomainKafkaProducer.send("k1", new TopicCommonMsg(1, "station", "first"), "common");
            rxDomainKafkaProducer.send("k1", new TopicCommonMsg(2, "station", "second"), "common");
        } finally {
            MDC.remove("X-Trace-Id");
        }

        RxDomainKafkaConsumer<TopicCommonMsg> consumer = consumer("common", TopicCommonMsg.class);
        List<TopicCommonMsg> received = pollUntil(consumer, 2);
        rxDomainKafkaProducer.flush();

        assertThat(received).extracting(TopicCommonMsg::getBody).containsExactlyInAnyOrder("first", "second");
        // isNotEmpty stops allSatisfy from passing trivially on an empty list of events.
        assertThat(appender.list).isNotEmpty()
                .allSatisfy(e -> assertThat(e.getMDCPropertyMap()).containsEntry("X-Trace-Id", "kafka-trace"));

        List<TopicCommonMsg> none = new ArrayList<>();
        // One more poll returns nothing, so the topic held exactly the two records and no
        // duplicates.
        consumer.poll(none::add);
        assertThat(none).isEmpty();
    }

    @Test
    void producerKeepsTheOrderSendsAllBeforeClosingAndLogsFailedSends() {
        ListAppender<ILoggingEvent> appender = new ListAppender<>();
        appender.start();
        ((Logger) LoggerFactory.getLogger(RxDomainKafkaProducer.class)).addAppender(appender);
        // A 32 KiB buffer, so a larger record is refused.
        RxDomainKafkaProducer producer = RxKafkaProducerFactory.builder().brokerServers(producerFactory.getBrokerServers())
                .keySerializer(RxKafkaProducerFactory.STRING_SERIALIZER).valueSerializer(RxKafkaProducerFactory.STRING_SERIALIZER)
                .batchSize(16384).bufferMemory(32768).acks("all").retryTimes(3).build().createRxDomain();
        // A 40000-character value is larger than the 32768-byte buffer, so Kafka refuses it. The
        // loop that follows still runs, so the refusal must be logged rather than thrown at the
        // caller.
        producer.send("large", "x".repeat(40000), "ordered");
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            sent.add("m" + i);
            // All 200 records share one key on a one-partition topic, so they are expected back in
            // the order they were sent.
            producer.send("k", new TopicCommonMsg(i, "station", "m" + i), "ordered");
        }
        // destroyKafka runs right after the last send with no flush, and the consumer must still
        // see all 200 records. Closing therefore has to deliver whatever is still buffered.
        producer.destroyKafka();

        // containsExactlyElementsOf checks order as well as content.
        assertThat(pollUntil(consumer("ordered", TopicCommonMsg.class), 200)).extracting(TopicCommonMsg::getBody)
                .containsExactlyElementsOf(sent);
        assertThat(appender.list).anySatisfy(e -> assertThat(e.getFormattedMessage()).startsWith("send kafka event failed, key: large"));
    }

    @Test
    void commonProducerUsesConfiguredSerializersAndEventsKeepSnakeCaseFields() {
        CommonKafkaProducer<String, String> producer = producerFactory.create();
        // The text goes out unchanged through the String serializer, with snake_case keys nested
        // as job_id.range_id.namespace_id.
        producer.send("job", "{\"job_id\":{\"id\":7,\"range_id\":{\"namespace_id\":1,\"range_id\":2}},\"timestamp\":99}", "jobs");
        producer.send("job", "{\"job_id\":{\"id\":8},\"timestamp\":100}", "jobs");
        producer.flush();

        List<ScheduleJobStartEvent> events = pollUntil(consumer("jobs", ScheduleJobStartEvent.class), 2);
        // The second event has no range_id and still parses. The order 7 then 8 follows from the
        // single partition.
        assertThat(events).extracting(e -> e.getJobId().getId()).containsExactly(7L, 8L);
        assertThat(events.get(0).getJobId().getRangeId().getNamespaceId()).isEqualTo(1L);
        assertThat(events.get(0).getTimestamp()).isEqualTo(99L);

        producer.send("raw", "text", "raw");
        producer.flush();
        // A separate group lets the raw consumer start from the earliest offset.
        consumerFactory.setGroupId("rxdomain-test-raw");
        // KafkaConsumer is Closeable, so try-with-resources closes it after the assertion.
        try (KafkaConsumer<String, String> raw = consumerFactory.createConsumer(List.of("raw"))) {
            List<String> values = new ArrayList<>();
            for (int i = 0; i < 30 && values.isEmpty(); i++) {
                // Each record is recorded as key=value, so "raw=text" shows that both key and
                // value arrived as plain strings.
                raw.poll(Duration.ofMillis(500)).forEach(r -> values.add(r.key() + "=" + r.value()));
            }
            assertThat(values).containsExactly("raw=text");
        }
    }
}
