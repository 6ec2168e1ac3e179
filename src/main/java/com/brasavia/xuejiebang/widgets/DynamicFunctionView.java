/*
 * A row of circular shortcut images that open feature screens and log an analytics event for some
 * of them. Two of the shortcuts share this class's `onClick`. The middle image is bound separately
 * by `studentImage` or `seniorImage`, which swap its picture, label and target screen. The default
 * after construction is the student variant. A red dot on the row can be shown or hidden by the
 * host.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.BestLikeSisterActivity;
import com.brasavia.xuejiebang.ui.ChannelListActivity;
import com.brasavia.xuejiebang.ui.HotMomentActivity;
import com.brasavia.xuejiebang.ui.WishWallActivity;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import com.brasavia.xuejiebang.utils.UserUtil;

public class DynamicFunctionView extends LinearLayout implements View.OnClickListener {

    private RoundImageView bestLikeImage;
    private RoundImageView hotMomentsImage;
    private RoundImageView wishWallImage;
    private TextView hotMomentsText;
    private ImageView redDot;

    public DynamicFunctionView(Context context) {
        super(context);
        initView(context);
    }

    public DynamicFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DynamicFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DynamicFunctionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, then added to fill this layout with match-parent params that
        // replace the root's own layout attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.aaaaa_dynamic_function_view, null);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bestLikeImage = (RoundImageView) view.findViewById(R.id.best_like_image);
        hotMomentsImage = (RoundImageView) view.findViewById(R.id.hot_moments_image);
        wishWallImage = (RoundImageView) view.findViewById(R.id.wish_wall_image);
        hotMomentsText = (TextView) view.findViewById(R.id.hot_moments_tv);
        redDot = (ImageView) view.findViewById(R.id.reddot);

        // The middle image is not routed here; its listener is set by whichever variant method
        // runs last.
        bestLikeImage.setOnClickListener(this);
        wishWallImage.setOnClickListener(this);

        // Student mode is the default until a caller switches to `seniorImage`.
        studentImage();
    }

    /**
     * Replaces the middle shortcut's picture, label and listener so it opens the channel list;
     * calling `studentImage` later switches it back.
     */
    public void seniorImage() {
        hotMomentsImage.setImageResource(R.drawable.channel_list);
        hotMomentsText.setText(R.string.senior_channel);

        hotMomentsImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChannelListActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    public void studentImage() {
        hotMomentsImage.setImageResource(R.drawable.hot_moments);
        hotMomentsText.setText(R.string.hot_moments);

        // Logs an analytics event before opening the hot moments screen.
        hotMomentsImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.tdEvent(getContext(), "学姐圈", "热门动态" );
                Intent intent = new Intent(getContext(), HotMomentActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space, so the row does not shift when it toggles.
     */
    public void setReddotVisible(boolean visible) {
        redDot.setVisibility(visible? VISIBLE : INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the two image ids registered in `initView` reach this switch; any other id falls
        // through to default and does nothing.
        switch (v.getId()){
            case R.id.best_like_image:
                AnalyticsUtil.tdEvent(getContext(), "学姐圈", "最赞学姐" );
                Intent intent = new Intent(getContext(), BestLikeSisterActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.wish_wall_image:
                // A user who is not logged in gets dialog 10001 instead of the wish wall. That
                // path casts the context to BaseActivity, so this view must live inside one.
                if (!UserUtil.isLogin(getContext())){
                    ((BaseActivity)getContext()).showNormalDialog(10001);
                }else{
                    AnalyticsUtil.tdEvent(getContext(), "学姐圈", "心愿墙");
                    getContext().startActivity(new Intent(getContext(), WishWallActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
