/*
 * Maps Jackson JsonNode trees to PostgreSQL json columns for MyBatis. A write serializes the tree
 * to text and wraps it in a PGobject typed json, so the driver sends it as json and not as plain
 * text. A read parses the column back into a tree through JsonUtils, and the path it takes depends
 * on how the column is addressed.
 */
package com.sysatro.rxdomain.ibatisx;

import com.fasterxml.jackson.databind.JsonNode;
import com.sysatro.rxdomain.util.JsonUtils;

import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;
import org.postgresql.util.PGobject;

@MappedTypes(JsonNode.class)
@MappedJdbcTypes({JdbcType.OTHER, JdbcType.NULL})
public class JsonNodeTypeHandler extends BaseTypeHandler<JsonNode> {

    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int parameterIndex, JsonNode value,
                                    JdbcType jdbcType) throws SQLException {
        // a fresh object per call, the handler is shared between threads
        PGobject jsonObject = new PGobject();
        jsonObject.setType("json");
        // The value is never null here, because BaseTypeHandler routes null parameters elsewhere
        // before calling this method.
        jsonObject.setValue(JsonUtils.toJson(value));
        preparedStatement.setObject(parameterIndex, jsonObject);
    }

    @Override
    public JsonNode getNullableResult(ResultSet resultSet, String s) throws SQLException {
        // Reads by column name and from callable statements pass the string straight to JsonUtils,
        // so a SQL NULL reaches the parser as null.
        return JsonUtils.fromJson(resultSet.getString(s), JsonNode.class);
    }

    @Override
    public JsonNode getNullableResult(ResultSet resultSet, int columnIdx) throws SQLException {
        // A read by column index goes through the binary stream instead. A SQL NULL gives a null
        // stream, which Optional turns into a null result without calling the parser.
        InputStream stream = resultSet.getBinaryStream(columnIdx);
        return Optional.ofNullable(stream).map(s -> JsonUtils.fromJson(s, JsonNode.class)).orElse(null);
    }

    @Override
    public JsonNode getNullableResult(CallableStatement callableStatement, int i) throws SQLException {
        return JsonUtils.fromJson(callableStatement.getString(i), JsonNode.class);
    }
}
