package com.jalvalin.sms.bean;

import java.util.Map;

/**
 * Result of an Alipay authorisation. resultStatus comes from the Map; resultCode is read from the
 * "&"-separated key=value pairs of its result string ("...&result_code=200&...").
 */
public class AuthResult {

    private String resultStatus;
    private String memo;
    private String resultCode;

    /**
     * @param removeBrackets strip the double quotes around values, as in result_code="200"
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0 && "result_code".equals(pair.substring(0, index))) {
                String value = pair.substring(index + 1);
                if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                resultCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMemo() {
        return memo;
    }
}
