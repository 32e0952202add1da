/*
 * Pairs integer codes with text messages for tickets, tasks, workflow steps, operator selection,
 * notification channels and actions, as enums nested in one holder class. Each enum keeps its code
 * and message in final fields set by its constructor and exposes them through getters. Only
 * TicketType can map a stored code back to a constant, through fromValue. The other enums have no
 * reverse lookup, so a code read from storage must be matched against getValue by the caller.
 */
package com.sysatro.rxdomain.constants;

import java.util.Objects;

public class TicketEnumConstants {
    /**
     * The codes have gaps: 0 to 6, then 11, 12, 16 and 17. Each V2G plug, unplug and charge code
     * is ten more than its plain counterpart (1→11, 2→12, 6→16). Code 17 has no plain counterpart.
     */
    public enum TicketType {

        TKS_TYPE_UNSPECIFIED(0, "未知"),

        TKS_TYPE_PLUG(1, "插枪工单"),

        TKS_TYPE_UNPLUG(2, "拔枪工单"),

        TKS_TYPE_FAULT(3, "故障工单"),

        TKS_TYPE_START_QUEUE(4, "开启排队"),

        TKS_TYPE_CANCEL_QUEUE(5, "取消排队"),

        TKS_TYPE_CHARGE(6, "换枪通知"),
        TKS_TYPE_V2G_PLUG(11, "V2G插枪工单"),

        TKS_TYPE_V2G_UNPLUG(12, "V2G拔枪工单"),

        TKS_TYPE_V2G_CHARGE(16, "V2G换枪通知"),

        TKS_TYPE_V2G_APPOINTMENT(17, "V2G预约通知"),
        ;

        private final int value;
        private final String message;

