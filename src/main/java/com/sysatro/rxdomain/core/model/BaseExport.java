/*
 * Base request fields for exporting, all hidden from the Swagger docs, with Lombok-generated
 * accessors, equals and toString. BasePage extends this class and reads useType to choose its
 * page-size cap.
 */
package com.sysatro.rxdomain.core.model;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class BaseExport {
    /**
     * 操作类型- export 表示导出
     */
    @ApiModelProperty(value = "操作类型- export 表示导出", hidden = true)
    private String useType;
    /**
     * 模块名字
     */
    @ApiModelProperty(value = "模块名字", hidden = true)
    private String module;
    /**
     * 语言
     */
    @ApiModelProperty(value = "语言", hidden = true)
    private String lang;

    /**
     * 导出excel中sheet名字
     */
    @ApiModelProperty(value = "导出excel中sheet名字", hidden = true)
    private String sheetName;


}
