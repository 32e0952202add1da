/*
 * Builds the Redis clients from the spring.redis host, port, password and database properties. A
 * RedisTemplate with string keys and JDK-serialized values and a StringRedisTemplate share the
 * injected Jedis connection factory. A JedisPool and a Redisson client are built separately, each
 * from the same settings. Each bean is created only when its client class is present.
 */
package com.sysatro.rxdomain.core;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.redisson.config.SingleServerConfig;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

import redis.clients.jedis.JedisPool;

/**
 * Redis配置
 *
 */
@Configuration
public class RedisConfig {

    /**
     * Has no default, so startup fails if spring.redis.host is not set.
     */
    @Value(value = "${spring.redis.host}")
    private String host;

    @Value(value = "${spring.redis.port:6379}")
    private int port;

    /**
     * Defaults to empty; JedisPool omits blank passwords, and Redisson omits only empty ones, so a
     * whitespace-only password reaches Redisson alone.
     */
    @Value(value = "${spring.redis.password:}")
    private String password;

    @Value(value = "${spring.redis.database:0}")
    private int database;

    /**
     * 配置RedisTemplate
     */
    @Bean
    @ConditionalOnClass(JedisConnectionFactory.class)
    public RedisTemplate<String, Object> redisTemplate(JedisConnectionFactory jedisConnectionFactory) {
        // Keys and hash keys are stored as plain strings, while values and hash values are
        // JDK-serialized, so stored objects must implement Serializable.
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();

        RedisSerializer<Object> jdkSerializer = new JdkSerializationRedisSerializer();
        RedisSerializer<String> stringSerializer = new StringRedisSerializer();

        redisTemplate.setConnectionFactory(jedisConnectionFactory);

        redisTemplate.setKeySerializer(stringSerializer);
        redisTemplate.setValueSerializer(jdkSerializer);
        redisTemplate.setHashKeySerializer(stringSerializer);
        redisTemplate.setHashValueSerializer(jdkSerializer);

        return redisTemplate;
    }

    /**
     * 配置StringRedisTemplate
     */
    @Bean
    @ConditionalOnClass(JedisConnectionFactory.class)
    public StringRedisTemplate stringRedisTemplate(JedisConnectionFactory jedisConnectionFactory) {
        StringRedisTemplate stringRedisTemplate = new StringRedisTemplate();
        // StringRedisTemplate already uses string serializers throughout, so only the connection
        // factory is needed.
        stringRedisTemplate.setConnectionFactory(jedisConnectionFactory);
        return stringRedisTemplate;
    }

    /**
     * 创建JedisPool连接池
     */
    @Bean
    @ConditionalOnClass(JedisPool.class)
    public JedisPool jedisPool() {
        URI uri;
        if (StringUtils.isBlank(password)) {
            uri = URI.create(String.format("redis://%s:%d/%d", host, port, database));
        } else {
            // URLEncoder encodes spaces as '+', which a URI reads as a literal plus. Example: "a
            // b+c" encodes to "a+b%2Bc" and then to "a%20b%2Bc".
            String encoded = URLEncoder.encode(password, StandardCharsets.UTF_8).replace("+", "%20");
            // The empty user before the colon means password-only authentication; the database is
            // given as the URI path.
            uri = URI.create(String.format("redis://:%s@%s:%d/%d", encoded, host, port, database));
        }
        return new JedisPool(uri);
    }

    @Bean
    @ConditionalOnClass(Redisson.class)
    RedissonClient redisson() {
        Config config = new Config();
        // Redisson takes the database as a setting rather than in the address, and the timeout is
        // 3000 milliseconds.
        SingleServerConfig serverConfig = config.useSingleServer()
                .setAddress("redis://" + host + ":" + port)
                .setTimeout(3000)
                .setDatabase(database);
        if (!StringUtils.isEmpty(password)) {
            serverConfig.setPassword(password);
        }

        return Redisson.create(config);
    }
}
