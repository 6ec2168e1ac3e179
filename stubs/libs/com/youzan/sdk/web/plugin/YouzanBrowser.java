// Stand-in for the Youzan shop SDK (not served by any registry).
// A WebView that loads the shop pages it is given; sharing hands the current page's title and url to the subscriber.
package com.youzan.sdk.web.plugin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.event.ShareDataEvent;

public class YouzanBrowser extends WebView {
    private static final int REQUEST_CHOOSE_FILE = 0x5A;
    private ShareDataEvent shareEvent;
    private ValueCallback<Uri[]> pendingFiles;

    public interface OnChooseFile {
        void onWebViewChooseFile(Intent intent, int requestCode) throws ActivityNotFoundException;
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void subscribe(ShareDataEvent event) {
        shareEvent = event;
    }

    public void sharePage() {
        if (shareEvent != null) {
            shareEvent.call(null, new GoodsShareModel(getTitle(), getUrl()));
        }
    }

    public void setOnChooseFileCallback(final OnChooseFile onChooseFile) {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> files, FileChooserParams params) {
                pendingFiles = files;
                onChooseFile.onWebViewChooseFile(params.createIntent(), REQUEST_CHOOSE_FILE);
                return true;
            }
        });
    }

    public void receiveFile(int requestCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE || pendingFiles == null) {
            return;
        }
        pendingFiles.onReceiveValue(data == null || data.getData() == null ? null : new Uri[]{data.getData()});
        pendingFiles = null;
    }

    /** Goes back to the previous shop page; false when there is none. */
    public boolean pageGoBack() {
        if (!canGoBack()) {
            return false;
        }
        goBack();
        return true;
    }
}
