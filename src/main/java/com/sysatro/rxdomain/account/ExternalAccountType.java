package com.sysatro.rxdomain.account;

public enum ExternalAccountType {
    // 未指定
    UNSPECIFIED(0),
    // 微信小程序
    WECHAT_MINI_PROGRAM(1),
    // 第三方合作方
    PARTNER(2);

    ExternalAccountType(int value) {
        this.value = value;
    }

    /**
     * Unknown values fall back to UNSPECIFIED, so the result is never null.
     */
    public static ExternalAccountType fromValue(int accountType) {
        for (ExternalAccountType type : ExternalAccountType.values()) {
            if (type.getValue() == accountType) {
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
