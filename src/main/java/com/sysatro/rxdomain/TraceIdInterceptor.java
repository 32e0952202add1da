/*
 * Gives each MVC request a trace id for logging: preHandle stores it in the SLF4J MDC and echoes
 * it in the response header, then afterCompletion sets the header again from the MDC and clears
 * the MDC so the thread's next request starts empty.
 */
package com.sysatro.rxdomain;

import com.sysatro.rxdomain.core.logx.TraceIdUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.springframework.web.servlet.HandlerInterceptor;

public class TraceIdInterceptor implements HandlerInterceptor {
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // A non-blank incoming X-Trace-Id is reused so the caller's id carries through; a blank or
        // missing one gets a freshly generated id.
        if (StringUtils.isNotBlank(request.getHeader("X-Trace-Id"))) {
            MDC.put("X-Trace-Id", request.getHeader("X-Trace-Id"));
            response.setHeader("X-Trace-Id", request.getHeader("X-Trace-Id"));
        } else {
            String traceId = TraceIdUtils.createTraceId();
            MDC.put("X-Trace-Id", traceId);
            response.setHeader("X-Trace-Id", traceId);
        }

        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        response.setHeader("X-Trace-Id", MDC.get("X-Trace-Id"));
        MDC.clear();
    }
}
