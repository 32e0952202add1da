/*
 * Converts between integer small units and larger units by factors of 10, 100 or 1000, returning
 * numbers or strings. Conversions into the small unit round primitive inputs with Math.rint (half
 * to even) but truncate BigDecimal inputs. The string forms either use DecimalFormat, which drops
 * trailing zeros, or BigDecimal division at a fixed scale, which keeps them. A null input gives
 * null or an empty string depending on the method.
 */
package com.sysatro.rxdomain.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Objects;

public class UnitMathUtils {

    // ========== Yuan to Cent ==========

    public static Integer changeYuanToCent(double yuanAmount) {
        // Rounds to the nearest cent, so 0.29 gives 29. Values out of int range clamp to
        // Integer.MAX_VALUE or MIN_VALUE.
        return (int) Math.rint(yuanAmount * 100);
    }

    public static Integer changeYuanToCent(float yuanAmount) {
        // The product is computed in float precision. Without rint, the int cast would truncate a
        // result just under a whole number, such as 28.9999, down to 28.
        return (int) Math.rint(yuanAmount * 100);
    }

    public static Integer changeYuanToCent(BigDecimal yuanAmount) {
        if (Objects.isNull(yuanAmount)) {
            return null;
        }
        // intValue drops the fraction instead of rounding, so 0.295 becomes 29.5 and then 29.
        // Values beyond int range keep only the low 32 bits.
        return yuanAmount.multiply(new BigDecimal(100)).intValue();
    }

    // ========== Cent to Yuan ==========

    public static Double changeCentToYuanDouble(Integer centAmount) {
        if (Objects.isNull(centAmount)) {
            return null;
        }
        // Dividing by 100.0 forces floating division: 150 gives 1.5, not 1.
        return centAmount / 100.0;
    }

    public static BigDecimal changeCentToYuanBigDecimal(Integer centAmount) {
        if (Objects.isNull(centAmount)) {
            return null;
        }
        // valueOf goes through the double's shortest text, so 150 gives 1.5 with scale 1, not
        // 1.50.
        return BigDecimal.valueOf(centAmount / 100.0);
    }

    public static String changeCentToYuanStr(Integer centAmount) {
        if (Objects.isNull(centAmount)) {
            return "";
        }
        // Whole amounts print with ".0", so 100 gives "1.0" and 5 gives "0.05".
        return String.valueOf(centAmount / 100.0);
    }

    public static String changeCentToYuanStr(Long centAmount) {
        if (Objects.isNull(centAmount)) {
            return "";
        }
        // Large values switch to scientific notation: 1000000000 cents gives "1.0E7".
        return String.valueOf(centAmount / 100.0);
    }

    public static String changeCentToYuanStr(Integer centAmount, int scale) {
        if (Objects.isNull(centAmount)) {
            return null;
        }
        // scale 0 gives no decimals, 1 or 2 give that many optional digits, and any other value,
        // negative or above 3 included, gives three. Because '#' digits are optional, 150 at scale
        // 2 prints "1.5".
        String pattern = "0";
        if (scale == 1) {
            pattern += ".#";
        } else if (scale == 2) {
            pattern += ".##";
        } else if (scale != 0) {
            pattern += ".###";
        }
        DecimalFormat format = new DecimalFormat(pattern);
        // HALF_EVEN rounds ties to the even digit: 25 cents at scale 1 gives "0.2", and 250 at
        // scale 0 gives "2".
        format.setRoundingMode(RoundingMode.HALF_EVEN);
        return format.format(centAmount / 100.0);
    }

    public static String changeCentToYuanStr(Long centAmount, int scale) {
        if (Objects.isNull(centAmount)) {
            return "";
        }
        // Exact decimal division that keeps trailing zeros and rounds half up: 150 at scale 2
        // gives "1.50", and 125 at scale 1 gives "1.3". A null input returns an empty string here,
        // not null.
        return new BigDecimal(centAmount).divide(new BigDecimal(100), scale, RoundingMode.HALF_UP).toString();
    }

    // ========== Discount ==========

