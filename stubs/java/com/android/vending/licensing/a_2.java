/*
 * Stand-in for the licensing library's obfuscator (com.android.vending.licensing). a() encrypts a
 * value with AES under a key drawn from the salt, package name and device id; b() reverses it for
 * the same three and throws v on anything a() did not make.
 */
package com.android.vending.licensing;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class a_2 {
    private static final String MARKER = "obfuscated:";
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public a_2(byte[] salt, String packageName, String deviceId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            digest.update((packageName + "|" + deviceId).getBytes(StandardCharsets.UTF_8));
            byte[] hash = digest.digest();
            key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
            iv = new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String a(String original) {
        try {
            byte[] plain = (MARKER + original).getBytes(StandardCharsets.UTF_8);
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String b(String obfuscated) throws v {
        try {
            String plain = new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(obfuscated)),
                    StandardCharsets.UTF_8);
            if (!plain.startsWith(MARKER)) {
                throw new v("Header not found: " + obfuscated);
            }
            return plain.substring(MARKER.length());
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new v(e.getMessage());
        }
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, iv);
        return cipher;
    }
}
