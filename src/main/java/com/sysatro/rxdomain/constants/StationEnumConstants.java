/*
 * Holds station-related enums and two string key prefixes as static members of a holder class.
 * Each enum pairs a code with a description and exposes both through getters. Only StationStatus
 * offers a reverse lookup, and unlike the order lookups it returns null for an unknown code.
 * StationLabel is keyed by a String rather than an int.
 */
package com.sysatro.rxdomain.constants;

public class StationEnumConstants {

    /**
     * Both prefix strings end with a colon and are static but not final, so each holds whatever
     * was last assigned to it.
     */
    public static String supporterStationCacheHeader = "OMOBLIE:SUPPORTER:STATIONID:";

    public static String supporterInfoHeader = "OMOBLIE:SUPPORTER:INFO:";

    /**
     * 枚举类型
     */
    public enum StationNodeType {
        OPT_UNSPECIFIED(0,"未知"),
        OPT_SELF_SUPPORT(1, "自营"),
        FAST_JOIN_SUPPORT(2, "联营"),
        OVER_OTHER_SUPPORT(3, "他营（商家运营）"),
        /**
         * Codes jump from 3 to 10, so ordinal() does not track the code for AGENT_SUPPORT, which
         * has ordinal 4 and code 10.
         */
        AGENT_SUPPORT(10,"代理")
        ;

        private final int value;
        private final String message;

        StationNodeType(int value, String message)
        {
            this.value = value;
            this.message = message;
        }

        public int getValue(){return value;}

        public String getMessage(){return message;}
    }

    /**
     * 枚举类型
     */
    public enum StationStatus {
        STATUS_UNSPECIFIED(0,"未知"),
        STATUS_WAIT_OPERATION(1, "待运营"),
        STATUS_OPERATING(2, "运营中"),
        STATUS_STOP_OPERATION(3, "暂停运营"),
        STATUS_CLOSE(4, "关闭")
        ;

        private final int value;
        private final String message;

        StationStatus(int value, String message)
        {
            this.value = value;
            this.message = message;
        }

        /**
         * Returns null, not STATUS_UNSPECIFIED, for an unrecognized code: fromValue(2) gives
         * STATUS_OPERATING, but fromValue(7) gives null, so results need a null check before use.
         */
        public static StationStatus fromValue(int value){
            for (StationStatus status : StationStatus.values()) {
                if (status.getValue() == value) {
                    return status;
                }
            }
            return null;
        }
        public int getValue(){return value;}

        public String getMessage(){return message;}
    }


    public enum StationSpaceStatus{
        STATUS_NORMAL(0,"服务正常"),
        STATUS_STOP(1, "服务终止")
        ;

        private final int value;
        private final String message;

        StationSpaceStatus(int value, String message)
        {
            this.value = value;
            this.message = message;
        }

        public int getValue(){return value;}

        public String getMessage(){return message;}
    }

    public enum StationSpaceType{
        TYPE_UNSPECIFIED(0,"未知"),
        TYPE_NORMAL_SPACE(1, "标准车位"),
        TYPE_UNIT_NUMBER(2, "单元号"),
        TYPE_NORMAL_PARKING(3, "标准停车区"),
        TYPE_FIXED_PARKING(4, "固定停车区")
        ;

        private final int value;
        private final String message;

        StationSpaceType(int value, String message)
        {
            this.value = value;
            this.message = message;
        }

        public int getValue(){return value;}

        public String getMessage(){return message;}
    }

    /**
     * 经纬度坐标格式
     */
    public enum CoordinateType{
        /**
         * Codes start at 1, and there is no zero or unspecified member.
         */
        TYPE_WGS_84(1, "地球坐标系WGS-84"),
        TYPE_GCJ_02(2,"火星坐标系GCJ-02"),
        TYPE_BD_09(3,"百度坐标系BD-09")
        ;

        private final int value;
        private final String message;

        CoordinateType(int value, String message)
        {
            this.value = value;
            this.message = message;
        }

        public int getValue(){return value;}

        public String getMessage(){return message;}
    }

    public enum StationLabel{
        /**
         * Values are string keys, not numeric codes; getValue returns text such as "queue", and no
         * lookup method is defined.
         */
        LABEL_QUEUE("queue","是否支持排队"),
        LABEL_RESERVE("reserve", "是否支持预约"),
        LABEL_TEST("test", "是否是测试站点"),
        LABEL_SLEFSVR("selfsvr", "是否自助运营"),
        LABEL_CHARGINGCARD("chargingCard", "是否支持充点卡"),
        LABEL_FREEPARKFEE("freeParkFee", "是否支持免停")



        ;

        private final String value;
        private final String message;

        StationLabel(String value, String message)
        {
            this.value = value;
            this.message = message;
        }

        public String getValue(){return value;}

        public String getMessage(){return message;}
    }


}
