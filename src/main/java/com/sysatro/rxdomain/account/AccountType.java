package com.sysatro.rxdomain.account;

public enum AccountType {
    // 未指定
    UNSPECIFIED(0),
    // C端用户
    CONSUMER(1),
    // 匿名用户
    ANONYMOUS(2);

    AccountType(int value) {
        this.value = value;
    }

    /**
     * Unknown values fall back to UNSPECIFIED, so the result is never null.
     */
    public static AccountType fromValue(int accountType) {
        for (AccountType type : AccountType.values()) {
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
