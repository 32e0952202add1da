/*
 * Tracks whether a device's charged power rises or falls between readings and reports a turn from
 * rising to falling; accrueTrend takes each reading and checkReset reads the result.
 */
package com.sysatro.rxdomain.core.devmonitor;

import java.util.Objects;

import lombok.Data;

/**
 * 设备充电方向监测
 */
@Data
public class DevChargingTrendMonitor {
    /**
     * 上次充电方向
     */
    private Integer lastTrend;
    /**
     * 当前充电方向
     */
    private Integer curTrend;

    /**
     * 累计充电方向
     *
     * @param oldChargedPower
     * @param newChargedPower
     */
    public void accrueTrend(int oldChargedPower, int newChargedPower) {
        int newTrend = 0;
        if (oldChargedPower > newChargedPower) {
            // A drop gives 2 and a rise gives 1; equal readings keep 0 and change nothing.
            newTrend = 2;
        } else if (oldChargedPower < newChargedPower) {
            newTrend = 1;
        }
        if (newTrend == 0) {
            return;
        }
        if (Objects.nonNull(curTrend) && curTrend == newTrend) {
            return;
        }
        if (Objects.nonNull(curTrend)) {
            // Only a change of direction shifts curTrend here, so 50→60 then 60→55 leaves
            // lastTrend 1 and curTrend 2, and checkReset returns true.
            lastTrend = curTrend;
        }
        curTrend = newTrend;
    }

    /**
     * 检查是否充电方向重置
     *
     * @return 是否充电方向重置(上升、下降)
     */
    public boolean checkReset() {
        if (Objects.isNull(lastTrend) || Objects.isNull(curTrend)) {
            return false;
        }
        return lastTrend == 1 && curTrend == 2;
    }

}
