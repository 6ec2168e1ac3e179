/*
 * Shows up to three top active seniors side by side, plus a "more" link that opens a popup list
 * built from the same data. The constructors inflate a fixed layout and look up three parallel
 * slots, each made of a group, a round picture, a name and a level icon. Each group is sized to a
 * third of the screen width. setData then fills the slots through SeniorListPopWindow.initItem and
 * builds the popup. Until setData has run at least once, the "more" link does nothing.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.ActiveSenior;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.widgets.popwindow.SeniorListPopWindow;

import java.util.List;

public class DynamicSeniorsView extends LinearLayout{
    private LinearLayout top3Pictures;

    private LinearLayout top1Group = null;
    private LinearLayout top2Group = null;
    private LinearLayout top3Group = null;

    private RoundImageView top1Image;
    private RoundImageView top2Image;
    private RoundImageView top3Image;

    private EmojiconTextView top1Name;
    private EmojiconTextView top2Name;
    private EmojiconTextView top3Name;
    private ImageView top1LevelIcon;
    private ImageView top2LevelIcon;
    private ImageView top3LevelIcon;

    TextView seniorActivityMore = null;
    private ActiveSenior activeSenior;

    /**
     * Null until the first setData call; each later call replaces it with a new instance.
     */
    SeniorListPopWindow seniorListPopWindow;

    public DynamicSeniorsView(Context context) {
        super(context);
        initView(context);
    }

    public DynamicSeniorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DynamicSeniorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DynamicSeniorsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
    /**
     * Every constructor calls this, so the view works whether it is built in code or inflated from
     * XML.
     */
    private void initView(Context context) {
        // Inflated with no parent and then added with MATCH_PARENT params, so the layout root's
        // own layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.aaaaa_dynamic_seniors_view, null);
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.seniorActivityMore = (TextView) view.findViewById(R.id.senior_activity_more);

        this.top3Pictures = (LinearLayout) view.findViewById(R.id.top3_pictures);

        top1Group  = (LinearLayout) view.findViewById(R.id.top1_group);
        top2Group  = (LinearLayout) view.findViewById(R.id.top2_group);
        top3Group  = (LinearLayout) view.findViewById(R.id.top3_group);
        // Each slot gets one third of the full screen width, not of this view's width. On a
        // 1080-pixel-wide screen each group is 360 pixels wide, and integer division drops any
        // remainder.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams1 = new LayoutParams(width/3,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2= new LayoutParams(width/3,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams3= new LayoutParams(width/3,LayoutParams.WRAP_CONTENT);

        top1Group.setLayoutParams(layoutParams1);
        top2Group.setLayoutParams(layoutParams2);
        top3Group.setLayoutParams(layoutParams3);


        top1Image = (RoundImageView) view.findViewById(R.id.top1_image);
        top2Image = (RoundImageView) view.findViewById(R.id.top2_image);
        top3Image = (RoundImageView) view.findViewById(R.id.top3_image);

        top1Name = (EmojiconTextView) view.findViewById(R.id.top1_name);
        top2Name = (EmojiconTextView) view.findViewById(R.id.top2_name);
        top3Name = (EmojiconTextView) view.findViewById(R.id.top3_name);
        top1LevelIcon = (ImageView) view.findViewById(R.id.top1_level_icon);
        top2LevelIcon = (ImageView) view.findViewById(R.id.top2_level_icon);
        top3LevelIcon = (ImageView) view.findViewById(R.id.top3_level_icon);




        seniorActivityMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setData has created the popup is ignored.
                if (seniorListPopWindow != null) {
                    seniorListPopWindow.show(seniorActivityMore);
                }

            }
        });


    }

    /**
     * activeSenior must not be null, because getUsers is called on it right away.
     */
    public void setData(ActiveSenior activeSenior) {
        this.activeSenior = activeSenior;
        bindTopUsers(activeSenior.getUsers());
        createPopWindow(activeSenior);
    }

    /**
     * The context is cast to Activity, so this view must be created with an Activity context or
     * this throws ClassCastException.
     */
    private void createPopWindow(ActiveSenior data) {
        seniorListPopWindow = new SeniorListPopWindow((Activity) getContext(),data);
    }


    /**
     * Fills slot n from users.get(n-1) for the first min(size, 3) users. A null or empty list
     * changes nothing, and slots beyond the list size keep whatever they showed before. For
     * example, five users fill all three slots from indexes 0, 1 and 2.
     */
    private void bindTopUsers(List<User> users) {
        if (users != null) {
            switch (users.size()) {
                case 1:
                    SeniorListPopWindow.initItem(getContext(),users.get(0),top1Group,top1Image,top1Name,top1LevelIcon,null);
                    break;
                case 2:
                    SeniorListPopWindow.initItem(getContext(),users.get(0),top1Group,top1Image,top1Name,top1LevelIcon,null);
                    SeniorListPopWindow.initItem(getContext(),users.get(1),top2Group,top2Image,top2Name,top2LevelIcon,null);
                    break;
                case 3:
                    SeniorListPopWindow.initItem(getContext(),users.get(0),top1Group,top1Image,top1Name,top1LevelIcon,null);
                    SeniorListPopWindow.initItem(getContext(),users.get(1),top2Group,top2Image,top2Name,top2LevelIcon,null);
                    SeniorListPopWindow.initItem(getContext(),users.get(2),top3Group,top3Image,top3Name,top3LevelIcon,null);
                    break;
                // Reached for size 0 and for sizes above 3; only the larger case binds anything,
                // using the first three users.
                default:
                    if (users.size() > 3) {
                        SeniorListPopWindow.initItem(getContext(),users.get(0),top1Group,top1Image,top1Name,top1LevelIcon,null);
                        SeniorListPopWindow.initItem(getContext(),users.get(1),top2Group,top2Image,top2Name,top2LevelIcon,null);
                        SeniorListPopWindow.initItem(getContext(),users.get(2),top3Group,top3Image,top3Name,top3LevelIcon,null);
                    }
                    break;
            }
        }
    }
}
