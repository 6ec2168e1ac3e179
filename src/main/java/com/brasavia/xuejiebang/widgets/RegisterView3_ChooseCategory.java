/*
 * Shows the category step of registration: one container of six buttons for seniors and one of
 * three for students, with setUserStatus choosing which is visible. setMyOnClickLisenter stores
 * the callback and also fills every button with its label and tag and attaches the click handler,
 * so no button responds until it has been called. A tap restores the default look of every button
 * in the set that senior selects, highlights the tapped one in dark green with white text, and
 * reports that button's tag. setEnable turns all nine buttons on or off together.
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

/**
 * choose category
 *
 */

public class RegisterView3_ChooseCategory extends LinearLayout implements View.OnClickListener {


    /**
     * Exactly one of these is VISIBLE and the other GONE after any setUserStatus call.
     */
    private View seniorContainer;
    private View studentContainer;

    /**
     * Text and tag of each button are written by bindCategories, over whatever the layout gave
     * them.
     */
    private TextView seniorCategory1;
    private TextView seniorCategory2;
    private TextView seniorCategory3;
    private TextView seniorCategory4;
    private TextView seniorCategory5;
    private TextView seniorCategory6;

    private TextView studentCategory1;
    private TextView studentCategory2;
    private TextView studentCategory3;
    /**
     * Mirrors the last setUserStatus call. resetCategoryStyles reads it to pick which set to
     * restore; it stays false until setUserStatus(true), so until then only the student set is
     * restored.
     */
    private boolean senior = false;

    /**
     * Private and set only through setMyOnClickLisenter.
     */
    private MyOnClickLisenter clickListener;

    public interface MyOnClickLisenter {
        void getCategory(String category);
    }

    public RegisterView3_ChooseCategory(Context context) {
        super(context);
        initView(context);
    }

    public RegisterView3_ChooseCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RegisterView3_ChooseCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public RegisterView3_ChooseCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Click handlers are attached only inside bindCategories, so onClick can run only after a
     * callback has been stored. A second call writes the same labels, tags and handler again.
     */
    public void setMyOnClickLisenter(MyOnClickLisenter clickListener) {
        this.clickListener = clickListener;
        bindCategories();
    }

    private void initView(Context context) {
        // attachToRoot true adds the layout directly to this LinearLayout, with no extra wrapper
        // as in the other register views.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_register_choose_category, this, true);
        seniorContainer = contentView.findViewById(R.id.choose_category_view_for_senior);
        studentContainer = contentView.findViewById(R.id.choose_category_view_for_student);

        seniorCategory1 = (TextView) contentView.findViewById(R.id.choose_category_1_for_senior);
        seniorCategory2 = (TextView) contentView.findViewById(R.id.choose_category_2_for_senior);
        seniorCategory3 = (TextView) contentView.findViewById(R.id.choose_category_3_for_senior);
        seniorCategory4 = (TextView) contentView.findViewById(R.id.choose_category_4_for_senior);
        seniorCategory5 = (TextView) contentView.findViewById(R.id.choose_category_5_for_senior);
        seniorCategory6 = (TextView) contentView.findViewById(R.id.choose_category_6_for_senior);

        studentCategory1 = (TextView) contentView.findViewById(R.id.choose_category_1_for_student);
        studentCategory2 = (TextView) contentView.findViewById(R.id.choose_category_2_for_student);
        studentCategory3 = (TextView) contentView.findViewById(R.id.choose_category_3_for_student);


    }

    /**
     * Each button gets one literal as both its text and its tag. onClick reports the tag, so the
     * callback receives exactly the label shown; changing one without the other splits what the
     * user sees from what gets reported.
     */
    private void bindCategories() {
        seniorCategory1.setText("\u5927\u4e00");
        seniorCategory1.setTag("\u5927\u4e00");
        seniorCategory2.setText("\u5927\u4e8c");
        seniorCategory2.setTag("\u5927\u4e8c");
        seniorCategory3.setText("\u5927\u4e09");
        seniorCategory3.setTag("\u5927\u4e09");
        seniorCategory4.setText("\u5927\u56db");
        seniorCategory4.setTag("\u5927\u56db");
        seniorCategory5.setText("\u5927\u4e94");
        seniorCategory5.setTag("\u5927\u4e94");
        seniorCategory6.setText("\u7814\u7a76\u751f");
        seniorCategory6.setTag("\u7814\u7a76\u751f");

        studentCategory1.setText("\u6587\u79d1");
        studentCategory1.setTag("\u6587\u79d1");
        studentCategory2.setText("\u7406\u79d1");
        studentCategory2.setTag("\u7406\u79d1");
        studentCategory3.setText("\u5927\u7efc\u5408");
        studentCategory3.setTag("\u5927\u7efc\u5408");

        // All nine buttons get the handler whichever container is visible; the buttons in the GONE
        // container cannot be tapped.
        seniorCategory1.setOnClickListener(this);
        seniorCategory2.setOnClickListener(this);
        seniorCategory3.setOnClickListener(this);
        seniorCategory4.setOnClickListener(this);
        seniorCategory5.setOnClickListener(this);
        seniorCategory6.setOnClickListener(this);

        studentCategory1.setOnClickListener(this);
        studentCategory2.setOnClickListener(this);
        studentCategory3.setOnClickListener(this);

    }

