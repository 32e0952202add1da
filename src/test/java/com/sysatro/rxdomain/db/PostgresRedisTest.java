/*
 * Runs the library's database and Redis parts inside a Spring Boot context against PostgreSQL and
 * Redis. MyBatis type handlers round-trip a row of enums, JSON, lists, vectors and a PostGIS
 * point, and BasePage drives PageHelper paging and sorting. CacheableDao keeps id and index keys
 * in Redis in step with the cached_station table, and the Redis clients and token store are
 * checked against the live server. All tests share one database and one Redis, so codes and names
 * carry random UUIDs to stay apart.
 */
package com.sysatro.rxdomain.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.pagehelper.Page;
import com.sysatro.rxdomain.Currency;
import com.sysatro.rxdomain.account.AccountType;
import com.sysatro.rxdomain.account.ExternalAccount;
import com.sysatro.rxdomain.account.ExternalAccountList;
import com.sysatro.rxdomain.account.ExternalAccountType;
import com.sysatro.rxdomain.constants.CouponEnumConstants;
import com.sysatro.rxdomain.constants.DeviceEnumConstants;
import com.sysatro.rxdomain.core.RedisConfig;
import com.sysatro.rxdomain.core.dao.BaseDao;
import com.sysatro.rxdomain.core.dao.CacheableDao;
import com.sysatro.rxdomain.core.dao.Resource;
import com.sysatro.rxdomain.core.model.BasePage;
import com.sysatro.rxdomain.ibatisx.FloatVector;
import com.sysatro.rxdomain.ibatisx.JsonTypeHandler;
import com.sysatro.rxdomain.ibatisx.JsonbArrayTypeHandler;
import com.sysatro.rxdomain.ibatisx.JsonbTypeHandler;
import com.sysatro.rxdomain.ibatisx.UUIDList;
import com.sysatro.rxdomain.util.JsonUtils;
import com.sysatro.rxdomain.web.auth.RedisTokenStore;
import com.sysatro.rxdomain.web.auth.RxDomainTokenTest;
import com.sysatro.rxdomain.web.auth.TokenStore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.junit.jupiter.api.Test;
import org.mybatis.spring.SqlSessionTemplate;
import org.postgis.Point;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * token.store.type=Redis selects the Redis-backed TokenStore that the last test asserts. Init mode
 * always makes Spring run the SQL scripts at startup even for a non-embedded database, so the
 * tables exist.
 */
@SpringBootTest(properties = {"token.store.type=Redis", "spring.sql.init.mode=always"})
class PostgresRedisTest {

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Tag {
        private String name;
    }

    // Each handler subclass only names the class to map to; the JSON, JSONB and JSONB-array
    // encoding lives in the generic parents.
    public static class TagJsonHandler extends JsonTypeHandler<Tag> {
        @Override
        public Class<? extends Tag> getMappedClass() {
            return Tag.class;
        }
    }

    public static class TagJsonbHandler extends JsonbTypeHandler<Tag> {
        @Override
        public Class<? extends Tag> getMappedClass() {
            return Tag.class;
        }
    }

    public static class TagListHandler extends JsonbArrayTypeHandler<Tag> {
        @Override
        protected Class<Tag> getMappedClass() {
            return Tag.class;
        }
    }

    @Data
    public static class Row {
        private Long id;
        private CouponEnumConstants.CouponRange couponRange;
        private CouponEnumConstants.CouponType couponType;
        private DeviceEnumConstants.DevRateType rateType;
        private DeviceEnumConstants.DeviceStopReason stopReason;
        private CouponEnumConstants.RedeemChannelType redeemChannel;
        private CouponEnumConstants.RedeemType redeemType;
        private Tag jsonValue;
        private Tag jsonbValue;
        private List<Tag> jsonbArray;
        private JsonNode jsonNode;
        private Currency currency;
        private ExternalAccountList accounts;
        private UUIDList uuids;
        private FloatVector embedding;
        private Point location;
    }

