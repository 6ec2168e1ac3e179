// Stand-in for the old WeChat SDK's media message (com.tencent.mm.sdk is not served by any registry).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public final WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
