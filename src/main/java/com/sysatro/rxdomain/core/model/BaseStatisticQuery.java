/*
 * Time-range query base that takes either a from/to string pair or an interval type code.
 * defaultValue sets the interval to today when none of the three fields is given.
 */
package com.sysatro.rxdomain.core.model;

import com.sysatro.rxdomain.constants.StatisticEnumConstants.StatisticIntervalType;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import lombok.Data;

import org.apache.logging.log4j.util.Strings;

@Data
public class BaseStatisticQuery {
    @ApiModelProperty(value = "时间段始，格式：yyyy-MM-dd HH:mm:ss", example = "2023-11-15 10:10:00")
    private String fromTime;

    @ApiModelProperty(value = "时间段止，格式：yyyy-MM-dd HH:mm:ss", example = "2023-11-15 12:10:00")
    private String toTime;

    @ApiModelProperty(value = "/间隔类型，0-未知， 1-今日，2-昨日，3-近7天，4-当月，5-当季，6-半年，7-当年，8-近一年，9-近10天，10-周度，11-月度", example = "1")
    private Integer intervalType;

    public void defaultValue() {
        // 时间的设置内容都是空时，默认查“今日”
        if (Strings.isBlank(this.fromTime) && Strings.isBlank(this.toTime) && Objects.isNull(this.intervalType)) {
            // If any single field is filled, for example only toTime, intervalType stays null.
            // Blank here means null, empty or whitespace only.
            this.intervalType = StatisticIntervalType.TYPE_TODAY.getValue();
        }
    }


}
