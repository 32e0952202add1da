/*
 * Appends query parameters to a base URL, taking them either as a JSON object string, which is
 * parsed into a Map and passed on, or directly as a Map; values are percent-encoded as UTF-8 form
 * data.
 */
package com.sysatro.rxdomain.util;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.util.Strings;

public class HttpUrlUtils {

    /**
     * 构造 url
     * @param baseUrl 基础 url
     * @param jsonStr json 类型参数
     * @return 返回结果 % 编码过的 url
     */
    public static String buildUrl(String baseUrl, String jsonStr) throws UnsupportedEncodingException {
        // A blank base or blank JSON returns the base unchanged, whatever it is, without parsing.
        if (Strings.isBlank(jsonStr) || Strings.isBlank(baseUrl)) {
            return baseUrl;
        }

        Map<String, Object> paramJson = JsonUtils.fromJson(jsonStr, Map.class);
        return buildUrl(baseUrl, paramJson);
    }

    /**
     * 构造 url
     * @param baseUrl 基础 url
     * @param params 参数列表
     * @return 返回结果 % 编码过的 url
     */
    public static String buildUrl(String baseUrl, Map<String, Object> params) throws UnsupportedEncodingException {
        if (CollectionUtils.isEmpty(params) || Strings.isBlank(baseUrl)) {
            return baseUrl;
        }

        StringBuilder urlBuilder = new StringBuilder(baseUrl);

        Set<String> keySet = params.keySet();
        if (CollectionUtils.isNotEmpty(keySet)) {
            // Picks the joiner: "/p" gets ?, "/p?a=1" gets &, and "/p?" or "/p?a=1&" get nothing,
            // so {b: "x y"} on "/p?a=1" yields "/p?a=1&b=x+y".
            if (!baseUrl.contains("?")) {
                urlBuilder.append("?");
            } else if (!baseUrl.endsWith("?") && !baseUrl.endsWith("&")) {
                // 已有查询参数时用&衔接
                urlBuilder.append("&");
            }

            for (String key : keySet) {
                // Keys go in as given and only values are encoded, in the map's iteration order;
                // each pair ends with &, and the next line removes the last one.
                urlBuilder.append(key).append("=").append(URLEncoder.encode(params.get(key).toString(), StandardCharsets.UTF_8.name())).append("&");
            }
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }

        return urlBuilder.toString();
    }
}
