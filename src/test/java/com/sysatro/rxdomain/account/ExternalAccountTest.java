/*
 * Unit tests for ExternalAccount. The first test round-trips through JSON a list that mixes a
 * WeChat account and a partner account. It checks that each accountInfo keeps its concrete class,
 * that the phone number is never written, and that securePrivateInfo clears the id and info but
 * keeps the type and phone. The second test runs two saves through one ExternalAccountTypeHandler
 * on mocked statements and checks that the first bound value is untouched by the second save.
 */
package com.sysatro.rxdomain.account;

import com.sysatro.rxdomain.typehandler.ExternalAccountTypeHandler;
import com.sysatro.rxdomain.util.JsonUtils;

import java.sql.PreparedStatement;
import java.util.List;

import org.apache.ibatis.type.JdbcType;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.postgresql.util.PGobject;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

class ExternalAccountTest {

    @Test
    void bothInfoKindsSurviveJsonAndPrivateInfoCanBeCleared() {
        ExternalAccount wechat = ExternalAccount.builder().externalAccountId("openid")
                .accountType(ExternalAccountType.WECHAT_MINI_PROGRAM)
                .accountInfo(new ExternalAccount.WechatMiniProgramAccountInfo("union", "session")).build();
        ExternalAccount partner = ExternalAccount.builder().externalAccountId("p1")
                .accountType(ExternalAccountType.PARTNER)
                .accountInfo(new ExternalAccount.PartnerAccountInfo("pid", "pname")).build();
        partner.setPhoneNo("13800000000");

        String json = JsonUtils.toJson(List.of(wechat, partner));
        // fromArrayJson returns null on failure, so a parse error appears here as a
        // NullPointerException at read.get(0) rather than as a failed assertion.
        List<ExternalAccount> read = JsonUtils.fromArrayJson(json, ExternalAccount.class);

        assertThat(json).doesNotContain("13800000000");
        // isInstanceOfSatisfying checks the concrete class. The test fails if the polymorphic
        // accountInfo comes back as a map or as the other subtype.
        assertThat(read.get(0).getAccountInfo()).isInstanceOfSatisfying(ExternalAccount.WechatMiniProgramAccountInfo.class,
                info -> assertThat(info.getUnionId()).isEqualTo("union"));
        assertThat(read.get(1).getAccountInfo()).isInstanceOfSatisfying(ExternalAccount.PartnerAccountInfo.class,
                info -> assertThat(info.getPartnerName()).isEqualTo("pname"));
        assertThat(read.get(1).getAccountType()).isEqualTo(ExternalAccountType.PARTNER);

        // securePrivateInfo changes the same object in place, so the following assertions read the
        // cleared fields from partner itself.
        partner.securePrivateInfo();
        assertThat(partner.getExternalAccountId()).isNull();
        assertThat(partner.getAccountInfo()).isNull();
        assertThat(partner.getAccountType()).isEqualTo(ExternalAccountType.PARTNER);
        assertThat(partner.getPhoneNo()).isEqualTo("13800000000");
    }

    @Test
    void typeHandlerBindsEachSaveThroughItsOwnObject() throws Exception {
        // Two saves, as from two threads: the first statement must still hold the first user's accounts.
        ExternalAccountTypeHandler handler = new ExternalAccountTypeHandler();
        // Only the first mock is kept for verification; the statement from the second save is
        // discarded.
        PreparedStatement first = mock(PreparedStatement.class);
        handler.setNonNullParameter(first, 1, new ExternalAccountList(List.of(
                ExternalAccount.builder().externalAccountId("alice").build())), JdbcType.OTHER);
        // The second save, with different content, runs before the first statement is checked. If
        // the handler reused one PGobject across calls, the object captured from the first
        // statement would now hold bob.
        handler.setNonNullParameter(mock(PreparedStatement.class), 1, new ExternalAccountList(List.of(
                ExternalAccount.builder().externalAccountId("bob").build())), JdbcType.OTHER);

        ArgumentCaptor<PGobject> bound = ArgumentCaptor.forClass(PGobject.class);
        // Mockito captures the reference that was passed, not a copy, so the assertions see the
        // object's state after both saves.
        verify(first).setObject(eq(1), bound.capture());
        assertThat(bound.getValue().getType()).isEqualTo("jsonb");
        assertThat(bound.getValue().getValue()).contains("alice").doesNotContain("bob");
    }
}
