/*
 * Stores each account's JWT string in Redis under the key from getTokenKey and decodes it back to
 * an RxDomainToken on lookup. A missing or already expired key yields an empty Optional.
 */
package com.sysatro.rxdomain.web.auth;

import com.sysatro.rxdomain.account.AccountType;
import com.sysatro.rxdomain.util.TimeUtils;

import java.time.LocalDateTime;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.StringRedisTemplate;

public class RedisTokenStore implements TokenStore {

    /**
     * 720 hours, that is 30 days, used both for the token's expireTime and for the Redis key's
     * TTL.
     */
    private static final long RXDOMAIN_TOKEN_EXPIRE_HOUR = 720L;

    private final StringRedisTemplate redisTemplate;

    public RedisTokenStore(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    @Override
    public Optional<RxDomainToken> getTokenByAccountName(String accountName, AccountType accountType, Long poolId) {
        var tokenKey = getTokenKey(accountName, accountType, poolId);
        return Optional.ofNullable(redisTemplate.opsForValue().get(tokenKey)).map(RxDomainToken::fromJwtToken);
    }

    @Override
    public String setToken(RxDomainToken token) {
        var tokenKey = getTokenKey(token.getAccountName(), token.getAccountType(), token.getPoolId());
        // The expire time is set on the token before getJwtToken is called, and the key is written
        // with the same 720-hour TTL. A later setToken for the same account replaces the value and
        // restarts the TTL.
        token.setExpireTime(TimeUtils.toEpochSecond(LocalDateTime.now().plusHours(RXDOMAIN_TOKEN_EXPIRE_HOUR)));
        var jwtToken = token.getJwtToken();
        redisTemplate.opsForValue().set(tokenKey, jwtToken, RXDOMAIN_TOKEN_EXPIRE_HOUR, TimeUnit.HOURS);
        return jwtToken;
    }

    @Override
    public void deleteTokenByAccountName(String accountName, AccountType accountType, Long poolId) {
        var tokenKey = getTokenKey(accountName, accountType, poolId);
        redisTemplate.delete(tokenKey);
    }

    @Override
    public void afterPropertiesSet() throws Exception {

    }
}
