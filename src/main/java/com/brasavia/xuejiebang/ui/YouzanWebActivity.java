/*
 * Shows a Youzan store web page to the logged-in app user. onCreate builds the title bar with
 * sharing disabled, hooks the browser's share and file-chooser callbacks, and registers the user
 * with YouzanSDK; only when registration succeeds is sharing enabled and a page loaded. The URL
 * comes from the EXTRA_URL extra, else from the intent's data URI or a push message, with the
 * app's store scheme prefix removed. Users who are not logged in are sent to the login page and
 * this screen closes. On destroy the SDK user is logged out and the browser is torn down.
 */
package com.brasavia.xuejiebang.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;
import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;
import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.ShareDataEvent;
import com.youzan.sdk.web.plugin.YouzanBrowser;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.popwindow.ShareAllPopWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class YouzanWebActivity extends BaseActivity {

    private YouzanBrowser webView;
    private TitleBar titleBar;
    /**
     * Set by loadPageUrl; share clicks are ignored while it is empty.
     */
    private String currentUrl;
    private ProgressDialogUtil progressDialog;

    public static final String EXTRA_URL = "URL";


    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, YouzanWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youzan_web);
        progressDialog = new ProgressDialogUtil(this);
        webView = (YouzanBrowser) findViewById(R.id.webview);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.configure("示例应用官方商城", R.drawable.ic_action_back, R.drawable.ic_share_btn, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                if (!TextUtils.isEmpty(currentUrl)) {
                    webView.sharePage();
                }
            }
        });
        // Sharing stays off until registration succeeds, since no page is loaded before then.
        titleBar.setRightContainerClickAble(false);
        initBrowserCallbacks();
        loginToYouzan();
    }

    private void loginToYouzan() {
        if (UserUtil.isLogin(this)) {
            progressDialog.show("正在进入示例应用官方商城...");
            User user = UserUtil.getUser(this);
            YouzanUser u = new YouzanUser();
            u.setUserId("" + user.getUid());
            // Gender 1 is passed on as 1; every other value, including 0, becomes 0.
            u.setGender(user.getGender() == 1 ? 1 : 0);
            u.setNickName(user.getUser_name());
            u.setTelephone("");
            u.setUserName(user.getUser_name());

            // Registration is asynchronous; the progress dialog stays up until one of the two
            // callbacks closes it.
            YouzanSDK.asyncRegisterUser(u, new OnRegister() {
                @Override
                public void onFailed(QueryError error) {
                    progressDialog.dismiss();
                    UIUtils.showSuperToast(YouzanWebActivity.this, "出错啦:" + error.getMsg());
                }

                @Override
                public void onSuccess() {
                    progressDialog.dismiss();
                    titleBar.setRightContainerClickAble(true);
                    loadPageUrl();
                }
            });
        } else {
            // A user who is not logged in never reaches the store; the login page opens and this
            // screen finishes.
            LoginPageActivity.start(this);
            finish();
        }

    }

    private void loadPageUrl() {
        String url = this.getIntent().getStringExtra(EXTRA_URL);
        // Sources are tried in order: the extra, then the data URI, then a push message; if none
        // exists an empty URL is loaded.
        if (TextUtils.isEmpty(url)) {
            url = "";
            Uri uri = this.getIntent().getData();
            if (uri != null) {
                url = uri.toString().replace("xjb://store:", "")
                        .replace("xjb://store", "");
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // If decoding fails, a fixed store homepage URL is used.
                    url = "https://wap.koudaitong.com/v2/showcase/homepage?kdt_id=YOUR_KDT_ID&reft=1470040838985&spm=YOUR_SPM_ID";
                }
            } else if (this.getIntent().hasExtra("key_message")) {
                // The push path reads the "web_uri" extra and is not URL-decoded; any exception
                // here, such as a missing extras map, falls back to the fixed homepage URL.
                MiPushMessage message = (MiPushMessage) this.getIntent().getSerializableExtra("key_message");
                try {
                    url = String.valueOf(message.getExtra().get("web_uri")).
                            replace("xjb://store:", "").
                            replace("xjb://store", "");
                } catch (Exception e) {
                    url = "https://wap.koudaitong.com/v2/showcase/homepage?kdt_id=YOUR_KDT_ID&reft=1470040838985&spm=YOUR_SPM_ID";
                }
            }
            currentUrl = url;
            webView.loadUrl(url);
        } else {
            currentUrl = url;
            webView.loadUrl(url);
        }
    }


    private void initBrowserCallbacks() {
        webView.subscribe(new ShareDataEvent() {
            @Override
            public void call(IBridgeEnv iBridgeEnv, GoodsShareModel model) {
                // The share data comes from the page's bridge event, and the popup is anchored to
                // the title bar.
                ShareAllPopWindow popWindow = new ShareAllPopWindow(YouzanWebActivity.this, model.getTitle(), model.getLink(), "", 0);
                popWindow.show(titleBar);

            }
        });

        webView.setOnChooseFileCallback(new YouzanBrowser.OnChooseFile() {
            @Override
            public void onWebViewChooseFile(Intent intent, int i) throws ActivityNotFoundException {
                // The browser's file chooser request is forwarded as an activity result request;
                // onActivityResult hands the answer back.
                YouzanWebActivity.this.startActivityForResult(intent, i);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and data reach the browser; resultCode is not passed.
        webView.receiveFile(requestCode, data);
    }


    @Override
    public void onBackPressed() {
        // Back navigates within the page history first and closes the screen only when there is no
        // page left to go back to.
        if (!webView.pageGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The browser is released before super.onDestroy so that its teardown runs while the
        // activity still exists.
        releaseBrowser();
        super.onDestroy();
    }

    private void releaseBrowser() {
        releaseYouzanSdk();
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        // Cleared after destroy so that no later callback uses the destroyed browser.
        webView = null;
    }

    private void releaseYouzanSdk() {
        YouzanSDK.userLogout(this);
    }

}
