/*
 * Holds one cache key prefix string, ending with a colon separator.
 */
package com.sysatro.rxdomain.constants;

public class CachePrefixConstants {
    public static final String SYS_CODE_GEN = "sys_code_gen:";
}
