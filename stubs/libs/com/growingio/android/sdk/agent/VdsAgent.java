// Stand-in for GrowingIO's VdsAgent (com.growingio.android:vds-android-agent is not served by any registry).
// Its build-time instrumentation replaced real calls with these hooks, so the show/set hooks still do that call;
// the click hooks only tracked and record nothing here.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

public class VdsAgent {

    public static void onClick(Object thiz, View view) {
    }

    public static void onClick(Object thiz, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object thiz, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object thiz, CompoundButton button, boolean checked) {
    }

    public static void onCheckedChanged(Object thiz, RadioGroup group, int checkedId) {
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showDialogFragment(DialogFragment fragment, FragmentManager manager, String tag) {
        fragment.show(manager, tag);
    }

    public static int showDialogFragment(DialogFragment fragment, FragmentTransaction transaction, String tag) {
        return fragment.show(transaction, tag);
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
