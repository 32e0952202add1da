/*
 * Registers the PostGIS Point class for columns of JDBC type OTHER, with all conversion inherited
 * from GeometryTypeHandler.
 */
package com.sysatro.rxdomain.ibatisx;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;
import org.postgis.Point;

@MappedTypes(Point.class)
@MappedJdbcTypes(JdbcType.OTHER)
public class PointTypeHandler extends GeometryTypeHandler<Point> {

}
