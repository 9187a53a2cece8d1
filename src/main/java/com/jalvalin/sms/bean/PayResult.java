package com.jalvalin.sms.bean;

import java.util.Map;

/**
 * Result of an Alipay payment (the Map that PayTask.payV2 returns). resultStatus "9000" means
 * paid, "8000" still being confirmed, anything else failed.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
