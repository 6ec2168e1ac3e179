/*
 * Shows up to six top users of an ActiveSenior in fixed slots, each a third of the screen wide,
 * and logs the analytics event "bestsenior" every time the view is built. initView finds the six
 * slot views and sizes them. It then fills slot n from the n-th user of senior.getUsers through
 * initItem. initItem sets the name, avatar, level badge and like count, and makes the slot open
 * that user's profile timeline. The cancel image dismisses the popup.
 */
package com.brasavia.xuejiebang.widgets.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.ActiveSenior;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.List;

public class SeniorListPopWindow extends BasePopupWindowUtil<ActiveSenior> {

	public SeniorListPopWindow(Activity senior_list, ActiveSenior m) {
		super(senior_list, m);
	}

	@Override
	public View initView(ActiveSenior m) {
		final ActiveSenior senior = m;

		View v = LayoutInflater.from(activity).inflate(R.layout.popwindow_senior_list,
				null, false);

		// Fires on each call to initView.
		MobclickAgent.onEvent(activity, "bestsenior");

		ImageView cancleButton = (ImageView) v.findViewById(R.id.btn_cancel);

		// top1
		LinearLayout top1_group = (LinearLayout) v.findViewById(R.id.top1_group);
		RoundImageView top1Imge = (RoundImageView) v.findViewById(R.id.top1_image);
		TextView top1Name = (TextView) v.findViewById(R.id.top1_name);
		ImageView top1Level = (ImageView) v.findViewById(R.id.top1_level_icon);
		TextView top1LikeCount = (TextView) v.findViewById(R.id.like_tv1);

		// top2
		LinearLayout top2_group = (LinearLayout) v.findViewById(R.id.top2_group);
		RoundImageView top2Imge = (RoundImageView) v.findViewById(R.id.top2_image);
		TextView top2Name = (TextView) v.findViewById(R.id.top2_name);
		ImageView top2Level = (ImageView) v.findViewById(R.id.top2_level_icon);
		TextView top2LikeCount = (TextView) v.findViewById(R.id.like_tv2);

		// top3
		LinearLayout top3_group = (LinearLayout) v.findViewById(R.id.top3_group);
		RoundImageView top3Imge = (RoundImageView) v.findViewById(R.id.top3_image);
		TextView top3Name = (TextView) v.findViewById(R.id.top3_name);
		ImageView top3Level = (ImageView) v.findViewById(R.id.top3_level_icon);
		TextView top3LikeCount = (TextView) v.findViewById(R.id.like_tv3);

		// top4
		LinearLayout top4_group = (LinearLayout) v.findViewById(R.id.top4_group);
		RoundImageView top4Imge = (RoundImageView) v.findViewById(R.id.top4_image);
		TextView top4Name = (TextView) v.findViewById(R.id.top4_name);
		ImageView top4Level = (ImageView) v.findViewById(R.id.top4_level_icon);
		TextView top4LikeCount = (TextView) v.findViewById(R.id.like_tv4);

		// top5
		LinearLayout top5_group = (LinearLayout) v.findViewById(R.id.top5_group);
		RoundImageView top5Imge = (RoundImageView) v.findViewById(R.id.top5_image);
		TextView top5Name = (TextView) v.findViewById(R.id.top5_name);
		ImageView top5Level = (ImageView) v.findViewById(R.id.top5_level_icon);
		TextView top5LikeCount = (TextView) v.findViewById(R.id.like_tv5);

		// top6
		LinearLayout top6_group = (LinearLayout) v.findViewById(R.id.top6_group);
		RoundImageView top6Imge = (RoundImageView) v.findViewById(R.id.top6_image);
		TextView top6Name = (TextView) v.findViewById(R.id.top6_name);
		ImageView top6Level = (ImageView) v.findViewById(R.id.top6_level_icon);
		TextView top6LikeCount = (TextView) v.findViewById(R.id.like_tv6);

		// Integer division of the screen width in pixels: 1080 gives 360, and 1081 also gives 360.
		// Each group gets this width with a wrap-content height.
		int widthOneThird = activity.getResources().getDisplayMetrics().widthPixels / 3;

		top1_group.setLayoutParams(new LinearLayout.LayoutParams(widthOneThird,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		top2_group.setLayoutParams(new LinearLayout.LayoutParams(widthOneThird,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		top3_group.setLayoutParams(new LinearLayout.LayoutParams(widthOneThird,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		top4_group.setLayoutParams(new LinearLayout.LayoutParams(widthOneThird,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		top5_group.setLayoutParams(new LinearLayout.LayoutParams(widthOneThird,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		top6_group.setLayoutParams(new LinearLayout.LayoutParams(widthOneThird,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Slots are filled in list order. With three users, slots four to six keep their layout
		// defaults, and users past the sixth are never shown.
		List<User> topUser = senior.getUsers();
		if (topUser.size() >= 1) {
			initItem(activity, topUser.get(0), top1_group, top1Imge, top1Name,
					top1Level, top1LikeCount);
		}
		if (topUser.size() >= 2) {
			initItem(activity, topUser.get(1), top2_group, top2Imge, top2Name,
					top2Level, top2LikeCount);
		}
		if (topUser.size() >= 3) {
			initItem(activity, topUser.get(2), top3_group, top3Imge, top3Name,
					top3Level, top3LikeCount);
		}

		// Fetches the same list again; slots four to six use indexes 3 to 5 of it.
		List<User> laterUser = senior.getUsers();
		if (laterUser.size() >= 4) {
			initItem(activity, laterUser.get(3), top4_group, top4Imge, top4Name,
					top4Level, top4LikeCount);
		}
		if (laterUser.size() >= 5) {
			initItem(activity, laterUser.get(4), top5_group, top5Imge, top5Name,
					top5Level, top5LikeCount);
		}
		if (laterUser.size() >= 6) {
			initItem(activity, laterUser.get(5), top6_group, top6Imge, top6Name,
					top6Level, top6LikeCount);
		}

		// Only dismisses; this popup has no selection to report.
		cancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return v;
	}

	/**
	 * Fills one slot from a User. It is public and static, so it needs no popup instance. like_tv
	 * may be null, in which case only the like count is skipped.
	 */
	public static void initItem(final Context mContext, final User first,
			LinearLayout bigList, RoundImageView imge, TextView name,
			ImageView level, TextView like_tv) {
		name.setText(first.getUser_name());

		// Loads the avatar through the shared ImageLoader with the avatar display options, which
		// sets the image asynchronously.
		ImageLoader.getInstance().displayImage(first.getAvatar_file(), imge,
				ImageUtils.getAvatarImageOptions(true));

		// Levels 1 to 4 map to the green, yellow, jewel and crown badges; any other value, such as
		// 0 or 5, falls back to the green badge.
		switch (first.getUser_level()) {
		case 1:// 绿色
			level.setImageResource(R.drawable.level_green);
			break;
		case 2:// 黄色
			level.setImageResource(R.drawable.level_yellow);
			break;
		case 3:// 钻石
			level.setImageResource(R.drawable.level_jewel);
			break;
		case 4:// 皇冠
			level.setImageResource(R.drawable.level_crown);
			break;
		default:
			level.setImageResource(R.drawable.level_green);
			break;
		}

		if (like_tv != null) {
			// Shows the count followed by the character 赞, so 12 becomes "12赞".
			like_tv.setText(first.getLike_count() + "赞");
		}
		// A tap opens ProfileTimelineActivity for this user's uid with an empty string as the
		// second argument, using the context captured here.
		bigList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProfileTimelineActivity.startActivity(mContext, first.getUid(),
						"");
			}
		});
	}
}
