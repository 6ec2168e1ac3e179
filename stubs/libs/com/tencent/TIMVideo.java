// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
package com.tencent;

import java.io.File;

public class TIMVideo {
    final String path;
    String uuid;

    TIMVideo(String path) {
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public long getSize() {
        return new File(path).length();
    }

    public void getVideo(String target, TIMCallBack callBack) {
        TIMElem.copy(path, target, callBack);
    }
}
