package com.s296267833.ybs.bean;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果：resultStatus（"9000" 成功等）和 result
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
