/*
 * Gives the same conversion calls as BaseConvert without checked exceptions. Each method delegates
 * to the matching BaseConvert overload and replaces any Exception with a BizException carrying
 * CommonErrorCode.TransDataErr. Callers therefore handle a single business error type, whatever
 * the cause: a null source, a missing constructor or a property that failed to copy.
 */
package com.sysatro.rxdomain.core;

import com.sysatro.rxdomain.core.model.BizException;
import com.sysatro.rxdomain.error.CommonErrorCode;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseConvertEx {
    private static final Logger log = LoggerFactory.getLogger(BaseConvertEx.class);

    public static <S, T> T convertObj(S source, Class<T> targetClazz, Map<String, String> targetSourceRelaceProperties) {
        try {
            // FatalBeanException from BaseConvert is a RuntimeException, so it is caught here
            // along with checked exceptions; Errors still propagate.
            return BaseConvert.convertObj(source, targetClazz, targetSourceRelaceProperties);
        } catch (Exception exp) {
            // The BizException is built from the TransDataErr code alone, so callers cannot tell
            // which property or which cause failed.
            throw new BizException(CommonErrorCode.TransDataErr);
        }
    }

    public static <S, T> T convertObj(S source, Class<T> targetClazz) {
        try {
            return BaseConvert.convertObj(source, targetClazz);
        } catch (Exception exp) {
            throw new BizException(CommonErrorCode.TransDataErr);
        }
    }

    public static <S, T> List<T> convertList(List<S> sourceList, Class<T> targetClazz, Map<String, String> targetSourceRelaceProperties) {
        try {
            return BaseConvert.convertList(sourceList, targetClazz, targetSourceRelaceProperties);
        } catch (Exception exp) {
            throw new BizException(CommonErrorCode.TransDataErr);
        }
    }

    public static <S, T> List<T> convertList(List<S> sourceList, Class<T> targetClazz) {
        try {
            // A null or empty list returns an empty list rather than throwing, unlike a null
            // single source.
            return BaseConvert.convertList(sourceList, targetClazz);
        } catch (Exception exp) {
            throw new BizException(CommonErrorCode.TransDataErr);
        }
    }

    public static <S, T> Set<T> convertSet(Set<S> sourceSet, Class<T> targetClazz, Map<String, String> targetSourceRelaceProperties) {
        try {
            return BaseConvert.convertSet(sourceSet, targetClazz, targetSourceRelaceProperties);
        } catch (Exception exp) {
            throw new BizException(CommonErrorCode.TransDataErr);
        }
    }

    public static <S, T> Set<T> convertSet(Set<S> sourceSet, Class<T> targetClazz) {
        try {
            return BaseConvert.convertSet(sourceSet, targetClazz);
        } catch (Exception exp) {
            throw new BizException(CommonErrorCode.TransDataErr);
        }
    }

    public static <S, T> Map<Object, T> convertMap(Map<Object, S> sourceMap, Class<T> targetClazz, Map<String, String> targetSourceRelaceProperties) {
        try {
            return BaseConvert.convertMap(sourceMap, targetClazz, targetSourceRelaceProperties);
        } catch (Exception exp) {
            throw new BizException(CommonErrorCode.TransDataErr);
        }
    }

    public static <S, T> Map<Object, T> convertMap(Map<Object, S> sourceMap, Class<T> targetClazz) {
        try {
            // Keys pass through unchanged, and a null map value throws TransDataErr.
            return BaseConvert.convertMap(sourceMap, targetClazz);
        } catch (Exception exp) {
            throw new BizException(CommonErrorCode.TransDataErr);
        }
    }
}
