/*
 * Lets a student browse provinces with their colleges and senior counts, or search colleges by
 * name, then open the senior list for a chosen college. onCreateView inflates the layout, wires
 * the listeners and requests the province list. The result is cached in provinces and shown in the
 * menu view, with the first province's colleges shown in the content view. Typing in the search
 * box replaces the content with server search results, and clearing the box restores the cached
 * province view. The retry button and the menu's refresh callback both re-run the province
 * request, and the retry button replaces the main layout whenever no provinces are held.
 */
package com.brasavia.xuejiebang.ui.fragment.moments.for_student;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.College;
import com.brasavia.xuejiebang.model.ProvinceCollegeSeniorCount;
import com.brasavia.xuejiebang.ui.NewXuejieListActivity;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.AskSeniorContentView;
import com.brasavia.xuejiebang.widgets.AskSeniorMenuView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AskSeniorFragmentChild extends BaseFragment  {
    View seniorLayout;
    TextView retryButton;
    AskSeniorMenuView menuView;
    AskSeniorContentView contentView;
  /**
   * Cache of the last successful province load, indexed the same way as the menu rows. A failed
   * load keeps it, so earlier data stays on screen.
   */
  List<ProvinceCollegeSeniorCount> provinces = new ArrayList<ProvinceCollegeSeniorCount>();

    EditText searchBox=null;
    TextView hintView=null;

    ImageView searchClose=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.aaaaa_ask_xuejie_frag, null);

        // Order matters: setLisenter and loadProvincesAndSeniorList use the fields that initViews
        // assigns.
        initViews(v);
        setLisenter();
        loadProvincesAndSeniorList();

        return v;
    }

    private void initViews(View v) {
        searchClose=(ImageView)v.findViewById(R.id.search_close_iv);
        searchBox=(EditText)v.findViewById(R.id.search_box);
        // searchWatcher is a field initializer, so it is already assigned when this runs during
        // onCreateView.
        searchBox.addTextChangedListener(searchWatcher);
        hintView=(TextView)v.findViewById(R.id.hint_tv);
        retryButton = (TextView) v.findViewById(R.id.btn_again);
        seniorLayout = v.findViewById(R.id.ask_senior_lin);
        menuView = (AskSeniorMenuView) v.findViewById(R.id.menu);
        contentView = (AskSeniorContentView) v.findViewById(R.id.content);
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the watcher's empty branch, which hides the close icon
                // and restores the province view.
                searchBox.setText("");
            }
        });

    }

    public void setLisenter() {
        menuView.setOnItemClickLisnter(new AskSeniorMenuView.OnItemClickLisenter() {
            @Override
            public void OnItemClickLisenter(int position) {
                // Ignores a menu position with no matching province, for example if a reload
                // returned fewer provinces than the menu shows.
                if (position<provinces.size())
                    contentView.setData(provinces.get(position).getColleges());
            }

            @Override
            public void OnRefreshListener() {
                loadProvincesAndSeniorList();
            }
        });

        contentView.setOnItemClickLisenter(new AskSeniorContentView.OnItemClickLisenter() {
            @Override
            public void OnItemClickLisenter(String collegeName) {
                Intent iBO = new Intent(getActivity(), NewXuejieListActivity.class);
                // The target activity receives the college name under the key "college".
                iBO.putExtra("college", collegeName);
                getActivity().startActivity(iBO);
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProvincesAndSeniorList();
            }
        });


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

    /**
     * Shows the loading label and disables the menu's swipe refresh until either callback
     * re-enables it.
     */
    public void loadProvincesAndSeniorList() {
        retryButton.setText("加载中...");
        menuView.setSwipeLayoutEnabled(false);
        UserRetrofitUtil.getSeniorCountByProvince(getActivity(), new NetCallback(getActivity(), R.id.ask_senior_card_container) {
            @Override
            public void onSuccess(Object result, Response response) {
                NetWorkResult<List<ProvinceCollegeSeniorCount>> r = (NetWorkResult<List<ProvinceCollegeSeniorCount>>) result;
                onProvincesLoaded(r, response);
            }

            public void onProvincesLoaded(NetWorkResult<List<ProvinceCollegeSeniorCount>> result, Response response) {
                // Replaces the cache rather than appending, so each reload shows only the latest
                // server list.
                provinces.clear();
                provinces.addAll(result.getData());
                menuView.setData(provinces);
                menuView.setSwipeLayoutRefreshing(false);
                menuView.setSwipeLayoutEnabled(true);
                // Leaves search mode and selects the top row, matching the first province's
                // colleges set just below.
                menuView.resetSearchFlag();
                menuView.selectTop();
                if (provinces.size() > 0) {
                    contentView.setData(provinces.get(0).getColleges());
                    seniorLayout.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.GONE);
                } else {
                    retryButton.setVisibility(View.VISIBLE);
                    seniorLayout.setVisibility(View.GONE);
                }
                retryButton.setText("点击重新加载");
                getBitmapImage(provinces);
            }

            @Override
            public void onFailure(RetrofitError e) {
                menuView.setSwipeLayoutRefreshing(false);
                menuView.setSwipeLayoutEnabled(true);
                // On failure, a non-empty earlier cache stays visible and the retry button appears
                // only if nothing was ever loaded.
                if (provinces.size() > 0) {
                    seniorLayout.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.GONE);
                } else {
                    retryButton.setVisibility(View.VISIBLE);
                    seniorLayout.setVisibility(View.GONE);
                }
                retryButton.setText("点击重新加载");
            }
        });
    }

    /**
     * Pushes the given province list to the menu and shows the first province's colleges; an empty
     * list leaves the content view unchanged. It is also used to leave search results when the
     * search box is cleared.
     */
    public void getBitmapImage(List<ProvinceCollegeSeniorCount> pl){
        for (int i=0 ; i<pl.size();i++){
            ProvinceCollegeSeniorCount p=pl.get(i);

        }
        menuView.setData(pl);
        if (pl.size() > 0) {
            contentView.setData(pl.get(0).getColleges());
        }

    }
    //打字联想
    public void autoCompleteCollege(String expression){

        // Sends a request for every non-empty text change, and each response replaces the content
        // view when it arrives.
        UserRetrofitUtil.searchSeniorsByCollegeName(getActivity(), expression, new NetCallback(getActivity(), R.id.ask_senior_card_container) {
            @Override
            public void onSuccess(Object result, Response response) {
                NetWorkResult<List<College>> r = (NetWorkResult<List<College>>) result;
                onCollegesLoaded(r, response);
            }

            // Search results replace the content, and setSearchFlag puts the menu into search mode
            // until the next successful province load resets it.
            public void onCollegesLoaded(NetWorkResult<List<College>> result, Response response) {
                contentView.setData(result.getData());
                menuView.setSearchFlag();
            }

            @Override
            public void onFailure(RetrofitError e) {

            }

            @Override
            public void failure(RetrofitError e) {
                // Shows an empty result list so matches from an earlier query don't stay on
                // screen.
                contentView.setData(new ArrayList<College>());
                menuView.setSearchFlag();

            }
        });
    }


    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: typing "a" hides the hint, shows the close icon and searches for "a";
            // deleting it back to "" shows the hint again and restores the provinces.
            if(!TextUtils.isEmpty(s)){
                hintView.setVisibility(View.GONE);
                searchClose.setVisibility(View.VISIBLE);
                autoCompleteCollege(s.toString());
            }else{
                hintView.setVisibility(View.VISIBLE);
                searchClose.setVisibility(View.INVISIBLE);
                // Restores the view from the cached provinces without a network request.
                getBitmapImage(provinces);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


}
