/*
 * Shows a list of notification messages from NotifyMsgCenter: either question and article
 * reminders together, or only best-answer reminders, chosen by an int passed in the launching
 * Intent. initViews fills msgList and hands it to QuestionMsgListAdapter. onEventMainThread
 * refills the same list and refreshes the adapter when an IntEvent with message 1012 arrives. The
 * title bar's right-hand text shows the all-read string only while the all-reminders view has at
 * least one message.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuestionMsgListAdapter;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuestionMsgTitleBarListener;

public class QuestionMsgActivity extends BaseActivity {

    private NotifyMsgCenter notifyMsgCenter;
    private List<Object> msgList = new ArrayList<>();
    private QuestionMsgListAdapter adapter;
    private ListView listView;

    /**
     * Read once in onCreate from the extra_type extra. 0 (TYPE_ALL) selects all reminders, and any
     * other value, not only TYPE_BEST, falls into the best-answer branch.
     */
    private int type;
    //1表示只看最佳答案提醒
    private static final int TYPE_BEST = 1;
    //0表示查看所有提醒
    private static final int TYPE_ALL = 0;
    private TitleBar titleBar;

    /**
     * Static accessors expose this activity's private fields to other classes, such as the title
     * bar listener built with it.
     */
    public static TitleBar getTitleBar(QuestionMsgActivity activity) {
        return activity.titleBar;
    }

    public static List getMsgList(QuestionMsgActivity activity) {
        return activity.msgList;
    }

    public static QuestionMsgListAdapter getAdapter(QuestionMsgActivity activity) {
        return activity.adapter;
    }

    public static int getType(QuestionMsgActivity activity) {
        return activity.type;
    }

    public static NotifyMsgCenter getNotifyMsgCenter(QuestionMsgActivity activity) {
        return activity.notifyMsgCenter;
    }

    /**
     * Launch helper that puts the type under the same extra_type key onCreate reads; if the extra
     * is absent, onCreate falls back to TYPE_ALL.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, QuestionMsgActivity.class);
        intent.putExtra("extra_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_msg);
        type = getIntent().getIntExtra("extra_type", 0);

        initViews();
    }

    private void initViews() {
        notifyMsgCenter = NotifyMsgCenter.getInstence(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.initTitleBarInfo(getString(R.string.tab_notify),
                R.drawable.back_arrow, -1, "", "");
        titleBar.setOnTitleBarClickListener(new QuestionMsgTitleBarListener(this));

        listView = (ListView) findViewById(R.id.listview);
        // Cleared before filling so the list holds only the current snapshot; in the combined
        // view, question reminders come before article reminders.
        msgList.clear();
        if(type == TYPE_ALL) {
            //问题和文章类的提醒
            msgList.addAll(notifyMsgCenter.getQuestionMsgList());
            msgList.addAll(notifyMsgCenter.getArticleMsgList());
        } else {
            msgList.addAll(notifyMsgCenter.getBestMsgList());
        }

        adapter =  new QuestionMsgListAdapter(this, msgList, type);
        listView.setAdapter(adapter);
        // The right-hand all-read text is added only when there is something to mark; in the
        // best-answer view it stays empty.
        if(msgList.size() > 0&& type == TYPE_ALL) {
            titleBar.initTitleBarInfo(getString(R.string.tab_notify),
                    R.drawable.back_arrow, -1, "", getString(R.string.all_read));
        }

    }

    public void onEventMainThread(IntEvent event) {
        switch (event.getMsg()) {
            case 1012:
                // The list object is refilled in place rather than replaced, then the adapter is
                // told its data changed.
                msgList.clear();
                if(type == TYPE_ALL) {
                    //问题和文章类的提醒
                    msgList.addAll(notifyMsgCenter.getQuestionMsgList());
                    msgList.addAll(notifyMsgCenter.getArticleMsgList());
                } else {
                    msgList.addAll(notifyMsgCenter.getBestMsgList());
                }
                adapter.notifyDataSetChanged();
                if(msgList.size() > 0&& type == TYPE_ALL) {
                    titleBar.initTitleBarInfo(getString(R.string.tab_notify),
                            R.drawable.back_arrow, -1, "", getString(R.string.all_read));
                } else {
                    // Resets the right text to empty so an earlier all-read action goes away once
                    // the list is empty or the view is best-answer only.
                    titleBar.initTitleBarInfo(getString(R.string.tab_notify),
                            R.drawable.back_arrow, -1, "", "");
                }
                break;
        }
    }
}
