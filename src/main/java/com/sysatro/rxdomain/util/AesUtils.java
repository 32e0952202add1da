package com.sysatro.rxdomain.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * AES-256/ECB/PKCS5Padding over Base64 text; the key is the SHA-256 digest of the secret key
 * joined with the nonce. Text that does not decrypt gives "".
 */
public class AesUtils {

    private static final Logger LOGGER = LogManager.getLogger(AesUtils.class);

    public static String decryptECB256(String cipherText, String secretKey, String nonce) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256")
                    .digest((secretKey + nonce).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LOGGER.warn("Failed to decrypt: {}", e.toString());
        }
        return "";
    }
}
