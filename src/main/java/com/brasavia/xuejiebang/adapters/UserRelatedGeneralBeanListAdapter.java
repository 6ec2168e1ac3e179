/*
 * Lists items tied to the user, such as followed, voted or browsed entries, and uses one shared
 * flag to choose both the count label and where a tap leads. getView fills each row's count with a
 * suffix chosen by flag and the senior check, plus a time string, the content and an answered
 * icon. Tapping the content opens the question detail screen or the answer detail screen. The
 * click listener reads flag only when the tap happens, so calling setmFlag changes how rows
 * already on screen behave, while their labels change only when getView runs again.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.model.UserRelatedGeneralBean;
import com.brasavia.xuejiebang.ui.AnswerDetailActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UserUtil;

import java.util.List;

public class UserRelatedGeneralBeanListAdapter extends BaseAdapter {

    public static final int TYPE_FOLLOW = 1000;
    public static final int TYPE_VOTE = 1001;
    public static final int TYPE_BROWSE = 1002;
    public static final int TYPE_ANSWER_VOTE = 1003;

    public static final int TYPE_QUESTION_BROWSE = 1005;

    private List<UserRelatedGeneralBean> items = null;
    /**
     * A single field reused by every getView call, so it always points to the holder of the row
     * drawn last.
     */
    private ViewHolder holder = null;

    /**
     * The default 1 matches no TYPE constant, so until setmFlag is called the suffix is empty and
     * taps do nothing.
     */
    int flag = 1;//1000 follow 1001 vote 1002 browse

    public int getmFlag() {
        return flag;
    }

    public void setmFlag(int mFlag) {
        this.flag = mFlag;
    }

    Context context;

    /**
     * 构造器
     *
     * @param applicationContext Context
     * @param items              List
     */
    public UserRelatedGeneralBeanListAdapter(Context applicationContext, List<UserRelatedGeneralBean> items) {
        context = applicationContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UserRelatedGeneralBean getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // This fresh holder is only used when a row is inflated; for a recycled view it is
        // replaced by the one stored in the tag.
        holder = new ViewHolder();
        final UserRelatedGeneralBean item = getItem(i);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_user_related_general_list, null);
            holder.countText = (TextView) view.findViewById(R.id.follow_tv);
            holder.timeText = (TextView) view.findViewById(R.id.time_tv);
            holder.contentText = (EmojiconTextView) view.findViewById(R.id.content_tv);
            holder.flagIcon = (ImageView) view.findViewById(R.id.flag_iv);
            // Made once per inflated row and kept in the holder. It gets the item from the tapped
            // view's tag, not from the position, so it stays correct after the row is recycled.
            holder.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserRelatedGeneralBean tag = (UserRelatedGeneralBean) v.getTag();
                    int id = tag.getId();
                    // Both intents are built on every tap, but only the one matching flag is
                    // started.
                    Intent intent = new Intent(context, NewQuestionDetailActivity.class);
                    Intent intentAnswer = new Intent(context, AnswerDetailActivity.class);
                    switch (flag) {
                        case TYPE_FOLLOW:
                        case TYPE_BROWSE:
                            // The question screen gets a QuestionArticle carrying only the id,
                            // content and add time taken from the item.
                            QuestionArticle article = new QuestionArticle();
                            article.setQuestion_id(id);
                            article.setQuestion_content(tag.getContent());
                            article.setAdd_time(tag.getAdd_time());
                            intent.putExtra("extra_question", article);
                            context.startActivity(intent);
                            break;
                        case TYPE_VOTE:
                        case TYPE_ANSWER_VOTE:
                            // The vote types pass only the id, under "answer_id".
                            intentAnswer.putExtra("answer_id", id);
                            context.startActivity(intentAnswer);
                            break;
                        case TYPE_QUESTION_BROWSE:
                            QuestionArticle article2 = new QuestionArticle();
                            article2.setQuestion_id(id);
                            article2.setQuestion_content(tag.getContent());
                            article2.setAdd_time(tag.getAdd_time());
                            intent.putExtra("extra_question", article2);
                            context.startActivity(intent);
                            break;
                    }
                }
            };
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String tp = "";
        switch (flag) {
            case TYPE_ANSWER_VOTE:
                tp = " 个赞";
                break;
            case TYPE_FOLLOW:
                // Senior users see a follow or like label and other users see an answer label. For
                // example, count 5 with TYPE_ANSWER_VOTE shows "5 个赞".
                tp = UserUtil.isSenior(context) ? " 个关注" : " 个回答";
                break;
            case TYPE_VOTE:
                tp = UserUtil.isSenior(context) ? " 个赞" : " 个回答";
                break;
            case TYPE_BROWSE:
                tp = " 个浏览";
                break;
            case TYPE_QUESTION_BROWSE:
                tp = " 个浏览";
                break;
        }

        holder.countText.setText(item.getCount() + tp);
        holder.timeText.setText("" + TimeUtils.getUpdateTimeStringAddTime(item.getAdd_time()));
        holder.contentText.setText(item.getContent());
        if (item.getIs_answered() == 1) {
            holder.flagIcon.setImageResource(R.drawable.home_answer_icon);
        } else {
            // The icon must be cleared, or a recycled row would keep the answered icon of the item
            // it showed before.
            holder.flagIcon.setImageDrawable(null);
        }

        // The tag is reset on every bind so the shared listener always sees this row's item.
        holder.contentText.setTag(item);

        holder.contentText.setOnClickListener(holder.clickListener);
        return view;
    }

    static class ViewHolder {
        public TextView countText;
        public TextView timeText;
        public EmojiconTextView contentText;
        private ImageView flagIcon;

        private View.OnClickListener clickListener;

        private ViewHolder() {}
    }
}
