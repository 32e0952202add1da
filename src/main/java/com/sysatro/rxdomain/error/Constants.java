/*
 * Holds one int base code per business domain. These are compile-time constants, so they are
 * inlined into any class that reads them, and changing one needs those classes recompiled.
 */
package com.sysatro.rxdomain.error;

/**
 * Base codes per domain, spaced 1000 apart from 1000 to 22000 but not listed in numeric order, so
 * scan every entry before choosing a new base.
 */
public class Constants {

    public static final int TICKET_BIZ_CODE = 6000;
    public static final int TXN_BIZ_CODE = 5000;
    public static final int ORDER_BIZ_CODE = 7000;
    public static final int WALLET_BIZ_CODE = 8000;
    public static final int CMS_BIZ_CODE = 3000;
    public static final int STATION_BIZ_CODE = 4000;
    public static final int COMMON_BIZ_CODE = 1000;
    /**
     * Neither 2000 nor 9000 is used by any entry here, so the series jumps from 8000 to 10000.
     */
    public static final int WECHAT_PAY_BIZ_CODE = 10000;
    public static final int DEVICE_BIZ_CODE = 11000;
    public static final int SYSTEM_BIZ_CODE = 12000;
    public static final int WEB_BIZ_CODE = 13000;
    public static final int COUPON_BIZ_CODE = 14000;
    public static final int PROMOTE_BIZ_CODE = 15000;
    public static final int STMT_BIZ_CODE = 16000;
    public static final int NTY_BIZ_CODE = 17000;
    public static final int DISPATCH_BIZ_CODE = 18000;
    public static final int INVOICE_BIZ_CODE = 19000;
    public static final int OMOBILE_BIZ_CODE = 20000;
    public static final int SETTLEMENT_BIZ_CODE = 21000;
    public static final int DOMESTIC_SETTLEMENT_BIZ_CODE = 22000;

}
