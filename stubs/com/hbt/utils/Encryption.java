// Stand-in for com.hbt.utils.Encryption, the k-server's link encoding: a link is the URL-safe
// Base64 (no padding) of its UTF-8 bytes; the token is the hex SHA-256 of the time text. The
// k-server stand-in speaks the same encoding.
package com.hbt.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class Encryption {

    private Encryption() {
    }

    public static String encodelink(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decodelink(String link) {
        return new String(Base64.getUrlDecoder().decode(link), StandardCharsets.UTF_8);
    }

    public static String getToken(String timeText) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(timeText.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // A Server 1 source's url is an encoded link; its decoded text is the playable URL.
    public static String getLinkPlay(String url) {
        return decodelink(url);
    }
}
