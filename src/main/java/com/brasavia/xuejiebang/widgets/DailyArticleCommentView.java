/*
 * A single comment row that inflates its own layout and binds an avatar, a text view and a
 * container. setComment fills them from one DailyArticleComment and hides the row when the comment
 * has no text.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.DailyArticleComment;
import com.brasavia.xuejiebang.utils.PicassoUtil;

public class DailyArticleCommentView extends FrameLayout {
    @Bind(R.id.avatar_iv)
    RoundImageView avatarIv;
    @Bind(R.id.comment_tv)
    TextView commentTv;
    @Bind(R.id.comment_container)
    LinearLayout commentContainer;

    public DailyArticleCommentView(Context context) {
        super(context);
        initView();
    }

    public DailyArticleCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DailyArticleCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Inflation must come before ButterKnife.bind, because bind looks the ids up among the
        // children attached here with attachToRoot true.
        LayoutInflater.from(getContext()).inflate(R.layout.view_daily_article_comment, this, true);
        ButterKnife.bind(this);
    }

    public void setComment(DailyArticleComment dailyArticleComment){
        commentTv.setText(dailyArticleComment.getContent());
        // getUser() must not be null here; the placeholder comments that DailyArticleView adds
        // carry an empty User, so this call still works for them.
        PicassoUtil.loadAvatarImage(getContext(), dailyArticleComment.getUser().getAvatar_file(), avatarIv, dailyArticleComment.getUser().getGender());
        // The comment is stored under R.id.tag_data on the container and the avatar, so click
        // listeners can read it back. DailyArticleView's avatar listener uses the avatar's tag to
        // open the commenter's profile.
        commentContainer.setTag(R.id.tag_data, dailyArticleComment);
        avatarIv.setTag(R.id.tag_data, dailyArticleComment);
        if(TextUtils.isEmpty(dailyArticleComment.getContent())){
            // INVISIBLE, not GONE, keeps the row's space, so an empty placeholder comment leaves a
            // blank slot.
            this.setVisibility(INVISIBLE);
        }else {
            this.setVisibility(VISIBLE);
        }
    }

    public void setOnAvatarClickListener(OnClickListener onAvatarClickListener){
        avatarIv.setOnClickListener(onAvatarClickListener);
    }
}
