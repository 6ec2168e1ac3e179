/*
 * Binds each answer of a question to a row view with avatar, author details, answer text, first
 * image, comments and an agree button, and handles taps on those rows. getView fills a ViewHolder
 * once per new row, stores it as the row's tag, and points the instance field holder at the row
 * currently being bound. The private style helpers read that field, so they only work when called
 * from inside getView for that row. Agreeing updates the answer at once, calls the vote API, then
 * keeps the server's numbers or restores the old ones. Deleting asks for confirmation, calls the
 * API, drops the answer from the shared list and posts an event.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Attach;
import com.brasavia.xuejiebang.model.QuestionAnswerCommentsInfo;
import com.brasavia.xuejiebang.model.QuestionAnswerInfo;
import com.brasavia.xuejiebang.model.Vote;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.GalleryActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.IconVipView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.QuestionCommentsView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuestionDetailListAdapter extends BaseAdapter {

    public static final String EMPTY = "";
    public static final String agreeViewPositionTag = "TAG_AGREE_VIEW_POSITION";
    public static final String agreeCountPositionTag = "TAG_AGREE_COUNT_POSITION";
    /**
     * Deletion is refused only while this is greater than zero, so the default of -1 and zero both
     * allow it.
     */
    int lock = -1;
    /**
     * Replaced on every getView call; the style helpers below act on whichever row this points to.
     */
    private ViewHolder holder = null;
    /**
     * The constructor keeps the caller's list itself, so removing a deleted answer here also
     * changes that list.
     */
    List<QuestionAnswerInfo> answers = new ArrayList<>();
    private LayoutInflater inflater = null;
    private int mode = 0;
    Context context = null;
    private NewQuestionDetailActivity activity = null;
    private String questionTitle = null;
    private NewCommentInputView commentInputView;
    ProgressDialogUtil progressDialog;
    private Resources resources;
    private int uid;

    public void setLock(int i) {
        lock = i;
    }

    static class ViewHolder {
        EmojiconTextView answerText;
        RoundImageView userIcon;
        TextView updateTime;
        EmojiconTextView userName;
        TextView schoolMajor;
        View agreeLayout;
        View commentLayout;
        TextView agreeCount;
        TextView commentCount;
        ImageView agreeIcon;
        ImageView commentIcon;
        QuestionCommentsView commentsView;
        View container;
        TextView answerTypeText;
        IconVipView levelView;
        View userImageGroup;
        ImageView bestIcon;
        ImageView inviteIcon;
        ImageView answerImage;
        /**
         * One listener per inflated row; it reads the answer from the tapped view's tag, so a
         * recycled row can reuse it for new data.
         */
        private View.OnClickListener clickListener;

    }


    public interface OnQuestionDetailClickListener {
        void onCommentItemClickLisenter(QuestionAnswerInfo info, int position);

        void onVisitUser(String uid);
    }

    public QuestionDetailListAdapter(NewQuestionDetailActivity activity, Context context, List<QuestionAnswerInfo> answerList, int mode, NewCommentInputView commentInputView) {
        this.context = context;
        this.mode = mode;
        this.answers = answerList;
        inflater = LayoutInflater.from(context);
        this.commentInputView = commentInputView;
        progressDialog = new ProgressDialogUtil(context);
        this.activity = activity;
        resources = context.getResources();
        uid = UserUtil.getUid(context);
    }

    public void setmQuestionTitleStr(String mQuestionTitleStr) {
        this.questionTitle = mQuestionTitleStr;
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public QuestionAnswerInfo getItem(int position) {
        return this.answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids of later rows shift by one after an answer is
        // deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final QuestionAnswerInfo info = answers.get(position);
        // This fresh holder is kept only for a newly inflated row; for a recycled row the field is
        // replaced by the holder stored on that row.
        holder = new ViewHolder();
        if (convertView == null) {
            try {
                // The row is inflated without a parent, so the list view sizes it when the row is
                // attached.
                convertView = inflater.inflate(R.layout.item_question_detail_list, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.answerText = (EmojiconTextView) convertView.findViewById(R.id.answer);
            holder.updateTime = (TextView) convertView.findViewById(R.id.update_time);
            holder.userName = (EmojiconTextView) convertView.findViewById(R.id.answer_user_name);
            holder.schoolMajor = (TextView) convertView.findViewById(R.id.school_major);
            holder.userIcon = (RoundImageView) convertView.findViewById(R.id.user_icon);
            holder.agreeLayout = convertView.findViewById(R.id.agree_layout);
            holder.commentLayout = convertView.findViewById(R.id.comment_layout);
            holder.agreeCount = (TextView) convertView.findViewById(R.id.agree_count);
            holder.agreeIcon = (ImageView) convertView.findViewById(R.id.agree_icon);
            holder.commentIcon = (ImageView) convertView.findViewById(R.id.comment_icon);
            holder.levelView = (IconVipView) convertView.findViewById(R.id.level_iv);
            holder.commentsView = (QuestionCommentsView) convertView.findViewById(R.id.question_comments_view);
            holder.container = convertView.findViewById(R.id.container);
            holder.commentCount = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.answerTypeText = (TextView) convertView.findViewById(R.id.answer_type_tv);
            holder.userImageGroup = convertView.findViewById(R.id.user_image_group);
            holder.bestIcon = (ImageView) convertView.findViewById(R.id.best_iv);
            holder.inviteIcon = (ImageView) convertView.findViewById(R.id.invit_iv);
            holder.answerImage = (ImageView) convertView.findViewById(R.id.answer_iv);
            // A final local copy lets the anonymous listener keep this row's holder even after the
            // field moves on to another row.
            final ViewHolder holder = this.holder;
            holder.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the agree layout and the avatar carry the row's answer as their tag,
                    // set on each bind below.
                    final QuestionAnswerInfo tag = (QuestionAnswerInfo) v.getTag();

                    switch (v.getId()) {
                        case R.id.user_icon:
                            ProfileTimelineActivity.startActivity(context, tag.getUid(), "");
                            break;
                        case R.id.agree_layout:
                            // The context must be a BaseActivity here, because a guest gets the
                            // login dialog shown through that cast.
                            if (!UserUtil.isLogin(context)) {
                                ((BaseActivity)context).showNormalDialog(10001);
                                return;
                            }
                            // A request is only sent when has_vote is 0, so vote is always -1
                            // there and the API receives -1 * -1 = 1.
                            int vote = tag.getHas_vote() ==0 ? -1:tag.getHas_vote();

                            final int agree = tag.getAgree_count();
                            final int hasVote = tag.getHas_vote();
                            // Any nonzero has_vote, including a negative one, falls to the toast
                            // in the else branch instead of voting again.
                            if(hasVote ==0) {

                                UIUtils.voteAnimator(holder.agreeIcon);


                                // The optimistic update is applied before the request: with 7
                                // agrees the row shows 8 and the green icon at once.
                                tag.setHas_vote(1);
                                tag.setAgree_count(agree + 1);

                                notifyDataSetChanged();


                                QuestionRetrofitUtil.voteAnswer(context, tag.getAnswer_id(), vote * -1, new NetCallback(context, R.id.qd_message_view) {
                                    @Override
                                    public void onSuccess(Object result, Response response) {
                                        handleVoteResult((NetWorkResult<Vote>) result, response);
                                    }


                                    @Override
                                    public void onFailure(RetrofitError error) {

                                        // Restores the values captured before the tap, so a failed
                                        // request returns the row to, say, 7 agrees and the grey
                                        // icon.
                                        tag.setHas_vote(hasVote);
                                        tag.setAgree_count(agree);

                                        notifyDataSetChanged();

                                    }

                                    // Replaces the local guess with the server's vote type and
                                    // count, which may differ if others voted in between.
                                    public void handleVoteResult(NetWorkResult<Vote> result, Response response) {

                                        Vote vote = result.getData();

                                        tag.setHas_vote(vote.getType());

                                        tag.setAgree_count(vote.getCount());

                                        notifyDataSetChanged();

                                    }
                                });
                            }else {
                                UIUtils.showSuperToast(context, context.getString(R.string.has_vote_mes), R.id.qd_message_view, SuperCardToast.ToastBackground.TOAST_ORANGE);
                            }

                            break;

                        case R.id.del_tv:
                            //删除这条回答
                            if(lock > 0){
                                UIUtils.showSuperToast(context,"该条问题已被锁，无法进行更多操作！", SuperCardToast.ToastBackground.TOAST_ORANGE);
                                return;
                            }
                            new AlertDialog.Builder(context).setTitle("是否删除这条回答?")
                                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressDialog.show(context.getString(R.string.progress_deleting_answer));
                                            QuestionRetrofitUtil.deleteQuestionAnswer(context, tag.getAnswer_id(), new NetCallback(context, R.id.qd_message_view) {
                                                @Override
                                                public void onSuccess(Object result, Response response) {
                                                    handleDeleteResult((NetWorkResult<String>) result, response);

                                                }

                                                @Override
                                                public void onFailure(RetrofitError error) {
                                                    progressDialog.hide();
                                                }

                                                public void handleDeleteResult(NetWorkResult<String> result, Response response) {
                                                    Toast.makeText(context, context.getString(R.string.show_delete_success), Toast.LENGTH_SHORT).show();
                                                    // The answer is removed by object identity, so the
                                                    // right row goes even if positions changed while the
                                                    // request ran.
                                                    answers.remove(tag);
                                                    notifyDataSetChanged();
                                                    progressDialog.hide();
                                                    // The event carries the question id so other parts
                                                    // of the app subscribed on the default EventBus can
                                                    // react to the deletion.
                                                    IntEvent event = new IntEvent(1018);
                                                    event.setId(tag.getQuestion_id());
                                                    EventBus.getDefault().post(event);
                                                }
                                            });
                                        }
                                    })
                                    .setNegativeButton(R.string.btn_cancel, null)
                                    .create().show();
                            break;
                    }
                }
            };
            // The holder, including its listener, is stored on the view so a recycled row skips
            // all the findViewById lookups.
            convertView.setTag(holder);
        } else {
            // Assigns the field, so the style helpers below work on this recycled row's views.
            holder = (ViewHolder) convertView.getTag();
        }

        /***
         *
         *  控制等级显示或隐藏
         *
         */

        if(info.getIs_senior() > 0){
            holder.levelView.setVipIconLevel(info.getUser_level());
            holder.levelView.setVisibility(View.VISIBLE);
        }else {
            holder.levelView.setVisibility(View.GONE);
        }

        // Only a positive has_vote shows the green icon and text; 0 or a negative value shows the
        // grey state.
        if(info.getHas_vote() > 0){
            holder.agreeIcon.setImageResource(R.drawable.btn_zan_click);
            holder.agreeCount.setTextColor(context.getResources().getColor(R.color.dark_green_color));
        }else {
            holder.agreeIcon.setImageResource(R.drawable.btn_zan);
            holder.agreeCount.setTextColor(context.getResources().getColor(R.color.middle_gray_color));
        }
        holder.agreeLayout.setTag(info);
        // this.holder and the local holder are the same object here, so the row's own listener is
        // reattached.
        holder.agreeLayout.setOnClickListener(this.holder.clickListener);
        holder.userIcon.setTag(info);
        // The placeholder is set first so a recycled row shows it rather than the previous
        // answer's avatar while the new one loads.
        holder.userIcon.setImageResource(R.drawable.place_holder_senior);
        holder.userIcon.setOnClickListener(this.holder.clickListener);
        holder.agreeLayout.setVisibility(View.VISIBLE);
        // Both counts go through formatAgreeCount, so a zero count shows its label text instead of
        // a number.
        holder.agreeCount.setText(formatAgreeCount(info.getAgree_count(), "赞"));
        holder.commentCount.setText(formatAgreeCount(info.getComment_count(), context.getString(R.string.comment)));
        holder.answerText.setText(info.getAnswer_content());
        holder.updateTime.setText(TimeUtils.getUpdateTimeStringAddTime(info.getAdd_time()));
        holder.userName.setText(info.getUser_name());
        holder.schoolMajor.setText(info.getEducation());
        ImageLoader.getInstance().displayImage(info.getAvatar_file(), holder.userIcon, ImageUtils.getAvatarImageOptions(true));
        List<QuestionAnswerCommentsInfo> comments = answers.get(position).getComments();
        holder.commentsView.setData(comments);
        // The comments view is hidden for an answer with an empty comment list, so an empty box
        // isn't shown.
        if(comments.size()>0){
            holder.commentsView.setVisibility(View.VISIBLE);
        }else {
            holder.commentsView.setVisibility(View.GONE);
        }


        // Only the exact values 0 and 1 are matched; any other combination, such as is_best 2,
        // gets the default style.
        if(info.getIs_best() == 1 && info.getIs_invite() == 0){

            setBestStyle();
        }else
        if(info.getIs_best() == 0 && info.getIs_invite() == 1){
            setInviteStyle();
        }else
        if(info.getIs_best() == 1 && info.getIs_invite() == 1){
            setBestInviteStyle();
        }else {
            setDefaultStyle();
        }


        final List<Attach> attaches = info.getAttaches();
        // Only the first attachment is shown, and the same thumbnail URL is what the gallery
        // opens.
        if(attaches != null && attaches.size() >= 1){
            holder.answerImage.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(attaches.get(0).getThumbnail(), holder.answerImage, ImageUtils.getOptions());
            // A new listener is made on every bind so it captures this answer's attachment list
            // rather than one from an earlier bind.
            holder.answerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryActivity.startActivity(v.getContext(), attaches.get(0).getThumbnail());
                }
            });
        }else {
            holder.answerImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * An invite-only answer gets the larger 40 dp avatar inside a 45 dp group and shows the invite
     * icon in the inviteIcon slot.
     */
    private void setInviteStyle() {
        setAvatarSize(40,40);
        setImageGroupSize(45,45);
        holder.inviteIcon.setVisibility(View.VISIBLE);
        holder.inviteIcon.setImageResource(R.drawable.ic_yao_answer);
        holder.bestIcon.setVisibility(View.GONE);

    }

    /**
     * The cast requires the avatar's parent to be a RelativeLayout; sizes are given in dp and
     * converted to pixels.
     */
    private void setAvatarSize(int w, int h) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.userIcon.getLayoutParams();
        params.width = (int) UIUtils.dp2px(context, w);
        params.height = (int) UIUtils.dp2px(context, h);
        holder.userIcon.setLayoutParams(params);
    }

    /**
     * Resizes the group around the avatar so the badge icons have room beside the larger avatar.
     */
    private void setImageGroupSize(int w, int h) {
        ViewGroup.LayoutParams params = holder.userImageGroup.getLayoutParams();
        params.width = (int) UIUtils.dp2px(context, w);
        params.height = (int) UIUtils.dp2px(context, h);
        holder.userImageGroup.setLayoutParams(params);
    }

    /**
     * A best-only answer reuses the inviteIcon slot to show the flower, leaving bestIcon hidden.
     */
    private void setBestStyle(){
        setAvatarSize(40,40);
        setImageGroupSize(45,45);
        holder.inviteIcon.setVisibility(View.VISIBLE);
        holder.inviteIcon.setImageResource(R.drawable.ic_flower);
        holder.bestIcon.setVisibility(View.GONE);
    }

    /**
     * With both flags set, the invite icon takes the inviteIcon slot and the flower moves to
     * bestIcon, so both are shown at once.
     */
    private void setBestInviteStyle() {
        setAvatarSize(40,40);
        setImageGroupSize(45,45);
        holder.inviteIcon.setVisibility(View.VISIBLE);
        holder.inviteIcon.setImageResource(R.drawable.ic_yao_answer);
        holder.bestIcon.setVisibility(View.VISIBLE);
        holder.bestIcon.setImageResource(R.drawable.ic_flower);
    }

    /**
     * Both icons are hidden and the sizes reset to 30 dp, which undoes a larger style left on a
     * recycled row.
     */
    private void setDefaultStyle() {
        setAvatarSize(30,30);
        setImageGroupSize(30,30);
        holder.bestIcon.setVisibility(View.GONE);
        holder.inviteIcon.setVisibility(View.GONE);
    }

    /**
     * A count of 0 returns the label unchanged, so 0 agrees shows "赞". A count of 42 returns "42",
     * and 150 returns "99+". A negative count such as -3 is below 100 and returns "-3".
     */
    private String formatAgreeCount(int agreeCount, String message) {
        if (agreeCount != 0) {
            message = "";
            if (agreeCount < 100) {
                message = message + agreeCount;
            } else {
                message = message + "99+";
            }
        }
        return message;
    }
}