        private TicketType(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Null and unmatched codes both return TKS_TYPE_UNSPECIFIED, so a caller cannot tell an
         * unknown code from an explicit 0. For example, fromValue(12) gives TKS_TYPE_V2G_UNPLUG,
         * but fromValue(7) and fromValue(null) both give TKS_TYPE_UNSPECIFIED.
         */
        public static TicketType fromValue(Integer value) {
            if (Objects.isNull(value)) {
                return TKS_TYPE_UNSPECIFIED;
            }

            // Linear scan over values(), which returns a fresh array on every call. The first
            // constant whose code matches wins; the codes are distinct, so at most one matches.
            for (TicketType item : TicketType.values()) {
                // Comparing the int field with the Integer unboxes the argument. The null check
                // above keeps this from throwing NullPointerException.
                if (item.value == value) {
                    return item;
                }
            }

            return TKS_TYPE_UNSPECIFIED;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * The codes jump from 0–2 to 198–200, so code order alone does not give a status order. There
     * is no fromValue here; callers must compare against getValue themselves.
     */
    public enum TicketStatus {

        TICKET_STATUS_CREATED(0, "创建"),

        TICKET_STATUS_EXECUTING(1, "执行中"),

        TICKET_STATUS_REFUSED(2, "拒绝"),

        TICKET_STATUS_REVOKE(198, "撤回"),

        TICKET_STATUS_CANCELLED(199, "取消"),

        TICKET_STATUS_FINISHED(200, "结束"),
        ;

        private final int value;
        private final String message;

        private TicketStatus(int value, String message) {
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
     * Codes 2, 3, 4 and 199 are the same numbers ActionType uses for refuse, agree, complete and
     * cancel. Any change to one enum's numbers breaks that numeric match with the other.
     */
    public enum TaskStatus {

        TASK_STATUS_CREATED(0, "创建"),
        TASK_STATUS_DEALING(1, "处理中"),
        TASK_STATUS_REFUSED(2, "拒绝"),
        TASK_STATUS_AGREED(3, "同意"),
        TASK_STATUS_COMPLETED(4, "完成"),
        TASK_STATUS_CANCELLED(199, "取消"),
        ;

        private final int value;
        private final String message;

        private TaskStatus(int value, String message) {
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

    public enum StepType {

        STEP_UNSPECIFIED(0, "未知"),

        STEP_EXECUTE(1, "执行"),

        STEP_APPROVE(2, "审批"),

        STEP_INFORM(3, "告知"),
        ;

        private final int value;
        private final String message;

        private StepType(int value, String message) {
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
     * DEAL_FIX is code 2 here, while the matching fixed-person constant in ToldOperatorType is
     * code 3. Codes from these two enums cannot be swapped for each other.
     */
    public enum DealOperatorType {

        DEAL_UNSPECIFIED(0, "未知"),

        DEAL_INPUT(1, "创建时输入"),

        DEAL_FIX(2, "固定人员"),
        ;

        private final int value;
        private final String message;

        private DealOperatorType(int value, String message) {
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
     * Codes 1 and 2 select an operator by its relation to a merchant node or station. Code 3
     * selects a fixed person.
     */
    public enum ToldOperatorType {
        TOLD_UNSPECIFIED(0, "未知"),
        TOLD_NODE_HEAD(1, "直属商户负责人"),
        TOLD_STATION_HEAD(2, "直属站点运营leader"),
        TOLD_FIX(3, "固定人员"),
        ;

        private final int value;
        private final String message;

        private ToldOperatorType(int value, String message) {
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
     * Codes are spaced in steps of ten, with 100 and 110 for the two robot channels. Unlike the
     * other enums, each message here is a lowercase identifier rather than a display label.
     */
    public enum NtyType {

        NTY_UNSPECIFIED(0, "unkown"),

        NTY_SMS(30, "sms"),

        NTY_EMAIL(40, "email"),

        NTY_OFFICIAL_ACCOUNT(50, "official_accounts"),

        NTY_MINI_PROGRAM(60, "mini_program"),

        NTY_ENTERPRISE_WE_CHAT(70, "enterprise_we_chat"),

        NTY_ENTERPRISE_WE_CHAT_ROBOT(100, "enterprise_we_chat_robot"),

        NTY_SHU_ROBOT(110, "fei_shu_robot"),
        ;

        private final int value;
        private final String message;

        private NtyType(int value, String message) {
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
     * FLOW_ONE and FLOW_ALL differ in how many handlers must act before the step advances: one
     * person or everyone.
     */
    public enum FlowType {

        FLOW_UNSPECIFIED(0, "未知"),

        FLOW_ONE(1, "1人处理即流转"),

        FLOW_ALL(2, "全部处理即流转"),
        ;

        private final int value;
        private final String message;

        private FlowType(int value, String message) {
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
     * Position codes 1 to 3 mark a task as head, middle or tail of a step, and 13 is a separate
     * combined code. A check for head or tail by comparing against a single code will therefore
     * not match 13.
     */
    public enum StepTaskPos {

        POS_UNSPECIFIED(0, "未知"),

        POS_HEAD(1, "步骤任务首部"),

        FLOW_MIDDLE(2, "步骤任务中间"),

        FLOW_TAIL(3, "步骤任务尾部"),

        //步骤既是首部，也是尾部
        FLOW_HEAD_TAIL(13, "步骤任务既是首部，也是尾部"),
        ;

        private final int value;
        private final String message;

        private StepTaskPos(int value, String message) {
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
     * Code 1 is reserved, so the first real action is 2. The codes 0 and 199 match the unspecified
     * and cancel values used by the status enums above.
     */
    public enum ActionType {
        ACTION_UNSPECIFIED(0, "未知"),
        // 保留状态，无意义
        ACTION_RESERVE(1, "保留状态，无意义"),
        ACTION_REFUSE(2, "拒绝"),
        ACTION_AGREE(3, "同意"),
        ACTION_COMPLETE(4, "完成"),
        ACTION_CANCEL(199, "取消"),
        ;

        private final int value;
        private final String message;

        private ActionType(int value, String message) {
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

}
