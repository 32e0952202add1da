/*
 * Converts FloatVector values to and from the bracketed comma-separated text used by a pgvector
 * column. A write builds that text by hand. A read fetches the column as a string and hands it to
 * parseVectorString, whatever way the column is addressed.
 */
package com.sysatro.rxdomain.ibatisx;

import com.sysatro.rxdomain.lang.Lists2;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

@MappedTypes(FloatVector.class)
@MappedJdbcTypes({JdbcType.NULL, JdbcType.OTHER})
public class PgVectorTypeHandler extends BaseTypeHandler<FloatVector> {

    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, FloatVector parameter, JdbcType jdbcType) throws SQLException {
        // Builds the text with no spaces, each element in Float.toString form. For example, 1.5
        // and 2.0 become "[1.5,2.0]", and an empty list becomes "[]".
        StringBuilder sb = new StringBuilder("[");
        for (int index = 0; index < parameter.getVector().size(); index++) {
            sb.append(parameter.getVector().get(index));
            if (index < parameter.getVector().size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        // Binding as Types.OTHER sends the string without a declared text type, which leaves the
        // server to cast it to the column's vector type.
        ps.setObject(i, sb.toString(), Types.OTHER);
    }

    @Override
    public FloatVector getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return parseVectorString(rs.getString(columnName));
    }


    @Override
    public FloatVector getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return parseVectorString(rs.getString(columnIndex));
    }

    @Override
    public FloatVector getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return parseVectorString(cs.getString(columnIndex));
    }


    // Returns an empty vector, not null, for a SQL NULL or for text without surrounding brackets.
    // Inside the brackets the text is split on commas and each part is trimmed, so "[1.5, 2]"
    // gives 1.5 and 2.0. Any part that does not parse as a float raises IllegalArgumentException
    // carrying the whole input.
    private FloatVector parseVectorString(String vectorStr) {
        List<Float> vector = Lists2.empty();
        if (vectorStr != null && vectorStr.startsWith("[") && vectorStr.endsWith("]")) {
            String[] values = vectorStr.substring(1, vectorStr.length() - 1).split(",");
            for (String value : values) {
                try {
                    vector.add(Float.parseFloat(value.trim()));
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Invalid pgvector format: " + vectorStr);
                }
            }
        }
        return new FloatVector(vector);
    }

}
