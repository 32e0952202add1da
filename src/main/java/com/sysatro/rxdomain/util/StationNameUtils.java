/*
 * Prefixes a station name with a fixed brand label inside 【】 brackets.
 */
package com.sysatro.rxdomain.util;

public class StationNameUtils {
    public static String concatBrandName(String stationName) {
        return String.format("【%s】%s", "示例品牌", stationName);
    }
}
