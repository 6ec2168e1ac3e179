/*
 * Shows up to three ranked users, each as an avatar, name, like count and invite button, plus a
 * button that opens BestSisterActivity. init inflates the layout into this view, binds the fields
 * and gathers the per-slot views into five parallel lists indexed 0 to 2. showUsers fills the
 * slots from a user list and decides whether counts and invite buttons show. fillPlaceholders and
 * hideAll switch the visibility of names, counts and buttons as a group. The lists and the context
 * field are set once in init and read by every later call and click listener.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BestSisterActivity;
import com.brasavia.xuejiebang.ui.QuestionEditActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class BestSisterView extends LinearLayout {
    @Bind(R.id.user_img_0)
    RoundImageView userImg0;
    @Bind(R.id.user_name_0)
    TextView userName0;
    @Bind(R.id.like_count_tv_0)
    TextView likeCountTv0;
    @Bind(R.id.best_view_0)
    RelativeLayout bestView0;

    @Bind(R.id.user_img_1)
    RoundImageView userImg1;
    @Bind(R.id.user_name_1)
    TextView userName1;
    @Bind(R.id.like_count_tv_1)
    TextView likeCountTv1;
    @Bind(R.id.best_view_1)
    RelativeLayout bestView1;

    @Bind(R.id.user_img_2)
    RoundImageView userImg2;
    @Bind(R.id.user_name_2)
    TextView userName2;
    @Bind(R.id.like_count_tv_2)
    TextView likeCountTv2;
    @Bind(R.id.best_view_2)
    RelativeLayout bestView2;

    @Bind(R.id.best_item)
    LinearLayout bestItem;

    @Bind(R.id.type_view)
    LinearLayout typeView;

    @Bind(R.id.invite_btn_0)
    TextView inviteBtn0;
    @Bind(R.id.invite_btn_1)
    TextView inviteBtn1;
    @Bind(R.id.invite_btn_2)
    TextView inviteBtn2;
    @Bind(R.id.more_btn)
    TextView moreBtn;

    /**
     * Kept for the click listeners, which open activities with the context this view was built
     * with.
     */
    private Context context;
    /**
     * Each list holds exactly three views added in slot order, which showUsers relies on when it
     * indexes them with its fixed loop bound of 3.
     */
    private List<RelativeLayout> bestViews = new ArrayList<>();
    private List<RoundImageView> userImgs = new ArrayList<>();
    private List<TextView> userNames = new ArrayList<>();
    private List<TextView> likeCounts = new ArrayList<>();
    private List<TextView> inviteBtns = new ArrayList<>();

    /**
     * Each constructor passes its arguments to LinearLayout and then runs init, so every inflation
     * path gets the same children and lists.
     */
    public BestSisterView(Context context) {
        super(context);
        init(context);
    }

    public BestSisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BestSisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BestSisterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Attaching to this view makes the inflated children its own, and ButterKnife.bind(this)
        // then searches them; binding must come before the lists are filled, or the lists would
        // hold nulls.
        LayoutInflater.from(context).inflate(R.layout.view_best_sister, this, true);
        ButterKnife.bind(this);
        userImgs.add(userImg0);
        userImgs.add(userImg1);
        userImgs.add(userImg2);

        userNames.add(userName0);
        userNames.add(userName1);
        userNames.add(userName2);

        likeCounts.add(likeCountTv0);
        likeCounts.add(likeCountTv1);
        likeCounts.add(likeCountTv2);

        bestViews.add(bestView0);
        bestViews.add(bestView1);
        bestViews.add(bestView2);

        inviteBtns.add(inviteBtn0);
        inviteBtns.add(inviteBtn1);
        inviteBtns.add(inviteBtn2);

        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BestSisterActivity.start(context);
            }
        });
    }

    /**
     * When isShowButton is true, typeView is hidden and each slot shows its count and invite
     * button; when false, typeView shows and they are hidden. A null or empty list hides bestItem
     * and leaves the slots as they were.
     */
    public void showUsers(List<User> users, boolean isShowButton) {
        if (isShowButton) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
        }
        if (users != null && users.size() > 0) {
            bestItem.setVisibility(View.VISIBLE);
            // Fill up to three slots; unused slots stay invisible
            for(int i =0; i<3; i++) {
                if (i < users.size()) {
                    // With two users, slots 0 and 1 are filled and slot 2 becomes INVISIBLE, which
                    // keeps its space in the row where GONE would not. The user is final, so each
                    // listener opens its own slot's user.
                    final User user = users.get(i);
                    bestViews.get(i).setVisibility(View.VISIBLE);
                    PicassoUtil.loadImage(getContext(), user.getAvatar_file(), userImgs.get(i), R.drawable.place_holder_senior);
                    userNames.get(i).setText(user.getUser_name());
                    likeCounts.get(i).setText(String.valueOf(user.getVote_count()));
                    userImgs.get(i).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIUtils.startUserActivity(context, v, user.getUid(), "");
                        }
                    });
                    if (isShowButton) {
                        likeCounts.get(i).setVisibility(View.VISIBLE);
                        inviteBtns.get(i).setVisibility(View.VISIBLE);
                        // Turns focus back on for the buttons that fillPlaceholders left
                        // unfocusable.
                        inviteBtns.get(i).setFocusable(true);
                        inviteBtns.get(i).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QuestionEditActivity.startWithInviteUser(context, user);
                            }
                        });
                    } else {
                        inviteBtns.get(i).setVisibility(View.GONE);
                        likeCounts.get(i).setVisibility(View.GONE);
                    }
                } else {
                    bestViews.get(i).setVisibility(View.INVISIBLE);
                }
            }

        } else {
            bestItem.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only views that are not already VISIBLE: names get a fixed placeholder text, counts
     * get 0, and invite buttons appear but are not focusable. Views already showing real data keep
     * it.
     */
    public void fillPlaceholders() {
        for (TextView userName : userNames) {
            if (userName.getVisibility() !=View.VISIBLE) {
                userName.setVisibility(View.VISIBLE);
                userName.setText("学姐");
            }
        }

        for (TextView likeCount : likeCounts) {
            if (likeCount.getVisibility() !=View.VISIBLE) {
                likeCount.setVisibility(View.VISIBLE);
                likeCount.setText("0");
            }
        }
        for (TextView inviteBtn : inviteBtns) {
            if (inviteBtn.getVisibility() !=View.VISIBLE) {
                inviteBtn.setVisibility(View.VISIBLE);
                inviteBtn.setFocusable(false);
            }
        }

    }

    /**
     * Sets every name, count and invite button to GONE, skipping any already GONE; avatars, slot
     * containers and the item rows are left as they are.
     */
    public void hideAll() {
        for (TextView userName : userNames) {
            if (userName.getVisibility() !=View.GONE) {
                userName.setVisibility(View.GONE);
            }
        }

        for (TextView likeCount : likeCounts) {
            if (likeCount.getVisibility() !=View.GONE) {
                likeCount.setVisibility(View.GONE);
            }
        }
        for (TextView inviteBtn : inviteBtns) {
            if (inviteBtn.getVisibility() !=View.GONE) {
                inviteBtn.setVisibility(View.GONE);
            }
        }

    }
}
