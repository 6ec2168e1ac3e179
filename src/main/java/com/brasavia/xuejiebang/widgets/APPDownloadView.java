/*
 * Shows one downloadable-app ad (icon, title, text and reward label) and turns taps into an APK
 * download. setAdData fills the views, setPackage either hides the view or records the package and
 * ad id, and setTimeLinePostData links a feed post whose requesting flag mirrors the spinner. A
 * tap goes through onClick to requestDownload, which fetches the link for adId, then to
 * confirmDownload, with or without a dialog, and on to startDownload. requestDownload needs
 * setPackage to have stored a package name first.
 */
package com.brasavia.xuejiebang.widgets;

import com.brasavia.xuejiebang.views.RoundCornerImageView;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.ads.AdsRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.model.AdInformation;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.utils.CheckAppUtil;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.DownLoadUtil;
import com.brasavia.xuejiebang.utils.LogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class APPDownloadView extends LinearLayout implements View.OnClickListener{
    private Context context;
    /**
     * Because inflate is called with attachToRoot true, it returns the parent passed in, so this
     * holds the view itself.
     */
    private View rootView;
    @Bind(R.id.iv_download_ad_icon)
    RoundCornerImageView icon;
    @Bind(R.id.tv_download_ad_title)
    TextView title;
    @Bind(R.id.tv_download_ad_content)
    TextView content;
    @Bind(R.id.tv_download_ad_point)
    TextView point;
    @Bind(R.id.ll_download_ad_layout)
    LinearLayout layout;
    @Bind(R.id.view_divider)
    View divider;
    @Bind(R.id.pb_download_ad_progress)
    ProgressBar progressBar;

    /**
     * Null until setPackage stores one; requestDownload makes no request while it is empty, and
     * the result handler reads it again when the response arrives.
     */
    private String packageName;
    private int adId;
    /**
     * Post whose requesting flag is kept in step with the progress bar; while it is null,
     * requestDownload has no flag to update.
     */
    private TimeLinePost timeLinePost;

    public APPDownloadView(Context context) {
        super(context);
        initView(context);
    }

    public APPDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public APPDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument super constructor only exists from API 21, hence the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public APPDownloadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        this.context = context;
        // Attaching to this adds the layout's children under the LinearLayout; this must happen
        // before binding so that the ids can be found.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.view_apkdownload_ad, this, true);
        ButterKnife.bind(this);
    }

    /**
     * 设置广告数据
     *
     * @param title title
     * @param content content
     * @param iconUrl iconURL
     * @param point  点数
     * @param hasDivider show Divider
     * @return this
     */
    public APPDownloadView setAdData(String title, String content, String iconUrl, int point, boolean hasDivider){
        this.title.setText(title);
        this.content.setText(content);
        PicassoUtil.loadImage(context, iconUrl, icon);
        // A non-positive point value turns the label into a direct download button, whose tap
        // reaches onClick and downloads without confirmation. With point 20 the label reads +20
        // followed by the coin suffix, and it is disabled with no listener, so only the row tap is
        // left.
        if (point <= 0) {
            this.point.setText("下载");
            this.point.setOnClickListener(this);
            this.point.setEnabled(true);
            this.point.setClickable(true);
        }else {
            this.point.setText(String.format("+%s金币", point));
            this.point.setOnClickListener(null);
            this.point.setEnabled(false);
            this.point.setClickable(false);
        }
        this.divider.setVisibility(hasDivider ? VISIBLE : GONE);
        // The row always gets this view as its listener; onClick maps the row's id to a download
        // behind a confirmation dialog.
        this.layout.setOnClickListener(this);
        return this;
    }

    /**
     * 设置包名
     */
    public void setPackage(String packageName, int adId) {
        // When CheckAppUtil.check returns true, the whole view is hidden and the previous
        // packageName and adId are kept; otherwise the view is shown again and both values are
        // replaced.
        if(CheckAppUtil.check(context, packageName)){
            //如果存在则消失
            this.setVisibility(GONE);
        }else {
            //如果不存在则显示，并记录包名与广告id
            if (this.getVisibility() == GONE) {
                this.setVisibility(VISIBLE);
            }
            this.packageName = packageName;
            this.adId = adId;
        }
    }

    /**
     * post must be non-null. The spinner and row clickability are restored from the post's flag,
     * so a reused view shows whether this post's link request is still in flight.
     */
    public void setTimeLinePostData(TimeLinePost post) {
        timeLinePost = post;
        if (post.isRequestingAdUrl()) {
            progressBar.setVisibility(View.VISIBLE);
            layout.setClickable(false);
        } else {
            progressBar.setVisibility(View.GONE);
            layout.setClickable(true);
        }
    }

    private void requestDownload(final boolean showConfirm, final TimeLinePost post) {
        if (TextUtils.isEmpty(packageName)) {
            Toast toast = Toast.makeText(context, "下载出错啦~刷新一下试试呢", Toast.LENGTH_SHORT);
            // makeText returns a Toast, so the instanceof test holds and the toast is handed to
            // VdsAgent.showToast; the same pattern repeats below.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast((Toast) toast);
            }
        } else {
            // The flag is set before the request and cleared in both the success and the error
            // callback, which matches the spinner state that setTimeLinePostData restores.
            if (post != null) {
                post.setRequestingAdUrl(true);
            }
            layout.setClickable(false);
            progressBar.setVisibility(View.VISIBLE);
            // The request runs on the io scheduler and results come back on the main thread,
            // because both callbacks change views.
            AdsRetrofitUtil.getAdDownloadLink(context, adId)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object object) {
                            handleResult((NetWorkResult<AdInformation>) object);
                        }

                        public void handleResult(NetWorkResult<AdInformation> object) {
                            if (post != null) {
                                post.setRequestingAdUrl(false);
                            }
                            progressBar.setVisibility(View.GONE);
                            layout.setClickable(true);
                            AdInformation data = object.getData();

                            String description = data.getDescription();
                            String downloadUrl = data.getDownload_url();
                            String token = data.getToken();
                            // packageName is read from the field at this moment, so a setPackage
                            // call made during the request changes which package is downloaded.
                            // All three values must be non-empty; only an empty description is
                            // replaced, by a fallback text.
                            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(downloadUrl)) {
                                if(TextUtils.isEmpty(description)){
                                    description = "(｡・`ω´･)描述文字被外星人吃掉啦。";
                                }
                                confirmDownload(showConfirm, packageName, token, downloadUrl, description);
                            } else {
                                Toast toast = Toast.makeText(context, "下载出错啦~刷新一下试试呢", Toast.LENGTH_SHORT);
                                if (!(toast instanceof Toast)) {
                                    toast.show();
                                } else {
                                    VdsAgent.showToast((Toast) toast);
                                }
                            }
                        }
                    }, new ActionError(context){
                        @Override
                        public void call(Throwable throwable) {
                            // ActionError's own handling runs first, and then the spinner, the row
                            // and the post flag are reset just as on success.
                            super.call(throwable);
                            progressBar.setVisibility(View.GONE);
                            layout.setClickable(true);
                            Toast toast = Toast.makeText(context, "T^T网速太慢太慢了，急死帮帮酱啦", Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast((Toast) toast);
                            }
                            if (post != null) {
                                post.setRequestingAdUrl(false);
                            }
                        }
                    });
        }
    }

    private void confirmDownload(boolean showConfirm, final String packageName, final String token, final String downloadUrl, String description) {
        // With showConfirm, the download starts only from the dialog's download button, and the
        // cancel button gets no listener; without it, the download starts at once.
        if (showConfirm) {
            DialogUtil.showDialog(context, false, "新应用", description, "下载",
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            startDownload(packageName, downloadUrl, token);
                        }
                    }, "取消", null);
        }else {
            startDownload(packageName, downloadUrl, token);
        }
    }

    private void startDownload(String packageName, String downloadUrl, String token) {
        // For a logged-in user, the package name and token are passed to CheckAppUtil.putData
        // before downloading; logged-out users download without that step.
        if (UserUtil.isLogin(context)) {
            LogUtil.d(String.format("packageName : %s , token %s", packageName, token));
            CheckAppUtil.putData(packageName, token);
            LogUtil.d("当前已登录");
        }
        Toast toast = Toast.makeText(context, "已经开始下载，请在通知栏查看进度", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast((Toast) toast);
        }
        // The app name is read back from the title view that setAdData filled; an empty title
        // falls back to a default name.
        TextView textView = (TextView) findViewById(R.id.tv_download_ad_title);
        String title = textView.getText().toString();
        DownLoadUtil.simpleDownloadAPK(TextUtils.isEmpty(title) ? "新应用" : title, downloadUrl, packageName);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick runs first on each click; ids other than the row and the points label
        // do nothing.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ll_download_ad_layout:
                //先说明后下载
                requestDownload(true, timeLinePost);
                break;
            case R.id.tv_download_ad_point:
                //直接下载
                requestDownload(false, timeLinePost);
                break;
        }
    }
}
