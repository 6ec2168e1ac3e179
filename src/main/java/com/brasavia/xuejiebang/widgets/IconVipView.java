/*
 * Shows a level badge icon whose drawable is chosen from an integer level. Every constructor
 * inflates the same layout, so the icon exists before setVipIconLevel is called.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasavia.xuejiebang.R;

public class IconVipView extends LinearLayout {

    ImageView levelIcon;
    Context context;

    public IconVipView(Context context) {
        super(context);
        initView(context);
    }

    public IconVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IconVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IconVipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so findViewById searches the
        // children just added.
        levelIcon = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_vip, this, true).findViewById(R.id.image);

    }

    /**
     * Levels 2, 3 and 4 map to the yellow, jewel and crown drawables. Every other value, including
     * 1, 0 and negatives, shows the green one; for example, level 5 shows green, not crown.
     */
    public void setVipIconLevel(int level) {
        switch (level) {
            case 2:
                levelIcon.setImageResource(R.drawable.level_yellow);
                break;
            case 3:
                levelIcon.setImageResource(R.drawable.level_jewel);
                break;
            case 4:
                levelIcon.setImageResource(R.drawable.level_crown);
                break;
            default:
                levelIcon.setImageResource(R.drawable.level_green);
                break;

        }
    }
}
