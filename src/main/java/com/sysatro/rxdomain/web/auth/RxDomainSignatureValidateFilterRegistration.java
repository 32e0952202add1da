package com.sysatro.rxdomain.web.auth;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RxDomainSignatureValidateFilterRegistration {

    @Value("${rxdomain.signature.key:rxdomain}")
    private String secretKey;

    /**
     * If rxdomain.signature.key has no value, or is set to false, no signature check is
     * registered.
     */
    @ConditionalOnProperty(prefix = "rxdomain.signature", name = "key")
    @Bean
    public FilterRegistrationBean<RxDomainSignatureValidateFilter> registerRxDomainSignatureValidateFilter() {
        var filter = new RxDomainSignatureValidateFilter(this.secretKey);
        var registrationBean = new FilterRegistrationBean<>(filter);
        registrationBean.addUrlPatterns("/api/v1/*");
        registrationBean.setOrder(2);
        return registrationBean;
    }
}
