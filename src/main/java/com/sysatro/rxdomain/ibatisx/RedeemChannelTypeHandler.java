/*
 * Registers a MyBatis handler for the RedeemChannelType enum on columns of JDBC type OTHER or
 * NULL, and hands the enum class to BaseEnumTypeHandler for conversion.
 */
package com.sysatro.rxdomain.ibatisx;

import com.sysatro.rxdomain.constants.CouponEnumConstants;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

@MappedTypes(CouponEnumConstants.RedeemChannelType.class)
@MappedJdbcTypes({JdbcType.OTHER, JdbcType.NULL})
public class RedeemChannelTypeHandler extends BaseEnumTypeHandler<CouponEnumConstants.RedeemChannelType> {
    public RedeemChannelTypeHandler() {
        super(CouponEnumConstants.RedeemChannelType.class);
    }
}
