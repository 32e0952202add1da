package com.sysatro.rxdomain.core.strategy;

import lombok.EqualsAndHashCode;
import org.springframework.util.ClassUtils;

/**
 * (source type, target type) key of FieldStrategy; primitive types count as their wrappers.
 */
@EqualsAndHashCode
public class FieldKey {

    private final Class<?> sourceType;
    private final Class<?> targetType;

    public FieldKey(Class<?> sourceType, Class<?> targetType) {
        this.sourceType = ClassUtils.resolvePrimitiveIfNecessary(sourceType);
        this.targetType = ClassUtils.resolvePrimitiveIfNecessary(targetType);
    }
}
