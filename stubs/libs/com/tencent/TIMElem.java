// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
// An element of a message. Media stay in the local file the sender gave; "downloads" copy that file.
package com.tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public abstract class TIMElem {
    static final int ERR_INVALID = 114011;
    static final int ERR_NO_FILE = 114000;

    public abstract TIMElemType getType();

    /** Checks the element when its message is sent and gives its media an id; returns 0 or an error code. */
    int upload() {
        return 0;
    }

    static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    static String newUuid() {
        return UUID.randomUUID().toString();
    }

    static void copy(String from, String to, TIMCallBack callBack) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            pipe(in, out);
        } catch (IOException e) {
            callBack.onError(ERR_NO_FILE, e.getMessage());
            return;
        }
        callBack.onSuccess();
    }

    static void read(String path, TIMValueCallBack<byte[]> callBack) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            pipe(in, out);
        } catch (IOException e) {
            callBack.onError(ERR_NO_FILE, e.getMessage());
            return;
        }
        callBack.onSuccess(out.toByteArray());
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
