// Stand-in for the DAOW offer-wall ad SDK (not served by any registry).
// No offer wall can be loaded: show() closes at once, telling the close listener if one is set.
package cn.aow.android;

import android.content.Context;

public class DAOW {
    private static DAOW instance;
    private CloseListener closeListener;

    public interface CloseListener {
        void onClose();
    }

    public static synchronized DAOW getInstance(Context context) {
        if (instance == null) {
            instance = new DAOW();
        }
        return instance;
    }

    public void init(Context context, String appKey) {
    }

    public void setUserId(String userId) {
    }

    public void show(Context context) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }
}
