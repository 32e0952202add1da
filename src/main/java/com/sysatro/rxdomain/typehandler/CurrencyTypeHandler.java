/*
 * Registers Currency with MyBatis for the OTHER, UNDEFINED and NULL JDBC types and for mappings
 * that name no JDBC type; the read and write logic is inherited from JsonbTypeHandler, to which
 * getMappedClass supplies Currency.
 */
package com.sysatro.rxdomain.typehandler;

import com.sysatro.rxdomain.Currency;
import com.sysatro.rxdomain.ibatisx.JsonbTypeHandler;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

@MappedTypes({Currency.class})
@MappedJdbcTypes(value = {JdbcType.OTHER, JdbcType.UNDEFINED, JdbcType.NULL}, includeNullJdbcType = true)
public class CurrencyTypeHandler extends JsonbTypeHandler<Currency> {
    @Override
    public Class<? extends Currency> getMappedClass() {
        return Currency.class;
    }
}
