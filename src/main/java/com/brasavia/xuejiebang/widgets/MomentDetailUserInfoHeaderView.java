/*
 * Inflates a user-info row holding an avatar, a name, a school line and a level icon, and fills it
 * through two setters. setUserData loads the avatar asynchronously with ImageLoader and sets both
 * texts. setUserLevel sets the level and shows its icon; until then the icon keeps the visibility
 * given by the layout.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.ImageUtils;

/**
 * 贴子详情页用户信息头部
 */
public class MomentDetailUserInfoHeaderView extends LinearLayout {

    /**
     * The context is kept so that initView can inflate from it.
     */
    private Context context;

    private ImageView headImage;
    private EmojiconTextView nameText;
    private TextView schoolText;
    private IconVipView levelIcon;

    public MomentDetailUserInfoHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public MomentDetailUserInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MomentDetailUserInfoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The layout is attached to this view, and the child views are looked up on the inflated
        // root.
        View view= inflater.inflate(R.layout.header_view_moment_detail_user_info, this, true);

        headImage = (ImageView) view.findViewById(R.id.head_iv);
        nameText = (EmojiconTextView) view.findViewById(R.id.name_tv);
        schoolText = (TextView) view.findViewById(R.id.school_tv);
        levelIcon = (IconVipView) view.findViewById(R.id.level_iv);
    }

    /**
     * 设置用户信息
     * @param headImgUrl    头像
     * @param name          名字
     * @param school        学校信息
     */
    public void setUserData(String headImgUrl, String name, String school) {
        // Uses the square avatar options with a flag of true; the two texts are set directly, so
        // null values are passed to the views unchanged.
        ImageLoader.getInstance().displayImage(headImgUrl, headImage, ImageUtils.getSquareAvatarImageOptions(true));
        nameText.setText(name);
        schoolText.setText(school);
    }

    /**
     * 设置用户等级
     */
    public void setUserLevel(int level) {
        levelIcon.setVipIconLevel(level);
        // The icon is made visible on every call, and nothing in this class hides it again.
        levelIcon.setVisibility(VISIBLE);
    }

}
