/*
 * A MyBatis type handler base for PostGIS geometry columns, generic over the geometry subtype that
 * a subclass maps. Writes wrap the value in a PGgeometry. Reads take whatever object the driver
 * returns, turn it into text, parse it again through PGgeometry and cast the result to T.
 */
package com.sysatro.rxdomain.ibatisx;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.postgis.Geometry;
import org.postgis.PGgeometry;

/**
 * Writes a PostGIS geometry and reads it back from its text or hex WKB form; SQL NULL reads as
 * null.
 */
public abstract class GeometryTypeHandler<T extends Geometry> extends BaseTypeHandler<T> {

    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, T parameter, JdbcType jdbcType) throws SQLException {
        // PGgeometry is the JDBC-level object that the PostGIS driver extension binds as a
        // geometry value.
        ps.setObject(i, new PGgeometry(parameter));
    }

    @Override
    public T getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return toGeometry(rs.getObject(columnName));
    }

    @Override
    public T getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return toGeometry(rs.getObject(columnIndex));
    }

    @Override
    public T getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return toGeometry(cs.getObject(columnIndex));
    }

    @SuppressWarnings("unchecked")
    private T toGeometry(Object value) throws SQLException {
        // Going through toString covers both a PGgeometry from the driver and a plain hex WKB
        // string. Because of erasure the cast to T checks nothing here. A column holding another
        // geometry kind shows up as a ClassCastException where the caller uses the value.
        return value == null ? null : (T) new PGgeometry(value.toString()).getGeometry();
    }
}
