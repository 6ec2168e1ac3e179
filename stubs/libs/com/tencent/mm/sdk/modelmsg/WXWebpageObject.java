// Stand-in for the old WeChat SDK's web-page message object (com.tencent.mm.sdk is not served by any registry).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
