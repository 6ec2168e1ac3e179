// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
package com.tencent;

public class TIMVideoElem extends TIMElem {
    private TIMVideo video;
    private TIMSnapshot snapshot;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }

    public void setVideoPath(String path) {
        video = new TIMVideo(path);
    }

    public void setSnapshotPath(String path) {
        snapshot = new TIMSnapshot(path);
    }

    public String getSnapshotPath() {
        return snapshot == null ? null : snapshot.path;
    }

    public TIMVideo getVideoInfo() {
        return video;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    @Override
    int upload() {
        if (video == null || snapshot == null || !isFile(video.path) || !isFile(snapshot.path)) {
            return ERR_NO_FILE;
        }
        if (video.uuid == null) {
            video.uuid = newUuid();
            snapshot.uuid = newUuid();
        }
        return 0;
    }
}
