/*
 * Registers a MyBatis handler for the RedeemType enum on columns of JDBC type OTHER or NULL, and
 * hands the enum class to BaseEnumTypeHandler for conversion.
 */
package com.sysatro.rxdomain.ibatisx;

import com.sysatro.rxdomain.constants.CouponEnumConstants;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

@MappedTypes(CouponEnumConstants.RedeemType.class)
@MappedJdbcTypes({JdbcType.OTHER, JdbcType.NULL})
public class RedeemTypeHandler extends BaseEnumTypeHandler<CouponEnumConstants.RedeemType> {
    public RedeemTypeHandler() {
        super(CouponEnumConstants.RedeemType.class);
    }
}
