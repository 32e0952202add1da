/*
 * Spring configuration that applies only when Feign is on the classpath. Through
 * WebMvcRegistrations it supplies a handler mapping that keeps @FeignClient interfaces from being
 * registered as MVC controllers. Its RequestInterceptor bean runs before each Feign request and
 * copies the caller's RxDomainToken fields and the MDC trace id into outgoing headers. This lets
 * the downstream service rebuild the same identity and trace.
 */
package com.sysatro.rxdomain.core;

import com.sysatro.rxdomain.lang.Lists2;
import com.sysatro.rxdomain.web.auth.RxDomainToken;

import feign.Feign;
import feign.RequestInterceptor;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcRegistrations;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.lang.Nullable;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import static com.sysatro.rxdomain.web.auth.AuthConstants.*;

@Configuration
@ConditionalOnClass(Feign.class)
public class FeignConfiguration implements WebMvcRegistrations {

    private static final Logger log = LoggerFactory.getLogger(FeignConfiguration.class);

    @Nullable
    @Override
    public RequestMappingHandlerMapping getRequestMappingHandlerMapping() {
        // Spring Boot uses this mapping in place of its default RequestMappingHandlerMapping.
        return new FeignRequestMappingHandlerMapping();
    }

    /**
     * Feign调用时 请求拦截
     */
    @Bean
    public RequestInterceptor requestInterceptor() {
        return template -> {
            // SecurityContextHolder keeps the context per thread by default, so this sees the
            // authentication of the thread that executes the Feign call.
            SecurityContext context = SecurityContextHolder.getContext();
            // 传递用户认证信息
            if (Objects.nonNull(context)
                    && context.getAuthentication() != null
                    && context.getAuthentication() instanceof RxDomainToken) {
                // Other Authentication types send no identity headers, but the trace id below is
                // still added.
                RxDomainToken authentication = (RxDomainToken) context.getAuthentication();
                template.header(RXDOMAIN_ACCOUNT_NAME_HEADER, authentication.getAccountName());
                template.header(RXDOMAIN_ACCOUNT_ID_HEADER, authentication.getAccountId().toString());
                template.header(RXDOMAIN_ACCOUNT_TYPE_HEADER, Integer.toString(authentication.getAccountType().getValue()));
                template.header(RXDOMAIN_SOURCE_TYPE_HEADER, Integer.toString(authentication.getSourceType().getValue()));
                // The expiry is sent as its raw long value in decimal text.
                template.header(RXDOMAIN_TOKEN_EXPIRED_HEADER, Long.toString(authentication.getExpireTime()));
                // The password header is added only when the value is not blank.
                if (StringUtils.isNotBlank(authentication.getEncryptedPassword())) {
                    template.header(RXDOMAIN_ENCRYPTED_PASSWORD_HEADER, authentication.getEncryptedPassword());
                }
                // Each role's numeric value becomes one value of the role-types header.
                template.header(RXDOMAIN_ROLE_TYPES_HEADER,
                        Lists2.map(authentication.getRoleTypes(),
                                item -> Integer.toString(item.getValue()))
                );
            }

            // 传递跟踪traceId
            String traceId = MDC.get("X-Trace-Id");
            // Added only when the MDC holds a non-blank value, under the same name as the MDC key.
            if (StringUtils.isNotBlank(traceId)) {
                template.header("X-Trace-Id", traceId);
            }
        };
    }
    /**
     * 不把带 @FeignClient 注解的接口注册为Controller
     */
    private static class FeignRequestMappingHandlerMapping extends RequestMappingHandlerMapping {
        @Override
        protected boolean isHandler(Class<?> beanType) {
            // A type is a handler only if the parent mapping accepts it and the type carries no
            // @FeignClient annotation of its own.
            return super.isHandler(beanType) && Objects.isNull(beanType.getAnnotation(FeignClient.class));
        }
    }
}
