// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
package com.tencent;

public class TIMImage {
    private final TIMImageType type;
    private final String path;
    private final long width;
    private final long height;
    private final long size;

    /** maxSide 0 keeps the original size; otherwise the longer side is scaled down to it. */
    TIMImage(TIMImageType type, String path, int width, int height, long size, int maxSide) {
        float scale = maxSide > 0 && Math.max(width, height) > maxSide ? (float) maxSide / Math.max(width, height) : 1f;
        this.type = type;
        this.path = path;
        this.width = Math.round(width * scale);
        this.height = Math.round(height * scale);
        this.size = size;
    }

    public TIMImageType getType() {
        return type;
    }

    /**
     * Unlike the SDK's download URL, a file URL of the local path.
     */
    public String getUrl() {
        return "file://" + path;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    public void getImage(TIMValueCallBack<byte[]> callBack) {
        TIMElem.read(path, callBack);
    }
}
