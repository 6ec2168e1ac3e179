// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
package com.tencent;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Tencent IM, which uploads the image to its servers, this keeps it local: all three images
 * point at the file, only dimensions scaled.
 */
public class TIMImageElem extends TIMElem {
    private static final int THUMB_SIDE = 198;
    private static final int LARGE_SIDE = 720;
    private String path;
    private final List<TIMImage> images = new ArrayList<>();

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public List<TIMImage> getImageList() {
        return images;
    }

    @Override
    int upload() {
        if (!isFile(path)) {
            return ERR_NO_FILE;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return ERR_INVALID;
        }
        long size = new File(path).length();
        images.clear();
        images.add(new TIMImage(TIMImageType.Thumb, path, bounds.outWidth, bounds.outHeight, size, THUMB_SIDE));
        images.add(new TIMImage(TIMImageType.Large, path, bounds.outWidth, bounds.outHeight, size, LARGE_SIDE));
        images.add(new TIMImage(TIMImageType.Original, path, bounds.outWidth, bounds.outHeight, size, 0));
        return 0;
    }
}
