/*
 * Runtime-retained method annotation giving an audit action label, an operation type that defaults
 * to MODIFY, and a record flag that defaults to true.
 */
package com.sysatro.rxdomain.core.log;

import com.sysatro.rxdomain.constants.RxOperateEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 审计操作日志注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AuditLog {

    String action() default "";

    RxOperateEnum type() default RxOperateEnum.MODIFY;

    boolean isRecord() default true;

}
