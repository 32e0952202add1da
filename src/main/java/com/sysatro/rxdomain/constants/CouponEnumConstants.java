/*
 * Groups the coupon and card enums, each pairing a stored integer code with a Chinese display
 * label, plus two source id strings. Every enum except CouponFilterStatus has a fromValue that
 * scans values() in order. It returns the constant whose code equals the argument, or else a
 * per-enum default, so an unknown code never yields null. Most defaults are the code-0 constant,
 * but SendTraceStatus, VerifyChannelType and RedeemChannelType fall back elsewhere.
 * CouponFilterStatus instead holds inclusive code ranges for filtering.
 */
package com.sysatro.rxdomain.constants;

public class CouponEnumConstants {
    /**
     * These are plain public static fields, not final constants, so an assignment anywhere changes
     * the value every reader sees.
     */
    public static String ggsnBSourceId = "GGSN_B";
    public static String ggsnSSourceId = "GGSN_D";

    public enum CouponStatus {
        STATUS_NORMAL(0, "正常"),
        STATUS_STOP(1, "停用")
        ;

        /**
         * The fields are not final, but only the constructor assigns them and there are no
         * setters, so each constant's code stays fixed.
         */
        private int value;
        private String desc;

        private CouponStatus(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * The argument is a primitive int, so a caller passing a null Integer fails on unboxing
         * before the scan runs. Any unmatched code, such as 5, returns STATUS_NORMAL.
         */
        public static CouponStatus fromValue(int value) {
            for (CouponStatus couponStatus : CouponStatus.values()) {
                if (couponStatus.getValue() == value) {
                    return couponStatus;
                }
            }
            return CouponStatus.STATUS_NORMAL;
        }
    }

    public enum CouponCommonSelect {
        SELECT_NO(0, "否"),
        SELECT_YES(1, "是")
        ;

        private int value;
        private String desc;

        private CouponCommonSelect(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * This acts like a boolean: only code 1 gives SELECT_YES, and every other code, such as 2
         * or -1, reads as SELECT_NO.
         */
        public static CouponCommonSelect fromValue(int value) {
            for (CouponCommonSelect select : CouponCommonSelect.values()) {
                if (select.getValue() == value) {
                    return select;
                }
            }
            return CouponCommonSelect.SELECT_NO;
        }
    }

    /**
     * The constant names are lowercase, so name() and valueOf work with strings such as "not_used"
     * rather than upper-case forms.
     */
    public enum SendTraceStatus {
        not_used(0, "未使用"),
        using(1, "使用中"),
        used(2, "已使用"),
        expired(3, "已过期"),
        audit(4, "待审核"),
        invalid(9, "已作废"),
        wait_pay(10, "待付费"),
        refund(11, "已退款")
        ;

        private int value;
        private String desc;

        private SendTraceStatus(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Codes 5 to 8 and anything above 11 have no constant. Unlike most enums here, an
         * unmatched code maps to invalid (9) rather than to code 0; for example fromValue(6)
         * returns invalid.
         */
        public static SendTraceStatus fromValue(int value) {
            for (SendTraceStatus status : SendTraceStatus.values()) {
                if (status.getValue() == value) {
                    return status;
                }
            }
            return SendTraceStatus.invalid;
        }
    }

    /**
     * The codes are sparse (0, 60, 90), so a lookup such as fromValue(61) finds no match and
     * returns TYPE_COUPON.
     */
    public enum CardType {
        TYPE_COUPON(0, "优惠券"),
        TYPE_CHARGING_CARD(60, "充电卡"),
        TYPE_STORED_VALUE_CARD(90, "储值卡")
        ;
        private int value;
        private String desc;

        private CardType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        public static CardType fromValue(int value) {
            for (CardType cardType: CardType.values()) {
                if (cardType.getValue() == value) {
                    return cardType;
                }
            }
            return CardType.TYPE_COUPON;
        }
    }

