/*
 * Contract for entities CacheableDao caches: an id plus named index values, which are kept out of
 * JSON.
 */
package com.sysatro.rxdomain.core.dao;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public interface Resource {
    Long resourceId();

    @JsonIgnore
    Object getByIndex(String indexName);

    @JsonIgnore
    List<String> getIndexes();
}
