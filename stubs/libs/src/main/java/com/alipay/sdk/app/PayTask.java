// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK 15.8.40. The served SDK pays through the
// vendor's remote gateway (under Robolectric it sent requests to the vendor's hosts and, with the network
// closed, answered "4000"), which cannot be had here, so billing is not rebuilt: payV2 never pays and
// returns at once with resultStatus "4000" (payment failed), never "9000" (paid). No network traffic.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The resultStatus every payV2 call returns: the SDK's "order payment failed" status. */
    public static final String UNPAID_STATUS = "4000";

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID_STATUS);
        result.put("result", "");
        result.put("memo", "payment is not available here");
        return result;
    }
}
