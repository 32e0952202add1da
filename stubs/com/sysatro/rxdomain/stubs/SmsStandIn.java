package com.sysatro.rxdomain.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for Aliyun's SMS API (SendSms over the RPC style of its OpenAPI), which cannot be had
 * here; written from the calls AliSmsClient makes. It checks the access key id and the SendSms
 * parameters (an 11-digit mainland mobile number, a sign name, a template code, a JSON object of
 * template parameters), keeps each accepted message instead of sending it, and answers as the API
 * does: Code "OK" with a BizId, or an error Code. The request signature itself is not checked.
 */
public class SmsStandIn extends StandInServer {

    /**
     * A message the stand-in accepted, with its template parameters as sent.
     */
    public record Message(String phoneNumbers, String signName, String templateCode, JsonNode templateParam) {
    }

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final String accessKeyId;
    private final List<Message> sent = new CopyOnWriteArrayList<>();

    public SmsStandIn(String accessKeyId) throws IOException {
        this.accessKeyId = accessKeyId;
    }

    public List<Message> sent() {
        return sent;
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String requestId = UUID.randomUUID().toString();
        // The client signs in the Authorization header ("ACS3-HMAC-SHA256 Credential=id,...") and
        // names the action in x-acs-action; the older style puts both among the parameters.
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String credential = authorization == null ? params.get("AccessKeyId")
                : authorization.replaceFirst("^\\S+ Credential=([^,]*),.*Signature=.+$", "$1");
        String action = params.getOrDefault("Action", exchange.getRequestHeaders().getFirst("x-acs-action"));

        if (!accessKeyId.equals(credential)) {
            answer(exchange, 404, "InvalidAccessKeyId.NotFound", "Specified access key is not found.", requestId);
        } else if (!"SendSms".equals(action)) {
            answer(exchange, 404, "InvalidAction.NotFound", "Specified api is not found.", requestId);
        } else if (!params.getOrDefault("PhoneNumbers", "").matches("1\\d{10}")) {
            answer(exchange, 200, "isv.MOBILE_NUMBER_ILLEGAL", "invalid mobile number", requestId);
        } else if (params.getOrDefault("SignName", "").isBlank()) {
            answer(exchange, 200, "isv.SMS_SIGNATURE_ILLEGAL", "invalid sign name", requestId);
        } else if (params.getOrDefault("TemplateCode", "").isBlank()) {
            answer(exchange, 200, "isv.SMS_TEMPLATE_ILLEGAL", "invalid template code", requestId);
        } else {
            JsonNode templateParam;
            try {
                templateParam = MAPPER.readTree(params.getOrDefault("TemplateParam", "{}"));
            } catch (IOException e) {
                templateParam = null;
            }
            if (templateParam == null || !templateParam.isObject()) {
                answer(exchange, 200, "isv.INVALID_JSON_PARAM", "template parameters are not a JSON object", requestId);
                return;
            }
            sent.add(new Message(params.get("PhoneNumbers"), params.get("SignName"), params.get("TemplateCode"), templateParam));
            respond(exchange, 200, "application/json", MAPPER.createObjectNode().put("Code", "OK").put("Message", "OK")
                    .put("BizId", Long.toString(System.nanoTime())).put("RequestId", requestId).toString());
        }
    }

    private static void answer(HttpExchange exchange, int status, String code, String message, String requestId) throws IOException {
        respond(exchange, status, "application/json", MAPPER.createObjectNode().put("Code", code).put("Message", message)
                .put("RequestId", requestId).toString());
    }
}
