/*
 * Fills three fields from an auth result map: resultStatus comes straight from the map, and
 * resultCode and authCode are picked out of the "&"-separated pairs in its "result" entry.
 */
package com.ys.yb.thirdpart.pay.alipay;

import java.util.Map;

/**
 * The Alipay SDK's auth result map: resultStatus, and result_code and auth_code from its
 * "key=value&..." result string (with removeBrackets, the values' quotes are dropped).
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // With no "result" entry, resultCode and authCode stay null.
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Pairs without "=" are skipped. The value is everything after the first "=", so
            // "a=b=c" gives "b=c".
            int i = pair.indexOf('=');
            if (i < 0) {
                continue;
            }
            String value = pair.substring(i + 1);
            // The length check stops a lone quote from reaching substring(1, 0). For example,
            // "\"ok\"" becomes "ok".
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            // Keys are matched as a prefix of the whole pair. A repeated key overwrites the
            // earlier value.
            if (pair.startsWith("result_code=")) {
                resultCode = value;
            } else if (pair.startsWith("auth_code=")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
