/*
 * Hosts two fragments inside one ViewFlipper and switches between them with two tab views.
 * initViews adds both fragments to the flipper in one transaction, the left fragment first, and
 * starts with the left tab disabled and in white text to mark it as current. onClick acts only on
 * an enabled tab: it swaps the text colors and enabled states, then flips to the other child. As a
 * result, exactly one tab is enabled, and it is always the one not on screen.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.ui.fragment.moments.common.SisterGroupFragment;
import com.brasavia.xuejiebang.ui.fragment.moments.for_student.AskSeniorFragmentChild;

/**
 * 学姐圈页面,左右两个标签切换两个列表
 */
public class XuejieQuanActivity extends BaseActivity implements View.OnClickListener{

    private ViewFlipper viewFlipper = null;
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;
    private AskSeniorFragmentChild askSeniorFragment = null;
    private SisterGroupFragment sisterGroupFragment = null;
    private View leftTab = null;
    private View rightTab = null;


    private TextView leftTabText = null;
    private TextView rightTabText = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaaaa_senior_fragment_for_middle_stu_fragment);
        initViews();
    }


    private void initViews(){
        leftTab = findViewById(R.id.tab_left);
        leftTab.setOnClickListener(this);
        // A disabled tab marks the visible page, and onClick ignores taps on it.
        leftTab.setEnabled(false);
        rightTab = findViewById(R.id.tab_right);
        rightTab.setOnClickListener(this);
        leftTabText = (TextView)findViewById(R.id.tab_left_text);
        rightTabText = (TextView)findViewById(R.id.tab_right_text);
        leftTabText.setTextColor(getResources().getColor(R.color.white_color));
        rightTabText.setTextColor(getResources().getColor(R.color.green_color));
        askSeniorFragment = new AskSeniorFragmentChild();
        sisterGroupFragment = new SisterGroupFragment();

        viewFlipper = (ViewFlipper)findViewById(R.id.list_pager);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Neither add has been committed when the second check runs. So if the container was
        // empty, both fragments are added, the left one first. The order of the adds sets the
        // child order that showPrevious and showNext rely on. If the container already holds a
        // fragment, neither is added.
        if(fragmentManager.findFragmentById(R.id.list_pager) == null && !askSeniorFragment.isAdded()){
            fragmentTransaction.add(R.id.list_pager, askSeniorFragment);
        }

        if(fragmentManager.findFragmentById(R.id.list_pager) == null && !sisterGroupFragment.isAdded()){
            fragmentTransaction.add(R.id.list_pager, sisterGroupFragment);
        }

        // commitAllowingStateLoss commits even after the activity state has been saved, in which
        // case this transaction is not part of the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tab_left){
            if(leftTab.isEnabled()){
                leftTabText.setTextColor(getResources().getColor(R.color.white_color));
                rightTabText.setTextColor(getResources().getColor(R.color.green_color));
                leftTab.setEnabled(false);
                rightTab.setEnabled(true);
                // With two children, moving back from the second child returns to the first. The
                // enabled checks keep the flips alternating, so the flipper never wraps around.
                viewFlipper.showPrevious();
            }
        }else if(v.getId() == R.id.tab_right){
            if(rightTab.isEnabled()){
                leftTabText.setTextColor(getResources().getColor(R.color.green_color));
                rightTabText.setTextColor(getResources().getColor(R.color.white_color));
                leftTab.setEnabled(true);
                rightTab.setEnabled(false);
                viewFlipper.showNext();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
