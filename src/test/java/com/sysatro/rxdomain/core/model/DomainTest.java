/*
 * Checks domain rules that need no outside service: how enum lookups treat unknown codes, that
 * codes within a set never repeat, when the charging-trend monitor asks for a reset, and how
 * paging and statistic queries fill in defaults. Each test builds its own objects, so no test
 * depends on another's state or order.
 */
package com.sysatro.rxdomain.core.model;

import com.sysatro.rxdomain.SourceType;
import com.sysatro.rxdomain.account.AccountType;
import com.sysatro.rxdomain.constants.AlarmEnumConstants;
import com.sysatro.rxdomain.constants.CouponEnumConstants;
import com.sysatro.rxdomain.constants.DeviceEnumConstants;
import com.sysatro.rxdomain.constants.KafkaConstants;
import com.sysatro.rxdomain.constants.OrderEnumConstants;
import com.sysatro.rxdomain.core.devmonitor.DevChargingTrendMonitor;
import com.sysatro.rxdomain.error.Constants;
import com.sysatro.rxdomain.web.auth.RoleType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class DomainTest {

    @Test
    void enumLookupsFallBackOnUnknownCodes() {
        // Unknown numeric codes do not throw. Most lookups fall back to a catch-all constant, but
        // which one differs by enum, as the next lines pin down.
        assertThat(SourceType.fromValue(99)).isEqualTo(SourceType.UNSPECIFIED);
        assertThat(AccountType.fromValue(99)).isEqualTo(AccountType.UNSPECIFIED);
        assertThat(AccountType.fromValue(2)).isEqualTo(AccountType.ANONYMOUS);
        // RoleType is the exception: it gives null for an unknown code, so callers must check the
        // result before use.
        assertThat(RoleType.fromValue(99)).isNull();
        // A null code maps to the unspecified status, while an unknown 255 maps to the separate
        // undefined status, so the two cases stay apart.
        assertThat(DeviceEnumConstants.DeviceChargedStatus.fromValue(null))
                .isEqualTo(DeviceEnumConstants.DeviceChargedStatus.CHARGE_STATUS_UNSPECIFIED);
        assertThat(DeviceEnumConstants.DeviceChargedStatus.fromValue(255))
                .isEqualTo(DeviceEnumConstants.DeviceChargedStatus.CHARGE_STATUS_UNDEFINED);
        assertThat(AlarmEnumConstants.DeviceAlarmLevel.fromValue(77))
                .isEqualTo(AlarmEnumConstants.DeviceAlarmLevel.ALARM_LEVEL_EVENT);
        assertThat(CouponEnumConstants.CouponRange.fromValue(9)).isEqualTo(CouponEnumConstants.CouponRange.RANGE_COMMON_USE);
        assertThat(KafkaConstants.CommonMessageType.fromValue(-5)).isEqualTo(KafkaConstants.CommonMessageType.UNKNOWN);
        // This only asserts that code 5 is not read as success; the constant it does map to is
        // left open.
        assertThat(KafkaConstants.DispatchNtyStatus.fromValue(5)).isNotEqualTo(KafkaConstants.DispatchNtyStatus.DISPATCH_NTY_OK);
    }

    @Test
    void codesTellStatesAndErrorDomainsApart() throws IllegalAccessException {
        // A duplicate value would make a stored status read back as the wrong constant.
        assertThat(Arrays.stream(OrderEnumConstants.OrderCouponStatus.values()).map(OrderEnumConstants.OrderCouponStatus::getValue))
                .doesNotHaveDuplicates();
        List<Object> bases = new ArrayList<>();
        // getFields returns public fields only, and get(null) works only for static ones. Every
        // such value on Constants must be unique, so no two error domains share a base.
        for (Field base : Constants.class.getFields()) {
            bases.add(base.get(null));
        }
        assertThat(bases).doesNotHaveDuplicates();
    }

    @Test
    void chargingTrendResetsOnlyFromRisingToFalling() {
        DevChargingTrendMonitor monitor = new DevChargingTrendMonitor();
        // The first pair moves up and the second holds level, so no reset is due yet.
        monitor.accrueTrend(1, 2);
        monitor.accrueTrend(2, 2);
        assertThat(monitor.checkReset()).isFalse();
        // Moving from 3 down to 1 after a rise is the one transition that asks for a reset.
        monitor.accrueTrend(3, 1);
        assertThat(monitor.checkReset()).isTrue();
        // A later rise clears that request, so checkReset reports false again.
        monitor.accrueTrend(1, 3);
        assertThat(monitor.checkReset()).isFalse();
    }

    @Test
    void pageAndStatisticDefaults() {
        BasePage page = new BasePage();
        // 500 is above the normal cap and is clamped to 100, and the unset page number becomes 1.
        page.setPageSize(500);
        page.defaultValue();
        assertThat(page.getPageNo()).isEqualTo(1);
        assertThat(page.getPageSize()).isEqualTo(100);

        // Export use raises the cap to 1000, so 5000 is clamped there rather than at 100.
        page.setUseType("export");
        page.setPageSize(5000);
        page.defaultValue();
        assertThat(page.getPageSize()).isEqualTo(1000);
        // Zero is not a usable size, so it falls back to the default, even in export mode.
        page.setPageSize(0);
        page.defaultValue();
        assertThat(page.getPageSize()).isEqualTo(BasePage.DEFAULT_PAGE_SIZE);

        assertThat(BasePage.defaultPageNo(-3)).isEqualTo(1);
        assertThat(BasePage.defaultPageSize(0)).isEqualTo(10);
        assertThat(BasePage.defaultPageSize(250)).isEqualTo(100);

        BaseStatisticQuery query = new BaseStatisticQuery();
        // With no time range, defaultValue picks interval type 1. Once fromTime is set, it leaves
        // the interval null.
        query.defaultValue();
        assertThat(query.getIntervalType()).isEqualTo(1);
        BaseStatisticQuery ranged = new BaseStatisticQuery();
        ranged.setFromTime("2023-11-15 10:10:00");
        ranged.defaultValue();
        assertThat(ranged.getIntervalType()).isNull();
    }
}
