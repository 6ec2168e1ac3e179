/*
 * Lets the user edit one profile field: nickname, signature, password or area, chosen by the int
 * type extra that start() puts in the Intent. onCreate binds the views with Butter Knife, and
 * initViews then reads the extras. It sets the title, hints and input types, and points the finish
 * button at updateUserInfo or updatePassword. Area mode does this through initAreaWheel instead.
 * Each update checks its input, shows a progress dialog and cancels any earlier request held in
 * subscription. It then runs the SettingRetrofitUtil call on the io scheduler and delivers the
 * results on the main thread. Success closes the screen, and profile updates first post EventBus
 * events that carry the new value.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.setting.SettingRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.Wheel.WheelView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpdateUserInfoActivity extends BaseActivity {

    /**
     * Values of the type extra; each picks one branch in initViews. Area submissions are sent with
     * code 5 by initAreaWheel, not with TYPE_AREA.
     */
    public static final int TYPE_NICKNAME = 1;
    public static final int TYPE_SIGNATURE = 2;
    public static final int TYPE_PASSWORD = 3;
    public static final int TYPE_AREA = 4;

    @Bind(R.id.input_et0)
    EditText inputEt0;
    @Bind(R.id.input_layout_0)
    TextInputLayout inputLayout0;
    @Bind(R.id.input_et1)
    EditText inputEt1;
    @Bind(R.id.input_layout_1)
    TextInputLayout inputLayout1;
    @Bind(R.id.finish_btn)
    TextView finishBtn;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.wheel_view)
    WheelView wheelView;

    /**
     * Holds the update request in flight. Each new request unsubscribes the previous one first, so
     * at most one is live from this screen.
     */
    private Subscription subscription;
    private ProgressDialogUtil progressDialog;
    /**
     * Overwritten in initViews from the Intent. The success handler in updateUserInfo reads this
     * field, not its own type parameter, to choose which StringEvent to post.
     */
    private int type = TYPE_NICKNAME;
    /**
     * Starting value shown in the editor; in area mode it is the wheel's default province. It is
     * null if the extra was absent.
     */
    private String content = "";
    /**
     * Set only by the wheel's onSelected callback. While it is still null, the empty check in
     * updateUserInfo rejects the area submission with a toast.
     */
    private String provinceName = null; //新的省名称

    /**
     * Packs the field type and its current value into extras under the keys type and content,
     * which initViews reads back.
     */
    public static void start(Context context, int type, String content) {
        Intent intent = new Intent(context, UpdateUserInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);
        // Must follow setContentView so the annotated fields are found in the inflated layout;
        // initViews uses them right after.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // A missing extra gives 0, which matches no branch below. The finish button then gets no
        // listener, and only the back action works.
        type = getIntent().getIntExtra("type", 0);
        content = getIntent().getStringExtra("content");

        progressDialog = new ProgressDialogUtil(this);

        if (type == TYPE_NICKNAME) {
            titleBar.configure("修改昵称", R.drawable.ic_action_back, -1, "", "");
            inputLayout0.setHint("请输入新的昵称");

            inputEt0.setText(content);
            // Single-field modes hide the second editor, while the password branch leaves both
            // visible.
            inputEt1.setVisibility(View.GONE);

            finishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Trimming turns whitespace-only input into an empty string, so for example "
                    // " becomes "" and updateUserInfo rejects it with a toast.
                    updateUserInfo(TYPE_NICKNAME, inputEt0.getText().toString().trim());
                }
            });

        } else if (type == TYPE_SIGNATURE) {
            titleBar.configure("修改签名", R.drawable.ic_action_back, -1, "", "");
            inputLayout0.setHint("请输入新的签名");

            inputEt0.setText(content);
            inputEt1.setVisibility(View.GONE);

            finishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    updateUserInfo(TYPE_SIGNATURE, inputEt0.getText().toString().trim());
                }
            });

        } else if (type == TYPE_PASSWORD) {     //修改密码
            titleBar.configure("修改密码", R.drawable.ic_action_back, -1, "", "");
            inputLayout0.setHint("请输入旧密码");
            inputLayout1.setHint("请输入新密码");
            // Both editors mask their text. The first holds the old password and the second the
            // new one, the same order updatePassword takes its arguments.
            inputEt0.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            inputEt1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            finishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    updatePassword(inputEt0.getText().toString().trim(), inputEt1.getText().toString().trim());

                }
            });
        } else if (type == TYPE_AREA) { //修改地区

            titleBar.configure("修改地区", R.drawable.ic_action_back, -1, "", "");

            initAreaWheel();

        }

        // The left action closes the screen without saving, and the right action does nothing.
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    /**
     * Checks, then sends one profile field update. name is the trimmed text or the chosen
     * province; if it is null or empty, a toast shows and nothing is sent.
     */
    private void updateUserInfo(final int type, final String name) {
        if (TextUtils.isEmpty(name)) {
            UIUtils.showSuperToast(this, "内容不能为空哦~", SuperCardToast.ToastBackground.TOAST_ORANGE);
        } else {
            progressDialog.show(getString(R.string.sending));
            // Cancels a previous request that is still running, so its callbacks cannot dismiss
            // the dialog or close the screen as well.
            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }

            // The network call runs on an io thread, and callbacks come back on the main thread
            // because they touch the dialog and finish the activity.
            subscription = SettingRetrofitUtil.updateInfo(this, type, name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers
                            .mainThread())
                    .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    // The raw Action1 receives an Object, which is cast to the
                                    // result type. The result is never inspected, so any emitted
                                    // value counts as success.
                                    handleResult((NetWorkResult<TagListBean>) o);
                                }

                                public void handleResult(NetWorkResult<TagListBean> result) {
                                    progressDialog.dismiss();
                                    // Event 1048 is posted on every success, then a StringEvent
                                    // carries the new value: 5014 for nickname, 5015 for
                                    // signature, 5016 for area. For example, area mode submits
                                    // code 5, but this field is TYPE_AREA (4), so 5016 is posted
                                    // with the province name.
                                    EventBus.getDefault().post(new IntEvent(1048));
                                    if (UpdateUserInfoActivity.this.type == TYPE_NICKNAME) {
                                        EventBus.getDefault().post(new StringEvent(5014, name));
                                    } else if (UpdateUserInfoActivity.this.type == TYPE_SIGNATURE) {
                                        EventBus.getDefault().post(new StringEvent(5015, name));
                                    } else if (UpdateUserInfoActivity.this.type == TYPE_AREA) {
                                        EventBus.getDefault().post(new StringEvent(5016, name));
                                    }

                                    finish();

                                }
                            }, new ActionError(this) {
                                // Dismisses the dialog before ActionError's base handling runs.
                                @Override
                                public void call(Throwable throwable) {
                                    progressDialog.dismiss();
                                    super.call(throwable);
                                }
                            }
                    );
            // Hands the subscription to BaseActivity's addSubscription as well as keeping it in
            // the field.
            addSubscription(subscription);

        }

    }

    /**
     * Same flow as updateUserInfo, but both passwords must be non-empty after trimming. Success
     * only closes the screen and posts no events.
     */
    private void updatePassword(String oldPassword, String newPassword) {
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            UIUtils.showSuperToast(this, "密码不能为空哦~", SuperCardToast.ToastBackground.TOAST_ORANGE);
        } else {
            progressDialog.show(getString(R.string.sending));
            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }

            subscription = SettingRetrofitUtil.updatepassword(this, oldPassword, newPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers
                            .mainThread())
                    .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleResult((NetWorkResult<Object>) o);
                                }

                                public void handleResult(NetWorkResult<Object> result) {
                                    progressDialog.dismiss();
                                    finish();

                                }
                            }, new ActionError(this) {
                                @Override
                                public void call(Throwable throwable) {
                                    // Here the base error handling runs before the dialog is
                                    // dismissed, the reverse order of updateUserInfo's error path.
                                    super.call(throwable);
                                    progressDialog.dismiss();
                                }
                            });
            addSubscription(subscription);

        }

    }


    /**
     * Area mode hides both text editors and shows a wheel of provinces loaded from a string-array
     * resource.
     */
    public void initAreaWheel() {
        inputEt0.setVisibility(View.GONE);
        inputEt1.setVisibility(View.GONE);

        String[] data = getResources().getStringArray(R.array.area_name_simple);
        wheelView.setOffset(2);
        wheelView.setItems(Arrays.asList(data));
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                provinceName = item;
            }
        });

        wheelView.setVisibility(View.VISIBLE);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sends code 5 with the most recently selected province. The success handler still
                // picks its event from the type field, which is TYPE_AREA.
                updateUserInfo(5, provinceName);
            }
        });

        // Preselects the wheel with the province received as content.
        wheelView.setDefaultProvinceName(content);

    }
}
