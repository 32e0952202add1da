/*
 * MyBatis type handler that stores a UUIDList in a PostgreSQL uuid[] column and rebuilds it on
 * read. Writes build a JDBC Array through the statement's connection. The three read overloads (by
 * column name, by column index, and from a callable statement's out parameter) share convertArray
 * to turn the array's elements into UUIDs.
 */
package com.sysatro.rxdomain.typehandler;

import com.sysatro.rxdomain.ibatisx.UUIDList;
import com.sysatro.rxdomain.lang.Lists2;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

@MappedTypes(UUIDList.class)
@MappedJdbcTypes(value = {JdbcType.OTHER}, includeNullJdbcType = true)
public class UUIDListTypeHandler extends BaseTypeHandler<UUIDList> {
    
    /**
     * 设置参数 (PostgreSQL uuid[])
     */
    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, UUIDList parameter, JdbcType jdbcType)
            throws SQLException {
        // Both a null list and an empty one are written as SQL NULL of type ARRAY rather than an
        // empty array; since the reads turn NULL into a null UUIDList, an empty list comes back as
        // null.
        if (parameter == null || Lists2.isEmpty(parameter.getUuids())) {
            ps.setNull(i, Types.ARRAY);
            return;
        }
        
        // createArrayOf with the element type name "uuid" lets the driver send a typed uuid[],
        // which needs the statement's open connection.
        Array pgArray = ps.getConnection().createArrayOf("uuid", parameter.getUuids().toArray());
        ps.setArray(i, pgArray);
    }
    
    /**
     * 获取结果（按列名）
     */
    @Override
    public UUIDList getNullableResult(ResultSet rs, String columnName) throws SQLException {
        Array array = rs.getArray(columnName);
        // SQL NULL yields null, not an empty UUIDList.
        if (array == null) {
            return null;
        }
        return new UUIDList(convertArray(array));
    }
    
    /**
     * 获取结果（按索引）
     */
    @Override
    public UUIDList getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        Array array = rs.getArray(columnIndex);
        if (array == null) {
            return null;
        }
        return new UUIDList(convertArray(array));
    }
    
    /**
     * 获取结果（存储过程）
     */
    @Override
    public UUIDList getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        Array array = cs.getArray(columnIndex);
        if (array == null) {
            return null;
        }
        return new UUIDList(convertArray(array));
    }
    
    /**
     * PostgreSQL 数组 → List<UUID>
     */
    private List<UUID> convertArray(Array pgArray) throws SQLException {
        if (pgArray == null) {
            return Lists2.empty();
        }
        
        // Elements already typed UUID are kept as they are; anything else is parsed from its text
        // with UUID.fromString, which throws IllegalArgumentException on a malformed value.
        Object[] array = (Object[]) pgArray.getArray();
        return Arrays.stream(array)
                .map(obj -> obj instanceof UUID ? (UUID) obj : UUID.fromString(obj.toString()))
                .collect(Collectors.toList());
    }
}
