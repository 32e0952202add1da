/*
 * Enumerates source kinds, each constant carrying a fixed integer code that fromValue maps back to
 * a constant.
 */
package com.sysatro.rxdomain;

public enum SourceType {
    // 未指定来源
    UNSPECIFIED(0),
    // 微信小程序
    WECHAT_MINI_PROGRAM(1),
    // 网页
    WEB(2),
    // 第三方合作方
    PARTNER(3),
    DHFORCE_INTELLIGENCE(4);

    SourceType(int value) {
        this.value = value;
    }

    /**
     * Scans all constants in turn; an unknown code such as 7 falls back to UNSPECIFIED instead of
     * failing.
     */
    public static SourceType fromValue(int sourceType) {
        for (SourceType type : SourceType.values()) {
            if (type.getValue() == sourceType) {
                return type;
            }
        }

        return UNSPECIFIED;
    }

    public int getValue() {
        return value;
    }

    private final int value;
}
