/*
 * Builds an avatar widget from an inflated layout holding a round head image, a level badge and a
 * count label, all looked up once at construction. Callers load the head picture from a URL, show
 * or hide the badge, and set a comment count that both tints the head and shows the number.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.PicassoUtil;

public class BadgeImageView extends FrameLayout {

    private TextView countTextView;
    private ImageView levelImageView;
    private RoundImageView headImageView;

    public BadgeImageView(Context context) {
        super(context);
        initView(context);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. The layout is inflated straight into this FrameLayout, so the
     * three lookups work only after that inflate. The head image is made non-clickable so it does
     * not consume taps.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_head_img,this,true);
        headImageView = (RoundImageView) findViewById(R.id.head_iv);
        levelImageView = (ImageView) findViewById(R.id.level_iv);
        countTextView = (TextView) findViewById(R.id.count_tv);
        headImageView.setClickable(false);
    }

    public void loadHeadImage(String url){
        PicassoUtil.loadImage(getContext(),url,headImageView,R.drawable.place_holder_senior);
    }

    public void loadAvatar(String url){
        loadHeadImage(url);
    }

    public void setBadgeVisible(boolean visible){
        if(visible){
            levelImageView.setVisibility(VISIBLE);
        } else {
            levelImageView.setVisibility(GONE);
        }
    }

    /**
     * A positive count lightens the head with a gray filter and shows the label, capped so 150
     * shows "99+" while 42 shows "42". Zero or a negative count clears the filter and hides the
     * label.
     */
    public void setCommentCount(int count){
        if(count > 0){
            headImageView.setColorFilter(getResources().getColor(R.color.very_light_gray_color));
            countTextView.setVisibility(VISIBLE);
            if(count > 99){
                countTextView.setText("99+");
            } else{
                countTextView.setText(""+count);
            }
        } else {
            headImageView.clearColorFilter();
            countTextView.setVisibility(GONE);
        }
    }
}
