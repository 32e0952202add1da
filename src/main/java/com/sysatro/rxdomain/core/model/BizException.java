/*
 * A runtime exception that carries a numeric business code next to its message. It is built either
 * from an ErrorCode plus format arguments or from a raw code and message.
 */
package com.sysatro.rxdomain.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sysatro.rxdomain.error.ErrorCode;
import com.sysatro.rxdomain.util.JsonUtils;

import lombok.Getter;

/**
 * 业务异常；JSON form (and toString) is {"code":..,"message":..}.
 */
@Getter
@JsonIgnoreProperties({"stackTrace", "cause", "suppressed", "localizedMessage"})
public class BizException extends RuntimeException {

    private final int code;

    public BizException(ErrorCode errorCode, Object... args) {
        this(errorCode.getValue(), errorCode.getFullMessage(args));
    }

    public BizException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        // If serialization fails, JsonUtils logs the error and returns "", so toString then gives
        // an empty string instead of throwing.
        return JsonUtils.toJson(this);
    }
}
