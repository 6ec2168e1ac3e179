/*
 * Shows how many seniors each province and college has, as a province menu beside a college list,
 * and offers college search from a text box. onCreateView inflates the layout, binds the views and
 * attaches the listeners, then starts the per-province count request. The listener, watcher and
 * callback classes are each given this fragment and reach its private state through the static
 * getters. initViews must run before setLisenter, because setLisenter dereferences menuView and
 * contentView, which are null until then.
 */
package com.brasavia.xuejiebang.fragments.moments.for_student;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.model.ProvinceCollegeSeniorCount;
import com.brasavia.xuejiebang.widgets.AskSeniorContentView;
import com.brasavia.xuejiebang.widgets.AskSeniorMenuView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloseClickListener;
import unnamed.CollegeSearchCallback;
import unnamed.ContentItemClickListener;
import unnamed.MenuItemClickListener;
import unnamed.SearchTextWatcher;
import unnamed.SeniorCountCallback;

/**
 * 问学姐
 */
public class AskSeniorFragmentChild extends BaseFragment {

    private AskSeniorMenuView menuView = null;
    private AskSeniorContentView contentView = null;
    private List<ProvinceCollegeSeniorCount> seniorCounts = new ArrayList<>();

    private EditText searchBox = null;
    private TextView hintView = null;
    private ImageView closeIcon = null;

    /**
     * Built when the fragment is constructed, before any view exists, so it can only be attached
     * to searchBox later, in initViews.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(AskSeniorFragmentChild.this);

    /**
     * These static accessors let the separate listener and callback classes reach private fields.
     * The view getters return null until initViews has run.
     */
    public static TextView getHintView(AskSeniorFragmentChild fragment) {
        return fragment.hintView;
    }

    public static ImageView getCloseIcon(AskSeniorFragmentChild fragment) {
        return fragment.closeIcon;
    }

    /**
     * Returns the fragment's own list instance as a raw List, so anything added through it is seen
     * here too.
     */
    public static List getSeniorCounts(AskSeniorFragmentChild fragment) {
        return fragment.seniorCounts;
    }

    public static EditText getSearchBox(AskSeniorFragmentChild fragment) {
        return fragment.searchBox;
    }

    public static AskSeniorContentView getContentView(AskSeniorFragmentChild fragment) {
        return fragment.contentView;
    }

    public static AskSeniorMenuView getMenuView(AskSeniorFragmentChild fragment) {
        return fragment.menuView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not resolved
        // against a container.
        View contentView = inflater.inflate(R.layout.aaaaa_ask_xuejie_frag, null);
        initViews(contentView);
        setLisenter();
        loadProvincesAndSeniorList();
        return contentView;
    }

    private void initViews(View contentView) {
        closeIcon = (ImageView) contentView.findViewById(R.id.search_close_iv);
        searchBox = (EditText) contentView.findViewById(R.id.search_box);
        searchBox.addTextChangedListener(textWatcher);
        hintView = (TextView) contentView.findViewById(R.id.hint_tv);
        menuView = (AskSeniorMenuView) contentView.findViewById(R.id.menu);
        // The parameter named contentView shadows the field, so the field has to be assigned
        // through this.
        this.contentView = (AskSeniorContentView) contentView.findViewById(R.id.content);
        closeIcon.setOnClickListener(new CloseClickListener(AskSeniorFragmentChild.this));
    }

    public void setLisenter() {
        menuView.setOnItemClickLisnter(new MenuItemClickListener(AskSeniorFragmentChild.this));
        contentView.setOnItemClickLisenter(new ContentItemClickListener(AskSeniorFragmentChild.this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void loadProvincesAndSeniorList() {
        // The result is not returned here; it goes to SeniorCountCallback together with this
        // fragment, the activity and a card container id.
        UserRetrofitUtil.getSeniorCountByProvince(getActivity(), new SeniorCountCallback(AskSeniorFragmentChild.this, getActivity(), R.id.ask_senior_card_container));
    }

    /**
     * The menu receives every province, and the content view starts on the first province's
     * colleges. The list is not copied into seniorCounts.
     */
    public void getBitmapImage(List<ProvinceCollegeSeniorCount> results) {
        for (int i = 0; i < results.size(); i++) {
            ProvinceCollegeSeniorCount mCount = results.get(i);
        }
        menuView.setData(results);
        // This guard prevents get(0) on an empty result. In that case the content view keeps
        // whatever data it already had.
        if (results.size() > 0) {
            contentView.setData(results.get(0).getColleges());
        }
    }

    /**
     * 自动提示 学校
     */
    public void autoCompleteCollege(String s) {
        // Each call starts a separate search request for the text s, and CollegeSearchCallback
        // receives the result.
        UserRetrofitUtil.searchSeniorsByCollegeName(getActivity(),
                s, new CollegeSearchCallback(AskSeniorFragmentChild.this, getActivity()
                        , R.id.ask_senior_card_container));
    }

}
