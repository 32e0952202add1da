/*
 * Converts a UUID to its 32-character form without hyphens, and parses that form back.
 */
package com.sysatro.rxdomain.util;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class UUIdConverter {
    public static String replaceHyphenWithEmptyChar(UUID transactionId) {
        return transactionId.toString().replaceAll("-", "");
    }

    /**
     * Hyphens go back after characters 8, 12, 16 and 20. Input shorter than 20 characters makes
     * substring throw, and a malformed result makes UUID.fromString throw.
     */
    public static UUID fromHyphenRemovedString(String outTradeNo) {
        // 计算准备再次插入横杠的位置
        String actualId = StringUtils.joinWith("-",
                outTradeNo.substring(0, 8),
                outTradeNo.substring(8, 12),
                outTradeNo.substring(12, 16),
                outTradeNo.substring(16, 20),
                outTradeNo.substring(20)
                );
        // 判断并还原id UUID字符串
        return UUID.fromString(actualId);
    }
}
