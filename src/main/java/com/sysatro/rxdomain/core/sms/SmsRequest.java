/*
 * Data for one SMS (phone number, template code, sign name and template parameters), built by
 * Lombok and read through getters.
 */
package com.sysatro.rxdomain.core.sms;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
public class SmsRequest {

    private String phoneNumber;

    private String templateCode;

    private SmsParam smsParam;

    private String signName;

}
