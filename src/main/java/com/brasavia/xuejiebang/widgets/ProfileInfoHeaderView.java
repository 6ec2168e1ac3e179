/*
 * Profile header that inflates a layout of cover, avatar, name, school and like count, sizes the
 * cover from the screen width, and fills these views from either a User or separate values. Both
 * setUserData overloads load images through the shared ImageLoader, then bindHeadClick sets tap
 * actions by comparing the uid with the logged-in user. A scrolling owner can shift the cover with
 * translationYBackground, and loadMyCover reloads the stored cover.
 */
package com.brasavia.xuejiebang.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.GalleryActivity;
import com.brasavia.xuejiebang.ui.NewSettingActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;

import java.util.ArrayList;

public class ProfileInfoHeaderView extends FrameLayout {

    private ImageView backgroundImage;
    private RelativeLayout containerLayout;
    private ImageView headImage;
    private EmojiconTextView nameText;
    private TextView schoolText;
    private TextView addressText;
    private TextView likeCountText;
    private float screenWidth;
    private float backgroundHeight;
    private boolean headClickable = true;

    public ProfileInfoHeaderView(Context context) {
        super(context);
        init(context);

    }

    public ProfileInfoHeaderView(Context context, Fragment fragment) {
        super(context);
        init(context);
    }

    public ProfileInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public ProfileInfoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIsHeadClickable(boolean clickable) {
        headClickable = clickable;
    }


    private void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;//屏幕宽度
        // Keeps an 800:550 cover ratio; a 1080 px wide screen gives 1080 / 800 * 550 = 742.5,
        // truncated to 742 where used as a height.
        backgroundHeight = (screenWidth / 800) * 550;
        LayoutInflater.from(context).inflate(R.layout.header_view_profile_img, this, true);
        backgroundImage= (ImageView) findViewById(R.id.background_iv);
        containerLayout= (RelativeLayout) findViewById(R.id.container);
        headImage = (ImageView) findViewById(R.id.head_iv);
        nameText = (EmojiconTextView) findViewById(R.id.name_tv);
        schoolText = (TextView) findViewById(R.id.school_tv);
        addressText = (TextView) findViewById(R.id.address_tv);
        likeCountText= (TextView) findViewById(R.id.agress_tv);

        // The container is the cover height plus 36 dp, so content can sit below the cover.
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (backgroundHeight + UIUtils.dp2px(context, 36)));
        containerLayout.setLayoutParams(rl);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) backgroundHeight);
        backgroundImage.setLayoutParams(layoutParams);
        // A gray one-pixel shadow keeps the name and like count readable over the cover image.
        nameText.setShadowLayer(1F, 0F, 1F, Color.GRAY);
        likeCountText.setShadowLayer(1F, 0F, 1F, Color.GRAY);
    }

    /**
     * Does nothing when info is null; only an is_senior of exactly 1 picks the mentor poster.
     */
    public void setUserData(User info) {
        if (info != null) {
            ImageLoader.getInstance().displayImage(info.getAvatar_file(), headImage, ImageUtils.getSquareAvatarImageOptions(true));
            boolean isSenior = info.getIs_senior() == 1;
            loadBackground(info.getCover(), isSenior);
            nameText.setText(info.getUser_name());
            schoolText.setText(info.getEducation());
            likeCountText.setText(info.getLike_count()+"");
            bindHeadClick(info.getUid(),info.getAvatar_file());
        }
    }

    /**
     * For the logged-in user, tapping the cover opens the photo picker for one photo and tapping
     * the avatar opens settings; for others, the avatar opens the gallery only when its URL
     * matches the check below, otherwise no listener is set here.
     */
    private void bindHeadClick(int uid,final String avatarFile){
        if (uid== UserUtil.getUid(getContext())) {
            //修改自己的封面
            backgroundImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The cast requires this view's context to be an Activity.
                    ImageUtils.startPickPhoto((Activity) getContext(), photoUrls, 1, false);
                }
            });
            //修改自己的头像事件
            headImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), NewSettingActivity.class));
                }
            });


        } else {
            // Example: ".../a_max.jpg" becomes ".../a_real.jpg"; replace swaps every "_max", and
            // the gallery opens at position 0 with that URL.
            if(avatarFile.contains("xuejiebang")&&avatarFile.contains("_max")){
               final String realUrl = avatarFile.replace("_max", "_real");
                //查看别人的头像
                headImage.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), GalleryActivity.class);
                        intent.putExtra("position", 0);
                        intent.putExtra("extra_url", realUrl);
                        getContext().startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * The address value goes into the school line, the address line is cleared, and the like count
     * is left unchanged.
     */
    public void setUserData(int userId, String headImageUrl, String backgroundImageUrl, String nickname, String address, boolean isSenior) {
        ImageLoader.getInstance().displayImage(headImageUrl, headImage, ImageUtils.getSquareAvatarImageOptions(true));
        loadBackground(backgroundImageUrl, isSenior);

        nameText.setText(nickname);
        schoolText.setText(address);
        addressText.setText("");
        bindHeadClick(userId,headImageUrl);
    }
    public void setAgressTvVisibility(boolean isVisible){
        likeCountText.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
    private void loadBackground(String url, boolean isSenior) {
        // The placeholder follows the role and is passed for all three image options.
        int poster=isSenior?R.drawable.mentor_poster:R.drawable.student_poster;
        ImageLoader.getInstance().displayImage(url, backgroundImage,ImageUtils.getOptions(poster,poster,poster));
    }

    ArrayList<String> photoUrls = new ArrayList<String>();

    public void translationYBackground(float translateY) {
        // Moves the cover up by half the offset for a parallax effect; an offset of 200 gives
        // -100.
        backgroundImage.setTranslationY(-translateY / 2);
    }

    public void loadMyCover() {
        // Reads the cover URL from the "user_cover" preference and the role from UserUtil, so no
        // User object is needed.
        loadBackground(PreferenceUtil.load(getContext(), "user_cover", ""), UserUtil.isSenior(getContext()));
    }
}
