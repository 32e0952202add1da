/*
 * Treats an Integer as a flag: positive is true, zero or negative is false, and null is neither.
 * So isTrueByInteger and isFalseByInteger both return false for null, while both Not variants
 * return true. For 0, isFalseByInteger is true and isTrueByInteger is false.
 */
package com.sysatro.rxdomain.util;

import java.util.Objects;

public class BaseDataTypeUtils {
    
    /**
     * 判断数字正负
     */
    public static boolean isTrueByInteger(Integer value) {
        if (Objects.isNull(value)) {
            return false;
        }

        return value > 0;
    }

    /**
     * 判断数字正负
     */
    public static boolean isNotTrueByInteger(Integer value) {
        return !isTrueByInteger(value);
    }

    /**
     * 判断数字正负
     */
    public static boolean isFalseByInteger(Integer value) {
        if (Objects.isNull(value)) {
            return false;
        }
        return value <= 0;
    }

    /**
     * 判断数字正负
     */
    public static boolean isNotFalseByInteger(Integer value) {
        return !isFalseByInteger(value);
    }
}
