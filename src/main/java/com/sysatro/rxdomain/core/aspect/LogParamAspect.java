/*
 * Logs incoming controller calls and outgoing Feign client calls, both caught by one pointcut on
 * methods annotated with PostMapping, RequestMapping or GetMapping. Both advices check the
 * declaring type for FeignClient. For other types, doBefore logs path, HTTP method, headers,
 * content type and named arguments of the current request. For FeignClient types, the around
 * advice logs service, path, method and arguments before the call, then the result and elapsed
 * milliseconds after it returns. Order(-1) ranks this aspect ahead of those with higher order
 * values.
 */
package com.sysatro.rxdomain.core.aspect;

import com.sysatro.rxdomain.core.logx.FeignInvokeLog;
import com.sysatro.rxdomain.core.logx.FeignResponseLog;
import com.sysatro.rxdomain.core.logx.IncomingRequestLog;
import com.sysatro.rxdomain.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.CodeSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 请求及Feign调用日志切面
 */
@Component
@Aspect
@Order(-1)
public class LogParamAspect {

    private static final Logger log = LoggerFactory.getLogger(LogParamAspect.class);

    private static void logIfFeignInvoke(JoinPoint joinPoint) {

        Class<?> c = joinPoint.getSignature().getDeclaringType();
        FeignClient f = c.getAnnotation(FeignClient.class);

        if (f != null) {
            String name = f.name();
            String path = f.path();

            RequestMapping requestMapping = c.getAnnotation(RequestMapping.class);
            if (requestMapping != null) {
                String[] paths = requestMapping.value();
                if (paths.length > 0) {
                    path = paths[0];
                }
            }
            String methodName = joinPoint.getSignature().getName();

            FeignInvokeLog invokeLog = FeignInvokeLog.builder()
                    .path(path)
                    .serviceName(name)
                    .methodName(methodName)
                    .args(joinPoint.getArgs())
                    .build();
            // invokeLog.toString() is placed inside a fixed JSON-like wrapper that names the log
            // kind.
            log.info("{\"name\": \"FeignInvokeLog\", \"log\": {}}", invokeLog.toString());
        }
    }

    // 定义切点Pointcut
    @Pointcut("@annotation(org.springframework.web.bind.annotation.PostMapping) " +
            "|| @annotation(org.springframework.web.bind.annotation.RequestMapping) "
            + "|| @annotation(org.springframework.web.bind.annotation.GetMapping)")
    public void webLog() {
    }

    // 请求method前打印内容
    @Before(value = "webLog()")
    public void doBefore(JoinPoint joinPoint) {

        // Feign interface methods match the same pointcut, but they are logged by the around
        // advice instead.
        Class<?> c = joinPoint.getSignature().getDeclaringType();
        FeignClient f = c.getAnnotation(FeignClient.class);

        if (f != null) {
            return;
        }

        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();

        //如果拿不到属性,直接返回
        if (attributes == null) {
            // No request is bound to the current thread, so there is nothing to log.
            return;
        }

        HttpServletRequest request = attributes.getRequest();

        // 获取请求头部信息
        Map<String, Object> headers = new HashMap<>();
        // getHeader returns only the first value, so repeated headers are logged once. The
        // Authorization and Cookie credentials are left out.
        request.getHeaderNames().asIterator().forEachRemaining(h -> {
            if (!HttpHeaders.AUTHORIZATION.equalsIgnoreCase(h) && !HttpHeaders.COOKIE.equalsIgnoreCase(h)) {
                headers.put(h, request.getHeader(h));
            }
        });

        // Parameter names line up with args by index, so params[j] names args[j].
        String[] params = ((CodeSignature) joinPoint.getStaticPart().getSignature()).getParameterNames();
        Object[] args = joinPoint.getArgs();

        Map<String, Object> pp = new HashMap<>();

        if (args != null && args.length > 0) {
            for (int j = 0; j < args.length; j++) {
                // Servlet request and response arguments are left out of the map, so they are
                // never serialized.
                if (!(args[j] instanceof HttpServletRequest || args[j] instanceof HttpServletResponse)) {
                    // 如果文件上传接口不打印日志信息
                    if (!(request.getRequestURI().contains("files") && "file".equals(params[j]))) {
                        pp.put(params[j], args[j]);
                    }
                }
            }
        }
        // Stays empty when there are no loggable arguments; otherwise it holds the map's JSON.
        String logStr = "";
        if (pp != null && pp.size() > 0) {
            logStr += JsonUtils.toJson(pp);
        }
        // logStr goes through JsonUtils.toJson a second time, so the map's JSON text is logged as
        // a string value.
        IncomingRequestLog requestLog = IncomingRequestLog.builder()
                .path(request.getRequestURI())
                .body(JsonUtils.toJson(logStr))
                .method(request.getMethod())
                .headers(headers)
                .contentType(request.getContentType())
                .build();

        log.info(requestLog.toString());
    }

    /**
     * Runs for every matched method but logs only for FeignClient types; the call proceeds with
     * the same arguments. If proceed throws, the exception propagates and no response log is
     * written.
     */
    @Around("webLog()")
    public Object feignTransaction(ProceedingJoinPoint joinPoint) throws Throwable {
        logIfFeignInvoke(joinPoint);
        // Taken after the invoke log, so the duration covers the call itself and not that logging.
        long start = System.currentTimeMillis();
        Object returnedValue = joinPoint.proceed(joinPoint.getArgs());
        logIfFeignInvokeSuccess(joinPoint, returnedValue, start);
        return returnedValue;
    }

    /**
     * duration is end minus start in milliseconds; e.g. start 1000 and end 1250 logs 250.
     */
    private void logIfFeignInvokeSuccess(ProceedingJoinPoint joinPoint, Object returnedValue, long start) {

        long end = System.currentTimeMillis();
        Class<?> c = joinPoint.getSignature().getDeclaringType();
        FeignClient f = c.getAnnotation(FeignClient.class);
        if (f != null) {
            String name = f.name();
            String methodName = joinPoint.getSignature().getName();

            String result = JsonUtils.toJson(returnedValue);

            FeignResponseLog feignResponseLog = FeignResponseLog.builder()
                    .serviceName(name)
                    .methodName(methodName)
                    .result(result)
                    .duration(end - start)
                    .build();
            log.info("{\"name\": \"FeignResponseLog\", \"log\": {}}", feignResponseLog.toString());
        }
    }
}