    /**
     * The codes fall in two groups, 0 to 2 and 61 to 64. A value between them, such as 30, falls
     * back to TYPE_VOUCHER.
     */
    public enum CouponType {
        TYPE_VOUCHER(0, "代金券"),
        TYPE_GOODS_COUPON(1, "商品券"),
        TYPE_DISCOUNT_COUPON(2, "折扣券"),
        TYPE_CARD_30DAYS(61, "30日充电卡"),
        TYPE_CARD_SEASONAL(62, "季度充电卡"),
        TYPE_CARD_HALF_YEAR(63, "半年度充电卡"),
        TYPE_CARD_YEAR(64, "年度充电卡")
        ;

        private int value;
        private String desc;

        private CouponType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        public static CouponType fromValue(int value) {
            for (CouponType couponType: CouponType.values()) {
                if (couponType.getValue() == value) {
                    return couponType;
                }
            }
            return CouponType.TYPE_VOUCHER;
        }
    }

    public enum ValidityType {
        VALIDITY_FIXED_PERIOD(0, "固定时段"),
        VALIDITY_FIXED_DAY(1, "固定天数")
        ;

        private int value;
        private String desc;

        private ValidityType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * An unknown code is treated as a fixed period (0), not as a fixed number of days.
         */
        public static ValidityType fromValue(int value) {
            for (ValidityType validityType: ValidityType.values()) {
                if (validityType.getValue() == value) {
                    return validityType;
                }
            }
            return ValidityType.VALIDITY_FIXED_PERIOD;
        }
    }

    public enum CouponLimitedType {
        COUPON_UNLIMITED(0, "不受限"),
        COUPON_USED_TIMES_LIMIT(1, "受限于每日使用次数"),
        COUPON_USED_PERIOD_LIMIT(2, "受限于使用的时间段"),
        COUPON_NO_RESOURCE_LIMIT(3, "没有可用的资源，如金额/度数")
        ;

        private int value;
        private String desc;

        private CouponLimitedType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Any unmatched code, such as 4, comes back as COUPON_UNLIMITED, which is the same result
         * as an explicit 0.
         */
        public static CouponLimitedType fromValue(int value) {
            for (CouponLimitedType limitedType: CouponLimitedType.values()) {
                if (limitedType.getValue() == value) {
                    return limitedType;
                }
            }
            return CouponLimitedType.COUPON_UNLIMITED;
        }
    }

    public enum RegionScope {
        SCOPE_UNSPECIFIED(0, "未知"),
        SCOPE_STATION(1, "按站点"),
        SCOPE_CITY(2, "按地域")
        ;

        private int value;
        private String desc;

        private RegionScope(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * The fallback is the code-0 constant itself, so the result cannot tell an unknown code
         * such as 5 apart from an explicit 0. Callers that need that difference must compare the
         * raw code.
         */
        public static RegionScope fromValue(int value) {
            for (RegionScope scope: RegionScope.values()) {
                if (scope.getValue() == value) {
                    return scope;
                }
            }
            return RegionScope.SCOPE_UNSPECIFIED;
        }
    }

    public enum CouponRange {
        RANGE_COMMON_USE(0, "通用券"),
        RANGE_SERVICE_FEE(1, "服务费券"),
        RANGE_CHARGED_FEE(2, "充电费券")
        ;

        private int value;
        private String desc;

        private CouponRange(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * An unmatched code is read as RANGE_COMMON_USE (0).
         */
        public static CouponRange fromValue(int value) {
            for (CouponRange range: CouponRange.values()) {
                if (range.getValue() == value) {
                    return range;
                }
            }
            return CouponRange.RANGE_COMMON_USE;
        }
    }

    public enum VerifyChannelType {
        CHANNEL_OFFLINE(0, "线下"),
        CHANNEL_ONLINE(1, "线上"),
        CHANNEL_BACKGROUND(2, "后台")
        ;

        private int value;
        private String desc;

