/*
 * Converts between Date, LocalDateTime, epoch seconds or milliseconds, and the text form. Every
 * conversion goes through ZoneId.systemDefault, so results depend on the JVM's zone. Methods that
 * produce text go through localDataTimeToBarFormart, and methods that parse go through
 * barFormartToLocalDateTime.
 */
package com.sysatro.rxdomain.util;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Time conversions. The text ("bar") form is yyyy-MM-dd HH:mm:ss in the system zone; Long times
 * are epoch seconds, barToLongFormat gives epoch millis and getSecondLevelTime turns millis into
 * seconds.
 */
public class TimeUtils {

    /**
     * DateTimeFormatter is immutable, so one static instance is shared. HH is the 0 to 23 hour,
     * and parsing needs every field, so text without its seconds throws DateTimeParseException.
     */
    private static final DateTimeFormatter BAR_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static String dateToDateStrFormat(Date date) {
        return localDataTimeToBarFormart(LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()));
    }

    public static Date dateStrToDateFormat(String dateStr) {
        // barToLongFormat returns milliseconds, which is what the Date constructor expects.
        return new Date(barToLongFormat(dateStr));
    }

    public static String localDataTimeToBarFormart(LocalDateTime localDateTime) {
        return localDateTime.format(BAR_FORMATTER);
    }

    public static LocalDateTime barFormartToLocalDateTime(String barTime) {
        return LocalDateTime.parse(barTime, BAR_FORMATTER);
    }

    public static String longToBarFormat(Long epochSecond) {
        // This takes seconds while barToLongFormat returns milliseconds, so
        // longToBarFormat(getSecondLevelTime(barToLongFormat(s))) gives back s. A null argument
        // throws NullPointerException on unboxing.
        return localDataTimeToBarFormart(LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSecond), ZoneId.systemDefault()));
    }

    public static long barToLongFormat(String barTime) {
        return barFormartToLocalDateTime(barTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static long getSecondLevelTime(long epochMilli) {
        // Integer division truncates toward zero. For example, 1999 gives 1 and -1500 gives -1.
        return epochMilli / 1000;
    }

    public static long toEpochSecond(LocalDateTime localDateTime) {
        return localDateTime.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    public static long nowEpochSecond() {
        return Instant.now().getEpochSecond();
    }
}
