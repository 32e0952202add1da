/*
 * Defines statistics interval codes as an enum nested in a holder class, with a lookup that maps a
 * null or unrecognized code to TYPE_UNSPECIFIED.
 */
package com.sysatro.rxdomain.constants;

import java.util.Objects;

public class StatisticEnumConstants {

    /**
     * 统计区间
     */
    public enum StatisticIntervalType{
        TYPE_UNSPECIFIED(0,"未知"),
        TYPE_TODAY(1,"今日"),
        TYPE_YESTERDAY(2,"昨日"),
        TYPE_LAST_7_DAYS(3,"近七天"),
        TYPE_CURRENT_MONTH(4,"当月"),
        TYPE_CURRENT_QUARTER(5,"当季"),
        TYPE_HALF_A_YEAR(6,"半年"),
        TYPE_CURRENT_YEAR(7,"当年"),
        TYPE_LAST_YEAR(8,"近一年"),
        TYPE_LAST_10_DAYS(9,"近十天"),
        TYPE_DIVIDE_WEEK(10,"周度"),
        TYPE_DIVIDE_MONTH(11,"月度")
        ;

        /**
         * The code is a boxed Integer here, unlike the int codes in the other constant classes.
         */
        private final Integer value;
        private final String message;

        StatisticIntervalType(Integer value, String message)
        {
            this.value = value;
            this.message = message;
        }

        /**
         * fromValue(null) and fromValue(12) both give TYPE_UNSPECIFIED, while fromValue(3) gives
         * TYPE_LAST_7_DAYS.
         */
        public static StatisticIntervalType fromValue(Integer value){
            if(Objects.isNull(value)){
                return TYPE_UNSPECIFIED;
            }
            for (StatisticIntervalType type : StatisticIntervalType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return TYPE_UNSPECIFIED;
        }

        public Integer getValue(){return value;}

        public String getMessage(){return message;}
    }

}
