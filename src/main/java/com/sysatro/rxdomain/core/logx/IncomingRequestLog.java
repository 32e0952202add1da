/*
 * Captures an incoming request's path, HTTP method, content type, headers and body. Values can be
 * set only by the constructor or the builder.
 */
package com.sysatro.rxdomain.core.logx;

import com.sysatro.rxdomain.util.JsonUtils;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Getter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class IncomingRequestLog {

    private String path;

    private String method;

    private String contentType;

    private Map<String, Object> headers;

    private String body;


    @Override
    public String toString() {
        // Joins the five parts with " - " and turns only the headers map into JSON. joinWith
        // writes null parts as empty strings, so a null contentType gives "/a - GET -  - ...".
        return StringUtils.joinWith(" - ", path, method, contentType, JsonUtils.toJson(headers), body);
    }

}
