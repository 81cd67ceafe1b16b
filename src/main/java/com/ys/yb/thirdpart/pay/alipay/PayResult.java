package com.ys.yb.thirdpart.pay.alipay;

import java.util.Map;

/**
 * The Alipay SDK's pay result map: resultStatus ("9000" = paid) and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
