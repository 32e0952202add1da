package com.sysatro.rxdomain;

public class Constants {

    /**
     * Tokens of the default pool are stored without a pool suffix.
     */
    public static final Long DEFAULT_POOL_ID = 0L;
}
