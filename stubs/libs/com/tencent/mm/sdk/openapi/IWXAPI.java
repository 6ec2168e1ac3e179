// Stand-in for the old WeChat SDK's API handle (com.tencent.mm.sdk is not served by any registry; Central only
// has the newer com.tencent.mm.opensdk package).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(SendMessageToWX.Req req);
}
