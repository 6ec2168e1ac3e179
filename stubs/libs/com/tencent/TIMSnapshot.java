// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
package com.tencent;

import android.graphics.BitmapFactory;

public class TIMSnapshot {
    final String path;
    String uuid;
    private final long width;
    private final long height;

    TIMSnapshot(String path) {
        this.path = path;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        width = Math.max(bounds.outWidth, 0);
        height = Math.max(bounds.outHeight, 0);
    }

    public String getUuid() {
        return uuid;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public void getImage(String target, TIMCallBack callBack) {
        TIMElem.copy(path, target, callBack);
    }
}
