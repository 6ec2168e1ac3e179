/*
 * Renders an ad entry in the timeline feed from a TimeLinePost (avatar, title, description with an
 * optional hint, and thumbnails) and acts on taps. bindPost stores the post and fills the views. A
 * row tap opens the post URL for web posts or fetches a download link for download posts, while
 * the close button sends a block request, calls OnRemoveListener and stores a local blacklist key.
 * AdsRetrofitUtil requests run on the io scheduler, and their results arrive on the main thread.
 * For download posts, the row click sets the post's requesting flag and the spinner, and
 * requestDownload's callbacks clear them.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.ads.AdsRetrofitUtil;
import com.brasavia.xuejiebang.model.AdInformation;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ormlite.dao.AdBlacklistDao;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.utils.CheckAppUtil;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.DownLoadUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdMomentView extends RelativeLayout {
    @Bind(R.id.user_icon)
    RoundImageView userIcon;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.image_close)
    ImageView imageClose;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.gallery)
    ThumbGalleryView gallery;
    @Bind(R.id.thumb_view)
    TimeLineThumbGalleryView thumbView;
    @Bind(R.id.layout_item_ad)
    RelativeLayout layoutItemAd;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Called from the close button after the block request is sent, and only when a user is logged
     * in and a post is bound.
     */
    public interface OnRemoveListener {
        void onRemove();
    }

    private Context context;
    private OnRemoveListener removeListener;
    /**
     * Null until bindPost gets a non-null post; both click handlers ignore taps until then.
     */
    private TimeLinePost timeLinePost = null;

    public AdMomentView(Context context) {
        super(context);
        initView(context);
    }

    public AdMomentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdMomentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        removeListener = listener;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ad_moment, this, true);
        ButterKnife.bind(this);

        // The listeners read timeLinePost when tapped, so they act on whichever post was bound
        // last.
        layoutItemAd.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (timeLinePost != null) {
                    // getType must be non-null; any type other than web or download makes the tap
                    // do nothing.
                    if (timeLinePost.getType().equals("web")) {
                        openUrl();
                    } else if (timeLinePost.getType().equals("download")) {
                        // The flag, spinner and row are set here rather than in requestDownload,
                        // and its callbacks reset them because showConfirm is true.
                        timeLinePost.setRequestingAdUrl(true);
                        progressBar.setVisibility(View.VISIBLE);
                        layoutItemAd.setClickable(false);
                        requestDownload(true, timeLinePost, progressBar, layoutItemAd);
                    }
                }
            }
        });
        imageClose.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A logged-out user is sent to the login page, and the ad stays.
                if (!UserUtil.isLogin(context)) {
                    LoginPageActivity.start(context);
                } else if (removeListener != null && timeLinePost != null) {
                    // blockAd does not wait for its reply: the listener removes the ad at once,
                    // and the key is stored locally.
                    blockAd(timeLinePost.getPost_id());
                    removeListener.onRemove();
                    // The key joins the uid, post type and post id as strings with no separator;
                    // for example, uid 12, type 3 and id 45 give 12345.
                    new AdBlacklistDao(getContext()).addByAdKey(String.valueOf(UserUtil.getUid(getContext()))
                            + String.valueOf(timeLinePost.getPost_type()) + String.valueOf(timeLinePost.getPost_id()));
                }
            }
        });
    }

    public void bindPost(TimeLinePost post, boolean hasInterval) {
        // A null post is ignored, and the views keep the previous post's content.
        if (post != null) {
            timeLinePost = post;
            // Spinner and row clickability follow the post's flag, so a reused view shows a
            // request that was started earlier for this post.
            if (post.isRequestingAdUrl()) {
                progressBar.setVisibility(View.VISIBLE);
                layoutItemAd.setClickable(false);
            } else {
                progressBar.setVisibility(View.GONE);
                layoutItemAd.setClickable(true);
            }

            String expandHint = post.getHint();
            if (!TextUtils.isEmpty(expandHint)) {
                // characters per line, used to decide whether the hint needs its own line
                int displays = (int) ((UIUtils.getDisplayMetrics(context).widthPixels - UIUtils
                        .dp2px(context, 20)) / UIUtils.dp2px(context, 14));
                int content_length = post.getPost_desc().length();
                // displays counts characters per line at 14dp each. With a width of 1080 pixels
                // and dp2px at density 3, (1080 - 60) / 42 gives 24. A 50-character description
                // then leaves 24 - 50 % 24 = 22 slots on its last line, so a 30-character hint
                // sets warpLine and picks ad_look_more_warp. getPost_desc must be non-null.
                boolean warpLine = (displays - content_length % displays < post.getHint().length());
                SpanUtil.decorateMomentAd(contentTv, post.getPost_desc(), String.format(
                        context.getString(warpLine ? R.string.ad_look_more_warp : R.string.ad_look_more), post.getHint()));
            } else {
                SpanUtil.decorateMomentAd(contentTv, post.getPost_desc(), "");
            }

            PicassoUtil.loadAvatarImage(context, post.getLogo(), userIcon, 2);
            userNameTv.setText(post.getPost_title());

            final List<Thumbnail> thumbnails = post.getThumbnails();
            // With thumbnails present, hasInterval picks thumbView, which is given the list and
            // its size, over gallery, and the other view is hidden; a null or empty list hides
            // both.
            if (thumbnails != null && thumbnails.size() > 0) {
                if (hasInterval) {
                    gallery.setVisibility(View.GONE);
                    thumbView.setVisibility(View.VISIBLE);
                    thumbView.setThumbnails(thumbnails, thumbnails.size(), 0);
                } else {
                    thumbView.setVisibility(View.GONE);
                    gallery.setVisibility(View.VISIBLE);
                    gallery.setViewtData(thumbnails);
                }
            } else {
                thumbView.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A logged-in user's package name and token go to CheckAppUtil.putData first; an empty title
     * falls back to a default app name.
     */
    private void startDownload(String title, String packageName, String downLoadUrl, String token) {
        if (UserUtil.isLogin(context)) {
            CheckAppUtil.putData(packageName, token);
        }

        Toast toast = Toast.makeText(context, "已经开始下载，请在通知栏查看进度", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast((Toast) toast);
        }

        DownLoadUtil.simpleDownloadAPK(TextUtils.isEmpty(title) ? "新应用" : title, downLoadUrl, packageName);
    }

    private void openUrl() {
        // showConfirm is false, so both callbacks of this request skip all their work and never
        // touch the null progress and layout; the response is ignored while the post's URL opens
        // through a VIEW intent.
        requestDownload(false, timeLinePost, null, null);
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri content_url = Uri.parse(timeLinePost.getUrl());
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * post must be non-null, because its id is read for the request.
     */
    private void requestDownload(final boolean showConfirm, final TimeLinePost post, final ProgressBar progress,
            final RelativeLayout layout) {

        Subscriber subScriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are reported only for confirm requests, which reset the flag, spinner and
                // row that the row click set.
                if (showConfirm && post != null) {
                    post.setRequestingAdUrl(false);
                    Toast toast = Toast.makeText(context, "T^T网速太慢太慢了，急死帮帮酱啦", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast((Toast) toast);
                    }
                    progress.setVisibility(View.GONE);
                    layout.setClickable(true);
                }

            }

            @Override
            public void onNext(Object object) {
                handleResult((NetWorkResult) object);
            }

            public void handleResult(NetWorkResult<AdInformation> result) {
                if (showConfirm && post != null) {
                    post.setRequestingAdUrl(false);
                    progress.setVisibility(View.GONE);
                    layout.setClickable(true);
                    // The dialog shows the ad description. Its download button starts the download
                    // with the post's title and package and with the returned link and token,
                    // which are read when the button is tapped.
                    final AdInformation data = result.getData();
                    DialogUtil.showDialog(context, false, "新应用", data.getDescription(), "下载",
                            new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    startDownload(post.getPost_title(), post.getPkg(), data.getDownload_url(), data.getToken());
                                }
                            }, "取消", null);
                }
            }
        };

        // The request runs on the io scheduler and its callbacks arrive on the main thread, since
        // they change views.
        AdsRetrofitUtil.getAdDownloadLink(context, post.getPost_id()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subScriber);
    }

    private void blockAd(int ad_id) {
        // Every callback is empty, so the block request's reply and errors are ignored.
        Subscriber subScriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object object) {
                handleResult((NetWorkResult) object);
            }

            public void handleResult(NetWorkResult<Object> result) {

            }
        };

        AdsRetrofitUtil.getAdBlock(context, ad_id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subScriber);
    }
}