    /**
     * Only the visibility and the flag change; a highlight left from earlier taps stays on buttons
     * that are now hidden.
     */
    public void setUserStatus(boolean isSeniorStudent) {

        senior = isSeniorStudent;

        if (isSeniorStudent) {
            seniorContainer.setVisibility(VISIBLE);
            studentContainer.setVisibility(GONE);
        } else {
            seniorContainer.setVisibility(GONE);
            studentContainer.setVisibility(VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        // Restoring first and highlighting second leaves exactly one highlighted button in the
        // current set; the other order would wipe the new highlight.
        resetCategoryStyles();
        switch (v.getId()) {

            case R.id.choose_category_1_for_senior:
                // setBackgroundColor replaces the button's drawable with a plain colour;
                // resetCategoryStyles puts the btn_select_white drawable back.
                seniorCategory1.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                seniorCategory1.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case R.id.choose_category_2_for_senior:
                seniorCategory2.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                seniorCategory2.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case R.id.choose_category_3_for_senior:
                seniorCategory3.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                seniorCategory3.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case R.id.choose_category_4_for_senior:
                seniorCategory4.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                seniorCategory4.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case R.id.choose_category_5_for_senior:
                seniorCategory5.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                seniorCategory5.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case R.id.choose_category_6_for_senior:
                seniorCategory6.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                seniorCategory6.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case R.id.choose_category_1_for_student:
                studentCategory1.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                studentCategory1.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case R.id.choose_category_2_for_student:
                studentCategory2.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                studentCategory2.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case R.id.choose_category_3_for_student:
                studentCategory3.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                studentCategory3.setTextColor(getResources().getColor(R.color.white_color));
                break;
        }

        // The tag is always set by bindCategories, so toString never sees null. A tap on the
        // already-selected button is reported again.
        clickListener.getCategory(v.getTag().toString());
    }


    /**
     * Both sets are switched, including the hidden one.
     */
    public void setEnable(boolean enable) {


        seniorCategory1.setEnabled(enable);
        seniorCategory2.setEnabled(enable);
        seniorCategory3.setEnabled(enable);
        seniorCategory4.setEnabled(enable);
        seniorCategory5.setEnabled(enable);
        seniorCategory6.setEnabled(enable);

        studentCategory1.setEnabled(enable);
        studentCategory2.setEnabled(enable);
        studentCategory3.setEnabled(enable);


    }

    /**
     * With senior true only the six senior buttons get back the btn_select_white drawable and
     * black-gray text. With senior false only the three student buttons do.
     */
    private void resetCategoryStyles() {
        if (senior) {
            seniorCategory1.setBackgroundResource(R.drawable.btn_select_white);
            seniorCategory1.setTextColor(getResources().getColor(R.color.black_gray_color));
            seniorCategory2.setBackgroundResource(R.drawable.btn_select_white);
            seniorCategory2.setTextColor(getResources().getColor(R.color.black_gray_color));
            seniorCategory3.setBackgroundResource(R.drawable.btn_select_white);
            seniorCategory3.setTextColor(getResources().getColor(R.color.black_gray_color));
            seniorCategory4.setBackgroundResource(R.drawable.btn_select_white);
            seniorCategory4.setTextColor(getResources().getColor(R.color.black_gray_color));
            seniorCategory5.setBackgroundResource(R.drawable.btn_select_white);
            seniorCategory5.setTextColor(getResources().getColor(R.color.black_gray_color));
            seniorCategory6.setBackgroundResource(R.drawable.btn_select_white);
            seniorCategory6.setTextColor(getResources().getColor(R.color.black_gray_color));
        } else {
            studentCategory1.setBackgroundResource(R.drawable.btn_select_white);
            studentCategory1.setTextColor(getResources().getColor(R.color.black_gray_color));
            studentCategory2.setBackgroundResource(R.drawable.btn_select_white);
            studentCategory2.setTextColor(getResources().getColor(R.color.black_gray_color));
            studentCategory3.setBackgroundResource(R.drawable.btn_select_white);
            studentCategory3.setTextColor(getResources().getColor(R.color.black_gray_color));
        }
    }
}
