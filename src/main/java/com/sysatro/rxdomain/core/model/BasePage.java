/*
 * Paging request base validated through Required fields. startPage clamps pageNo and pageSize in
 * place, then starts a PageHelper page with an optional, pattern-checked sort clause. PageHelper
 * applies that page to the next query run on the same thread, so startPage belongs right before
 * the query it should page.
 */
package com.sysatro.rxdomain.core.model;

import com.sysatro.rxdomain.web.Required;
import com.sysatro.rxdomain.web.Validate;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import io.swagger.annotations.ApiModelProperty;

import java.util.regex.Pattern;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.util.Strings;

@Data
public class BasePage extends BaseExport implements Validate {

    /**
     * 默认页码大小
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * 排序字段只允许字母、数字、下划线和点，防止拼入排序语句时被注入
     */
    private static final Pattern SORT_COLUMN_PATTERN = Pattern.compile("[A-Za-z0-9_.]+");

    @ApiModelProperty("当前页码")
    @Required
    private int pageNo;

    @ApiModelProperty("每页大小")
    @Required
    private int pageSize = DEFAULT_PAGE_SIZE;

    @ApiModelProperty("排序字段")
    private String sortColumn;

    @ApiModelProperty("是否按升序排列 - 默认按降序")
    private boolean asc;

    /**
     * Values below 1, including 0 and negatives, become 1. A null argument throws
     * NullPointerException when it is unboxed for the comparison.
     */
    public static Integer defaultPageNo(Integer pageNo) {
        if (pageNo < 1) {
            pageNo = 1;
        }
        return pageNo;
    }

    /**
     * Sizes below 1 become 10 and sizes above 100 become 100, for example 0→10, 250→100, while 50
     * stays 50. A null argument throws when unboxed.
     */
    public static Integer defaultPageSize(Integer pageSize) {
        if (pageSize < 1) {
            pageSize = DEFAULT_PAGE_SIZE;
        } else if (pageSize > 100) {
            pageSize = 100;
        }
        return pageSize;
    }

    /**
     * 导出时每页不能大于1000，其他不能大于100
     */
    public void defaultValue() {
        if (getPageNo() < 1) {
            setPageNo(1);
        }
        if (getPageSize() <= 0) {
            setPageSize(BasePage.DEFAULT_PAGE_SIZE);
        }
        // Only a useType of exactly "export" allows up to 1000 rows per page, so 5000 becomes
        // 1000. Every other request is capped at 100, and sizes of 0 or less have already become
        // 10.
        if (Strings.isNotBlank(super.getUseType()) && "export".equals(super.getUseType())) {
            if (pageSize > 1000) {
                pageSize = 1000;
            }
        } else {
            if (getPageSize() > 100) {// 分页列表其他接口定义每页最大100
                setPageSize(100);
            }
        }
    }

    public <T> Page<T> startPage() {
        // Runs first so that PageHelper never receives an unclamped page number or size.
        defaultValue();
        Page<T> page = PageHelper.startPage(pageNo, pageSize);
        // A sortColumn with any other character is dropped silently and the query keeps its
        // default order. A valid one such as "create_time" with asc false yields "create_time
        // desc".
        if (StringUtils.isNotBlank(sortColumn) && SORT_COLUMN_PATTERN.matcher(sortColumn).matches()) {
            page.setOrderBy(StringUtils.join(sortColumn, " ", (asc ? "asc" : "desc")));
        }
        return page;
    }

}
