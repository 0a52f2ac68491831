/*
 * Copies three string entries from the map the Alipay SDK call returns. AliPayHelper builds this
 * object, and PayUtils branches on its status.
 */
package com.taltarex.tenqu.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 为状态码（9000 成功，8000 处理中，6001 用户取消，4000 失败），
 * result 为支付宝返回的结果串，memo 为说明
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, so getResultStatus then returns null.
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

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