    @Mapper
    public interface RowMapper {
        /**
         * The nested handler classes are named by their binary name, with $, because that is the
         * form in which a nested class is loaded by name. The other columns use the default
         * handlers for their Java types.
         */
        @Insert("INSERT INTO handler_row (coupon_range, coupon_type, rate_type, stop_reason, redeem_channel, redeem_type,"
                + " json_value, jsonb_value, jsonb_array, json_node, currency, accounts, uuids, embedding, location)"
                + " VALUES (#{couponRange}, #{couponType}, #{rateType}, #{stopReason}, #{redeemChannel}, #{redeemType},"
                + " #{jsonValue, typeHandler=com.sysatro.rxdomain.db.PostgresRedisTest$TagJsonHandler},"
                + " #{jsonbValue, typeHandler=com.sysatro.rxdomain.db.PostgresRedisTest$TagJsonbHandler},"
                + " #{jsonbArray, typeHandler=com.sysatro.rxdomain.db.PostgresRedisTest$TagListHandler},"
                + " #{jsonNode}, #{currency}, #{accounts}, #{uuids}, #{embedding}, #{location})")
        @Options(useGeneratedKeys = true, keyProperty = "id")
        void insert(Row row);

        @Select("SELECT * FROM handler_row WHERE id = #{id}")
        @Results({
                @Result(column = "json_value", property = "jsonValue", typeHandler = TagJsonHandler.class),
                @Result(column = "jsonb_value", property = "jsonbValue", typeHandler = TagJsonbHandler.class),
                @Result(column = "jsonb_array", property = "jsonbArray", typeHandler = TagListHandler.class)})
        Row select(long id);

        @Insert("INSERT INTO paged_item (name) VALUES (#{name})")
        void insertItem(String name);

        @Select("SELECT name FROM paged_item")
        List<String> itemNames();
    }

    @Data
    @TableName("cached_station")
    public static class Station implements Resource {
        @TableId(type = IdType.AUTO)
        private Long id;
        private String code;
        private String name;

        @Override
        public Long resourceId() {
            return id;
        }

        @Override
        public Object getByIndex(String indexName) {
            // Any index other than "code" yields null, so only code lookups have an indexed value.
            return "code".equals(indexName) ? code : null;
        }

        @Override
        public List<String> getIndexes() {
            return List.of("code");
        }
    }

    // BaseDao supplies the CRUD methods, and CacheableDao wraps this mapper in the cache tests.
    @Mapper
    public interface StationDao extends BaseDao<Station> {
    }

    @Autowired
    RowMapper rowMapper;
    @Autowired
    StationDao stationDao;
    @Autowired
    SqlSessionTemplate sqlSessionTemplate;
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    StringRedisTemplate stringRedisTemplate;
    @Autowired
    RedisTemplate<String, Object> redisTemplate;
    @Autowired
    JedisPool jedisPool;
    @Autowired
    RedissonClient redisson;
    @Autowired
    TokenStore tokenStore;

