/*
 * Models a user's linked external account (type, id and type-specific details) as a Lombok-built
 * value, with securePrivateInfo blanking the private fields so they can be hidden.
 */
package com.sysatro.rxdomain.account;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
public class ExternalAccount {
    @Getter
    @NoArgsConstructor
    @AllArgsConstructor
    @Builder
    public static class WechatMiniProgramAccountInfo implements ExternalAccountInfo {
        private String unionId;
        private String sessionKey;
    }

    @Getter
    @NoArgsConstructor
    @AllArgsConstructor
    @Builder
    public static class PartnerAccountInfo implements ExternalAccountInfo {
        private String partnerId;
        private String partnerName;
    }

    /**
     * MINIMAL_CLASS makes Jackson write a short class name into the JSON so the right
     * implementation, mini-program or partner info, is chosen when reading it back.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.MINIMAL_CLASS)
    public interface ExternalAccountInfo {
    }

    @ApiModelProperty(value = "用户绑定的外部账号 id，如微信的 openId，作为个人隐私，可能会做隐藏处理")
    private String externalAccountId;
    @ApiModelProperty(value = "用户绑定的外部账号类型", required = true)
    private ExternalAccountType accountType;

    @ApiModelProperty(value = "用户绑定的外部账号的详情，作为个人隐私，可能会做隐藏处理")
    private ExternalAccountInfo accountInfo;

    @Setter
    @JsonIgnore
    private String phoneNo;

    /**
     * Nulls only the id and details; accountType and phoneNo are kept.
     */
    public void securePrivateInfo() {
        externalAccountId = null;
        accountInfo = null;
    }

}
