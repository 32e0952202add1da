/*
 * Holds one RxDomainToken per thread; remove clears the slot so a pooled thread does not pass the
 * token on to its next task.
 */
package com.sysatro.rxdomain.web.auth;

public class RxDomainTokenHolder {
    private static final ThreadLocal<RxDomainToken> LOCAL = new ThreadLocal<>();

    public static void set(RxDomainToken token) {
        LOCAL.set(token);
    }

    public static RxDomainToken get() {
        return LOCAL.get();
    }

    public static void remove() {
        if (LOCAL.get() != null) {
            LOCAL.remove();
        }
    }
}
