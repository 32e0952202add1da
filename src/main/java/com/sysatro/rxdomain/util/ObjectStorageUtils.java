/*
 * Takes the part of an object key after its last slash: "a/b/c.png" gives "c.png", and a key with
 * no slash gives "".
 */
package com.sysatro.rxdomain.util;

import org.apache.commons.lang3.StringUtils;

public class ObjectStorageUtils {

    /**
     * 根据对象存储的key获取文件名
     */
    public static String getFileName(String key) {
        return StringUtils.substringAfterLast(key, "/");
    }
}
