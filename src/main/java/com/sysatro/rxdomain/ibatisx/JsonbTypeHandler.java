/*
 * Generic base for MyBatis handlers that store one object as a PostgreSQL jsonb column. The write
 * path matches the json handlers except that the PGobject type is jsonb, which the database keeps
 * in its decomposed binary form. All three reads fetch the column as a string and parse it with
 * the class from getMappedClass.
 */
package com.sysatro.rxdomain.ibatisx;

import com.sysatro.rxdomain.util.JsonUtils;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.postgresql.util.PGobject;

public abstract class JsonbTypeHandler<T> extends BaseTypeHandler<T> {

    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int parameterIndex, T value,
                                    JdbcType jdbcType) throws SQLException {
        // a fresh object per call, the handler is shared between threads
        PGobject jsonObject = new PGobject();
        jsonObject.setType("jsonb");
        jsonObject.setValue(JsonUtils.toJson(value));
        preparedStatement.setObject(parameterIndex, jsonObject);
    }

    /**
     * The returned class is the parse target for every read and may be a subtype of T.
     */
    public abstract Class<? extends T> getMappedClass();

    @Override
    public T getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return JsonUtils.fromJson(rs.getString(columnName), getMappedClass());
    }

    @Override
    public T getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return JsonUtils.fromJson(rs.getString(columnIndex), getMappedClass());
    }

    @Override
    public T getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return JsonUtils.fromJson(cs.getString(columnIndex), getMappedClass());
    }
}
