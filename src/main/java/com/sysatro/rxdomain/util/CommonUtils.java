/*
 * Static helpers with no shared state: comma-separated text to Long or Integer lists, great-circle
 * distance between two coordinates, modulo hashes into buckets, Integer and Boolean conversion
 * with defaults, slash-separated city path parsing, DecimalFormat rounding of doubles, local
 * address lookup and hex parsing. Each method stands alone, so they can be called in any order.
 */
package com.sysatro.rxdomain.util;

import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.util.Strings;

public class CommonUtils {

    /**
     * Splits on commas, drops blank pieces and trims the rest, so "1, 2,,3" gives [1, 2, 3]; blank
     * or null input gives an empty ArrayList, and a non-numeric piece throws
     * NumberFormatException.
     */
    public static List<Long> stringToLongList(String strArr) {
        if (StringUtils.isBlank(strArr)) {
            return new ArrayList<>();
        }
        return Arrays.stream(strArr.split(",")).filter(i -> !i.trim().isBlank()).map(i -> Long.parseLong(i.trim())).collect(Collectors.toList());
    }

    /**
     * Same parsing as stringToLongList, but distinct keeps only the first of equal values in their
     * original order, so "3,1,3" gives [3, 1].
     */
    public static List<Long> stringToLongDistinctList(String strArr) {
        if (StringUtils.isBlank(strArr)) {
            return new ArrayList<>();
        }
        return Arrays.stream(strArr.split(",")).filter(i -> !i.trim().isBlank()).map(i -> Long.parseLong(i.trim())).distinct().collect(Collectors.toList());
    }

    /**
     * Integer counterpart of stringToLongList; a piece outside the int range also throws
     * NumberFormatException.
     */
    public static List<Integer> stringToIntegerList(String strArr) {
        if (StringUtils.isBlank(strArr)) {
            return new ArrayList<>();
        }
        return Arrays.stream(strArr.split(",")).filter(i -> !i.trim().isBlank()).map(i -> Integer.parseInt(i.trim())).collect(Collectors.toList());
    }

    public static List<Integer> stringToIntegerDistinctList(String strArr) {
        if (StringUtils.isBlank(strArr)) {
            return new ArrayList<>();
        }
        return Arrays.stream(strArr.split(",")).filter(i -> !i.trim().isBlank()).map(i -> Integer.parseInt(i.trim())).distinct().collect(Collectors.toList());
    }

    /**
     * type为0或1时，返回单位为公里; 其他值时，返回单位为米
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2, int type) {
        // Haversine formula on a sphere of radius 6378.137 km, scaled to metres, with type 0
        // treated as 1. For example, (0,0) to (0,1) is about 111319.49 m, so type 1 returns 111.0
        // and any other type returns 111319.0.
        type = (type == 0) ? 1 : type;
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double radLng1 = Math.toRadians(lng1);
        double radLng2 = Math.toRadians(lng2);
        double a = radLat1 - radLat2;
        double b = radLng1 - radLng2;
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6378.137 * 1000;
        if (type == 1) {
            s = Math.round(s / 1000);
        } else {
            s = Math.round(s);
        }
        return Math.round(s);
    }

    /**
     * Keeps the key's low 32 bits and takes the absolute remainder, giving 0 to prime-1 for a
     * positive prime; e.g. key 17 with prime 5 gives 2, and -17 also gives 2.
     */
    public static int getHashValue(Long key, int prime) {
        return Math.abs(key.intValue() % prime);
    }

    public static int getHashVale(String key, int prime) {
        // Seeds with the length, then mixes in each character; for "ab", 2 becomes (2<<4)^97 = 65,
        // then (65<<4)^98 = 1138, and prime 7 gives 4.
        int hash = key.length();
        for (int i = 0; i < key.length(); i++) {
            // The shift and xor can set the sign bit; the absolute value below keeps the result
            // from 0 to prime-1, as for a Long key.
            hash = ((hash << 4) ^ (hash >> 28) ^ key.charAt(i));
        }
        return Math.abs(hash % prime);
    }

