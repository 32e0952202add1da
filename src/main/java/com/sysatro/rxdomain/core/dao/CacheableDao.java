/*
 * Puts a Redis cache in front of a BaseDao. Entities are stored as JSON under an id key and under
 * one key per non-null index value, and every key expires after a day. Reads by id or index try
 * Redis first, load from the database on a miss and cache the result. Inserts and updates write
 * the database first and then rewrite the cache, logging cache errors rather than throwing them.
 * Deletes evict cache keys on a pool thread while the database delete runs, then wait for both.
 * selectOne and selectList go straight to the database.
 */
package com.sysatro.rxdomain.core.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.sysatro.rxdomain.lang.Lists2;
import com.sysatro.rxdomain.lang.Maps2;
import com.sysatro.rxdomain.util.JsonUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSession;
import org.mybatis.spring.SqlSessionTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.ValueOperations;

public class CacheableDao<T extends Resource> {

    private static final Logger log = LoggerFactory.getLogger(CacheableDao.class);

    /**
     * 86400 is 24 × 60 × 60 seconds, one day.
     */
    private static final long CACHE_EXPIRE_SECONDS = 86400L;
    /**
     * Filled with database, resource name and id; e.g. "shop", Order and 42 give
     * "rxdomain:cache:id:shop:Order:42".
     */
    private static final String ID_CACHE_KEY = "rxdomain:cache:id:%s:%s:%d";
    /**
     * Filled with database, resource name, index name and value; e.g. index "code" with value "A1"
     * gives "rxdomain:cache:index:shop:Order:code:A1".
     */
    private static final String INDEX_CACHE_KEY = "rxdomain:cache:index:%s:%s:%s:%s";

    private final BaseDao<T> storage;
    private final StringRedisTemplate redisTemplate;
    private final Class<T> entityClass;
    private final String database;
    private String resourceName;

