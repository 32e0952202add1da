/*
 * MyBatis type handler that stores an ExternalAccountList as a JSON array in a PostgreSQL jsonb
 * column. Writing serializes the wrapped list with JsonUtils. The three reads (by column name, by
 * column index, and from a callable statement's out parameter) each fetch the column as text,
 * parse it into ExternalAccount objects and wrap them in a new ExternalAccountList.
 */
package com.sysatro.rxdomain.typehandler;

import com.sysatro.rxdomain.account.ExternalAccount;
import com.sysatro.rxdomain.account.ExternalAccountList;
import com.sysatro.rxdomain.util.JsonUtils;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;
import org.postgresql.util.PGobject;

@MappedTypes({ExternalAccountList.class})
@MappedJdbcTypes(value = JdbcType.OTHER, includeNullJdbcType = true)
public class ExternalAccountTypeHandler extends BaseTypeHandler<ExternalAccountList> {
    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int i, ExternalAccountList tList, JdbcType jdbcType) throws SQLException {
        // Wrapping the JSON in a PGobject typed jsonb makes the driver send it as jsonb rather
        // than varchar, which PostgreSQL would not implicitly cast into a jsonb column; only the
        // inner list is serialized, not the wrapper.
        PGobject jsonObject = new PGobject();
        jsonObject.setType("jsonb");
        jsonObject.setValue(JsonUtils.toJson(tList.getInner()));
        preparedStatement.setObject(i, jsonObject);
    }
    
    @Override
    public ExternalAccountList getNullableResult(ResultSet resultSet, String columnName)
            throws SQLException {
        // A new wrapper is built even when the column text is null; what list it then holds
        // depends on JsonUtils.fromArrayJson.
        List<ExternalAccount> externalAccounts = JsonUtils.fromArrayJson(resultSet.getString(columnName),
                ExternalAccount.class);
        return new ExternalAccountList(externalAccounts);
    }
    
    @Override
    public ExternalAccountList getNullableResult(ResultSet resultSet, int i)
            throws SQLException {
        List<ExternalAccount> externalAccounts = JsonUtils.fromArrayJson(resultSet.getString(i),
                ExternalAccount.class);
        return new ExternalAccountList(externalAccounts);
    }
    
    @Override
    public ExternalAccountList getNullableResult(CallableStatement callableStatement, int i)
            throws SQLException {
        List<ExternalAccount> externalAccounts = JsonUtils.fromArrayJson(callableStatement.getString(i),
                ExternalAccount.class);
        return new ExternalAccountList(externalAccounts);
    }
}
