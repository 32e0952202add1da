/*
 * Wraps another return-value handler and forwards every call to it, after clearing the request
 * thread's PageHelper paging, Spring Security context and RxDomainTokenHolder state. When the
 * response's content type is missing or contains "application/json", the return value is
 * serialized to a JSON string here, and the string is passed on in place of the original object.
 * Any other content type, or a missing response, hands the original value over unchanged. Each
 * path logs the request URI, HTTP method and the JSON text, which stays empty when nothing was
 * serialized.
 */
package com.sysatro.rxdomain.core.advice;

import com.sysatro.rxdomain.core.logx.WebResponseLog;
import com.sysatro.rxdomain.util.JsonUtils;
import com.sysatro.rxdomain.util.WebJsonUtils;
import com.sysatro.rxdomain.web.auth.RxDomainTokenHolder;
import com.github.pagehelper.PageHelper;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.HandlerMapping;

/**
 * 统一处理Controller方法返回值的Advice
 */
public class RestReturnValueHandlerAdvice implements HandlerMethodReturnValueHandler {

    private static final Logger log = LoggerFactory.getLogger(RestReturnValueHandlerAdvice.class);

    /**
     * The handler that does the actual writing; every method calls it without a null check, so it
     * must be set.
     */
    private HandlerMethodReturnValueHandler proxyObject;

    public RestReturnValueHandlerAdvice(HandlerMethodReturnValueHandler proxyObject) {
        this.proxyObject = proxyObject;
    }

    @Override
    public boolean supportsReturnType(MethodParameter returnType) {
        return proxyObject.supportsReturnType(returnType);
    }

    /**
     * The three clears run first on every path, so the thread's paging, security and token state
     * is reset whichever branch writes the value.
     */
    @Override
    public void handleReturnValue(Object returnValue, MethodParameter returnType, ModelAndViewContainer mavContainer, NativeWebRequest webRequest) throws Exception {

        //取消pageHepler的分页
        PageHelper.clearPage();
        //清除请求线程中的SpringSecurity保存的权限信息
        SecurityContextHolder.clearContext();
        //清除请求线程中保存的鉴权信息
        RxDomainTokenHolder.remove();

        // 判断返回值的格式。如果不是application/json直接传递，否则转成json字符串
        HttpServletResponse response = webRequest.getNativeResponse(HttpServletResponse.class);
        // May be null; logRetValue then logs nothing.
        HttpServletRequest servletRequest = webRequest.getNativeRequest(HttpServletRequest.class);

        // Stays empty on the non-JSON and no-response paths, so those log an empty result.
        String json = "";
        if (response != null) {
            String contentType = response.getContentType();

            // A null content type falls into the JSON branch. "text/html" passes the raw value,
            // while "application/json;charset=UTF-8" contains the substring and is serialized.
            if (contentType != null && !contentType.contains("application/json")) {
                // 不是json数据，不进行拦截
                logRetValue(servletRequest, json);

                proxyObject.handleReturnValue(returnValue, returnType, mavContainer, webRequest);
            } else {
                // The JSON text goes out as application/json, as from a handler that produces it.
                webRequest.setAttribute(HandlerMapping.PRODUCIBLE_MEDIA_TYPES_ATTRIBUTE, Set.of(MediaType.APPLICATION_JSON), RequestAttributes.SCOPE_REQUEST);
                // 请求头Json-Type为complete时使用WebJsonUtils序列化
                String jsonType = webRequest.getHeader("Json-Type");
                // The check is exact and case-sensitive: only "complete" selects WebJsonUtils,
                // while "Complete", any other value or no header selects JsonUtils.
                if (Strings.isNotBlank(jsonType) && jsonType.equals("complete")) {
                    json = WebJsonUtils.toJson(returnValue);
                    logRetValue(servletRequest, json);

                    // The delegate receives the JSON String, not the original object.
                    proxyObject.handleReturnValue(json, returnType, mavContainer, webRequest);
                } else {
                    // json数据进行拦截
                    json = JsonUtils.toJson(returnValue);
                    logRetValue(servletRequest, json);

                    proxyObject.handleReturnValue(json, returnType, mavContainer, webRequest);
                }
            }
        } else {
            //不能获取response时，直接交给原处理器处理
            logRetValue(servletRequest, json);

            proxyObject.handleReturnValue(returnValue, returnType, mavContainer, webRequest);
        }
    }

    /**
     * Writes one WebResponseLog at info level with URI, HTTP method and the given text; with a
     * null request nothing is logged.
     */
    private void logRetValue(HttpServletRequest servletRequest, String json) {

        if (servletRequest != null) {

            WebResponseLog responseLog = WebResponseLog.builder()
                    .path(servletRequest.getRequestURI())
                    .method(servletRequest.getMethod())
                    .result(json)
                    .build();
            log.info(responseLog.toString());
        }
    }

}