    public CacheableDao(BaseDao<T> storage,
                        StringRedisTemplate redisTemplate,
                        Class<T> entityClass,
                        SqlSessionTemplate sqlSessionTemplate) {
        this.storage = storage;
        this.redisTemplate = redisTemplate;
        this.entityClass = entityClass;
        // The database name is read once, so keys for the same class in different databases
        // stay apart. A SQLException makes construction fail.
        try (SqlSession sqlSession = sqlSessionTemplate.getSqlSessionFactory().openSession()) {
            // The session is closed by try-with-resources once the catalog is read.
            database = sqlSession.getConnection().getCatalog();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Set on first use from the entity class's simple name.
     */
    private String getResourceName() {
        if (StringUtils.isBlank(resourceName)) {
            resourceName = entityClass.getSimpleName();
        }
        return resourceName;
    }

    public String getIndexCacheKey(String indexName, Object value) {
        return String.format(INDEX_CACHE_KEY, database, getResourceName(), indexName, value);
    }

    /**
     * If JsonUtils yields null for a cached value, the Optional is empty and the database is read.
     * A null from the database is not cached, so every lookup of a missing id reaches the
     * database.
     */
    public T selectById(Long id) {
        ValueOperations<String, String> ops = redisTemplate.opsForValue();
        String key = getIdCacheKey(id);
        return Optional
                .ofNullable(ops.get(key))
                .map(value -> JsonUtils.fromJson(value, entityClass))
                .orElseGet(() -> {
                    T t = storage.selectById(id);
                    if (t != null) {
                        ops.set(key, JsonUtils.toJson(t), CACHE_EXPIRE_SECONDS, TimeUnit.SECONDS);
                    }
                    return t;
                });
    }

    private String getIdCacheKey(Long id) {
        return String.format(ID_CACHE_KEY, database, getResourceName(), id);
    }

    public T findByIndex(String indexName, Object value) {
        ValueOperations<String, String> ops = redisTemplate.opsForValue();
        String cacheKey = getIndexCacheKey(indexName, value);

        return Optional
                .ofNullable(ops.get(cacheKey))
                .map(val -> JsonUtils.fromJson(val, entityClass))
                .orElseGet(() -> {
                    // indexName is used as the column in the equality condition. On a hit,
                    // flushToCache stores the entity under its id and under every index, not only
                    // the one queried.
                    T entity = storage.selectOne(new QueryWrapper<T>().eq(indexName, value));
                    if (entity != null) {
                        flushToCache(entity);
                    }
                    return entity;
                });

    }

    /**
     * Insert failures reach the caller; the cache is written only after the insert returns, and a
     * cache failure is only logged.
     */
    public void insert(T resource) {
        this.storage.insert(resource);
        try {
            flushToCache(resource);
        } catch (Exception e) {
            log.error("Failed to cache inserted resource", e);
        }
    }

    // cache resource by its id and by each of its indexes, once the previous cached copy's keys are gone
    private void flushToCache(T resource) {
        // Evicting through the old cached copy removes index keys whose values changed; e.g. if
        // code moved from "A1" to "B2", "…:code:A1" is deleted before "…:code:B2" is set.
        evictFromCache(resource.resourceId());
        ValueOperations<String, String> ops = redisTemplate.opsForValue();
        String json = JsonUtils.toJson(resource);
        ops.set(getIdCacheKey(resource.resourceId()), json, CACHE_EXPIRE_SECONDS, TimeUnit.SECONDS);

        Lists2.foreach(resource.getIndexes(), indexName -> {
            Object byIndex = resource.getByIndex(indexName);
            // A null index value gets no key.
            if (byIndex != null) {
                ops.set(getIndexCacheKey(indexName, byIndex), json, CACHE_EXPIRE_SECONDS, TimeUnit.SECONDS);
            }
        });
    }

    /**
     * The row is changed only through the wrapper; resource is used only to refresh the cache, once
     * the update has returned.
     */
    public void update(T resource, Wrapper<T> wrapper) {
        // If this throws, the cache is not written.
        storage.update(null, wrapper);

        // A null resource leaves the earlier cached copy in place until it expires.
        if (resource != null) {
            refreshCache(resource);
        }
    }

    /**
     * Not cached.
     */
    public T selectOne(Wrapper<T> queryWrapper) {

        return storage.selectOne(queryWrapper);
    }

    /**
     * The cache is refreshed with t exactly as passed.
     */
    public void updateById(T t) {

        storage.updateById(t);
        refreshCache(t);
    }

    // Runs once the database update has returned; a cache failure is only logged.
    private void refreshCache(T resource) {
        // Only RuntimeException is caught here.
        try {
            flushToCache(resource);
        } catch (RuntimeException ex) {
            log.error("update entity to cache failed", ex);
        }
    }

    /**
     * Not cached.
     */
    public List<T> selectList(Wrapper<T> queryWrapper) {

        return storage.selectList(queryWrapper);
    }

    /**
     * With cacheOnly true, only the cache is cleared. The cache stages run on the common pool
     * while the database delete runs on the caller's thread. Cache errors are logged, so join does
     * not throw for them, but a database error propagates before join is reached.
     */
    public void deleteBatchIds(List<Long> idList, boolean cacheOnly) {

        CompletableFuture<Void> future = CompletableFuture
                .supplyAsync(() -> {
                    List<String> list = Lists2.map(idList, id -> Long.toString(id));
                    ValueOperations<String, String> ops = redisTemplate.opsForValue();

                    List<String> keys = Lists2.map(list, id -> getIdCacheKey(Long.parseLong(id)));
                    // Cached copies are read before their id keys are deleted, because their index
                    // keys can only be found from them.
                    List<T> entities = Lists2.mapNotNull(ops.multiGet(keys), val -> JsonUtils.fromJson(val, entityClass));
                    redisTemplate.delete(keys);

                    return entities;
                })
                .thenAcceptAsync(entities -> {
                    Lists2.foreach(entities, entity -> {
                        Lists2.foreach(entity.getIndexes(), indexName -> {
                            Object byIndex = entity.getByIndex(indexName);
                            if (byIndex != null) {
                                redisTemplate.delete(getIndexCacheKey(indexName, byIndex));
                            }
                        });
                    });
                })
                .exceptionally(ex -> {
                    log.error("delete entity from cache failed", ex);
                    return null;
                });

        if (!cacheOnly) {
            storage.deleteBatchIds(idList);
        }
        future.join();
    }

    /**
     * Eviction runs on a pool thread alongside the database delete; join waits for it, and cache
     * errors are only logged.
     */
    public void deleteById(Long id) {

        CompletableFuture<Void> future = CompletableFuture
                .runAsync(() -> evictFromCache(id))
                .exceptionally(ex -> {
                    log.error("delete entity from cache failed", ex);
                    return null;
                });

        storage.deleteById(id);

        future.join();
    }

    private void evictFromCache(Long id) {
        // Index keys are found from the cached copy; with no cached entry nothing is
        // removed. The id key goes with them.
        String val = redisTemplate.opsForValue().get(getIdCacheKey(id));
        if (val != null) {
            T entity = JsonUtils.fromJson(val, entityClass);
            // If the cached JSON yields null, no key is deleted, not even the id key.
            if (entity != null) {
                List<String> keys = Lists2.mapNotNull(entity.getIndexes(), indexName -> {
                    Object byIndex = entity.getByIndex(indexName);
                    if (byIndex != null) {
                        return getIndexCacheKey(indexName, byIndex);
                    }
                    return null;
                });

                keys.add(getIdCacheKey(id));
                redisTemplate.delete(keys);
            }
        }
    }

    /**
     * The database update runs first and its failure reaches the caller; the cache is written once
     * it has returned, and a cache failure is only logged.
     */
    public void batchUpdate(List<T> resources, Wrapper<T> wrapper) {
        storage.update(null, wrapper);
        // Runs on a pool thread, but join makes the caller wait for it.
        CompletableFuture.supplyAsync(() -> {
                    // If two resources produce the same key, the later one's JSON overwrites the
                    // earlier.
                    Map<String, String> idCacheMap = Maps2.empty();
                    Map<String, String> indexCacheMap = Maps2.empty();

                    Lists2.foreach(resources, data -> {
                        String json = JsonUtils.toJson(data);
                        idCacheMap.put(getIdCacheKey(data.resourceId()), json);
                        Lists2.foreach(data.getIndexes(), indexName -> {
                            Object byIndex = data.getByIndex(indexName);
                            if (byIndex != null) {
                                indexCacheMap.put(getIndexCacheKey(indexName, byIndex), json);
                            }
                        });
                    });

                    // multiSet writes keys without expiry; each key then gets the one-day expiry
                    // in a separate call, so keys have none until that call.
                    redisTemplate.opsForValue().multiSet(idCacheMap);
                    idCacheMap.forEach((key, value) -> redisTemplate.expire(key, CACHE_EXPIRE_SECONDS, TimeUnit.SECONDS));

                    // Unlike flushToCache, no eviction of previously cached copies runs here; only
                    // the keys for current index values are written.
                    redisTemplate.opsForValue().multiSet(indexCacheMap);
                    indexCacheMap.forEach((key, value) -> redisTemplate.expire(key, CACHE_EXPIRE_SECONDS, TimeUnit.SECONDS));
                    return null;
                })
                .exceptionally(ex -> {
                    log.error("batch update entity to cache failed", ex);
                    return null;
                })
                .join();
    }
}
