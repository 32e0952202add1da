/*
 * Checks a signed request before it reaches the controller. The whole body is read, and the
 * timestamp header must be numeric and no older than five minutes. The signature header, decrypted
 * with the configured key and the nonce header, must equal a signature recomputed from the
 * timestamp, URI, method, body and Authorization header. Any failure is thrown as a BizException
 * rather than written to the response. Reading consumes the body, so the request is passed on
 * wrapped in BodyRequest, which serves the same body again.
 */
package com.sysatro.rxdomain.web.auth;

import com.sysatro.rxdomain.core.model.BizException;
import com.sysatro.rxdomain.error.CommonErrorCode;
import com.sysatro.rxdomain.util.AesUtils;
import com.sysatro.rxdomain.util.SignatureUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Objects;

import javax.servlet.FilterChain;
import javax.servlet.ReadListener;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.filter.GenericFilterBean;
import org.springframework.web.util.WebUtils;

public class RxDomainSignatureValidateFilter extends GenericFilterBean {

    private final String secretKey;

    public RxDomainSignatureValidateFilter(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        var req = (HttpServletRequest) request;
        var uri = req.getRequestURI();
        var method = req.getMethod();
        var signature = req.getHeader("signature");
        var timestamp = req.getHeader("timestamp");
        // The Authorization header serves as the client id in the signature input.
        var clientId = req.getHeader("Authorization");
        var nonce = req.getHeader("nonce");
        var jsonWriter = new StringWriter();
        req.getReader().transferTo(jsonWriter);
        // isNumeric is false for a null or empty header, so a missing timestamp is reported as
        // InvalidSignature, not as a timeout.
        if (!StringUtils.isNumeric(timestamp)) throw new BizException(CommonErrorCode.InvalidSignature);
        // A numeric string beyond the int range throws NumberFormatException here.
        var requestTimestamp = Integer.parseInt(timestamp);
        var now = LocalDateTime.now();
        // Epoch seconds five minutes ago. With now at 1,000,000 s, prev5 is 999,700, so 999,699 is
        // rejected and 999,700 passes. Future timestamps are not bounded here.
        var prev5 = now.minusMinutes(5).atZone(ZoneId.systemDefault()).toEpochSecond();
        if (requestTimestamp < prev5) throw new BizException(CommonErrorCode.RequestTimeout);
        var decryptedSignature = AesUtils.decryptECB256(signature, this.secretKey, nonce);
        var body = jsonWriter.getBuffer().toString();
        var newSignature = SignatureUtils.newSignature(timestamp, uri, method, body, clientId);
        if (!decryptedSignature.equals(newSignature)) throw new BizException(CommonErrorCode.InvalidSignature);
        chain.doFilter(new BodyRequest(req, body), response);
    }

    /**
     * The request as it came, with the body that was read above served again to the controller.
     */
    private static class BodyRequest extends HttpServletRequestWrapper {
        private final String body;

        BodyRequest(HttpServletRequest request, String body) {
            super(request);
            this.body = body;
        }

        @Override
        public BufferedReader getReader() {
            // Each call returns a fresh reader, so downstream code can read the body more than
            // once.
            return new BufferedReader(new StringReader(body));
        }

        @Override
        public ServletInputStream getInputStream() {
            // Re-encodes the decoded body with the request's charset, or with WebUtils' default
            // when none is set.
            var in = new ByteArrayInputStream(body.getBytes(Charset.forName(
                    Objects.requireNonNullElse(getCharacterEncoding(), WebUtils.DEFAULT_CHARACTER_ENCODING))));
            return new ServletInputStream() {
                @Override
                public boolean isFinished() {
                    return in.available() == 0;
                }

                @Override
                public boolean isReady() {
                    return true;
                }

                @Override
                public void setReadListener(ReadListener readListener) {
                    // Only blocking reads are supported, and registering a read listener is
                    // refused.
                    throw new UnsupportedOperationException();
                }

                @Override
                public int read() {
                    return in.read();
                }
            };
        }
    }
}
