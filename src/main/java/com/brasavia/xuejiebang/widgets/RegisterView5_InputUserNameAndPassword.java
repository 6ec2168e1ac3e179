/*
 * Final registration step: collects a user name and password, and in one user status an optional
 * student card picture. Finish stores both inputs, checks that neither is empty and that the
 * licence toggle is on, then starts a server check of the user name with a UserNameVerifyCallback
 * built with this view. Other icons show or hide the password, toggle licence agreement and open
 * the licence page. The static accessors expose the stored values and the listener to code outside
 * the class.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.ui.BrowserActivity;
import com.brasavia.xuejiebang.utils.UIUtils;

import unnamed.RegisterViewPasswordFocusListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.UserNameVerifyCallback;

public class RegisterView5_InputUserNameAndPassword extends LinearLayout implements View.OnClickListener {
    private boolean userStatus = false;
    private Context context = null;
    private MyOnClickLisenter listener;

    private EditText userNameInput = null;
    private EditText passwordInput = null;
    private TextView licenceLink = null;
    private ImageView agreeLicenceIcon = null;
    private ImageView eyePasswordIcon = null;
    private ImageView choosePicIcon = null;
    private TextView finishButton = null;

    /**
     * These stay empty until finish is pressed; they are assigned before validation, so even
     * rejected input is kept here.
     */
    private String userName = "";
    private String password = "";
    /**
     * Starts true, so the finish button is usable and the licence check passes until the user
     * turns the toggle off.
     */
    private boolean agreedLicence = true;

    public RegisterView5_InputUserNameAndPassword(Context context) {
        super(context);
        initView(context);
    }

    public RegisterView5_InputUserNameAndPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RegisterView5_InputUserNameAndPassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public RegisterView5_InputUserNameAndPassword(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setMyOnClickLisenter(MyOnClickLisenter listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_register_input_user_name_and_password, this, true);

        userNameInput = (EditText) rootView.findViewById(R.id.input_user_name);
        passwordInput = (EditText) rootView.findViewById(R.id.input_user_password);
        choosePicIcon = (ImageView) rootView.findViewById(R.id.choose_pic);
        eyePasswordIcon = (ImageView) rootView.findViewById(R.id.eye_password);
        finishButton = (TextView) rootView.findViewById(R.id.finish_btn);
        licenceLink = (TextView) rootView.findViewById(R.id.read_licence_tv);
        agreeLicenceIcon = (ImageView) rootView.findViewById(R.id.agree_licence_icon);

        finishButton.setOnClickListener(this);
        choosePicIcon.setOnClickListener(this);
        eyePasswordIcon.setOnClickListener(this);
        licenceLink.setOnClickListener(this);
        agreeLicenceIcon.setOnClickListener(this);

        // Focusing the user name field and opening the keyboard lets typing start at once when the
        // step appears.
        userNameInput.requestFocus();
        UIUtils.showSoftInput(context,userNameInput);
        // The password focus listener is given this view; what it does on focus changes is defined
        // in that class.
        passwordInput.setOnFocusChangeListener(new RegisterViewPasswordFocusListener(this));
    }

    public static EditText getUserNameInput(RegisterView5_InputUserNameAndPassword rv5) {
        return rv5.userNameInput;
    }

    /**
     * Returns the value just stored, so it can be used inside a larger expression.
     */
    public static String setUserName(RegisterView5_InputUserNameAndPassword rv5, String userName) {
        rv5.userName = userName;
        return userName;
    }

    public static String getUserName(RegisterView5_InputUserNameAndPassword rv5) {
        return rv5.userName;
    }

    public static String getPassword(RegisterView5_InputUserNameAndPassword rv5) {
        return rv5.password;
    }

    public static MyOnClickLisenter getListener(RegisterView5_InputUserNameAndPassword rv5) {
        return rv5.listener;
    }

    /**
     * The picture icon is shown only when userStatus is true, so the student card can only be
     * chosen in that status.
     */
    public void setUserStatus(boolean userStatus) {
        this.userStatus = userStatus;
        if (userStatus) {
            choosePicIcon.setVisibility(VISIBLE);
        } else {
            choosePicIcon.setVisibility(GONE);
        }
    }

    public void setStudentCard(String fileimg) {
        try {
            ImageLoader.getInstance().displayImage("file://" + fileimg, choosePicIcon);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_pic:
                // The listener is called without a null check, so it must be set before the icon
                // is visible.
                listener.chooseStudentCard();
                break;
            case R.id.finish_btn:
                userName = userNameInput.getText().toString();
                password = passwordInput.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    UIUtils.showSuperToast(this.getContext(), "请输入用户名！");
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    UIUtils.showSuperToast(this.getContext(), "请输入密码！");
                    return;
                }
                // Checks run in order: user name, then password, then licence, and only the first
                // failure is shown.
                if (!agreedLicence) {
                    UIUtils.showSuperToast(this.getContext(), "请同意服务协议！");
                    return;
                }
                // The name is read from the field again and sent for verification; what happens
                // after the reply is up to UserNameVerifyCallback.
                UserRetrofitUtil.verifyUserName(getContext(), userNameInput.getText().toString(),new UserNameVerifyCallback(this, getContext()));
                break;
            case R.id.eye_password:
                // The icon's tag must already equal R.string.tag_open or R.string.tag_close, since
                // neither branch runs otherwise. Each branch moves the cursor to the end of the
                // text and flips both the image and the tag, so the next click takes the other
                // branch.
                if (view.getTag().equals(getContext().getString(R.string.tag_open))) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordInput.setSelection(passwordInput.getText().length());
                    eyePasswordIcon.setImageResource(R.drawable.eye_close);
                    eyePasswordIcon.setTag(getContext().getString(R.string.tag_close));
                } else if (view.getTag().equals(getContext().getString(R.string.tag_close))) {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordInput.setSelection(passwordInput.getText().length());
                    eyePasswordIcon.setImageResource(R.drawable.eye_open);
                    eyePasswordIcon.setTag(getContext().getString(R.string.tag_open));
                }
                break;
            case R.id.agree_licence_icon:
                // Each click flips the flag. The finish button's look and enabled state follow the
                // new value, so with the licence unagreed the button turns gray and cannot be
                // pressed.
                if (!agreedLicence) {
                    agreedLicence = true;
                    agreeLicenceIcon.setImageResource(R.drawable.agreed_licence);
                    finishButton.setBackgroundResource(R.drawable.btn_select_darkgreen_oval);
                } else {
                    agreedLicence = false;
                    agreeLicenceIcon.setImageResource(R.drawable.unagreed_licence);
                    finishButton.setBackgroundColor(getResources().getColor(R.color.gray_color));
                }
                finishButton.setEnabled(agreedLicence);
                break;
            case R.id.read_licence_tv:
                // Opens the licence page through BrowserActivity, using the context saved in
                // initView.
                BrowserActivity.startActivity(context, true);
                break;
            default:
                break;
        }
    }

    /**
     * Touches only the finish button; this can re-enable it even while the licence toggle is off.
     */
    public void setButtonEnable(boolean flag) {
        finishButton.setEnabled(flag);
    }

    public interface MyOnClickLisenter {
        void getUserInfo(String userName, String password);

        void chooseStudentCard();
    }
}
