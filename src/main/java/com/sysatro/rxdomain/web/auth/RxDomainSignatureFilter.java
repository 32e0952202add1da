/*
 * A filter whose doFilter has an empty body: it neither writes a response nor calls the chain, so
 * a request that reaches it goes no further.
 */
package com.sysatro.rxdomain.web.auth;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.web.filter.GenericFilterBean;

public class RxDomainSignatureFilter extends GenericFilterBean {

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {

    }
}
