/*
 * Drives the signature check through MockMvc in a full Spring context whose signature key is set
 * to sig-secret. The request helper signs the joined request parts with UtilsTest.sign and sends
 * the timestamp, nonce and client id as headers. That lets one thing at a time be made wrong: the
 * signed body, the key or the age. Refusals come out of perform as a BizException carrying the
 * error code. A second test checks that per-thread state is gone once a handler returns.
 */
package com.sysatro.rxdomain.web;

import com.github.pagehelper.PageHelper;
import com.sysatro.rxdomain.core.model.BizException;
import com.sysatro.rxdomain.error.CommonErrorCode;
import com.sysatro.rxdomain.util.SignatureUtils;
import com.sysatro.rxdomain.util.TimeUtils;
import com.sysatro.rxdomain.util.UtilsTest;
import com.sysatro.rxdomain.web.auth.RxDomainTokenHolder;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

@SpringBootTest(properties = "rxdomain.signature.key=sig-secret")
@AutoConfigureMockMvc
class SignatureFilterTest {

    /**
     * Not on the token filter's ignore list: this service sets no token.store.type, so /api/v1/* is
     * not guarded and only the signature is checked.
     */
    static final String PATH = "/api/v1/test/signed";

    @Autowired
    MockMvc mvc;

    static RequestBuilder request(long timestamp, String signedBody, String key) throws Exception {
        // The body sent is always {"a":1}, so passing a different signedBody here forges a
        // signature that no longer matches the request.
        String plain = SignatureUtils.newSignature(Long.toString(timestamp), PATH, "POST", signedBody, "client-1");
        return post(PATH).contentType(MediaType.APPLICATION_JSON).content("{\"a\":1}").header("timestamp", timestamp).header("nonce", "n-1")
                .header("Authorization", "client-1").header("signature", UtilsTest.sign(plain, key, "n-1"));
    }

    @Test
    void signedRequestsPassAndOthersAreRefused() throws Exception {
        long now = TimeUtils.nowEpochSecond();
        // The body read for the signature still reaches the controller's @RequestBody.
        mvc.perform(request(now, "{\"a\":1}", "sig-secret")).andExpect(content().string("\"signed1\""));

        assertThatThrownBy(() -> mvc.perform(request(now, "{\"a\":2}", "sig-secret")))
                .isInstanceOf(BizException.class).hasFieldOrPropertyWithValue("code", CommonErrorCode.InvalidSignature.getValue());
        assertThatThrownBy(() -> mvc.perform(request(now, "{\"a\":1}", "other-key")))
                .hasFieldOrPropertyWithValue("code", CommonErrorCode.InvalidSignature.getValue());
        // A timestamp 301 seconds old is refused as RequestTimeout while the current one passes.
        assertThatThrownBy(() -> mvc.perform(request(now - 301, "{\"a\":1}", "sig-secret")))
                .hasFieldOrPropertyWithValue("code", CommonErrorCode.RequestTimeout.getValue());
    }

    @Test
    void returnValueHandlingClearsPerThreadState() throws Exception {
        mvc.perform(get("/test/thread-state")).andExpect(content().string("\"set\""));

        // MockMvc handles the request on the calling thread, so any paging, token or security
        // state left behind would still be visible here.
        assertThat(PageHelper.getLocalPage()).isNull();
        assertThat(RxDomainTokenHolder.get()).isNull();
        assertThat(SecurityContextHolder.getContext().getAuthentication()).isNull();
    }
}
