/*
 * Registers a MyBatis handler for the DeviceStopReason enum on columns of JDBC type OTHER or NULL,
 * and hands the enum class to BaseEnumTypeHandler for conversion.
 */
package com.sysatro.rxdomain.ibatisx;

import com.sysatro.rxdomain.constants.DeviceEnumConstants;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

@MappedTypes(DeviceEnumConstants.DeviceStopReason.class)
@MappedJdbcTypes({JdbcType.OTHER, JdbcType.NULL})
public class DeviceStopReasonHandler extends BaseEnumTypeHandler<DeviceEnumConstants.DeviceStopReason> {

    public DeviceStopReasonHandler() {
        super(DeviceEnumConstants.DeviceStopReason.class);
    }
}
