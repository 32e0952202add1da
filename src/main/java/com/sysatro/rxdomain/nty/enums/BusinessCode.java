/*
 * Lists two message business types, each pairing a short code string with a Chinese description.
 */
package com.sysatro.rxdomain.nty.enums;

/**
 * 消息业务类型
 */
public enum BusinessCode {
    COMMON_SEND("send", "普通发送"),
    RECALL("recall", "撤回消息"),
    ;
    
    /**
     * 代码
     */
    private final String code;
    /**
     * 描述
     */
    private final String description;
    
    public String getCode() {
        return code;
    }
    
    public String getDescription() {
        return description;
    }
    
    /**
     * Renders the constant with both fields, e.g. RECALL prints as
     * BusinessCode.RECALL(code=recall, description=撤回消息).
     */
    @Override
    public String toString() {
        return "BusinessCode." + name() + "(" +
                "code=" + getCode() + ", " +
                "description=" + getDescription() +
                ")";
    }
    
    BusinessCode(final String code, final String description) {
        this.code = code;
        this.description = description;
    }
    
}
