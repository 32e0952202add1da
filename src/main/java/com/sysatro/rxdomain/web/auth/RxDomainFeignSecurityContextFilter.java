/*
 * Rebuilds the caller's authentication from X-RxDomain-* headers on service-to-service calls and
 * holds it in the Spring Security context for the rest of the chain. doFilter first lets
 * everything through when the ENV variable is dev. Next it passes paths from the ignore or
 * anonymous-allowed lists. Calls missing a required header are rejected with a 400 JSON body
 * written by checkHeader; all others get an RxDomainToken built and installed. The context, and
 * the trace id put in MDC, are cleared after the chain returns.
 */
package com.sysatro.rxdomain.web.auth;

import com.sysatro.rxdomain.SourceType;
import com.sysatro.rxdomain.Uri;
import com.sysatro.rxdomain.account.AccountType;
import com.sysatro.rxdomain.core.model.BizException;
import com.sysatro.rxdomain.error.CommonErrorCode;
import com.sysatro.rxdomain.lang.Lists2;
import com.sysatro.rxdomain.util.JsonUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.GenericFilterBean;

import static com.sysatro.rxdomain.web.auth.AuthConstants.*;

public class RxDomainFeignSecurityContextFilter extends GenericFilterBean {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        var httpServletRequest = (HttpServletRequest) request;
        var allowAnonymous = allowAnonymous(httpServletRequest);
        // The dev check comes after allowAnonymous is computed but before anything is set, so in
        // dev no security context or MDC entry is created.
        if (StringUtils.equals(System.getenv("ENV"), "dev")) {
            chain.doFilter(request, response);
            return;
        }
        // Reads as ignore || (allowAnonymous && blank source type). An anonymous-allowed path that
        // does carry a source type goes through the full header checks instead.
        if (ignore(httpServletRequest) || allowAnonymous && StringUtils.isBlank(httpServletRequest.getHeader(RXDOMAIN_SOURCE_TYPE_HEADER))) {
            // Ignored paths that are not anonymous-allowed run with no authentication installed at
            // all.
            if (allowAnonymous) {
                //插入匿名token
                var securityContext = SecurityContextHolder.createEmptyContext();
                securityContext.setAuthentication(RxDomainToken.ANONYMOUS);
                SecurityContextHolder.setContext(securityContext);
            }
            try {
                chain.doFilter(request, response);
            } finally {
                SecurityContextHolder.clearContext();
            }
            return;
        }
        // On failure the 400 response has already been written, so the chain is skipped.
        if (!checkHeader(httpServletRequest, response)) return;
        //MDC设置x-trace-id
        var traceId = httpServletRequest.getHeader("X-Trace-Id");
        if (StringUtils.isNotBlank(traceId)) MDC.put("X-Trace-Id", traceId);
        // getIntHeader returns -1 for an absent header and throws NumberFormatException for a
        // non-integer value.
        var sourceType = SourceType.fromValue(httpServletRequest.getIntHeader(RXDOMAIN_SOURCE_TYPE_HEADER));
        var accountType = AccountType.fromValue(httpServletRequest.getIntHeader(RXDOMAIN_ACCOUNT_TYPE_HEADER));
        var accountId = UUID.fromString(httpServletRequest.getHeader(RXDOMAIN_ACCOUNT_ID_HEADER));
        var accountName = httpServletRequest.getHeader(RXDOMAIN_ACCOUNT_NAME_HEADER);
        var roleTypes = Lists2.<RoleType>empty();
        // Each occurrence of the role header adds one entry. An integer with no matching RoleType
        // adds null to the list.
        httpServletRequest.getHeaders(RXDOMAIN_ROLE_TYPES_HEADER).asIterator().forEachRemaining(it -> roleTypes.add(RoleType.fromValue(Integer.parseInt(it))));
        var expiredTime = Long.parseLong(httpServletRequest.getHeader(RXDOMAIN_TOKEN_EXPIRED_HEADER));
        var encryptedPassword = httpServletRequest.getHeader(RXDOMAIN_ENCRYPTED_PASSWORD_HEADER);
        var token = RxDomainToken.builder()
                .sourceType(sourceType)
                .accountType(accountType)
                .accountId(accountId)
                .accountName(accountName)
                .roleTypes(roleTypes)
                .expireTime(expiredTime)
                .encryptedPassword(encryptedPassword)
                .build();
        //重置SecurityContext
        SecurityContextHolder.clearContext();
        var securityContext = SecurityContextHolder.createEmptyContext();
        securityContext.setAuthentication(token);
        SecurityContextHolder.setContext(securityContext);
        try {
            chain.doFilter(request, response);
        } finally {
            // Cleared in finally so that the thread does not carry this caller's identity or trace
            // id into the next request it serves.
            SecurityContextHolder.clearContext();
            MDC.remove("X-Trace-Id");
        }
    }

    private boolean checkHeader(HttpServletRequest httpServletRequest, ServletResponse response) {
        BizException e = null;
        // Each later check overwrites e, so when several headers are missing, the one reported is
        // the last in this order. For example, if both account type and account name are missing,
        // the account name header is reported.
        if (httpServletRequest.getHeader(RXDOMAIN_SOURCE_TYPE_HEADER) == null) {
            e = new BizException(CommonErrorCode.MissingRequiredHeaderForFeignAuth, RXDOMAIN_SOURCE_TYPE_HEADER);
        }
        if (httpServletRequest.getHeader(RXDOMAIN_ACCOUNT_TYPE_HEADER) == null) {
            e = new BizException(CommonErrorCode.MissingRequiredHeaderForFeignAuth, RXDOMAIN_ACCOUNT_TYPE_HEADER);
        }
        if (httpServletRequest.getHeader(RXDOMAIN_ACCOUNT_ID_HEADER) == null) {
            e = new BizException(CommonErrorCode.MissingRequiredHeaderForFeignAuth, RXDOMAIN_ACCOUNT_ID_HEADER);
        }
        if (httpServletRequest.getHeader(RXDOMAIN_ACCOUNT_NAME_HEADER) == null) {
            e = new BizException(CommonErrorCode.MissingRequiredHeaderForFeignAuth, RXDOMAIN_ACCOUNT_NAME_HEADER);
        }
        if (e != null) {
            ((HttpServletResponse) response).setStatus(HttpStatus.BAD_REQUEST.value());
            response.setContentType("application/json");
            var buf = JsonUtils.toJson(e).getBytes(StandardCharsets.UTF_8);
            response.setContentLength(buf.length);
            try {
                new ByteArrayInputStream(buf).transferTo(response.getOutputStream());
            } catch (IOException exception) {
                // A failed write leaves the filter as an unchecked exception.
                throw new RuntimeException(exception);
            }
            return false;
        }
        return true;
    }

    /**
     * 放行
     */
    private boolean ignore(HttpServletRequest httpServletRequest) {
        // getRequestURI excludes the query string, so matching uses only the method and the path.
        var path = httpServletRequest.getRequestURI();
        var method = httpServletRequest.getMethod();
        var uri = new Uri(method, path);
        return Lists2.contains(AuthConstants.IGNORE_AUTH_BASE_URI, p -> p.match(uri));
    }

    /**
     * 允许匿名访问
     */
    private boolean allowAnonymous(HttpServletRequest httpServletRequest) {
        var path = httpServletRequest.getRequestURI();
        var method = httpServletRequest.getMethod();
        var uri = new Uri(method, path);
        return Lists2.contains(AuthConstants.ANONYMOUS_ALLOWED_BASE_URI, p -> p.match(uri));
    }
}
