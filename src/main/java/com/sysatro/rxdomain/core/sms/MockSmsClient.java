/*
 * SmsClient that accepts any request, sends nothing and needs no initialization.
 */
package com.sysatro.rxdomain.core.sms;

public class MockSmsClient implements SmsClient {
    @Override
    public void sendSms(SmsRequest smsRequest) {
        // 模拟短信处理，不实际发送
    }

    @Override
    public void afterPropertiesSet() throws Exception {

    }
}
