package com.sysatro.rxdomain.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for WeChat's mini-program API (a sign-in service), which cannot be had here; written
 * from the calls WechatMiniProgramApi makes through WxJava: the access token, jscode2session and
 * getuserphonenumber. Login and phone codes are what a phone would get from WeChat; here the test
 * issues them with loginCode and phoneCode. A code works once; an unknown or used code, a wrong
 * app id or secret, or an unknown access token gets WeChat's errcode and errmsg.
 */
public class WechatStandIn extends StandInServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final String appId;
    private final String appSecret;
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> loginCodes = new ConcurrentHashMap<>();
    private final Map<String, String> phoneCodes = new ConcurrentHashMap<>();

    public WechatStandIn(String appId, String appSecret) throws IOException {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * A one-time login code of the user with this openid.
     */
    public String loginCode(String openId) {
        String code = UUID.randomUUID().toString();
        loginCodes.put(code, openId);
        return code;
    }

    /**
     * A one-time code for this phone number.
     */
    public String phoneCode(String phoneNumber) {
        String code = UUID.randomUUID().toString();
        phoneCodes.put(code, phoneNumber);
        return code;
    }

    public Set<String> accessTokens() {
        return accessTokens;
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        ObjectNode answer = MAPPER.createObjectNode();

        if (path.equals("/cgi-bin/token")) {
            if (!appId.equals(query.get("appid")) || !appSecret.equals(query.get("secret"))) {
                error(exchange, answer, 40125, "invalid appsecret");
                return;
            }
            String token = UUID.randomUUID().toString();
            accessTokens.add(token);
            answer.put("access_token", token).put("expires_in", 7200);
        } else if (!accessTokens.contains(query.get("access_token"))) {
            error(exchange, answer, 40001, "invalid credential, access_token is invalid or not latest");
            return;
        } else if (path.equals("/sns/jscode2session")) {
            String openId = appId.equals(query.get("appid")) ? loginCodes.remove(query.getOrDefault("js_code", "")) : null;
            if (openId == null) {
                error(exchange, answer, 40029, "invalid code");
                return;
            }
            answer.put("openid", openId).put("session_key", UUID.randomUUID().toString()).put("unionid", "union-" + openId);
        } else if (path.equals("/wxa/business/getuserphonenumber")) {
            String code = MAPPER.readTree(exchange.getRequestBody()).path("code").asText();
            String phone = phoneCodes.remove(code);
            if (phone == null) {
                error(exchange, answer, 40029, "invalid code");
                return;
            }
            answer.put("errcode", 0).put("errmsg", "ok").putObject("phone_info").put("phoneNumber", phone)
                    .put("purePhoneNumber", phone).put("countryCode", "86")
                    .putObject("watermark").put("appid", appId).put("timestamp", System.currentTimeMillis() / 1000);
        } else {
            error(exchange, answer, 40066, "invalid url");
            return;
        }
        respond(exchange, 200, "application/json", answer.toString());
    }

    private static void error(HttpExchange exchange, ObjectNode answer, int code, String message) throws IOException {
        respond(exchange, 200, "application/json", answer.put("errcode", code).put("errmsg", message).toString());
    }
}
