// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
package com.tencent;

public enum TIMElemType {
    Text, Image, Sound, Video
}
