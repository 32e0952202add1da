/*
 * Registers a MyBatis handler for the DevRateType enum on columns of JDBC type OTHER or NULL, and
 * hands the enum class to BaseEnumTypeHandler for conversion.
 */
package com.sysatro.rxdomain.ibatisx;

import com.sysatro.rxdomain.constants.DeviceEnumConstants;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

@MappedTypes(DeviceEnumConstants.DevRateType.class)
@MappedJdbcTypes({JdbcType.OTHER, JdbcType.NULL})
public class DeviceRateTypeHandler extends BaseEnumTypeHandler<DeviceEnumConstants.DevRateType> {
    public DeviceRateTypeHandler() {
        super(DeviceEnumConstants.DevRateType.class);
    }
}
