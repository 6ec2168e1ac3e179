/*
 * Shows a row of up to three round avatars, each with an optional best-answer badge, fed from
 * either a list of answers or a list of users. Each constructor inflates the layout into this
 * frame and binds the six fields, so setAnswers or setUsers can be called right after
 * construction. Both setters choose a slot arrangement from the list size. One or two entries fill
 * that many avatar slots. Three or more fill the first two and turn the third slot into a counter
 * that shows total instead of a picture.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.AnswerLite;
import com.brasavia.xuejiebang.model.User;

import java.util.List;

public class AnswerAvatarDisplayView extends FrameLayout {
	@Bind(R.id.head0)
	BadgeImageView firstAvatar;
	@Bind(R.id.space0)
	Space firstSpace;
	@Bind(R.id.head1)
	BadgeImageView secondAvatar;
	@Bind(R.id.space1)
	Space secondSpace;
	@Bind(R.id.head2)
	BadgeImageView thirdAvatar;
	@Bind(R.id.user_item)
	LinearLayout userItem;

	public AnswerAvatarDisplayView(Context context) {
		super(context);

		init(context);
	}

	public AnswerAvatarDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public AnswerAvatarDisplayView(Context context, AttributeSet attrs,
								   int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	private void init(Context context) {
		// Inflating into this frame before binding is required: ButterKnife finds the ids only
		// among the children just added, and its lookups are required, so binding first would
		// fail.
		LayoutInflater.from(context).inflate(R.layout.view_answer_avatar_display, this, true);
		ButterKnife.bind(this);
	}

	/**
	 * Delegates unchanged to setAnswers.
	 */
	public void setData(List<AnswerLite> answers, int total) {
		setAnswers(answers, total);
	}

	public void setAnswers(List<AnswerLite> answers, int total) {
		// Making the whole view visible first undoes a GONE left by an earlier call with an empty
		// list.
		setVisibility(VISIBLE);
		// An empty list hides the whole view and frees its space. answers must not be null, since
		// size() is called on it directly.
		if (answers.size() == 0) {
			setVisibility(GONE);
		} else if (answers.size() == 1) {
			firstAvatar.setVisibility(VISIBLE);
			firstSpace.setVisibility(GONE);
			secondAvatar.setVisibility(GONE);
			secondSpace.setVisibility(GONE);
			thirdAvatar.setVisibility(GONE);
			firstAvatar.loadAvatar(answers.get(0).getAvatar_file());
			// The badge shows only when is_best equals exactly 1; any other value hides it.
			firstAvatar.setBadgeVisible(answers.get(0).getIs_best() == 1 ? true : false);
			firstAvatar.setCommentCount(0);
		} else if (answers.size() == 2) {
			firstAvatar.setVisibility(VISIBLE);
			firstSpace.setVisibility(VISIBLE);
			secondAvatar.setVisibility(VISIBLE);
			secondSpace.setVisibility(GONE);
			thirdAvatar.setVisibility(GONE);
			firstAvatar.loadAvatar(answers.get(0).getAvatar_file());
			secondAvatar.loadAvatar(answers.get(1).getAvatar_file());
			firstAvatar.setBadgeVisible(answers.get(0).getIs_best() == 1 ? true : false);
			secondAvatar.setBadgeVisible(answers.get(1).getIs_best() == 1 ? true : false);
			firstAvatar.setCommentCount(0);
			secondAvatar.setCommentCount(0);
		} else {
			// With three or more answers, entries past the second are never drawn. The third slot
			// gets no image and no badge, only the count total. For example, five answers with
			// total 5 show two faces and the number 5.
			firstAvatar.setVisibility(VISIBLE);
			firstSpace.setVisibility(VISIBLE);
			secondAvatar.setVisibility(VISIBLE);
			secondSpace.setVisibility(VISIBLE);
			thirdAvatar.setVisibility(VISIBLE);
			firstAvatar.loadAvatar(answers.get(0).getAvatar_file());
			secondAvatar.loadAvatar(answers.get(1).getAvatar_file());
			firstAvatar.setBadgeVisible(answers.get(0).getIs_best() == 1 ? true : false);
			secondAvatar.setBadgeVisible(answers.get(1).getIs_best() == 1 ? true : false);
			thirdAvatar.setBadgeVisible(false);
			firstAvatar.setCommentCount(0);
			secondAvatar.setCommentCount(0);
			thirdAvatar.setCommentCount(total);
		}
	}

	public void setUsers(List<User> users, int total) {
		// A null or empty list makes the row INVISIBLE, so it still takes up space. setAnswers
		// instead sets the whole view GONE.
		if (users != null) {
			userItem.setVisibility(VISIBLE);
			if (users.size() == 0) {
				userItem.setVisibility(INVISIBLE);
			} else if (users.size() == 1) {
				firstAvatar.setVisibility(VISIBLE);
				firstSpace.setVisibility(GONE);
				secondAvatar.setVisibility(GONE);
				secondSpace.setVisibility(GONE);
				thirdAvatar.setVisibility(GONE);
				firstAvatar.loadAvatar(users.get(0).getAvatar_file());
				firstAvatar.setBadgeVisible(users.get(0).getIs_best() == 1 ? true : false);
				firstAvatar.setCommentCount(0);
			} else if (users.size() == 2) {
				firstAvatar.setVisibility(VISIBLE);
				firstSpace.setVisibility(VISIBLE);
				secondAvatar.setVisibility(VISIBLE);
				secondSpace.setVisibility(GONE);
				thirdAvatar.setVisibility(GONE);
				firstAvatar.loadAvatar(users.get(0).getAvatar_file());
				secondAvatar.loadAvatar(users.get(1).getAvatar_file());
				firstAvatar.setBadgeVisible(users.get(0).getIs_best() == 1 ? true : false);
				secondAvatar.setBadgeVisible(users.get(1).getIs_best() == 1 ? true : false);
				firstAvatar.setCommentCount(0);
				secondAvatar.setCommentCount(0);
			} else {
				firstAvatar.setVisibility(VISIBLE);
				firstSpace.setVisibility(VISIBLE);
				secondAvatar.setVisibility(VISIBLE);
				secondSpace.setVisibility(VISIBLE);
				thirdAvatar.setVisibility(VISIBLE);
				firstAvatar.loadAvatar(users.get(0).getAvatar_file());
				secondAvatar.loadAvatar(users.get(1).getAvatar_file());
				firstAvatar.setBadgeVisible(users.get(0).getIs_best() == 1 ? true : false);
				secondAvatar.setBadgeVisible(users.get(1).getIs_best() == 1 ? true : false);
				thirdAvatar.setBadgeVisible(false);
				firstAvatar.setCommentCount(0);
				secondAvatar.setCommentCount(0);
				thirdAvatar.setCommentCount(total);

			}
			// This runs after the size cases, so a total above 2 shows the counter slot even for
			// one or two users. With 2 users and total 7, the third slot appears showing 7 while
			// secondSpace stays GONE.
			if (total > 2) {
				thirdAvatar.setVisibility(VISIBLE);
				thirdAvatar.setBadgeVisible(false);
				thirdAvatar.setCommentCount(total);
			}

		} else {
			userItem.setVisibility(INVISIBLE);
		}
	}
}
