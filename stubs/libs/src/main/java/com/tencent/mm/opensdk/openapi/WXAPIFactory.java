// Stand-in for com.tencent.mm.opensdk.openapi.WXAPIFactory of the WeChat OpenSDK 6.8.34 (its served
// classes fail bytecode verification under Robolectric: VerifyError in createWXAPI). Billing is not
// rebuilt: the IWXAPI it makes hands nothing to WeChat and its sendReq returns false, as the SDK does
// when WeChat is not installed.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
