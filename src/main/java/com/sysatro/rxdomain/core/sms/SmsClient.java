/*
 * Contract for sending one SmsRequest; as an InitializingBean, each implementation gets
 * afterPropertiesSet from Spring.
 */
package com.sysatro.rxdomain.core.sms;

import org.springframework.beans.factory.InitializingBean;

public interface SmsClient extends InitializingBean {

    void sendSms(SmsRequest smsRequest);

}
