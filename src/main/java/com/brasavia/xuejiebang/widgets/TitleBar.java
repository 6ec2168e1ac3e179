/*
 * Title bar with a centered title and a left and a right button slot, each slot holding an icon
 * and a text inside a clickable container. init inflates the layout and caches the views.
 * configureWithTint or updateContent then fills in the title, icons and texts, where an icon id of
 * -1 means no icon, and each container is enabled only when it has an icon or text. Clicks reach
 * callers by two separate routes. The containers forward to the OnTitleBarClickListener through
 * listeners installed by configureWithTint. setMainClickListener makes the icons and texts report
 * through onClick to a MainButtonClickListener with the left or right tag. Many public methods are
 * plain aliases of configure, updateContent, setTitle and the right-button helpers.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.MainUsedInterface;
import com.brasavia.xuejiebang.utils.UIUtils;

/**
 * 标题控件
 *
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    /**
     * Read at click time, so it can be set before or after configure.
     */
    private OnTitleBarClickListener clickListener;
    private OnTitleBarTouchListener touchListener;
    private TextView titleTv = null;
    private ImageView leftIv = null;
    private ImageView rightIv = null;
    private TextView leftTv = null;
    private TextView rightTv = null;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private RelativeLayout rootContainer;
    private Resources resources;
    private View divider;
    /**
     * Used only by onClick, which setMainClickListener attaches to the button views.
     */
    private MainUsedInterface.MainButtonClickListener buttonClickListener=null;
    /**
     * Passed back unchanged to buttonClickListener to tell which side was tapped. It stays ""
     * until set.
     */
    private String leftTag="";
    private String rightTag="";


    /**
     * 构造函数
     * @param context   上下文
     */
    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * @param context   上下文
     * @param attrs     属性
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * @param context   上下文
     * @param attrs     属性
     * @param defStyleAttr  默认属性
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 标题控件点击方法回调设置
     * @param clickListener 回调函数
     */
    public void setOnTitleBarClickListener(OnTitleBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 标题控件触摸方法回调设置
     * @param touchListener 回调函数
     */
    public void setOnTitleBarTouchListener(OnTitleBarTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * 设置左侧容器是否可响应
     * @param flag  是否可响应状态 true   false
     */
    private void setLeftContainerEnable(boolean flag){
        leftContainer.setEnabled(flag);
    }

    public void setButtonListener(MainUsedInterface.MainButtonClickListener buttonClickListener,String leftTag,String rightTag){
    	this.buttonClickListener = buttonClickListener;
    	this.leftTag = leftTag;
    	this.rightTag = rightTag;
    }

    /**
     * 初始化控件
     * @param context   上下文
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.titlebar_view, this, true);
        titleTv = (TextView) this.findViewById(R.id.title_tv);
        leftIv = (ImageView) this.findViewById(R.id.left_iv);
        rightIv = (ImageView) this.findViewById(R.id.right_iv);
        leftTv = (TextView) this.findViewById(R.id.left_tv);
        rightTv = (TextView) this.findViewById(R.id.right_tv);
        leftContainer = (LinearLayout) this.findViewById(R.id.left_container);
        rightContainer = (LinearLayout) this.findViewById(R.id.right_container);
        rootContainer = (RelativeLayout) this.findViewById(R.id.container);
        divider = this.findViewById(R.id.divider);
        // Cached for the color lookups in configureWithTint and applyWhiteTheme.
        resources = getResources();
    }

    public void removeCardContainer(){
        // findViewById searches all descendants, but removeView on this layout detaches the view
        // only when it is a direct child.
        View cardView = this.findViewById(R.id.card_container);
        if(cardView!=null){
            this.removeView(cardView);
        }
    }

    /**
     * 配置标题，及左右按钮的图片、文字
     * @param title     标题文字
     * @param leftBtnIconId 左侧图片资源id
     * @param rightBtnIconId    右侧图片资源id
     * @param leftText  左侧文字
     * @param rightText 右侧文字
     */
    public void configure(String title, int leftBtnIconId, int rightBtnIconId, String leftText, String rightText) {
        configureWithTint(title, leftBtnIconId, rightBtnIconId, leftText, rightText, true, true);
    }

    /**
     * 配置标题，及左右按钮的图片、文字
     * @param title     标题文字
     * @param leftBtnIconId     左侧图片资源id
     * @param rightBtnIconId    右侧图片资源id
     * @param leftText      左侧文字
     * @param rightText     右侧文字
     * @param tintLeft      是否tint左侧图片
     * @param tintRight     是否tint右侧图片
     */
    public void configureWithTint(String title, int leftBtnIconId, int rightBtnIconId, String leftText, String rightText, boolean tintLeft, boolean tintRight) {
        titleTv.setText(title);
        leftTv.setText(leftText);
        rightTv.setText(rightText);

        // An id of -1 means no icon, so the layout's default image and the text's visibility stay
        // as they are. An icon on the left hides the left text, but an icon on the right does not
        // hide the right text.
        if (leftBtnIconId != -1) {
            leftIv.setImageResource(leftBtnIconId);
            leftIv.setVisibility(VISIBLE);
            leftTv.setVisibility(GONE);
        }
        if (rightBtnIconId != -1) {
            rightIv.setImageResource(rightBtnIconId);
            rightIv.setVisibility(VISIBLE);
        }
        // Example: leftBtnIconId -1 with leftText "" disables the left container, while any icon
        // or non-empty text enables it.
        if (leftBtnIconId == -1 && TextUtils.isEmpty(leftText)) {
            leftContainer.setEnabled(false);
        } else {
            leftContainer.setEnabled(true);
        }
        if (rightBtnIconId == -1 && TextUtils.isEmpty(rightText)) {
            rightContainer.setEnabled(false);
        } else {
            rightContainer.setEnabled(true);
        }

        // These listeners are replaced on each call. They look up clickListener only when tapped,
        // so a listener set later still receives the clicks.
        leftContainer.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListener != null) {
                    clickListener.onLeftClick(v);
                }
            }
        });
        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListener != null) {
                    clickListener.onRightClick(v);
                }
            }
        });

        // Returns false so the touch is not consumed and the container's click handling still
        // runs.
        rightContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchListener != null) {
                    touchListener.onBarTouch(v, event);
                }
                return false;
            }
        });
        // Tinting replaces the icon's colors with title_bar_text_color. Pass false to keep the
        // icon's own colors.
        if (tintLeft) {
            leftIv.setColorFilter(resources.getColor(R.color.title_bar_text_color));
        }
        if (tintRight) {
            rightIv.setColorFilter(resources.getColor(R.color.title_bar_text_color));
        }

    }

    public void hideRightButtons(){
        // Besides hiding both views, this disables the container and makes it unclickable.
        setRightContainerClickAble(false);
        rightTv.setVisibility(GONE);
        rightIv.setVisibility(GONE);
    }

    public TextView getRightTv() {
        return rightTv;
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    public void setRightButton(String btnTitle, OnClickListener clickListener){
        rightTv.setText(btnTitle);
        if (TextUtils.isEmpty(btnTitle)) {
            rightContainer.setEnabled(false);
        } else {
            rightContainer.setEnabled(true);
        }
        // Replaces the listener that configureWithTint installed, so right taps no longer reach
        // OnTitleBarClickListener.onRightClick.
        rightContainer.setOnClickListener(clickListener);
    }

    public void setRightTitle(String title){
        rightTv.setText(title);
    }

    public void setRightTitle(String title, OnClickListener clickListener){
        setRightButton(title, clickListener);
    }

    public void setRightImage(int resId){
        // -1 hides only the icon and leaves the container's enabled state unchanged.
        if (resId == -1) {
            rightIv.setVisibility(GONE);
        }else {
            rightIv.setVisibility(VISIBLE);
            rightContainer.setEnabled(true);
            rightIv.setImageResource(resId);
        }
    }

    /**
     * 更新
     * @param title     title
     * @param leftBtnIconId     leftBtnIconId
     * @param rightBtnIconId    rightBtnIconId
     * @param leftText          leftText
     * @param rightText         rightText
     */
    public void updateContent(String title, int leftBtnIconId, int rightBtnIconId, String leftText, String rightText) {
        titleTv.setText(title);
        leftTv.setText(leftText);
        rightTv.setText(rightText);

        // Unlike configureWithTint, each side here shows exactly one of icon or text, and both
        // visibilities are set every time. No click listeners are installed here.
        if (leftBtnIconId != -1) {
            leftIv.setImageResource(leftBtnIconId);
            leftIv.setVisibility(VISIBLE);
            leftTv.setVisibility(GONE);
        }else {
            leftIv.setVisibility(GONE);
            leftTv.setVisibility(VISIBLE);
        }

        if (rightBtnIconId != -1) {
            rightIv.setImageResource(rightBtnIconId);
            rightIv.setVisibility(VISIBLE);
            rightTv.setVisibility(GONE);
        }else {
            rightIv.setVisibility(GONE);
            rightTv.setVisibility(VISIBLE);
        }

        // Sets clickable as well as enabled, so a side with neither icon nor text ignores taps.
        setLeftContainerClickAble(!TextUtils.isEmpty(leftText) || leftBtnIconId != -1);
        setRightContainerClickAble(!TextUtils.isEmpty(rightText) || rightBtnIconId != -1);
    }

    /**
     * 设置左侧容器是否可点击
     * @param flag  是否可点击    true    false
     */
    public void setLeftContainerClickAble(boolean flag){
        leftContainer.setEnabled(flag);
        leftContainer.setClickable(flag);
    }

    /**
     * 设置右侧容器是否可点击
     * @param flag  是否可点击    true    false
     */
    public void setRightContainerClickAble(boolean flag){
        rightContainer.setEnabled(flag);
        rightContainer.setClickable(flag);
    }

    /**
     * 应用成白色主题
     */
    public void applyWhiteTheme() {
        int white = resources.getColor(R.color.white_color);
        leftTv.setTextColor(white);
        rightTv.setTextColor(white);
        titleTv.setTextColor(white);
        leftIv.setColorFilter(white);
        rightIv.setColorFilter(white);
        divider.setBackgroundResource(R.color.wish_title_bar_color);

    }

    /**
     * 设置titlebar的背景色
     * @param colorResId    颜色资源id
     */
    public void setTitleBarBackgroundColorRes(int colorResId) {
        // 0 stands for no color resource and falls back to white.
        if (colorResId == 0) {
            rootContainer.setBackgroundResource(R.color.white_color);
        } else {
            rootContainer.setBackgroundColor(getResources().getColor(colorResId));
        }
        // Adds a gray shadow to the right text whichever background is chosen.
        rightTv.setShadowLayer(1, 0, 1, Color.GRAY);
    }

    /**
     * 设置标题栏分割线颜色
     * @param colorResId    颜色资源id
     */
    public void setTitleBarDividerColorRes(int colorResId){
        // 0 falls back to white, as in the background setter.
        if (colorResId == 0) {
            divider.setBackgroundResource(R.color.white_color);
        } else {
            divider.setBackgroundColor(getResources().getColor(colorResId));
        }
    }

    /**
     * 设置标题栏背景颜色
     * @param color 背景颜色
     */
    public void setTitleBarBackgroundColor(int color) {
        rootContainer.setBackgroundColor(color);
    }

    /**
     * 设置标题分割线颜色
     * @param color 分割线颜色
     */
    public void setTitleBarDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /**
     * 设置标题内容
     * @param title 标题内容
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * @return 获取标题内容
     */
    public String getTitle() {
        return titleTv.getText().toString();
    }

    /**
     * 标题顶部栏按钮的实现接口
     */
    public static interface OnTitleBarClickListener {
        /**
         * The bar calls onLeftClick, which by default forwards to onLeftButtonClick, so overriding
         * onLeftClick bypasses onLeftButtonClick.
         */
        default void onLeftClick(View clickedView) {
            onLeftButtonClick(clickedView);
        }

        /**
         * Same forwarding on the right side: overriding onRightClick bypasses onRightButtonClick.
         */
        default void onRightClick(View clickedView) {
            onRightButtonClick(clickedView);
        }

        /**
         * Empty by default, so an implementer that overrides nothing gets no action.
         */
        default void onLeftButtonClick(View clickedView) {
        }

        default void onRightButtonClick(View clickedView) {
        }
    }

    /**
     * 标题顶部栏触摸位置回调接口
     */
    public static interface OnTitleBarTouchListener {
        /**
         * Receives every touch on the right container. Its result is not used, and the container's
         * touch handler always returns false.
         */
        void onBarTouch(View clickedView, MotionEvent me);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the left icon and left text ids count as left. Any other view wired to this
        // listener reports rightTag.
        if(buttonClickListener != null){
            if(v.getId()==(R.id.left_iv)||v.getId()==(R.id.left_tv) ){
            	buttonClickListener.clickButtonListener(leftTag);
            }else{
            	buttonClickListener.clickButtonListener(rightTag);
            }
        }
    }

    /**
     * 右侧按钮图片缩放动画
     */
    public void animateRightIcon() {
        if (rightIv != null) {
            UIUtils.voteAnimator(rightIv);
        }
    }

    /**
     * 设置右侧按钮图片的scaleType
     * @param type  图片类型   ImageView.ScaleType
     */
    public void setRightImageViewScaleType(ImageView.ScaleType type) {
        rightIv.setScaleType(type);
    }

    /**
     * 调整右侧按钮图片大小
     * @param w  宽度
     * @param h  高度
     */
    public void setRightImageSize(int w, int h) {
        if (rightIv != null) {
            ViewGroup.LayoutParams lp = rightIv.getLayoutParams();
            // The size is in pixels and replaces whatever the layout declared.
            lp.width = w;
            lp.height = h;
            rightIv.setLayoutParams(lp);
        }
    }

    public ImageView getRightIv() {
        return rightIv;
    }

    public void setTitleTv(String title){
        titleTv.setText(title);
    }

    public void setTitleTvOnclick(OnClickListener onClickListener){
        titleTv.setOnClickListener(onClickListener);
    }

    public void initTitleBarInfo(String title, int leftBtnIconId, int rightBtnIconId, String leftText, String rightText) {
        configure(title, leftBtnIconId, rightBtnIconId, leftText, rightText);
    }

    public void initTitleBarInfo(String title, int leftBtnIconId, int rightBtnIconId, String leftText, String rightText, boolean tintLeft, boolean tintRight) {
        configureWithTint(title, leftBtnIconId, rightBtnIconId, leftText, rightText, tintLeft, tintRight);
    }

    public void setup(String title, int leftBtnIconId, int rightBtnIconId, String leftText, String rightText) {
        configure(title, leftBtnIconId, rightBtnIconId, leftText, rightText);
    }

    public void setTitleBar(String title, int leftBtnIconId, int rightBtnIconId, String leftText, String rightText) {
        configure(title, leftBtnIconId, rightBtnIconId, leftText, rightText);
    }

    public void reSetTitleBarWidget(String title, int leftBtnIconId, int rightBtnIconId, String leftText, String rightText) {
        updateContent(title, leftBtnIconId, rightBtnIconId, leftText, rightText);
    }

    public void updateTitle(String title) {
        setTitle(title);
    }

    /**
     * 左右按钮点击时以 leftTag/rightTag 回调 listener.clickButtonListener
     */
    public void setMainClickListener(MainUsedInterface.MainButtonClickListener listener, String leftTag, String rightTag) {
        setButtonListener(listener, leftTag, rightTag);
        // Setting a listener makes these views clickable. Taps on the icons and texts are then
        // handled here instead of by the container listeners from configureWithTint.
        leftIv.setOnClickListener(this);
        leftTv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }

    public void setRightIconDisable() {
        hideRightButtons();
    }

    public void setRightIvSize(int w, int h) {
        setRightImageSize(w, h);
    }

    public void setRightImageAnimator() {
        animateRightIcon();
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }


}
