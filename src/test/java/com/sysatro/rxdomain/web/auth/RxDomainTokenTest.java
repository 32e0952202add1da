/*
 * Tests the token model and the in-memory store without Spring. A JWT built from a token must
 * carry its claims back through fromJwtToken but never the password. Past expiry must show after
 * parsing, and malformed input must raise InvalidToken. The store must key entries by account
 * type, name and pool.
 */
package com.sysatro.rxdomain.web.auth;

import com.auth0.jwt.JWT;
import com.sysatro.rxdomain.SourceType;
import com.sysatro.rxdomain.account.AccountType;
import com.sysatro.rxdomain.core.model.BizException;
import com.sysatro.rxdomain.error.CommonErrorCode;
import com.sysatro.rxdomain.util.TimeUtils;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

public class RxDomainTokenTest {

    public static RxDomainToken token(String name, Long poolId) {
        return RxDomainToken.builder()
                .accountId(UUID.randomUUID())
                .accountName(name)
                .accountType(AccountType.CONSUMER)
                .sourceType(SourceType.WEB)
                .roleTypes(List.of(RoleType.ADMIN))
                .poolId(poolId)
                .build();
    }

    @Test
    void jwtRoundTripKeepsTheClaimsButNotThePassword() {
        RxDomainToken token = RxDomainToken.builder().accountId(UUID.randomUUID()).accountName("alice")
                .accountType(AccountType.CONSUMER).sourceType(SourceType.WEB).roleTypes(List.of(RoleType.ADMIN))
                .poolId(7L).encryptedPassword("password-hash").build();

        String jwt = token.getJwtToken();
        // The JWT is decoded directly after its seven-character prefix, which shows the password
        // claim is absent from the payload itself and not just skipped by fromJwtToken.
        assertThat(JWT.decode(jwt.substring(7)).getClaim("encryptedPassword").isMissing()).isTrue();
        RxDomainToken parsed = RxDomainToken.fromJwtToken(jwt);

        assertThat(parsed.getAccountId()).isEqualTo(token.getAccountId());
        assertThat(parsed.getAccountName()).isEqualTo("alice");
        assertThat(parsed.getAccountType()).isEqualTo(AccountType.CONSUMER);
        assertThat(parsed.getSourceType()).isEqualTo(SourceType.WEB);
        assertThat(parsed.getRoleTypes()).containsExactly(RoleType.ADMIN);
        assertThat(parsed.getPoolId()).isEqualTo(7L);
        assertThat(parsed.isExpired()).isFalse();
        // No expiry was set on the builder, yet the parsed token carries one in the future.
        assertThat(parsed.getExpireTime()).isGreaterThan(TimeUtils.nowEpochSecond());
    }

    @Test
    void expiryAndMalformedTokens() {
        RxDomainToken old = token("bob", null);
        old.setExpireTime(TimeUtils.nowEpochSecond() - 10);
        // An expired token still parses; expiry is reported by isExpired, not by an exception.
        assertThat(RxDomainToken.fromJwtToken(old.getJwtToken()).isExpired()).isTrue();

        // Each of these must be refused as InvalidToken: null, text with no JWT shape, a prefix
        // followed by an undecodable JWT, and a real JWT stripped of its prefix.
        for (String bad : new String[]{null, "abc", "Bearer abc.def.ghi", old.getJwtToken().substring(7)}) {
            assertThatThrownBy(() -> RxDomainToken.fromJwtToken(bad))
                    .isInstanceOfSatisfying(BizException.class,
                            e -> assertThat(e.getCode()).isEqualTo(CommonErrorCode.InvalidToken.getValue()));
        }
    }

    @Test
    void inMemoryStoreKeysByTypeNameAndPool() {
        InMemoryTokenStore store = new InMemoryTokenStore();
        RxDomainToken pooled = token("carol", 9L);
        store.setToken(pooled);

        // Keys join the type's value, the name and the pool with colons. A pool of 0 leaves the
        // pool part off.
        assertThat(store.getTokenKey("carol", AccountType.CONSUMER, 9L)).isEqualTo("token:1:carol:9");
        assertThat(store.getTokenKey("carol", AccountType.CONSUMER, 0L)).isEqualTo("token:1:carol");
        assertThat(store.getTokenByAccountName("carol", AccountType.CONSUMER, 9L))
                .hasValueSatisfying(t -> assertThat(t.getAccountId()).isEqualTo(pooled.getAccountId()));
        // A lookup without the pool misses the pooled entry, so callers must pass the pool the
        // token was stored under.
        assertThat(store.getTokenByAccountName("carol", AccountType.CONSUMER, null)).isEmpty();

        // Deletion uses the same key, so the pooled lookup is empty afterwards.
        store.deleteTokenByAccountName("carol", AccountType.CONSUMER, 9L);
        assertThat(store.getTokenByAccountName("carol", AccountType.CONSUMER, 9L)).isEmpty();
    }
}
