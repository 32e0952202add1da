/*
 * Drives the SMS and WeChat mini-program clients through their Spring beans against SmsStandIn and
 * WechatStandIn servers on loopback. The servers start in the dynamic-property hook, before the
 * context exists, so their ports and credentials can be handed to the beans as properties; they
 * stop once all tests finish. The SMS test checks what reaches the server and how refusals become
 * BizException. The WeChat tests check that the access token is cached in Redis and reused across
 * calls.
 */
package com.sysatro.rxdomain.outside;

import com.sysatro.rxdomain.core.model.BizException;
import com.sysatro.rxdomain.core.sms.AliSmsClient;
import com.sysatro.rxdomain.core.sms.MockSmsClient;
import com.sysatro.rxdomain.core.sms.SmsRequest;
import com.sysatro.rxdomain.core.sms.VerificationCodeParam;
import com.sysatro.rxdomain.error.CommonErrorCode;
import com.sysatro.rxdomain.stubs.SmsStandIn;
import com.sysatro.rxdomain.stubs.WechatStandIn;
import com.sysatro.rxdomain.wechat.WechatConfigParam;
import com.sysatro.rxdomain.wechat.WechatMiniProgramApi;
import com.sysatro.rxdomain.wechat.WechatMiniProgramConfig;

import java.io.IOException;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * SMS and WeChat through the library's beans, against the stand-ins in stubs/ on loopback.
 */
@SpringBootTest
class OutsideServicesTest {

    /**
     * A random app id keeps Redis keys left by earlier runs from matching the key search in the
     * WeChat test.
     */
    static final String APP_ID = "wx-" + UUID.randomUUID();
    static final UUID COUNTERPARTY = UUID.randomUUID();
    static SmsStandIn sms;
    static WechatStandIn wechat;

    @DynamicPropertySource
    static void standIns(DynamicPropertyRegistry registry) throws IOException {
        sms = new SmsStandIn("sms-key");
        wechat = new WechatStandIn(APP_ID, "wx-secret");
        registry.add("sms.aliyun.accessKeyId", () -> "sms-key");
        registry.add("sms.aliyun.accessKeySecret", () -> "sms-secret");
        registry.add("sms.aliyun.regionId", () -> "cn-hangzhou");
        // The endpoint is host and port only; the protocol comes from its own property.
        registry.add("sms.aliyun.endpoint", () -> "127.0.0.1:" + sms.port());
        registry.add("sms.aliyun.protocol", () -> "HTTP");
        registry.add("wechat.mini-program.appId", () -> APP_ID);
        registry.add("wechat.mini-program.appSecret", () -> "wx-secret");
        registry.add("wechat.mini-program.apiV3Key", () -> "v3-key");
        registry.add("wechat.mini-program.counterpartyId", COUNTERPARTY::toString);
        registry.add("wechat.mini-program.serviceId", () -> "service-1");
        registry.add("wechat.mini-program.apiHostUrl", wechat::endpoint);
    }

    @AfterAll
    static void stop() {
        sms.stop();
        wechat.stop();
    }

    @Autowired
    AliSmsClient aliSmsClient;
    @Autowired
    WechatMiniProgramConfig wechatMiniProgramConfig;
    @Autowired
    WechatConfigParam wechatConfigParam;
    @Autowired
    JedisPool jedisPool;
    @Autowired
    WechatMiniProgramApi api;

    static SmsRequest verificationCode(String phone) {
        return SmsRequest.builder().phoneNumber(phone).signName("rx").templateCode("SMS_100")
                .smsParam(new VerificationCodeParam("4321")).build();
    }

    @Test
    void smsIsSentWithItsParametersAndRefusalsBecomeBizExceptions() {
        aliSmsClient.sendSms(verificationCode("13800000000"));

        // sent() records each accepted message, and templateParam is parsed JSON, so the code
        // parameter is read by path.
        assertThat(sms.sent()).singleElement().satisfies(message -> {
            assertThat(message.phoneNumbers()).isEqualTo("13800000000");
            assertThat(message.signName()).isEqualTo("rx");
            assertThat(message.templateCode()).isEqualTo("SMS_100");
            assertThat(message.templateParam().path("code").asText()).isEqualTo("4321");
        });
        // The server rejects "12345" as an illegal number, and the client rethrows that as a
        // BizException carrying the SmsSentFailed code and the server's error text.
        assertThatThrownBy(() -> aliSmsClient.sendSms(verificationCode("12345")))
                .isInstanceOf(BizException.class)
                .hasFieldOrPropertyWithValue("code", CommonErrorCode.SmsSentFailed.getValue())
                .hasMessageContaining("isv.MOBILE_NUMBER_ILLEGAL");
        // MockSmsClient never contacts the server, and the refused send was not recorded, so the
        // count stays at one.
        new MockSmsClient().sendSms(verificationCode("12345"));
        assertThat(sms.sent()).hasSize(1);
    }

    @Test
    void wechatLoginAndPhoneNumberGoThroughTheTokenKeptInRedis() throws Exception {
        // A token already exists before any call in this test, so it was fetched while the beans
        // started and stored in Redis under a key containing the app id.
        String token = wechat.accessTokens().iterator().next();
        try (Jedis jedis = jedisPool.getResource()) {
            assertThat(jedis.keys("*" + APP_ID + "*")).anySatisfy(key -> assertThat(jedis.get(key)).isEqualTo(token));
        }

        String loginCode = wechat.loginCode("open-1");
        assertThat(api.getSessionInfo(loginCode).getOpenid()).isEqualTo("open-1");
        // Login codes are single-use: the second exchange fails with WeChat's code 40029.
        assertThatThrownBy(() -> api.getSessionInfo(loginCode))
                .isInstanceOf(BizException.class)
                .hasFieldOrPropertyWithValue("code", 40029)
                .hasMessageContaining("code");
        assertThat(api.getPhoneNumber(wechat.phoneCode("13900000000")).getPhoneNumber()).isEqualTo("13900000000");
        assertThatThrownBy(() -> api.getPhoneNumber("bad")).hasFieldOrPropertyWithValue("code", 40029);
        // Exactly one token was issued across all calls, so each request reused the cached token.
        assertThat(wechat.accessTokens()).hasSize(1);
    }

    @Test
    void wechatConfigParamCarriesTheSettings() {
        assertThat(wechatConfigParam.getAppId()).isEqualTo(APP_ID);
        assertThat(wechatConfigParam.getCounterpartyId()).isEqualTo(COUNTERPARTY);
        assertThat(wechatConfigParam.getServiceId()).isEqualTo("service-1");
        // The expected value 1 holds even though no registered property sets the channel type.
        assertThat(wechatConfigParam.getChannelType()).isEqualTo(1);
        // isValid holds here because every mini-program setting is supplied.
        assertThat(wechatMiniProgramConfig.isValid()).isTrue();
    }
}
