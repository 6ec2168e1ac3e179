/*
 * Runs a six-step sign-up wizard inside a ViewFlipper: identity choice, mobile number,
 * verification code, category, grade or school, then user name and password. The static
 * currentStep tracks the flipper's shown child, because the step views are added in step order and
 * nextStep and backPreviousPage each move both by one. The static setters, getters and bridge
 * methods expose the collected answers, step views and private actions to other classes such as
 * the listeners built with this activity. doRegister compresses the student-card photo and calls
 * the senior or student registration request, and handleRegisterResult passes the response to a
 * runnable on a new thread.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.Register;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.RegisterView0_ChooseUserIdentify;
import com.brasavia.xuejiebang.widgets.RegisterView1_InputMobileNumber;
import com.brasavia.xuejiebang.widgets.RegisterView2_InputVerifyCode;
import com.brasavia.xuejiebang.widgets.RegisterView3_ChooseCategory;
import com.brasavia.xuejiebang.widgets.RegisterView4_ChooseGradeOrSchool;
import com.brasavia.xuejiebang.widgets.RegisterView5_InputUserNameAndPassword;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.io.File;
import java.util.ArrayList;

import retrofit.mime.TypedFile;

import unnamed.RegisterIdentifyClickListener;
import unnamed.RegisterActivityRegisterResultRunnable;
import unnamed.RegisterActivityLoginUserInfoCallback;
import unnamed.MobileNumberClickListener;
import unnamed.VerifyCodeClickListener;
import unnamed.CategoryClickListener;
import unnamed.GradeOrSchoolClickListener;
import unnamed.UserNameAndPasswordClickListener;
import unnamed.RegisterTitleBarListener;
import unnamed.RegisterActivitySeniorRegisterCallback;
import unnamed.RegisterActivityStudentRegisterCallback;

public class RegisterActivity extends BaseActivity {


    /** 学生身份标志*/
    public static final int STUDENT_TYPE = 0;
    /** 学长身份标志*/
    public static final int SENIOR_TYPE = 1;

    /** 学长已经选中 */
    public static final int SELECTED_SENIOR = SENIOR_TYPE;

    /** 不同的view*/
    private ViewFlipper flipper = null;
    /**
     * One view per wizard step; initViews adds them to the flipper in this order, so flipper child
     * index N is step N, from 0 to 5.
     */
    private RegisterView0_ChooseUserIdentify identifyView = null;
    private RegisterView1_InputMobileNumber mobileView = null;
    private RegisterView2_InputVerifyCode verifyCodeView = null;
    private RegisterView3_ChooseCategory categoryView = null;
    private RegisterView4_ChooseGradeOrSchool gradeOrSchoolView = null;
    private RegisterView5_InputUserNameAndPassword userNameAndPasswordView = null;
    private TitleBar titleBar = null;

    /** 手机号*/
    private String mobile = "";
    /** 验证码*/
    private String verifyCode = "";
    /** 用户身份：学长--true  学生--false*/
    private boolean isSenior = false;

    // 学生证图片
    private TypedFile imageFile = null;
    /**
     * Camera target path under the app's image folder, named from the current time in
     * milliseconds; doRegister also compresses the file at this path.
     */
    private String photoPath;
    /**
     * Path of the compressed copy written by doRegister, sent along with imageFile in senior
     * registration.
     */
    private String savedImagePath = null;
    /**
     * Handed to ImageUtils in onActivityResult together with the user-name-and-password view.
     */
    private ArrayList<String> studentCardPaths = new ArrayList<String>();

    /** 身份标志 */
    private int identifyType = -1;

    /**
     * Shown at the start of doRegister and hidden there on the local failure paths.
     */
    private ProgressDialogUtil progressDialog = null;
    /** 用户名*/
    private String userName = null;
    /** 密码*/
    private String password = null;
    /** 类别*/
    private String category = null;
    /** 年级*/
    private String grade = null;
    /** 学校*/
    private String school = null;
    /** 学校名称*/
    private String schoolName = null;
    /** 昵称*/
    private String nickname = null;


    /**
     * Reads the static counter, so it needs no instance and reports the step of the most recently
     * created RegisterActivity.
     */
    public static int getStep() {
        return currentStep;
    }


    /**
     * Static, so every instance shares it; initViews resets it to 0 on each creation, and
     * updateTitle handles values 0 to 5.
     */
    private static int currentStep = 0;

    /**
     * Each static setter stores the value on the given activity and returns that same value.
     */
    public static int setIdentifyType(RegisterActivity activity, int identifyType) {
        activity.identifyType = identifyType;
        return identifyType;
    }

    public static String setMobile(RegisterActivity activity, String mobile) {
        activity.mobile = mobile;
        return mobile;
    }

    /**
     * Static bridges let other classes trigger the private nextStep, handleRegisterResult and
     * doRegister.
     */
    public static void goNextStep(RegisterActivity activity) {
        activity.nextStep();
    }

    public static void handleRegisterResult(RegisterActivity activity, NetWorkResult result) {
        activity.handleRegisterResult(result);
    }


    public static boolean setSenior(RegisterActivity activity, boolean isSenior) {
        activity.isSenior = isSenior;
        return isSenior;
    }

    public static RegisterView1_InputMobileNumber getMobileView(RegisterActivity activity) {
        return activity.mobileView;
    }

    public static String setNickname(RegisterActivity activity, String nickname) {
        activity.nickname = nickname;
        return nickname;
    }

    public static ProgressDialogUtil getProgressDialog(RegisterActivity activity) {
        return activity.progressDialog;
    }

    public static String setVerifyCode(RegisterActivity activity, String verifyCode) {
        activity.verifyCode = verifyCode;
        return verifyCode;
    }

    public static String getMobile(RegisterActivity activity) {
        return activity.mobile;
    }

    public static String setCategory(RegisterActivity activity, String category) {
        activity.category = category;
        return category;
    }

    public static String getVerifyCode(RegisterActivity activity) {
        return activity.verifyCode;
    }

    public static String setGrade(RegisterActivity activity, String grade) {
        activity.grade = grade;
        return grade;
    }

    public static String getNickname(RegisterActivity activity) {
        return activity.nickname;
    }

    public static ArrayList getStudentCardPaths(RegisterActivity activity) {
        return activity.studentCardPaths;
    }

    public static String setSchool(RegisterActivity activity, String school) {
        activity.school = school;
        return school;
    }

    public static RegisterView2_InputVerifyCode getVerifyCodeView(RegisterActivity activity) {
        return activity.verifyCodeView;
    }

    public static String setSchoolName(RegisterActivity activity, String schoolName) {
        activity.schoolName = schoolName;
        return schoolName;
    }

    public static int getIdentifyType(RegisterActivity activity) {
        return activity.identifyType;
    }

    public static String setUserName(RegisterActivity activity, String userName) {
        activity.userName = userName;
        return userName;
    }

    public static RegisterView3_ChooseCategory getCategoryView(RegisterActivity activity) {
        return activity.categoryView;
    }

    public static String setPassword(RegisterActivity activity, String password) {
        activity.password = password;
        return password;
    }

    public static RegisterView4_ChooseGradeOrSchool getGradeOrSchoolView(RegisterActivity activity) {
        return activity.gradeOrSchoolView;
    }

    public static RegisterView5_InputUserNameAndPassword getUserNameAndPasswordView(RegisterActivity activity) {
        return activity.userNameAndPasswordView;
    }

    public static void submitRegister(RegisterActivity activity) {
        activity.doRegister();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Built before initViews and given a fresh timestamp on each creation, so the path exists
        // for onActivityResult and doRegister.
        photoPath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + ".jpg";
        initViews();
        // Listeners are bound after initViews because they attach to the step views that method
        // constructs.
        bindListeners();
    }

    private void bindListeners() {
        identifyView.setMyOnClickLisenter(new RegisterIdentifyClickListener(this));
        mobileView.setMyOnClickLisenter(new MobileNumberClickListener(this));
        verifyCodeView.setInputVerifyCodeViewClickLisenter(new VerifyCodeClickListener(this));
        categoryView.setMyOnClickLisenter(new CategoryClickListener(this));
        gradeOrSchoolView.setMyOnClickLisenter(new GradeOrSchoolClickListener(this));
        userNameAndPasswordView.setMyOnClickLisenter(new UserNameAndPasswordClickListener(this));
        titleBar.setOnTitleBarClickListener(new RegisterTitleBarListener(this));
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.initTitleBarInfo(getString(R.string.sign_up_title),
                -1, -1, getString(R.string.btn_cancel), "");
        // Hidden at step 0; updateTitle shows it again for later steps.
        titleBar.setVisibility(View.GONE);

        currentStep = 0;

        progressDialog = new ProgressDialogUtil(this);

        identifyView = new RegisterView0_ChooseUserIdentify(this);
        mobileView = new RegisterView1_InputMobileNumber(this);
        verifyCodeView = new RegisterView2_InputVerifyCode(this);
        categoryView = new RegisterView3_ChooseCategory(this);
        gradeOrSchoolView = new RegisterView4_ChooseGradeOrSchool(this);
        userNameAndPasswordView = new RegisterView5_InputUserNameAndPassword(this);

        // The add order fixes which child index each step occupies.
        flipper = (ViewFlipper)findViewById(R.id.signup_flipper);
        flipper.addView(identifyView);
        flipper.addView(mobileView);
        flipper.addView(verifyCodeView);
        flipper.addView(categoryView);
        flipper.addView(gradeOrSchoolView);
        flipper.addView(userNameAndPasswordView);
    }

    public void updateTitle() {
        // Made visible first so every step except 0 shows it; case 0 hides it again.
        titleBar.setVisibility(View.VISIBLE);
        switch (currentStep) {
            case 0: //选择用户身份
                titleBar.setVisibility(View.GONE);
                break;
            case 1://输入手机号
                // Step 1 fades the mobile view and title bar in from fully transparent, then opens
                // the soft keyboard for number entry.
                Animation anim = new AlphaAnimation(0f, 1f);
                mobileView.setAnimation(anim);
                titleBar.setAnimation(anim);
                mobileView.startAnimation(anim);
                titleBar.startAnimation(anim);
                mobileView.showInputMobileNumberSoftMethod(this);
                break;
            case 2://输入验证码
                titleBar.reSetTitleBarWidget("输入验证码",
                        -1, -1,
                        "", "");
                // The verify-code view gets the entered mobile and identity type so it can restart
                // code input for that number.
                verifyCodeView.resetInputFocus(mobile, identifyType);
                break;
            case 3://选择用户分类信息
                // Steps 3 and 4 pick titles by identity: a senior sees grade then major, a student
                // sees subject category then grade.
                if (isSenior) {
                    titleBar.reSetTitleBarWidget("年级",
                            -1, -1,
                            "", "");
                }
                else {
                    titleBar.reSetTitleBarWidget("分科",
                            -1, -1,
                            "", "");
                }
                categoryView.setUserStatus(isSenior);
                break;
            case 4://选择用户专业
                if (isSenior) {
                    titleBar.reSetTitleBarWidget("专业",
                            R.drawable.back_arrow, -1,
                            "", "");
                }
                else {
                    titleBar.reSetTitleBarWidget("年级",
                            R.drawable.back_arrow, -1,
                            "", "");
                }
                gradeOrSchoolView.setUserStatus(isSenior);
                break;
            case 5://用户输入密码
                if (isSenior) {
                    titleBar.reSetTitleBarWidget("", R.drawable.back_arrow, -1,
                            "", "");
                }
                else {
                    titleBar.reSetTitleBarWidget("", R.drawable.back_arrow, -1,
                            "", "");
                }
                userNameAndPasswordView.setUserStatus(isSenior);
                break;
            default:
                break;
        }
    }

    //返回上一步
    public void backPreviousPage() {
        // The verification countdown is stopped on every backward move, whichever step is left.
        // The counter drops and the title updates before the flipper moves; for example, from step
        // 3 the counter becomes 2, the title becomes the verify-code title, and the flipper shows
        // child 2.
        verifyCodeView.finishCountTimer();
        currentStep--;
        updateTitle();
        flipper.showPrevious();
    }

    //进入下一步
    private void nextStep() {
        // Incremented before updateTitle so the title matches the step being entered; the flipper
        // then advances by one child.
        currentStep++;
        updateTitle();
        flipper.showNext();
    }

    @Override
    /** 处理ui的intent返回事件*/
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only successful results go to ImageUtils, with the request code, returned data and
        // photoPath, to record the chosen student card; super runs in every case.
        if (resultCode == RESULT_OK) {
            ImageUtils.handlePickStudentCardCallback(this, null, null, userNameAndPasswordView, null, studentCardPaths, requestCode, data, photoPath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doRegister() {

        progressDialog.show("正在注册");

        // photoPath is set in onCreate, so this branch compresses that file, saves the result, and
        // wraps it as a TypedFile of type image/jpg. If any of these steps throws, the progress
        // dialog is hidden.
        if (!TextUtils.isEmpty(photoPath)) {
            try {
                //照片压缩
                savedImagePath = ImageUtils.saveBitmap2file(this, ImageUtils.compressImage(this, photoPath));

                File file = new File(savedImagePath);
                imageFile = new TypedFile( "image/jpg", file);

            } catch (Exception e) {
                progressDialog.hide();
            }

        } else {
            UIUtils.showSuperToast(this, "选取图片时出现错误");
        }

        //清除uid和token
        PreferenceUtil.save(this, "user_uid", 0);
        PreferenceUtil.save(this, "user_access_token", "");

        // Senior sign-up needs imageFile and sends school, school name and the saved image;
        // without the image, a toast asks for the card photo and the dialog is hidden. Student
        // sign-up sends grade and no image.
        if (isSenior) {
            if (imageFile != null) //学长
                UserRetrofitUtil.registerForSenior(this, SENIOR_TYPE,
                    userName, password, mobile,
                    verifyCode, category, school, schoolName, savedImagePath, imageFile, nickname,
                    new RegisterActivitySeniorRegisterCallback(this, this));
            else {
                UIUtils.showSuperToast(this, "请选择学生证照片");
                progressDialog.hide();
            }
        }
        else { //学生
            UserRetrofitUtil.registerForStudent(this, STUDENT_TYPE,
                        userName, password, mobile,
                        verifyCode, grade, category, nickname,
                        new RegisterActivityStudentRegisterCallback(this, this));
        }

    }

    private void handleRegisterResult(NetWorkResult<Register> result) {


        // The result is processed by a runnable on a newly started thread, not on the calling
        // thread.
        new Thread(new RegisterActivityRegisterResultRunnable(this, result)).start();

    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(int userId) {

        //登入
        UserRetrofitUtil.getLoginUserInfo(this, userId, "",
                new RegisterActivityLoginUserInfoCallback(this, this));
    }

    @Override
    public void onBackPressed() {
        // Back returns one step only from step 2 onward. At steps 0 and 1 the default back
        // handling runs, so for example at step 1 back leaves the wizard instead of returning to
        // identity choice.
        if (currentStep > 1)
            backPreviousPage();
        else
            super.onBackPressed();
    }
}
