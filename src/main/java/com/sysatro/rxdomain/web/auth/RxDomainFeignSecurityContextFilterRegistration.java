package com.sysatro.rxdomain.web.auth;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RxDomainFeignSecurityContextFilterRegistration {

    @Bean
    public FilterRegistrationBean<RxDomainFeignSecurityContextFilter> registerRxDomainFeignSecurityContextFilter() {
        var registrationBean = new FilterRegistrationBean<>(new RxDomainFeignSecurityContextFilter());
        registrationBean.addUrlPatterns("/base/*", "/vega/*");
        registrationBean.setOrder(1);
        return registrationBean;
    }
}
