/*
 * Binds chat messages to two row layouts, one for messages the user sent and one for messages from
 * others, choosing between them by isSelf(); the item after a position is treated as the earlier
 * message. bindItem adds a send-status indicator to own rows and then calls renderElements, which
 * fills either the text/voice content area or the image/video media area and stores the shown
 * element in that view's tag. The holders' click listeners read those tags to play voice, open an
 * image gallery or start video playback. One voice clip plays at a time: playingPosition,
 * playingHolder, playbackPosition and a single CountDownTimer track it, and the message's custom
 * int marks it so a rebound row can resume its animation.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.TIMCallBack;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSnapshot;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.TIMVideoElem;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.ChatRoomMessageResend;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.ui.GalleryGifActivity;
import com.brasavia.xuejiebang.ui.GalleryListActivity;
import com.brasavia.xuejiebang.ui.VideoPlayActivity;
import com.brasavia.xuejiebang.utils.ChatRoomUtil;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.NetWorkUtil;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.RecorderFileUtils;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TIMVideoElemUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.MaskableFrameLayout;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomAdapter extends LoadMoreRecyclerAdapter<TIMMessage> {


    /**
     * Values written into a message's custom string once the first thumbnail bytes have been
     * checked, so later binds need no second download.
     */
    private static final String OTHER_TAG = "other";
    private static final String GIF_TAG = "gif";
    /**
     * View types returned by getItemType; createItemViewHolder builds an own-message holder only
     * for SELF_VIEW_TYPE and an others' holder for any other value.
     */
    private static final int SELF_VIEW_TYPE = 0x01;
    private static final int OTHER_VIEW_TYPE = 0x02;
    /**
     * Context used to build every view this adapter creates at bind time and to show toasts and
     * dialogs.
     */
    private Context context3;
    /**
     * The one countdown for whichever voice clip is playing; it is cancelled and replaced on each
     * new playback and cancelled when playback stops.
     */
    private CountDownTimer playbackTimer;
    /**
     * Holder showing the playing clip; it is repointed on rebind so timer ticks reach whichever
     * view currently shows that row.
     */
    private RecyclerView.ViewHolder playingHolder = null;
    /**
     * Adapter position of the playing clip, or -1 when nothing plays; callbacks compare it with
     * playingHolder.getAdapterPosition() before touching that holder's views.
     */
    private int playingPosition = -1;
    /**
     * Cap in dp on each side of the media frame, and the half-size threshold above which a
     * thumbnail is loaded resized instead of as-is.
     */
    private int maxThumbSize = 180;
    /**
     * Side in dp of the square frame used when both halved image dimensions are 80 or less.
     */
    private int defaultThumbSize = 80;
    /**
     * Milliseconds left in the playing clip, from the last timer tick; a rebound playing row shows
     * it divided by 1000, and it is reset to 0 on stop.
     */
    private long playbackPosition = 0L;

    public ChatRoomAdapter(Context context, List<TIMMessage> itemList) {
        super(context, itemList);
        this.context3 = context;
    }

    @Override
    public int getFooterLayoutId() {
        // Layout inflated for the load-more footer row by the base adapter.
        return R.layout.item_chat_footer_view;
    }

    @Override
    public int getHeaderCount() {
        // No header rows, so item positions map straight onto getItems() indexes.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return viewType == SELF_VIEW_TYPE ? new SelfItemViewHolder(parent, viewType) : new OtherItemViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == SELF_VIEW_TYPE) {
            SelfItemViewHolder selfItemViewHolder = (SelfItemViewHolder) holder;
            selfItemViewHolder.bindData(position);

            // Final so the resend click listener created below can capture this message.
            final TIMMessage message = getItems().get(position);
            // Holders are recycled, so an indicator added for a previous message must be removed
            // before the current status is drawn.
            selfItemViewHolder.statusView.removeAllViews();
            // Sending shows a 24dp spinner and SendFail a 24dp resend icon, both right-aligned and
            // vertically centred; any other status hides the area with INVISIBLE, which keeps its
            // space so own rows keep the same width.
            switch (message.status()) {
                case Sending: {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) UIUtils.dp2px(context3, 24), (int) UIUtils.dp2px(context3, 24));
                    params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    selfItemViewHolder.statusView.setVisibility(View.VISIBLE);
                    ProgressBar progressBar = new ProgressBar(context3);
                    progressBar.setLayoutParams(params);
                    selfItemViewHolder.statusView.addView(progressBar);
                    break;
                }
                case SendFail: {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) UIUtils.dp2px(context3, 24), (int) UIUtils.dp2px(context3, 24));
                    params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    selfItemViewHolder.statusView.setVisibility(View.VISIBLE);
                    ClickableImageView warning = new ClickableImageView(context3);
                    warning.setImageResource(R.drawable.ic_resend_message);
                    warning.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    warning.setLayoutParams(params);
                    selfItemViewHolder.statusView.addView(warning);
                    warning.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The click captures the message and position of this bind, not of
                            // whatever the row shows later.
                            showResendDialog(message, position);
                        }
                    });
                    break;
                }
                default: {
                    selfItemViewHolder.statusView.setVisibility(View.INVISIBLE);
                    break;
                }
            }
            // Status handling comes first because own rows need it; after that both row types go
            // through the same renderElements path, with self choosing colours, voice icon side
            // and badge corner.
            renderElements(context3, position, selfItemViewHolder.timeView, selfItemViewHolder.contentLayout, selfItemViewHolder.mediaLayout, selfItemViewHolder, true);

        } else {
            OtherItemViewHolder otherItemViewHolder = (OtherItemViewHolder) holder;
            otherItemViewHolder.bindData(position);
            renderElements(context3, position, otherItemViewHolder.timeView, otherItemViewHolder.contentLayout, otherItemViewHolder.mediaLayout, otherItemViewHolder, false);
        }
    }

    private void showResendDialog(final TIMMessage message, final int position) {
        // Asks for confirmation before resending; only the positive button acts, the negative
        // button gets no listener.
        DialogUtil.showDialog(context3, true, "(●'‿'●)决定要重新发送这条消息吗？", "重发", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // The message is handed over through a static holder because the posted event
                // carries only an int.
                ChatRoomMessageResend.setMessage(message);
                // asks the chat room to resend the stored message
                EventBus.getDefault().post(new IntEvent(1071));
            }
        }, "取消", null);
    }

    @Override
    protected int getItemType(int position) {
        TIMMessage message = getItems().get(position);
        // Decides both the layout and the holder class, so bindItem's casts depend on this staying
        // in step with createItemViewHolder.
        return message.isSelf() ? SELF_VIEW_TYPE : OTHER_VIEW_TYPE;
    }

    /**
     * Returns true when this message is more than 5*60 later in timestamp() units than the item at
     * position + 1, its earlier neighbour; e.g. timestamps 1000 and 600 differ by 400, so the time
     * label shows.
     */
    public boolean needsTimeHeader(TIMMessage message, int position) {

        int previousPosition = position + 1;
        // Only positions up to size - 3 are compared: with 10 items, positions 0 to 7 check 1 to
        // 8, and positions 8 and 9 return false.
        if (previousPosition < getItems().size() - 1) {
            TIMMessage previousMessage = getItems().get(previousPosition);
            if (previousMessage == null)
                return false;
            if (message.timestamp() - previousMessage.timestamp() > 5 * 60) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each branch resets the tags, visibility and children of both areas, because the recycled
     * holder may still show a different message type. Text, Sound, Video and the default case
     * clear both layouts before filling one, so when a message has several elements the last one
     * mostly decides what remains.
     */
    public void renderElements(final Context context, int position, TextView timeView, LinearLayout contentLayout, final FrameLayout mediaLayout, final RecyclerView.ViewHolder viewHolder, final boolean self) {
        final TIMMessage message = getItems().get(position);

        if (needsTimeHeader(message, position)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(TimeUtils.getChatTimeStr(message.timestamp()));
        } else {
            timeView.setVisibility(View.GONE);
        }
        // A message with no elements shows an empty, visible content area and a hidden media area.
        if (message.getElementCount() <= 0) {
            //Empty message
            contentLayout.removeAllViews();
            mediaLayout.removeAllViews();
            mediaLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            return;
        }

        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            //获取当前元素的类型
            TIMElemType elemType = elem.getType();
            switch (elemType) {
                case Text:
                    //处理文本消息
                    final TIMTextElem elem1 = (TIMTextElem) elem;
                    // The text element is stored as the tag too; own rows then skip the status
                    // toast, and neither click listener acts on a text tag.
                    contentLayout.setTag(elem1);
                    TextView textView = new TextView(context);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    textView.setTextColor(ContextCompat.getColor(context, self ? R.color.text_white_color : R.color.text_dark_black_color));
                    // Selectable text lets the user copy the message; SpanUtil turns the raw text
                    // into the shown spans.
                    textView.setTextIsSelectable(true);
                    SpanUtil.decorateTextView(textView, null, elem1.getText());
                    contentLayout.removeAllViews();
                    contentLayout.addView(textView);
                    mediaLayout.removeAllViews();
                    mediaLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    break;
                case Sound://语音
                    final TIMSoundElem elem2 = (TIMSoundElem) elem;
                    contentLayout.setTag(elem2);
                    final ImageView imageView1 = new ImageView(context);

                    final TextView duration = new TextView(context);
                    // Shows the element's duration through the shared format string;
                    // updateDuration later rewrites the same view with remaining seconds.
                    String postFix = String.format(context3.getResources().getString(R.string.voice_duration_unit), elem2.getDuration());
                    duration.setText(postFix);
                    duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    if (!self) {
                        //对方语音
                        duration.setPadding(20, 0, 80, 0);
                        duration.setTextColor(ContextCompat.getColor(context, R.color.text_dark_black_color));
                        imageView1.setBackgroundResource(R.drawable.voice_left_gray);
                        OtherItemViewHolder otherItemViewHolder1 = (OtherItemViewHolder) viewHolder;
                        // The background must be an AnimationDrawable; the holder keeps it and the
                        // duration view so stopVoice and updateDuration reach the views of the
                        // last bind.
                        otherItemViewHolder1.voiceAnimation = (AnimationDrawable) imageView1.getBackground();
                        otherItemViewHolder1.durationView = duration;
                        // A custom int of 1 is set by startVoicePlayback while this message plays,
                        // so a row scrolled back into view restarts its animation, takes over
                        // playingHolder and shows the time left, e.g. 7400 ms gives 7.
                        if (message.getCustomInt() == 1){
                            otherItemViewHolder1.voiceAnimation.start();
                            playingHolder = otherItemViewHolder1;
                            otherItemViewHolder1.updateDuration(playbackPosition / 1000L);
                        }
                        contentLayout.removeAllViews();
                        contentLayout.addView(imageView1);
                        contentLayout.addView(duration);
                    } else {
                        //己方语音
                        if (message.status() != TIMMessageStatus.SendSucc) {
                            // A null tag makes the own-row click listener show the sending or
                            // failed toast instead of playing an unsent clip.
                            contentLayout.setTag(null);
                        }

                        duration.setPadding(80, 0, 20, 0);
                        duration.setTextColor(ContextCompat.getColor(context, R.color.text_white_color));
                        imageView1.setBackgroundResource(R.drawable.voice_right_white);
                        SelfItemViewHolder selfItemViewHolder = (SelfItemViewHolder) viewHolder;
                        selfItemViewHolder.voiceAnimation = (AnimationDrawable) imageView1.getBackground();
                        selfItemViewHolder.durationView = duration;
                        if (message.getCustomInt() == 1){
                            selfItemViewHolder.voiceAnimation.start();
                            playingHolder = selfItemViewHolder;
                            selfItemViewHolder.updateDuration(playbackPosition / 1000L);
                        }

                        contentLayout.removeAllViews();
                        // Own rows put the duration before the icon and others' rows after it, so
                        // the icon sits on the bubble's outer side.
                        contentLayout.addView(duration);
                        contentLayout.addView(imageView1);
                    }

                    mediaLayout.removeAllViews();
                    mediaLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    break;
                case Image://图片
                    final TIMImageElem timImageElem = (TIMImageElem) elem;
                    final ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Only a sent image gets its element as tag, which the click listener needs to
                    // open the gallery; unsent images show the local file.
                    if (message.status() == TIMMessageStatus.SendSucc) {
                        mediaLayout.setTag(timImageElem);
                        long size = 0;
                        TIMImage thumbImage = null;
                        // show the first thumbnail; it is kept to check whether the picture is a gif
                        for (TIMImage image : timImageElem.getImageList()) {
                            if (image.getType() != TIMImageType.Thumb) {
                                if (image.getType() == TIMImageType.Original) {
                                    size = image.getSize();
                                }
                                continue;
                            }
                            // Passing an empty path makes adjustImageLayout use these dimensions,
                            // halved, instead of decoding a file.
                            ViewGroup.LayoutParams layoutParams = adjustImageLayout(mediaLayout, (int) image.getWidth(), (int) image.getHeight(), "");
                            // A thumbnail whose halves are both at most 180 is loaded as-is; e.g.
                            // 300x200 halves to 150x100 and loads plainly, while 600x400 halves to
                            // 300x200 and is resized to the frame's width and height.
                            if (image.getHeight() / 2 <= maxThumbSize && image.getWidth() / 2 <= maxThumbSize) {
                                PicassoUtil.loadImage(context, image.getUrl(), imageView, R.color.gray_color);
                            } else {
                                PicassoUtil.loadImageResize(context, image.getUrl(), imageView, layoutParams.width, layoutParams.height, R.color.gray_color);
                            }
                            mediaLayout.removeAllViews();
                            mediaLayout.addView(imageView);
                            thumbImage = image;
                            break;
                        }
                        final String fileSize = SpanUtil.byteToMBString(context, size);
                        // Once a message is tagged gif the badge is added at once; otherwise the
                        // thumbnail bytes are fetched, unless no Thumb image was found.
                        if(!TextUtils.isEmpty(message.getCustomStr()) && message.getCustomStr().equals(GIF_TAG)){
                            mediaLayout.addView(createBadgeView(self, "GIF "+fileSize));
                        }else if(thumbImage != null){
                            thumbImage.getImage(new TIMValueCallBack<byte[]>() {
                                @Override
                                public void onSuccess(byte[] bytes) {
                                    onImageBytes(bytes);
                                }

                                @Override
                                public void onError(int i, String s) {
                                    // An empty URL shows only the gray placeholder.
                                    PicassoUtil.loadImage(context, "", imageView, R.color.gray_color);
                                }

                                public void onImageBytes(byte[] bytes) {
                                    // The check runs once per message: the result is stored in the
                                    // custom string, so the next bind takes the branch above or
                                    // skips the fetch.
                                    if (bytes[0] == 71 && bytes[1] == 73 && bytes[2] == 70) {
                                        message.setCustomStr(GIF_TAG); // it is a gif picture
                                        mediaLayout.addView(createBadgeView(self, "GIF "+fileSize));
                                    } else {
                                        message.setCustomStr(OTHER_TAG); // it is not a gif picture
                                    }
                                }
                            });
                        }
                    } else {
                        mediaLayout.setTag(null);
                        // With a local path, the frame size comes from the file's own bounds, and
                        // the image is decoded to that size.
                        ViewGroup.LayoutParams layoutParams = adjustImageLayout(mediaLayout, 0, 0, timImageElem.getPath());
                        PicassoUtil.loadFileImageResize(context, new File(timImageElem.getPath()), imageView, layoutParams.width, layoutParams.height, R.color.gray_color);
                        mediaLayout.addView(imageView);
                    }
                    mediaLayout.setVisibility(View.VISIBLE);
                    contentLayout.removeAllViews();
                    contentLayout.setVisibility(View.GONE);
                    break;
                case Video://小视频
                    final TIMVideoElem videoElem = (TIMVideoElem) elem;
                    final ImageView ivThumbnail = new ImageView(context);
                    ivThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Videos always size from a fixed 240x320 base, which halves to 120x160 and so
                    // gives a 120dp by 160dp frame.
                    ViewGroup.LayoutParams videoLayoutParams = adjustImageLayout(mediaLayout, 240, 320, "");
                    if (message.status() == TIMMessageStatus.SendSucc) {
                        mediaLayout.setTag(videoElem);
                        final TIMSnapshot timSnapshot = videoElem.getSnapshotInfo();
                        // Snapshots are cached as files named by the snapshot UUID, so each one is
                        // downloaded only once and read from disk on later binds.
                        if (RecorderFileUtils.isCacheFileExist(timSnapshot.getUuid())) {
                            PicassoUtil.loadFileImage(context, RecorderFileUtils.getCacheFile(timSnapshot.getUuid()), ivThumbnail, R.color.gray_color);
                        } else {
                            // The gray placeholder stays until the download finishes; onSuccess
                            // then loads the file just written to the cache path.
                            ivThumbnail.setImageResource(R.color.gray_color);
                            timSnapshot.getImage(RecorderFileUtils.getCacheFilePath(timSnapshot.getUuid()), new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    PicassoUtil.loadImage(context, "", ivThumbnail, R.color.gray_color);
                                }

                                @Override
                                public void onSuccess() {
                                    PicassoUtil.loadFileImage(context, RecorderFileUtils.getCacheFile(timSnapshot.getUuid()), ivThumbnail, R.color.gray_color);
                                }
                            });
                        }

                    } else {
                        mediaLayout.setTag(null);
                        // An unsent video shows its local snapshot and has a null tag, so a tap
                        // shows the status toast instead of playing.
                        PicassoUtil.loadFileImageResize(context, new File(videoElem.getSnapshotPath()), ivThumbnail, videoLayoutParams.width, videoLayoutParams.height, R.color.gray_color);
                    }
                    ImageView indicator = new ImageView(context);
                    indicator.setImageResource(R.drawable.ic_video_play);
                    int dimen = (int) UIUtils.dp2px(context, 40);
                    indicator.setLayoutParams(new FrameLayout.LayoutParams(dimen, dimen, Gravity.CENTER));

                    // Views are added thumbnail, play icon, then size badge, so each one is drawn
                    // above the one before.
                    mediaLayout.removeAllViews();
                    mediaLayout.addView(ivThumbnail);
                    mediaLayout.addView(indicator);

                    mediaLayout.addView(createBadgeView(self, SpanUtil.byteToMBString(context, videoElem.getVideoInfo().getSize())));
                    mediaLayout.setVisibility(View.VISIBLE);
                    contentLayout.removeAllViews();
                    contentLayout.setVisibility(View.GONE);
                    break;
                default:
                    contentLayout.removeAllViews();
                    mediaLayout.removeAllViews();
                    mediaLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Sets the media frame's layout params and returns that same params object, whose width and
     * height are in pixels. With a path, only the file bounds are decoded; the shorter side is
     * capped at 198 and the other is scaled to keep the ratio, then both are halved. A 1000x2000
     * file becomes 198x396, then 99x198, so the frame is 99dp by 180dp after the cap; a square
     * goes through the else branch.
     */
    public ViewGroup.LayoutParams adjustImageLayout(FrameLayout mediaLayout, int width, int height, String path) {
        int widthI = width;
        int heightI = height;

        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            widthI = options.outWidth;
            heightI = options.outHeight;
            if (widthI < heightI) {
                widthI = Math.min(widthI, 99 * 2);
                heightI = widthI * heightI / options.outWidth;
            } else {
                heightI = Math.min(heightI, 99 * 2);
                widthI = heightI * widthI / options.outHeight;
            }
            widthI /= 2;
            heightI /= 2;
        } else {
            widthI /= 2;
            heightI /= 2;
        }
        ViewGroup.LayoutParams layoutParams = mediaLayout.getLayoutParams();
        // If both halves are at most 80 the frame is a square of 80dp, e.g. 100x120 halves to
        // 50x60; otherwise each side is capped at 180dp separately.
        if (widthI <= defaultThumbSize && heightI <= defaultThumbSize) {
            layoutParams.width = (int) UIUtils.dp2px(context3,defaultThumbSize);
            layoutParams.height = (int) UIUtils.dp2px(context3,defaultThumbSize);
            mediaLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = (int) UIUtils.dp2px(context3,Math.min(widthI,maxThumbSize));
            layoutParams.height = (int) UIUtils.dp2px(context3,Math.min(heightI, maxThumbSize));
            mediaLayout.setLayoutParams(layoutParams);
        }
        return layoutParams;
    }

    /**
     * Builds a small white-on-translucent label for media frames. Own rows put it at the bottom
     * left and others' rows at the bottom right, and the padding is 10 pixels.
     */
    public TextView createBadgeView(boolean self, String str){
        TextView viewIndicator = new TextView(context3);
        viewIndicator.setText(str);
        viewIndicator.setTextColor(ContextCompat.getColor(context3, R.color.text_white_color));
        viewIndicator.setBackgroundColor(ContextCompat.getColor(context3, R.color.black_color_alpha_3));
        viewIndicator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        viewIndicator.setPadding(10, 0, 10, 0);
        FrameLayout.LayoutParams framParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (self) {
            framParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else {
            framParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        }
        viewIndicator.setLayoutParams(framParam);
        return viewIndicator;
    }

    /**
     * Builds a Thumbnail from the element's image list and opens the GIF viewer or the list
     * gallery from animView. If a type occurs more than once, its last URL wins.
     */
    public void openImageGallery(View animView, TIMImageElem image, String customStr){
        Thumbnail thumbnail = new Thumbnail();
        thumbnail.setRatio(0.0f);

        // GIFs take the Original URL, so the full animation is shown; other pictures take the
        // Large URL.
        if(customStr.equals(GIF_TAG)) {
            for (TIMImage timImage : image.getImageList()) {
                if (timImage.getType() == TIMImageType.Thumb) {
                    thumbnail.setThumbnail(timImage.getUrl());
                } else if (timImage.getType() == TIMImageType.Original) {
                    thumbnail.setOriginal(timImage.getUrl());
                }
            }
            GalleryGifActivity.start(context3, thumbnail, animView);
        }else{
            for (TIMImage timImage : image.getImageList()) {
                if (timImage.getType() == TIMImageType.Thumb) {
                    thumbnail.setThumbnail(timImage.getUrl());
                } else if (timImage.getType() == TIMImageType.Large) {
                    thumbnail.setOriginal(timImage.getUrl());
                }
            }
            GalleryListActivity.start(context3, thumbnail, animView);
        }
    }

    /**
     * The clip is cached under fileKey, which the callers pass as the element UUID, so it is
     * downloaded only once. Until the download finishes the duration view shows a loading text;
     * then startVoicePlayback runs, or right away if the file is already cached.
     */
    public void playVoiceMessage(final TIMSoundElem elem, final RecyclerView.ViewHolder viewHolder, final String fileKey, final AnimationDrawable drawable, final TextView duration, final int position){
        if(!RecorderFileUtils.isCacheFileExist(fileKey)){
            duration.setText("加载中...");
            elem.getSoundToFile(RecorderFileUtils.getCacheFilePath(fileKey), new TIMCallBack() {
                @Override
                public void onError(int code, String errmsg) {
                    // Download callbacks arrive later, so the item list is checked for content
                    // before toasts or view changes are made.
                    if(getItems() != null && getItems().size() > 0) {
                        UIUtils.showSuperToast(context3, ChatRoomUtil.ErrorMessage(code, errmsg), SuperCardToast.ToastBackground.TOAST_RED);
                        // The retry text depends on whether the device has a network connection.
                        String fallback = !NetWorkUtil.isNetworkConnected() ? "网络连接失败" : "加载失败,点击重试";
                        duration.setText(fallback);
                    }
                }

                @Override
                public void onSuccess() {
                    if(getItems() != null && getItems().size() > 0) {
                        startVoicePlayback(RecorderFileUtils.getCacheFile(fileKey), elem.getDuration(), drawable, position, viewHolder);
                    }
                }
            });
        }else{
            startVoicePlayback(RecorderFileUtils.getCacheFile(fileKey), elem.getDuration(), drawable, position, viewHolder);
        }
    }

    /**
     * Plays the file through the shared MediaUtil player and records which row plays it. It marks
     * the message with custom int 1, starts the icon animation and starts a 500 ms countdown that
     * refreshes the remaining seconds. The stop listener undoes all of this.
     */
    public void startVoicePlayback(File file, final long duration, AnimationDrawable drawable, final int position, final RecyclerView.ViewHolder drawableHolder){
        if(file == null) return;

        // If MediaUtil says this position is to stop, nothing is started.
        if(MediaUtil.getInstance().isToStop(position)){
            return;
        }

        try {
            FileInputStream fis = new FileInputStream(file);
            MediaUtil.getInstance().play(fis);
            MediaUtil.getInstance().setKey(position);
            // The countdown is set from the player's duration, not the element's, so the time
            // shown counts down from the real length of the file.
            final long playerDuration = MediaUtil.getInstance().getPlayerDuration();
            playingPosition = position;
            playingHolder = drawableHolder;

            ((TIMMessage) getItems().get(position)).setCustomInt(1);
            drawable.start();

            MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                @Override
                public void onStop() {
                    ((TIMMessage) getItems().get(position)).setCustomInt(0);
                    if(playbackTimer != null) {
                        playbackTimer.cancel();
                    }

                    // The holder may have been recycled for another row; the position check keeps
                    // the stop from resetting an unrelated bubble. The duration text goes back to
                    // the element's full duration.
                    if(playingHolder != null && playingHolder.getAdapterPosition() == playingPosition) {
                        if(playingHolder instanceof OtherItemViewHolder){
                            OtherItemViewHolder otherItemViewHolder = (OtherItemViewHolder) playingHolder;
                            otherItemViewHolder.stopVoice();
                            otherItemViewHolder.updateDuration(duration);
                        }else if(playingHolder instanceof SelfItemViewHolder){
                            SelfItemViewHolder selfItemViewHolder = (SelfItemViewHolder) playingHolder;
                            selfItemViewHolder.stopVoice();
                            selfItemViewHolder.updateDuration(duration);
                        }
                    }

                    // Clearing all three fields leaves the adapter in the idle state that
                    // shiftPlayingPosition and rebinds test for.
                    playingHolder = null;
                    playingPosition = -1;
                    playbackPosition = 0L;
                }

                @Override
                public void onCompletion() {

                }
            });

            // Cancels the countdown of any earlier clip, so only one timer ever writes into the
            // shared fields.
            if(playbackTimer != null){
                playbackTimer.cancel();
                playbackTimer = null;
            }

            playbackTimer = new CountDownTimer(playerDuration,500) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Stored even when the row is off screen, so a rebind can show the right time
                    // left.
                    playbackPosition = millisUntilFinished;
                    if(playingHolder != null && playingHolder.getAdapterPosition() == playingPosition){

                        if(playingHolder instanceof OtherItemViewHolder){
                            OtherItemViewHolder otherItemViewHolder = (OtherItemViewHolder) playingHolder;
                            otherItemViewHolder.updateDuration(millisUntilFinished / 1000L);
                        }else if(playingHolder instanceof SelfItemViewHolder){
                            SelfItemViewHolder selfItemViewHolder = (SelfItemViewHolder) playingHolder;
                            selfItemViewHolder.updateDuration(millisUntilFinished / 1000L);
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();

        } catch (Exception e) {
            // Any failure to open or play the file ends up here with a retry hint; state set
            // before the failure is not undone.
            UIUtils.showSuperToast(context3, "解析出现问题,请点击重试", SuperCardToast.ToastBackground.TOAST_RED);
        }
    }

    /**
     * Moves the recorded playing position by delta when rows are inserted before it, so the
     * adapter-position checks keep matching; e.g. playing at 3 with 2 inserted becomes 5. Nothing
     * changes when idle or for zero or negative delta.
     */
    public void shiftPlayingPosition(int delta){
        int currentPlayingPosition = playingPosition;
        if(currentPlayingPosition != -1 && delta > 0) {
            playingPosition = currentPlayingPosition + delta;
        }
    }

    /**
     * Row for messages from others: inflates the left-hand layout and binds the sender's name and
     * avatar. Its click listeners read the tags set by renderElements.
     */
    class OtherItemViewHolder extends BaseViewHolder {

        @Bind(R.id.time_tv)
        TextView timeView;
        @Bind(R.id.user_header_img)
        RoundImageView avatarView;
        @Bind(R.id.user_name_tv)
        TextView nameView;
        @Bind(R.id.content_layout)
        LinearLayout contentLayout;
        @Bind(R.id.mask_frame_layout)
        MaskableFrameLayout mediaLayout;

        /**
         * Set by renderElements only for voice messages; they keep the last voice bind's views
         * until the next one.
         */
        AnimationDrawable voiceAnimation = null;
        TextView durationView = null;

        public OtherItemViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_chat_left);

            mediaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Others' messages arrive already sent, so a null tag means a non-media
                    // message and the tap is ignored.
                    if (mediaLayout.getTag() != null) {
                        if (mediaLayout.getTag() instanceof TIMVideoElem) {
                            // The video element goes through a static holder because only a
                            // context is passed to VideoPlayActivity.
                            TIMVideoElemUtil.setTimVideoElem((TIMVideoElem) mediaLayout.getTag());
                            VideoPlayActivity.start(context);
                        } else if(mediaLayout.getTag() instanceof TIMImageElem){
                            TIMImageElem image = (TIMImageElem) mediaLayout.getTag();
                            // The message's custom string chooses between the GIF viewer and the
                            // list gallery; it is the value stored by the GIF byte check.
                            openImageGallery(v, image, getItems().get(getAdapterPosition()).getCustomStr());
                        }
                    }
                }
            });

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(contentLayout.getTag() != null && contentLayout.getTag() instanceof TIMSoundElem){
                        TIMSoundElem elem = (TIMSoundElem) contentLayout.getTag();
                        // The sound UUID is the cache key, and getAdapterPosition is the position
                        // recorded as playing.
                        playVoiceMessage(elem, OtherItemViewHolder.this, elem.getUuid(), voiceAnimation, durationView, getAdapterPosition());
                    }
                }
            });

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    try {
                        // The tag is the sender identifier set in bindData; it must parse as an
                        // int, and a failed parse lands in the catch with the same toast as a
                        // missing tag.
                        if (avatarView.getTag() != null && avatarView.getTag() instanceof String) {
                            UIUtils.startUserActivity(context, v, Integer.parseInt(avatarView.getTag().toString()), "");
                        } else {
                            UIUtils.showSuperToast(context, "无法查看Ta的个人主页", SuperCardToast.ToastBackground.TOAST_ORANGE);
                        }
                    }catch(Exception e){
                        UIUtils.showSuperToast(context, "无法查看Ta的个人主页", SuperCardToast.ToastBackground.TOAST_ORANGE);
                    }
                }
            });
        }

        public void stopVoice(){
            if(voiceAnimation != null) {
                // selectDrawable(0) returns the icon to its first frame, so a stopped clip looks
                // idle instead of frozen mid-animation.
                voiceAnimation.stop();
                voiceAnimation.selectDrawable(0);
            }
        }

        /**
         * Shows update through the voice duration format string; callers pass seconds remaining
         * during playback and the full duration on stop.
         */
        public void updateDuration(long update){
            if(durationView != null){
                String postFix = String.format(context.getString(R.string.voice_duration_unit), update);
                durationView.setText(postFix);
            }
        }

        @Override
        public void bindData(int data) {

            TIMMessage message = getItems().get(data);
            // Without a sender profile the avatar gets the empty-URL placeholder and a null tag,
            // so an avatar tap shows the toast.
            if (message.getSenderProfile() != null) {
                // An empty nickname falls back to the fixed default name.
                nameView.setText(!TextUtils.isEmpty(message.getSenderProfile().getNickName()) ? message.getSenderProfile().getNickName() : "无名");
                PicassoUtil.loadAvatarImage(context, message.getSenderProfile().getFaceUrl(), avatarView, 0);
                avatarView.setTag(message.getSenderProfile().getIdentifier());
            } else {
                PicassoUtil.loadAvatarImage(context, "", avatarView, 0);
                avatarView.setTag(null);
            }
        }
    }

    /**
     * Row for the user's own messages: the right-hand layout, plus statusView, which bindItem
     * fills with the sending or failed indicator.
     */
    class SelfItemViewHolder extends BaseViewHolder {

        @Bind(R.id.time_tv)
        TextView timeView;
        @Bind(R.id.user_header_img)
        RoundImageView avatarView;
        @Bind(R.id.content_layout)
        LinearLayout contentLayout;
        @Bind(R.id.mask_frame_layout)
        MaskableFrameLayout mediaLayout;
        @Bind(R.id.status_view)
        FrameLayout statusView;

        AnimationDrawable voiceAnimation = null;
        TextView durationView = null;

        public SelfItemViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_chat_right);

            mediaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A null tag on an own message means it is unsent or has no media; sending and
                    // failed messages get a toast and stop, other statuses fall through and match
                    // neither branch below.
                    if(mediaLayout.getTag() == null){
                        TIMMessage message = getItems().get(getAdapterPosition());
                        TIMMessageStatus status = message.status();
                        switch (status){
                            case Sending:
                                UIUtils.showSuperToast(context, "正在发送中...", SuperCardToast.ToastBackground.TOAST_ORANGE);
                                return;
                            case SendFail:
                                UIUtils.showSuperToast(context, "发送失败", SuperCardToast.ToastBackground.TOAST_RED);
                                return;
                        }
                    }

                    if (mediaLayout.getTag() instanceof TIMVideoElem) {
                        TIMVideoElemUtil.setTimVideoElem((TIMVideoElem) mediaLayout.getTag());
                        VideoPlayActivity.start(context);
                    } else if(mediaLayout.getTag() instanceof TIMImageElem){
                        TIMImageElem image = (TIMImageElem) mediaLayout.getTag();
                        openImageGallery(v, image, getItems().get(getAdapterPosition()).getCustomStr());
                    }
                }
            });

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Same status gate as the media area: renderElements clears the voice tag for
                    // unsent clips, so tapping them explains why nothing plays.
                    if(contentLayout.getTag() == null){
                        TIMMessage message = getItems().get(getAdapterPosition());
                        TIMMessageStatus status = message.status();
                        switch (status){
                            case Sending:
                                UIUtils.showSuperToast(context, "正在发送中...", SuperCardToast.ToastBackground.TOAST_ORANGE);
                                return;
                            case SendFail:
                                UIUtils.showSuperToast(context, "发送失败", SuperCardToast.ToastBackground.TOAST_RED);
                                return;
                        }
                    }

                    if(contentLayout.getTag() instanceof TIMSoundElem){
                        TIMSoundElem elem = (TIMSoundElem) contentLayout.getTag();
                        playVoiceMessage(elem, SelfItemViewHolder.this, elem.getUuid(), voiceAnimation, durationView, getAdapterPosition());
                    }
                }
            });

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Own avatars always open the current user's profile from the stored uid, not
                    // from a tag.
                    UIUtils.startUserActivity(context, v, UserUtil.getUid(context), "");
                }
            });
        }

        public void stopVoice(){
            if(voiceAnimation != null) {
                voiceAnimation.stop();
                voiceAnimation.selectDrawable(0);
            }
        }

        public void updateDuration(long update){
            if(durationView != null){
                String postFix = String.format(context.getString(R.string.voice_duration_unit), update);
                durationView.setText(postFix);
            }
        }

        @Override
        public void bindData(int data) {
            // Own rows always show the logged-in user's avatar file, whatever the message's sender
            // profile holds.
            PicassoUtil.loadAvatarImage(context, UserUtil.getUser(context).getAvatar_file(), avatarView, 0);
        }
    }
}
