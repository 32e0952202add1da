/*
 * Collects the shared string constants for Kafka topic names, event-type tags and group ids, plus
 * three enums that pair an integer code with a Chinese description. All fields are static final,
 * so there is no mutable state and no call order to respect. CommonMessageType and
 * DispatchNtyStatus turn a received integer back into a constant through fromValue, a linear scan
 * over values() that falls back to a default when nothing matches; UnifyStatusType has no such
 * lookup.
 */
package com.sysatro.rxdomain.constants;

import lombok.Getter;

/**
 * KafkaTopic的常量定义
 */
public class KafkaConstants {
    /**
     * The topic string drops the _TOPIC suffix that the constant name carries, unlike most topics
     * below, so searching by the literal and by the field name give different hits.
     */
    public static final String TRANSACTION_STATUS_CHANGE_TOPIC = "TRANSACTION_STATUS_CHANGE";

    public static final String ORDER_TO_TRANSACTION_TOPIC = "ORDER_TO_TRANSACTION_TOPIC";
    public static final String ORDER_TO_DISPATCH_TOPIC = "ORDER_TO_DISPATCH_TOPIC";
    public static final String DISPATCH_TO_ORDER_TOPIC = "DISPATCH_TO_ORDER_TOPIC";
    public static final String DISPATCH_TO_DEVICE_TOPIC = "DISPATCH_TO_DEVICE_TOPIC";
    public static final String DEVICE_TO_DISPATCH_TOPIC = "DEVICE_TO_DISPATCH_TOPIC";
    public static final String DEVICE_CHARGED_EVENT_TOPIC = "DEVICE_CHARGED_EVENT_TOPIC";
    public static final String SYSTEM_DATA_CHANGE_TOPIC = "SYSTEM_DATA_CHANGE_TOPIC";
    public static final String TICKET_CHANGE_TOPIC = "TICKET_CHANGE_TOPIC";
    public static final String STATION_CHANGE_TOPIC = "STATION_CHANGE_TOPIC";
    public static final String ORDER_DATA_TOPIC = "ORDER_DATA_TOPIC";
    public static final String DEVICE_CHARGE_DATA_TOPIC = "DEVICE_CHARGE_DATA_TOPIC";

    // Device service notify order event type
    public static final String MPS_EVENT_TYPE_START_CHARGE = "MPS_EVENT_TYPE_START_CHARGE";
    public static final String MPS_EVENT_TYPE_COMPLETE_CHARGE = "MPS_EVENT_TYPE_COMPLETE_CHARGE";
    public static final String MPS_EVENT_TYPE_ORDER_REAL_TIME_STATUS = "MPS_EVENT_TYPE_ORDER_REAL_TIME_STATUS";
    public static final String MPS_EVENT_TYPE_LOGIN = "MPS_EVENT_TYPE_LOGIN";
    /**
     * The value differs from the field name: it is MPS_EVENT_TYPE_START_CHARGE plus _MPS, so it
     * never equals MPS_EVENT_TYPE_START_CHARGE above; COMPLETE_CHARGE_MPS_EVENT follows the same
     * pattern, and MPS_FAULT_WARN_EVENT holds MPS_EVENT_TYPE_WARN.
     */
    public static final String START_CHARGE_MPS_EVENT = "MPS_EVENT_TYPE_START_CHARGE_MPS";
    public static final String COMPLETE_CHARGE_MPS_EVENT = "MPS_EVENT_TYPE_COMPLETE_CHARGE_MPS";
    public static final String MPS_FAULT_WARN_EVENT = "MPS_EVENT_TYPE_WARN";
    public static final String MPS_EVENT_TYPE_SYSTEM = "MPS_EVENT_TYPE_SYSTEM"; // 系统通知 for MPS

    public static final String NTY_SEND_TOPIC = "NTY_SEND_TOPIC";
    public static final String NTY_RECALL_TOPIC = "NTY_RECALL_TOPIC";
    public static final String MPS_RT_EVENT = "MPS_RT_EVENT"; // MPS 实时数据

    public static final String INTELLIGENT_METER_MSG = "INTELLIGENT_METER_MSG"; // 智能仪表通知

    public static final String ENERGY_NODE_EVENT_TOPIC = "ENERGY_NODE_EVENT_TOPIC";

    /**
     * Named as a key and its value: the key kafka_tag_id paired with this package name.
     */
    public static final String NTY_KAFKA_TAG_ID_KEY = "kafka_tag_id";
    public static final String NTY_KAFKA_TAG_ID_VALUE = "com.sysatro.rxdomain";

    /**
     * Each group id from here through SETTLEMENT_GROUP_ID starts with rxdomain-; FEISHU_GROUP_ID
     * and DHFORCE_AI_GROUP_ID further down do not.
     */
    public static final String ORDER_GROUP_ID = "rxdomain-order";
    public static final String DISPATCH_GROUP_ID = "rxdomain-dispatch";
    public static final String DEVICE_GROUP_ID = "rxdomain-device";
    public static final String TICKET_GROUP_ID = "rxdomain-ticket";
    public static final String STATION_GROUP_ID = "rxdomain-station";
    public static final String NOTIFICATION_GROUP_ID = "rxdomain-notification";

