/*
 * Contract for storing issued tokens per account type, account name and pool; because it extends
 * InitializingBean, Spring calls afterPropertiesSet on implementations once they are built.
 */
package com.sysatro.rxdomain.web.auth;

import com.sysatro.rxdomain.Constants;
import com.sysatro.rxdomain.account.AccountType;

import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.InitializingBean;

public interface TokenStore extends InitializingBean {
    String TOKEN_KEY_PREFIX = "token:%d:%s";

    Optional<RxDomainToken> getTokenByAccountName(String accountName, AccountType accountType, Long poolId);

    String setToken(RxDomainToken rxDomainToken);

    void deleteTokenByAccountName(String accountName, AccountType accountType, Long poolId);

    /**
     * Example: account type value 2 and name admin give token:2:admin when poolId is null or the
     * default, and token:2:admin:7 for pool 7.
     */
    default String getTokenKey(String username, AccountType accountType, Long poolId) {
        if (Objects.isNull(poolId) || poolId.equals(Constants.DEFAULT_POOL_ID)) {
            return String.format(TOKEN_KEY_PREFIX, accountType.getValue(), username);
        }else {
            // non-default pools get the pool id appended to the key
            String tokenKeyPrefix = StringUtils.joinWith(":", TOKEN_KEY_PREFIX, "%d");
            return String.format(tokenKeyPrefix, accountType.getValue(), username, poolId);
        }
    }

}
