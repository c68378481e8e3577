// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPI of the WeChat OpenSDK 6.8.34, with only sendReq.
// The stand-in WXAPIFactory's instance returns false (not sent: WeChat is absent here).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean sendReq(BaseReq req);
}
