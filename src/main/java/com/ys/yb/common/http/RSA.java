/*
 * Signs a string with an RSA private key. The key arrives as Base64 text in PKCS#8 form, the
 * content is turned into bytes with the given charset and signed with SHA-1 with RSA, and the
 * signature comes back as Base64 text.
 */
package com.ys.yb.common.http;

import android.util.Base64;

import com.ys.yb.common.utils.LogUtils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RSA {

    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    public static String sign(String content, String privateKey, String input_charSet) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content.getBytes(input_charSet));
            byte[] signed = signature.sign();
            // Base64.DEFAULT inserts line breaks into longer output, so the returned text may span
            // several lines.
            return Base64.encodeToString(signed, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtils.e("yaosheng", "加密失败" + e.getMessage().toString());
        }
        // When any step throws, the failure is logged and the caller gets null rather than an
        // exception.
        return null;
    }
}
