/*
 * Runs the second step of sign-up: the user picks gender, grade, school and major, and also a
 * nickname and password unless a social login was passed in. Grade, school and major are chosen in
 * child activities started for result, and each result unlocks the next picker. Finishing checks
 * the nickname with the server, submits the registration or a social-login registration, stores
 * the returned token and uid, fetches and saves the full profile off the main thread, then
 * finishes the activities held by ActivityCollector. All network calls share one subscription
 * field, so starting a request cancels whichever one is still pending.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.Register;
import com.brasavia.xuejiebang.model.RegisterInfo;
import com.brasavia.xuejiebang.model.SocialLogin;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.ActivityCollector;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener for the gender images and the three picker rows. The finish
 * button and the title bar use separate anonymous listeners.
 */
public class RegisteredSecondActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.boy_iv)
    ImageView boyIv;
    @Bind(R.id.tv_boy)
    TextView tvBoy;
    @Bind(R.id.senior_iv)
    ImageView seniorIv;
    @Bind(R.id.tv_senior)
    TextView tvSenior;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.grade_tv)
    TextView gradeTv;
    @Bind(R.id.grade_group)
    LinearLayout gradeGroup;
    @Bind(R.id.school_tv)
    TextView schoolTv;
    @Bind(R.id.school_group)
    LinearLayout schoolGroup;
    @Bind(R.id.professionals_tv)
    TextView professionalsTv;
    @Bind(R.id.professionals_group)
    LinearLayout professionalsGroup;
    @Bind(R.id.finish_btn)
    TextView finishBtn;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.name_pass_view)
    LinearLayout namePassView;

    /**
     * Holds the one in-flight request. Every method that starts a request unsubscribes this first,
     * so only the latest of the name check, registration, social login and profile fetch can still
     * deliver a result.
     */
    private Subscription subscription;

    /**
     * When non-null, the screen skips nickname and password entirely and registration goes through
     * registerBySocialLogin.
     */
    private SocialLogin socialLogin;    // 第三方登录信息

    /**
     * Filled from the launching intent in initData. getStringExtra returns null for a missing key,
     * so these can end up null rather than empty.
     */
    private String phoneNum = "";
    private String verifyCode = "";
    private String inviteCode = "";

    /**
     * The three codes are distinct so that onActivityResult can tell which picker returned.
     */
    private final int REQUEST_GRADE = 2222;
    private final int REQUEST_SCHOOL = 2224;
    private final int REQUEST_PROFESSION = 2225;

    private ProgressDialogUtil progressDialog = null;

    private String userName = null;
    private String password = null;
    private String grade = null;
    private String course = null; //课程
    private String school = null;
    private String extraInfo = null;

    public static final int GENDER_GIRL = 0;
    public static final int GENDER_BOY = 1;
    /**
     * Starts as boy and is reset to GENDER_BOY by selectBoy. The senior option stores 2, and the
     * value is sent as is in both registration paths.
     */
    private int gender = GENDER_BOY;

    /**
     * Each flag is set once its picker returns RESULT_OK and is never cleared. submitRegister also
     * checks the matching strings, because a grade change can blank school and course while these
     * flags stay true.
     */
    private boolean gradeSelected = false;
    private boolean courseSelected = false;
    private boolean schoolSelected = false;

    /**
     * Stays -1 until a grade is picked, so the first grade result always differs from it and
     * resets school and major. After that it holds the chosen grade's is_college value, which is
     * passed on to the major picker.
     */
    private int isCollege = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_second);
        // Added here and removed in onDestroy, pairing with the ActivityCollector.finishAll call
        // made once the user profile is saved.
        ActivityCollector.addActivity(this);
        // Must follow setContentView so that the views exist, and must precede initData and
        // initListeners, which use the bound fields.
        ButterKnife.bind(this);
        initData();
        initListeners();
    }


    /**
     * Puts only the social login extra, so when started this way the phone number, SMS code and
     * invite code read in initData are null.
     */
    public static void start(Context context, SocialLogin info) {
        Intent starter = new Intent(context, RegisteredSecondActivity.class);
        starter.putExtra("socialLogin", info);
        context.startActivity(starter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        socialLogin = getIntent().getParcelableExtra("socialLogin");
        phoneNum = getIntent().getStringExtra("phoneNum");
        verifyCode = getIntent().getStringExtra("verifyCode");
        inviteCode = getIntent().getStringExtra("inviteCode");

        titleBar.configure("注册(2/2)", R.drawable.ic_action_back, -1,"","");

        progressDialog = new ProgressDialogUtil(this);

        // Applies the default gender look and state before any listener is attached.
        selectBoy();

        // School and major start disabled and drawn in white. onActivityResult enables school
        // after a grade is chosen and major after a school is chosen, which enforces the grade,
        // school, major order.
        schoolGroup.setEnabled(false);
        schoolTv.setTextColor(getResources().getColor(R.color.white_color));
        professionalsGroup.setEnabled(false);
        professionalsTv.setTextColor(getResources().getColor(R.color.white_color));

        // Social sign-up needs no nickname or password, so the entry block is hidden and the
        // finish button is enabled here. The text watcher that normally enables the button only
        // reacts to typing.
        if (socialLogin != null) {
            namePassView.setVisibility(View.GONE);
            finishBtn.setEnabled(true);
        }
    }

    private void initListeners() {
        schoolGroup.setOnClickListener(this);
        gradeGroup.setOnClickListener(this);
        professionalsGroup.setOnClickListener(this);
        boyIv.setOnClickListener(this);
        seniorIv.setOnClickListener(this);
        //Name,Password EditText change listener
        nameEt.addTextChangedListener(inputWatcher);
        passwordEt.addTextChangedListener(inputWatcher);

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        // Checks the nickname with the server as soon as the password field gains focus. The
        // success result is ignored and any failure goes to ActionError. Because this check reuses
        // the shared subscription, it also cancels any other pending request.
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // 检查用户名是否存在
                    String userName = nameEt.getText().toString();
                    if (TextUtils.isEmpty(userName)) {
                        UIUtils.showSuperToast(RegisteredSecondActivity.this, "请输入昵称~",
                                SuperCardToast.ToastBackground.TOAST_ORANGE);
                        return;
                    }
                    if (subscription != null) {
                        subscription.unsubscribe();
                        subscription = null;
                    }
                    subscription = UserRetrofitUtil.verifyUserName(RegisteredSecondActivity.this, userName)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<NetWorkResult<Object>>() {
                                @Override
                                public void call(NetWorkResult<Object> result) {

                                }
                            }, new ActionError(RegisteredSecondActivity.this));
                    addSubscription(subscription);
                }
            }
        });

        // In password mode the nickname is checked again, and submitRegister runs only from that
        // check's success callback. Social mode submits directly. userName and password are kept
        // in fields here because submitRegister reads them later.
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (socialLogin == null) {
                    userName = nameEt.getText().toString().trim();
                    password = passwordEt.getText().toString().trim();
                    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                        UIUtils.showSuperToast(RegisteredSecondActivity.this, "请输入昵称和密码~",
                                SuperCardToast.ToastBackground.TOAST_ORANGE);
                    } else {
                        //检查用户名是否存在
                        checkUserName(userName);
                    }
                } else {
                    submitRegister();
                }
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.boy_iv:
                selectBoy();
                break;
            case R.id.senior_iv:
                // Mirrors selectBoy: it highlights the senior option and greys the boy option.
                // Only the unselected image stays clickable, so repeated taps on the current
                // choice do nothing.
                seniorIv.setImageResource(R.drawable.reg_women_click);
                tvSenior.setTextColor(getResources().getColor(R.color.dark_green_color));
                boyIv.setImageResource(R.drawable.reg_men);
                tvBoy.setTextColor(getResources().getColor(R.color.dark_gray_color));
                seniorIv.setClickable(false);
                boyIv.setClickable(true);
                gender = 2;
                break;
            case R.id.grade_group:
                Intent gradeIntent = new Intent(RegisteredSecondActivity.this, RegisterGradeActivity.class);
                startActivityForResult(gradeIntent, REQUEST_GRADE);
                break;
            case R.id.school_group:
                Intent schoolIntent = new Intent(RegisteredSecondActivity.this, ChooseSchoolActivity.class);
                // Passes the current grade and the phone number read from the launching intent.
                schoolIntent.putExtra("grade", grade);
                schoolIntent.putExtra("mobile", phoneNum);
                startActivityForResult(schoolIntent, REQUEST_SCHOOL);
                break;
            case R.id.professionals_group:
                Intent professionalsIntent = new Intent(RegisteredSecondActivity.this, ChoosePerfessActivity.class);
                professionalsIntent.putExtra("grade", grade);
                // The major picker also gets isCollege, the value that came back with the chosen
                // grade.
                professionalsIntent.putExtra("college", isCollege);
                startActivityForResult(professionalsIntent, REQUEST_PROFESSION);
                break;
            default:
                break;
        }

    }


    /**
     * 选中男生
     */
    public void selectBoy(){
        // Highlights the boy image and text and greys the senior ones. Only the senior image is
        // left clickable.
        seniorIv.setImageResource(R.drawable.reg_women);
        tvSenior.setTextColor(getResources().getColor(R.color.dark_gray_color));
        boyIv.setImageResource(R.drawable.reg_men_click);
        tvBoy.setTextColor(getResources().getColor(R.color.dark_green_color));
        seniorIv.setClickable(true);
        boyIv.setClickable(false);
        gender = GENDER_BOY;
    }

    /**
     * Validate edittext input empty
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Enables the finish button only while both trimmed fields are non-empty. For example,
            // a nickname of three spaces counts as empty and keeps the button disabled.
            if (!TextUtils.isEmpty(nameEt.getText().toString().trim()) &&
                    !TextUtils.isEmpty(passwordEt.getText().toString().trim())) {
                finishBtn.setEnabled(true);
            } else {
                finishBtn.setEnabled(false);
            }
        }
    };

    /**
     * 提交注册的数据
     */
    private void submitRegister() {
        // The dialog is shown before validation, so every early exit and failure path below
        // dismisses it. On success it stays up until loadUserInfo finishes.
        progressDialog.show(getString(R.string.sending));
        // Both the flags and the strings are checked. After a grade change to a different
        // is_college value, school and course become empty while their flags stay true, and this
        // check catches that case.
        if (gradeSelected == false || schoolSelected == false
                || courseSelected == false || TextUtils.isEmpty(school)
                || TextUtils.isEmpty(course) || TextUtils.isEmpty(grade)) {
            progressDialog.dismiss();
            UIUtils.showSuperToast(RegisteredSecondActivity.this, "请选择完整的信息~",
                    SuperCardToast.ToastBackground.TOAST_ORANGE);
            return;
        }
        if (socialLogin == null) {
            // The stored uid and token are reset before the request, then replaced with the
            // server's values if registration succeeds.
            PreferenceUtil.save(RegisteredSecondActivity.this, "user_uid", 0);
            PreferenceUtil.save(RegisteredSecondActivity.this, "user_access_token", "");
            RegisterInfo registerInfo = new RegisterInfo();
            registerInfo.setGender(gender);
            registerInfo.setUser_name(userName);
            registerInfo.setPassword(password);
            registerInfo.setGrade(grade);
            registerInfo.setSchool(school);
            registerInfo.setCourse(course);
            registerInfo.setMobile(phoneNum);
            registerInfo.setSms_code(verifyCode);
            registerInfo.setInvite_code(inviteCode);
            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }
            subscription = UserRetrofitUtil.registerPost(this, registerInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<Register>>() {
                        @Override
                        public void call(NetWorkResult<Register> registerNetWorkResult) {
                            handleResult(registerNetWorkResult);
                        }

                        // Posts the coin reward message, with the amount taken from
                        // CoinsRuleUtil's register setting. It then saves the returned token and
                        // uid and moves on to loading the profile.
                        public void handleResult(NetWorkResult<Register> result) {
                            showCoinsToast("新用户注册 +" + CoinsRuleUtil.getCoinsSetting(RegisteredSecondActivity.this).getRegister() + " 金币");
                            int uid = result.getData().getUid();
                            PreferenceUtil.save(RegisteredSecondActivity.this, "user_access_token", result.getData().getAccess_token());
                            PreferenceUtil.save(RegisteredSecondActivity.this, "user_uid", result.getData().getUid());
                            loadUserInfo(uid);
                        }
                    }, new ActionError(this) {
                        @Override
                        public void call(Throwable throwable) {
                            // Dismisses the dialog after the shared error handling, so a failed
                            // registration leaves the form usable.
                            super.call(throwable);
                            progressDialog.dismiss();
                        }
                    });
            addSubscription(subscription);
        } else {
            registerBySocialLogin(socialLogin);
        }
    }


    /**
     * 检查用户名是否存在
     */
    public void checkUserName(String userName) {
        // Cancels any pending request, including one started by the password focus listener,
        // before checking the name.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = UserRetrofitUtil.verifyUserName(this, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> objectNetWorkResult) {
                        handleResult(objectNetWorkResult);
                    }

                    // Any successful response leads straight to submitRegister. The result content
                    // is not inspected, so a rejection has to arrive through the error callback.
                    public void handleResult(NetWorkResult<Object> result) {
                        submitRegister();
                    }
                }, new ActionError(this));
        addSubscription(subscription);
    }

    /**
     * 注册
     */
    private void registerBySocialLogin(SocialLogin info) {
        // Only gender, grade, school and course are sent alongside the social login data.
        // Nickname, password, phone and codes are left unset.
        RegisterInfo registerInfo = new RegisterInfo();
        registerInfo.setGender(gender);
        registerInfo.setGrade(grade);
        registerInfo.setSchool(school);
        registerInfo.setCourse(course);

        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = UserRetrofitUtil.socialLogin(this, info, registerInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<User>>() {
                    @Override
                    public void call(NetWorkResult<User> userNetWorkResult) {
                        handleResult(userNetWorkResult);
                    }

                    // The reward toast, using the qq_login coin setting, is posted in both cases.
                    // With data, the user's token and uid are stored and the profile is loaded.
                    // With null data, only the dialog is dismissed and the user stays on this
                    // screen.
                    public void handleResult(NetWorkResult<User> result) {
                        showCoinsToast("第三方登录注册 +" + CoinsRuleUtil.getCoinsSetting(RegisteredSecondActivity.this).getQq_login() + " 金币");
                        if (result.getData() != null) {
                            User user = result.getData();
                            PreferenceUtil.save(RegisteredSecondActivity.this, "user_access_token", user.getAccess_token());
                            PreferenceUtil.save(RegisteredSecondActivity.this, "user_uid", user.getUid());
                            loadUserInfo(user.getUid());
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // The shared error handling and the dismissal run only when the dialog
                        // exists. initData always creates it, so after onCreate both steps happen.
                        if (progressDialog != null) {
                            super.call(throwable);
                            progressDialog.dismiss();
                        }
                    }
                });
        addSubscription(subscription);

    }

    /**
     * Final step of both registration paths: fetches the full profile for the new uid, passing an
     * empty string as the third argument.
     */
    public void loadUserInfo(final int uid) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = UserRetrofitUtil.getUserInfo(this, uid, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<User>>() {
                    @Override
                    public void call(final NetWorkResult<User> userInfoNetWorkResult) {
                        handleUserInfo(userInfoNetWorkResult);
                    }

                    public void handleUserInfo(final NetWorkResult<User> result) {
                        // Saving the profile and resetting push registration run in an AsyncTask,
                        // so they stay off the main thread. The UI steps wait for onPostExecute.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                User userInfo = result.getData();
                                UserUtil.saveUser(RegisteredSecondActivity.this, userInfo);
                                UserUtil.unsubscribeAllTopic(getApplicationContext());
                                // Reads the uid and senior status back through UserUtil after
                                // saveUser has run, and passes them to setXiaoMiPushAccount.
                                UserUtil.setXiaoMiPushAccount(getApplicationContext(), UserUtil.getUid(getApplicationContext()), UserUtil.isSenior(getApplicationContext()));
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                progressDialog.dismiss();
                                // Posts event code 1003 on the default bus, then finishes the
                                // activities held by ActivityCollector. That includes this one
                                // while it is registered.
                                EventBus.getDefault().post(new IntEvent(1003));
                                ActivityCollector.finishAll();
                            }
                        }.execute();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Coin messages are not shown here. They are posted as a StringEvent with code 5021 on the
     * default EventBus, for whichever subscriber handles that code.
     */
    private void showCoinsToast(String content) {
        StringEvent event = new StringEvent(5021, content);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch ignores a result other than RESULT_OK, so backing out of a picker keeps the
        // previous choice. On RESULT_OK, data is expected to carry forResultData.
        if (requestCode == REQUEST_GRADE) {
            if (resultCode == RESULT_OK) {
                RegisterInfo  info = data.getParcelableExtra("forResultData");
                gradeTv.setText(info.getGrade());
                // Switching to a grade whose is_college differs resets school and major. For
                // example, isCollege going from 0 to 1 blanks both values and restores both prompt
                // texts. The first pick always triggers this because isCollege starts at -1.
                if (isCollege != info.getIs_college()) {
                    school = "";
                    course = "";
                    schoolTv.setText(getString(R.string.reg_chose_school));
                    professionalsTv.setText(getString(R.string.reg_chose_professionals));
                }

                isCollege = info.getIs_college();
                gradeSelected = true;
                // Choosing a grade unlocks the school row but does not lock the major row again.
                schoolGroup.setEnabled(true);
                schoolTv.setTextColor(getResources().getColor(R.color.gray_color));
                grade = info.getGrade();
            }
        } else if (requestCode == REQUEST_SCHOOL) {
            if (resultCode == RESULT_OK) {
                String schoolName = data.getStringExtra("forResultData");
                schoolTv.setText(schoolName);
                schoolSelected = true;
                // A chosen school unlocks the major row.
                professionalsGroup.setEnabled(true);
                professionalsTv.setTextColor(getResources().getColor(R.color.gray_color));
                school = schoolName;
            }
        } else if (requestCode == REQUEST_PROFESSION) {
            if (resultCode == RESULT_OK) {
                String professionalName = data.getStringExtra("forResultData");
                professionalsTv.setText(professionalName);
                courseSelected = true;
                course = professionalName;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        ActivityCollector.removeActivity(this);
    }

}
