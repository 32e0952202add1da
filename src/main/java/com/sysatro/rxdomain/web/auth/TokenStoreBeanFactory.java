/*
 * Registers the TokenStore selected by the token.store.type property: InMemory yields
 * InMemoryTokenStore and Redis yields RedisTokenStore, while any other value or no value registers
 * none from here.
 */
package com.sysatro.rxdomain.web.auth;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * token store自动装配。
 */
@Configuration
public class TokenStoreBeanFactory {

    @Bean
    @ConditionalOnProperty(name = "token.store.type", havingValue = "InMemory")
    public TokenStore memoryTokenStore() {
        return new InMemoryTokenStore();
    }

    /**
     * Also requires StringRedisTemplate on the classpath; Spring injects the template bean into
     * the store.
     */
    @Bean
    @ConditionalOnProperty(name = "token.store.type", havingValue = "Redis")
    @ConditionalOnClass(StringRedisTemplate.class)
    public TokenStore redisTokenStore(StringRedisTemplate stringRedisTemplate) {
        return new RedisTokenStore(stringRedisTemplate);
    }
}
