/*
 * Defines the device alarm levels, each pairing an integer code from 0 to 4 with a display label,
 * and converts a stored code back to its level through fromValue.
 */
package com.sysatro.rxdomain.constants;

import java.util.Objects;

public class AlarmEnumConstants {
    public enum DeviceAlarmLevel {
        ALARM_LEVEL_EVENT(0, "事件级"),
        ALARM_LEVEL_FIRST(1, "第一"),
        ALARM_LEVEL_SECOND(2, "第二"),
        ALARM_LEVEL_THIRD(3, "第三"),
        ALARM_LEVEL_FOURTH(4, "第四"),
        ;
        private final int value;
        private final String message;

        private DeviceAlarmLevel(int value, String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * A null code, or any code with no level such as 7, resolves to ALARM_LEVEL_EVENT. The
         * null check must come first, because the comparison below unboxes the Integer.
         */
        public static DeviceAlarmLevel fromValue(Integer value) {
            if (Objects.isNull(value)) {
                return ALARM_LEVEL_EVENT;
            }
            for (DeviceAlarmLevel level : DeviceAlarmLevel.values()) {
                if (level.getValue() == value) {
                    return level;
                }
            }
            return ALARM_LEVEL_EVENT;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

}
