/*
 * Generic base for MyBatis handlers that store a List as a single PostgreSQL jsonb array. A write
 * serializes the whole list to one JSON text inside a PGobject typed jsonb. Each read passes the
 * column string and the element class from getMappedClass to JsonUtils.fromArrayJson, which
 * rebuilds the list.
 */
package com.sysatro.rxdomain.ibatisx;

import com.sysatro.rxdomain.util.JsonUtils;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.postgresql.util.PGobject;

public abstract class JsonbArrayTypeHandler<T> extends BaseTypeHandler<List<T>> {

    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int parameterIndex, List<T> tList, JdbcType jdbcType) throws SQLException {
        // a fresh object per call, the handler is shared between threads
        PGobject jsonObject = new PGobject();
        jsonObject.setType("jsonb");
        jsonObject.setValue(JsonUtils.toJson(tList));
        preparedStatement.setObject(parameterIndex, jsonObject);
    }


    @Override
    public List<T> getNullableResult(ResultSet resultSet, String s) throws SQLException {
        return JsonUtils.fromArrayJson(resultSet.getString(s), getMappedClass());
    }

    /**
     * Supplies the element class, not the list class, and all three reads depend on it.
     */
    protected abstract Class<T> getMappedClass();

    @Override
    public List<T> getNullableResult(ResultSet resultSet, int i) throws SQLException {
        // Unlike JsonTypeHandler, the by-index read also uses getString, so all three reads take
        // the same path.
        return JsonUtils.fromArrayJson(resultSet.getString(i), getMappedClass());
    }

    @Override
    public List<T> getNullableResult(CallableStatement callableStatement, int i) throws SQLException {
        return JsonUtils.fromArrayJson(callableStatement.getString(i), getMappedClass());
    }
}
