/*
 * Error codes shared across services. Each value is an offset from COMMON_BIZ_CODE, and each
 * message is a template whose %s slots are filled from arguments. For example, HttpRequestFailed
 * takes a status and a request. Callers reach the codes through the ErrorCode interface, for
 * example new BizException(CommonErrorCode.TransDataErr).
 */
package com.sysatro.rxdomain.error;

import static com.sysatro.rxdomain.error.Constants.COMMON_BIZ_CODE;

public enum CommonErrorCode implements ErrorCode {

    /**
     * Offsets run from 1 to 8 in declaration order. Two constants with the same offset would
     * produce the same numeric code.
     */
    TransDataErr(COMMON_BIZ_CODE + 1, "数据转换失败"),
    HttpRequestFailed(COMMON_BIZ_CODE + 2, "HTTP请求失败, status: %s, request: %s"),
    SmsSentFailed(COMMON_BIZ_CODE + 3, "短信发送失败, code: %s, message: %s"),
    MissingRequiredHeaderForFeignAuth(COMMON_BIZ_CODE + 4, "缺少必需的请求头: %s"),
    InvalidToken(COMMON_BIZ_CODE + 5, "无效的token"),
    TokenExpired(COMMON_BIZ_CODE + 6, "token已过期"),
    RequestTimeout(COMMON_BIZ_CODE + 7, "请求已超时"),
    InvalidSignature(COMMON_BIZ_CODE + 8, "签名无效");

    private final int value;
    private final String message;

    CommonErrorCode(int value, String message) {
        this.value = value;
        this.message = message;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
