/*
 * Groups the order domain's coded enums and one fee limit as nested members of a holder class.
 * Each enum pairs an int code with a Chinese description, and most offer a static fromValue that
 * scans values() in declaration order and returns the first constant whose code equals the
 * argument. When nothing matches, these lookups fall back to a designated default constant instead
 * of returning null or throwing. Lookups taking an Integer check for null first, and
 * OrderStopReason and OrderSubStopReason return a different default for null than for an unknown
 * code. Some enums expose the code through getValue and others through getCode.
 */
package com.sysatro.rxdomain.constants;

import java.util.Objects;

/**
 * Has no instance members; it serves only as a namespace for the nested enums and the static fee
 * limit.
 */
public class OrderEnumConstants {

    /**
     * 免密最大金额
     */
    public static Integer MAX_FREE_PASSWORD_FEE = 30000;

    /**
     * 订单类型枚举
     */
    public enum OrderType {

        /**
         * Code 0 is also the fallback of fromValue, so a result of ORDER_UNSPECIFIED may mean
         * either an explicit 0 or an unrecognized code.
         */
        ORDER_UNSPECIFIED(0, "未知"),
        ORDER_V2V(1, "v2v订单"),
        ORDER_V2G(2, "v2G订单");

        /**
         * 枚举值
         */
        private final int value;

        /**
         * 描述信息
         */
        private final String message;

