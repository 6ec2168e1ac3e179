/*
 * Bundles one answer with its counters, its per-viewer int flags, nested Question, User and
 * PayInfo objects, and lists of Thumbnail and Comment, so the whole answer can travel between
 * Android components in a Parcel. writeToParcel and the protected Parcel constructor walk the
 * fields in one fixed sequence, and CREATOR calls that constructor. Any field added or moved must
 * therefore change both methods at the same position. Nested objects rely on their own Parcelable
 * code, so each nested type must also write and read symmetrically.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AnswerDetail implements Parcelable
{
	private int answer_id;
	private String content;
	private int vote_count;
	private int add_time;

	/**
	 * The has_ fields are ints rather than booleans and are parcelled with writeInt and readInt,
	 * the same as the counters.
	 */
	private int has_approval;
	private int has_voted;
	private int has_invited;
	private int has_best_answer;
	private int has_accept;
	private int comment_count;
	private int label_id;
	private int need_pay;
	private int has_pay;
	private int dislike_count;
	private int has_dislike;
	private String answer_type;

	/**
	 * Nested values may be null: writeParcelable and readParcelable carry a null marker, and typed
	 * lists come back null when null was written.
	 */
	private Question question;
	private User user;
	private List<Thumbnail> thumbnails;

	private String attach_type;
	private PayInfo pay_info;

	private String sentence;

	private List<Comment> comments;

	public int getAnswer_id() {
		return answer_id;
	}

	public void setAnswer_id(int answer_id) {
		this.answer_id = answer_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getVote_count() {
		return vote_count;
	}

	public void setVote_count(int vote_count) {
		this.vote_count = vote_count;
	}

	public int getAdd_time() {
		return add_time;
	}

	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}

	public int getHas_approval() {
		return has_approval;
	}

	public void setHas_approval(int has_approval) {
		this.has_approval = has_approval;
	}

	public int getHas_voted() {
		return has_voted;
	}

	public void setHas_voted(int has_voted) {
		this.has_voted = has_voted;
	}

	public int getHas_invited() {
		return has_invited;
	}

	public void setHas_invited(int has_invited) {
		this.has_invited = has_invited;
	}

	public int getHas_best_answer() {
		return has_best_answer;
	}

	public void setHas_best_answer(int has_best_answer) {
		this.has_best_answer = has_best_answer;
	}

	public int getHas_accept() {
		return has_accept;
	}

	public void setHas_accept(int has_accept) {
		this.has_accept = has_accept;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public int getLabel_id() {
		return label_id;
	}

	public void setLabel_id(int label_id) {
		this.label_id = label_id;
	}

	public Question getQuestion() {
		return question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<Thumbnail> getThumbnails() {
		return thumbnails;
	}

	public void setThumbnails(List<Thumbnail> thumbnails) {
		this.thumbnails = thumbnails;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public int getNeed_pay() {
		return need_pay;
	}

	public void setNeed_pay(int need_pay) {
		this.need_pay = need_pay;
	}

	public PayInfo getPay_info() {
		return pay_info;
	}

	public void setPay_info(PayInfo pay_info) {
		this.pay_info = pay_info;
	}

	public String getAttach_type() {
		return attach_type;
	}

	public void setAttach_type(String attach_type) {
		this.attach_type = attach_type;
	}

	public int getDislike_count() {
		return dislike_count;
	}

	public void setDislike_count(int dislike_count) {
		this.dislike_count = dislike_count;
	}

	public String getSentence() {
		return sentence;
	}

	public void setSentence(String sentence) {
		this.sentence = sentence;
	}

	public int getHas_pay() {
		return has_pay;
	}

	public void setHas_pay(int has_pay) {
		this.has_pay = has_pay;
	}

	public int getHas_dislike() {
		return has_dislike;
	}

	public void setHas_dislike(int has_dislike) {
		this.has_dislike = has_dislike;
	}

	public AnswerDetail() {
	}

	public String getAnswer_type() {
		return answer_type;
	}

	public void setAnswer_type(String answer_type) {
		this.answer_type = answer_type;
	}

	/**
	 * The concatenation calls toString on question, user, pay_info and on every list element, so
	 * the output grows with the comment and thumbnail lists. Null fields print as null.
	 */
	@Override
	public String toString() {
		return "AnswerDetail{" +
				"answer_id=" + answer_id +
				", content='" + content + '\'' +
				", vote_count=" + vote_count +
				", add_time=" + add_time +
				", has_approval=" + has_approval +
				", has_voted=" + has_voted +
				", has_invited=" + has_invited +
				", has_best_answer=" + has_best_answer +
				", has_accept=" + has_accept +
				", comment_count=" + comment_count +
				", label_id=" + label_id +
				", need_pay=" + need_pay +
				", has_pay=" + has_pay +
				", dislike_count=" + dislike_count +
				", has_dislike=" + has_dislike +
				", answer_type='" + answer_type + '\'' +
				", question=" + question +
				", user=" + user +
				", thumbnails=" + thumbnails +
				", attach_type='" + attach_type + '\'' +
				", pay_info=" + pay_info +
				", sentence='" + sentence + '\'' +
				", comments=" + comments +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Ints are written first, then strings and nested objects. The flags argument is passed on to
	 * the nested writeParcelable calls so they see the same write context.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.answer_id);
		dest.writeString(this.content);
		dest.writeInt(this.vote_count);
		dest.writeInt(this.add_time);
		dest.writeInt(this.has_approval);
		dest.writeInt(this.has_voted);
		dest.writeInt(this.has_invited);
		dest.writeInt(this.has_best_answer);
		dest.writeInt(this.has_accept);
		dest.writeInt(this.comment_count);
		dest.writeInt(this.label_id);
		dest.writeInt(this.need_pay);
		dest.writeInt(this.has_pay);
		dest.writeInt(this.dislike_count);
		dest.writeInt(this.has_dislike);
		dest.writeString(this.answer_type);
		// writeParcelable records the concrete class name before the object's data; readParcelable
		// uses that name with the given class loader to rebuild it.
		dest.writeParcelable(this.question, flags);
		dest.writeParcelable(this.user, flags);
		// Typed lists write a count and then each element without class names, so the reader must
		// name Thumbnail.CREATOR explicitly.
		dest.writeTypedList(this.thumbnails);
		dest.writeString(this.attach_type);
		dest.writeParcelable(this.pay_info, flags);
		dest.writeString(this.sentence);
		dest.writeTypedList(this.comments);
	}

	/**
	 * Must read in exactly the order writeToParcel writes. For example, swapping need_pay and
	 * has_pay here would silently swap their values, since both are ints and the Parcel stores no
	 * field names.
	 */
	protected AnswerDetail(Parcel in) {
		this.answer_id = in.readInt();
		this.content = in.readString();
		this.vote_count = in.readInt();
		this.add_time = in.readInt();
		this.has_approval = in.readInt();
		this.has_voted = in.readInt();
		this.has_invited = in.readInt();
		this.has_best_answer = in.readInt();
		this.has_accept = in.readInt();
		this.comment_count = in.readInt();
		this.label_id = in.readInt();
		this.need_pay = in.readInt();
		this.has_pay = in.readInt();
		this.dislike_count = in.readInt();
		this.has_dislike = in.readInt();
		this.answer_type = in.readString();
		// The class loader lets the framework find the app's Question class; readParcelable
		// returns null when null was written.
		this.question = in.readParcelable(Question.class.getClassLoader());
		this.user = in.readParcelable(User.class.getClassLoader());
		// createTypedArrayList builds each element through Thumbnail.CREATOR and returns null if a
		// null list was written.
		this.thumbnails = in.createTypedArrayList(Thumbnail.CREATOR);
		this.attach_type = in.readString();
		this.pay_info = in.readParcelable(PayInfo.class.getClassLoader());
		this.sentence = in.readString();
		this.comments = in.createTypedArrayList(Comment.CREATOR);
	}

	/**
	 * Android looks up this static field by name when unparcelling, and newArray supplies typed
	 * arrays of this class.
	 */
	public static final Creator<AnswerDetail> CREATOR = new Creator<AnswerDetail>() {
		@Override
		public AnswerDetail createFromParcel(Parcel source) {
			return new AnswerDetail(source);
		}

		@Override
		public AnswerDetail[] newArray(int size) {
			return new AnswerDetail[size];
		}
	};
}
