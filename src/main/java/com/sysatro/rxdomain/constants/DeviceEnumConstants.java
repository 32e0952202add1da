/*
 * Defines the status, type and reason codes used for charging devices, MPS units, piles and their
 * connectors, order monitoring and device logs, as enums nested in one holder class. Each enum
 * pairs a fixed code (an int, or a String for the two log enums) with a Chinese label, both set in
 * the constructor and exposed through getValue and getMessage. Most enums also offer a static
 * fromValue (or from) that scans values() in declaration order and returns the first constant
 * whose code equals the input. For null or unmatched input these lookups return a fixed default
 * constant instead of throwing. The enums share no state and need no call order.
 */
package com.sysatro.rxdomain.constants;

import java.util.Objects;

import org.apache.logging.log4j.util.Strings;

/**
 * Holder with no fields or methods of its own; callers reach each nested enum as
 * DeviceEnumConstants.Name, and every nested enum is implicitly static.
 */
public class DeviceEnumConstants {

    /**
     * 设备状态
     */
    public enum DeviceNetworkStatus {

        /**
         * Two codes, 0 and 1. This enum has no lookup method, so only the constant-to-code
         * direction (getValue) is provided here.
         */
        STATUS_OFFLINE(0, "离线"),
        STATUS_LINE(1, "在线");

        /**
         * Code and label are fixed when each constant is built, and the getters return them as
         * they are, so the pair is the whole payload of a constant; the same layout repeats in the
         * other int-coded enums below.
         */
        private final int value;
        private final String message;

