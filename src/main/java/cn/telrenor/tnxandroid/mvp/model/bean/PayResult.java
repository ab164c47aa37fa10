package cn.telrenor.tnxandroid.mvp.model.bean;

import java.util.Map;

/**
 * The result map the Alipay SDK returns; resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