    @Test
    void typeHandlersWriteAndReadBack() {
        // Every column gets a non-null value, so the round trip covers each handler.
        Row row = new Row();
        row.setCouponRange(CouponEnumConstants.CouponRange.RANGE_SERVICE_FEE);
        row.setCouponType(CouponEnumConstants.CouponType.TYPE_GOODS_COUPON);
        row.setRateType(DeviceEnumConstants.DevRateType.FAST_RATE);
        row.setStopReason(DeviceEnumConstants.DeviceStopReason.REASON_MPS_PSD);
        row.setRedeemChannel(CouponEnumConstants.RedeemChannelType.CHANNEL_ONLINE);
        row.setRedeemType(CouponEnumConstants.RedeemType.REDEEM_CANCEL);
        row.setJsonValue(new Tag("json"));
        row.setJsonbValue(new Tag("jsonb"));
        row.setJsonbArray(List.of(new Tag("a"), new Tag("b")));
        row.setJsonNode(JsonUtils.fromJson("{\"k\":[1,2]}", JsonNode.class));
        row.setCurrency(new Currency("CNY"));
        ExternalAccountList accounts = new ExternalAccountList();
        accounts.add(ExternalAccount.builder().accountType(ExternalAccountType.WECHAT_MINI_PROGRAM)
                .accountInfo(new ExternalAccount.WechatMiniProgramAccountInfo("u", "s")).build());
        accounts.add(ExternalAccount.builder().accountType(ExternalAccountType.PARTNER)
                .accountInfo(new ExternalAccount.PartnerAccountInfo("p", "n")).build());
        row.setAccounts(accounts);
        UUID uuid = UUID.randomUUID();
        row.setUuids(new UUIDList(List.of(uuid)));
        row.setEmbedding(new FloatVector(List.of(1.0f, 2.5f)));
        // The SRID is set explicitly so that the point read back compares equal with its SRID
        // included.
        Point point = new Point(120.1, 30.2);
        point.setSrid(4326);
        row.setLocation(point);
        // useGeneratedKeys writes the new id back into row, and the select below uses that id.
        rowMapper.insert(row);

        Row read = rowMapper.select(row.getId());
        row.setId(read.getId());
        // Accounts are compared separately because their accountInfo is polymorphic. The next
        // assertion checks that each entry comes back as its own concrete subclass, in insert
        // order.
        assertThat(read).usingRecursiveComparison().ignoringFields("accounts").isEqualTo(row);
        assertThat(read.getAccounts().getInner()).extracting(ExternalAccount::getAccountInfo)
                .hasExactlyElementsOfTypes(ExternalAccount.WechatMiniProgramAccountInfo.class, ExternalAccount.PartnerAccountInfo.class);

        // A row with nothing set checks how each handler treats nulls.
        Row empty = new Row();
        empty.setUuids(new UUIDList(List.of()));
        rowMapper.insert(empty);
        Row nulls = rowMapper.select(empty.getId());
        // Most columns read back null, including the empty UUIDList. The exceptions are accounts,
        // which returns as a wrapper with null contents, and embedding, which returns as a vector
        // with an empty list.
        assertThat(nulls).hasAllNullFieldsOrPropertiesExcept("id", "accounts", "embedding");
        assertThat(nulls.getAccounts().getInner()).isNull();
        assertThat(nulls.getEmbedding().getVector()).isEmpty();
    }

    @Test
    void basePagePagesSortsAndClamps() {
        // Five names go in out of order; the total of 5 below assumes paged_item starts empty.
        for (String name : List.of("e", "c", "a", "d", "b")) {
            rowMapper.insertItem(name);
        }
        BasePage request = new BasePage();
        request.setPageNo(2);
        request.setPageSize(2);
        request.setSortColumn("name");
        request.setAsc(true);
        // startPage arms paging for the next query. Page 2 of size 2 over a..e sorted ascending
        // skips a and b and returns c and d, while the total of all rows is counted separately.
        Page<String> page = request.startPage();
        assertThat(rowMapper.itemNames()).containsExactly("c", "d");
        assertThat(page.getTotal()).isEqualTo(5);

        // A sort column that is not a plain column name is dropped, so getOrderBy is null. Export
        // use raises the size cap to 1000.
        request.setSortColumn("name; DROP TABLE paged_item");
        request.setAsc(false);
        request.setUseType("export");
        request.setPageSize(5000);
        Page<String> unsafe = request.startPage();
        assertThat(unsafe.getOrderBy()).isNull();
        assertThat(unsafe.getPageSize()).isEqualTo(1000);
        // Page 2 at size 1000 starts at row 1001, past the five rows, so the list is empty.
        assertThat(rowMapper.itemNames()).hasSize(0);
    }

