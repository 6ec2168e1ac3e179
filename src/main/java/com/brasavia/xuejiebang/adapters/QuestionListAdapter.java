/*
 * Renders a mixed feed of questions and articles. Each Model is cast to QuestionBean, and its post
 * type picks one of two sub-layouts inside the same row. A "question" shows its category, text,
 * counters and update time, then either the answering user with an avatar and answer excerpt or,
 * when no user is attached, an answer button. Any other type shows an article title with a
 * decorative icon. Avatars load through Universal Image Loader with round, cached options built
 * once in the constructor, and each load reports to AvatarImageLoadListener. Article icons are
 * drawn at random the first time a position is bound and kept in randomIcons, so scrolling back
 * shows the same icon.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.fragments.questions.QuestionsListFragment;
import com.brasavia.xuejiebang.ui.BaseQuestionListActivity;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.AsyncDrawableLoader;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnswerClickListener;
import unnamed.AvatarImageLoadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import unnamed.LocalAvatarLoadListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class QuestionListAdapter extends BaseAdapter {
	/**
	 * Pool of decorative article images; rows draw from it by random index.
	 */
	private static final int[] articleIcons = new int[] { R.drawable.artcle1,
			R.drawable.artcle2, R.drawable.artcle3, R.drawable.artcle4,
			R.drawable.artcle5, R.drawable.artcle6, R.drawable.artcle7,
			R.drawable.artcle8, R.drawable.artcle9, R.drawable.artcle10,
			R.drawable.artcle11, R.drawable.artcle12, R.drawable.artcle13,
			R.drawable.artcle14, R.drawable.artcle15, R.drawable.artcle16,
			R.drawable.artcle17, R.drawable.artcle18, R.drawable.artcle19,
			R.drawable.artcle20, R.drawable.artcle21, R.drawable.artcle22,
			R.drawable.artcle23 };

	static class QuestionViewHolder {
		TextView categoryTv;
		TextView questionTv;
		TextView answerCountTv;
		TextView attentionCountTv;
		TextView updateTimeTv;
		TextView commentUserNameTv;
		TextView schoolTv;
		TextView answerContentTv;
		RoundImageView userIconIv;
		Button answerButton;
		View questionItem;
		View articleItem;
		TextView articleTitleTv;
		ImageView iconIv;
		ImageView bestAnswerIv;
	}

	/**
	 * Shared field reassigned on every getView; it only holds the row being bound.
	 */
	private QuestionViewHolder holder = null;
	private List<Model> questions = null;
	/**
	 * Icon resource chosen per article row, looked up by list position; it grows by one whenever a
	 * position at or beyond its size is bound.
	 */
	private List<Integer> randomIcons = null;
	private LayoutInflater inflater = null;
	private ListView listView = null;
	private AsyncDrawableLoader drawableLoader;

	public HashMap<String, ImageView> avatarViews = new HashMap<String, ImageView>();
	public QuestionsListFragment fragment = null;
	public BaseQuestionListActivity activity = null;
	private DisplayImageOptions displayOptions;

	public QuestionListAdapter(Context context, ListView listView,
			List<Model> questions, QuestionsListFragment fragment,
			BaseQuestionListActivity activity) {
		super();
		this.activity = activity;
		this.fragment = fragment;
		this.questions = questions;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		this.randomIcons = new ArrayList<Integer>();
		// Built once and shared by every row. Missing URIs and failed loads both show the small
		// avatar, images are cached in memory and on disk, and scaling is exact. RGB_565 uses 2
		// bytes per pixel instead of 4. The corner radius of 300 makes typical avatar sizes render
		// as circles.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.smallavatar)
				.showImageForEmptyUri(R.drawable.smallavatar)
				.showImageOnFail(R.drawable.smallavatar)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(300)).build();
	}

	/**
	 * Replaces the list reference and redraws; randomIcons is kept, so positions already seen keep
	 * their earlier icon.
	 */
	public void updateQuestions(List<Model> questions) {
		this.questions = questions;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.questions.size();
	}

	@Override
	public Object getItem(int position) {
		return this.questions.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each entry must be a QuestionBean, or this cast throws ClassCastException.
		QuestionBean questionBean = (QuestionBean) this.questions
				.get(position);

		// A non-null user drives the answerer block below; a null user switches the question
		// layout to the answer button.
		UserBean user = questionBean.getmUser();
		if (convertView == null) {
			try {
				convertView = inflater.inflate(R.layout.question_list_item,
						null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder = new QuestionViewHolder();
			holder.categoryTv = (TextView) convertView
					.findViewById(R.id.category);
			holder.questionTv = (TextView) convertView
					.findViewById(R.id.question);
			holder.answerCountTv = (TextView) convertView
					.findViewById(R.id.answer_count);
			holder.attentionCountTv = (TextView) convertView
					.findViewById(R.id.attention_count);
			holder.userIconIv = (RoundImageView) convertView
					.findViewById(R.id.user_icon);
			// This tag is only set when the row is inflated, so on a recycled row it still holds
			// the avatar path of the question that first created the view.
			if (user != null) {
				holder.userIconIv.setTag(user.getmServerAvatarPath());
			}
			holder.answerButton = (Button) convertView
					.findViewById(R.id.answer);
			holder.questionItem = convertView.findViewById(R.id.question_item);
			holder.articleItem = convertView.findViewById(R.id.article_item);
			holder.articleTitleTv = (TextView) convertView
					.findViewById(R.id.article_title);
			holder.updateTimeTv = (TextView) convertView
					.findViewById(R.id.update_time);
			holder.commentUserNameTv = (TextView) convertView
					.findViewById(R.id.comment_user_name);
			holder.schoolTv = (TextView) convertView.findViewById(R.id.school);
			holder.answerContentTv = (TextView) convertView
					.findViewById(R.id.answer_content);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.icon);
			holder.bestAnswerIv = (ImageView) convertView
					.findViewById(R.id.best_answer);
			convertView.setTag(holder);
		} else {
			holder = (QuestionViewHolder) convertView.getTag();
		}
		// The post type must not be null; both branches set the visibility of both sub-layouts, so
		// a recycled row never shows both at once.
		if (questionBean.getmPostType().equals("question")) {
			holder.questionItem.setVisibility(View.VISIBLE);
			holder.articleItem.setVisibility(View.GONE);
			holder.categoryTv.setText(questionBean.getmCategoryTitle());
			holder.questionTv.setText(questionBean.getmQuestionContent());
			holder.attentionCountTv.setText(questionBean.getmFocusCount() + "");
			holder.answerCountTv.setText(questionBean.getmAnswerCount() + "");
			holder.updateTimeTv.setText(AppUtils.getUpdateTimeString(questionBean.getmUpdateTime()));
			if (user != null) {
				holder.commentUserNameTv.setVisibility(TextView.VISIBLE);
				holder.schoolTv.setVisibility(TextView.VISIBLE);
				holder.answerContentTv.setVisibility(TextView.VISIBLE);
				holder.userIconIv.setVisibility(RoundImageView.VISIBLE);
				holder.answerButton.setVisibility(Button.GONE);
				// With a school name the user name gets a trailing " /" separator, giving "name /"
				// followed by the school; with a null or empty school the school view is hidden.
				if (user.getmSchoolName() != null
						&& !user.getmSchoolName().equals("")) {
					holder.commentUserNameTv.setText(user.getmUserName() + " /");
					holder.schoolTv.setText(user.getmSchoolName());
				} else {
					holder.commentUserNameTv.setText(user.getmUserName());
					holder.schoolTv.setVisibility(TextView.GONE);
				}
				// The badge shows only when the best-answer id is positive and equals this row's
				// answer id; for example, best 0 and answer 0 are equal but still hide it.
				if(questionBean.getmBestAnswer() == questionBean.getmAnswerId() && questionBean.getmBestAnswer() > 0){
					holder.bestAnswerIv.setVisibility(ImageView.VISIBLE);
				}else{
					holder.bestAnswerIv.setVisibility(ImageView.GONE);
				}
				// Answer info is treated as HTML and rendered through Html.fromHtml; it must not
				// be null.
				holder.answerContentTv.setText(Html.fromHtml(questionBean
						.getmAnswerInfo()));

				// Loads asynchronously into the round view with the shared options; a missing or
				// failing URL falls back to the small avatar set in those options.
				ImageLoader.getInstance().displayImage(user.getmServerAvatarPath(),
						holder.userIconIv, displayOptions,
						new AvatarImageLoadListener(this));
			} else {
				holder.commentUserNameTv.setVisibility(TextView.GONE);
				holder.schoolTv.setVisibility(TextView.GONE);
				holder.answerContentTv.setVisibility(TextView.GONE);
				holder.userIconIv.setVisibility(RoundImageView.GONE);
				holder.answerButton.setVisibility(Button.VISIBLE);
				// A new listener is made on every bind, so it always carries the row's current
				// position.
				holder.answerButton.setOnClickListener(new AnswerClickListener(
						this, position));
			}

		} else {
			holder.questionItem.setVisibility(View.GONE);
			holder.articleItem.setVisibility(View.VISIBLE);
			holder.articleTitleTv.setText(Html.fromHtml(questionBean
					.getmQuestionContent()));
			// The first time a position is reached, an icon is drawn and appended, and later binds
			// of that position reuse the stored one.
			if (this.randomIcons.size() <= position) {
				// Math.random() lies in [0, 1), so with 23 icons the product minus 1 lies in [-1,
				// 22), and the int cast truncates toward zero, giving indexes 0 to 21.
				int numIndex = (int) (Math.random() * articleIcons.length - 1);
				holder.iconIv.setBackgroundResource(articleIcons[numIndex]);
				this.randomIcons.add(articleIcons[numIndex]);
			} else {
				holder.iconIv.setBackgroundResource(this.randomIcons
						.get(position));
			}
		}
		return convertView;
	}

	/**
	 * Asks AsyncDrawableLoader for an avatar, with a LocalAvatarLoadListener bound to this adapter
	 * and the local path, and returns whatever the loader gives back synchronously.
	 */
	private Drawable loadAvatarDrawable(String localAvatarPath,
			String serverAvatarPath, boolean reload) {
		LocalAvatarLoadListener listener = new LocalAvatarLoadListener(this,
				localAvatarPath);
		return this.drawableLoader.loadDrawableAndSaveToLocal(localAvatarPath,
				serverAvatarPath, reload, listener);
	}
}
