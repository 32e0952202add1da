/*
 * Wraps a list of external accounts whose backing list is created lazily on the first add.
 */
package com.sysatro.rxdomain.account;

import com.sysatro.rxdomain.lang.Lists2;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class ExternalAccountList {
    @Getter
    private List<ExternalAccount> inner;

    public void add(ExternalAccount externalAccount) {
        // The no-arg constructor leaves inner null, hence this check before adding.
        if (inner == null) {
            inner = Lists2.empty();
        }

        inner.add(externalAccount);
    }
}
