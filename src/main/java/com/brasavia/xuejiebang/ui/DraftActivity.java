/*
 * Lists the locally stored drafts and lets the user resume or delete them. The list is always
 * rebuilt from DraftDao.queryAll(), on create, on restart and after a publish event, so the
 * database stays the single source of truth. Tapping a draft opens the editor with it. A long
 * press confirms and then deletes the database row and the adapter row. A 5019 StringEvent
 * carrying a draft id deletes that draft and reloads the list.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.DraftRecycleAdapter;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.Draft;
import com.brasavia.xuejiebang.ormlite.dao.DraftDao;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 草稿箱：本地保存的小组动态草稿，点击继续编辑发布 (发布后移出草稿箱)，长按删除
 */
public class DraftActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recyclerView;

    private DraftRecycleAdapter adapter;
    private List<Draft> drafts = new ArrayList<>();
    /**
     * Created in onCreate before any listener can fire. Every load and delete goes through it.
     */
    private DraftDao draftDao;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DraftActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        ButterKnife.bind(this);
        // The DAO must exist before loadDrafts() runs at the end of onCreate.
        draftDao = new DraftDao(this);
        titleBar.configure("草稿箱", R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        adapter = new DraftRecycleAdapter(this, drafts);
        adapter.setOnItemClickListener(new DraftRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick(final Draft draft, final int position) {
                DialogUtil.showDialog(DraftActivity.this, true, getString(R.string.warning_comfirm_delete),
                        getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // The row is deleted from the database first, and then only the
                                // adapter row at the captured position is removed, without
                                // reloading the whole list.
                                draftDao.deleteById(draft.getId());
                                // position is the one passed with the long-click, so it refers to
                                // the adapter's contents at the time of the press.
                                adapter.removeItem(position);
                            }
                        }, getString(R.string.btn_cancel), null);
            }

            @Override
            public void onItemClick(Draft draft, int position) {
                // The draft is handed to the editor. Its removal after publishing arrives later as
                // the 5019 event handled below.
                GroupMomentEditActivity.start(DraftActivity.this, draft);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadDrafts();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadDrafts();
    }

    /**
     * 草稿发布成功 (GroupMomentEditActivity): 删除该草稿
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringEvent event) {
        // The event value is the draft id as a decimal string. parseInt throws on anything else.
        // The list is reloaded afterwards rather than removing one row, because the event carries
        // no position.
        if (event.getType() == 5019) {
            draftDao.deleteById(Integer.parseInt(event.getValue()));
            loadDrafts();
        }
    }

    /**
     * Clears and re-adds every stored draft. The footer is hidden because everything is loaded at
     * once and there is no load-more.
     */
    private void loadDrafts() {
        adapter.clearItems();
        adapter.addItems(draftDao.queryAll());
        adapter.setFooterVisible(false);
        adapter.notifyDataSetChanged();
    }
}
