/*
 * Plugs two additions into Spring MVC through its configurer callbacks: an argument resolver that
 * hands controller methods the current security context, and the trace id interceptor.
 */
package com.sysatro.rxdomain;

import java.util.List;

import org.springframework.context.annotation.Configuration;
import org.springframework.security.web.method.annotation.CurrentSecurityContextArgumentResolver;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class RxDomainWebConfigurer implements WebMvcConfigurer {
    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        resolvers.add(new CurrentSecurityContextArgumentResolver());
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Added with no path patterns, so the interceptor runs for every handled request.
        registry.addInterceptor(new TraceIdInterceptor());
    }
}