    public static final String INVOICE_GROUP_ID = "rxdomain-invoice";
    public static final String TRANSACTION_GROUP_ID = "rxdomain-transaction";
    public static final String INVOICE_TOPIC = "INVOICE_TOPIC";
    public static final String STATISTIC_GROUP_ID = "rxdomain-statistic";
    public static final String COUPON_GROUP_ID = "rxdomain-coupon";

    // rosetta 实时数据
    public static final String RT_SCHEDULE_JOB_START = "ScheduleJobStart";
    /**
     * Like RT_SCHEDULE_JOB_START above, these values are CamelCase literals, unlike the upper-case
     * topic strings, and their wording can differ from the field name; RT_SCHEDULE_JOB_PREPARED,
     * for example, holds NextScheduleJobPrepared.
     */
    public static final String RT_SCHEDULE_JOB_COMPLETE = "ScheduleJobComplete";
    public static final String RT_SCHEDULE_JOB_PREPARED = "NextScheduleJobPrepared";
    public static final String RT_SCHEDULE_JOB_MPSLOCKED = "MpsLocked";

    public static final String RT_V2G_JOB_START = "V2GJobStart";
    public static final String RT_V2G_JOB_COMPLETE = "V2GJobComplete";

    public static final String SETTLEMENT_GROUP_ID = "rxdomain-settlement";

    public static final String DHFORCE_AI_MESSAGE_TOPIC = "DHFORCE_AI_MESSAGE";
    public static final String DHFORCE_AI_INPUT_TOPIC = "DHFORCE_AI_INPUT";

    public static final String FEISHU_GROUP_ID = "feishu";
    public static final String DHFORCE_AI_GROUP_ID = "dhforce-ai";
    public static final String DEVICE_CHANGE_TOPIC = "DEVICE_CHANGE_TOPIC";
    public static final String DHFORCE_AI_DATA_MODIFICATION = "DHFORCE_AI_DATA_MODIFICATION";


    /**
     * Message types carried between services, each with a numeric code and a description; codes
     * fall in bands by sender, such as 1 to 7 between dispatch and order, 11 to 18 between device
     * and order, and 31 to 36 from the station service.
     */
    public enum CommonMessageType {
        /**
         * UNKNOWN holds code 0 and is also what fromValue returns for any unmatched code, so a
         * caller cannot tell a real 0 from an unrecognised code.
         */
        UNKNOWN(0, "未知消息类型"),
        // 调度与订单之间的消息
        MSG_START_ORDER_REQ(1, "开启订单调度请求"),
        MSG_START_ORDER_RSP(2, "开启订单调度应答"),
        MSG_STOP_ORDER_REQ(3, "停止订单调度请求"),
        MSG_STOP_ORDER_RSP(4, "停止订单调度应答"),
        MSG_DISPATCH_ORDER_NTY(5, "调度朝订单发送数据通知"),
        MSG_REOPEN_ORDER_DISPATCH_NTY(6, "重新开启订单调度的通知"),
        MSG_SYNC_ORDER_CHG_NTY(7, "同步订单变更的通知"),

        // 设备与订单之间的消息
        MSG_START_CHARGED_REQ(11, "开启充电指令请求"),
        MSG_START_CHARGED_RSP(12, "开启充电指令应答"),
        MSG_STOP_CHARGED_REQ(13, "停止充电指令请求"),
        MSG_STOP_CHARGED_RSP(14, "停止充电指令应答"),
        MSG_DEVICE_REAL_START_CHARGED_NTY(15, "开启充电的真实事件"),
        MSG_DEVICE_REAL_COMPLETE_CHARGED_NTY(16, "完成充电的真实事件"),
        MSG_DEVICE_CHARGING_NTY(17, "设备充电中通知"),
        MSG_DEVICE_TEMP_COMPLETE_CHARGED_NTY(18, "完成充电的临时事件"),

        // 调度与工单之间的消息
        MSG_TICKET_CHANGE_NTY(21, "工单状态变更通知"),

        // 站点服务发出的消息
        MSG_STATION_CHARGED_RATE_CHANGE(31, "站点费率变更的通知"),
        MSG_DEVICE_BIND_STATION_NTY(32, "设备绑定站点变更的通知"),
        MSG_STATION_OPEN_QUEUE_NTY(33, "站点开启排队的通知"),
        MSG_STATION_CLOSE_QUEUE_NTY(34, "站点关闭排队的通知"),
        MSG_STATION_RANGE_CREATED_NTY(35, "站点区域创建的通知"),
        MSG_STATION_RANGE_DELETED_NTY(36, "站点区域删除的通知"),

        // 发票服务发出的消息
        MSG_CREATE_CHARGE_ORDER_INVOICE_NTY(41, "创建充电订单发票的通知"),

