/*
 * Holds a response's result, path and method. toString formats them as one readable line, not
 * JSON, for example "request path -- [/a], method -- [GET], return json -- [{...}]".
 */
package com.sysatro.rxdomain.core.logx;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class WebResponseLog {

    private String result;

    private String path;

    private String method;

    @Override
    public String toString() {
        return String.format("request path -- [%s], method -- [%s], return json -- [%s]", path, method, result);
    }
}
