-- Schema of PostgresRedisTest, run by spring.sql.init at its context start.
CREATE EXTENSION IF NOT EXISTS postgis;
DROP TABLE IF EXISTS handler_row, paged_item, cached_station;
DROP TYPE IF EXISTS coupon_range, coupon_type, dev_rate_type, device_stop_reason, redeem_channel_type, redeem_type;
-- pgvector is not packaged for this Debian: a text domain named vector stands in for its type.
DROP DOMAIN IF EXISTS vector;
CREATE DOMAIN vector AS text;
CREATE TYPE coupon_range AS ENUM ('RANGE_COMMON_USE', 'RANGE_SERVICE_FEE', 'RANGE_CHARGED_FEE');
CREATE TYPE coupon_type AS ENUM ('TYPE_VOUCHER', 'TYPE_GOODS_COUPON');
CREATE TYPE dev_rate_type AS ENUM ('UNKNOWN_RATE', 'SLOW_RATE', 'FAST_RATE', 'OVER_RATE');
CREATE TYPE device_stop_reason AS ENUM ('REASON_NO_DATA', 'REASON_NONE', 'REASON_MPS_PSD');
CREATE TYPE redeem_channel_type AS ENUM ('CHANNEL_STATION', 'CHANNEL_ONLINE');
CREATE TYPE redeem_type AS ENUM ('REDEEM_OK', 'REDEEM_CANCEL');
CREATE TABLE handler_row (
    id             bigserial PRIMARY KEY,
    coupon_range   coupon_range,
    coupon_type    coupon_type,
    rate_type      dev_rate_type,
    stop_reason    device_stop_reason,
    redeem_channel redeem_channel_type,
    redeem_type    redeem_type,
    json_value     json,
    jsonb_value    jsonb,
    jsonb_array    jsonb,
    json_node      json,
    currency       jsonb,
    accounts       jsonb,
    uuids          uuid[],
    embedding      vector,
    location       geometry
);
CREATE TABLE paged_item (id bigserial PRIMARY KEY, name text NOT NULL);
CREATE TABLE cached_station (id bigserial PRIMARY KEY, code text NOT NULL UNIQUE, name text);
