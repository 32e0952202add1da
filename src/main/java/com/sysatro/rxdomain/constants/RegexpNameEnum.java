/*
 * Lists named regex entries as enum constants, each with a code and a msg exposed through getters;
 * there is no lookup by code.
 */
package com.sysatro.rxdomain.constants;

/**
 * 正则表达式枚举类
 */
public enum RegexpNameEnum {

    /**
     * Each code repeats the constant's own name, so getCode() returns the same text as name().
     */
    addressRegex("addressRegex",   ""),
    carnumRegex("carnumRegex",   ""),
    emailRegex("emailRegex",   ""),
    gpsnoRegex("gpsnoRegex",   ""),
    numberRegex("numberRegex",   ""),
    passwordRegex("passwordRegex",   ""),
    rangeRegex("rangeRegex",   ""),
    telephoneRegex("telephoneRegex",   ""),
    volumeRegex("volumeRegex",   ""),
    usernameRegex("usernameRegex",   ""),


    ;
    private String code;
    private String msg;

    public String getCode() { return code; }
    public String getMsg() {
        return msg;
    }

    private RegexpNameEnum(final String code, final String msg) {
        this.code = code;
        this.msg = msg;
    }
}