        private VerifyChannelType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * An unknown code, for example 3, is reported as CHANNEL_BACKGROUND (2), not as the code-0
         * offline channel.
         */
        public static VerifyChannelType fromValue(int value) {
            for (VerifyChannelType channelType: VerifyChannelType.values()) {
                if (channelType.getValue() == value) {
                    return channelType;
                }
            }
            return VerifyChannelType.CHANNEL_BACKGROUND;
        }
    }

    //站点可用，0:全站点可用，1:部分站点可用、2：部分门店不可用、3：自营站点可用
    public enum StationUsable {
        STATION_ALL_USABLE(0, "全站点可用"),
        STATION_PART_USABLE(1, "部分站点可用"),
        STATION_PART_DISABLE(2, "部分门店不可用"),
        STATION_PART_SELF_SUPPORT(3, "自营站点可用")
        ;

        private int value;
        private String desc;

        private StationUsable(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Any unmatched code, such as 4, becomes STATION_ALL_USABLE, the widest setting.
         */
        public static StationUsable fromValue(int value) {
            for (StationUsable usable: StationUsable.values()) {
                if (usable.getValue() == value) {
                    return usable;
                }
            }
            return StationUsable.STATION_ALL_USABLE;
        }
    }

    /**
     * 卡券状态筛选，对应状态值区间 [min, max]
     */
    public enum CouponFilterStatus {
        /**
         * The unused filter spans two codes, 0 and 1, while used and expired each cover a single
         * code (2 to 2, and 3 to 3).
         */
        unused(0, 1),
        used(2, 2),
        expired(3, 3)
        ;

        private int min;
        private int max;

        CouponFilterStatus(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        /**
         * Each constant is one shared instance, so these setters change the bounds that every
         * later reader of that constant sees within the same JVM.
         */
        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }
    }

    public enum RedeemType {
        REDEEM_OK(0, "正常核销"),
        REDEEM_CANCEL(1, "核销被取消"),
        REDEEM_RECTIFICATION(2, "核销被冲正"),
        REDEEM_RECHARGE(6, "充值"),
        REDEEM_ADJUST(9, "调整"),
        REDEEM_REFUND_SUSS(10, "退款成功"),
        REDEEM_REFUND_FAIL(11, "退款失败"),
        ;
        private int value;
        private String desc;

        RedeemType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * The codes skip 3 to 5 and 7 to 8. Unmatched codes such as 3 or 7 come back as REDEEM_OK.
         */
        public static RedeemType fromValue(int value) {
            for (RedeemType type: RedeemType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return REDEEM_OK;
        }
    }

    /**
     * These are the same codes 0 to 2 with the same labels as the first three RedeemType
     * constants. A RedeemType code of 6 or higher passed here falls back to REDEEM_STATUS_OK.
     */
    public enum RedeemStatus {
        REDEEM_STATUS_OK(0, "正常核销"),
        REDEEM_STATUS_CANCEL(1, "核销被取消"),
        REDEEM_STATUS_RECTIFICATION(2, "核销被冲正"),
        ;
        private int value;
        private String desc;

        RedeemStatus(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        public static RedeemStatus fromValue(int value) {
            for (RedeemStatus type: RedeemStatus.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return REDEEM_STATUS_OK;
        }
    }

    public enum RedeemChannelType {
        CHANNEL_STATION(0, "站点"),
        CHANNEL_ONLINE(1, "线上"),
        CHANNEL_MANUAL(2, "手工"),
        CHANNEL_THIRD_IMPORT(30, "三方导入")
        ;
        private int value;
        private String desc;

        RedeemChannelType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * The fallback is CHANNEL_MANUAL (2), not the code-0 station channel. For example,
         * fromValue(31) returns CHANNEL_MANUAL, and only an exact 30 gives CHANNEL_THIRD_IMPORT.
         */
        public static RedeemChannelType fromValue(int value) {
            for (RedeemChannelType type: RedeemChannelType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return CHANNEL_MANUAL;
        }
    }
}