        private DeviceNetworkStatus(int value, String message) {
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
     * 充电类型
     */
    public enum DeviceChargedType {

        /**
         * Codes run 0 to 3, with 0 as the unknown entry. Like DeviceNetworkStatus, this enum has
         * no reverse lookup from an int code.
         */
        UNKNOWN_TYPE(0, "未知费率"),
        DC_DEVICE_TYPE(1, "直流设备"),
        AC_DEVICE_TYPE(2, "交流设备"),
        ROBOT_DEVICE_TYPE(3, "充电机器人");

        private final int value;
        private final String message;

        private DeviceChargedType(int value, String message) {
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
     * 本地费率类型
     */
    public enum DevRateType {

        /**
         * Codes run 0 to 3, with 0 as the unknown rate, which is also what from returns when
         * nothing matches.
         */
        UNKNOWN_RATE(0, "未知费率"),
        SLOW_RATE(1, "慢充"),
        FAST_RATE(2, "快充"),
        OVER_RATE(3, "超充");

        private final int value;
        private final String message;

        private DevRateType(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Takes a primitive int, so there is no null branch: passing a null Integer fails with a
         * NullPointerException while unboxing, before the loop runs. Example: from(2) returns
         * FAST_RATE, and from(7) matches nothing and returns UNKNOWN_RATE.
         */
        public static DevRateType from(int rateType) {
            for (DevRateType rate : DevRateType.values()) {
                if (rate.value == rateType) {
                    return rate;
                }
            }
            return UNKNOWN_RATE;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }


    /**
     * 设备运营属性
     */
    public enum DeviceOptType {
        /**
         * Codes run 0 to 3, with 0 as the unspecified entry. There is no lookup method for this
         * enum.
         */
        OPT_UNSPECIFIED(0, "未知"),
        OPT_SELF_SUPPORT(1, "自营"),
        FAST_JOIN_SUPPORT(2, "联营"),
        OVER_OTHER_SUPPORT(3, "他营（商家运营）");

        private final int value;
        private final String message;

        private DeviceOptType(int value, String message) {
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
     * 设备充电状态
     */
    public enum DeviceChargedStatus {
        /**
         * Codes 0 to 8 are contiguous, and the undefined entry uses 0xFF (255), so codes 9 to 254
         * belong to no constant.
         */
        CHARGE_STATUS_UNSPECIFIED(0, "未注册"),
        CHARGE_STATUS_IDLE(1, "空闲"),
        CHARGE_STATUS_APPOINTED(2, "表示被预约"),
        CHARGE_STATUS_INNORMAL_CONNECTION(3, "表示车枪链接（不正常）"),
        CHARGE_STATUS_NORMAL_CONNECTION(4, "表示枪车连接正常，未充电"),
        CHARGE_STATUS_CHARGING(5, "充电中"),
        CHARGE_STATUS_CHARGE_FINISHED(6, "充电结束"),
        CHARGE_STATUS_PREPARING_CHARGE(7, "充电准备中"),
        CHARGE_STATUS_UNAVAILABLE(8, "故障（不可用）"),
        CHARGE_STATUS_UNDEFINED(0xFF, "未知");

        private final int value;
        private final String message;

        private DeviceChargedStatus(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Null and unmatched codes both return CHARGE_STATUS_UNSPECIFIED, never
         * CHARGE_STATUS_UNDEFINED. Example: fromValue(255) matches and returns
         * CHARGE_STATUS_UNDEFINED, but fromValue(9) finds nothing and returns
         * CHARGE_STATUS_UNSPECIFIED, the same result as fromValue(0) or fromValue(null).
         */
        public static DeviceChargedStatus fromValue(final Integer status) {
            if (Objects.isNull(status)) {
                return CHARGE_STATUS_UNSPECIFIED;
            }
            for (DeviceChargedStatus chargeStatus : DeviceChargedStatus.values()) {
                // Comparing an int field with an Integer unboxes the Integer, so this is a numeric
                // comparison and not an identity check; the null check above has to come first,
                // because unboxing null would throw here.
                if (chargeStatus.value == status) {
                    return chargeStatus;
                }
            }
            return CHARGE_STATUS_UNSPECIFIED;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }


    /**
     * 调度域
     */
    public enum DomainType {
        /**
         * Codes run 0 to 2, with 0 as the unspecified scheduling domain. There is no lookup method
         * for this enum.
         */
        DOMAIN_UNSPECIFIED(0, "未知"),
        DOMAIN_STATION(1, "按站点调度"),
        DOMAIN_RANGE(2, "按区域调度");

        private final int value;
        private final String message;

        private DomainType(int value, String message) {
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
     * MPS端结束充电原因
     */
    public enum DeviceStopReason {
        /**
         * Code -1 with an empty label marks a missing code. fromValue returns it for a null input,
         * which keeps "no code supplied" apart from REASON_NONE, which it returns for a code that
         * was supplied but not recognised.
         */
        REASON_NO_DATA(-1, ""),
        /**
         * 未知原因
         */
        REASON_NONE(0, "未知"),

        /**
         * MPS车端home键中止
         */
        REASON_MPS_PSD(1, "MPS车端home键中止"),

        /**
         * 平台端中止
         */
        REASON_RX_CLOUD_CMD(2, "平台端中止"),

        /**
         * MPS PCU正常终止
         */
        REASON_PCU_END_V2V(3, "MPS PCU正常终止"),

        /**
         * 满足客户车辆soc终止
         */
        REASON_CONSUMER_VEH_SOC_OK(4, "满足客户车辆soc终止"),

        /**
         * MPS电池SOC过低
         */
        REASON_MPS_SOC_LOW(5, "MPS电池SOC过低"),

        /**
         * MPS电池电压过低
         */
        REASON_MPS_VOLT_LOW(6, "MPS电池电压过低"),

        /**
         * MPS电池单体温度过高
         */
        REASON_MPS_CELL_TMPT_HIGH(7, "MPS电池单体温度过高"),

        /**
         * MPS电池单体电压过低
         */
        REASON_MPS_CELL_VOLT_LOW(8, "MPS电池单体电压过低"),

        /**
         * MPS高压下电
         */
        REASON_MPS_HV_OFF(9, "MPS高压下电"),

        /**
         * MPS PCU故障
         */
        REASON_MPS_PCU_FLT(10, "MPS PCU故障"),

        /**
         * MPS电池3级故障
         */
        REASON_MPS_ESS_FLT_LVL3(11, "MPS电池3级故障"),

        /**
         * MPS RDM监控到故障
         */
        REASON_MPS_FLT_END_V2V_BY_RDM(12, "MPS RDM监控到故障"),

        /**
         * MPS功率模块温度过高
         */
        REASON_MPS_PCU_TMPT_HI(13, "MPS功率模块温度过高"),

        /**
         * tbox与云端通信丢失
         */
        REASON_MPS_TBOX_LOS_COMM_TO_CLOUD(14, "tbox与云端通信丢失"),

        /**
         * 客户车端BMS停止
         */
        REASON_MPS_CUST_BMS_FLT(15, "客户车端BMS停止"),

        /**
         * MPS指令上报超时异常
         */
        REASON_DISPATCH_TIME_OUT(119, "MPS指令上报超时异常"),

        /**
         * 自助站点临时性终止
         */
        REASON_DISPATCH_SELF_TEMP_STOP(200, "自助站点临时性终止");

        /**
         * Both fields are assigned only in the constructor below, and nothing in this enum changes
         * them afterwards.
         */
        private int value;
        private String message;

        private DeviceStopReason(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Null returns REASON_NO_DATA; any other code is looked up, and a miss returns
         * REASON_NONE. Example: fromValue(119) returns REASON_DISPATCH_TIME_OUT, and fromValue(16)
         * returns REASON_NONE because codes jump from 15 to 119 and then 200. fromValue(-1) also
         * reaches REASON_NO_DATA, through the scan rather than the null branch.
         */
        public static DeviceStopReason fromValue(final Integer value) {
            if (Objects.isNull(value)) {
                return REASON_NO_DATA;
            }
            for (DeviceStopReason item : DeviceStopReason.values()) {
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
     * 设备分类状态
     */
    public enum DeviceClass {

        /**
         * Codes run 0 to 3, with 0 as the unknown class. There is no lookup method for this enum.
         */
        UNKNOWN_CLASS(0, "未知分类"),

        MOVE_DEVICE_CLASS(1, "移动充电设备"),

        FIXED_DEVICE_CLASS(2, "固定充电设备"),

        ELECTRIC_METER_CLASS(3, "智能电表");

        private final int value;
        private final String message;

        private DeviceClass(int value, String message) {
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
     * 自动识别类型
     */
    public enum AcidType {

        /**
         * Codes run 0 to 2, with 0 as the unknown identifier type. There is no lookup method for
         * this enum.
         */
        UNKNOWN_ACID(0, "未知ACID类型"),

        ACID_SN(1, "SN号"),

        ACID_IMEI(2, "IMEI号");

        private final int value;
        private final String message;

        private AcidType(int value, String message) {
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
     * MPS状态
     */
    public enum MpsStatus {
        /**
         * Codes 0 to 13 are contiguous, then 16 to 18 for the V2L states, then 0xFF (255). Codes
         * 14 and 15 belong to no constant.
         */
        STATUS_UNSPECIFIED(0, "在线（未知）"),

        STATUS_PREPARING_CHARGE(1, "对外充电准备中"),
        STATUS_DISCHARGING(2, "对外放电中"),
        STATUS_COMPLETE_DISCHARGE(3, "对外放电完成"),

        STATUS_PREPARE_ENERGY_FEEDBACK_POWER_GRID(4, "回馈电网准备中"),
        STATUS_ONGOING_ENERGY_FEEDBACK_POWER_GRID(5, "回馈电网中"),
        STATUS_COMPLETE_ENERGY_FEEDBACK_POWER_GRID(6, "回馈电网完成"),

        STATUS_PREPARE_CHARGING(7, "回充准备中"),
        STATUS_CHARGING(8, "回充中"),
        STATUS_COMPLETE_CHARGING(9, "回充完成"),

        STATUS_RETURNING_BACK(10, "回位中"),
        STATUS_RETURNED_BACK(11, "回位完成"),

        STATUS_SLEEPING(12, "休眠中"),

        STATUS_FAULT(13, "与平台离线（Fault）"),

        STATUS_V2L_PREPARING(16,"V2L准备中"),

        STATUS_V2L_DISCHARGING(17,"V2L进行中"),

        STATUS_V2L_COMPLETE_DISCHARGE(18,"V2L结束中"),

        STATUS_UNDEFINED(0xFF, "mps未知状态"),
        ;
        private final int value;
        private final String message;

        private MpsStatus(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Null and unmatched codes both return STATUS_UNSPECIFIED, whose code is 0. Example:
         * fromValue(17) returns STATUS_V2L_DISCHARGING, while fromValue(14) and fromValue(null)
         * both return STATUS_UNSPECIFIED, so the caller cannot tell them apart from a real 0.
         */
        public static MpsStatus fromValue(final Integer status) {
            if (Objects.isNull(status)) {
                return STATUS_UNSPECIFIED;
            }

            for (MpsStatus mpsStatus : MpsStatus.values()) {
                if (mpsStatus.value == status) {
                    return mpsStatus;
                }
            }

            return STATUS_UNSPECIFIED;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 充电桩状态
     */
    public enum PileStatus {
        /**
         * Codes 0 to 4 are contiguous, with 0 doubling as the fallback for lookups.
         */
        STATE_UNKNOWN(0, "在线（未知）"),
        STATE_IDLE(1, "空闲"),
        STATE_WORKING(2, "工作态"),
        STATE_FAULT(3, "缺省或不在线"),
        STATE_MAINTAINING(4, "维护中");
        private final int value;
        private final String message;

        PileStatus(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Null and unmatched codes return STATE_UNKNOWN. Example: fromValue(3) returns
         * STATE_FAULT, and fromValue(5) returns STATE_UNKNOWN.
         */
        public static PileStatus fromValue(final Integer status) {
            if (Objects.isNull(status)) {
                return STATE_UNKNOWN;
            }

            for (PileStatus pileStatus : PileStatus.values()) {
                if (pileStatus.value == status) {
                    return pileStatus;
                }
            }

            return STATE_UNKNOWN;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 充电桩枪状态
     */
    public enum PileChnStatus {
        /**
         * Codes 0 to 9 are contiguous, and the fault entry uses 0xFF (255). The lookup fallback is
         * CONNECTOR_STATE_UNKNOWN, not CONNECTOR_STATE_FAULT.
         */
        CONNECTOR_STATE_UNKNOWN(0, "未知"),
        CONNECTOR_STATE_IDLE(1, "空闲"),
        CONNECTOR_STATE_PREPARE_DISCHARGE(2, "V2G准备中"),
        CONNECTOR_STATE_DISCHARGING(3, "V2G中"),
        CONNECTOR_STATE_DISCHARGE_COMPLETE(4, "V2G完成"),
        CONNECTOR_STATE_PREPARE_CHARGE(5, "对外放电准备中"),
        CONNECTOR_STATE_CHARGING(6, "对外放电中"),
        CONNECTOR_STATE_CHARGE_COMPLETE(7, "完成放电"),
        CONNECTOR_STATE_APPOINTED(8, "预约态（不可用）"),
        CONNECTOR_STATE_VAULT(9, "维护中（不可用）"),
        CONNECTOR_STATE_FAULT(0xFF, "缺省态（不可用）"),
        ;
        private final int value;
        private final String message;

        PileChnStatus(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Example: fromValue(255) returns CONNECTOR_STATE_FAULT, while fromValue(10) and
         * fromValue(null) both return CONNECTOR_STATE_UNKNOWN.
         */
        public static PileChnStatus fromValue(final Integer status) {
            if (Objects.isNull(status)) {
                return CONNECTOR_STATE_UNKNOWN;
            }

            for (PileChnStatus chnStatus : PileChnStatus.values()) {
                if (chnStatus.value == status) {
                    return chnStatus;
                }
            }

            return CONNECTOR_STATE_UNKNOWN;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }


    /**
     * 监控异常原因
     */
    public enum MonitorExceptionReason {

        /**
         * 监控数据无异常
         */
        EXP_UNSPECIFIED(0, "无"),

        /**
         * 状态切换原因终止
         */
        EXP_STATUS_CHANGE(1, "状态翻转终止"),

        /**
         * 发起充电后等待插枪反馈超时终止
         */
        EXP_START_TIME_OUT(2, "开启后等待插枪反馈超时终止"),

        /**
         * 发起停止充电后等待拔枪反馈超时终止
         */
        EXP_STOP_TIME_OUT(3, "停止等待拔枪反馈超时终止"),

        /**
         * 开启新订单后，老订单终止
         */
        EXP_FINISH_OLD_ORDER(4, "开启新订单，老订单终止"),

        /**
         * 调度底层未给应答终止
         */
        EXP_DISPATCH_BASE_NO_RSP(5, "调度底层未给应答终止");

        /**
         * Codes 0 to 5 are contiguous, with EXP_UNSPECIFIED (0) meaning no exception.
         */
        private final int value;
        private final String message;

        private MonitorExceptionReason(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Null and unmatched codes return EXP_UNSPECIFIED, so an unknown reason code reads the
         * same as "no exception". Example: fromValue(5) returns EXP_DISPATCH_BASE_NO_RSP, and
         * fromValue(6) returns EXP_UNSPECIFIED.
         */
        public static MonitorExceptionReason fromValue(final Integer value) {
            if (Objects.isNull(value)) {
                return EXP_UNSPECIFIED;
            }

            for (MonitorExceptionReason reason : MonitorExceptionReason.values()) {
                if (reason.value == value) {
                    return reason;
                }
            }

            return EXP_UNSPECIFIED;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 设备日志来源
     */
    public enum DevMpsLogMessageType {
        /**
         * 设备端
         */
        MPS("Mps", "设备端"),

        /**
         * 平台端
         */
        RXDOMAIN("RxDomain", "平台端");

        /**
         * Unlike the int-coded enums, the code here is a String, and lookups compare it with
         * equals.
         */
        private final String value;
        private final String message;

        private DevMpsLogMessageType(String value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Strings.isBlank treats null, empty and whitespace-only input as blank, and all of these
         * return MPS, which is also the fallback for any unmatched string. Matching is exact and
         * case-sensitive, with no trimming. Example: "RxDomain" returns RXDOMAIN, but "rxdomain"
         * or " RxDomain" returns MPS.
         */
        public static DevMpsLogMessageType fromValue(final String value) {
            if (Strings.isBlank(value)) {
                return MPS;
            }

            for (DevMpsLogMessageType type : DevMpsLogMessageType.values()) {
                // equals is called on the constant's own code, which is never null, and the blank
                // check above has already turned away a null input.
                if (type.value.equals(value)) {
                    return type;
                }
            }

            return MPS;
        }

        public String getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }


    /**
     * MPS日志类型
     */
    public enum DevMpsLogResponseType {
        /**
         * 未知类型
         */
        UNSPECIFIED("Unspecified", "未知类型"),
        /**
         * mps运行信息详情
         */
        RUNNING_INFO("RunningInfo", "MPS运行信息详情"),
        /**
         * 注册登录
         */
        LOGIN("Login", "注册登录"),
        /**
         * 心跳
         */
        HEART_BEAT("Heartbeat", "心跳"),
        /**
         * 开启充电
         */
        START_DISCHARGE("StartDischarge", "开启充电"),
        /**
         * 结束充电
         */
        COMPLETE_DISCHARGE("CompleteDischarge", "结束充电"),
        /**
         * 告警
         */
        WARN("Warn", "告警"),
        /**
         * 车端开启回充
         */
        START_CHARGE("StartCharge", "车端开启回充"),
        /**
         * 车端停止回充
         */
        COMPLETE_CHARGE("CompleteCharge", "车端停止回充"),
        /**
         * 读取MPS配置字响应
         */
        READ_MPS_CONFIG_RESP("ReadMpsConfigResp", "读取配置字应答"),

        /**
         * MPS回位
         */
        RETURN_BACK("ReturnBack", "MPS回位"),

        /**
         * 透明数据
         */
        PENETRATE_DATA("PenetrateData", "透明数据"),

        /**
         * 设置费率
         */
        SETUP_FEE("SetupFee", "设置费率"),

        /**
         * 平台下发开启回充
         */
        START_CHARGE_MPS("StartChargeMps", "平台开启回充"),

        /**
         * 平台下发停止回充
         */
        COMPLETE_CHARGE_MPS("CompleteChargeMps", "平台停止回充"),

        /**
         * 平台下发读取配置字
         */
        READ_MPS_CONFIG("ReadMpsConfig", "读配置字"),

        /**
         * 平台下发写配置字
         */
        OVER_WRITE_MPS_CONFIG("OverwriteMpsConfig", "写配置字"),

        /**
         * 智能电表电量同步下发指令
         */
        SYNC_POWER_QUOTA("SyncPowerQuota", "智能电表数据下发");

        /**
         * String codes, compared exactly by fromValue. UNSPECIFIED is both the first constant and
         * the fallback.
         */
        private final String value;
        private final String message;

        private DevMpsLogResponseType(String value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Blank input (null, empty or whitespace-only) and unmatched strings both return
         * UNSPECIFIED. Example: "Heartbeat" returns HEART_BEAT, while "HeartBeat" differs in case,
         * matches nothing and returns UNSPECIFIED.
         */
        public static DevMpsLogResponseType fromValue(final String value) {
            if (Strings.isBlank(value)) {
                return UNSPECIFIED;
            }

            for (DevMpsLogResponseType type : DevMpsLogResponseType.values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }

            return UNSPECIFIED;
        }

        public String getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 运行信息电池状态
     */
    public enum RunInfoEssState {

        /**
         * 初始状态
         */
        ESS_INITIAL(0, "Initial"),

        /**
         * 静止放电
         */
        ESS_STANDBY(1, "Standby"),

        /**
         * 行驶放电
         */
        ESS_DRIVE(2, "Drive"),

        /**
         * 直流充电接入
         */
        ESS_DC_CHARGE(3, "DcCharge"),

        /**
         * 故障下电模式
         */
        ESS_FAULT(7, "Fault");

        private final int value;
        private final String message;

        /**
         * The codes are 0, 1, 2, 3 and 7; codes 4 to 6 belong to no constant.
         */
        RunInfoEssState(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Unlike most lookups here, the fallback is ESS_FAULT and not the 0 entry, so a null or
         * unmatched code reads as a fault. Example: fromValue(0) returns ESS_INITIAL, while
         * fromValue(4) and fromValue(null) both return ESS_FAULT.
         */
        public static RunInfoEssState fromValue(final Integer value) {
            if (Objects.isNull(value)) {
                return ESS_FAULT;
            }

            for (RunInfoEssState state : RunInfoEssState.values()) {
                if (state.value == value) {
                    return state;
                }
            }

            return ESS_FAULT;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 控制模块运行状态
     */
    public enum RunInfoControlModState {

        /**
         * 初始态
         */
        MOD_STATE_INITIAL(0, "Initial"),

        /**
         * 待机
         */
        MOD_STATE_STANDBY(1, "Standby"),

        /**
         * V2V空闲
         */
        MOD_STATE_V2VNONE(2, "V2VNone"),

        /**
         * V2V待机
         */
        MOD_STATE_V2VSTAMDBY(3, "V2VStandby"),

        /**
         * V2V启动
         */
        MOD_STATE_V2VPTENBL(4, "V2VPtEnbl"),

        /**
         * V2V接近车位
         */
        MOD_STATE_V2VApproachServiceSpot(5, "V2VApproachServiceSpot"),

        /**
         * V2V对点
         */
        MOD_STATE_V2VPostureCoordinate(6, "V2VPostureCoordinate"),

        /**
         * V2V禁用
         */
        MOD_STATE_V2VPtDisable(7, "V2VPtDisable"),

        /**
         * RCDU充电枪插入
         */
        MOD_STATE_V2VChargePush(8, "V2VChargePush"),

        /**
         * 车枪握手
         */
        MOD_STATE_V2VHandShake(9, "V2VHandShake"),

        /**
         * V2V放电
         */
        MOD_STATE_V2VDischarging(10, "V2VDischarging"),

        /**
         * V2V结束
         */
        MOD_STATE_V2VEnding(11, "V2VEnding"),

        /**
         * RCDU充电枪拔出
         */
        MOD_STATE_V2VChargePull(12, "V2VChargePull"),

        /**
         * V2V完成
         */
        MOD_STATE_V2VComplete(13, "V2VComplete"),

        /**
         * V2V退出
         */
        MOD_STATE_V2VExit(14, "V2VExit"),

        /**
         * Codes continue without gaps from the V2V states: 15 to 24 for the G2V states and 25 to
         * 28 for the GoHome states. The whole enum therefore covers 0 to 28.
         */
        MOD_STATE_G2VNone(15, "G2VNone"),

        MOD_STATE_G2VStandby(16, "G2VStandby"),

        MOD_STATE_G2VPtEnbl(17, "G2VPtEnbl"),

        MOD_STATE_G2VApproachSpot(18, "G2VApproachSpot"),

        MOD_STATE_G2VCnnctng(19, "G2VCnnctng"),

        MOD_STATE_G2VHandShake(20, "G2VHandShake"),

        MOD_STATE_G2VCharging(21, "G2VCharging"),

        MOD_STATE_G2VEnding(22, "G2VEnding"),

        MOD_STATE_G2VDiscnnctng(23, "G2VDiscnnctng"),

        MOD_STATE_G2VComplete(24, "G2VComplete"),

        MOD_STATE_GoHomePtEnbl(25, "GoHomePtEnbl"),

        MOD_STATE_GoHoming(26, "GoHoming"),

        MOD_STATE_GoHomePtDisbl(27, "GoHomePtDisbl"),

        MOD_STATE_GoHomeComplete(28, "GoHomeComplete");

        private final int value;
        private final String message;

        RunInfoControlModState(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Null and unmatched codes return MOD_STATE_INITIAL (0). Example: fromValue(21) returns
         * MOD_STATE_G2VCharging, and fromValue(29) returns MOD_STATE_INITIAL.
         */
        public static RunInfoControlModState fromValue(final Integer value) {
            if (Objects.isNull(value)) {
                return MOD_STATE_INITIAL;
            }

            for (RunInfoControlModState state : RunInfoControlModState.values()) {
                if (state.value == value) {
                    return state;
                }
            }

            return MOD_STATE_INITIAL;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }


    /**
     * 功率模块运行状态
     */
    public enum RunInfoPowerState {
        /**
         * 初始态
         */
        POWER_STATE_INITIAL(0, "Initial"),

        /**
         * 关闭
         */
        POWER_STATE_OFF(1, "Off"),

        /**
         * 低压上电
         */
        POWER_STATE_LVPWRUP(2, "LvPwrUp"),

        /**
         * 高压上电等待PCU响应
         */
        POWER_STATE_HVPUWAITPCURESP(3, "HvPuWaitPcuResp"),

        /**
         * 高压上电等待DC48响应
         */
        POWER_STATE_HVPUWAITDC48RESP(4, "HvPuWaitDc48Resp"),

        /**
         * 高压上电指令
         */
        POWER_STATE_HVONCMDTX(5, "HvOnCmdTx"),

        /**
         * 高压上电等待ESS状态HV允许上电
         */
        POWER_STATE_HVPUWAITESSHVON(6, "HvPuWaitEssHvOn"),

        /**
         * 高压上电完成
         */
        POWER_STATE_HVONCMPLT(7, "HvOnCmplt"),

        /**
         * 高压上电
         */
        POWER_STATE_HVON(8, "HvOn"),

        /**
         * 高压上电超时异常
         */
        POWER_STATE_TMOUT(9, "TmOut"),

        /**
         * 高压下电动作合附件
         */
        POWER_STATE_HVPDCLOSEATTACHMENT(10, "HvPdCloseAttachment"),
        /**
         * 高压下电等待电流降低
         */
        POWER_STATE_HVPDWAITCURRENTDEC(11, "HvPdWaitCurrentDec"),
        /**
         * 高压下电指令发送
         */
        POWER_STATE_HvPdHvOffCmdTx(12, "HvPdHvOffCmdTx"),
        /**
         * 高压下电等待ESS状态HV允许下电
         */
        POWER_STATE_HVPDWAITESSHVOFF(13, "HvPdWaitEssHvOff"),
        /**
         * 高压下电完成
         */
        POWER_STATE_HVPDHVOFFCMPLT(14, "HvPdHvOffCmplt");

        ;

        private final int value;
        private final String message;

        /**
         * The codes are contiguous from 0 to 14, with POWER_STATE_INITIAL (0) doubling as the
         * lookup fallback.
         */
        RunInfoPowerState(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Null and unmatched codes return POWER_STATE_INITIAL. Example: fromValue(9) returns
         * POWER_STATE_TMOUT, and fromValue(15) returns POWER_STATE_INITIAL.
         */
        public static RunInfoPowerState fromValue(final Integer value) {
            if (Objects.isNull(value)) {
                return POWER_STATE_INITIAL;
            }

            for (RunInfoPowerState state : RunInfoPowerState.values()) {
                if (state.value == value) {
                    return state;
                }
            }

            return POWER_STATE_INITIAL;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }


    /**
     * 设备放电类型
     */
    public enum DeviceChargedRecordType {
        /**
         * Codes run 0 to 2. Code 0 is both DEV_CHARGED's own code and what the lookup falls back
         * to.
         */
        DEV_CHARGED(0, "放电"),
        DEV_RECHARGED(1, "回充"),
        DEV_V2G_CHARGED(2, "V2G放电"),
        ;
        private final int value;
        private final String message;

        DeviceChargedRecordType(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Null and unmatched codes return DEV_CHARGED, so fromValue(3) and fromValue(null) give
         * the same constant as fromValue(0); fromValue(1) returns DEV_RECHARGED.
         */
        public static DeviceChargedRecordType fromValue(final Integer value) {
            if (Objects.isNull(value)) {
                return DEV_CHARGED;
            }

            for (DeviceChargedRecordType type : DeviceChargedRecordType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return DEV_CHARGED;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }


    /**
     * 平台侧订单监控异常原因
     */
    public enum DeviceMonitorExpReason {
        /**
         * 正常
         */
        MONITOR_DEVICE_NONE(0, "无异常原因"),
        /**
         * 离线或不在充电态
         */
        MONITOR_DEVICE_OFFLINE(1, "设备离线或不在充电态终止"),

        /**
         * 不在充电态
         */
        MONITOR_DEVICE_NO_CHARGING_STATUS(2, "设备不在充电态终止"),

        /**
         * 停止指令未响应
         */
        MONITOR_DEVICE_STOP_NO_RESPONSE(3, "停止指令未响应终止"),

        /**
         * 设备在执行其他订单
         */
        MONITOR_DEVICE_EXECUTE_OTHER_ORDER(4, "设备在执行其他订单终止"),

        /**
         * 底层调度未在规定时间内推送绑定设备
         */
        MONITOR_DEVICE_BASE_NO_BIND_DEV(5, "底层调度未在规定时间内推送绑定设备终止");

        /**
         * Codes 0 to 5 are contiguous, with MONITOR_DEVICE_NONE (0) meaning no exception and also
         * serving as the fallback.
         */
        private final int value;
        private final String message;

        DeviceMonitorExpReason(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Null and unmatched codes return MONITOR_DEVICE_NONE. Example: fromValue(4) returns
         * MONITOR_DEVICE_EXECUTE_OTHER_ORDER, and fromValue(6) returns MONITOR_DEVICE_NONE.
         */
        public static DeviceMonitorExpReason fromValue(final Integer value) {
            if (Objects.isNull(value)) {
                return MONITOR_DEVICE_NONE;
            }

            for (DeviceMonitorExpReason type : DeviceMonitorExpReason.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return MONITOR_DEVICE_NONE;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

    }


    /**
     * The codes start at 10000, well above every other int code in this holder.
     * DEV_SYSTEM_EVENT_BASE is both the lowest code and the lookup fallback.
     */
    public enum DeviceSystemEvent {

        DEV_SYSTEM_EVENT_BASE(10000, "系统事件起始值"),

        DEV_SYSTEM_OFFLINE(10001, "设备离线事件");

        private final int value;
        private final String message;

        DeviceSystemEvent(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Null and unmatched codes return DEV_SYSTEM_EVENT_BASE. Example: fromValue(10001) returns
         * DEV_SYSTEM_OFFLINE, and fromValue(10002) returns DEV_SYSTEM_EVENT_BASE.
         */
        public static DeviceSystemEvent fromValue(final Integer value) {
            if (Objects.isNull(value)) {
                return DEV_SYSTEM_EVENT_BASE;
            }

            for (DeviceSystemEvent type : DeviceSystemEvent.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return DEV_SYSTEM_EVENT_BASE;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