        OrderType(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * 根据特定值找到匹配的枚举值
         *
         * @param orderType 订单类型值
         * @return 订单类型
         */
        public static OrderType fromValue(int orderType) {
            // Linear scan over the three constants: fromValue(2) returns ORDER_V2G, while
            // fromValue(5) matches nothing and falls through to ORDER_UNSPECIFIED.
            for (OrderType type : OrderType.values()) {
                if (type.value == orderType) {
                    return type;
                }
            }

            // 找不到直接返回不存在
            return ORDER_UNSPECIFIED;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 订单支付模式
     */
    public enum OrderPayType {

        PAY_TYPE_UNSPECIFIED(0, "未知"),
        PAY_TYPE_WALLET(1, "余额支付"),
        /**
         * Code 2 also works as a group marker in the two-argument fromValue, where a non-null sub
         * pay type can replace it.
         */
        PAY_TYPE_BLOCK(2, "充电卡(金额)支付--暂时不使用"),
        PAY_TYPE_FACE(3, "刷脸支付"),
        PAY_TYPE_MINI_FREE_PASSWORD(4, "微信分免密支付"),
        PAY_TYPE_PRE_FEE(5, "预支付"),
        PAY_TYPE_PARTNER(6, "合作方代为处理支付"),
        PAY_TYPE_CHARGING_CARD(7, "充电卡支付");

        /**
         * 枚举值
         */
        private final int value;

        /**
         * 描述信息
         */
        private final String message;

        OrderPayType(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * 根据特定值找到匹配的枚举值
         *
         * @param payType 支付类型
         * @return 支付类型
         */
        public static OrderPayType fromValue(int payType) {
            // Single-code lookup; the two-argument overload also calls it to resolve a sub pay
            // type.
            for (OrderPayType type : OrderPayType.values()) {
                if (type.value == payType) {
                    return type;
                }
            }

            // 找不到直接返回不存在
            return PAY_TYPE_UNSPECIFIED;
        }

        // payType + subpayType 组装成支付类型
        public static OrderPayType fromValue(int payType, Integer subPayType) {
            // The charging-card check below does not depend on the loop variable, so when it
            // applies it returns on the first iteration; otherwise the loop is a plain code match
            // that ignores subPayType.
            for (OrderPayType type : OrderPayType.values()) {
                // 对于充电卡特殊处理
                if(!Objects.isNull(subPayType) && payType == PAY_TYPE_BLOCK.getValue()){
                    // A sub type of 0 keeps the card-block type itself, so (2, 0) returns
                    // PAY_TYPE_BLOCK; unboxing subPayType here is guarded by the null check above.
                    if(subPayType == PAY_TYPE_UNSPECIFIED.value){
                        return PAY_TYPE_BLOCK;
                    }
                    // Any other sub type is resolved as a full pay-type code: (2, 7) returns
                    // PAY_TYPE_CHARGING_CARD, and an unknown sub type such as (2, 99) returns
                    // PAY_TYPE_UNSPECIFIED.
                    return fromValue(subPayType);
                }
                if (type.value == payType) {
                    return type;
                }
            }

            // 找不到直接返回不存在
            return PAY_TYPE_UNSPECIFIED;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 订单充电控制类型
     */
    public enum OrderChargedBasicType {

        BASIC_UNSPECIFIED(0, "未知"),
        BASIC_SOC(1, "按充电比率"),
        BASIC_FEE(2, "按金额充电"),
        BASIC_TIME(3, "按时间充电");

        /**
         * 枚举值
         */
        private final int value;

        /**
         * 描述信息
         */
        private final String message;

        OrderChargedBasicType(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * 根据特定值找到匹配的枚举值
         *
         * @param chargedBasicType 充电控制类型
         * @return 充电控制类型
         */
        public static OrderChargedBasicType fromValue(Integer chargedBasicType) {

            // Null is handled first because the comparison in the loop unboxes the argument, which
            // would throw a NullPointerException on null.
            if (Objects.isNull(chargedBasicType)) {
                return BASIC_UNSPECIFIED;
            }

            for (OrderChargedBasicType type : OrderChargedBasicType.values()) {
                if (type.value == chargedBasicType) {
                    return type;
                }
            }

            // 找不到直接返回不存在
            return BASIC_UNSPECIFIED;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 订单状态枚举
     */
    public enum OrderStatus {

        /**
         * UNSPECIFIED uses -1 because 0 belongs to ORDER_CREATED; fromValue returns it both for
         * null and for an unknown code.
         */
        UNSPECIFIED(-1, "未知"),
        ORDER_CREATED(0, "创建"),
        ORDER_RE_FEE(1, "预支付"),
        ORDER_WAITING_DISPATCH(2, "等待调度"),
        ORDER_LINE_UP(3, "排队中"),
        ORDER_WAITING_READY(4, "等待设备就绪"),
        ORDER_CHARGING(5, "充电中"),
        ORDER_WAITING_FINISH(6, "等待设备结束"),
        ORDER_WAITING_PAYMENT(7, "待支付"),
        /**
         * Declaration order differs from code order: codes 49 to 51 are declared before codes 8
         * and 9, so ordinal() and compareTo follow this listing, not the numeric codes.
         */
        ORDER_CANCEL(49, "已取消"),
        ORDER_FINISH(50, "已完成"),
        ORDER_EXCEPTION(51, "订单异常"),
        ORDER_PENDING_COMPLETE(8, "等待结束中"),
        ORDER_RESERVED(9,"预约中");


        private final int value;
        private final String message;

        OrderStatus(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * 根据订单状态值找到匹配的枚举值
         *
         * @param status 订单状态
         * @return 订单状态
         */
        public static OrderStatus fromValue(Integer status) {
            // Guarding null avoids unboxing it in the comparison; fromValue(null) and
            // fromValue(10) both return UNSPECIFIED, while fromValue(5) returns ORDER_CHARGING.
            if (Objects.isNull(status)) {
                return UNSPECIFIED;
            }
            for (OrderStatus orderStatus : OrderStatus.values()) {
                if (orderStatus.value == status) {
                    return orderStatus;
                }
            }
            return UNSPECIFIED;
        }

        /**
         * Only ORDER_FINISH counts as success; ORDER_CANCEL, ORDER_EXCEPTION and every other
         * status return false.
         */
        public boolean isSuccess() {
            return this == OrderStatus.ORDER_FINISH;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 订单支付状态枚举
     */
    public enum OrderPayStatus {
        /**
         * No lookup method is defined for this enum; it exposes only the code and description.
         */
        PAY_UNSPECIFIED(0, "未知"),
        PAY_UNPAID(1, "未支付"),
        PAY_PAID(2, "已支付");

        private final int value;
        private final String message;

        OrderPayStatus(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 用户/设备停止原因枚举类
     */
    public enum OrderStopReason {
        /**
         * Code -1 marks a missing reason: fromValue returns it for null, whereas an unrecognized
         * code yields STOP_UNSPECIFIED.
         */
        STOP_NO_DATA(-1, ""),
        STOP_UNSPECIFIED(0, "未知"),
        STOP_MAN_MADE(1, "用户C端手动终止"),
        STOP_DEVICE(2, "设备端终止"),
        STOP_MEET_EXPECTATIONS(3, "符合用户设定（按金额/按soc）终止"),
        STOP_BALANCE(4, "金额不足终止"),
        STOP_NO_SIGNAL(5, "无信号终止"),
        STOP_NO_DISPATCH_EXP(6, "调度异常终止"),
        STOP_DISPATCH_CANCEL(7, "调度取消"),
        STOP_NO_PLATFORM(8, "平台端终止"),
        STOP_NO_DISPATCH(9, "调度终止"),
        STOP_NO_CHARGING_CARD(10, "充电卡余额不足终止"),

        /**
         * The lone semicolon ends the constant list after the trailing comma, so new constants go
         * above it, each followed by a comma.
         */
        ;
        private final int value;
        private final String message;

        OrderStopReason(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * 根据stopReasonCode-》OrderStopReason Enum
         *
         * @param status 停止原因值
         * @return 停止原因
         */
        public static OrderStopReason fromValue(Integer status) {
            // fromValue(null) gives STOP_NO_DATA, fromValue(3) gives STOP_MEET_EXPECTATIONS, and
            // fromValue(42) gives STOP_UNSPECIFIED.
            if (Objects.isNull(status)) {
                return STOP_NO_DATA;
            }
            for (OrderStopReason stopReason : OrderStopReason.values()) {
                if (stopReason.value == status) {
                    return stopReason;
                }
            }
            return STOP_UNSPECIFIED;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 订单优惠券绑定状态
     */
    public enum OrderCouponStatus {
        /**
         * Like OrderPayStatus, this enum has no lookup method; only the codes 0 to 3 are defined.
         */
        COUPON_STATUS_UNSPECIFIED(0, "未知"),
        COUPON_STATUS_BIND(1, "绑定"),
        COUPON_STATUS_USED(2, "使用"),
        COUPON_STATUS_FREE(3, "释放"),

        ;

        private final int value;
        private final String message;

        OrderCouponStatus(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 用户/设备停止原因详细枚举类
     */
    public enum OrderSubStopReason {
        /**
         * As in OrderStopReason, fromValue returns this -1 constant for a null code and
         * REASON_NONE (0) for an unrecognized one.
         */
        REASON_NO_DATA(-1, ""),
        REASON_NONE(0, "未知"),
        REASON_MPS_PSD(1, "MPS车端home键中止"),
        REASON_RX_CLOUD_CMD(2, "平台端中止"),
        REASON_PCU_END_V2V(3, "MPS PCU中止"),
        REASON_CONSUMER_VEH_SOC_OK(4, "满足客户车辆soc终止"),
        REASON_MPS_SOC_LOW(5, "MPS电池SOC过低"),
        REASON_MPS_VOLT_LOW(6, "MPS电池电压过低"),
        REASON_MPS_CELL_TMPT_HIGH(7, "MPS电池单体温度过高"),
        REASON_MPS_CELL_VOLT_LOW(8, "MPS电池单体电压过低"),
        REASON_MPS_HV_OFF(9, "MPS高压下电"),
        REASON_MPS_PCU_FLT(10, "MPS PCU故障"),
        REASON_MPS_ESS_FLT_LVL3(11, "MPS电池3级故障"),
        REASON_MPS_FLT_END_V2V_BY_RDM(12, "MPS RDM监控到故障"),
        REASON_MPS_PCU_TMPT_HI(13, "MPS功率模块温度过高"),
        REASON_MPS_TBOX_LOS_COMM_TO_CLOUD(14, "tbox与云端通信丢失"),
        REASON_MPS_CUST_BMS_FLT(15, "客户车端BMS停止"),

        /**
         * Codes are not contiguous: 1 to 15, then 119 to 124 and 169 to 171; a gap code such as 16
         * or 150 resolves to REASON_NONE.
         */
        REASON_DISPATCH_TIME_OUT(119,"MPS指令上报超时异常"),
        REASON_DISPATCH_BASE_FAIL(120, "调度错误基线"),
        REASON_DISPATCH_MATE_DEVICE_FAIL(121, "调度匹配设备信息失败"),
        REASON_DISPATCH_CHECK_SPACE_FAIL(122, "调度校验车位信息失败"),
        REASON_DISPATCH_NOT_SUPPORTER_FAIL(123, "调度没有匹配到运营人员失败"),
        REASON_DISPATCH_MPS_MASTER_FAIL(124, "调度底层算法失败"),
        REASON_DISPATCH_CANCEL_ORDER(169,"调度侧取消订单"),
        REASON_DISPATCH_V2G_NO_AVAILABLE_MPS(170,"调度底层V2G无可用MPS"),
        REASON_DISPATCH_V2G_NO_AVAILABLE_CONNECTOR(171,"调度底层V2G无枪口可用"),

        ;

        /**
         * These fields are not declared final, but only the constructor assigns them.
         */
        private int value;
        private String message;

        OrderSubStopReason(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * fromValue(null) returns REASON_NO_DATA, fromValue(170) returns
         * REASON_DISPATCH_V2G_NO_AVAILABLE_MPS, and any code with no matching constant returns
         * REASON_NONE.
         */
        public static OrderSubStopReason fromValue(Integer value) {
            if (Objects.isNull(value)) {
                return REASON_NO_DATA;
            }
            for (OrderSubStopReason item : OrderSubStopReason.values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return REASON_NONE;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 订单开票控制类型
     */
    public enum OrderInvoiceStatus {

        /**
         * Code 0 doubles as the fallback, so an unknown code reads as not yet invoiced rather than
         * as an error; for example fromValue(4) returns INVOICE_UNSPECIFIC.
         */
        INVOICE_UNSPECIFIC(0, "未开票"),
        INVOICE_PROCESSING(1, "开票中"),
        INVOICE_SUCCESS(2, "开票成功"),
        INVOICE_FAILED(3, "开票失败");

        /**
         * 枚举值
         */
        private final int code;

        /**
         * 描述信息
         */
        private final String message;

        OrderInvoiceStatus(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * 根据特定值找到匹配的枚举值
         *
         * @param status 开票控制类型
         * @return 订单开票控制类型
         */
        public static OrderInvoiceStatus fromValue(int status) {
            for (OrderInvoiceStatus type : OrderInvoiceStatus.values()) {
                if (type.code == status) {
                    return type;
                }
            }
            // 找不到直接返回不存在
            return INVOICE_UNSPECIFIC;
        }

        /**
         * This enum and the two after it expose their code through getCode instead of getValue.
         */
        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 订单来源类型
     */
    public enum OrderSourceType {

        /**
         * Code 0 is also the fallback of fromValue, so only code 1 maps to PARTNER.
         */
        UNSPECIFIED(0, "未知"),
        PARTNER(1, "合作方");

        /**
         * 枚举值
         */
        private final int code;

        /**
         * 描述信息
         */
        private final String message;

        OrderSourceType(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * 根据特定值找到匹配的枚举值
         *
         * @param status 订单来源类型
         * @return 订单来源类型
         */
        public static OrderSourceType fromValue(int status) {
            // fromValue(1) returns PARTNER; every code other than 1 returns UNSPECIFIED.
            for (OrderSourceType type : OrderSourceType.values()) {
                if (type.code == status) {
                    return type;
                }
            }
            // 找不到直接返回不存在
            return UNSPECIFIED;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 订单结算类型
     */
    public enum OrderSettlementType {

        UNSPECIFIED(0, "未知"),
        RXLIGHT(1, "RxLight 代结算"),
        PARTNER(2, "合作方自行结算");

        /**
         * 枚举值
         */
        private final int code;
        /**
         * 描述信息
         */
        private final String message;

        OrderSettlementType(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * 根据特定值找到匹配的枚举值
         *
         * @param status 订单结算类型
         * @return 订单结算类型
         */
        public static OrderSettlementType fromValue(int status) {
            // fromValue(2) returns PARTNER, a constant distinct from OrderSourceType.PARTNER,
            // which carries code 1; unknown codes return UNSPECIFIED.
            for (OrderSettlementType type : OrderSettlementType.values()) {
                if (type.code == status) {
                    return type;
                }
            }
            // 找不到直接返回不存在
            return UNSPECIFIED;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }


}
