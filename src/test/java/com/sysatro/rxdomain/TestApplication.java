/*
 * A test application with Feign clients and one controller. relay calls back into this same server
 * through SelfClient to echo, so the result shows the authentication and X-Trace-Id that the
 * outgoing Feign request carried. threadState returns after leaving PageHelper paging,
 * RxDomainTokenHolder and the security context set on the request thread. The other handlers
 * return fixed or account values on several paths.
 */
package com.sysatro.rxdomain;

import com.github.pagehelper.PageHelper;
import com.sysatro.rxdomain.web.auth.RxDomainToken;
import com.sysatro.rxdomain.web.auth.RxDomainTokenHolder;

import java.util.Map;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.security.core.annotation.CurrentSecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * A service as it uses the library: it scans com.sysatro.rxdomain with UniqueNameGenerator. Its
 * controllers and Feign clients are what the tests call.
 */
@SpringBootApplication(nameGenerator = UniqueNameGenerator.class)
@EnableFeignClients
public class TestApplication {

    /**
     * The URL takes its port from server.port and falls back to 8080 when that property is not
     * set.
     */
    @FeignClient(name = "self", url = "http://127.0.0.1:${server.port:8080}")
    public interface SelfClient {
        /**
         * This is the path that TestController.echo serves, so a relay returns what echo saw on
         * the second request.
         */
        @GetMapping("/base/test/echo")
        Map<String, String> echo();
    }

    /**
     * Never injected: only here to show that a Feign interface carrying @RequestMapping is not
     * mapped as a controller.
     */
    @FeignClient(name = "mapped", url = "http://127.0.0.1:${server.port:8080}")
    @RequestMapping("/feign-mapped")
    public interface MappedClient {
        @GetMapping("/hello")
        String hello();
    }

    @RestController
    public static class TestController {
        private final SelfClient selfClient;

        public TestController(SelfClient selfClient) {
            this.selfClient = selfClient;
        }

        /**
         * One handler is mapped on three paths. It returns the account name of the RxDomainToken
         * that the security context holds as its authentication.
         */
        @GetMapping({"/api/v1/test/me", "/api/v1/stations/me", "/base/test/me"})
        public String me(@CurrentSecurityContext(expression = "authentication") RxDomainToken token) {
            return token.getAccountName();
        }

        @GetMapping("/api/v1/system/value")
        public Map<String, Long> value() {
            return Map.of("id", 12L);
        }

        @GetMapping("/api/v1/test/relay")
        public Map<String, String> relay() {
            // The returned map is built on the second request, so its accountName and traceId are
            // the values the Feign call forwarded, not the values on this request.
            return selfClient.echo();
        }

        @GetMapping("/base/test/echo")
        public Map<String, String> echo(@CurrentSecurityContext(expression = "authentication") RxDomainToken token,
                                        @RequestHeader("X-Trace-Id") String traceId) {
            return Map.of("accountName", token.getAccountName(), "traceId", traceId);
        }

        @GetMapping("/test/thread-state")
        public String threadState() {
            // PageHelper keeps paging in a thread-local until the next query. No query runs here,
            // so the paging stays set when the method returns.
            PageHelper.startPage(1, 10);
            RxDomainTokenHolder.set(RxDomainToken.ANONYMOUS);
            SecurityContextHolder.getContext().setAuthentication(RxDomainToken.ANONYMOUS);
            return "set";
        }

        @PostMapping({"/api/v1/invoice/test/sign", "/api/v1/test/signed"})
        public String signed(@RequestBody Map<String, Integer> body) {
            // For example, a body of {"a":3} gives "signed3", and a body without "a" gives
            // "signednull".
            return "signed" + body.get("a");
        }
    }
}
