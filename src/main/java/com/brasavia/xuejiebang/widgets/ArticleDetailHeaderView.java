/*
 * Builds the header of an article detail screen: the title, author and avatar, time, vote count
 * and vote button, share buttons, the article body and a list of related articles. setArticle is
 * the main entry point. It reads image aspect ratios from a JSON stream under data.attach, splits
 * the message at [attach]...[/attach] markers, and places text views and image views in order
 * inside articleContainer. Image views load through ImageLoader and are tracked, with their
 * listeners, in lists that release() cancels and empties. Every constructor runs initView first,
 * because all other methods use the child views that initView looks up.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.article.ArticleRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.ArcitleRelated;
import com.brasavia.xuejiebang.model.Article;
import com.brasavia.xuejiebang.model.ArticleVote;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.ui.GalleryActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.ShareUtils;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 文章详情的header view
 */
public class ArticleDetailHeaderView extends FrameLayout {
    private EmojiconTextView titleView;
    private EmojiconTextView authorView;
    private TextView timeView;
    private TextView attitudeView;
    private RoundImageView avatarView;
    private ProgressBar progressBar;
    private View contentView;
    private View recommendGroup;
    private View recommendLine;
    private LinearLayout articleContainer;
    private LinearLayout relativeContainer;
    /**
     * Package-visible, unlike the other views. The vote click listener and the failure callback
     * both change its background.
     */
    Button attitudeButton;
    private Button qqzoneButton;
    private Button wechatButton;
    /**
     * Every text view and image view added to the body is appended to these lists and kept until
     * release(). setArticle does not clear them, so repeated calls add more entries.
     */
    private List<TextView> textViews = new ArrayList<TextView>();
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * Holds one weak reference per image listener created in createImageView. release() clears
     * each reference and empties the list.
     */
    private List<WeakReference<ImageLoadingListener>> imageListeners = new ArrayList<WeakReference<ImageLoadingListener>>();
    /**
     * Starts as an empty Article so getArticle() returns non-null before setArticle runs. Each
     * setArticle call replaces it, and the click listeners read it at click time.
     */
    public Article article = new Article();
    private ArticleCallback callback;

    public Article getArticle() {
        return article;
    }

