// Stand-in for Alipay's SDK, a billing service not served here: it answers unpaid,
// resultStatus "6001" (the payer left), unless a test's own call sets paidForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static boolean paidForTest = false;

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo ignored, unlike Alipay's payV2.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
