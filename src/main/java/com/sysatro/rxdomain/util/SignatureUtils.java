/*
 * Builds a request signature string by concatenating the request parts.
 */
package com.sysatro.rxdomain.util;

import org.apache.commons.lang3.StringUtils;

public class SignatureUtils {

    /**
     * Parts are joined in the order path, method, body, authorization, timestamp, with no
     * separator; null parts add nothing.
     */
    public static String newSignature(String timestamp, String urlPath, String method, String body, String authorization) {
        // 构建签名字符串
        return StringUtils.join(urlPath, method, body, authorization, timestamp);
    }

}