    @Test
    void cacheableDaoReadsThroughRedis() {
        // Each test builds its own CacheableDao around the Spring mapper, string template and
        // session.
        CacheableDao<Station> dao = new CacheableDao<>(stationDao, stringRedisTemplate, Station.class, sqlSessionTemplate);
        Station station = new Station();
        station.setCode("S-" + UUID.randomUUID());
        station.setName("first");
        // insert writes the row, then its id key into Redis.
        dao.insert(station);
        // Keys carry the database's name, so daos on two databases keep apart.
        String idKey = "rxdomain:cache:id:rxdomain_test:Station:" + station.getId();
        String indexKey = dao.getIndexCacheKey("code", station.getCode());
        assertThat(indexKey).isEqualTo("rxdomain:cache:index:rxdomain_test:Station:code:" + station.getCode());
        assertThat(stringRedisTemplate.hasKey(idKey)).isTrue();

        // Changing the row behind the dao's back shows that reads come from Redis while the keys
        // exist.
        jdbc.update("UPDATE cached_station SET name = ? WHERE id = ?", "behind", station.getId());
        assertThat(dao.selectById(station.getId()).getName()).isEqualTo("first");
        assertThat(dao.findByIndex("code", station.getCode()).getName()).isEqualTo("first");
        // With both keys gone, the reads fall through to the database, and the index read stores
        // the index key again.
        stringRedisTemplate.delete(List.of(idKey, indexKey));
        assertThat(dao.selectById(station.getId()).getName()).isEqualTo("behind");
        assertThat(dao.findByIndex("code", station.getCode()).getName()).isEqualTo("behind");
        assertThat(stringRedisTemplate.hasKey(indexKey)).isTrue();

        station.setName("second");
        // updateById writes the database and refreshes the cached JSON under the index key.
        dao.updateById(station);
        assertThat(stationDao.selectById(station.getId()).getName()).isEqualTo("second");
        assertThat(JsonUtils.fromJson(stringRedisTemplate.opsForValue().get(indexKey), Station.class).getName()).isEqualTo("second");

        station.setName("third");
        // After an update through a wrapper, selectById already reports the new name, so the
        // cached copy was refreshed or dropped.
        dao.update(station, new UpdateWrapper<Station>().set("name", "third").eq("id", station.getId()));
        assertThat(stationDao.selectById(station.getId()).getName()).isEqualTo("third");
        assertThat(dao.selectById(station.getId()).getName()).isEqualTo("third");

        station.setName("fourth");
        // After a batch update the id key still exists with a positive time to live, so cached
        // entries expire instead of living forever.
        dao.batchUpdate(new ArrayList<>(List.of(station)), new UpdateWrapper<Station>().set("name", "fourth").eq("id", station.getId()));
        assertThat(stationDao.selectById(station.getId()).getName()).isEqualTo("fourth");
        assertThat(stringRedisTemplate.getExpire(idKey)).isPositive();

        // deleteById removes the row and the index key, and a later selectById finds nothing
        // rather than a stale cached copy.
        dao.deleteById(station.getId());
        assertThat(stationDao.selectById(station.getId())).isNull();
        assertThat(stringRedisTemplate.hasKey(indexKey)).isFalse();
        assertThat(dao.selectById(station.getId())).isNull();
    }

    // Builds an unsaved station with only a code; its id stays null until an insert fills it.
    static Station station(String code) {
        Station station = new Station();
        station.setCode(code);
        return station;
    }

    @Test
    void cacheableDaoKeepsIndexKeysInStepWithTheDatabase() {
        CacheableDao<Station> dao = new CacheableDao<>(stationDao, stringRedisTemplate, Station.class, sqlSessionTemplate);
        String code = "C-" + UUID.randomUUID();
        Station read = station(code);
        // Inserting through the plain mapper bypasses Redis, yet findByIndex still finds the row
        // through the database.
        stationDao.insert(read);
        assertThat(dao.findByIndex("code", code)).isNotNull();
        // Deleting through the dao must also clear the index key that the lookup just wrote, or
        // the next lookup would return the deleted station.
        dao.deleteById(read.getId());
        assertThat(dao.findByIndex("code", code)).isNull();

        Station first = station(code);
        dao.insert(first);
        Station second = station(code + "-2");
        dao.insert(second);
        // Moving second onto first's code breaks the table's uniqueness on code, and every write
        // path below surfaces that as DuplicateKeyException.
        second.setCode(code);
        assertThatThrownBy(() -> dao.updateById(second)).isInstanceOf(DuplicateKeyException.class);
        assertThatThrownBy(() -> dao.update(second, new UpdateWrapper<Station>().set("code", code).eq("id", second.getId())))
                .isInstanceOf(DuplicateKeyException.class);
        assertThatThrownBy(() -> dao.batchUpdate(List.of(second), new UpdateWrapper<Station>().set("code", code).eq("id", second.getId())))
                .isInstanceOf(DuplicateKeyException.class);
        assertThatThrownBy(() -> dao.insert(station(code))).isInstanceOf(DuplicateKeyException.class);
        // The failed writes leave the cache as it was: second keeps its old code, and the code
        // index still points at first.
        assertThat(dao.selectById(second.getId()).getCode()).isEqualTo(code + "-2");
        assertThat(dao.findByIndex("code", code).getId()).isEqualTo(first.getId());

        // Renaming first moves its index entry: the old code now resolves to nothing and the new
        // code resolves to first.
        first.setCode(code + "b");
        dao.updateById(first);
        assertThat(dao.findByIndex("code", code)).isNull();
        assertThat(dao.findByIndex("code", code + "b").getId()).isEqualTo(first.getId());
    }

