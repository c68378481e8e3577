// Stand-in for com.tencent.mm.opensdk.modelpay.PayReq of the WeChat OpenSDK 6.8.34: the payment request
// fields the app fills. The stand-in IWXAPI.sendReq does not send it.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
