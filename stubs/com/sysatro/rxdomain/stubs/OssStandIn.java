package com.sysatro.rxdomain.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for Aliyun's OSS API, which cannot be had here: a small in-memory object store on
 * loopback, written from the calls that com.sysatro.rxdomain.core.oss.Oss makes through the OSS
 * client (path-style /bucket/key): put object, get object with its metadata, set object ACL, and
 * the NoSuchKey error. Private objects need the configured access key id, either in an
 * "OSS id:signature" Authorization header or in a presigned URL that has not expired; the
 * signature itself is not checked. Public-read objects can be read by anyone.
 */
public class OssStandIn extends StandInServer {

    private record StoredObject(byte[] content, String contentType, String eTag, Map<String, String> userMetadata,
                                boolean publicRead) {
    }

    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    private final String accessKeyId;

    public OssStandIn(String accessKeyId) throws IOException {
        this.accessKeyId = accessKeyId;
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        String method = exchange.getRequestMethod();
        StoredObject stored = objects.get(path);
        boolean authorized = authorized(exchange, query);

        if (!authorized && !("GET".equals(method) && stored != null && stored.publicRead())) {
            error(exchange, 403, "AccessDenied", "The request is not authorized.", path);
        } else if ("PUT".equals(method) && query.equals("acl")) {
            if (stored == null) {
                error(exchange, 404, "NoSuchKey", "The specified key does not exist.", path);
                return;
            }
            String acl = exchange.getRequestHeaders().getFirst("x-oss-object-acl");
            objects.put(path, new StoredObject(stored.content(), stored.contentType(), stored.eTag(),
                    stored.userMetadata(), "public-read".equals(acl)));
            exchange.sendResponseHeaders(200, -1);
        } else if ("PUT".equals(method)) {
            byte[] content = exchange.getRequestBody().readAllBytes();
            Map<String, String> userMetadata = new ConcurrentHashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> {
                if (name.toLowerCase().startsWith("x-oss-meta-")) {
                    userMetadata.put(name.toLowerCase().substring("x-oss-meta-".length()), values.get(0));
                }
            });
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String eTag = "\"" + md5(content) + "\"";
            objects.put(path, new StoredObject(content, contentType == null ? "application/octet-stream" : contentType,
                    eTag, userMetadata, false));
            exchange.getResponseHeaders().add("ETag", eTag);
            exchange.sendResponseHeaders(200, -1);
        } else if ("GET".equals(method) && stored != null) {
            exchange.getResponseHeaders().add("Content-Type", stored.contentType());
            exchange.getResponseHeaders().add("ETag", stored.eTag());
            stored.userMetadata().forEach((name, value) -> exchange.getResponseHeaders().add("x-oss-meta-" + name, value));
            exchange.sendResponseHeaders(200, stored.content().length);
            exchange.getResponseBody().write(stored.content());
        } else if ("GET".equals(method)) {
            error(exchange, 404, "NoSuchKey", "The specified key does not exist.", path);
        } else {
            error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed.", path);
        }
    }

    /**
     * The access key id of an "OSS id:signature" header, or of a presigned URL whose Expires (epoch
     * seconds) is still ahead.
     */
    private boolean authorized(HttpExchange exchange, String query) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null) {
            return authorization.startsWith("OSS " + accessKeyId + ":");
        }
        Map<String, String> params = params(query);
        return accessKeyId.equals(params.get("OSSAccessKeyId")) && params.containsKey("Signature")
                && params.containsKey("Expires") && Long.parseLong(params.get("Expires")) > System.currentTimeMillis() / 1000;
    }

    private static void error(HttpExchange exchange, int status, String code, String message, String path) throws IOException {
        exchange.getResponseHeaders().add("x-oss-request-id", "stand-in");
        respond(exchange, status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + message + "</Message><RequestId>stand-in</RequestId><HostId>127.0.0.1</HostId><Key>"
                + path + "</Key></Error>");
    }

    private static String md5(byte[] content) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(content));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
