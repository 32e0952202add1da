/*
 * Checks a set of static helpers by pinning concrete inputs to concrete outputs. They cover list
 * parsing, distance and hash arithmetic, money and energy unit conversion, id generation, URL
 * building, regex matching, path handling, integer truthiness, request signatures, class scanning
 * and error codes. The public sign method encrypts a signature string and is reused by
 * SignatureFilterTest, so its key derivation and cipher must stay in step with
 * AesUtils.decryptECB256. The tests share no state.
 */
package com.sysatro.rxdomain.util;

import com.sysatro.rxdomain.core.dao.AdbMapper;
import com.sysatro.rxdomain.error.CommonErrorCode;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

public class UtilsTest {

    @AdbMapper
    static class AnnotatedMapper {
    }

    /**
     * Builds the signature header as a client does (README): AES-256/ECB/PKCS5 with the key
     * SHA-256(secret + nonce), Base64.
     */
    public static String sign(String plain, String secret, String nonce) throws Exception {
        // SHA-256 yields 32 bytes, which is what makes this AES-256. Because the nonce is part of
        // the hashed input, each nonce gives a different key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest((secret + nonce).getBytes(StandardCharsets.UTF_8));
        // ECB with PKCS5 padding takes no IV, so the same secret, nonce and plain text always give
        // the same Base64 output.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void commonUtils() {
        // Empty items between commas are dropped and spaces are trimmed, so "1,,2, 3" yields three
        // values. A blank string yields an empty list, but a non-numeric item throws
        // NumberFormatException.
        assertThat(CommonUtils.stringToLongList("1,,2, 3")).containsExactly(1L, 2L, 3L);
        // Duplicates are removed in first-seen order: "3,1,3" gives 3 then 1.
        assertThat(CommonUtils.stringToIntegerDistinctList("3,1,3")).containsExactly(3, 1);
        assertThat(CommonUtils.stringToLongList(" ")).isEmpty();
        assertThatThrownBy(() -> CommonUtils.stringToIntegerList("1,x")).isInstanceOf(NumberFormatException.class);
        // The same one-degree step in latitude at a fixed longitude gives 111 when the last
        // argument is 1 and 111319 when it is 2.
        assertThat(CommonUtils.getDistance(30, 120, 31, 120, 1)).isEqualTo(111);
        assertThat(CommonUtils.getDistance(30, 120, 31, 120, 2)).isEqualTo(111319);
        // A negative key still lands in range: -17 with 5 gives 2, whereas Java's -17 % 5 would
        // give -2.
        assertThat(CommonUtils.getHashValue(-17L, 5)).isEqualTo(2);
        assertThat(CommonUtils.getHashVale("station-0001", 7)).isEqualTo(5);
        // A null takes the given default, while -1 counts as true even when the default is false.
        assertThat(CommonUtils.integerToBoolean(null, true)).isTrue();
        assertThat(CommonUtils.integerToBoolean(-1, false)).isTrue();
        assertThat(CommonUtils.booleanToInteger(false, 9)).isZero();
        // A leading slash is ignored, so "/a/b" yields "a". With "p/null/t" the first segment "p"
        // is still returned.
        assertThat(CommonUtils.getCityFromCityPath("/a/b")).isEqualTo("a");
        assertThat(CommonUtils.getCityFromCityPath("p/null/t")).isEqualTo("p");
        assertThat(CommonUtils.getTownFromCityPath("p/c/t")).isEqualTo("t");
        // 0.125 is exact in binary, so getting 0.12 rather than 0.13 shows the exact half is not
        // rounded up.
        assertThat(CommonUtils.formatDouble(0.125, 2)).isEqualTo(0.12);
        // The result is a string with trailing zeros dropped: 1.0 at scale 2 gives "1", not
        // "1.00".
        assertThat(CommonUtils.scaleDouble(1.0, 2)).isEqualTo("1");
        // The 0x prefix is accepted, so 1F in hex gives 31.
        assertThat(CommonUtils.hexToDec("0x1F")).isEqualTo(31);
    }