    public static String changeDiscountStr(Integer discount) {
        if (Objects.isNull(discount)) {
            return null;
        }
        String pattern = "0.#";
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_EVEN);
        // 85 gives "8.5" and 80 gives "8", because the trailing zero is dropped.
        return format.format(discount / 10.0);
    }

    // ========== Kwh to Wh ==========

    public static Integer changeKwhToWh(double kwh) {
        return (int) Math.rint(kwh * 1000);
    }

    public static Integer changeKwhToWh(float kwh) {
        return (int) Math.rint(kwh * 1000);
    }

    public static Integer changeKwhToWh(BigDecimal kwh) {
        if (Objects.isNull(kwh)) {
            return null;
        }
        // As with the yuan variant, the fraction is truncated: 1.2345 becomes 1234.5 and then
        // 1234.
        return kwh.multiply(new BigDecimal(1000)).intValue();
    }

    // ========== Wh to Kwh ==========

    public static Double changeWhToKwhDouble(Integer wh) {
        if (Objects.isNull(wh)) {
            return null;
        }
        return wh / 1000.0;
    }

    public static Float changeWhToKwhFloat(Integer wh) {
        if (Objects.isNull(wh)) {
            return null;
        }
        // Float division keeps only about seven significant digits, so large Wh values lose their
        // low digits.
        return wh / 1000.0f;
    }

    public static BigDecimal changeWhToKwhBigDecimal(Integer wh) {
        if (Objects.isNull(wh)) {
            return null;
        }
        return BigDecimal.valueOf(wh / 1000.0);
    }

    public static String changeWhToKwhStr(Integer wh) {
        if (Objects.isNull(wh)) {
            return null;
        }
        return String.valueOf(wh / 1000.0);
    }

    public static String changeWhToKwhStr(Integer wh, int scale) {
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
        return format.format(wh / 1000.0);
    }

    /**
     * Unlike the Long cent formatter, this uses DecimalFormat, so trailing zeros are dropped and a
     * null input returns null.
     */
    public static String changeWhToKwhStr(Long wh, int scale) {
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
        return format.format(wh / 1000.0);
    }

    public static String changeWhToKwhStr(Long wh) {
        if (Objects.isNull(wh)) {
            return null;
        }
        return String.valueOf(wh / 1000.0);
    }

    public static String changedHaToAStr(Integer hA) {
        if (Objects.isNull(hA)) {
            return null;
        }
        return String.valueOf(hA / 1000.0);
    }

    /**
     * Same optional-digit rules, divided by 1000: 1500 at scale 3 gives "1.5".
     */
    public static String changedHaToAStr(Integer hA, int scale) {
        if (Objects.isNull(hA)) {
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
        return format.format(hA / 1000.0);
    }

    /**
     * Rounds half to even after multiplying in float, mirroring changeKwhToWh.
     */
    public static Integer changeAToHa(float a) {
        return (int) Math.rint(a * 1000);
    }

    /**
     * 米变公里 保留小数
     */
    public static String changeMToKmStr(Integer distance, int scale) {
        if (Objects.isNull(distance)) {
            return "";
        }

        // 1500 m at scale 2 gives "1.50", and a null distance gives an empty string.
        return new BigDecimal(distance).divide(new BigDecimal(1000), scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * 米变公里 保留小数
     */
    public static Double changeMtoKmDouble(Integer distance, int scale) {
        if (Objects.isNull(distance)) {
            return null;
        }

        // HALF_UP applies before conversion to double: 1549 at scale 1 gives 1.5, and 1550 gives
        // 1.6.
        return new BigDecimal(distance).divide(new BigDecimal(1000), scale, RoundingMode.HALF_UP).doubleValue();
    }








    /**  从x类型单位变y类型单位
     * @param data 单位类型小的数据
     * @param multiple 两者单位关系
     * @param scale 保留几位小数
     * @return 转换后的数据字符串
     */
    public static String changeNormalToLargeStr(Integer data, int multiple,int scale){
        // A zero multiple returns null instead of dividing by zero. Multiplying by 1.0 forces
        // floating division, so 2500 with multiple 1000 at scale 1 gives "2.5".
        if (Objects.isNull(data) || multiple == 0) {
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
        return format.format(data / (multiple * 1.0));
    }

    /**
     * 从x类型单位变y类型单位
     *
     * @param data     单位类型小的数据
     * @param multiple 两者单位关系
     * @param scale    保留几位小数
     * @return 转换后的数据字符串
     */
    public static String changeNormalToLargeStr(Double data, int multiple, int scale) {
        // data is already a double, so no cast is needed, but a zero multiple still returns null
        // before the division.
        if (Objects.isNull(data) || multiple == 0) {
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

        double result = data / multiple;
        return format.format(result);
    }


}
