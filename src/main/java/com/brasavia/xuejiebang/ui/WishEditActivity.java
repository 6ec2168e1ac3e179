/*
 * Lets the user write a wish, optionally pick a topic label, and submit it. Tapping the label row
 * opens WishLabelListActivity for a result, and onActivityResult copies the chosen topic into
 * label. The title bar's save button picks a gender: senior users always send the female code,
 * other users send their stored gender, and a user whose gender is 0 is asked to choose in a
 * dialog. postWish sends the trimmed text, the label and that gender. On success it posts a
 * WishEvent with action 3003 and closes the screen. A text watcher keeps a character counter up to
 * date while the user types.
 */
package com.brasavia.xuejiebang.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.events.WishEvent;
import com.brasavia.xuejiebang.model.WishLabel;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * ClassName
 * <p/>
 * <p/>
 * desc:许愿
 */
public class WishEditActivity extends BaseActivity {
    /**
     * Matches the label-picker result in onActivityResult.
     */
    private static final int LABEL_REQUEST_CODE = 2224;
    /**
     * Gender codes passed to postWish and saved under "user_gender".
     */
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;

    private TitleBar titleBar;
    private EditText contentEdit;
    private TextView countText;
    private LinearLayout addLabelView;
    private TextView labelText;
    private ProgressDialogUtil progressDialog;
    private WishLabel label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_edit);
        UIUtils.setStatusBarBackgroundColor(WishEditActivity.this, R.color.wish_title_bar_color);

        initViews();
        bindListeners();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.configure(getString(R.string.write_wish), R.drawable.ic_action_back, -1, "", getString(R.string.dialog_btn_save));
        titleBar.setTitleBarBackgroundColorRes(R.color.wish_title_bar_color);
        titleBar.applyWhiteTheme();

        contentEdit = (EditText) findViewById(R.id.content_et);
        countText = (TextView) findViewById(R.id.countTv);
        labelText = (TextView) findViewById(R.id.label_tv);

        addLabelView = (LinearLayout) findViewById(R.id.add_label_view);
        progressDialog = new ProgressDialogUtil(this);
        // Until a topic is picked, the wish is sent with topic id 0 and an empty title.
        label = new WishLabel(0, "");

        // Math.random() is in [0,1), so times 3 and cast to int it gives only 0, 1 or 2. For
        // example, 0.7 gives 2.1, which becomes 2. The three cases therefore cover every outcome.
        switch (((int) (Math.random() * 3))) {
            case 0:
                labelText.setText(R.string.add_wish_label0);
                break;
            case 1:
                labelText.setText(R.string.add_wish_label1);
                break;
            case 2:
                labelText.setText(R.string.add_wish_label2);
                break;
        }
    }

    private void bindListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                // Senior users skip the gender check and always post with GENDER_FEMALE.
                if (!UserUtil.isSenior(WishEditActivity.this)) {
                    int gender = UserUtil.getUser(WishEditActivity.this).getGender();
                    // A gender of 0 is treated as not set, so the user is asked. The dialog is
                    // created with false as its second argument.
                    if (gender == 0) {
                        DialogUtil.showDialog(WishEditActivity.this, false, "你是？", "女", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                VdsAgent.onClick(this, dialogInterface, i);
                                postWish(GENDER_FEMALE);
                                // The choice is saved to preferences under "user_gender" after
                                // postWish has been started.
                                PreferenceUtil.save(WishEditActivity.this, "user_gender", GENDER_FEMALE);
                            }
                        }, "男", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                VdsAgent.onClick(this, dialogInterface, i);
                                postWish(GENDER_MALE);
                                PreferenceUtil.save(WishEditActivity.this, "user_gender", GENDER_MALE);
                            }
                        });
                    } else {
                        // A non-zero gender from the user object is passed through unchanged.
                        postWish(gender);
                    }

                } else {
                    postWish(GENDER_FEMALE);
                }
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Counts the whole current text, not the changed range in the callback arguments.
                // The counter turns red from 90 characters: 89 shows grey and 90 shows red.
                int len = contentEdit.getText().toString().length();
                countText.setText(len + "/100");
                if (len >= 90) {
                    countText.setTextColor(getResources().getColor(R.color.light_red));
                } else {
                    countText.setTextColor(getResources().getColor(R.color.middle_gray_color));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        addLabelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent i = new Intent(WishEditActivity.this, WishLabelListActivity.class);
                // The chosen topic comes back through onActivityResult with LABEL_REQUEST_CODE.
                startActivityForResult(i, LABEL_REQUEST_CODE);
            }
        });
    }

    public void postWish(int gender) {
        // The progress dialog is dismissed in both the success and the error callbacks.
        progressDialog.show("发送心愿中");
        WishRetrofitUtil.postWish(
                this,
                contentEdit.getText().toString().trim(),
                label.getTopic_id(),
                label.getTopic_title(),
                gender
        )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> result) {
                        progressDialog.dismiss();
                        // Action 3003 is posted with no wish attached before the screen closes.
                        WishEvent event = new WishEvent(3003, null);
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LABEL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The picker returns the topic in the "topicTitle" and "topicId" extras, and the
                // label shows it wrapped in '#'.
                label.setTopic_title(data.getExtras().getString("topicTitle"));
                label.setTopic_id(data.getExtras().getInt("topicId"));
                labelText.setText("#" + label.getTopic_title() + "#");
            }
            // The soft keyboard is requested whenever the label picker returns, even when the user
            // cancelled.
            UIUtils.showSoftInput(this);
        }
    }
}
