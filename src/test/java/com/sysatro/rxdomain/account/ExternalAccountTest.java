package com.sysatro.rxdomain.account;

import com.sysatro.rxdomain.util.JsonUtils;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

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
        List<ExternalAccount> read = JsonUtils.fromArrayJson(json, ExternalAccount.class);

        assertThat(json).doesNotContain("13800000000");
        assertThat(read.get(0).getAccountInfo()).isInstanceOfSatisfying(ExternalAccount.WechatMiniProgramAccountInfo.class,
                info -> assertThat(info.getUnionId()).isEqualTo("union"));
        assertThat(read.get(1).getAccountInfo()).isInstanceOfSatisfying(ExternalAccount.PartnerAccountInfo.class,
                info -> assertThat(info.getPartnerName()).isEqualTo("pname"));
        assertThat(read.get(1).getAccountType()).isEqualTo(ExternalAccountType.PARTNER);

        partner.securePrivateInfo();
        assertThat(partner.getExternalAccountId()).isNull();
        assertThat(partner.getAccountInfo()).isNull();
        assertThat(partner.getAccountType()).isEqualTo(ExternalAccountType.PARTNER);
        assertThat(partner.getPhoneNo()).isEqualTo("13800000000");
    }
}
