/*
 * Template parameters holding a single verification code, exposed under the key "code" so a
 * template's code placeholder receives this value.
 */
package com.sysatro.rxdomain.core.sms;

import com.sysatro.rxdomain.lang.Maps2;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Builder
public class VerificationCodeParam implements SmsParam {

    private String code;

    @Override
    public Map<String, Object> toMap() {
        return Maps2.of("code", code);
    }
}
