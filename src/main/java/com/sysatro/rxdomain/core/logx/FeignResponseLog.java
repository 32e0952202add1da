/*
 * Carries a call's result string, duration, method name and service name, all fixed at
 * construction or through the builder. toString emits the whole object as JSON through JsonUtils.
 */
package com.sysatro.rxdomain.core.logx;

import com.sysatro.rxdomain.util.JsonUtils;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class FeignResponseLog {

    private String result;

    private long duration;

    private String methodName;

    private String serviceName;

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
