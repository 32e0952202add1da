/*
 * Holds the service name, path, method name and argument array of a call. These are set only
 * through the constructor or builder, since Lombok generates getters and no setters. toString
 * serialises the whole object to JSON via JsonUtils.
 */
package com.sysatro.rxdomain.core.logx;

import com.sysatro.rxdomain.util.JsonUtils;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FeignInvokeLog {

    private String serviceName;

    private String path;

    private String methodName;

    private Object[] args;

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }


}
