/*
 * Keeps JWT strings in a map keyed by getTokenKey of account name, account type and pool id, and
 * decodes them back to an RxDomainToken on lookup. Unlike the Redis store, it stamps no expire
 * time. An entry stays until it is deleted or replaced by a later setToken with the same key.
 */
package com.sysatro.rxdomain.web.auth;

import com.sysatro.rxdomain.account.AccountType;
import com.sysatro.rxdomain.lang.Maps2;

import java.util.Map;
import java.util.Optional;

public class InMemoryTokenStore implements TokenStore {
    
    private final Map<String, String> inner = Maps2.empty();

    @Override
    public Optional<RxDomainToken> getTokenByAccountName(String accountName, AccountType accountType, Long poolId) {
        var tokenKey = getTokenKey(accountName, accountType, poolId);
        return Optional.ofNullable(inner.get(tokenKey)).map(RxDomainToken::fromJwtToken);
    }

    @Override
    public String setToken(RxDomainToken token) {
        var jwtToken = token.getJwtToken();
        inner.put(getTokenKey(token.getAccountName(), token.getAccountType(), token.getPoolId()), jwtToken);
        return jwtToken;
    }

    @Override
    public void deleteTokenByAccountName(String accountName, AccountType accountType, Long poolId) {
        inner.remove(getTokenKey(accountName, accountType, poolId));
    }

    @Override
    public void afterPropertiesSet() throws Exception {

    }
}
