/*
 * Sends a POST request and returns the response body as a string. The caller's HttpEntityBuilder
 * turns the request object into the body that is sent, while JsonUtils serializes the same object
 * separately for logging and for the error raised on a failing status. Each call opens and closes
 * its own HttpClient, so an instance holds no state between calls.
 */
package com.sysatro.rxdomain.net;

import com.sysatro.rxdomain.core.model.BizException;
import com.sysatro.rxdomain.error.CommonErrorCode;
import com.sysatro.rxdomain.util.JsonUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * json格式的restful客户端
 *
 */
public class JsonRestClient {
    
    private static final Logger log = LoggerFactory.getLogger(JsonRestClient.class);
    
    public static JsonRestClient createDefault() {
        return new JsonRestClient();
    }
    
    public <Req> String post(String url, Req req, HttpEntityBuilder<Req> builder) {
        HttpPost httppost = new HttpPost(url);
        HttpEntity entity = builder.build(req);
        httppost.setEntity(entity);
        // This JSON only feeds the log line and the error below; the bytes actually sent come from
        // builder, so the two can differ.
        String body = JsonUtils.toJson(req);
        log.info("request uri [{}], request data {}", httppost.getURI().toString(), body);
        
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
             CloseableHttpResponse httpResponse = httpClient.execute(httppost)) {
            // The body is read before the status check so failed responses are logged too, and
            // before try-with-resources closes the response.
            String respBody = EntityUtils.toString(httpResponse.getEntity());
            
            log.info("http post uri [{}], raw response body [{}]", httppost.getURI().toString(), respBody);
            
            // Any status from 300 upward, redirects included, counts as failure; the exception
            // carries the status code and the serialized request JSON.
            if (httpResponse.getStatusLine().getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES) {
                throw new BizException(CommonErrorCode.HttpRequestFailed,
                        httpResponse.getStatusLine().getStatusCode(),
                        body);
            }
            
            return respBody;
        } catch (IOException | ParseException e) {
            log.error("http post failed", e);
            throw new RuntimeException(e);
        } finally {
            httppost.releaseConnection();
        }
    }
}
