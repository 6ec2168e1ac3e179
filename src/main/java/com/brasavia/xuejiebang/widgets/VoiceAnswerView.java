/*
 * Shows one answer either as a voice bar with a duration label or as text with an optional pay
 * button, and plays or buys that answer on request. updateFromDetail copies an AnswerDetail into a
 * TimeLinePost and passes it to updatePost. updatePost rebuilds the icon and status views inside
 * voiceMesView and picks the voice or text layout. A tap on the pay button or the voice bar only
 * records which one was tapped in isVoiceClick and calls the listener. playOrPayPost and
 * playOrPayAnswer either play the first thumbnail, or confirm and pay and then read isVoiceClick
 * to decide what to do with the paid result. Playback uses a cached file when one exists,
 * downloads it otherwise, and hands the stream to MediaUtil.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.AnswerDetail;
import com.brasavia.xuejiebang.model.PayInfo;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.NewAnswerDetailActivity;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.MD5HexUtil;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RecorderFileUtils;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.io.File;
import java.io.FileInputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VoiceAnswerView extends RelativeLayout {

    /**
     * ButterKnife.bind in init fills these fields. voiceMesView holds the icon and status views
     * built at run time, and the other three are shown or hidden depending on whether the answer
     * is voice or text.
     */
    @Bind(R.id.voice_mes_view)
    LinearLayout voiceMesView;
    @Bind(R.id.voice_timer_tv)
    TextView voiceTimerTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.pay_tv)
    TextView payTv;

    /**
     * Both are created anew on every updatePost call and added to voiceMesView, so methods that
     * touch them need updatePost to have run first. The icon background is cast to
     * AnimationDrawable wherever playback starts or stops.
     */
    ImageView voiceIconView;
    TextView statusTv;
    private Context context;
    /**
     * Taken from the caller on each updatePost call. The pay confirmation handlers show and
     * dismiss it, so payment also needs updatePost to have run first.
     */
    private ProgressDialogUtil progressDialog;

    /**
     * Both click handlers call the listener without a null check, so it has to be set before the
     * view can be tapped.
     */
    public void setAnswerContentListener(AnswerContentListener listener) {
        this.listener = listener;
    }

    private AnswerContentListener listener;


    public VoiceAnswerView(Context context) {
        super(context);
        init(context);
    }

    public VoiceAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The two click handlers set this before notifying the listener. The payment success handlers
     * read it to choose between playing the paid audio and revealing the paid text.
     */
    private boolean isVoiceClick;

    /**
     * Holds 10dp converted to pixels in init, used as the left padding that separates the status
     * text from the voice icon.
     */
    private int padding = 0;

    /**
     * Every constructor ends here. It inflates the layout with this view as parent, binds the
     * annotated fields, then installs the click handlers; the handlers must come after binding
     * because they attach to bound views.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_voice_answer, this, true);
        ButterKnife.bind(this);
        padding = (int) UIUtils.dp2px(context, 10);
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A tap on the pay button counts as a text purchase, so a successful payment
                // reveals text rather than playing audio.
                isVoiceClick = false;
                listener.onAnswerChanged();
            }
        });
        voiceMesView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                isVoiceClick = true;
                listener.onAnswerChanged();
            }
        });
    }

    /**
     * The cast assumes voiceMesView is a direct child of this RelativeLayout. setLayoutParams is
     * called again so that the changed margin triggers a new layout pass.
     */
    public void setVoiceMesViewMarginLeft(int mrginLeft) {
        LayoutParams layoutParams = (LayoutParams) voiceMesView.getLayoutParams();
        layoutParams.leftMargin = mrginLeft;
        voiceMesView.setLayoutParams(layoutParams);
    }

    /**
     * updatePost returns true for both layouts, so this returns false only when a step throws; the
     * exception is swallowed and not rethrown.
     */
    public boolean updateFromDetail(AnswerDetail detail, boolean hasPlay, long timer, ProgressDialogUtil progressDialog) {
        boolean result = false;
        try {
            TimeLinePost post = new TimeLinePost();
            // An empty answer type falls back to the attachment type, and to "none" if that is
            // empty too. For example, answer_type "" with attach_type "voice" still gets the voice
            // layout, while both empty gives "none" and the text layout.
            if (TextUtils.isEmpty(detail.getAnswer_type())) {
                post.setAnswer_type(!TextUtils.isEmpty(detail.getAttach_type()) ? detail.getAttach_type() : "none");
            } else {
                post.setAnswer_type(detail.getAnswer_type());
            }
            post.setPost_id(detail.getAnswer_id());
            post.setPost_title(detail.getContent());
            post.setHas_pay(detail.getHas_pay());
            post.setNeed_pay(detail.getNeed_pay());
            post.setThumbnails(detail.getThumbnails());
            post.setPay_info(detail.getPay_info());
            result = updatePost(post, hasPlay, timer, progressDialog);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Rebuilds the icon and status views on every call, so each update starts with a fresh,
     * stopped icon animation and empty status text. Only the exact answer type "voice" selects the
     * voice layout; any other value shows text.
     */
    public boolean updatePost(TimeLinePost post, boolean hasPlay, long timer, ProgressDialogUtil progressDialog) {
        this.progressDialog = progressDialog;

        voiceIconView = new ImageView(context);
        statusTv = new TextView(context);
        voiceIconView.setBackgroundResource(R.drawable.voice_left_white);
        statusTv.setPadding(padding, 0, 0, 0);
        statusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        statusTv.setTextColor(context.getResources().getColor(R.color.text_white_color));
        // removeAllViews drops the views from the previous update before the new ones are added,
        // so the bar always holds one icon and one status text.
        voiceMesView.removeAllViews();
        voiceMesView.addView(voiceIconView);
        voiceMesView.addView(statusTv);
        return post.getAnswer_type().equals("voice") ? showVoicePost(post, hasPlay, timer) : showTextPost(post);
    }

    private boolean showTextPost(TimeLinePost post) {
        voiceMesView.setVisibility(GONE);
        voiceTimerTv.setVisibility(GONE);
        contentTv.setVisibility(VISIBLE);
        contentTv.setText(post.getPost_title());

        // Only need_pay equal to 1 shows the pay button. The price text is set only when pay info
        // is present; otherwise the button keeps whatever text it already had.
        if (post.getNeed_pay() == 1) {
            payTv.setVisibility(VISIBLE);
            if (post.getPay_info() != null) {
                payTv.setText(String.format("给%s个金币查看完整答案", post.getPay_info().getPrice()));
            }
        } else {
            payTv.setTag(null);
            payTv.setVisibility(GONE);
        }
        return true;
    }

    /**
     * @return 是否是语音类型
     */
    private boolean showVoicePost(TimeLinePost post, boolean hasPlay, long timer) {
        voiceMesView.setVisibility(VISIBLE);
        voiceTimerTv.setVisibility(VISIBLE);
        contentTv.setVisibility(GONE);
        payTv.setVisibility(GONE);
        // hasPlay means this answer is the one playing now. timer is in milliseconds and is shown
        // in whole seconds, so 15300 shows as 15, and the icon animation is started again.
        if (hasPlay) {
            voiceTimerTv.setText(String.format(context.getString(R.string.voice_duration_unit), timer / 1000));
            statusTv.setText("正在播放");
            ((AnimationDrawable) voiceIconView.getBackground()).start();
        } else {
            // When not playing, the duration is the first thumbnail's voice length, used without
            // conversion. Nothing is set when there are no thumbnails.
            if (post.getThumbnails() != null && post.getThumbnails().size() > 0) {
                voiceTimerTv.setText(String.format(context.getString(R.string.voice_duration_unit), post.getThumbnails().get(0).getVoice_length()));
            }

            // With need_pay 1 but no pay info, the status text stays empty because updatePost has
            // just created statusTv.
            if (post.getNeed_pay() == 1) {
                if (post.getPay_info() != null) {
                    statusTv.setText(String.format("给%s个金币听听", post.getPay_info().getPrice()));
                }
            } else {
                statusTv.setText("我来听听");
            }
        }
        return true;
    }

    /**
     * A post that does not need payment plays its first thumbnail at once, with position as the
     * playback key. A paid post first asks for confirmation, and only the OK button has a handler.
     */
    public void playOrPayPost(final TimeLinePost post, final int position) {
        if (post.getNeed_pay() != 1) {
            playThumbnail(post.getThumbnails().get(0), position);
        } else {
            DialogUtil.showDialog(context, true, "你确定要给金币吗?", context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int which) {
                    VdsAgent.onClick(this, dialogInterface, which);
                    progressDialog.show("正在付费...");
                    // The payment request runs on the io scheduler and its result is delivered on
                    // the main thread, so the handlers below can update views.
                    QuestionRetrofitUtil.payAnswer(context, post.getPost_id())
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<NetWorkResult<PayInfo>>() {
                                @Override
                                public void call(NetWorkResult<PayInfo> payInfoNetWorkResult) {
                                    progressDialog.dismiss();
                                    listener.onPaid(payInfoNetWorkResult.getData(), isVoiceClick);
                                    // Marks the post as paid, so a later call to playOrPayPost
                                    // plays directly instead of asking again.
                                    post.setNeed_pay(0);
                                    post.setHas_pay(1);

                                    if (isVoiceClick) {
                                        // Plays the first thumbnail from the payment response,
                                        // then replaces the post's thumbnail list with the
                                        // response's list so later plays use the paid audio.
                                        playThumbnail(payInfoNetWorkResult.getData().getThumbnails().get(0), position);
                                        post.getThumbnails().clear();
                                        post.getThumbnails().addAll(payInfoNetWorkResult.getData().getThumbnails());
                                    } else {
                                        // For a text purchase, the full answer opens in the detail
                                        // screen and the pay button is hidden here.
                                        NewAnswerDetailActivity.start(context,post.getPost_id());
                                        payTv.setVisibility(GONE);
                                    }

                                }
                            }, new ActionError(context) {
                                @Override
                                public void call(Throwable throwable) {
                                    // ActionError's own handling runs first, then the progress
                                    // dialog is closed so it does not stay on screen after a
                                    // failure.
                                    super.call(throwable);
                                    progressDialog.dismiss();
                                }
                            });
                }
            }, context.getString(R.string.btn_cancel), null);
        }
    }

    /**
     * Does nothing for a null thumbnail or when MediaUtil.isToStop(id) returns true. Otherwise it
     * plays the cached file, or downloads the file first.
     */
    private void playThumbnail(final Thumbnail thumbnail, final int id) {
        if (thumbnail != null) {
            if (!MediaUtil.getInstance().isToStop(id)) {
                // The cache name is the MD5 hex of the thumbnail's original value, which is the
                // same name the download is written under, so a clip downloaded once is found on
                // later plays.
                File file = RecorderFileUtils.getCacheFile(MD5HexUtil.MD5Encode(thumbnail.getOriginal()));
                if (file != null)
                    playFile(file, thumbnail.getVoice_length(), id);
                else {
                    statusTv.setText("拼命加载中...");
                    QuestionRetrofitUtil.downloadVoice(context, thumbnail.getOriginal())
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Response<ResponseBody>>() {
                                @Override
                                public void call(Response<ResponseBody> responseBodyResponse) {
                                    // The download is written to disk under the cache name before
                                    // it plays. If writing returns null, nothing plays and the
                                    // status stays on the loading text.
                                    File file = RecorderFileUtils.writeResponseBodyToDisk(responseBodyResponse.body(), MD5HexUtil.MD5Encode(thumbnail.getOriginal()));
                                    if (file != null) {
                                        playFile(file, thumbnail.getVoice_length(), id);
                                    }
                                }
                            }, new ActionError(context) {
                                @Override
                                public void call(Throwable throwable) {
                                    // The error is reported and the retry text is shown only when
                                    // statusTv exists.
                                    if (statusTv != null) {
                                        super.call(throwable);
                                        statusTv.setText("加载失败, 点击重试");
                                    }
                                }
                            });
                }
            }
        }
    }


    /**
     * Hands the file stream to MediaUtil, stores key with MediaUtil.setKey, starts the icon
     * animation and reports time to the listener. Any exception, such as FileNotFoundException for
     * a missing file, is shown in the status text instead.
     */
    private void playFile(File file, int time, int key) {
        try {

            // The drawable is fetched before play, so a background that is not an
            // AnimationDrawable fails before playback starts.
            AnimationDrawable iconDrawable = (AnimationDrawable) voiceIconView.getBackground();
            FileInputStream inputstream = new FileInputStream(file);
            MediaUtil.getInstance().play(inputstream);
            MediaUtil.getInstance().setKey(key);
            iconDrawable.start();
            statusTv.setText("正在播放");
            listener.onVoiceLengthReady(time);
        } catch (Exception e) {
            statusTv.setText(String.format("加载失败：%s", e.toString()));
        }
    }


    /**
     * time is formatted as given, with no millisecond conversion, unlike the playing branch of
     * showVoicePost.
     */
    public void showDuration(long time) {
        voiceTimerTv.setText(String.format(context.getString(R.string.voice_duration_unit), time));
    }

    /**
     * Callbacks to the host. onAnswerChanged fires on either tap, onVoiceLengthReady passes the
     * clip length when playback starts, and onPaid passes the payment result and whether the
     * purchase came from the voice bar.
     */
    public interface AnswerContentListener {

        void onAnswerChanged();

        void onVoiceLengthReady(int time);

        void onPaid(PayInfo payInfo, boolean isVoice);
    }

    /**
     * Returns the bar to its idle look: the status goes back to the listen prompt and the duration
     * is shown from timer as given. The icon animation is stopped and rewound to frame 0 so it
     * does not freeze mid-cycle.
     */
    public void resetPlayback(int timer) {
        statusTv.setText("我来听听");
        voiceTimerTv.setText(String.format(context.getString(R.string.voice_duration_unit), timer));

        AnimationDrawable iconDrawable = (AnimationDrawable) voiceIconView.getBackground();
        iconDrawable.stop();
        iconDrawable.selectDrawable(0);
    }

    /**
     * Same flow as playOrPayPost but for an AnswerDetail, keyed on its answer id. After a text
     * purchase, the paid content is written into contentTv in place rather than opening another
     * screen.
     */
    public void playOrPayAnswer(final AnswerDetail detail, final int position) {
        if (detail.getNeed_pay() != 1) {
            playThumbnail(detail.getThumbnails().get(0), position);
        } else {
            DialogUtil.showDialog(context, true, "你确定要给金币吗?", context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int which) {
                    VdsAgent.onClick(this, dialogInterface, which);
                    progressDialog.show("正在付费...");
                    QuestionRetrofitUtil.payAnswer(context, detail.getAnswer_id())
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<NetWorkResult<PayInfo>>() {
                                @Override
                                public void call(NetWorkResult<PayInfo> payInfoNetWorkResult) {
                                    progressDialog.dismiss();
                                    listener.onPaid(payInfoNetWorkResult.getData(), isVoiceClick);
                                    // Marking the detail as paid makes the next call play directly
                                    // without another confirmation.
                                    detail.setNeed_pay(0);
                                    detail.setHas_pay(1);
                                    if (isVoiceClick) {
                                        playThumbnail(payInfoNetWorkResult.getData().getThumbnails().get(0), position);
                                        detail.getThumbnails().clear();
                                        detail.getThumbnails().addAll(payInfoNetWorkResult.getData().getThumbnails());
                                    } else {
                                        payTv.setVisibility(GONE);
                                        contentTv.setText(payInfoNetWorkResult.getData().getContent());
                                    }

                                }
                            }, new ActionError(context) {
                                @Override
                                public void call(Throwable throwable) {
                                    super.call(throwable);
                                    progressDialog.dismiss();
                                }
                            });
                }
            }, context.getString(R.string.btn_cancel), null);
        }
    }

}