    @Test
    void cacheableDaoDeletesInBatches() {
        CacheableDao<Station> dao = new CacheableDao<>(stationDao, stringRedisTemplate, Station.class, sqlSessionTemplate);
        Station station = new Station();
        station.setCode("B-" + UUID.randomUUID());
        dao.insert(station);
        String indexKey = dao.getIndexCacheKey("code", station.getCode());

        // With true, the nonexistent id -1 is tolerated and the station's index key is cleared,
        // but the row itself stays in the table.
        dao.deleteBatchIds(List.of(-1L, station.getId()), true);
        assertThat(stringRedisTemplate.hasKey(indexKey)).isFalse();
        assertThat(stationDao.selectById(station.getId())).isNotNull();

        // With false, the row is deleted from the table.
        dao.deleteBatchIds(List.of(station.getId()), false);
        assertThat(stationDao.selectById(station.getId())).isNull();
    }

    @Test
    void jedisPoolTakesAPasswordWithUriCharacters() {
        RedisConfig config = new RedisConfig();
        ReflectionTestUtils.setField(config, "host", "127.0.0.1");
        ReflectionTestUtils.setField(config, "port", 6379);
        // The password holds @, #, a space and %, which would break if placed raw in a redis URI;
        // the pool must still authenticate with it.
        ReflectionTestUtils.setField(config, "password", "pw@1#x %");
        try (Jedis admin = jedisPool.getResource()) {
            // The admin connection sets the server password first, so the new pool has to send it
            // to get PONG.
            admin.configSet("requirepass", "pw@1#x %");
            try (JedisPool pool = config.jedisPool(); Jedis jedis = pool.getResource()) {
                assertThat(jedis.ping()).isEqualTo("PONG");
            } finally {
                // Clearing the password in finally lets the shared pool and later tests connect
                // without one.
                admin.configSet("requirepass", "");
            }
        }
    }

    @Test
    void redisBeansWorkAgainstTheServer() {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.set("it:jedis", "j");
            assertThat(jedis.get("it:jedis")).isEqualTo("j");
        }
        redisson.getBucket("it:redisson").set("r");
        assertThat(redisson.<String>getBucket("it:redisson").get()).isEqualTo("r");
        // A mutable list stored through the object template reads back equal to an immutable list
        // with the same elements.
        redisTemplate.opsForValue().set("it:template", new ArrayList<>(List.of(1, 2)));
        assertThat(redisTemplate.opsForValue().get("it:template")).isEqualTo(List.of(1, 2));
        // Both templates address the same plain key, so the string template sees the object
        // template's write.
        assertThat(stringRedisTemplate.hasKey("it:template")).isTrue();
        stringRedisTemplate.opsForValue().set("it:string", "s");
        assertThat(stringRedisTemplate.opsForValue().get("it:string")).isEqualTo("s");
    }

    @Test
    void redisTokenStoreKeepsTokensByPool() {
        assertThat(tokenStore).isInstanceOf(RedisTokenStore.class);
        String name = "redis-" + UUID.randomUUID();
        // The token is saved for this account name and pool id 5.
        tokenStore.setToken(RxDomainTokenTest.token(name, 5L));

        // The store keys tokens by the prefix, the name and the pool id, with a lifetime of 720
        // hours. The one-hour window allows for the count rounding down.
        assertThat(stringRedisTemplate.getExpire("token:1:" + name + ":5", TimeUnit.HOURS)).isBetween(719L, 720L);
        assertThat(tokenStore.getTokenByAccountName(name, AccountType.CONSUMER, 5L))
                .hasValueSatisfying(t -> assertThat(t.isExpired()).isFalse());
        // A lookup with a null pool id finds nothing, so each token is bound to its pool.
        assertThat(tokenStore.getTokenByAccountName(name, AccountType.CONSUMER, null)).isEmpty();
        tokenStore.deleteTokenByAccountName(name, AccountType.CONSUMER, 5L);
        assertThat(tokenStore.getTokenByAccountName(name, AccountType.CONSUMER, 5L)).isEmpty();
    }
}
