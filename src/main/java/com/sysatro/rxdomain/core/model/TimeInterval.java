/*
 * Pairs two string lists, row times and display times, which both start empty rather than null so
 * callers can append at once.
 */
package com.sysatro.rxdomain.core.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 用于数据库存储的时间即统一返回前台显示的时间
 **/
@Data
public class TimeInterval {
    private List<String> dbRowTimes = new ArrayList<>();
    private List<String> displayTimes = new ArrayList<>();
}