    @Test
    void unitMath() {
        // 1.999 yuan gives 199 cents, so the BigDecimal input is cut down rather than rounded up
        // to 200.
        assertThat(UnitMathUtils.changeYuanToCent(new BigDecimal("1.999"))).isEqualTo(199);
        assertThat(UnitMathUtils.changeCentToYuanStr(5)).isEqualTo("0.05");
        // The overloads differ: int 150 gives "1.5" but 150L gives "1.50", so only the Long form
        // keeps trailing zeros.
        assertThat(UnitMathUtils.changeCentToYuanStr(150, 2)).isEqualTo("1.5");
        assertThat(UnitMathUtils.changeCentToYuanStr(150L, 2)).isEqualTo("1.50");
        assertThat(UnitMathUtils.changeCentToYuanBigDecimal(150)).isEqualTo(new BigDecimal("1.5"));
        assertThat(UnitMathUtils.changeDiscountStr(85)).isEqualTo("8.5");
        assertThat(UnitMathUtils.changeKwhToWh(new BigDecimal("1.5"))).isEqualTo(1500);
        assertThat(UnitMathUtils.changeWhToKwhStr(1500, 2)).isEqualTo("1.5");
        // A null amount gives an empty string rather than null or an exception.
        assertThat(UnitMathUtils.changeCentToYuanStr((Integer) null)).isEmpty();
        // Rounded to the nearest: the products' binary error lies just below the whole number.
        assertThat(UnitMathUtils.changeYuanToCent(0.29)).isEqualTo(29);
        assertThat(UnitMathUtils.changeYuanToCent(0.53f)).isEqualTo(53);
        assertThat(UnitMathUtils.changeKwhToWh(1.001)).isEqualTo(1001);
        assertThat(UnitMathUtils.changeKwhToWh(0.251f)).isEqualTo(251);
        assertThat(UnitMathUtils.changeAToHa(0.251f)).isEqualTo(251);
    }

    @Test
    void idsAndUuids() {
        // 32 characters with no hyphens is the 36-character UUID text with its four hyphens
        // removed.
        assertThat(IdUtils.genUUID()).hasSize(32).doesNotContain("-");
        String first = IdUtils.gen10Id();
        assertThat(first).hasSize(10);
        // A later call parses to a larger number, so ids rise in call order on one thread.
        assertThat(Long.parseLong(IdUtils.gen10Id())).isGreaterThan(Long.parseLong(first));
        // Two threads at once still get distinct ids.
        Set<String> ids = ConcurrentHashMap.newKeySet();
        Runnable gen = () -> IntStream.range(0, 50_000).forEach(i -> ids.add(IdUtils.gen10Id()));
        CompletableFuture.allOf(CompletableFuture.runAsync(gen), CompletableFuture.runAsync(gen)).join();
        // Two runs of 50,000 calls must leave 100,000 entries; a single repeated id would shrink
        // the set.
        assertThat(ids).hasSize(100_000);
        // With base 100 and the arguments 2, 10, null and 5 the expected id is 120, so a null in
        // the fourth place does not stop generation. A null base gives null.
        assertThat(IdUtils.genLongIdByBase(100L, 2, 10, null, 5)).isEqualTo(120L);
        assertThat(IdUtils.genLongIdByBase(null, 1, 1, 1, 1)).isNull();

        UUID id = UUID.randomUUID();
        String plain = UUIdConverter.replaceHyphenWithEmptyChar(id);
        assertThat(plain).hasSize(32);
        // Restoring the hyphens must give back the same UUID, so the two converters are inverses.
        assertThat(UUIdConverter.fromHyphenRemovedString(plain)).isEqualTo(id);
    }

