/*
 * Binds the wechat.mini-program properties and, only when an appId property is present, registers
 * two beans built from them. One is a WechatMiniProgramApi whose SDK config is backed by the
 * injected JedisPool. The other is a WechatConfigParam copied from the same properties. isValid
 * reports whether the core credentials were all bound.
 */
package com.sysatro.rxdomain.wechat;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.binarywang.wx.miniapp.api.impl.WxMaServiceHttpClientImpl;
import cn.binarywang.wx.miniapp.config.impl.WxMaRedisConfigImpl;

import java.util.Objects;
import java.util.UUID;

import lombok.Data;

import me.chanjar.weixin.common.error.WxErrorException;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import redis.clients.jedis.JedisPool;

@Data
@ConditionalOnProperty(prefix = "wechat.mini-program", name = "appId")
@Configuration
@ConfigurationProperties(prefix = "wechat.mini-program")
public class WechatMiniProgramConfig {

    private String appId;
    private String appSecret;
    private String apiV3Key;
    private UUID counterpartyId;
    private String serviceId;
    /**
     * Replaces WeChat's API host when set.
     */
    private String apiHostUrl;

    @Bean
    public WechatMiniProgramApi wechatMiniProgramApi(JedisPool jedisPool) throws WxErrorException {
        WxMaRedisConfigImpl config = new WxMaRedisConfigImpl(jedisPool);
        // 设置微信小程序的appid
        config.setAppid(appId);
        // The API v3 key is passed to the SDK as its AES key.
        config.setAesKey(apiV3Key);
        // 设置微信小程序的Secret
        config.setSecret(appSecret);
        config.setApiHostUrl(apiHostUrl);
        WxMaService wxMaService = new WxMaServiceHttpClientImpl();
        wxMaService.setWxMaConfig(config);
        // Fetches an access token while the bean is created, so bad credentials or an unreachable
        // host fail at startup with a WxErrorException rather than on first use.
        wxMaService.getAccessToken();
        return new WechatMiniProgramApi(wxMaService, this.appId);
    }

    @Bean
    WechatConfigParam getWechatConfigParam() {
        WechatConfigParam wechatConfigParam = new WechatConfigParam();
        wechatConfigParam.setAppId(this.appId);
        wechatConfigParam.setCounterpartyId(this.counterpartyId);
        wechatConfigParam.setServiceId(this.serviceId);
        // Channel type is fixed at 1 here, and mchId and insCd are left unset.
        wechatConfigParam.setChannelType(1);
        return wechatConfigParam;
    }

    /**
     * True only when appId, appSecret, apiV3Key and counterpartyId are all non-null. serviceId and
     * apiHostUrl are not checked, and empty strings still pass.
     */
    public boolean isValid() {
        return Objects.nonNull(this.appId) && Objects.nonNull(this.appSecret) && Objects.nonNull(this.apiV3Key) && Objects.nonNull(this.counterpartyId);
    }
}