    public void setArticleCallback(ArticleCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the count followed by the attitude_count string. The count is not written back to the
     * article, so callers pass the exact number to display.
     */
    public void setVoteCount(int count) {
        attitudeView.setText(count + getContext().getString(R.string.attitude_count));
    }

    public interface ArticleCallback {
        void onVoteClickListener(View v, int type);
    }

    /**
     * Fills every header view from the article and reads image aspect ratios from the stream;
     * convertStreamToString closes that stream. The article's message must be non-null, because
     * contains() is called on it.
     */
    public void setArticle(Article article, InputStream inputReader) {
        this.article = article;
        String string = convertStreamToString(inputReader);
        JSONObject jsonObject =null;
        // If the stream is not valid JSON or has no data.attach object, jsonObject stays null and
        // every image later gets ratio 0, which means a wrap-content height.
        try {
             jsonObject= new JSONObject(string).getJSONObject("data").getJSONObject("attach");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        titleView.setText(article.getTitle());
        // An empty user name hides both the author and the avatar. Otherwise the avatar loads with
        // place_holder_senior in all three option slots, and a tap on the author opens that user's
        // timeline.
        if (TextUtils.isEmpty(article.getUser_name())) {
            authorView.setVisibility(View.GONE);
            avatarView.setVisibility(GONE);
        } else {
            ImageLoader.getInstance().displayImage(article.getAvatar_file(), avatarView,
                    ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior,
                    R.drawable.place_holder_senior));
            authorView.setText(article.getUser_name());
            authorView.setVisibility(VISIBLE);
            avatarView.setVisibility(VISIBLE);
            authorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileTimelineActivity.startActivity(getContext(), ArticleDetailHeaderView.this.article.getUid(), "");
                }
            });
        }
        timeView.setText(""+TimeUtils.getUpdateTimeStringAddTime(article.getAdd_time()));
        attitudeView.setText(article.getVotes() + getContext().getString(R.string.attitude_count));
        // has_vote 1 shows the already-voted background. Both branches leave the button clickable
        // so the listener below can react.
        if (article.getHas_vote() == 1) {
            attitudeButton.setClickable(true);
            attitudeButton.setBackgroundResource(R.drawable.zan_article_click);
        } else {
            attitudeButton.setClickable(true);
            attitudeButton.setBackgroundResource(R.drawable.btn_select_artcle_attitude);
        }
        attitudeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user gets an optimistic vote: the background and the displayed count
                // (votes + 1) change before the request is sent. The article's votes field is
                // never incremented, so on failure redisplaying getVotes() restores the old count.
                // A logged-out user gets a dialog from the host activity, so the context must be
                // an ArticleDetailActivity or the cast fails.
                if (UserUtil.isLogin(getContext())) {
                    // Once has_vote is 1, a click only shows a toast and sends no request.
                    if (ArticleDetailHeaderView.this.article.getHas_vote() == 1) {
                        UIUtils.showSuperToast(getContext(), "你已经点过赞了~", SuperCardToast.ToastBackground.TOAST_ORANGE);
                    } else {
                        attitudeButton.setClickable(true);
                        attitudeButton.setBackgroundResource(R.drawable.zan_article_click);
                        setVoteCount(ArticleDetailHeaderView.this.article.getVotes() + 1);
                        ArticleRetrofitUtil.vote(getContext(), "article", ArticleDetailHeaderView.this.article.getId(), 1, new NetCallback(getContext()) {
                            @Override
                            public void onSuccess(Object o, Response response) {
                                handleVoteResult((NetWorkResult<ArticleVote>) o, response);
                            }

                            public void handleVoteResult(NetWorkResult<ArticleVote> result, Response response) {
                                // Type 1 marks the article as voted, so later clicks only show the
                                // toast. Any other type shows the cancel message and leaves
                                // has_vote unchanged.
                                if (result.getData().getType() == 1) {
                                    ArticleDetailHeaderView.this.article.setHas_vote(1);
                                    UIUtils.showSuperToast(ArticleDetailHeaderView.this.getContext(), ArticleDetailHeaderView.this.getResources().getString(R.string.show_agree_success), SuperCardToast.ToastBackground.TOAST_GREEN);
                                } else {
                                    UIUtils.showSuperToast(ArticleDetailHeaderView.this.getContext(), ArticleDetailHeaderView.this.getResources().getString(R.string.show_cancel_agree), SuperCardToast.ToastBackground.TOAST_GREEN);
                                }
                            }

                            @Override
                            public void onFailure(RetrofitError retrofitError) {
                                // Undoes the optimistic update: clears the vote flag, restores the
                                // unvoted background and shows the unchanged stored count.
                                ArticleDetailHeaderView.this.article.setHas_vote(0);
                                attitudeButton.setClickable(true);
                                attitudeButton.setBackgroundResource(R.drawable.btn_select_artcle_attitude);
                                setVoteCount(ArticleDetailHeaderView.this.article.getVotes());
                            }
                        });
                    }
                } else {
                    ((ArticleDetailActivity) getContext()).showNormalDialog(10001);
                }
            }
        });

        qqzoneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link is the share_article_url string with the article id appended. No
                // image argument is passed.
                ShareUtils.shareQZone(getContext(), ArticleDetailHeaderView.this.article.getTitle(),
                        getResources().getString(R.string.share_article_url) +
                                ArticleDetailHeaderView.this.article.getId(), null);
            }
        });

        wechatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareWeChat(getContext(), ArticleDetailHeaderView.this.article.getTitle(),
                        getResources().getString(R.string.share_article_url) +
                                ArticleDetailHeaderView.this.article.getId(), null);
            }
        });

        String content = article.getMessage();
        TextView textView = new TextView(getContext());
        textView.setLineSpacing(UIUtils.dp2px(getContext(), 8), 1);
        // Old body views are removed before the body is rebuilt.
        articleContainer.removeAllViews();
        if (content.contains("[attach]") && content.contains("[/attach]")) {
            // The same regex drives both the split and the matcher, and limit -1 keeps the empty
            // pieces, so there is always one more piece than there are markers and piece i comes
            // before image i. Example: "A[attach]p1[/attach][attach]p2[/attach]" gives pieces
            // ["A", "", ""] and attaches ["p1", "p2"], which produces text A, image p1, image p2.
            // A marker that contains whitespace does not match \S*? and stays in the text.
            String[] contents = content.split("\\[attach\\]\\S*?\\[/attach\\]", -1);
            List<String> attaches = new ArrayList<String>();
            Pattern pattern = Pattern.compile("\\[attach\\]\\S*?\\[/attach\\]");
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                String attach = matcher.group();
                // Only the text between the tags is kept. It serves as both the image URL and the
                // key into the ratio JSON.
                attach = attach.replace("[attach]", "").replace("[/attach]", "");
                attaches.add(attach);
            }
            for (int i = 0; i < contents.length; i++) {
                String c = contents[i];
                // A piece that is empty or only whitespace creates no text view.
                if (!TextUtils.isEmpty(c.replaceAll("\\s", ""))) {
                    TextView v = createTextView(c);
                    articleContainer.addView(v);
                    textViews.add(v);
                }
                if (i < attaches.size()) {
                    double ratio = 0.00;
                    if (jsonObject!=null){
                        try {
                            // A missing key or a non-numeric value leaves the ratio at 0.
                            ratio = jsonObject.getDouble(attaches.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    ImageView iv = createImageView(attaches.get(i), ratio);
                    articleContainer.addView(iv);
                    imageViews.add(iv);
                }
            }
        } else {
            TextView v = createTextView(content);

            textViews.add(v);
            articleContainer.addView(v);
        }
        // The content appears and the spinner goes away only after the whole body has been built.
        contentView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);


    }

    public void progressGone() {
        progressBar.setVisibility(GONE);
    }

    /**
     * Creates a selectable 16sp dark text view and passes it with its text to SpanUtil for further
     * decoration.
     */
    private TextView createTextView(String content) {
        EmojiconTextView tv = new EmojiconTextView(getContext());
        tv.setTextIsSelectable(true);
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.dark_black_color));
        tv.setText(content);
        SpanUtil.decorateTextView(tv, null, content);

        return tv;
    }

    /**
     * Width is the screen width minus 10dp on each side. Example: on a 1080 px screen where
     * dp2px(10) returns 30, the width is 1020, and ratio 1.5 gives a height of 680. A ratio of 0
     * makes the division meaningless, but that height is used only when the ratio is nonzero.
     */
    private ImageView createImageView(final String url, double ratio) {
        int imageWidth = (int) (getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(getContext(), 10) * 2);
        int imageHeight = (int) (imageWidth / ratio);
        final ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(R.color.very_light_gray_color);
        if (ratio != 0)
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        else {
            // With no known ratio the height wraps the content, and adjustViewBounds keeps the
            // bitmap's proportions.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The listener sets the bitmap itself, because loadImage below is not bound to the view.
        WeakReference<ImageLoadingListener> imageListener = new WeakReference<ImageLoadingListener>(new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure, tries again by binding the same URL to the view with displayImage,
                // using the gray color for the placeholders.
                ImageLoader.getInstance().displayImage(url, imageView,
                        ImageUtils.getOptions(R.color.very_light_gray_color, R.color.very_light_gray_color,
                        R.color.very_light_gray_color));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A bitmap with either side over 2048 px is scaled by one factor so that its
                // longer side becomes 2048. Example: 4096x1024 scales by 0.5 to 2048x512, and
                // 1000x3000 scales by about 0.683 to roughly 683x2048. Smaller bitmaps are shown
                // as loaded.
                int width = 2048;
                int height = 2048;
                if (loadedImage.getHeight() < height && loadedImage.getWidth() >= width) {

                }
                if (loadedImage.getHeight() > height || loadedImage.getWidth() > width) {
                    //图片的原始宽高
                    int originWidth = loadedImage.getWidth();
                    int originHeight = loadedImage.getHeight();
                    float scaleWidth = 1;
                    if (originWidth >= originHeight)
                        scaleWidth = (float) (width) / originWidth;
                    else if (originHeight > originWidth)
                        scaleWidth = (float) height / originHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleWidth);
                    loadedImage = Bitmap.createBitmap(loadedImage, 0, 0, originWidth, originHeight, matrix, true);
                    imageView.setImageBitmap(loadedImage);
                } else
                    imageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // The listener passed here is a strong reference taken from the weak one. The weak
        // reference is what gets stored for release().
        ImageLoader.getInstance().loadImage(url, ImageUtils.getStretchedOptions(), imageListener.get());
        imageListeners.add(imageListener);
        // The view shows a light gray block until a bitmap arrives.
        imageView.setBackgroundColor(getResources().getColor(R.color.very_light_gray_color));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery with this single image URL at position 0.
                Intent intent = new Intent(getContext(), GalleryActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("extra_url", url);
                getContext().startActivity(intent);
            }
        });
        return imageView;
    }

    public ArticleDetailHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public ArticleDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArticleDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null root drops the root's layout attributes, so addView below gives it
        // MATCH_PARENT on both axes.
        View v = LayoutInflater.from(context).inflate(R.layout.article_detail_headerview, null, false);
        avatarView = (RoundImageView) v.findViewById(R.id.alertle_user_ic);
        titleView = (EmojiconTextView) v.findViewById(R.id.title_tv);
        authorView = (EmojiconTextView) v.findViewById(R.id.author_tv);
        timeView = (TextView) v.findViewById(R.id.time_tv);
        attitudeView = (TextView) v.findViewById(R.id.attitude_tv);
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        contentView = v.findViewById(R.id.content_view);
        recommendGroup = v.findViewById(R.id.recommend_group);
        recommendLine = v.findViewById(R.id.recommend_line);
        articleContainer = (LinearLayout) v.findViewById(R.id.article_container);
        relativeContainer = (LinearLayout) v.findViewById(R.id.relative_container);
        attitudeButton = (Button) v.findViewById(R.id.attitude_btn);
        qqzoneButton = (Button) v.findViewById(R.id.qqzone_btn);
        wechatButton = (Button) v.findViewById(R.id.wechat_btn);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A time of 0 leaves the time view as it is. The title is always replaced.
     */
    public void setTittleAndTime(String title, long time) {
        titleView.setText(title);
        if (time != 0)
            timeView.setText(TimeUtils.getUpdateTimeStringAddTime(time) + "x");
    }

    /**
     * The list must be non-null. An empty list hides the recommendation section and its divider. A
     * non-empty list replaces all previous items.
     */
    public void setRelatedArticle(List<ArcitleRelated> relatedList) {
        if (relatedList.size() > 0) {
            recommendGroup.setVisibility(VISIBLE);
            recommendLine.setVisibility(VISIBLE);
            relativeContainer.removeAllViews();
            for (final ArcitleRelated related : relatedList) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.item_relative_article, null, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                v.setLayoutParams(params);
                EmojiconTextView titleView = (EmojiconTextView) v.findViewById(R.id.title_tv);
                ImageView imageView = (ImageView) v.findViewById(R.id.title_image);
                View group = v.findViewById(R.id.item_group);
                ImageLoader.getInstance().displayImage(related.getAttach(), imageView,
                        ImageUtils.getOptions(R.drawable.pic_article_tj, R.drawable.pic_article_tj,
                        R.drawable.pic_article_tj));
                group.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs an analytics event, then opens the detail screen with a
                        // QuestionArticle that carries only the related item's id and title.
                        AnalyticsUtil.tdEvent(getContext(), "文章", "查看推荐阅读的次数");
                        Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                        QuestionArticle article = new QuestionArticle();
                        article.setQuestion_id(related.getId());
                        article.setQuestion_content(related.getTitle());
                        intent.putExtra("extra_question", article);
                        getContext().startActivity(intent);
                    }
                });
                titleView.setText(related.getTitle());
                relativeContainer.addView(v);
            }
        }else {
            recommendGroup.setVisibility(GONE);
            recommendLine.setVisibility(GONE);
        }
    }

    /**
     * Cancels pending display tasks on the tracked image views, clears the listener references and
     * empties all three lists. The article and the visible views stay, so setArticle can fill the
     * header again afterwards.
     */
    public void release() {
        for (TextView textView : textViews) {
        }
        textViews.clear();
        for (ImageView imageView : imageViews) {
            if (imageView != null)
                ImageLoader.getInstance().cancelDisplayTask(imageView);
        }
        imageViews.clear();
        for (WeakReference<ImageLoadingListener> imageListener : imageListeners) {
            if (imageListener != null)
                imageListener.clear();
        }
        imageListeners.clear();
    }

    //    这方法流进制转为字符串。
    public String convertStreamToString(InputStream is){

        //        创建了一个BufferedReader对象。
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        //        创建一个StringBuilder对象， 这是可变的字符串对象，就像一个容器。
        StringBuilder sb = new StringBuilder();

        // Reads line by line and adds \n after each line, so non-empty output always ends with a
        // newline and CRLF line breaks become \n. On an IOException the text read so far is
        // returned.
        try {

            String line = null;

            while ((line = reader.readLine()) != null) {

                sb.append(line + "\n");

            }

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            try {

                // The caller's stream is closed in every case, including after a read error.
                is.close();

            } catch (IOException e) {

                e.printStackTrace();

            }

        }

        return sb.toString();

    }
}
