// Stand-in for com.tencent.mm.opensdk.modelbase.BaseReq of the WeChat OpenSDK 6.8.34: the base of the
// requests IWXAPI.sendReq takes.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;
}
