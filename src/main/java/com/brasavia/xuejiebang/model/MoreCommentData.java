/*
 * Pairs one answer with the list of comments on it and parcels both together. The answer is
 * written with writeParcelable, which also records its class name, and is read back with
 * MoreCommentAnswerInfo's class loader. The comments go out through writeTypedList and come back
 * through QuestionAnswerCommentsInfo.CREATOR.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Title: xuejiebang-client
 * <p>
 * Description: 所有 评论数据实体类
 */
public class MoreCommentData implements Parcelable {

    /**
     * 回复的详细信息对象
     */
    public MoreCommentAnswerInfo answer;

    /**
     * 所有的评论列表
     */
    public List<QuestionAnswerCommentsInfo> comments;


    public MoreCommentAnswerInfo getAnswer() {
        return answer;
    }

    public void setAnswer(MoreCommentAnswerInfo answer) {
        this.answer = answer;
    }

    public List<QuestionAnswerCommentsInfo> getComments() {
        return comments;
    }

    public void setComments(List<QuestionAnswerCommentsInfo> comments) {
        this.comments = comments;
    }

    @Override
    public String toString() {
        // The nested answer and each comment print through their own toString, so the output shows
        // the whole tree.
        return "MoreCommentData{" +
                "answer=" + answer +
                ", comments=" + comments +
                '}';
    }

    public MoreCommentData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The answer must come before the comments on both sides. A null answer or a null list is
        // carried as null rather than failing.
        dest.writeParcelable(this.answer, 0);
        dest.writeTypedList(this.comments);
    }

    protected MoreCommentData(Parcel in) {
        this.answer = in.readParcelable(MoreCommentAnswerInfo.class.getClassLoader());
        this.comments = in.createTypedArrayList(QuestionAnswerCommentsInfo.CREATOR);
    }

    public static final Creator<MoreCommentData> CREATOR = new Creator<MoreCommentData>() {
        @Override
        public MoreCommentData createFromParcel(Parcel source) {
            return new MoreCommentData(source);
        }

        @Override
        public MoreCommentData[] newArray(int size) {
            return new MoreCommentData[size];
        }
    };
}