        MSG_DEVICE_REG_NTY(42, "设备注册的通知"),
        MSG_ORDER_DATA_NTY(43, "订单数据通知，主要用于数据统计"),
        MSG_DEVICE_CHARGE_DATA_NTY(44, "设备放电数据的推送通知，主要用于数据统计"),
        MSG_DEVICE_RECHARGE_DATA_NTY(45, "设备放电数据的推送通知，主要用于数据统计"),
        MSG_STATION_NTY(46, "站点变动的通知"),
        MSG_DEVICE_UNBIND_STATION_NTY(47, "设备解绑站点的通知"),

        // 计费服务发出的消息
        MSG_ORDER_AFTER_PAY_NTY(48, "订单完成后支付的通知, 主要用户数据统计"),
        MSG_ORDER_PAY_NTY(51, "订单需要支付的通知"),

        // 设备锁定状态的消息
        MSG_DISPATCH_MPS_IS_LOCKED(52, "设备已经重新上锁"),
        MSG_DISPATCH_MPS_IS_UNLOCKED(53, "设备已经解锁"),

        // Mps 设备服务发出的通知
        MSG_DEVICE_OFFLINE_NTY(100, "设备离线通知"),

        // device 服务发出的通知
        MSG_DEVICE_CHANGE(54, "设备变更通知"),
        /**
         * Codes 54 to 56 are declared after 100; fromValue matches on the code rather than
         * position, so lookup is unaffected, but values() lists them in this order.
         */
        MSG_DEVICE_TYPE_CREATED(55, "设备类型创建通知"),
        MSG_NODE_CREATED(56, "新运营商创建通知"),
        ;

        /**
         * Lombok generates getValue() and getMessage() from these annotations; both fields are
         * final and there are no setters, so each constant's pair never changes after
         * construction.
         */
        @Getter
        private final int value;

        @Getter
        private final String message;

        CommonMessageType(int v, String msg) {
            value = v;
            message = msg;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code equals the
         * argument; every code here is distinct, so at most one can match. Example: fromValue(54)
         * returns MSG_DEVICE_CHANGE, fromValue(99) returns UNKNOWN.
         */
        public static CommonMessageType fromValue(int value) {
            for (CommonMessageType item : CommonMessageType.values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Unified charging status codes; they jump from 0 to 3 with nothing at 1 or 2, and with no
     * fromValue an integer has to be matched against values() by the caller.
     */
    public enum UnifyStatusType {
        UNIFY_UNSPECIFIED(0, "未知"),
        UNIFY_WAIT_QUEUE(3, "排队等待中"),
        UNIFY_WAIT_DEV_READY(4, "等待设备就绪"),
        UNIFY_DEV_CHARGING(5, "设备充电中"),
        UNIFY_WAIT_FINISH(6, "等待设备充电结束"),
        UNIFY_CHARGED_FINISH(7, "设备充电结束");

        @Getter
        private final int value;

        @Getter
        private final String message;

        UnifyStatusType(int v, String msg) {
            value = v;
            message = msg;
        }
    }

    /**
     * Status codes that dispatch reports back; 0 means success and failures begin at 1. -1 stands
     * for a code with no constant here.
     */
    public enum DispatchNtyStatus {
        DISPATCH_NTY_OK(0, "成功"),
        DISPATCH_NTY_MATE_DEVICE_FAIL(1, "匹配设备信息失败"),
        DISPATCH_NTY_CHECK_SPACE_FAIL(2, "校验车位信息失败"),
        DISPATCH_NTY_NOT_SUPPORTER_FAIL(3, "没有匹配到运营人员失败"),
        DISPATCH_NTY_MPS_MASTER_FAIL(4, "调度设备失败"),
        DISPATCH_NTY_CANCEL_ORDER(49, "调度侧取消订单"),
        DISPATCH_NTY_V2G_NO_AVAILABLE_MPS(50, "V2G无可用MPS"),
        DISPATCH_NTY_V2G_NO_AVAILABLE_CONNECTOR(51, "V2G无枪口可用"),
        DISPATCH_NTY_UNSPECIFIED(-1, "未知");

        @Getter
        private final int value;

        @Getter
        private final String message;

        DispatchNtyStatus(int v, String msg) {
            value = v;
            message = msg;
        }

        /**
         * The argument must not be null: comparing the int field with the Integer parameter
         * unboxes it, which throws NullPointerException for null.
         */
        public static DispatchNtyStatus fromValue(Integer status) {
            for (DispatchNtyStatus item : DispatchNtyStatus.values()) {
                if (item.value == status) {
                    return item;
                }
            }

            // Any code without a constant, such as 5 or 48, falls through to
            // DISPATCH_NTY_UNSPECIFIED; an input of -1 reaches the same constant inside the loop,
            // since it is declared last with that code.
            return DISPATCH_NTY_UNSPECIFIED;
        }
    }
}
