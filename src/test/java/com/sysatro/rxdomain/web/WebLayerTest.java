/*
 * Starts the whole application on a real port with the in-memory token store. It tests the web
 * layer end to end through TestRestTemplate and MockMvc: trace ids, the JWT token filter and the
 * header-based identity filter. It also covers Feign relays and their logs, the JSON output modes,
 * JsonRestClient against the running server and a raw socket, and the Redis and Kafka beans.
 * Tokens are put straight into the injected TokenStore and then sent in the Authorization header,
 * so those tests rely on the filter reading the same store. Error bodies are parsed as JSON and
 * compared by their code field.
 */
package com.sysatro.rxdomain.web;

import com.sysatro.rxdomain.SourceType;
import com.sysatro.rxdomain.account.AccountType;
import com.sysatro.rxdomain.core.kafkax.RxKafkaConsumerFactory;
import com.sysatro.rxdomain.core.kafkax.RxKafkaProducerFactory;
import com.sysatro.rxdomain.core.model.BizException;
import com.sysatro.rxdomain.error.CommonErrorCode;
import com.sysatro.rxdomain.net.HttpEntityBuilder;
import com.sysatro.rxdomain.net.JsonRestClient;
import com.sysatro.rxdomain.util.JsonUtils;
import com.sysatro.rxdomain.util.TimeUtils;
import com.sysatro.rxdomain.web.auth.RoleType;
import com.sysatro.rxdomain.web.auth.RxDomainToken;
import com.sysatro.rxdomain.web.auth.TokenStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = "token.store.type=InMemory")
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class WebLayerTest {

    /**
     * Binding port 0 lets the OS pick a free port. The socket is closed before Spring starts so
     * the server can bind that number, which is registered as server.port for DEFINED_PORT.
     */
    @DynamicPropertySource
    static void port(DynamicPropertyRegistry registry) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("server.port", () -> port);
        }
    }

    @Autowired
    TestRestTemplate rest;
    @Autowired
    TokenStore tokenStore;
    @Autowired
    RedisTemplate<String, Object> redisTemplate;
    @Autowired
    ApplicationContext context;
    @LocalServerPort
    int port;
    @Autowired
    MockMvc mvc;

    /**
     * Each token is an ADMIN consumer from the web source with a fresh random id, so only the name
     * tells them apart.
     */
    static RxDomainToken token(String name) {
        return RxDomainToken.builder().accountId(UUID.randomUUID()).accountName(name)
                .accountType(AccountType.CONSUMER).sourceType(SourceType.WEB)
                .roleTypes(List.of(RoleType.ADMIN)).build();
    }

    ResponseEntity<String> get(String path, HttpHeaders headers) {
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class);
    }

    /**
     * Arguments alternate name and value. An odd count makes pairs[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    static HttpHeaders headers(String... pairs) {
        HttpHeaders headers = new HttpHeaders();
        for (int i = 0; i < pairs.length; i += 2) {
            headers.add(pairs[i], pairs[i + 1]);
        }
        return headers;
    }

    /**
     * The body is read as a plain Map, where the JSON number may come back as any Number subtype,
     * so intValue normalises it before comparison with the enum value.
     */
    static int code(ResponseEntity<String> response) {
        return ((Number) JsonUtils.fromJson(response.getBody(), Map.class).get("code")).intValue();
    }

    @Test
    void healthCheckAnswersWithATraceId() {
        ResponseEntity<String> minted = get("/healthcheck", new HttpHeaders());
        assertThat(minted.getStatusCodeValue()).isEqualTo(200);
        assertThat(minted.getBody()).contains("OK");
        // Without an incoming trace id a 32-character one is minted; a supplied id is echoed back
        // unchanged.
        assertThat(minted.getHeaders().getFirst("X-Trace-Id")).hasSize(32);

        assertThat(get("/healthcheck", headers("X-Trace-Id", "trace-1")).getHeaders().getFirst("X-Trace-Id"))
                .isEqualTo("trace-1");
    }

    @Test
    void tokenFilterAcceptsStoredTokensOnly() {
        // setToken stores the token and returns the header value to send, which includes a
        // seven-character prefix before the JWT itself.
        String jwt = tokenStore.setToken(token("alice"));
        ResponseEntity<String> ok = get("/api/v1/test/me", headers("Authorization", jwt));
        assertThat(ok.getStatusCodeValue()).isEqualTo(200);
        assertThat(ok.getBody()).contains("alice");

        // A missing header and a token the store does not know both get HTTP 400 with
        // InvalidToken.
        for (HttpHeaders bad : List.of(new HttpHeaders(), headers("Authorization", "Bearer x.y.z"))) {
            ResponseEntity<String> refused = get("/api/v1/test/me", bad);
            assertThat(refused.getStatusCodeValue()).isEqualTo(400);
            assertThat(code(refused)).isEqualTo(CommonErrorCode.InvalidToken.getValue());
        }

        RxDomainToken expired = token("bob");
        // One second in the past already counts as expired, and the code is TokenExpired rather
        // than InvalidToken.
        expired.setExpireTime(TimeUtils.nowEpochSecond() - 1);
        ResponseEntity<String> late = get("/api/v1/test/me", headers("Authorization", tokenStore.setToken(expired)));
        assertThat(code(late)).isEqualTo(CommonErrorCode.TokenExpired.getValue());

        // After deletion by name, alice's earlier JWT reports TokenExpired rather than
        // InvalidToken.
        tokenStore.deleteTokenByAccountName("alice", AccountType.CONSUMER, null);
        assertThat(code(get("/api/v1/test/me", headers("Authorization", jwt))))
                .isEqualTo(CommonErrorCode.TokenExpired.getValue());

        // These two paths answer without any token: the first with 200, the second by reporting an
        // anonymous caller.
        assertThat(get("/api/v1/system/value", new HttpHeaders()).getStatusCodeValue()).isEqualTo(200);
        assertThat(get("/api/v1/stations/me", new HttpHeaders()).getBody()).contains("anonymous");
    }

    /**
     * Supplies every identity header the header filter reads. The next test removes one of them to
     * provoke a refusal.
     */
    static HttpHeaders feignHeaders(String accountName) {
        return headers("X-RxDomain-Source-Type", "2", "X-RxDomain-Account-Type", "1",
                "X-RxDomain-Account-Id", UUID.randomUUID().toString(), "X-RxDomain-Account-Name", accountName,
                "X-RxDomain-Role-Types", "1", "X-RxDomain-Token-Expired", "0");
    }

    @Test
    void feignHeaderFilterBuildsTheToken() {
        HttpHeaders headers = feignHeaders("carol");
        assertThat(get("/base/test/me", headers).getBody()).contains("carol");

        headers.remove("X-RxDomain-Account-Name");
        ResponseEntity<String> missing = get("/base/test/me", headers);
        assertThat(missing.getStatusCodeValue()).isEqualTo(400);
        assertThat(code(missing)).isEqualTo(CommonErrorCode.MissingRequiredHeaderForFeignAuth.getValue());
        // The refusal names the missing header and carries no stack trace.
        assertThat(missing.getBody()).contains("X-RxDomain-Account-Name").doesNotContain("stackTrace");
    }

    @Test
    void feignCallsCarryIdentityAndTraceAndAreLogged(CapturedOutput output) {
        String jwt = tokenStore.setToken(token("dave"));
        // The relay is called with a JWT, a trace id and a session cookie. The checks below expect
        // identity and trace to reach the Feign call while the credentials stay out of the log.
        ResponseEntity<String> relayed = get("/api/v1/test/relay",
                headers("Authorization", jwt, "X-Trace-Id", "trace-42", "Cookie", "SESSION=s-42"));

        // The Feign client reads the echo as a Map, so the answer must have gone out as JSON.
        Map<String, Object> echoed = JsonUtils.fromJson(relayed.getBody(), Map.class);
        assertThat(echoed).containsEntry("accountName", "dave").containsEntry("traceId", "trace-42");
        // The log lines are matched as literal text, so any change to their format breaks this
        // check.
        assertThat(output).contains("/api/v1/test/relay - GET", "\"name\": \"FeignInvokeLog\"",
                "\"name\": \"FeignResponseLog\"", "request path -- [/api/v1/test/relay], method -- [GET]");
        // The request log leaves the credentials out.
        assertThat(output).contains("\"x-trace-id\":\"trace-42\"").doesNotContain(jwt.substring(7), "SESSION=s-42");

        assertThat(get("/feign-mapped/hello", new HttpHeaders()).getStatusCodeValue()).isEqualTo(404);
    }

    @Test
    void bothAuthFiltersClearTheSecurityContextWhenTheChainReturns() throws Exception {
        // Unmapped paths: the advice, which clears it after a @ResponseBody return, never runs.
        mvc.perform(MockMvcRequestBuilders.get("/api/v1/test/none").header("Authorization", tokenStore.setToken(token("erin"))))
                .andExpect(status().isNotFound());
        // MockMvc ran on this thread, so an authentication left by the token filter would still be
        // visible here.
        assertThat(SecurityContextHolder.getContext().getAuthentication()).isNull();

        mvc.perform(MockMvcRequestBuilders.get("/base/test/none").headers(feignHeaders("frank")))
                .andExpect(status().isNotFound());
        assertThat(SecurityContextHolder.getContext().getAuthentication()).isNull();
    }

    @Test
    void responseBodiesAreWrittenAsJsonOrCompleteJson() {
        assertThat(get("/api/v1/system/value", new HttpHeaders()).getBody()).isEqualTo("{\"id\":12}");
        // By default the Long id is written as a number. The "Json-Type: complete" header switches
        // to the format that quotes it as "12".
        assertThat(get("/api/v1/system/value", headers("Json-Type", "complete")).getBody()).isEqualTo("{\"id\":\"12\"}");
    }

    @Test
    void jsonRestClientReturnsBodiesAndRefusesFailures() {
        HttpEntityBuilder<Map<String, Integer>> builder =
                req -> new StringEntity(JsonUtils.toJson(req), ContentType.APPLICATION_JSON);
        String base = "http://127.0.0.1:" + port + "/api/v1/invoice/test/";

        // The response body is returned as raw text, so the JSON string keeps its quotes.
        assertThat(JsonRestClient.createDefault().post(base + "sign", Map.of("a", 1), builder)).isEqualTo("\"signed1\"");
        // A 404 becomes a BizException with HttpRequestFailed whose message holds both the status
        // and the request body.
        assertThatThrownBy(() -> JsonRestClient.createDefault().post(base + "missing", Map.of("a", 1), builder))
                .isInstanceOf(BizException.class)
                .hasFieldOrPropertyWithValue("code", CommonErrorCode.HttpRequestFailed.getValue())
                .hasMessageContaining("404").hasMessageContaining("{\"a\":1}");
    }

    @Test
    void jsonRestClientClosesItsConnectionAfterTheCall() throws Exception {
        // A loopback server with a backlog of one; the task below acts as a minimal HTTP server
        // for a single request.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<Integer> afterAnswer = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = server.accept()) {
                    socket.setSoTimeout(5000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    long length = 0;
                    // Header lines are read up to the blank line that ends them, noting
                    // Content-Length on the way; 15 is the length of "content-length:".
                    for (String line = reader.readLine(); !line.isEmpty(); line = reader.readLine()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Long.parseLong(line.substring(15).trim());
                        }
                    }
                    // The body must be consumed first; otherwise the read after the answer would
                    // return body bytes instead of waiting for the close.
                    reader.skip(length);
                    // Content-Length 4 matches the four bytes of "ok" with its quotes, so the
                    // client sees a complete response.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4\r\n\r\n\"ok\"".getBytes(StandardCharsets.US_ASCII));
                    // -1 once the client has closed the connection; a kept connection times out.
                    return reader.read();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            HttpEntityBuilder<Map<String, Integer>> builder =
                    req -> new StringEntity(JsonUtils.toJson(req), ContentType.APPLICATION_JSON);
            assertThat(JsonRestClient.createDefault().post("http://127.0.0.1:" + server.getLocalPort() + "/", Map.of("a", 1), builder))
                    .isEqualTo("\"ok\"");
            // A timeout inside the task is wrapped in UncheckedIOException and surfaces from get
            // as an ExecutionException, so this check only passes on a real close.
            assertThat(afterAnswer.get(10, TimeUnit.SECONDS)).isEqualTo(-1);
        }
    }

    @Test
    void redisTemplateIsTheLibrarysAndKafkaNeedsItsServers() {
        // The value serializer is JDK serialization, RedisTemplate's default, so stored values
        // must be Serializable.
        assertThat(redisTemplate.getValueSerializer().getClass().getSimpleName())
                .isEqualTo("JdkSerializationRedisSerializer");
        // The test expects neither Kafka factory to exist in this context.
        assertThat(context.getBeansOfType(RxKafkaProducerFactory.class)).isEmpty();
        assertThat(context.getBeansOfType(RxKafkaConsumerFactory.class)).isEmpty();
    }
}
