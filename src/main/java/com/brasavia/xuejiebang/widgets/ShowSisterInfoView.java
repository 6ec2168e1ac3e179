/*
 * Shows up to three users in fixed slots, each with avatar, like count, name and education, plus a
 * cover image chosen by the caller. setViewData walks the list and fills slot i for index i,
 * showing the containers of the second and third slots as they are filled. setUserData fills one
 * slot. It also attaches listeners that open the user's profile from the avatar and start a
 * question to the user from the ask button.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.ImageUtils;

import java.util.List;

public class ShowSisterInfoView extends PercentRelativeLayout {

    @Bind(R.id.cover_view)
    ImageView coverView;
    @Bind(R.id.top_sp)
    Space topSp;
    @Bind(R.id.user_iv_0)
    RoundImageView userIv0;
    @Bind(R.id.vote_count_0)
    TextView voteCount0;
    @Bind(R.id.ask_tv_0)
    TextView askTv0;
    @Bind(R.id.answer_user_name_0)
    EmojiconTextView answerUserName0;
    @Bind(R.id.school_major_0)
    TextView schoolMajor0;
    @Bind(R.id.vote_count_1)
    TextView voteCount1;
    @Bind(R.id.user_iv_1)
    RoundImageView userIv1;
    @Bind(R.id.ask_tv_1)
    TextView askTv1;
    @Bind(R.id.answer_user_name_1)
    EmojiconTextView answerUserName1;
    @Bind(R.id.school_major_1)
    TextView schoolMajor1;
    @Bind(R.id.vote_count_2)
    TextView voteCount2;
    @Bind(R.id.user_iv_2)
    RoundImageView userIv2;
    @Bind(R.id.ask_tv_2)
    TextView askTv2;
    @Bind(R.id.answer_user_name_2)
    EmojiconTextView answerUserName2;
    @Bind(R.id.school_major_2)
    TextView schoolMajor2;
    @Bind(R.id.best_view_1)
    PercentRelativeLayout bestView1;
    @Bind(R.id.best_view_2)
    PercentRelativeLayout bestView2;

    public ShowSisterInfoView(Context context) {
        super(context);
        initView(context);
    }

    public ShowSisterInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShowSisterInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated directly into this view before binding, so the bound ids are found
     * among its own children.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_show_sister_info, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A null list changes nothing, not even the cover image, and users past the third are ignored.
     * The containers for slots 1 and 2 are only ever made visible here, never hidden. On a reused
     * view, a later call with fewer users therefore leaves them as an earlier call set them.
     */
    public void setViewData(List<User> users, int maleRes) {
        if (users != null) {
            coverView.setImageResource(maleRes);
            for (int i = 0; i < users.size(); i++) {
                User user = users.get(i);
                // 只显示前3个用户
                if (i == 0) {
                    setUserData(user, userIv0, voteCount0, askTv0, answerUserName0, schoolMajor0);
                } else if (i == 1) {
                    setUserData(user, userIv1, voteCount1, askTv1, answerUserName1, schoolMajor1);
                    bestView1.setVisibility(VISIBLE);
                } else if (i == 2){
                    setUserData(user, userIv2, voteCount2, askTv2, answerUserName2, schoolMajor2);
                    bestView2.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * user must not be null. The avatar loads through the shared ImageLoader, with the same
     * placeholder drawable given for all three image options. A like count of 12 is shown as
     * "12赞". New listener objects capture this view and the user and replace the slot's previous
     * listeners, so clicks always act on the last user set in that slot.
     */
    public void setUserData(final User user, RoundImageView iconView, TextView countView, TextView askBtn, EmojiconTextView userNameView, TextView schoolView) {
        ImageLoader.getInstance().displayImage(user.getAvatar_file(), iconView, ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior));
        countView.setText(user.getLike_count()+"赞");
        userNameView.setText(user.getUser_name());
        schoolView.setText(user.getEducation());
        iconView.setOnClickListener(new ShowSisterInfoViewOpenProfileListener(this, user));
        askBtn.setOnClickListener(new ShowSisterInfoViewAskListener(this, user));
    }

}
