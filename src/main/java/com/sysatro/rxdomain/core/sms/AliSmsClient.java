/*
 * Sends SMS through the Alibaba Cloud Dysms Client. An SmsRequest is copied field by field into a
 * SendSmsRequest, with its template parameters serialized to JSON, and the outcome of the call is
 * mapped to exceptions. A TeaException or a non-OK response code becomes a BizException carrying
 * SmsSentFailed plus the provider's code and message, and any other failure is wrapped in
 * RuntimeException.
 */
package com.sysatro.rxdomain.core.sms;

import com.aliyun.dysmsapi20170525.Client;
import com.aliyun.dysmsapi20170525.models.SendSmsRequest;
import com.aliyun.dysmsapi20170525.models.SendSmsResponse;
import com.aliyun.tea.TeaException;
import com.sysatro.rxdomain.core.model.BizException;
import com.sysatro.rxdomain.error.CommonErrorCode;
import com.sysatro.rxdomain.util.JsonUtils;

public class AliSmsClient implements SmsClient {

    private final Client client;


    public AliSmsClient(Client client) {
        this.client = client;
    }

    @Override
    public void sendSms(SmsRequest smsRequest) {
        SendSmsRequest sendSmsRequest = new SendSmsRequest();
        sendSmsRequest.setPhoneNumbers(smsRequest.getPhoneNumber());
        sendSmsRequest.setSignName(smsRequest.getSignName());
        sendSmsRequest.setTemplateCode(smsRequest.getTemplateCode());
        // Template parameters are sent as the JSON of the SmsParam map, e.g. {"code":"123456"} for
        // a verification code; a null SmsParam fails here before any call is made.
        sendSmsRequest.setTemplateParam(JsonUtils.toJson(smsRequest.getSmsParam().toMap()));
        SendSmsResponse sendSmsResponse;
        try {
            sendSmsResponse = client.sendSms(sendSmsRequest);
        } catch (TeaException e) {
            throw new BizException(CommonErrorCode.SmsSentFailed, e.getCode(), e.getMessage());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Getting a response back does not mean success; only the body code "OK" counts, and any
        // other code throws.
        if (!"OK".equals(sendSmsResponse.getBody().getCode())) {
            throw new BizException(CommonErrorCode.SmsSentFailed, sendSmsResponse.getBody().getCode(), sendSmsResponse.getBody().getMessage());
        }
    }

    @Override
    public void afterPropertiesSet() throws Exception {

    }
}
