package com.ys.yb.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * MD5 hex digests, and request signing for the xUtils stack.
 */
public class MD5 {
    public static String getMD5String(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts the map's parameters into the request, plus "sign": the MD5 of "key=value" pairs sorted
     * by key and joined with "&".
     */
    public static void md5Params(Map<String, String> maps, RequestParams requestParams) {
        List<String> keys = new ArrayList<String>(maps.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            requestParams.addParameter(key, maps.get(key));
            sb.append(sb.length() == 0 ? "" : "&").append(key).append("=").append(maps.get(key));
        }
        requestParams.addParameter("sign", getMD5String(sb.toString()));
    }
}
