/*
 * Once the bean is initialized, Spring MVC's handler for @ResponseBody return values is replaced
 * by a RestReturnValueHandlerAdvice that wraps it. The adapter comes in through the constructor,
 * and the swap happens in afterPropertiesSet.
 */
package com.sysatro.rxdomain.core.advice;

import com.sysatro.rxdomain.lang.Lists2;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;
import org.springframework.web.servlet.mvc.method.annotation.RequestResponseBodyMethodProcessor;

/**
 * 注册RestReturnValueHandlerAdvice：wraps Spring MVC's @ResponseBody handler, and only that one.
 */
@Configuration
public class RestReturnValueHandlerAdviceRegistration implements InitializingBean {

    private final RequestMappingHandlerAdapter handlerAdapter;

    public RestReturnValueHandlerAdviceRegistration(RequestMappingHandlerAdapter handlerAdapter) {
        this.handlerAdapter = handlerAdapter;
    }

    @Override
    public void afterPropertiesSet() {
        // Lists2.map rebuilds the list in its original order, so the wrapper takes the original
        // handler's slot. Handlers ahead of it are still asked first whether they support a return
        // type, and every non-matching handler passes through as the same instance.
        handlerAdapter.setReturnValueHandlers(Lists2.map(handlerAdapter.getReturnValueHandlers(),
                handler -> handler instanceof RequestResponseBodyMethodProcessor ? new RestReturnValueHandlerAdvice(handler) : handler));
    }
}
