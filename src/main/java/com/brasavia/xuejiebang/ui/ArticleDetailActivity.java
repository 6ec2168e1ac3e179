/*
 * Shows one article in a WebView, with like, comment, favourite and share actions below it.
 * onCreate binds the views, applies the day/night overlay and calls initViews. initViews works out
 * the article id from the launching intent, sets up the title bar and WebView, then calls
 * loadArticle, which fetches the article off the main thread and fills the page, icons and
 * counters. The like and favourite handlers change the shared article object and the UI at once,
 * and undo the change in their error callbacks. Downloads started from the page report through
 * DownLoadUtil callbacks into a Handler that drives a progress dialog.
 */
package com.brasavia.xuejiebang.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.article.ArticleRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.model.Article;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.model.Share;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.DownLoadUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.utils.WebViewUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialog;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.popwindow.ShareAllPopWindow;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ArticleDetailActivity extends BaseActivity {

    /**
     * Message codes set as what by the download callbacks and switched on in handler; they only
     * need to differ from each other.
     */
    private static final int MSG_START_DOWNLOAD = 0x01;
    private static final int MSG_DOWNLOAD_PROGRESS = 0x02;
    private static final int MSG_FINISH_DOWNLOAD = 0x03;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.article_tip_layout)
    LinearLayout articleTipLayout;
    @Bind(R.id.article_container_layout)
    CoordinatorLayout articleContainerLayout;
    @Bind(R.id.like_iv)
    ImageView likeIv;
    @Bind(R.id.like_tv)
    TextView likeTv;
    @Bind(R.id.comment_iv)
    ImageView commentIv;
    @Bind(R.id.comment_tv)
    TextView commentTv;
    @Bind(R.id.share_iv)
    ImageView shareIv;
    @Bind(R.id.collect_iv)
    ImageView collectIv;
    @Bind(R.id.collect_tv)
    TextView collectTv;
    @Bind(R.id.iv_article_daynight)
    ImageView ivDayNight;
    /**
     * Stays null until the first load succeeds; vote, collect and share return early while it is
     * null.
     */
    private Article article;
    /**
     * Latest load request, kept so a refresh can cancel a load that is still running.
     */
    private Subscription subscription;
    /**
     * Zero means "not yet found"; initViews tries each id source only while the value is still
     * zero.
     */
    private int articleId = 0;

    private boolean dayNightMode;

    /**
     * One downloader serves every download started from the page; its listener is set again before
     * each download.
     */
    private DownLoadUtil downLoadUtil = new DownLoadUtil();
    /**
     * Kept for the handler, which builds the progress dialog and the toast outside onCreate.
     */
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Holds only the last message sent; each download callback overwrites it.
     */
    private Message downloadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before bind, and bind before ivDayNight is used, or the lookups
        // find no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);
        context = this;
        // With no saved preference the default is false, so the overlay is hidden.
        dayNightMode = PreferenceUtil.load(ArticleDetailActivity.this, "app_daynight_mode", false);
        if (dayNightMode) {
            ivDayNight.setVisibility(View.VISIBLE);
        } else {
            ivDayNight.setVisibility(View.GONE);
        }
        initViews();
    }

    /**
     * Puts only the article_id extra on the intent; initViews reads that extra only after the
     * question, push and URI sources have left the id at zero.
     */
    public static void start(Context context, int articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("article_id", articleId);
        context.startActivity(intent);
    }

    private void initViews() {
        // The article id comes from a question, a push message, the launch URI's port or an extra, in that order
        QuestionArticle question = getIntent().getParcelableExtra("extra_question");
        if (question != null) {
            // A question id passed in is used directly as the article id.
            articleId = question.getQuestion_id();
        }
        // The push payload's target_id is parsed as an int, so "42" gives 42; a null message, a
        // missing key or a non-numeric value throws and is caught, and the id stays at zero.
        if (articleId == 0 && getIntent().hasExtra("key_message")) {
            MiPushMessage message = (MiPushMessage) getIntent().getSerializableExtra("key_message");
            try {
                QuestionArticle article = new QuestionArticle();
                article.setQuestion_content("");
                Map<String, String> map = message.getExtra();
                articleId = Integer.parseInt(map.get("target_id"));
            } catch (Exception e) {
                articleId = 0;
            }
        }
        // The id is taken from the URI's port, so a URI with port 17 opens article 17; a URI
        // without a port gives -1 from getPort, which is not zero, so the extra below is then not
        // read.
        if (articleId == 0 && getIntent().getData() != null) {
            try {
                articleId = getIntent().getData().getPort();
            } catch (Exception e) {
                articleId = 0;
            }
        }
        if (articleId == 0 && getIntent().hasExtra("article_id")) {
            articleId = getIntent().getIntExtra("article_id", 0);
        }
        // Back icon on the left and refresh icon on the right; the title and the two text labels
        // are empty.
        titleBar.configure("", R.drawable.ic_action_back, R.drawable.ic_article_refresh, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View leftIconView) {
                finish();
            }

            @Override
            public void onRightClick(View rightIconView) {
                // Refresh fetches the same articleId again; loadArticle cancels any request still
                // in progress.
                loadArticle();
            }
        });
        // The client routes custom link schemes out of the page, and the download listener takes
        // file downloads the page starts.
        webView.setWebViewClient(new XjbWebClient());
        webView.requestFocus();
        webView.setDownloadListener(new XjbWebViewDownLoadListener());
        WebViewUtil.initWebViewSetting(webView);
        // Page scripts can call xjbArticle.viewImage(url); the bridge is added before the first
        // load so the first page can already see it.
        webView.addJavascriptInterface(new WebAppInterface(ArticleDetailActivity.this), "xjbArticle");
        loadArticle();
    }

    private void loadArticle() {
        GrowingIO.trackWebView(webView, new XjbChromeWebClient());
        // Cancelling the earlier request stops an older response from overwriting a newer one
        // after repeated refresh taps.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        progressBar.setVisibility(View.VISIBLE);
        // The request runs on the io scheduler, and results come back on the main thread because
        // both callbacks touch views.
        subscription = ArticleRetrofitUtil.getArticleById(this, articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(final Object o) {
                        onArticleLoaded((NetWorkResult<Article>)o);
                    }

                    public void onArticleLoaded(NetWorkResult<Article> articleNetWorkResult) {
                        article = articleNetWorkResult.getData();
                        // An empty or missing url means the article comes as inline HTML, loaded
                        // as UTF-8 text; otherwise the page is fetched from its url.
                        if (TextUtils.isEmpty(article.getUrl())) {
                            webView.loadData(article.getHtml(), "text/html; charset=UTF-8", null);
                        } else {
                            webView.loadUrl(article.getUrl());
                        }
                        // Only has_voted 0 shows the plain like icon, and only has_favored 1 shows
                        // the favourited state; any other value falls to the other branch.
                        likeIv.setImageResource(article.getHas_voted() == 0 ? R.drawable.ic_article_like : R.drawable.ic_article_like_press);
                        if (article.getHas_favored() != 1) {
                            collectIv.setImageResource(R.drawable.ic_collect);
                            collectTv.setText("收藏");
                        } else {
                            collectIv.setImageResource(R.drawable.ic_collect_press);
                            collectTv.setText("已收藏");
                        }
                        likeTv.setText(String.valueOf(article.getVote_count()));
                        commentTv.setText(String.valueOf(article.getComment_count()));
                        progressBar.setVisibility(View.GONE);
                    }
                }, new ActionError(this, R.id.article_tip_layout) {
                    @Override
                    public void call(Throwable t) {
                        super.call(t);
                        progressBar.setVisibility(View.GONE);
                    }
                });
        // Registered with the base activity as well as kept in the field.
        addSubscription(subscription);
    }

    @OnClick({ R.id.like_tv, R.id.like_iv })
    void voteArticle() {
        if (!UserUtil.isLogin(this)) {
            LoginPageActivity.start(this);
            return;
        }
        if (article == null) {
            return;
        }
        // A user can vote once; a second tap only shows a toast and sends no request.
        if (article.getHas_voted() == 1) {
            UIUtils.showSuperToast(this, "你已经点过赞了", R.id.article_tip_layout, SuperCardToast.ToastBackground.TOAST_ORANGE);
            return;
        }
        article.setHas_voted(1);
        article.setVote_count(article.getVote_count() + 1);
        likeTv.setText(String.valueOf(article.getVote_count()));
        likeIv.setImageResource(R.drawable.ic_article_like_press);
        // The response body is not read; success just leaves the state already set.
        ArticleRetrofitUtil.vote(this, articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1() {
                    @Override
                    public void call(final Object o) {
                        onVoteResult((NetWorkResult<Object>)o);
                    }

                    public void onVoteResult(NetWorkResult<Object> object) {

                    }
                }, new ActionError(this, R.id.article_tip_layout) {
                    @Override
                    public void call(Throwable t) {
                        // Undoes the vote set above: the flag goes back to 0, the count drops by
                        // one, and the plain icon is shown again.
                        super.call(t);
                        article.setHas_voted(0);
                        article.setVote_count(article.getVote_count() - 1);
                        likeTv.setText(String.valueOf(article.getVote_count()));
                        likeIv.setImageResource(R.drawable.ic_article_like);
                    }
                });
    }

    @OnClick({ R.id.comment_tv, R.id.comment_iv })
    void openComment() {
        if (!UserUtil.isLogin(this)) {
            LoginPageActivity.start(this);
        } else {
            ArticleCommentActivity.start(this, articleId);
        }
    }

    @OnClick({ R.id.collect_iv, R.id.collect_tv })
    void toggleCollect() {
        if (!UserUtil.isLogin(this)) {
            LoginPageActivity.start(this);
            return;
        }
        if (article == null) {
            return;
        }
        // Captured before the change and final, so the error callback restores this exact value,
        // for example 1 after a failed un-favourite.
        final int favored = article.getHas_favored();
        // update UI
        if (favored == 1) {
            article.setHas_favored(0);
            collectIv.setImageResource(R.drawable.ic_collect);
            collectTv.setText("收藏");
        }
        else {
            article.setHas_favored(1);
            collectIv.setImageResource(R.drawable.ic_collect_press);
            collectTv.setText("已收藏");
        }
        // The same endpoint is called whether the article is being favourited or un-favourited.
        ArticleRetrofitUtil.focusArticle(this, articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1() {
                    @Override
                    public void call(final Object o) {
                        onFavorResult((NetWorkResult<Object>)o);
                    }

                    public void onFavorResult(NetWorkResult<Object> object) {

                    }
                }, new ActionError(this, R.id.article_tip_layout) {
                    @Override
                    public void call(Throwable t) {
                        super.call(t);
                        article.setHas_favored(favored);
                        if (favored != 1) {
                            collectIv.setImageResource(R.drawable.ic_collect);
                            collectTv.setText("收藏");
                        } else {
                            collectIv.setImageResource(R.drawable.ic_collect_press);
                            collectTv.setText("已收藏");
                        }
                    }
                });
    }

    @OnClick(R.id.share_iv)
    void share() {
        // With no article loaded yet, or no share data on it, the tap does nothing.
        if (article == null || article.getShare() == null) {
            return;
        }
        Share share = article.getShare();
        // An empty share message falls back to the article title, and a null or empty thumbnail
        // becomes an empty string.
        ShareAllPopWindow shareAllPopWindow = new ShareAllPopWindow(
                this, TextUtils.isEmpty(share.getMessage()) ? article.getTitle() : share.getMessage(),
                share.getLink(), TextUtils.isEmpty(share.getThumbnail()) ? "" : share.getThumbnail(), 0);
        // The popup is anchored to the title bar.
        shareAllPopWindow.show(titleBar);
    }

    public class WebAppInterface {

        Context context;

        WebAppInterface(Context c) {
            context = c;
        }

        /** Opens the tapped image from the web page in the gallery */
        @JavascriptInterface
        public void viewImage(final String url) {
            // Posting to the WebView moves the work to the UI thread before the gallery activity
            // is started.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The page gives one url, so it is used for both the original and the
                    // thumbnail, with both ratios set to 0.
                    Thumbnail thumbnail = new Thumbnail();
                    thumbnail.setOriginal(url);
                    thumbnail.setThumbnail(url);
                    thumbnail.setRatio(0);
                    thumbnail.setThumbnail_ratio(0);
                    GalleryListActivity.start(context, thumbnail, null);
                }
            });
        }
    }

    public class XjbWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The listener is set before the download starts, so the first progress callback
            // already reaches the handler.
            bindDownloadListener();
            downLoadUtil.download(url);
        }
    }

    /**
     * Being static, it holds no reference to the activity and reaches a Context only through the
     * WebView passed in.
     */
    private static final class XjbWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("xjb")) { // 协议跳转
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // If no activity can handle the intent, nothing opens, and the link is still
                    // consumed because the method returns true.
                    if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                        view.getContext().startActivity(intent);
                    }
                } else if (url.startsWith("inside://")) { // app跳转
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("web_"+url));
                    if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                        view.getContext().startActivity(intent);
                    }
                } else if (url.startsWith("outside://")) { // 外部app跳转
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("outside://", "")));
                    if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                        view.getContext().startActivity(intent);
                    }
                } else if (url.startsWith("http://")) { // 网页打开
                    // An http link ending in .apk is left to the WebView, which passes it to the
                    // download listener.
                    if(url.endsWith(".apk")){ // 下载apk
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        BrowserActivity.startWithUrl(view.getContext(), url);
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } catch (Exception ex) {
                // Any exception, such as one from a malformed URI, falls back to normal WebView
                // loading.
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * This signature exists only from API 23, so older devices never call this override.
         */
        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * Passes every event to the base class; loadArticle gives a new one to the tracking call on
     * each load.
     */
    private static final class XjbChromeWebClient extends WebChromeClient {
        public XjbChromeWebClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            if (webView instanceof WebView) {
                VdsAgent.setWebChromeClient((WebView) webView, null);
            }else{
                webView.setWebChromeClient(null);
            }
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    private void bindDownloadListener() {
        // Each callback wraps its value in a message for handler, which was created with the
        // activity, so the dialog work runs on the main thread.
        downLoadUtil.setOnDownloadListener(new DownLoadUtil.DownloadListener() {
            @Override
            public void startDownload(int size) {
                // obtainMessage takes a message from the shared pool; the int size is boxed into
                // obj.
                downloadMessage = handler.obtainMessage();
                downloadMessage.what = MSG_START_DOWNLOAD;
                downloadMessage.obj = size;
                handler.sendMessage(downloadMessage);
            }

            @Override
            public void inDownload(int progress) {
                downloadMessage = handler.obtainMessage();
                downloadMessage.what = MSG_DOWNLOAD_PROGRESS;
                downloadMessage.obj = progress;
                handler.sendMessage(downloadMessage);
            }

            @Override
            public void finishDownload(String filePath) {
                downloadMessage = handler.obtainMessage();
                downloadMessage.what = MSG_FINISH_DOWNLOAD;
                downloadMessage.obj = filePath;
                handler.sendMessage(downloadMessage);
            }
        });
    }

    /**
     * The dialog is created only on the start message; progress and finish use it, so they rely on
     * the start message arriving first.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_DOWNLOAD:
                    // obj holds a boxed Integer, so this cast unboxes it.
                    int size = (int) msg.obj;
                    progressDialog = new ProgressDialog(context);
                    progressDialog.show();
                    progressDialog.setMax(size);
                    break;
                case MSG_DOWNLOAD_PROGRESS:
                    int progress = (int) msg.obj;
                    progressDialog.setProgress(progress);
                    break;
                case MSG_FINISH_DOWNLOAD:
                    String filePath = (String) msg.obj;
                    // The toast shows the saved file path before the dialog is closed.
                    VdsAgent.showToast(Toast.makeText(context, filePath, Toast.LENGTH_SHORT));
                    progressDialog.dismiss();
                    break;
                default:
                    break;
            }
            // Returning false lets Handler pass the message on to its own handleMessage as well.
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
