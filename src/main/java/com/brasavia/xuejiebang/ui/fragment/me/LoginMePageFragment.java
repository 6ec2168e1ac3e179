/*
 * Drives a login screen that offers a password form, which expands into an animated panel when a
 * field is touched, and third-party sign-in through the Umeng social API. Touching either field
 * makes both fields focusable, runs animateLoginPanel(true) and opens the keyboard; when the page
 * stops being visible, setUserVisibleHint snaps the panel back and removes focus. Password login
 * calls UserRetrofitUtil.login. Social login runs OAuth, fetches the platform profile, asks the
 * server through checkSocialLogin whether the account is new, and then either opens the second
 * registration screen or calls socialLogin. Successful logins on both paths reach
 * handleLoginResult, which stores uid and token, fetches the full user, saves it off the main
 * thread and posts an IntEvent. The shared subscription field holds the one in-flight login
 * request, and progressDialog is shown when a login starts and dismissed by the callbacks that
 * finish or abort it.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.SocialLogin;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.RegisteredFirstActivity;
import com.brasavia.xuejiebang.ui.RegisteredSecondActivity;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.LogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 功能作用：登录
 */
public class LoginMePageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Umeng entry point. It is assigned in loginWithPlatform and reused by that method's nested
     * authorization and profile callbacks.
     */
    private UMShareAPI shareApi;

    /**
     * Holds the last user returned by socialLogin, which is then passed on to handleLoginResult.
     */
    private User user;

    @Bind(R.id.login_bg_iv)
    ImageView loginBgIv;
    @Bind(R.id.login_btn)
    TextView loginBtn;
    @Bind(R.id.find_psw_btn)
    TextView findPswBtn;
    @Bind(R.id.reg_btn)
    TextView regBtn;
    @Bind(R.id.weibo_btn)
    RoundImageView weiboBtn;
    @Bind(R.id.qq_btn)
    RoundImageView qqBtn;
    @Bind(R.id.wechat_btn)
    RoundImageView wechatBtn;
    @Bind(R.id.username_tv)
    EditText usernameTv;
    @Bind(R.id.password_tv)
    EditText passwordTv;
    @Bind(R.id.phone_iv)
    ImageView phoneIv;
    @Bind(R.id.psw_iv)
    ImageView pswIv;
    @Bind(R.id.login_group)
    LinearLayout loginGroup;
    @Bind(R.id.space_view)
    Space spaceView;
    @Bind(R.id.username_group)
    RelativeLayout usernameGroup;
    @Bind(R.id.log_message_view)
    LinearLayout logMessageView;
    @Bind(R.id.userimage_iv)
    RoundImageView userimageIv;
    @Bind(R.id.itme_view)
    FrameLayout itemView;

    @Bind(R.id.login_btn_group)
    LinearLayout loginBtnGroup;

    @Bind(R.id.ic_clear_btn)
    ImageView icClearBtn;
    @Bind(R.id.ic_eys_btn)
    ImageView icEysBtn;
    @Bind(R.id.cancel_btn)
    ImageView cancelBtn;

    /**
     * Shown while any login path runs. It is nulled in onDestroy, which is why several error
     * callbacks check it for null before using it.
     */
    private ProgressDialogUtil progressDialog = null;

    /**
     * Set to true when the expand animation starts and set back to false only when the panel is
     * collapsed. The touch listeners skip the expand while it is true, so repeated taps do not
     * restart the animation from its start values.
     */
    private boolean animating = false;

    /**
     * Tracks whether the password is currently shown as plain text. The ic_eys_btn branch of
     * onClick flips it.
     */
    private boolean passwordVisible = false;

    /**
     * View id passed to UIUtils.showSuperToast and ActionError to say where messages appear.
     * initView defaults it to home_activity_message_view, and a positive "errorLayoutId" argument
     * overrides it.
     */
    private int errorLayoutId = 0;

    /**
     * Attaches an empty Bundle so that getArguments is non-null in initView. Callers may add the
     * "LoginPageActivity" boolean and the "errorLayoutId" int before the fragment is attached.
     */
    public static LoginMePageFragment newInstance() {
        Bundle args = new Bundle();
        LoginMePageFragment fragment = new LoginMePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_me_page_fragment, container, false);
        // Fills every @Bind field from the inflated layout. onDestroyView undoes this binding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run before bindListeners. It writes the remembered user name into the
        // field while no TextWatcher is attached yet, and for that reason it sets the clear
        // button's visibility itself.
        initView(view, savedInstanceState);
        bindListeners();
    }

    /**
     * These four colors are read from resources in initView and used as start and end values by
     * animateLoginPanel. They stay 0 until initView has run.
     */
    private int windowBgColor = 0;

    private int greenBgColor = 0;

    private int greenColor = 0;

    private int grayColor = 0;

    private void initView(View view, Bundle savedInstanceState) {
        errorLayoutId = R.id.home_activity_message_view;

        windowBgColor = getActivity().getResources().getColor(R.color.window_background);
        greenBgColor = getActivity().getResources().getColor(R.color.login_bg_more_green_color);
        greenColor = getActivity().getResources().getColor(R.color.green_color);
        grayColor = getActivity().getResources().getColor(R.color.gray_color);

        // Gives the background image the full screen width, because bgImageAnimator later slides
        // it by the full screen height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loginBgIv.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;// 屏幕宽度（像素）
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        loginBgIv.setLayoutParams(layoutParams);
        // The stored day/night preference decides which asset is loaded as the background.
        boolean isNight = PreferenceUtil.load(getActivity(), "app_daynight_mode", false);
        String imgName = "bg_login.png";
        if (isNight) {
            imgName = "bg_login_night.png";
        }
        PicassoUtil.loadAssetImage(getContext(), imgName, loginBgIv);

        progressDialog = new ProgressDialogUtil(getActivity());

        // The avatar starts fully transparent so that userImageAlphaAnimator can fade it in from 0
        // to 1.
        userimageIv.setAlpha(0f);

        String userName = PreferenceUtil.load(getActivity(), "remember_user_name", "");
        usernameTv.setText(userName);
        // The clear button is shown here by hand because the username TextWatcher that normally
        // toggles it is attached only later, in bindListeners.
        if (userName.length() > 0) {
            icClearBtn.setVisibility(View.VISIBLE);
        }
        String userIcon = PreferenceUtil.load(getActivity(), "remember_user_icon", "");
        PicassoUtil.loadImage(getContext(), userIcon, userimageIv, R.drawable.user_heard_image);

        // These casts require the three backgrounds to be GradientDrawable shapes; any other
        // drawable type throws ClassCastException. animateLoginPanel recolors the same three
        // drawables later.
        GradientDrawable color = (GradientDrawable) usernameTv.getBackground();
        GradientDrawable color1 = (GradientDrawable) passwordTv.getBackground();
        GradientDrawable color2 = (GradientDrawable) loginBtnGroup.getBackground();
        color.setColor(getResources().getColor(R.color.window_background));
        color1.setColor(getResources().getColor(R.color.window_background));
        color2.setColor(getResources().getColor(R.color.dark_green_color));

        // Both fields start non-focusable so the first tap does not raise the keyboard before the
        // panel expands. The touch listeners in bindListeners turn focus on again.
        usernameTv.setFocusable(false);
        passwordTv.setFocusable(false);
        // If getArguments returns null, the resulting exception is caught. The cancel button is
        // then hidden and errorLayoutId keeps its default.
        try {
            boolean isCancelVisible = getArguments().getBoolean("LoginPageActivity", false);
            setCancelVisible(isCancelVisible);

            int layoutId = getArguments().getInt("errorLayoutId", 0);

            // Only a positive id replaces the default, and in that case the in-page message view
            // is also shown. The default argument value of 0 leaves both the id and the message
            // view unchanged.
            if (layoutId > 0) {
                errorLayoutId = layoutId;
                logMessageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            setCancelVisible(false);
        }
    }

    private void bindListeners() {
        usernameTv.setOnClickListener(this);
        passwordTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        findPswBtn.setOnClickListener(this);
        regBtn.setOnClickListener(this);

        wechatBtn.setOnClickListener(this);
        weiboBtn.setOnClickListener(this);
        qqBtn.setOnClickListener(this);

        // Hides the keyboard for both fields before finishing the host activity.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UIUtils.setHideSoftInput(getActivity(), usernameTv);
                UIUtils.setHideSoftInput(getActivity(), passwordTv);
                getActivity().finish();
            }
        });

        // The first-tap logic runs only on ACTION_UP and only while the panel is not yet expanded.
        // Returning false lets the EditText still handle the same touch, so it takes focus and
        // places the cursor.
        usernameTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && !animating) {
                    passwordTv.setFocusable(true);
                    passwordTv.setFocusableInTouchMode(true);
                    usernameTv.setFocusable(true);
                    usernameTv.setFocusableInTouchMode(true);
                    showLoginPanel();
                    UIUtils.showSoftInput(getActivity(), usernameTv);
                }
                return false;
            }
        });

        passwordTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && !animating) {
                    usernameTv.setFocusable(true);
                    usernameTv.setFocusableInTouchMode(true);
                    passwordTv.setFocusable(true);
                    passwordTv.setFocusableInTouchMode(true);
                    showLoginPanel();
                    UIUtils.showSoftInput(getActivity(), passwordTv);
                }
                return false;
            }
        });

        // Keeps the clear button visible exactly while the username field has at least one
        // character.
        usernameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    icClearBtn.setVisibility(View.VISIBLE);
                } else {
                    icClearBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Shows the show/hide-password button only while the password field is non-empty.
        passwordTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    icEysBtn.setVisibility(View.VISIBLE);
                } else {
                    icEysBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        icClearBtn.setOnClickListener(this);
        icEysBtn.setOnClickListener(this);
    }

    /**
     * Both values are trimmed before the check, so a field holding only spaces counts as empty and
     * leaves the button unclickable.
     */
    public void updateLoginButtonState() {
        String username = this.usernameTv.getText().toString().trim();
        String password = this.passwordTv.getText().toString().trim();
        if (username.length() > 0 && password.length() > 0) {
            loginBtn.setClickable(true);
        } else {
            loginBtn.setClickable(false);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        GrowingIO.getInstance().setPressed(view);
        // Dispatches on the clicked view's id; any id not listed here does nothing.
        switch (view.getId()) {
            case R.id.ic_clear_btn:
                usernameTv.setText("");
                break;
            case R.id.ic_eys_btn:

                // Switches between the masked and the visible password input types and swaps the
                // eye icon to match.
                if (passwordVisible) {
                    passwordVisible = false;
                    icEysBtn.setImageResource(R.drawable.btn_close_eye);
                    passwordTv.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

                } else {
                    passwordVisible = true;
                    icEysBtn.setImageResource(R.drawable.btn_open_eye);
                    passwordTv.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                passwordTv.setSelection(passwordTv.length());

                break;
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.find_psw_btn:
                // Starts the same registration activity as the register button, but passes the
                // extra argument 3 for the find-password button.
                RegisteredFirstActivity.start(getContext(), 3);
                break;
            case R.id.reg_btn:
                RegisteredFirstActivity.start(getContext());
                break;
            case R.id.weibo_btn:
                loginWithPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.qq_btn:
                loginWithPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.wechat_btn:
                loginWithPlatform(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    private Subscription subscription;

    /**
     * Validates before sending: an empty trimmed username is reported first, then an empty
     * password, each with a shake and a toast. Only when both are present does the request go out.
     */
    public void doLogin() {
        final String username = usernameTv.getText().toString().trim();
        String password = passwordTv.getText().toString().trim();
        if (!TextUtils.isEmpty(username)) {
            if (!TextUtils.isEmpty(password)) {
                progressDialog.show("正在登录...");
                // Overwrites the stored uid and token with 0 and an empty string before the
                // request, so no earlier credentials stay saved if this attempt fails.
                PreferenceUtil.save(getActivity().getApplicationContext(), "user_uid", 0);
                PreferenceUtil.save(getActivity().getApplicationContext(), "user_access_token", "");
                // The three login requests share one subscription field, so any request still in
                // flight is unsubscribed before a new one replaces it.
                if (subscription != null) {
                    subscription.unsubscribe();
                    subscription = null;
                }

                // The request runs on the io scheduler and its result is delivered on the main
                // thread, because the callbacks touch views and the dialog.
                subscription = UserRetrofitUtil.login(getActivity(), username, password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object obj) {
                                handleResponse((NetWorkResult) obj);
                            }

                            // On success only the User payload is passed on. The progress dialog
                            // stays visible until handleLoginResult finishes fetching user info.
                            public void handleResponse(NetWorkResult<User> result) {
                                LogUtil.e("success");
                                handleLoginResult(result.getData());
                            }
                        }, new ActionError(getActivity(), errorLayoutId) {
                            @Override
                            public void call(Throwable throwable) {
                                if (progressDialog != null) {
                                    super.call(throwable);
                                    progressDialog.dismiss();
                                }
                            }
                        });
                this.addSubscription(subscription);
            } else {
                passwordTv.startAnimation(UIUtils.shakeAnimation(10));
                UIUtils.showSuperToast(getActivity(), "密码还没写呢~ ( >﹏<。)", errorLayoutId, SuperCardToast.ToastBackground.TOAST_ORANGE);
            }
        } else {
            usernameTv.startAnimation(UIUtils.shakeAnimation(10));
            UIUtils.showSuperToast(getActivity(), "名字还没写呢~ ( >﹏<。)", errorLayoutId, SuperCardToast.ToastBackground.TOAST_ORANGE);
        }
    }

    /**
     * Second stage of every successful login. It saves the uid and access token, then requests the
     * full user record for that uid.
     */
    private void handleLoginResult(final User user1) {
        PreferenceUtil.save(getActivity().getApplicationContext(), "user_uid", user1.getUid());
        PreferenceUtil.save(getActivity().getApplicationContext(), "user_access_token", user1.getAccess_token());

        // This subscription is registered with addSubscription but is not stored in the shared
        // subscription field, so a new login does not unsubscribe it.
        this.addSubscription(UserRetrofitUtil.getUserInfo(getActivity(), user1.getUid(), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object data) {
                        handleResponse((NetWorkResult) data);
                    }

                    public void handleResponse(final NetWorkResult<User> result) {
                        // doInBackground saves the user and sets up push off the main thread.
                        // onPostExecute then runs on the main thread, so the keyboard is hidden,
                        // the dialog dismissed and IntEvent(1003) posted only after the save has
                        // finished.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);

                                UIUtils.setHideSoftInput(getActivity(), usernameTv);
                                UIUtils.setHideSoftInput(getActivity(), passwordTv);
                                progressDialog.dismiss();
                                EventBus.getDefault().post(new IntEvent(1003));
                            }

                            @Override
                            protected Void doInBackground(Void... params) {
                                User user = result.getData();
                                UserUtil.saveUser(getActivity().getApplicationContext(), user);
                                UserUtil.unsubscribeAllTopic(getActivity().getApplicationContext());
                                // Reads the uid and senior flag back through UserUtil, so this
                                // call has to come after saveUser.
                                UserUtil.setXiaoMiPushAccount(getActivity().getApplicationContext(), UserUtil.getUid(getActivity().getApplicationContext()), UserUtil.isSenior(getActivity().getApplicationContext()));
                                return null;
                            }
                        }.execute();
                    }
                },new ActionError(getActivity(),errorLayoutId){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                }));
    }

    /**
     * The avatar is made visible before animateLoginPanel fades its alpha in.
     */
    public void showLoginPanel() {
        userimageIv.setVisibility(View.VISIBLE);
        animateLoginPanel(true);
    }

    public void hideLoginPanel() {
        // loginGroupAnimator is non-null only after animateLoginPanel has run once, so hiding
        // before any expand does nothing. The null check on userimageIv also covers calls made
        // when no view is bound.
        if (this.loginGroupAnimator != null && this.userimageIv != null) {
            animateLoginPanel(false);
            userimageIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts third-party sign-in. It checks that the required client is installed, clears stored
     * credentials, runs OAuth, and in the OAuth success callback fetches the platform profile
     * before handing a SocialLogin to checkSocialLogin.
     */
    public void loginWithPlatform(final SHARE_MEDIA platform) {
        shareApi = UMShareAPI.get(getActivity());
        this.progressDialog.show("正在登录...");
        // The QQ and WEIXIN platforms need their client installed. A missing QQ client shows a
        // toast, a missing WEIXIN client just returns after dismissing the dialog, and SINA is not
        // checked.
        if (SHARE_MEDIA.QQ == platform) {
            boolean isQQInstalled = shareApi.isInstall(getActivity(), platform);
            if (!isQQInstalled) {
                this.progressDialog.dismiss();
                UIUtils.showSuperToast(getActivity(), "请安装QQ客户端", errorLayoutId, SuperCardToast.ToastBackground.TOAST_ORANGE);
                return;
            }
        } else if (SHARE_MEDIA.WEIXIN == platform) {
            boolean isWeChatInstalled = shareApi.isInstall(getActivity(), platform);
            if (!isWeChatInstalled) {
                this.progressDialog.dismiss();
                return;
            }
        }

        // Same credential reset as in doLogin, done before authorization starts.
        PreferenceUtil.save(getActivity().getApplicationContext(), "user_uid", 0);
        PreferenceUtil.save(getActivity().getApplicationContext(), "user_access_token", "");

        Toast infoToast = Toast.makeText(getActivity(), "授权开始", Toast.LENGTH_SHORT);
        if (!(infoToast instanceof Toast)) {
            infoToast.show();
        } else {
            VdsAgent.showToast((Toast) infoToast);
        }

        // Inside the nested callback, data holds the authorization result (tokens, expiry) and
        // info holds the profile returned by getPlatformInfo. Both maps are read when building the
        // SocialLogin.
        shareApi.doOauthVerify(getActivity(), platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int code, final Map<String, String> data) {
                //获取信息
                shareApi.getPlatformInfo(getActivity(), media, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA infoMedia, int i, Map<String, String> info) {
                        try {

                            // Type codes are 1 for QQ, 2 for SINA and 3 for WEIXIN. Fields the
                            // platform does not supply are set to empty strings.
                            if (info != null) {
                                SocialLogin socialLogin = new SocialLogin();
                                if (SHARE_MEDIA.QQ == platform) {
                                    socialLogin.setType(1);
                                    socialLogin.setOpen_id(info.get("openid"));
                                    socialLogin.setUnion_id("");
                                    socialLogin.setUser_name(info.get("screen_name"));
                                    socialLogin.setGender(info.get("gender"));
                                    socialLogin.setAvatar_file(info.get("profile_image_url"));
                                    socialLogin.setCountry("");
                                    socialLogin.setProvince(info.get("province"));
                                    socialLogin.setCity(info.get("city"));
                                    socialLogin.setLocation("");
                                    socialLogin.setSignature("");
                                    socialLogin.setScope("");
                                    socialLogin.setLanguage("");
                                    socialLogin.setAccess_token(data.get("access_token"));
                                    socialLogin.setRefresh_token("");
                                    socialLogin.setExpires_in(data.get("expires_in"));

                                    checkSocialLogin(socialLogin);
                                } else if (SHARE_MEDIA.SINA == platform) {
                                    socialLogin.setType(2);
                                    // For SINA the open id is taken from the authorization
                                    // result's "uid" entry rather than from the profile map.
                                    socialLogin.setOpen_id(data.get("uid"));
                                    socialLogin.setUnion_id("");
                                    socialLogin.setUser_name(info.get("screen_name"));
                                    socialLogin.setGender(info.get("gender"));
                                    socialLogin.setAvatar_file(info.get("profile_image_url"));
                                    socialLogin.setCountry("");
                                    socialLogin.setProvince("");
                                    socialLogin.setCity("");
                                    socialLogin.setLocation(info.get("location"));
                                    socialLogin.setSignature("");
                                    socialLogin.setScope("");
                                    socialLogin.setLanguage("");
                                    socialLogin.setAccess_token(data.get("access_token"));
                                    socialLogin.setRefresh_token(data.get("refresh_token"));
                                    socialLogin.setExpires_in(data.get("expires_in"));

                                    checkSocialLogin(socialLogin);
                                } else if (SHARE_MEDIA.WEIXIN == platform) {
                                    // WEIXIN is the only branch that fills union id, country,
                                    // scope and language, and it also copies the refresh token.
                                    socialLogin.setType(3);
                                    socialLogin.setOpen_id(info.get("openid"));
                                    socialLogin.setUnion_id(info.get("unionid"));
                                    socialLogin.setUser_name(info.get("screen_name"));
                                    socialLogin.setGender(info.get("gender"));
                                    socialLogin.setAvatar_file(info.get("profile_image_url"));
                                    socialLogin.setCountry(info.get("country"));
                                    socialLogin.setProvince(info.get("province"));
                                    socialLogin.setCity(info.get("city"));
                                    socialLogin.setLocation("");
                                    socialLogin.setSignature("");
                                    socialLogin.setScope(data.get("scope"));
                                    socialLogin.setLanguage(info.get("language"));
                                    socialLogin.setAccess_token(data.get("access_token"));
                                    socialLogin.setRefresh_token(data.get("refresh_token"));
                                    socialLogin.setExpires_in(data.get("expires_in"));

                                    checkSocialLogin(socialLogin);
                                }
                            } else {
                                // A null profile shows the callback code in the toast, for example
                                // "code: 0" when i is 0.
                                if (progressDialog != null) {
                                    UIUtils.showSuperToast(getActivity(), String.format("获取信息错误 code: %s", i), errorLayoutId, SuperCardToast.ToastBackground.TOAST_ORANGE);
                                    progressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception raised while building the request or starting it is
                            // shown as a toast containing the exception text.
                            UIUtils.showSuperToast(getActivity(), String.format("获取信息错误 %s", e.toString()), errorLayoutId, SuperCardToast.ToastBackground.TOAST_ORANGE);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        if (progressDialog != null) {
                            UIUtils.showSuperToast(getActivity(), String.format("获取信息错误 code: %s", i), errorLayoutId, SuperCardToast.ToastBackground.TOAST_ORANGE);
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        if (progressDialog != null) {
                            UIUtils.showSuperToast(getActivity(), "获取信息取消", errorLayoutId, SuperCardToast.ToastBackground.TOAST_ORANGE);
                            progressDialog.dismiss();
                        }
                    }
                });
            }

            // These authorization-level error and cancel callbacks show a message and dismiss the
            // dialog, again only while progressDialog is non-null.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (progressDialog != null) {
                    UIUtils.showSuperToast(getActivity(), String.format("授权错误 code: %s", i), errorLayoutId, SuperCardToast.ToastBackground.TOAST_ORANGE);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (progressDialog != null) {
                    UIUtils.showSuperToast(getActivity(), "授权取消", errorLayoutId, SuperCardToast.ToastBackground.TOAST_ORANGE);
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Exchanges the SocialLogin for a User session. A non-null payload continues into
     * handleLoginResult; a null payload only dismisses the dialog.
     */
    private void socialLogin(SocialLogin socialLogin) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        subscription = UserRetrofitUtil.socialLogin(getActivity(), socialLogin, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        handleResponse((NetWorkResult) obj);
                    }

                    public void handleResponse(NetWorkResult<User> result) {
                        if (result.getData() != null) {
                            user = result.getData();
                            handleLoginResult(user);
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                },new ActionError(getActivity(), errorLayoutId){
                    @Override
                    public void call(Throwable throwable) {
                        if(progressDialog != null){
                            super.call(throwable);
                            progressDialog.dismiss();
                        }
                    }
                }
                );
        this.addSubscription(subscription);
    }

    /**
     * Asks the server, by platform type and open id, whether this social account exists yet. The
     * answer decides between opening the second registration screen and logging in directly.
     */
    private void checkSocialLogin(final SocialLogin socialLogin) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        subscription = UserRetrofitUtil.checkSocialLogin(getActivity(), socialLogin.getType(), socialLogin.getOpen_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        handleResponse((NetWorkResult) obj);
                    }

                    public void handleResponse(NetWorkResult<User> result) {
                        if (result.getData() != null) {
                            // 首次登录的社交账号先去完善注册信息
                            if (result.getData().getHas_first_login() == 0) {
                                // Registration continues in RegisteredSecondActivity with this
                                // SocialLogin, so the dialog is dismissed here and no login
                                // request is made.
                                RegisteredSecondActivity.start(getActivity(), socialLogin);
                                progressDialog.dismiss();
                            } else {
                                socialLogin(socialLogin);
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                },new ActionError(getActivity(), errorLayoutId){
                    @Override
                    public void call(Throwable throwable) {
                        if(progressDialog != null){
                            super.call(throwable);
                            progressDialog.dismiss();
                        }
                    }
                }
                );
        this.addSubscription(subscription);
    }

    /**
     * All seven animators are rebuilt on each animateLoginPanel call. They are kept as fields so
     * that hideLoginPanel can tell whether an expand has happened and onDestroy can cancel them.
     */
    ObjectAnimator loginGroupAnimator;
    ValueAnimator panelTranslateAnimator;
    ObjectAnimator userImageAlphaAnimator;
    ValueAnimator bgColorAnimator;
    ObjectAnimator bgImageAnimator;
    ValueAnimator textColorAnimator;
    ValueAnimator hintColorAnimator;

    public void animateLoginPanel(boolean up) {
        // Distance the phone and password icons move. For example, a group height of 120, an icon
        // height of 40 and a field height of 100 give 120 − 40 − (100 − 40)/2 = 50 px. The heights
        // are read at call time, so the views must already be laid out.
        final float pskIvHeight = phoneIv.getHeight();
        final float panelTranslationY = this.usernameGroup.getHeight() - pskIvHeight - (usernameTv.getHeight() - pskIvHeight) / 2;

        // The login group is lifted by the spacer's height; a 200 px spacer moves it to
        // translationY -200.
        final float spaceViewHeight = spaceView.getHeight();
        final GradientDrawable color = (GradientDrawable) usernameTv.getBackground();
        final GradientDrawable color1 = (GradientDrawable) passwordTv.getBackground();
        final GradientDrawable color2 = (GradientDrawable) loginBtnGroup.getBackground();
        // The expand takes 250 ms. The collapse sets duration to 0, so the panel jumps straight
        // back to its start values.
        int duration = 250;
        if (up) {
            this.animating = true;
            loginGroupAnimator = ObjectAnimator.ofFloat(loginGroup, "TranslationY", 0, -spaceViewHeight);

            panelTranslateAnimator = ValueAnimator.ofFloat(0, panelTranslationY);

            userImageAlphaAnimator = ObjectAnimator.ofFloat(userimageIv, "Alpha", 0, 1f);

            bgColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), windowBgColor, greenBgColor);

            // Slides the background image down by the full screen height, out of view, and the
            // collapse branch slides it back to 0.
            bgImageAnimator = ObjectAnimator.ofFloat(loginBgIv, "TranslationY", 0, UIUtils.getDisplayMetrics(getActivity()).heightPixels);

            // Runs from the literal ARGB constant to opaque white on expand, and the reverse on
            // collapse.
            textColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), 0xff32D094, 0xffffffff);

            hintColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), grayColor, 0xffffffff);

        } else {
            this.animating = false;
            loginGroupAnimator = ObjectAnimator.ofFloat(loginGroup, "TranslationY", -spaceViewHeight, 0);

            panelTranslateAnimator = ValueAnimator.ofFloat(panelTranslationY, 0);

            userImageAlphaAnimator = ObjectAnimator.ofFloat(userimageIv, "Alpha", 1f, 0);

            bgColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), greenBgColor, windowBgColor);

            bgImageAnimator = ObjectAnimator.ofFloat(loginBgIv, "TranslationY", UIUtils.getDisplayMetrics(getActivity()).heightPixels, 0);

            textColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), 0xffffffff, 0xff32D094);

            hintColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), 0xffffffff, grayColor);

            duration = 0;
        }

        // Both icons are translated by the same animated value, so they stay aligned with each
        // other.
        panelTranslateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phoneIv.setTranslationY((float) animation.getAnimatedValue());
                pswIv.setTranslationY((float) animation.getAnimatedValue());

            }
        });

        // One interpolated color is applied to both field backgrounds, both icon backgrounds and
        // the login button text.
        bgColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                color.setColor((int) animation.getAnimatedValue());
                color1.setColor((int) animation.getAnimatedValue());
                phoneIv.setBackgroundColor((int) animation.getAnimatedValue());
                pswIv.setBackgroundColor((int) animation.getAnimatedValue());
                loginBtn.setTextColor((int) animation.getAnimatedValue());
            }
        });

        // Tints the button group background, the two link texts, both hints and both icons with
        // one interpolated color.
        textColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                color2.setColor((int) animation.getAnimatedValue());

                regBtn.setTextColor((int) animation.getAnimatedValue());
                findPswBtn.setTextColor((int) animation.getAnimatedValue());
                usernameTv.setHintTextColor((int) animation.getAnimatedValue());
                passwordTv.setHintTextColor((int) animation.getAnimatedValue());
                phoneIv.setColorFilter((int) animation.getAnimatedValue());
                pswIv.setColorFilter((int) animation.getAnimatedValue());
            }
        });

        // This animator also writes the hint colors that textColorAnimator sets, and it
        // additionally recolors the typed text of both fields.
        hintColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                usernameTv.setHintTextColor((int) animation.getAnimatedValue());
                passwordTv.setHintTextColor((int) animation.getAnimatedValue());
                usernameTv.setTextColor((int) animation.getAnimatedValue());
                passwordTv.setTextColor((int) animation.getAnimatedValue());
            }
        });

        // All seven animators start together and share the duration chosen above.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(loginGroupAnimator)
                .with(panelTranslateAnimator)
                .with(userImageAlphaAnimator)
                .with(bgColorAnimator)
                .with(bgImageAnimator)
                .with(textColorAnimator)
                .with(hintColorAnimator);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public void setCancelVisible(boolean visible) {
        cancelBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * When the page stops being visible, the panel is collapsed, the keyboard hidden and focus
     * removed. animating is then false and the fields are non-focusable again, so the next tap
     * expands the panel as it did the first time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            hideLoginPanel();
            // The views can be null here before onCreateView binds them or after onDestroyView
            // unbinds them, hence the check.
            if (this.usernameTv != null && this.passwordTv != null) {
                UIUtils.setHideSoftInput(getActivity(), usernameTv);
                UIUtils.setHideSoftInput(getActivity(), passwordTv);
                usernameTv.setFocusable(false);
                passwordTv.setFocusable(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards activity results to UMShareAPI, which is how the authorization started in
        // loginWithPlatform receives its result from the launched client.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses and drops the dialog. Callbacks that arrive later see null and skip their
        // dialog handling.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Cancels any running panel animation so no update listener keeps writing to views after
        // destruction.
        if (loginGroupAnimator != null) {
            loginGroupAnimator.cancel();
            loginGroupAnimator = null;
        }

        if (panelTranslateAnimator != null) {
            panelTranslateAnimator.cancel();
            panelTranslateAnimator = null;
        }

        if (userImageAlphaAnimator != null) {
            userImageAlphaAnimator.cancel();
            userImageAlphaAnimator = null;
        }

        if (bgColorAnimator != null) {
            bgColorAnimator.cancel();
            bgColorAnimator = null;
        }

        if (bgImageAnimator != null) {
            bgImageAnimator.cancel();
            bgImageAnimator = null;
        }

        if (textColorAnimator != null) {
            textColorAnimator.cancel();
            textColorAnimator = null;
        }

        if (hintColorAnimator != null) {
            hintColorAnimator.cancel();
            hintColorAnimator = null;
        }
    }
}
