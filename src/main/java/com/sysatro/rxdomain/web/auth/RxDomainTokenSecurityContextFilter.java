/*
 * Servlet filter that turns each request's Authorization header into the Authentication seen
 * through SecurityContextHolder. Ignored requests skip all checks, and anonymous-allowed requests
 * sent without a header get RxDomainToken.ANONYMOUS. Every other request must carry a Bearer JWT
 * that verifies, has not expired and still has an entry in the TokenStore; the stored token, not
 * the parsed one, is installed. A rejection writes a 400 JSON body from the BizException and stops
 * the chain; once checks pass, the context is cleared in a finally block.
 */
package com.sysatro.rxdomain.web.auth;

import com.sysatro.rxdomain.Uri;
import com.sysatro.rxdomain.core.model.BizException;
import com.sysatro.rxdomain.error.CommonErrorCode;
import com.sysatro.rxdomain.lang.Lists2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.GenericFilterBean;

/**
 * 将不同渠道授权信息进行统一，确保业务端获取到{@link SecurityContextHolder#getContext()}获取到的是{@link RxDomainToken}。
 */
public class RxDomainTokenSecurityContextFilter extends GenericFilterBean {
    private final TokenStore tokenStore;

    public RxDomainTokenSecurityContextFilter(TokenStore tokenStore) {
        this.tokenStore = tokenStore;
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        // With ENV set to dev every check is skipped and no Authentication is installed.
        if (StringUtils.equals(System.getenv("ENV"), "dev")) {
            chain.doFilter(request, response);
            return;
        }

        HttpServletRequest httpServletRequest = (HttpServletRequest) request;

        String authorization = httpServletRequest.getHeader("Authorization");
        boolean allowAnonymous = anonymousAllowed(httpServletRequest);

        // && binds tighter than ||: ignored paths pass, while anonymous-allowed paths pass only
        // without a header; an anonymous-allowed request that does send a header falls through to
        // full verification and can be rejected.
        if (isIgnore(httpServletRequest) || allowAnonymous && StringUtils.isBlank(authorization)) {
            // 鉴权跳过逻辑
            if (allowAnonymous) {
                SecurityContext securityContext = SecurityContextHolder.createEmptyContext();

                securityContext.setAuthentication(RxDomainToken.ANONYMOUS);

                SecurityContextHolder.setContext(securityContext);
            }
            try {
                chain.doFilter(request, response);
            } finally {
                // Cleared in finally so the thread does not carry this request's context into the
                // next one.
                SecurityContextHolder.clearContext();
            }
            return;
        }

        // Reaching here means the path needs a token, so a missing header is rejected as
        // InvalidToken.
        if (StringUtils.isBlank(authorization)) {
            injectException((HttpServletResponse) response, new BizException(CommonErrorCode.InvalidToken));
            return;
        }

        RxDomainToken rxDomainToken = null;
        try {
            rxDomainToken = RxDomainToken.fromJwtToken(authorization);
        } catch (BizException e) {
            injectException((HttpServletResponse) response, e);
            return;
        } catch (RuntimeException e) {
            // A signed token without the expected claims
            injectException((HttpServletResponse) response, new BizException(CommonErrorCode.InvalidToken));
            return;
        }

        if (rxDomainToken == null || rxDomainToken.isExpired()) {
            injectException((HttpServletResponse) response, new BizException(CommonErrorCode.TokenExpired));
            return;
        } else {
            // A token absent from the store, for example after deleteTokenByAccountName, is
            // rejected as expired even when its signature and expireTime pass.
            Optional<RxDomainToken> option =
                    tokenStore.getTokenByAccountName(rxDomainToken.getAccountName(), rxDomainToken.getAccountType(), rxDomainToken.getPoolId());
            if (option.isEmpty()) {
                injectException((HttpServletResponse) response, new BizException(CommonErrorCode.TokenExpired));
                return;
            } else {
                // The installed token's fields come from the store entry rather than from the
                // claims just parsed.
                RxDomainToken token = option.get();

                SecurityContext securityContext = SecurityContextHolder.getContextHolderStrategy().createEmptyContext();

                securityContext.setAuthentication(token);

                SecurityContextHolder.setContext(securityContext);
            }
        }

        try {
            chain.doFilter(request, response);
        } finally {
            SecurityContextHolder.clearContext();
        }
    }

    private void injectException(HttpServletResponse httpServletResponse, BizException e) throws IOException {
        // Both invalid and expired tokens answer 400; the content length is counted in UTF-8 bytes
        // to match the character encoding set below.
        String json = e.toString();
        httpServletResponse.setStatus(HttpStatus.BAD_REQUEST.value());
        httpServletResponse.setContentLength(json.getBytes(StandardCharsets.UTF_8).length);
        httpServletResponse.setContentType("application/json");
        httpServletResponse.setCharacterEncoding(StandardCharsets.UTF_8.displayName());
        httpServletResponse.getWriter().write(json);
    }

    /**
     * 鉴权忽略列表
     */
    private boolean isIgnore(HttpServletRequest servletRequest) {
        String path = servletRequest.getRequestURI();
        String method = servletRequest.getMethod();
        Uri uri = new Uri(method, path);
        // Matches the HTTP method plus the request URI, which excludes the query string, against
        // each entry of AuthConstants.IGNORE_AUTH_BIZ_URI.
        return Lists2.contains(AuthConstants.IGNORE_AUTH_BIZ_URI, url -> url.match(uri));
    }

    /**
     * 是否允许匿名用户访问
     *
     * @return 是否允许匿名用户访问，默认不允许。
     */
    private boolean anonymousAllowed(HttpServletRequest servletRequest) {
        String path = servletRequest.getRequestURI();
        String method = servletRequest.getMethod();
        Uri uri = new Uri(method, path);

        return Lists2.contains(AuthConstants.ANONYMOUS_ALLOWED_BIZ_URI, url -> url.match(uri));
    }
}
