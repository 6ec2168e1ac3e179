/*
 * Holds one comment on an answer: the answer, comment and commenter ids, the message, the subject
 * and object names, and a time, besides the inherited id. The constructor gives every field a
 * default, and each field has a plain getter and setter.
 */
package com.brasavia.xuejiebang.dataEntity;

public class QueAnswerCommentBean extends Model {

	private static final long serialVersionUID = 1L;
	
	/**
	 * answer Id
	 */
	private int answer_id;
	/**
	 * comment Id
	 */
	private int comment_id;
	/**
	 * comment user uid
	 */
	private int comment_user_id;
	/**
	 * comment message
	 */
	private String commentMessage;
	/**
	 *  comment subject
	 */
	private String commentSubjectName;
	/**
	 *  comment object
	 */
	private String commentObjectName;
	/**
	 *  comment time
	 */
	private int commentTime;
	
	
	/**
	 * Ids start at 0 and strings at "", while commentTime starts at -1, so a time that was never
	 * set can be told apart from a real value of 0.
	 */
	public QueAnswerCommentBean(){
		answer_id = 0;
		comment_id = 0;
		comment_user_id = 0;
		commentMessage = "";
		commentSubjectName = "";
		commentObjectName = "";
		commentTime = -1;
	}
	public int getAnswer_id() {
		return answer_id;
	}


	public int getComment_id() {
		return comment_id;
	}


	public int getComment_user_id() {
		return comment_user_id;
	}


	public String getCommentMessage() {
		return commentMessage;
	}


	public String getCommentObjectName() {
		return commentObjectName;
	}


	public String getCommentSubjectName() {
		return commentSubjectName;
	}


	/**
	 * The time is stored as an int, while the other beans here hold times as long.
	 */
	public int getCommentTime() {
		return commentTime;
	}


	public void setCommentObjectName(String commentObjectName) {
		this.commentObjectName = commentObjectName;
	}


	public void setCommentSubjectName(String commentSubjectName) {
		this.commentSubjectName = commentSubjectName;
	}


	public void setAnswer_id(int answer_id) {
		this.answer_id = answer_id;
	}


	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}


	public void setComment_user_id(int comment_user_id) {
		this.comment_user_id = comment_user_id;
	}


	public void setCommentMessage(String commentMessage) {
		this.commentMessage = commentMessage;
	}


	public void setCommentTime(int commentTime) {
		this.commentTime = commentTime;
	}
	
	
}
