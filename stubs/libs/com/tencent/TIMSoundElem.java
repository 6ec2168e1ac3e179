// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
package com.tencent;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;
    private String uuid;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getUuid() {
        return uuid;
    }

    public void getSoundToFile(String target, TIMCallBack callBack) {
        copy(path, target, callBack);
    }

    @Override
    int upload() {
        if (!isFile(path)) {
            return ERR_NO_FILE;
        }
        if (uuid == null) {
            uuid = newUuid();
        }
        return 0;
    }
}
