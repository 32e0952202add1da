/*
 * Generic base for MyBatis handlers that store any object as a PostgreSQL json column. Subclasses
 * supply only the concrete class through getMappedClass, and every read uses that class as the
 * parse target. Writes serialize the value with JsonUtils into a PGobject typed json.
 */
package com.sysatro.rxdomain.ibatisx;

import com.sysatro.rxdomain.util.JsonUtils;

import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.postgresql.util.PGobject;

public abstract class JsonTypeHandler<T> extends BaseTypeHandler<T> {

    /**
     * Called on every read to pick the class that JsonUtils builds, and it may name a subtype of
     * T.
     */
    public abstract Class<? extends T> getMappedClass();

    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int parameterIndex, T value,
                                    JdbcType jdbcType) throws SQLException {
        // a fresh object per call, the handler is shared between threads
        PGobject jsonObject = new PGobject();
        jsonObject.setType("json");
        jsonObject.setValue(JsonUtils.toJson(value));
        preparedStatement.setObject(parameterIndex, jsonObject);
    }

    @Override
    public T getNullableResult(ResultSet resultSet, String s) throws SQLException {
        return JsonUtils.fromJson(resultSet.getString(s), getMappedClass());
    }

    @Override
    public T getNullableResult(ResultSet resultSet, int columnIdx) throws SQLException {
        // A read by index uses the binary stream, and a SQL NULL gives a null stream that
        // short-circuits to a null result. The by-name and callable reads hand the string to
        // JsonUtils, null included.
        InputStream stream = resultSet.getBinaryStream(columnIdx);
        return Optional.ofNullable(stream).map(s -> JsonUtils.fromJson(s, getMappedClass())).orElse(null);
    }

    @Override
    public T getNullableResult(CallableStatement callableStatement, int i) throws SQLException {
        return JsonUtils.fromJson(callableStatement.getString(i), getMappedClass());
    }
}
