/*
 * Shows a paged list of users fetched from the network and filtered by the college, question_id,
 * vote_id and is_new intent extras. Views are built before the listeners are attached and the
 * first page is loaded, because both use refreshLayout and listView. Each request is answered by
 * NewXuejieListActivitySeniorListCallback, which fills users and advances pageIndex. A refresh
 * restarts at page 1.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.NewXuejieListAdapter;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class NewXuejieListActivity extends BaseActivity {
   SwipeRefreshLayout refreshLayout;
   AutoListView listView = null;
   NewXuejieListAdapter adapter = null;
   private TitleBar titleBar = null;
   private String college = "";
   private int questionId = 0;
   private int voteId = 0;
   private int isNew = 0;
   /**
    * Next page to request. It starts at 1, is reset to 1 by a refresh, and is raised by the
    * callback only after a non-empty page.
    */
   int pageIndex = 1;
   /**
    * The adapter is built on this list, so the callback changes it in place and then notifies the
    * adapter.
    */
   List<User> users = new ArrayList<>();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.xuejie_list_view);
      this.setUpView();
      this.setLisenter();
   }

   public void setLisenter() {
      this.titleBar.setOnTitleBarClickListener(new NewXuejieListActivityTitleBarListener(this));
      this.refreshLayout.setOnRefreshListener(new NewXuejieListActivityRefreshListener(this));
      this.listView.setOnLoadListener(new NewXuejieListActivityLoadMoreListener(this));
      this.loadSeniorListFromNet(this.pageIndex);
   }

   public void setUpView() {
      // getExtras() returns null when no extras were passed, so this activity must be started with
      // at least one extra.
      this.college = this.getIntent().getExtras().getString("college", "");
      this.questionId = this.getIntent().getExtras().getInt("question_id", 0);
      this.voteId = this.getIntent().getExtras().getInt("vote_id", 0);
      this.isNew = this.getIntent().getExtras().getInt("is_new", 0);
      this.titleBar = (TitleBar)this.findViewById(R.id.titlebar);
      // When isNew is 0, the title is the college, or fixed text if college is empty. Any other
      // value uses the new_sister_coming string.
      if(this.isNew == 0) {
         TitleBar bar = this.titleBar;
         String title;
         if(TextUtils.isEmpty(this.college)) {
            title = "回答列表";
         } else {
            title = this.college;
         }

         bar.initTitleBarInfo(title, R.drawable.ic_action_back, -1, "返回", "");
      } else {
         this.titleBar.initTitleBarInfo(this.getString(R.string.new_sister_coming), R.drawable.ic_action_back, -1, "返回", "");
      }

      this.refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.swipe_layout);
      UIUtils.initSwipeRefreshLayout(this.refreshLayout);
      this.listView = (AutoListView)this.findViewById(R.id.listview);
      this.adapter = new NewXuejieListAdapter(this, this.listView, this.users);
      this.listView.setAdapter(this.adapter);
   }

   public void loadSeniorListFromNet(int page) {
      // Pull-to-refresh stays off until the callback finishes, so a pull cannot start a second
      // request while one is pending.
      this.refreshLayout.setEnabled(false);
      this.listView.setLoading(true);
      UserRetrofitUtil.getSeniorListInfoByProvince(this, this.isNew, this.college, this.questionId, this.voteId, page, 0, new NewXuejieListActivitySeniorListCallback(this, this, page));
   }

   @Override
   protected void onResume() {
      super.onResume();
      TCAgent.onPageStart(this, "问题回答列表");
   }

   @Override
   protected void onPause() {
      super.onPause();
      TCAgent.onPageEnd(this, "问题回答列表");
   }
}
