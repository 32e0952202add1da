/*
 * Defines the charging dispatch states, each pairing an integer code with a display label.
 * fromValue turns a stored, possibly null code back into a state, and any code it cannot match
 * becomes DISPATCH_UNSPECIFIED.
 */
package com.sysatro.rxdomain.constants;

import java.util.Objects;

public class DispatchConstants {
    public enum DispatchStatus {
        DISPATCH_UNSPECIFIED(0, "待执行"),
        DISPATCH_START_CHARGING(1, "开启充电"),
        /**
         * Code 11 is declared between codes 1 and 2, so the order of ordinal() and values()
         * differs from numeric code order. fromValue matches on the code, so that order does not
         * affect it.
         */
        DISPATCH_WAITING_START_CHARGING(11, "等待开启充电"),
        DISPATCH_CHARGING(2, "充电中"),
        DISPATCH_FINISH_CHARGING(3, "结束充电中"),
        DISPATCH_WAITING_REOPEN(4, "等待重新开启接力调度"),
        DISPATCH_REOPEN_JOB(5, "等待重开已经创建job/人工调度"),
        DISPATCH_SELF_SVR_WAITING_FINISH(18, "自助充电方式，等待结束"),
        DISPATCH_EXP_FINISH(19, "异常结束"),
        DISPATCH_NORMAL_FINISH(20, "正常结束"),
        ;
        private final int value;
        private final String message;

        private DispatchStatus(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * A null status returns DISPATCH_UNSPECIFIED before the Integer is unboxed for comparison.
         * An unlisted code, such as 6, gives the same result.
         */
        public static DispatchStatus fromValue(Integer status) {
            if (Objects.isNull(status)) {
                return DISPATCH_UNSPECIFIED;
            }
            for (DispatchStatus dispatchStatus : DispatchStatus.values()) {
                if (dispatchStatus.value == status) {
                    return dispatchStatus;
                }
            }
            return DISPATCH_UNSPECIFIED;
        }
        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
