/*
 * A MyBatis type handler base for enum columns. A subclass passes its enum class to the
 * constructor, writes bind the constant's name, and all three read paths go through one valueOf
 * helper.
 */
package com.sysatro.rxdomain.ibatisx;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

/**
 * Stores an enum constant by name in a PostgreSQL enum column; SQL NULL reads as null.
 */
public abstract class BaseEnumTypeHandler<E extends Enum<E>> extends BaseTypeHandler<E> {

    private final Class<E> type;

    public BaseEnumTypeHandler(Class<E> type) {
        this.type = type;
    }

    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, E parameter, JdbcType jdbcType) throws SQLException {
        // Types.OTHER makes the PostgreSQL driver send the name with no declared type, so the
        // server casts it to the column's enum type. A plain varchar bind is not cast to an enum
        // implicitly.
        ps.setObject(i, parameter.name(), Types.OTHER);
    }

    @Override
    public E getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return valueOf(rs.getString(columnName));
    }

    @Override
    public E getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return valueOf(rs.getString(columnIndex));
    }

    @Override
    public E getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return valueOf(cs.getString(columnIndex));
    }

    private E valueOf(String name) {
        // Enum.valueOf is case-sensitive and throws IllegalArgumentException for a name that has
        // no matching constant. A database label that is missing from the Java enum therefore
        // fails the read.
        return name == null ? null : Enum.valueOf(type, name);
    }
}
