package com.sysatro.rxdomain.core.logx;

import java.util.UUID;

public class TraceIdUtils {

    /**
     * Creates a new trace ID.
     * 
     * @return a new trace ID.
     */
    public static String createTraceId() {
        // A random UUID with its hyphens removed, so it is always 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

}
