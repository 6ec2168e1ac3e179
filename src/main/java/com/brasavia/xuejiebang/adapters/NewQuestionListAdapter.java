/*
 * Binds a list of QuestionArticle entries to three row layouts: question, article and vote, chosen
 * per row from the item's type string. getItemViewType picks the layout, and getView either
 * inflates it and fills a ViewHolder or reuses a recycled row through its tag, then rebinds text,
 * icons and click handlers. Tapping a row opens a detail screen chosen by type, clears the unread
 * flag and then calls the optional OnQuestionItemClickListener. Vote rows count a vote locally
 * first, then send it through QuestionRetrofitUtil and undo the local change if the request fails.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.umeng.analytics.MobclickAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.AnswerLite;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.model.QuestionVoteOptions;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.ui.AnswerQuestionEditActivity;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.ui.NewXuejieListActivity;
import com.brasavia.xuejiebang.ui.QuestionVoteDetailActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AnswerAvatarDisplayView;
import com.brasavia.xuejiebang.widgets.QuickVoteView;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewQuestionListAdapter extends BaseAdapter{

    private static final int ITEM_TYPE_QUESTION = 0;
    private static final int ITEM_TYPE_ARTICLE = 1;
    private static final int ITEM_TYPE_VOTE = 2;
    private static final int ITEM_TYPE_OTHER = 3;

    /**
     * Holds -1 and is not read or changed by any method of this adapter.
     */
    private int lastClickedPosition = -1;
    Context context;
    /**
     * The adapter keeps this list rather than a copy, so callers that change it must call
     * notifyDataSetChanged before the ListView asks for counts or rows again.
     */
    private List<QuestionArticle> questions;
    /**
     * Derived in the constructor as screen width in pixels minus twice middle_padding, minus
     * little_padding, minus small_padding, minus 32dp. For example, 1080 px wide with paddings of
     * 30, 10 and 20 px and 32dp = 96 px gives 1080 - 60 - 10 - 20 - 96 = 894 px.
     */
    private float itemContentWidth;
    /**
     * Read once at construction, so a login change after that is not reflected in the vote-row
     * check that compares the question's uid against this value.
     */
    private int currentUid;
    private MessageCenter messageCenter;
    OnQuestionItemClickListener itemClickListener;

    /**
     * Called after a row tap has started its detail activity and cleared the unread flag, letting
     * the host react to the tap.
     */
    public interface OnQuestionItemClickListener {
        public void onItemClick();
    }

    public NewQuestionListAdapter(Context context, List<QuestionArticle> questions) {
        this.context = context;
        this.questions = questions;
        itemContentWidth = context.getResources().getDisplayMetrics().widthPixels -
                context.getResources().getDimension(R.dimen.middle_padding) * 2
                - (context.getResources().getDimension(R.dimen.little_padding ))
                - (context.getResources().getDimension(R.dimen.small_padding)) - UIUtils.dp2px(context,32);
        // Cached for the vote rows, which allow voting only when the question was not posted by
        // this user.
        currentUid = UserUtil.getUid(context);
        messageCenter = MessageCenter.getInstance();
    }
    public void setOnQuestionItemClickListener(OnQuestionItemClickListener onQuestionItemClickListener){
        this.itemClickListener = onQuestionItemClickListener;

    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public QuestionArticle getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final QuestionArticle question = getItem(position);
        ViewHolder holder;
        // A non-null convertView is always of the same view type, because getItemViewType and
        // getViewTypeCount tell the ListView to recycle rows per type; the holder cast below
        // relies on that.
        if (convertView == null) {
            holder = new ViewHolder();
            // get new convertView
            if(getItemViewType(position) == ITEM_TYPE_QUESTION) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_question_list, null, false);
                holder.followTv = (TextView) convertView.findViewById(R.id.follow_tv);
                holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
                holder.contentTv = (EmojiconTextView) convertView.findViewById(R.id.content_tv);
                holder.flagIv = (ImageView) convertView.findViewById(R.id.flag_iv);
                holder.replyTv = (TextView) convertView.findViewById(R.id.reply_tv);
                holder.redDotIv = (ImageView) convertView.findViewById(R.id.reddot);
                holder.avatarDisplayView = (AnswerAvatarDisplayView) convertView.findViewById(R.id.avatar_display_view);
                holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.container);


                // Built for question rows and stored in the holder, but not attached to any view
                // here; row taps are handled by the listener set on containerLayout further down.
                holder.clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionArticle question = (QuestionArticle) v.getTag();
                        Intent intent = null;
                        switch (v.getId()) {
                            case R.id.container:
                                if(question.getType().equals("question")) {
                                    intent = new Intent(context, NewQuestionDetailActivity.class);
                                } else {
                                    intent = new Intent(context, ArticleDetailActivity.class);
                                }
                                intent.putExtra("extra_question", question);
                                context.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                };
            } else if(getItemViewType(position) == ITEM_TYPE_ARTICLE) {
                // Article rows fill only contentTv, flagIv, containerLayout and redDotIv, so the
                // article bind branch must not touch the holder's other fields, which stay null.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_article_list, null, false);
                holder.contentTv = (EmojiconTextView) convertView.findViewById(R.id.content_tv);
                holder.flagIv = (ImageView) convertView.findViewById(R.id.flag_iv);

                holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.container);
                holder.redDotIv = (ImageView) convertView.findViewById(R.id.reddot);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_vote_list, null, false);
                holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.container);
                holder.followTv = (TextView) convertView.findViewById(R.id.follow_tv);
                holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
                holder.contentTv = (EmojiconTextView) convertView.findViewById(R.id.content_tv);
                holder.flagIv = (ImageView) convertView.findViewById(R.id.flag_iv);
                holder.replyTv = (TextView) convertView.findViewById(R.id.reply_tv);
                holder.redDotIv = (ImageView) convertView.findViewById(R.id.reddot);
                holder.avatarDisplayView = (AnswerAvatarDisplayView) convertView.findViewById(R.id.avatar_display_view);
                // The vote widget is created in code and added to the inflated ll_vote_layout
                // container, once per new row; recycled rows reuse it through the holder.
                holder.voteView = new QuickVoteView(context);
                ((ViewGroup) convertView.findViewById(R.id.ll_vote_layout)).addView(holder.voteView);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if(getItemViewType(position) == ITEM_TYPE_QUESTION) {    // question
            holder.contentTv.setText(question.getQuestion_content());

            // Shows the view count followed by the welcome string, for example 42 becomes "42 "
            // plus that string.
            holder.followTv.setText(question.getView_count() + " " + context.getString(R.string.welcome));
            holder.timeTv.setText("" + TimeUtils.getUpdateTimeStringAddTime(question.getAdd_time()));
            List<AnswerLite> answers = question.getAnswers();
            // With at least one answer the avatar strip replaces the reply button; an empty list
            // shows the reply button instead. getAnswers must not return null here.
            if(answers.size() > 0) {
                holder.avatarDisplayView.setVisibility(View.VISIBLE);
                holder.avatarDisplayView.setData(answers, question.getAnswer_count());
                holder.replyTv.setVisibility(View.GONE);
            } else {
                holder.avatarDisplayView.setVisibility(View.GONE);
                holder.replyTv.setVisibility(View.VISIBLE);
            }
            // An invite flag of 1 takes precedence over the answered flag when choosing the icon.
            if(question.getHas_invited() == 1) {
                holder.flagIv.setImageResource(R.drawable.ic_yao);
            } else {
                holder.flagIv.setImageResource(question.getHas_answered() == 1 ? R.drawable.ic_da : R.drawable.ic_wen);

            }

            // The tap target depends on the login state and on ownership. The asker goes to the
            // question detail screen with extra_open_invent set to true, another user goes to the
            // answer editor, and a logged-out user gets dialog 10001. That dialog call requires
            // the context to be a BaseActivity.
            holder.replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UserUtil.isLogin(context)) {
                        if (question.getIs_my_question() == 1) {
                            Intent intent = new Intent(context, NewQuestionDetailActivity.class);
                            intent.putExtra("extra_question", question);
                            intent.putExtra("extra_open_invent", true);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, AnswerQuestionEditActivity.class);
                            intent.putExtra("extra_question", question);
                            context.startActivity(intent);
                        }
                    } else {
                        ((BaseActivity)context).showNormalDialog(10001);
                    }
                }
            });

            // Uses the same is_my_question test as the tap handler, so the label and the action
            // always match.
            holder.replyTv.setText(question.getIs_my_question() == 1 ? R.string.invent_reply_question : R.string.i_reply);

            holder.avatarDisplayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NewXuejieListActivity.class);
                    intent.putExtra("question_id", question.getQuestion_id());
                    context.startActivity(intent);
                }
            });
        } else if(getItemViewType(position) == ITEM_TYPE_ARTICLE) {
            holder.contentTv.setText(question.getQuestion_content());
            holder.flagIv.setImageResource(R.drawable.ic_wenz);
        } else {
            holder.contentTv.setText(question.getQuestion_content());
            final List<QuestionVoteOptions> voteOptions = question.getVote_options();
            int currentVoteOptionId = -1;
            // Finds the index of the last option whose has_vote is 1, or -1 if none. For flags [0,
            // 1, 0] the result is 1.
            for(int i = 0; i < voteOptions.size(); i++) {
                if(voteOptions.get(i).getHas_vote() == 1) {
                    currentVoteOptionId = i;
                }
            }
            // A user who has not voted on someone else's question gets status (false, -1). The
            // author, or anyone who has voted, gets (true, index), for example (true, 1) for the
            // flags above, or (true, -1) for the author before voting.
            if(!(currentVoteOptionId >= 0) && question.getUid() != currentUid) {
                holder.voteView.setItemStatus(false, -1);
            } else {
                holder.voteView.setItemStatus(true, currentVoteOptionId);
            }
            holder.voteView.setData(voteOptions);
            final ViewHolder voteHolder = holder;
            // The position parameter of onVote is the index of the tapped option and hides the row
            // position of getView inside this listener.
            holder.voteView.setOnVoteListener(new QuickVoteView.OnVoteListener() {
                @Override
                public boolean onVote(final int position) {
                    // Updates the model and redraws before the request, so the count changes at
                    // once. The same options object is changed in place, so the new count stays
                    // after later rebinds unless onFailure undoes it.
                    if (UserUtil.isLogin(context)) {
                        QuestionVoteOptions options = voteOptions.get(position);
                        options.setVote_count(options.getVote_count() + 1);
                        options.setHas_vote(1);
                        voteHolder.voteView.setData(voteOptions);
                        // R.id.search_titlebar_card_container is passed to NetCallback along with
                        // the context; its use is defined inside NetCallback.
                        QuestionRetrofitUtil.addVoteToQuestionVoteOption(context, options.getId(), new NetCallback<Object>(context, R.id.search_titlebar_card_container) {
                            @Override
                            public void onSuccess(Object t, Response response) {
                                handleVoteResult((NetWorkResult<Object>) t, response);
                            }

                            @Override
                            public void onFailure(RetrofitError error) {
                                // roll back the optimistic vote
                                QuestionVoteOptions options = voteOptions.get(position);
                                options.setVote_count(options.getVote_count() - 1);
                                options.setHas_vote(0);
                                voteHolder.voteView.setData(voteOptions);
                                voteHolder.voteView.setItemStatus(false, -1);
                            }

                            public void handleVoteResult(NetWorkResult<Object> t, Response response) {

                            }
                        });
                        // Returns true when the vote was applied locally and sent, and false when
                        // the user is not logged in and only dialog 10001 was shown.
                        return true;
                    } else {
                        ((BaseActivity) context).showNormalDialog(10001);
                    }
                    return false;
                }
            });
            holder.flagIv.setImageResource(R.drawable.ic_tou);

            holder.contentTv.setText(question.getQuestion_content());

            holder.followTv.setText(question.getView_count() + " " + context.getString(R.string.welcome));
            holder.timeTv.setText("" + TimeUtils.getUpdateTimeStringAddTime(question.getAdd_time()));
            List<AnswerLite> answers = question.getAnswers();
            // Unlike question rows, vote rows have no reply button to show in place of the
            // avatars, so an empty answer list only hides the strip.
            if(answers.size() > 0) {
                holder.avatarDisplayView.setVisibility(View.VISIBLE);
                holder.avatarDisplayView.setData(answers, question.getAnswer_count());
            } else {
                holder.avatarDisplayView.setVisibility(View.GONE);
            }

            holder.avatarDisplayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NewXuejieListActivity.class);
                    intent.putExtra("question_id", question.getQuestion_id());
                    context.startActivity(intent);
                }
            });

        }

        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift when
        // the flag is cleared.
        holder.redDotIv.setVisibility(question.getIs_unread() == 1 ? View.VISIBLE : View.INVISIBLE);

        // Container taps route by type: "question" opens the question detail, "article" opens the
        // article detail, and any other type opens the vote detail. Both non-question paths log
        // senior_qa_article or student_qa_article depending on UserUtil.isSenior.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                if(question.getType().equals("question")) {
                    intent = new Intent(context, NewQuestionDetailActivity.class);
                } else {
                    if(question.getType().equals("article")) {
                        intent = new Intent(context, ArticleDetailActivity.class);
                        if(UserUtil.isSenior(context)) {
                            MobclickAgent.onEvent(context, "senior_qa_article");
                        } else {
                            MobclickAgent.onEvent(context, "student_qa_article");
                        }
                    } else {
                        intent = new Intent(context, QuestionVoteDetailActivity.class);
                        if(UserUtil.isSenior(context)) {
                            MobclickAgent.onEvent(context, "senior_qa_article");
                        } else {
                            MobclickAgent.onEvent(context, "student_qa_article");
                        }
                    }
                }

                // The question is put in the intent under the same key used by the other row
                // listeners, so every detail screen reads it from "extra_question".
                intent.putExtra("extra_question", question);
                context.startActivity(intent);
                // Clearing the flag on the shared model and refreshing hides the red dot, and the
                // change stays when the row is recycled and rebound.
                if(question.getIs_unread() == 1) {
                    question.setIs_unread(0);
                    notifyDataSetChanged();
                }

                if(itemClickListener != null) {
                    itemClickListener.onItemClick();
                }
            }
        });
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        String type = questions.get(position).getType();
        return type.equals("question") ? ITEM_TYPE_QUESTION : (type.equals("article") ? ITEM_TYPE_ARTICLE : ITEM_TYPE_VOTE);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return; a smaller count
        // breaks recycling per type.
        return 3;
    }

    /**
     * Caches the child views looked up once when a row is inflated. Which fields are set depends
     * on the layout, so each bind branch reads only its own layout's fields.
     */
    static class ViewHolder {
        public TextView followTv;
        public TextView timeTv;
        public EmojiconTextView contentTv;
        public ImageView flagIv;
        private TextView replyTv;
        private AnswerAvatarDisplayView avatarDisplayView;
        private View.OnClickListener clickListener;
        private ImageView redDotIv;
        private RelativeLayout containerLayout;
        QuickVoteView voteView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
