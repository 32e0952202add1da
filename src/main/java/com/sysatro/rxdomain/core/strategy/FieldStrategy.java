/*
 * Sends each value conversion to a FieldConstruct chosen by the pair of source and target types. A
 * static map, built lazily, keys each supported pair by FieldKey to one of five converters, and
 * each converter is registered for both directions. The two public construct methods look up the
 * pair from reflected fields or from property descriptors and delegate to the converter. An
 * unregistered pair gives null, and so does a pair whose converter's own name or null checks
 * reject the value. The class holds only static state and has no public constructor.
 */
package com.sysatro.rxdomain.core.strategy;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.util.ObjectUtils;

@Slf4j
public class FieldStrategy{

    /**
     * 策略和工厂模式 结合简化
     */
    private static volatile Map<FieldKey, FieldConstruct> constructMaps;

    private FieldStrategy() {
    }

    /** 内部策略工厂
     */
    private static Map<FieldKey, FieldConstruct> getStrategyFactory(){

        // Lazily built once. The volatile field plus the second null check under the lock stop two
        // threads from each creating a map; the map is filled before it is published.
        if (constructMaps == null){

            synchronized (FieldStrategy.class){

                if (constructMaps == null){
                    Map<FieldKey, FieldConstruct> constructMaps = new HashMap<>(); // 创建工厂

                    // One converter instance serves both directions, because it checks the actual
                    // types itself to decide which way to convert.
                    FieldConstruct constructBI = new BooleanAndIntConstruct();
                    constructMaps.put(new FieldKey(Boolean.class, Integer.class), constructBI); // s: boolean -> t: int
                    constructMaps.put(new FieldKey(Integer.class, Boolean.class), constructBI); // s: int -> t: boolean

                    FieldConstruct constructLT = new LongAndTimeStrConstruct();
                    constructMaps.put(new FieldKey(Long.class, String.class), constructLT);
                    constructMaps.put(new FieldKey(String.class, Long.class), constructLT);

                    FieldConstruct constructIS = new IntegerAndStringConstruct();
                    constructMaps.put(new FieldKey(Integer.class, String.class), constructIS);
                    constructMaps.put(new FieldKey(String.class, Integer.class), constructIS);

                    FieldConstruct constructLCS = new LocalDateTimAndTimeStrConstruct();
                    constructMaps.put(new FieldKey(LocalDateTime.class, String.class), constructLCS);
                    constructMaps.put(new FieldKey(String.class, LocalDateTime.class), constructLCS);

                    // The date converter also covers java.sql.Date, so this single instance sits
                    // under four keys.
                    FieldConstruct constructUDS = new DateAndStrConstruct();
                    constructMaps.put(new FieldKey(Date.class, String.class), constructUDS);
                    constructMaps.put(new FieldKey(String.class, Date.class), constructUDS);
                    constructMaps.put(new FieldKey(java.sql.Date.class, String.class), constructUDS);
                    constructMaps.put(new FieldKey(String.class, java.sql.Date.class), constructUDS);
                    // The local variable shadows the field, so this class-qualified assignment is
                    // the only place where the field is set.
                    FieldStrategy.constructMaps = constructMaps;

                }
            }
        }
        return constructMaps;
    }

    /**
     * Converts sFieldValue from sField's declared type to tField's declared type; the lookup uses
     * the declared types, not the runtime class of the value. Example: a Long field copied into a
     * String field named createTime is routed to LongAndTimeStrConstruct.
     */
    public static Object construct(Field sField, Field tField, Object sFieldValue){

        // 获取策略工厂
        Map<FieldKey, FieldConstruct> constructMaps = getStrategyFactory();

        // 策略模式
        if (CollectionUtils.isEmpty(constructMaps)){
            // Once built, the map holds twelve keys, so this branch returns null only if the
            // factory produced nothing.
            return null;
        }

        FieldConstruct construct = constructMaps.get(new FieldKey(sField.getType(), tField.getType()));
        if(ObjectUtils.isEmpty(construct)){ // spring 工具类
            // With no converter for the type pair, the caller gets null, the same as from a
            // rejected conversion, so the two cases cannot be told apart here.
            return null;
        }

        return construct.construct(sField, tField, sFieldValue);
    }

    /**
     * Same dispatch as the field version, keyed by the property types of the two descriptors.
     */
    public static Object construct(PropertyDescriptor sourcePd, PropertyDescriptor targetPd, Object sFieldValue){

        Map<FieldKey, FieldConstruct> constructMaps = getStrategyFactory();

        if (CollectionUtils.isEmpty(constructMaps)){
            return null;
        }

        FieldConstruct construct = constructMaps.get(new FieldKey(sourcePd.getPropertyType(), targetPd.getPropertyType()));
        if(ObjectUtils.isEmpty(construct)){
            return null;
        }

        return construct.construct(sourcePd, targetPd, sFieldValue);
    }
}
