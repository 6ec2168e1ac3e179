/*
 * Fetches questions, articles, topics, answers, comments and notifications from the Q&A server,
 * and posts questions, answers, comments and votes. Each operation makes one NetworkManager call
 * and passes the reply to a matching DataParser method. Reads compare the reply with
 * Constant.CONNECT_TO_SERVER_FAILED and return null on failure, while the post methods and
 * invateOther return that sentinel itself, so callers must check for both. Question and feature
 * lists can also be cached in the shared DatabaseManager; the save methods clear and rewrite whole
 * tables, and the synchronized cache methods are serialized per instance.
 */
package com.brasavia.xuejiebang.blmanger;

import android.content.Context;

import com.brasavia.xuejiebang.dataEntity.FeatureBean;
import com.brasavia.xuejiebang.dataEntity.HotTopicBean;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QueAnswerBean;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.manager.NetworkManager;
import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.utils.DataParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QuestionsManager extends BaseBLManager {
	
	/**
	 * Sent as per_page in explore requests and used as the count that getQuestionsFromLocal reads
	 * back.
	 */
	public static final int PAGE_SIZE = 20;
	/**
	 * Sent as the day parameter of every explore request.
	 */
	public static final int DAY_RANGE = 30;
	
	public QuestionsManager(Context context) {
		super(context);
	}

	public List<Model> getQuestionsByTypeAndPage(String postType,String sortType,
			int pageInd){
		// Values are appended without URL encoding; for postType "question", sortType "new" and
		// pageInd 1 the query is ?per_page=20&page=1&sort_type=new&post_type=question&day=30.
		StringBuffer buf = new StringBuffer();
		buf.append("http://www.qa-platform.example/?/api/explore/?");
		buf.append("per_page=" + PAGE_SIZE);
		buf.append("&page=" + pageInd);
		buf.append("&sort_type=" + sortType);
		buf.append("&post_type=" + postType);
		buf.append("&day=" + DAY_RANGE);

		String result = NetworkManager.getDataFromServer(buf.toString());
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseQuestions(result);	
		}
	}

	/**
	 * The caller supplies the complete URL; these by-path methods differ only in which DataParser
	 * method reads the reply.
	 */
	public List<Model> getQuestionsByPath(String url){
		String result = NetworkManager.getDataFromServer(url);
		
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseQuestions(result);	
		}
	}

	public List<Model> getMyQuestionsByPath(String url){
		String result = NetworkManager.getDataFromServer(url);
		
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseMyQuestions(result);	
		}
	}

	public List<Model> getMyFocusQuestionsByPath(String url){
		String result = NetworkManager.getDataFromServer(url);
		
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseMyFocusQuestions(result);	
		}
	}

	public List<Model> getMyFocusArticleByPath(String url){
		String result = NetworkManager.getDataFromServer(url);
		
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseMyFocusArticles(result);	
		}
	}
	
	public List<Model> getTopicListFeature(){
		String result = NetworkManager.getDataFromServer("http://www.qa-platform.example/?/api/topic/feature_list/");
		
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseTopicFeatures(result);	
		}
	}
	
	/**
	 * Returns a single topic bean rather than a list, or null on connection failure.
	 */
	public HotTopicBean getTodayTopic(){
		String result = NetworkManager.getDataFromServer("http://www.qa-platform.example/?/api/topic/square/?" + "id=today");
		
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseTodayTopic(result);	
		}
	}
	
	public List<Model> getHotTopicList(){
		String result = NetworkManager.getDataFromServer("http://www.qa-platform.example/?/api/topic/square/?" + "id=hot");
		
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseHotTopic(result);	
		}
	}
	
	public List<Model> getNotifyMessage(){
		String result = NetworkManager.getDataFromServer("http://www.qa-platform.example/?/api/account/get_notification/");
		
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseNotifyMessage(result);	
		}
	}
	
	/**
	 * These action endpoints reuse parseSignupByPhoneResponse to read the reply and pass its
	 * string back; a connection failure gives null rather than the sentinel.
	 */
	public String markAsReadNotifyMessage(int msg_id){
		StringBuffer buf = new StringBuffer();
		buf.append("http://www.qa-platform.example/?/api/account/mark_notification_read/?");
		buf.append("id=" + msg_id);
		
		String result = NetworkManager.getDataFromServer(buf.toString());
		
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseSignupByPhoneResponse(result);	
		}
	}
	
	public String markAllAsReadNotifyMessage(){
		String result = NetworkManager.getDataFromServer("http://www.qa-platform.example/?/api/account/mark_notification_read_all/");
		
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseSignupByPhoneResponse(result);	
		}
	}	
	
	public List<Model> getSearchResult(String query){
		try {
				// The query is URL-encoded as UTF-8, so "a b" is sent as "a+b"; every Java
				// platform supports UTF-8, so the catch leads to the null return only in theory.
				String result = NetworkManager.getDataFromServer("http://www.qa-platform.example/?/api/question/search/?q=" 
					+ URLEncoder.encode(query,"utf-8"));
				
				if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
					return null;
				}else{
					return DataParser.parseSearchResult(result);	
				}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Fills the caller's answerList, question, ansUsers and answersComments through
	 * parseQuesitonAnswers and returns that parser's string; on connection failure nothing is
	 * filled and null is returned.
	 */
	public String getQuestionAnswersByID(List<Model> answerList, QuestionBean question,
			final int id,List<String> ansUsers,
			HashMap<Integer,List<Model>> answersComments){
		
		String result = NetworkManager.getDataFromServer("http://www.qa-platform.example/?/api/question/question/?id=" + id);
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseQuesitonAnswers(answerList, question, result,ansUsers,answersComments);	
		}
	}
	
	/**
	 * Makes one request per answer, in list order, and each element must be a QueAnswerBean. An
	 * answer whose request fails gets no entry, an existing entry for the same id is replaced, and
	 * a null list does nothing.
	 */
	public void getQuestionAnswersComments(HashMap<Integer,List<Model>> answersComments,
			List<Model> answerList){
		
		int ansSize = answerList == null ? 0 : answerList.size();
		for (int i = 0; i < ansSize; i++) {
			List<Model> answerCommentList = new ArrayList<Model>();
			int id = ((QueAnswerBean)answerList.get(i)).getId();
			String result = NetworkManager.getDataFromServer(
					"http://www.qa-platform.example/?/api/answer/get_answer_comments/?answer_id=" + id);
			if (!result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
				
				DataParser.parseQuesitonAnswersComments(answerCommentList,result);
				answersComments.put(id,answerCommentList);
			}
		}
	}
	
	/**
	 * Refreshes one answer's comments; on connection failure the map is left as it was.
	 */
	public void reGetQuestionAnswersComments(HashMap<Integer,List<Model>> answersComments,
			final int id){
		
		List<Model> answerCommentList = new ArrayList<Model>();
		String result = NetworkManager.getDataFromServer(
				"http://www.qa-platform.example/?/api/answer/get_answer_comments/?answer_id=" + id);
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return;
		}
		DataParser.parseQuesitonAnswersComments(answerCommentList,result);
		answersComments.put(id,answerCommentList);
	}
	
	/**
	 * Static variant that needs no instance and returns the parsed list directly instead of
	 * filling caller collections.
	 */
	public static List<Model> getQuestionAnswersByID_ex(String questionId){
		
		String result = NetworkManager.getDataFromServer("http://www.qa-platform.example/?/api/question/question/?id=" + questionId);
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseQuesitonAnswers_ex(result);	
		}
	}
	
	public String addAttentionQuestion(String question_id){
		
		String result = NetworkManager.getDataFromServer(
				"http://www.qa-platform.example/?/api/question/focus/?question_id=" + question_id);
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseSignupByPhoneResponse(result);	
		}
	}
	
	/**
	 * doVote and doVoteAnswer both take a full URL and differ only in the parser applied to the
	 * reply.
	 */
	public String doVote(String url){
		
		String result = NetworkManager.getDataFromServer(url);
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseSignupByPhoneResponse(result);	
		}
	}
	
	public String doVoteAnswer(String url){
		String result = NetworkManager.getDataFromServer(url);
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseDoVote(result);	
		}
	}
	
	public String collectArticle(String article_id){
		
		String result = NetworkManager.getDataFromServer("http://www.qa-platform.example/?/api/article/favorite/?id=" + article_id);
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseSignupByPhoneResponse(result);	
		}
	}
	
	public String getArticleAnswersByID(List<Model> answerList,QuestionBean question,
			int mPid,List<String> ansUsers){
		
		String result = NetworkManager.getDataFromServer("http://www.qa-platform.example/?/api/article/article/?id=" + mPid);
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return null;
		}else{
			return DataParser.parseArticleAnswers(answerList, question, result,ansUsers);	
		}
	}
	
	public String postQuestion(String categoryId,String question_content,int mDueToId){
		List<NameValuePair> params = new ArrayList<NameValuePair>();  
		params.add(new BasicNameValuePair("question_content", question_content));  
		// A mDueToId above -1 directs the question to that user and sends category 8 in place of
		// categoryId; for example 5 sends ask_user_id=5 and category_id=8, while -1 sends
		// categoryId.
		if(mDueToId > -1){
			params.add(new BasicNameValuePair("ask_user_id", mDueToId + ""));  
			params.add(new BasicNameValuePair("category_id", "8"));
		}else{
			params.add(new BasicNameValuePair("category_id", categoryId));  
		}
		
		String result = NetworkManager.postDataToServer(
				"http://www.qa-platform.example/?/api/publish/publish_question/", params);
		// Unlike the read methods, failure returns the sentinel, so callers compare the result
		// with it rather than with null.
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return Constant.CONNECT_TO_SERVER_FAILED;
		}else{
			return DataParser.parsePostQuestionResult(result);	
		}
	}
	
	public String postAnswerQuestion(final int id,String content){
		List<NameValuePair> params = new ArrayList<NameValuePair>();  
		params.add(new BasicNameValuePair("question_id", id + ""));  
		params.add(new BasicNameValuePair("answer_content", content));  
		String result = NetworkManager.postDataToServer(
				"http://www.qa-platform.example/?/api/question/post_answer/", params);
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return Constant.CONNECT_TO_SERVER_FAILED;
		}else{
			return DataParser.parsePostQuestionResult(result);	
		}
	}
	
	public String postCommentAnswerQuestion(final int id,String content){
		List<NameValuePair> params = new ArrayList<NameValuePair>();  
		params.add(new BasicNameValuePair("answer_id", id + ""));  
		params.add(new BasicNameValuePair("message", content));  
		String result = NetworkManager.postDataToServer(
				"http://www.qa-platform.example/?/api/answer/save_answer_comment/", params);
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return Constant.CONNECT_TO_SERVER_FAILED;
		}else{
			return DataParser.parseCommentAnswerQuestionResult(result);	
		}
	}
	
	/**
	 * Article comments are read with parsePostQuestionResult, the same parser used for posted
	 * questions and answers.
	 */
	public String postAnswerArticle(final int id,String content){
		List<NameValuePair> params = new ArrayList<NameValuePair>();  
		params.add(new BasicNameValuePair("article_id", id + ""));  
		params.add(new BasicNameValuePair("comment_content", content));  
		String result = NetworkManager.postDataToServer(
				"http://www.qa-platform.example/?/api/article/post_comment/", params);
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return Constant.CONNECT_TO_SERVER_FAILED;
		}else{
			return DataParser.parsePostQuestionResult(result);	
		}
	}
	
	public String invateOther(String email){

		// The email is appended as given, without URL encoding.
		String result = NetworkManager.getDataFromServer("http://www.qa-platform.example/?/api/account/invite/?email=" + email);
		if (result.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
			return Constant.CONNECT_TO_SERVER_FAILED;
		}else{
			return DataParser.parseSignupByPhoneResponse(result);	
		}
	}
	
	/**
	 * Reads up to PAGE_SIZE cached questions from offset 0; a null result from the database is
	 * passed back as null.
	 */
	public synchronized List<Model> getQuestionsFromLocal(){
		List<Model> models = getDBManager().getModelsByCount(QuestionBean.class.getName(), 
				0, PAGE_SIZE);
		
		if(models==null){
			return null;
		}else{
			// attach the stored user of each question
			for(int i = 0; i<models.size();i++){
				QuestionBean queBean = (QuestionBean)models.get(i);
				UserBean userBean = (UserBean) getDBManager().getModelById(UserBean.class.getName(), queBean.getmUserUid());
				queBean.setmUser(userBean);
			}
		}
		return models;
	}
	
	public synchronized void saveQuesToLocal(List<Model> models){
		// Null or empty input returns before anything is cleared, so the previous cache survives
		// an empty load.
		if(models==null || models.size()==0){
			return;
		}
		// Both tables are emptied together because the user table is rebuilt only from the users
		// of the questions being saved.
		getDBManager().clearTable(QuestionBean.class.getName());
		getDBManager().clearTable(UserBean.class.getName());
		List<Model> userBeans = new ArrayList<Model>();
		for(int i = 0; i< models.size();i++){
			QuestionBean queBean = (QuestionBean)models.get(i);
			// Records each question's list position and collects its user in the same order.
			queBean.setmIndex(i);
			userBeans.add(queBean.getmUser());
		}
		// Users are written before questions, and a user shared by several questions is passed to
		// createOrUpdateModels once per question.
		getDBManager().createOrUpdateModels(UserBean.class.getName(), userBeans);
		getDBManager().createOrUpdateModels(QuestionBean.class.getName(), models);
	}
	
	
	/**
	 * Returns every cached feature, with no count limit, unlike the question cache.
	 */
	public synchronized List<Model> getFeaturesFromLocal(){
		List<Model> models = getDBManager()
				.queryForAll(FeatureBean.class.getName());	
		return models;
	}
	
	public synchronized void saveFeaturesToLocal(List<Model> models){
		if(models==null || models.size()==0){
			return;
		}
		// Clears and then rewrites, so the table holds only the last non-empty list saved.
		getDBManager().clearTable(FeatureBean.class.getName());
		getDBManager().createOrUpdateModels(FeatureBean.class.getName(), models);
	}
}
