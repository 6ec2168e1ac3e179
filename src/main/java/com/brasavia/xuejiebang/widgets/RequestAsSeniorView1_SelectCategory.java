/*
 * A grade picker with seven buttons. A click resets all highlights, highlights the clicked button,
 * records its label and disables all seven buttons. It then passes the label to
 * OnSelectCategoryClickLisenter.chooseGrade. The buttons stay disabled until a caller calls
 * setButtonEnable(true), so only one choice is reported per enable cycle.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

public class RequestAsSeniorView1_SelectCategory extends LinearLayout implements View.OnClickListener {
    private TextView category1 = null;
    private TextView category2 = null;
    private TextView category3 = null;
    private TextView category4 = null;
    private TextView category5 = null;
    private TextView category6 = null;
    private TextView category7 = null;


    private OnSelectCategoryClickLisenter listener;

    private ProgressDialogUtil progressDialog = null;

    /**
     * Holds the label of the last clicked button; it is null until the first click and is kept
     * across later clicks.
     */
    private String selectedCategory = null;

    public RequestAsSeniorView1_SelectCategory(Context context) {
        super(context);
        initView(context);
    }

    public RequestAsSeniorView1_SelectCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RequestAsSeniorView1_SelectCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public RequestAsSeniorView1_SelectCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setOnSelectCategoryClickLisenter(OnSelectCategoryClickLisenter listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.activity_request_as_senior_step_second, this, true);

        category1 = (TextView) rootView.findViewById(R.id.choose_category_1);
        category2 = (TextView) rootView.findViewById(R.id.choose_category_2);
        category3 = (TextView) rootView.findViewById(R.id.choose_category_3);
        category4 = (TextView) rootView.findViewById(R.id.choose_category_4);
        category5 = (TextView) rootView.findViewById(R.id.choose_category_5);
        category6 = (TextView) rootView.findViewById(R.id.choose_category_6);
        category7 = (TextView) rootView.findViewById(R.id.choose_category_7);
        bindListeners();
    }


    /**
     * Every button shares this one handler, and onClick tells them apart by view id.
     */
    private void bindListeners() {
        category1.setOnClickListener(this);
        category2.setOnClickListener(this);
        category3.setOnClickListener(this);
        category4.setOnClickListener(this);
        category5.setOnClickListener(this);
        category6.setOnClickListener(this);
        category7.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All seven buttons are reset first, so after any click at most one keeps the highlight.
        resetCategoryStyles();
        switch (view.getId()) {
            case R.id.choose_category_1:
                category1.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category1.setTextColor(getResources().getColor(R.color.white_color));
                // The label recorded here is exactly the string passed to chooseGrade below.
                selectedCategory = "大一";
                break;
            case R.id.choose_category_2:
                category2.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category2.setTextColor(getResources().getColor(R.color.white_color));
                selectedCategory = "大二";
                break;
            case R.id.choose_category_3:
                category3.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category3.setTextColor(getResources().getColor(R.color.white_color));
                selectedCategory = "大三";
                break;
            case R.id.choose_category_4:
                category4.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category4.setTextColor(getResources().getColor(R.color.white_color));
                selectedCategory = "大四";
                break;
            case R.id.choose_category_5:
                category5.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category5.setTextColor(getResources().getColor(R.color.white_color));
                selectedCategory = "大五";
                break;
            case R.id.choose_category_6:
                category6.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category6.setTextColor(getResources().getColor(R.color.white_color));
                selectedCategory = "研究生";
                break;
            case R.id.choose_category_7:
                category7.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category7.setTextColor(getResources().getColor(R.color.white_color));
                selectedCategory = "其他";
                break;
            // No label is set in this branch, so selectedCategory keeps its previous value, which
            // is null before any choice.
            default:

                break;
        }
        // Disabling comes before the listener call, which blocks a second click while the listener
        // handles this one; the listener is called without a null check, so it must be set first.
        setButtonEnable(false);
        listener.chooseGrade(selectedCategory);
    }

    /**
     * Changes only the enabled state; highlight styles stay as they are until the next click
     * resets them.
     */
    public void setButtonEnable(boolean enable) {
        category1.setEnabled(enable);
        category2.setEnabled(enable);
        category3.setEnabled(enable);
        category4.setEnabled(enable);
        category5.setEnabled(enable);
        category6.setEnabled(enable);
        category7.setEnabled(enable);
    }

    /**
     * Restores the white drawable and gray text on all seven buttons, undoing the solid color set
     * in onClick.
     */
    private void resetCategoryStyles() {
        category1.setBackgroundResource(R.drawable.btn_select_white);
        category1.setTextColor(getResources().getColor(R.color.black_gray_color));

        category2.setBackgroundResource(R.drawable.btn_select_white);
        category2.setTextColor(getResources().getColor(R.color.black_gray_color));

        category3.setBackgroundResource(R.drawable.btn_select_white);
        category3.setTextColor(getResources().getColor(R.color.black_gray_color));

        category4.setBackgroundResource(R.drawable.btn_select_white);
        category4.setTextColor(getResources().getColor(R.color.black_gray_color));

        category5.setBackgroundResource(R.drawable.btn_select_white);
        category5.setTextColor(getResources().getColor(R.color.black_gray_color));

        category6.setBackgroundResource(R.drawable.btn_select_white);
        category6.setTextColor(getResources().getColor(R.color.black_gray_color));

        category7.setBackgroundResource(R.drawable.btn_select_white);
        category7.setTextColor(getResources().getColor(R.color.black_gray_color));
    }


    /**
     * Receives the recorded label, one of the seven strings set in onClick.
     */
    public interface OnSelectCategoryClickLisenter {
        void chooseGrade(String grade);
    }
}
