package com.sysatro.rxdomain.constants;

/**
 * 操作方式枚举值,主要关联数据的增删改查
 */
public enum RxOperateEnum {
    /**
     * 新增
     */
    ADD,

    /**
     * 删除
     */
    DELETE,

    /**
     * 修改
     */
    MODIFY,

    /**
     * 新增或修改
     */
    SAVE_OR_MODIFY,

    /**
     * 查询
     */
    SELECT;
}
