/*
 * Checks two JSON helpers with a small Lombok bean. JsonUtils must round-trip the bean through a
 * String, an InputStream and a one-element array, skip unknown fields, and give null for null or
 * unparsable input. WebJsonUtils must write the web format instead.
 */
package com.sysatro.rxdomain.util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class JsonUtilsTest {

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Event {
        private Long id;
        private String name;
        private Integer count;
        private LocalDateTime at;
    }

    @Test
    void jsonUtilsRoundTripsJavaTimeAndIgnoresUnknownProperties() {
        Event event = new Event(12L, "a", 3, LocalDateTime.of(2024, 1, 2, 3, 4, 5));
        String json = JsonUtils.toJson(event);

        assertThat(JsonUtils.fromJson(json, Event.class)).isEqualTo(event);
        assertThat(JsonUtils.fromJson(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)), Event.class))
                .isEqualTo(event);
        // The unknown "extra" field must be skipped rather than fail the read. Only id is checked,
        // since the other fields stay null.
        assertThat(JsonUtils.fromJson("{\"id\":1,\"extra\":true}", Event.class).getId()).isEqualTo(1L);
        assertThat(JsonUtils.fromArrayJson("[" + json + "]", Event.class)).isEqualTo(List.of(event));
    }

    @Test
    void jsonUtilsGivesNullForNullOrBrokenInput() {
        assertThat(JsonUtils.fromJson((String) null, Event.class)).isNull();
        assertThat(JsonUtils.fromArrayJson(null, Event.class)).isNull();
        assertThat(JsonUtils.fromJson("{broken", Event.class)).isNull();
    }

    @Test
    void webJsonUtilsWritesLongsAsStringsNullStringsAsEmptyAndBarTime() {
        String json = WebJsonUtils.toJson(new Event(12L, null, null, LocalDateTime.of(2024, 1, 2, 3, 4, 5)));

        // In the expected string the Long id is quoted as "12" and the null name becomes an empty
        // string. The null count is left out entirely, and the time is written as date, space and
        // time, with no ISO "T".
        assertThat(json).isEqualTo("{\"id\":\"12\",\"name\":\"\",\"at\":\"2024-01-02 03:04:05\"}");
    }
}
