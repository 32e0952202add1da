/*
 * Static id generators: a 32-character hex UUID string, a 10-digit clock-based string that rises
 * from call to call within one loaded class, and a Long derived from a base plus two optional
 * products.
 */
package com.sysatro.rxdomain.util;

import java.util.Objects;
import java.util.UUID;

public class IdUtils {
    public static String genUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 生成10位的ID
     */
    private static final long LIMIT = 10000000000L;
    private static long last = 0;

    /**
     * Takes the low ten decimal digits of the millisecond clock and, if that isn't above last,
     * uses last+1, so two calls in one millisecond give e.g. 4567890123 then 4567890124.
     * synchronized guards last, and after 9999999999 the value wraps to 0000000000.
     */
    public static synchronized String gen10Id() {
        long id = System.currentTimeMillis() % LIMIT;
        if (id <= last) {
            id = (last + 1) % LIMIT;
        }
        return String.format("%010d", last = id);
    }

    /**
     * 根据id生成id
     * @param baseId    基础id
     * @param offset1   增量1
     * @param multiple1 乘积1
     * @param offset2   增量2
     * @param multiple2 乘积2
     */
    public static Long genLongIdByBase(Long baseId, Integer offset1,Integer multiple1, Integer offset2,Integer multiple2){
        // Each offset and multiple pair is added only when both are non-null: base 1000 with (2,
        // 100) and (null, 5) gives 1200.
        if(Objects.isNull(baseId)){
            return null;
        }
        if(Objects.nonNull(offset1) && Objects.nonNull(multiple1)){
            baseId = baseId + offset1 * multiple1;
        }
        if(Objects.nonNull(offset2) && Objects.nonNull(multiple2)){
            baseId = baseId + offset2 * multiple2;
        }
        return baseId;
    }


}