    /**
     * Null yields the given default; any non-zero value, negative ones included, is true.
     */
    public static Boolean integerToBoolean(Integer origin, Boolean defaultValue) {
        if (Objects.isNull(origin)) {
            return defaultValue;
        } else {
            return origin != 0;
        }
    }

    /**
     * Null yields the default; otherwise true maps to 1 and false to 0, the inverse of
     * integerToBoolean for those two values.
     */
    public static Integer booleanToInteger(Boolean origin, Integer defaultValue) {
        if (Objects.isNull(origin)) {
            return defaultValue;
        } else {
            return origin ? 1 : 0;
        }
    }

    /**
     * 根据城市path获取城市
     */
    public static String getCityFromCityPath(String cityPath) {
        if (Strings.isBlank(cityPath)) {
            return null;
        }
        // split drops trailing empty pieces, so "a/b/" has two pieces and returns "". "a/b/c"
        // returns b, while "a/null/c" or "a//c" falls back to a; blank input returns null rather
        // than "".
        String[] cityArr = cityPath.split("/");
        // 只处理长度大于2的path
        if (cityArr.length > 2) {
            if (Strings.isNotBlank(cityArr[1]) && !"null".equals(cityArr[1])) {
                return cityArr[1];
            } else {
                return cityArr[0];
            }
        } else {
            return "";
        }
    }

    /**
     * 根据城市path获取县级市(区)
     */
    public static String getTownFromCityPath(String cityPath) {
        if (Strings.isBlank(cityPath)) {
            return "";
        }
        // The third piece is the town: "a/b/c" gives c, while "a/b/null" gives ""; blank input
        // gives "" here, unlike getCityFromCityPath.
        String[] cityArr = cityPath.split("/");
        // 只处理长度大于2的path
        if (cityArr.length > 2) {
            if (Strings.isNotBlank(cityArr[2]) && !"null".equals(cityArr[2])) {
                return cityArr[2];
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 用于截取double类型的小数位数
     * sourceValue:原数
     * scale:保留的小数位数，0:保留整数，1:保留一位小数，2:保留两位小数
     */
    public static Double formatDouble(Double sourceValue, int scale) {
        if (Objects.isNull(sourceValue)) {
            return null;
        }
        // Scale 0 keeps no decimals, 1 and 2 keep that many, and any other value, negative ones
        // included, keeps up to three, with '#' dropping trailing zeros. HALF_EVEN sends exact
        // ties to the even neighbour, so 2.5 at scale 0 gives 2.0 and 3.5 gives 4.0.
        String pattern = "0";
        if (scale == 1) {
            pattern += ".#";
        } else if (scale == 2) {
            pattern += ".##";
        } else if (scale != 0) {
            pattern += ".###";
        }
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_EVEN);
        return Double.valueOf(format.format(sourceValue));
    }

    /**
     * Same patterns and rounding as formatDouble but returns the formatted text, so 1.50 at scale
     * 2 gives "1.5" and null gives null.
     */
    public static String scaleDouble(Double wh, int scale) {
        if (Objects.isNull(wh)) {
            return null;
        }
        String pattern = "0";
        if (scale == 1) {
            pattern += ".#";
        } else if (scale == 2) {
            pattern += ".##";
        } else if (scale != 0) {
            pattern += ".###";
        }
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_EVEN);
        return format.format(wh);
    }

    /**
     * 获取局域网IP, 断网或未分配IP情况下，可能获取不到
     */
    public static String localIp() throws UnknownHostException {
        // Resolves the local host name and returns its textual address; UnknownHostException
        // reaches the caller when the name can't be resolved.
        return InetAddress.getLocalHost().getHostAddress();
    }

    /**
     * 16进制转10进制
     */
    public static Integer hexToDec(String value) {
        if (Strings.isBlank(value)) {
            return null;
        }
        // Removes every "0x" or "0X" occurrence, not just a leading one, then parses base 16:
        // "0x1A" gives 26, while a value above 7FFFFFFF or a non-hex character throws
        // NumberFormatException.
        value = value.replaceAll("0x", "").replaceAll("0X", "");
        return Integer.parseInt(value, 16);
    }
}
