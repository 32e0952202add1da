/*
 * Runtime-retained marker annotation for types, with no members.
 */
package com.sysatro.rxdomain.core.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AdbMapper {
}