    @Test
    void urlsRegexesAndPaths() throws Exception {
        // LinkedHashMap keeps insertion order, which the expected query string (q before n)
        // depends on.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("q", "a b&c");
        params.put("n", 1);
        // Values are form-encoded: the space becomes "+" and "&" becomes "%26".
        assertThat(HttpUrlUtils.buildUrl("http://h/p", params)).isEqualTo("http://h/p?q=a+b%26c&n=1");
        // A JSON string is read as parameters and appended with "&" because the URL already has a
        // query. An empty string leaves the URL as it is.
        assertThat(HttpUrlUtils.buildUrl("http://h/p?x=1", "{\"y\":2}")).isEqualTo("http://h/p?x=1&y=2");
        assertThat(HttpUrlUtils.buildUrl("http://h/p", "")).isEqualTo("http://h/p");

        // Several addresses separated by ";" pass only when each one matches, so one bad entry
        // fails the whole input.
        assertThat(RegExUtils.match("ab@cd.com;e@fg.cn", "emailRegex")).isTrue();
        assertThat(RegExUtils.match("ab@cd.com;bad", "emailRegex")).isFalse();
        assertThat(RegExUtils.match("13812345678", "telephoneRegex")).isTrue();
        // A sign and a decimal point are accepted, but letters and a hex prefix are not. The raw
        // numberRegex pattern gives the same answer through String.matches.
        assertThat(RegExUtils.match("-1.5", "numberRegex")).isTrue();
        assertThat(RegExUtils.match("1a5", "numberRegex")).isFalse();
        assertThat(RegExUtils.match("0x5", "numberRegex")).isFalse();
        assertThat("1a5".matches(RegExUtils.numberRegex)).isFalse();
        // An unknown pattern name does not fail: match returns true, and fromValue falls back to
        // the email type.
        assertThat(RegExUtils.match("anything", "noSuchPattern")).isTrue();
        assertThat(RegExUtils.RegExType.fromValue("nope")).isEqualTo(RegExUtils.RegExType.TYPE_REGEX_EMAIL);

        // The host is cut off and only the path is kept. fillFilePath rebuilds the same URL from
        // that path and "b", so the two calls round-trip.
        assertThat(OssDealUtils.cropFilePath("http://b.oss-cn-hangzhou.aliyuncs.com/x/y.png")).isEqualTo("/x/y.png");
        assertThat(OssDealUtils.fillFilePath("/x/y.png", "b")).isEqualTo("http://b.oss-cn-hangzhou.aliyuncs.com/x/y.png");
        assertThat(StationNameUtils.concatBrandName("abc")).isEqualTo("【示例品牌】abc");
    }

    @Test
    void integerTruthiness() {
        // Null is neither true nor false for the first two checks, yet isNotFalseByInteger counts
        // it as not false, so the method chosen decides what null means.
        assertThat(BaseDataTypeUtils.isTrueByInteger(1)).isTrue();
        assertThat(BaseDataTypeUtils.isTrueByInteger(null)).isFalse();
        assertThat(BaseDataTypeUtils.isFalseByInteger(0)).isTrue();
        assertThat(BaseDataTypeUtils.isFalseByInteger(null)).isFalse();
        assertThat(BaseDataTypeUtils.isNotFalseByInteger(null)).isTrue();
    }

    @Test
    void signatureDecryptsToTheJoinedRequestParts() throws Exception {
        // The expected string shows the order path, method, body, client id, timestamp: the
        // timestamp is passed first but ends up last.
        String expected = SignatureUtils.newSignature("1700000000", "/api/v1/x", "POST", "{}", "client");
        assertThat(expected).isEqualTo("/api/v1/xPOST{}client1700000000");

        String header = sign(expected, "secret", "n1");
        assertThat(AesUtils.decryptECB256(header, "secret", "n1")).isEqualTo(expected);
        // Another nonce derives another key, so decryption does not reproduce the plain text.
        assertThat(AesUtils.decryptECB256(header, "secret", "n2")).isNotEqualTo(expected);
        // Input that is not Base64 gives an empty string rather than an exception.
        assertThat(AesUtils.decryptECB256("not base64!", "secret", "n1")).isEmpty();
    }

    @Test
    void classScanAndErrorMessages() {
        assertThat(ClassUtils.getClassesWithAnnotation("com.sysatro.rxdomain.util", AdbMapper.class))
                .containsExactly(AnnotatedMapper.class);
        // With an argument the full message ends with that argument; without one it equals the
        // plain message.
        assertThat(CommonErrorCode.MissingRequiredHeaderForFeignAuth.getFullMessage("X-A")).endsWith("X-A");
        assertThat(CommonErrorCode.InvalidToken.getFullMessage()).isEqualTo(CommonErrorCode.InvalidToken.getMessage());
        // Integer division by 1000 must give 1, so every common error code lies between 1000 and
        // 1999.
        assertThat(List.of(CommonErrorCode.values())).allSatisfy(c -> assertThat(c.getValue() / 1000).isEqualTo(1));
    }
}
