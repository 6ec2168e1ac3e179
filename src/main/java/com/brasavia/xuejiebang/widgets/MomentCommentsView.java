/*
 * Renders up to three comment previews under a post, plus a "more comments" link when the post has
 * more comments than that. initViews inflates the layout once and collects the three preview
 * TextViews in order. Both binding methods walk that list, filling slot i with comment i and
 * hiding unused slots. bindComments takes a TimeLinePost and opens the group detail screen only
 * for a logged-in user, while setMomentComments takes a Moment and opens its detail screen
 * directly. When comments exist, each call rewrites every slot's visibility and the link's
 * visibility, so a view bound again for another post keeps nothing from the previous binding.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.model.MomentComment;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.GroupMomentDetailActivity;
import com.brasavia.xuejiebang.ui.MomentDetailActivity;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态评论view
 */
public class MomentCommentsView extends FrameLayout {

    private TextView firstCommentView, secondCommentView, thirdCommentView, moreCommentsView;

    /**
     * Preview slots in display order. Its size of three sets how many comments either binder shows
     * and, in setMomentComments, the threshold for the more link.
     */
    private List<TextView> commentViews = new ArrayList<>();

    public MomentCommentsView(Context context) {
        super(context);
        initViews(context);
    }

    public MomentCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MomentCommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaching to this FrameLayout lets the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_moment_comments, this, true);
        firstCommentView = (TextView) findViewById(R.id.tv0);
        secondCommentView = (TextView) findViewById(R.id.tv1);
        thirdCommentView = (TextView) findViewById(R.id.tv2);
        moreCommentsView = (TextView) findViewById(R.id.more_tv);

        commentViews.add(firstCommentView);
        commentViews.add(secondCommentView);
        commentViews.add(thirdCommentView);
    }

    /**
     * [comments数据绑定列表]
     *
     * @param context 打开详情页所用的上下文
     * @param timeLinePost 消息对象
     */
    public void bindComments(final Context context, final TimeLinePost timeLinePost) {
        List<Comment> comments = timeLinePost.getComments();
        // With no comments the whole widget is hidden, and neither the link nor the slots are
        // touched.
        if (comments == null || comments.size() == 0) {
            setVisibility(GONE);
        } else {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }

            int commentCount = timeLinePost.getComment_count();
            // Uses the post's total count, not the list size: a post with comment_count 5 but
            // three loaded comments shows the link and fills all three slots.
            if (commentCount > 3) {
                moreCommentsView.setVisibility(VISIBLE);
                // The resource text holds a {0} placeholder that is replaced by the count, e.g. a
                // count of 12 puts "12" into the message.
                moreCommentsView.setText(getContext().getString(R.string.more_comment_count).replace("{0}", commentCount + ""));
                moreCommentsView.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Guests get error dialog 10001 from the hosting activity instead of
                        // navigating. The dialog uses getContext, while navigation uses the
                        // context argument.
                        if(UserUtil.isLogin(getContext())){
                            GroupMomentDetailActivity.start(context, timeLinePost.getPost_id());
                        }else{
                            ((BaseActivity)getContext()).showErrorDialog(10001);
                        }
                    }
                });
            } else {
                moreCommentsView.setVisibility(GONE);
            }

            // E.g. two comments: slots 0 and 1 get decorated text built from user, replied-to user
            // and content and are shown, and slot 2 is hidden. Comments past the third are never
            // shown.
            for (int i = 0; i < commentViews.size(); i ++){
                TextView view = commentViews.get(i);
                if(i < comments.size()){
                    Comment comment = comments.get(i);
                    SpanUtil.decorateTextViewToMomentComment(view, comment.getUser(), comment.getAt_user(), comment.getContent());
                    view.setVisibility(VISIBLE);
                }else{
                    view.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 旧版动态(Moment)的评论绑定：最多显示前几条，多于此数时显示“更多评论”进入详情页
     */
    public void setMomentComments(final Context context, final Moment moment) {
        List<MomentComment> comments = moment.getComments();
        if (comments == null || comments.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Shown when comment_count exceeds the three slots, e.g. 4 or more. The text and listener
        // are still set when the link is hidden.
        moreCommentsView.setVisibility(moment.getComment_count() > commentViews.size() ? VISIBLE : GONE);
        moreCommentsView.setText(getContext().getString(R.string.more_comment_count).replace("{0}", moment.getComment_count() + ""));
        moreCommentsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentDetailActivity.startActivity(context, moment);
            }
        });
        for (int i = 0; i < commentViews.size(); i++) {
            TextView view = commentViews.get(i);
            if (i < comments.size()) {
                MomentComment comment = comments.get(i);
                // Unlike bindComments, only the author name and the content are rendered, with no
                // replied-to user.
                SpanUtil.decorateTextView(view, comment.getUser().getUser_name(), comment.getContent());
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }
}
