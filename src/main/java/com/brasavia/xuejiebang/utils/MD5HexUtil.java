/*
 * Provides MD5 hashing to lowercase hex, a request signature built from sorted parameters plus
 * token and secret, and URL encoding of a parameter string.
 */
package com.brasavia.xuejiebang.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 与请求签名
 */
public class MD5HexUtil {

    /**
     * @return 字符串 UTF-8 字节的 MD5, 32 位小写十六进制
     */
    public static String MD5Encode(String origin) {
        try {
            // Hashes the UTF-8 bytes; a null origin throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so %02x gives exactly two digits: -1
                // becomes ff, and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 签名: 参数按键名升序拼成 key1=value1&key2=value2, 再接上 access_token 和密钥, 取 MD5
     */
    public static String getSignString(Map<String, Object> params, String accessToken, String secret) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // A TreeMap copy sorts keys in ascending String order, with uppercase before
            // lowercase, and leaves the caller's map untouched. Example: {b=2, a=1} gives
            // "a=1&b=2".
            for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        // Token and secret are appended with no separator: "a=1&b=2" with token tok and secret sec
        // hashes "a=1&b=2toksec". A null token adds nothing; a null secret adds the text null.
        sb.append(accessToken == null ? "" : accessToken).append(secret);
        return MD5Encode(sb.toString());
    }

    /**
     * 公共参数串按 UTF-8 做 URL 编码, 以便放进请求头
     */
    public static String getParamsStringWithUTF8(String params) {
        try {
            // URLEncoder does form encoding, so a space becomes + and = and & become %3D and %26.
            return URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return params;
        }
    }
}
