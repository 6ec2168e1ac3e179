/*
 * Sends the text in the comment input as a comment on the current answer, then updates the screen
 * locally without reloading. A logged-out user gets a dialog instead. On success it builds a
 * comment record from the stored user data and the server-returned id, and appends it to the
 * activity's comment list. It then refreshes the list, clears the input, scrolls to the new row
 * and updates the count label. Finally it posts a CommentListEvent so other screens can show the
 * new comment count.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.events.CommentListEvent;
import com.brasavia.xuejiebang.model.QuestionAnswerCommentsInfo;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UserUtil;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

class AnswerDetailActivitySendCommentListener implements View.OnClickListener{
    final AnswerDetailActivity activity;

    AnswerDetailActivitySendCommentListener(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UserUtil.isLogin(activity)){
            // The dialog is hidden on both callback paths; a failure only hides it, so the typed
            // text stays in the input for another try.
            activity.progressDialog.show(activity.getString(R.string.sending_comment));
            QuestionRetrofitUtil.addAnswerComment(activity, activity.answerId,
                    activity.commentInputView.getInputContent(),
                    new NetCallback<NetWorkResult<Integer>>(activity) {
                        @Override
                        public void onFailure(RetrofitError error) {
                            activity.progressDialog.hide();
                        }

                        @Override
                        public void onSuccess(NetWorkResult<Integer> integerNetWorkResult, Response response) {
                            String userName = UserUtil.getUserName(activity);

                            // The input is read again when the response arrives rather than
                            // captured at send time, so the record holds whatever the field
                            // contains then.
                            String comment = activity.commentInputView.getInputContent();
                            int uid = UserUtil.getUid(activity);
                            QuestionAnswerCommentsInfo commentsInfo = new QuestionAnswerCommentsInfo();
                            commentsInfo.setUser_name(userName);
                            commentsInfo.setMessage(comment);
                            commentsInfo.setUid(uid);
                            // The integer returned in the response data becomes the new comment's
                            // id.
                            commentsInfo.setId(integerNetWorkResult.getData());
                            commentsInfo.setHas_approval_delete(1);
                            commentsInfo.setTime(-1);
                            commentsInfo.setAvatar_file(UserUtil.getUserAvatar(activity));
                            commentsInfo.setAnswer_id(activity.answerId);
                            activity.comments.add(commentsInfo);
                            activity.commentAdapter.notifyDataSetChanged();
                            activity.commentInputView.hideInputMethod();
                            activity.commentInputView.clearInputContent();
                            activity.progressDialog.hide();
                            // The new comment was appended at the end, so the last index is its
                            // row.
                            activity.listView.setSelection(activity.comments.size() - 1);
                            activity.commentCount += 1;
                            activity.answerCountView.setText(activity.commentCount + "个评论");
                            CommentListEvent event = new CommentListEvent(4001);
                            event.setAnswer_id(activity.answerId);
                            //通知其他页面刷新回答的评论数
                            if(activity.comments.size() <= 6){
                                event.setCommentsInfo_ist(activity.comments);
                            }
                            event.setComment_count(activity.commentCount);
                            EventBus.getDefault().post(event);
                        }
                    });
        }else{
            activity.showNormalDialog(10001);
        }
    }
}
