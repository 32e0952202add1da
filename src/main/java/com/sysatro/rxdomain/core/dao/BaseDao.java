/*
 * MyBatis-Plus BaseMapper with no added methods, wrapped by CacheableDao.
 */
package com.sysatro.rxdomain.core.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface BaseDao<T> extends BaseMapper<T> {
}
