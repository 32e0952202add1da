/*
 * Binds the sms.aliyun.* properties into this Spring configuration and builds an AliSmsClient bean
 * from them. The condition also matches when sms.aliyun.accessKeyId is missing, so the bean can be
 * created with unset credentials.
 */
package com.sysatro.rxdomain.core.sms;

import com.aliyun.dysmsapi20170525.Client;
import com.aliyun.teaopenapi.models.Config;

import lombok.Data;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@ConfigurationProperties(prefix = "sms.aliyun")
@ConditionalOnProperty(name = "sms.aliyun.accessKeyId", matchIfMissing = true)
public class AliSmsConfig {

    private String accessKeyId;

    private String accessKeySecret;

    private String regionId;

    private String endpoint;

    /**
     * HTTP or HTTPS; unset, the client uses HTTPS.
     */
    private String protocol;

    @Bean
    public AliSmsClient aliSmsClient(){
        Config config = new Config();
        config.setEndpoint(endpoint);
        config.setProtocol(protocol);
        config.setAccessKeyId(accessKeyId);
        config.setAccessKeySecret(accessKeySecret);
        // 可用区ID
        config.setRegionId(regionId);
        try {
            Client client = new Client(config);
            return new AliSmsClient(client);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

}
