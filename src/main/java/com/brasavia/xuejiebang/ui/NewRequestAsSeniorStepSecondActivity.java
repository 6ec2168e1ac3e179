/*
 * Grade-selection step of an application flow, showing seven grade options. Tapping an option
 * highlights only that option, stores a fixed grade label and at once opens ApplySisterThird with
 * the label in the "grade" extra. The screen adds itself to ActivityCollector in onCreate and
 * removes itself in onDestroy. It also reports page start and end to TCAgent as it resumes and
 * pauses.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.ActivityCollector;
import com.brasavia.xuejiebang.widgets.TitleBar;

/**
 * 申请成为学姐第2步，选择年级
 */
public class NewRequestAsSeniorStepSecondActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The seven option views pair one-to-one with layout ids choose_category_1 to
     * choose_category_7 and with the grade labels assigned in onClick.
     */
    private TextView category1View = null;
    private TextView category2View = null;
    private TextView category3View = null;
    private TextView category4View = null;
    private TextView category5View = null;
    private TextView category6View = null;
    private TextView category7View = null;
    private TitleBar titleBar = null;

    /**
     * Null until the first tap. Each tap overwrites it before the intent is built, and it is never
     * cleared.
     */
    private String selectedGrade = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the collector holds this screen only while
        // it is alive.
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_request_as_senior_step_second);
        // initViews must run before setListeners, because setListeners dereferences the view
        // fields that initViews fills and would throw NullPointerException otherwise.
        initViews();
        setListeners();
    }

    private void initViews() {
        titleBar=(TitleBar)findViewById(R.id.titlebar);
        titleBar.initTitleBarInfo("年级", R.drawable.ic_action_back, -1, "", "");

        category1View = (TextView) findViewById(R.id.choose_category_1);
        category2View = (TextView) findViewById(R.id.choose_category_2);
        category3View = (TextView) findViewById(R.id.choose_category_3);
        category4View = (TextView) findViewById(R.id.choose_category_4);
        category5View = (TextView) findViewById(R.id.choose_category_5);
        category6View = (TextView) findViewById(R.id.choose_category_6);
        category7View = (TextView) findViewById(R.id.choose_category_7);
    }

    private void setListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                //返回
                finish();
            }

            // The right title-bar button is given no action on this screen.
            @Override
            public void onRightButtonClick(View v) {
            }
        });

        // This activity is the shared listener for all seven options, and onClick tells them apart
        // by view id.
        category1View.setOnClickListener(this);
        category2View.setOnClickListener(this);
        category3View.setOnClickListener(this);
        category4View.setOnClickListener(this);
        category5View.setOnClickListener(this);
        category6View.setOnClickListener(this);
        category7View.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clears every option first, so only the tapped one stays highlighted. Without this,
        // returning to this screen and tapping another option would show two highlighted grades.
        resetCategoryStyles();
        // Only the seven option views use this listener, so one case always matches. For example,
        // tapping choose_category_6 sets selectedGrade to "研究生" before the intent below is sent.
        switch (v.getId()) {
            case R.id.choose_category_1:
                category1View.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category1View.setTextColor(getResources().getColor(R.color.white_color));
                selectedGrade = "大一";
                break;
            case R.id.choose_category_2:
                category2View.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category2View.setTextColor(getResources().getColor(R.color.white_color));
                selectedGrade = "大二";
                break;
            case R.id.choose_category_3:
                category3View.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category3View.setTextColor(getResources().getColor(R.color.white_color));
                selectedGrade = "大三";
                break;
            case R.id.choose_category_4:
                category4View.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category4View.setTextColor(getResources().getColor(R.color.white_color));
                selectedGrade = "大四";
                break;
            case R.id.choose_category_5:
                category5View.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category5View.setTextColor(getResources().getColor(R.color.white_color));
                selectedGrade = "大五";
                break;
            case R.id.choose_category_6:
                category6View.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category6View.setTextColor(getResources().getColor(R.color.white_color));
                selectedGrade = "研究生";
                break;
            case R.id.choose_category_7:
                category7View.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category7View.setTextColor(getResources().getColor(R.color.white_color));
                selectedGrade = "其他";
                break;
        }
        // Runs on every tap, with no confirm step. This activity is not finished, so pressing back
        // from the next step returns here with the last choice still highlighted.
        Intent intent = new Intent(NewRequestAsSeniorStepSecondActivity.this, ApplySisterThird.class);
        intent.putExtra("grade", selectedGrade);
        startActivity(intent);
    }

    /**
     * Restores the unselected look by setting a drawable background. This replaces the solid
     * colour that onClick sets on the selected option.
     */
    private void resetCategoryStyles() {
        category1View.setBackgroundResource(R.drawable.btn_select_white);
        category1View.setTextColor(getResources().getColor(R.color.black_gray_color));

        category2View.setBackgroundResource(R.drawable.btn_select_white);
        category2View.setTextColor(getResources().getColor(R.color.black_gray_color));

        category3View.setBackgroundResource(R.drawable.btn_select_white);
        category3View.setTextColor(getResources().getColor(R.color.black_gray_color));

        category4View.setBackgroundResource(R.drawable.btn_select_white);
        category4View.setTextColor(getResources().getColor(R.color.black_gray_color));

        category5View.setBackgroundResource(R.drawable.btn_select_white);
        category5View.setTextColor(getResources().getColor(R.color.black_gray_color));

        category6View.setBackgroundResource(R.drawable.btn_select_white);
        category6View.setTextColor(getResources().getColor(R.color.black_gray_color));

        category7View.setBackgroundResource(R.drawable.btn_select_white);
        category7View.setTextColor(getResources().getColor(R.color.black_gray_color));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计
        TCAgent.onPageStart(this, "申请成为学姐第2步");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "申请成为学姐第2步");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        ActivityCollector.removeActivity(this);
    }
}
