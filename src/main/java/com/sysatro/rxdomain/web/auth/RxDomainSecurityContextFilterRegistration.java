package com.sysatro.rxdomain.web.auth;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RxDomainSecurityContextFilterRegistration {

    @Bean
    @ConditionalOnProperty(name = "token.store.type")
    FilterRegistrationBean<RxDomainTokenSecurityContextFilter> registerRxDomainSecurityContextFilter(
            @Autowired(required = false) TokenStore tokenStore) {
        // The TokenStore injection is optional, so the property may be set with no store bean
        // present; in that case no registration object is built.
        if (Objects.nonNull(tokenStore)) {
            var registrationBean = new FilterRegistrationBean<>(new RxDomainTokenSecurityContextFilter(tokenStore));
            registrationBean.addUrlPatterns("/api/v1/*");
            // Order 1 makes this filter run before the signature filter, which has order 2 on the
            // same pattern.
            registrationBean.setOrder(1);
            return registrationBean;
        }
        return null;
    }
}
