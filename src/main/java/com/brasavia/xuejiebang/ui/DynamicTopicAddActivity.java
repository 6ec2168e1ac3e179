/*
 * Lets the user write a new topic and post it. initViews prefills the editor from the topicContent
 * extra and attaches a title bar listener and a text watcher that are separate classes. Those
 * classes reach this activity's private views, its dialog and its submit method through the static
 * accessors. submitTopic sends non-blank text through MomentsRetrofitUtil with a callback that
 * receives the activity and the text.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import unnamed.TopicPostCallback;
import unnamed.TopicTextWatcher;
import unnamed.TopicTitleBarListener;

/**
 * 创建新话题界面
 */
public class DynamicTopicAddActivity extends BaseActivity {

    private EditText contentEdit;
    private TextView tipsView;
    private TitleBar titleBar;
    private ProgressDialogUtil progressDialog;

    // 供外部监听器访问的入口
    public static void submitTopic(DynamicTopicAddActivity activity) {
        activity.submitTopic();
    }

    public static EditText getContentEdit(DynamicTopicAddActivity activity) {
        return activity.contentEdit;
    }

    public static TextView getTipsView(DynamicTopicAddActivity activity) {
        return activity.tipsView;
    }

    public static ProgressDialogUtil getProgressDialog(DynamicTopicAddActivity activity) {
        return activity.progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Adjust-resize makes the window layout shrink when the soft keyboard opens.
        super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_add);

        initViews();
    }

    private void initViews() {
        String topicContent = getIntent().getStringExtra("topicContent");
        // Text longer than 10 characters is cut to its first 9. A 15-character extra becomes 9
        // characters, while one of exactly 10 characters is kept whole.
        if (topicContent.length() > 10) {
            topicContent = topicContent.substring(0, 9);
        }

        progressDialog = new ProgressDialogUtil(this);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.initTitleBarInfo("", -1, -1,
                getString(R.string.btn_cancel), getString(R.string.ask_view_send));

        titleBar.setOnTitleBarClickListener(new TopicTitleBarListener(DynamicTopicAddActivity.this));

        tipsView = (TextView) findViewById(R.id.tips_tv);
        contentEdit = (EditText) findViewById(R.id.content_et);

        contentEdit.addTextChangedListener(new TopicTextWatcher(this));
        if (!TextUtils.isEmpty(topicContent)) {
            contentEdit.setText(topicContent);
            // The cursor is placed after the prefilled text.
            contentEdit.setSelection(topicContent.length());
        }
    }

    private void submitTopic() {

        String topicStr = contentEdit.getText().toString().trim();

        // The text is trimmed first, so input of only spaces counts as empty and just shows a
        // toast.
        if (!TextUtils.isEmpty(topicStr)) {
            progressDialog.show("正在添加话题");
            MomentsRetrofitUtil.postDynamicTopic(DynamicTopicAddActivity.this, topicStr,
                    new TopicPostCallback(DynamicTopicAddActivity.this, DynamicTopicAddActivity.this, topicStr));
        } else {

            UIUtils.showSuperToast(DynamicTopicAddActivity.this, "话题不能为空哦");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
