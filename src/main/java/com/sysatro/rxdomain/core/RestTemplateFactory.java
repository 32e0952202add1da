/*
 * Exposes a single default-configured RestTemplate bean, with no timeouts, interceptors or
 * converters customised.
 */
package com.sysatro.rxdomain.core;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
public class RestTemplateFactory {
    @Bean
    RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
