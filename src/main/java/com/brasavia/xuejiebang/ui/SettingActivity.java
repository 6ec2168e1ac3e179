/*
 * Shows the stored user's profile fields and app actions, and routes each row click to an editor
 * screen, a picker dialog, cache cleaning, the app market or logout. Edits made elsewhere come
 * back either as StringEvent messages, which refresh a row or go through updateInfo to the server,
 * or as activity results, which drive the avatar flow of pick, crop, compress and upload. The user
 * object loaded in onCreate is shared by the click handlers, many of which skip their action while
 * it is null, and by the network callbacks. Cache cleaning runs on an AsyncTask that signals the
 * main-thread handler to show and later dismiss an animation dialog, while the cacheCleared flag
 * decides whether a click starts another clean.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.setting.SettingRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.application.XuejiebangApplication;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.model.UpdateAvatar;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.me.AstroListFragment;
import com.brasavia.xuejiebang.ui.fragment.me.CacheAnimationDialog;
import com.brasavia.xuejiebang.utils.CleanCacheUtil;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.SettingUtil;
import com.brasavia.xuejiebang.utils.TaskCardUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.MeFeaturesView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One onClick serves every bound row, switching on the view id, and the profile values it edits
 * come back either through onActivityResult or through onEventMainThread.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Indexed by a 1-based astro code minus one in handleUpdateResult, so value "1" shows 白羊座 and
     * "12" shows 双鱼座; a value outside 1..12 or a non-number would throw during that lookup.
     */
    private static String[] ASTRO_NAMES = new String[]{
            "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"
    };
    /**
     * Item order is the dialog order: index 0 sends gender code "1" and index 1 sends "2", the
     * same codes loadUserInfo maps to R.string.men and R.string.women.
     */
    private static final String GENDERS[] = new String[]{
            "男",
            "女",
    };
    /**
     * cleanCache sends this message from onPreExecute and MSG_CLEAN_DONE from onPostExecute, so
     * the handler always sees them in that order for one clean.
     */
    private static final int MSG_SHOW_CACHE_DIALOG = 1;
    private static final int MSG_CLEAN_DONE = 2;
    @Bind(R.id.avatar_image)
    RoundImageView avatarImage;

    @Bind(R.id.avatar_view)
    LinearLayout avatarView;
    @Bind(R.id.signature_view)
    MeFeaturesView signatureView;
    @Bind(R.id.name_view)
    MeFeaturesView nameView;
    @Bind(R.id.school_view)
    MeFeaturesView schoolView;
    @Bind(R.id.discipline_view)
    MeFeaturesView disciplineView;
    @Bind(R.id.grade_view)
    MeFeaturesView gradeView;
    @Bind(R.id.sex_view)
    MeFeaturesView sexView;
    @Bind(R.id.astro_view)
    MeFeaturesView astroView;
    @Bind(R.id.bind_phone_view)
    MeFeaturesView bindPhoneView;
    @Bind(R.id.update_password_view)
    MeFeaturesView updatePasswordView;
    @Bind(R.id.fighting_view)
    TextView fightingView;
    @Bind(R.id.login_out_view)
    TextView loginOutView;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.place_view)
    MeFeaturesView placeView;
    @Bind(R.id.clean_view)
    MeFeaturesView cleanView;
    @Bind(R.id.iv_setting_animation)
    ImageView animationImage;

    private ProgressDialogUtil progressDialog;

    /**
     * True when there is nothing to clean or a clean has removed data; onClick only starts
     * cleanCache while it is false. It is set in loadUserInfo and again from the background thread
     * of cleanCache.
     */
    boolean cacheCleared;

    private User user;
    /**
     * Refilled from the "select_result" extra on each 1991 result after being cleared, and passed
     * to the picker when it is opened.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Assigned once per activity instance from the image folder plus the creation time in
     * milliseconds, so every crop and upload on this screen writes and reads the same file.
     */
    private String cropImagePath;

    private Context context;
    /**
     * Held so the 5011 event can dismiss the astro dialog that this screen opened.
     */
    private AstroListFragment astroFragment;

    /**
     * Only the newest updateInfo request is held here; a new call unsubscribes the previous one
     * before subscribing.
     */
    private Subscription subscription;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the fragment and view work below runs there. Both cases look up the dialog by the
     * tag "cacheAnimationDialog": a second show message then adds no extra dialog, and the done
     * message finds the one to dismiss.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            CacheAnimationDialog dialogFragment = (CacheAnimationDialog) getSupportFragmentManager().findFragmentByTag("cacheAnimationDialog");
            switch (msg.what) {
                case MSG_SHOW_CACHE_DIALOG:
                    cleanView.setFocusable(false);
                    //点击清理键后显示动画启用清理之后程序
                    if (dialogFragment == null) {
                        dialogFragment = CacheAnimationDialog.newInstance();
                        dialogFragment.show(ft, "cacheAnimationDialog");
                    }
                    break;
                case MSG_CLEAN_DONE:
                    if (dialogFragment != null) {
                        // dismissAllowingStateLoss lets the dismiss go through even if the
                        // activity state was saved during the three-second clean.
                        dialogFragment.dismissAllowingStateLoss();
                    }
                    cleanView.setFocusable(false);
                    //清理完成后Toast
                    UIUtils.showSuperToast(context, "清理完成", SuperCardToast.ToastBackground.TOAST_GREEN);
                    // Replaces the cache size shown on the row; cacheCleared, not this text,
                    // decides whether later clicks clean again.
                    cleanView.setRightText("清理完成");
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Starts this screen with no extras; everything it shows is read back from UserUtil.getUser in
     * loadUserInfo.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_page);
        context = this;
        // Binding has to run before initViews and bindListeners, because both touch the @Bind
        // fields and would meet nulls otherwise.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }

    private void initViews() {
        progressDialog = new ProgressDialogUtil(this);
        titleBar.configure(getString(R.string.setting), R.drawable.ic_action_back, -1, "", "");
        cropImagePath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + ".jpg";
        loadUserInfo();

    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The back button finishes through supportFinishAfterTransition, so a
                // shared-element return transition can play; the right button does nothing.
                supportFinishAfterTransition();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        avatarView.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        signatureView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        schoolView.setOnClickListener(this);
        disciplineView.setOnClickListener(this);
        gradeView.setOnClickListener(this);
        placeView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        astroView.setOnClickListener(this);
        bindPhoneView.setOnClickListener(this);
        updatePasswordView.setOnClickListener(this);
        fightingView.setOnClickListener(this);
        loginOutView.setOnClickListener(this);
        cleanView.setOnClickListener(this);
    }

    /**
     * 加载用户个人信息
     */
    private void loadUserInfo() {
        // When no user is returned, only the toast is shown: the rows keep their layout text and
        // the cache row and cacheCleared are left unset.
        user = UserUtil.getUser(this);
        if (user == null) {
            Toast.makeText(this, "请检查网络，或者返回刷新一下“我”页面~", Toast.LENGTH_LONG).show();
        } else {
            if (user.getAvatar_file() != null) {
                PicassoUtil.loadAvatarImage(this, user.getAvatar_file(), avatarImage, user.getGender());
            }
            nameView.setFeatureText(user.getUser_name());
            signatureView.setFeatureText(user.getSignature());
            schoolView.setFeatureText(user.getCollege());
            disciplineView.setFeatureText(user.getMajor());
            gradeView.setFeatureText(user.getGrade());
            placeView.setFeatureText(user.getProvince());
            // The size from CleanCacheUtil is compared with 10 * 1024 = 10240 in its own units: a
            // size of 20000 shows the size text and leaves cleaning enabled, while 5000 shows 无需清理
            // and sets cacheCleared so clicks do nothing.
            if (CleanCacheUtil.getCacheSizeByInt(SettingActivity.this) > 10 * 1024) {
                cacheCleared = false;
                cleanView.setRightText(CleanCacheUtil.getCacheSize(SettingActivity.this));
            } else {
                cacheCleared = true;
                cleanView.setFocusable(false);
                cleanView.setRightText("无需清理");
            }
            // Gender code 1 shows R.string.men, 2 shows R.string.women, and any other value shows
            // 秘.
            if (user.getGender() == 1) {
                sexView.setFeatureText(getString(R.string.men));
            } else if (user.getGender() == 2) {
                sexView.setFeatureText(getString(R.string.women));
            } else {
                sexView.setFeatureText("秘");
            }
            astroView.setFeatureText(user.getAstro_name());
            // With a phone bound, the row is retitled; the bind-phone and password handlers in
            // onClick branch on the same has_mobile flag.
            if (user.getHas_mobile() == 1) {
                bindPhoneView.setTextTitle("更换手机号");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_view:
                // The avatar row and the avatar image both open the same picker, passing the
                // current selectedImages list.
                ImageUtils.startPickPhoto(this, selectedImages, 1, false);
                break;
            case R.id.avatar_image:
                ImageUtils.startPickPhoto(this, selectedImages, 1, false);
                break;
            case R.id.signature_view:
                if (user != null) {
                    UpdateUserInfoActivity.start(this, 2, user.getSignature());
                }
                break;
            case R.id.sex_view: {
                if (user == null) {
                    break;
                }
                // Users with a nonzero is_senior flag cannot change gender, school or discipline;
                // they get a toast instead, and return ends onClick just as break would.
                if (this.user.getIs_senior() != 0) {
                    UIUtils.showSuperToast(this, getString(R.string.has_senior_message), SuperCardToast.ToastBackground.TOAST_ORANGE);
                    return;
                }
                new AlertDialog.Builder(this).setItems(GENDERS, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the application's sdkEnabled flag before sending; the chosen
                        // gender goes to the server as update type 3 and its result lands on
                        // sexView.
                        XuejiebangApplication.sdkEnabled = false;
                        if (GENDERS[which].equals("男")) {
                            updateInfo(3, "1", sexView);
                        } else if (GENDERS[which].equals("女")) {
                            updateInfo(3, "2", sexView);
                        }
                    }
                }).show();
                break;
            }
            case R.id.astro_view: {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Looking up the fragment by tag first keeps repeated clicks from stacking a
                // second astro dialog; the chosen value returns as event 5011.
                astroFragment = (AstroListFragment) getSupportFragmentManager().findFragmentByTag("AstroListFragment");
                if (astroFragment == null) {
                    astroFragment = AstroListFragment.newInstance();
                    astroFragment.show(ft, "AstroListFragment");
                }
                break;
            }
            case R.id.name_view:
                if (user == null) {
                    break;
                }
                // Opens the editor in mode 1 with the current name; the saved name comes back as
                // event 5014 and only refreshes the row.
                UpdateUserInfoActivity.start(this, 1, user.getUser_name());
                break;
            case R.id.grade_view:
                // Grade opens without a user check; its choice returns as event 5013 and is sent
                // as update type 6.
                startActivity(new Intent(this, RegisterGradeActivity.class));
                break;
            case R.id.school_view: {
                if (user == null) {
                    break;
                }
                if (this.user.getIs_senior() != 0) {
                    UIUtils.showSuperToast(this, getString(R.string.has_senior_message), SuperCardToast.ToastBackground.TOAST_ORANGE);
                    return;
                }
                // A chosen school arrives as event 5006 and is sent as update type 7; discipline
                // below works the same way with event 5007 and type 8.
                ChooseSchoolActivity.start(this, false);
                break;
            }
            case R.id.discipline_view: {
                if (user == null) {
                    break;
                }
                if (this.user.getIs_senior() != 0) {
                    UIUtils.showSuperToast(this, getString(R.string.has_senior_message), SuperCardToast.ToastBackground.TOAST_ORANGE);
                    return;
                }
                ChoosePerfessActivity.start(this, false);
                break;
            }
            case R.id.place_view:
                if (user == null) {
                    break;
                }
                // Opens the editor in mode 4 with the current province; event 5016 later refreshes
                // the row without a server call here.
                UpdateUserInfoActivity.start(this, 4, user.getProvince());
                break;
            case R.id.clean_view:
                if (!cacheCleared) {
                    cleanCache();
                }
                break;
            case R.id.bind_phone_view:
                if (user == null) {
                    break;
                }
                // With a phone already bound, the phone screen opens in mode 3, otherwise in mode
                // 0.
                if (user.getHas_mobile() == 1) {
                    BindMobilePhoneActivity.start(this, 3);
                } else {
                    BindMobilePhoneActivity.start(this, 0);
                }
                break;
            case R.id.update_password_view:
                if (user == null) {
                    break;
                }
                // Changing the password needs a bound phone: with one, the editor opens in mode 3
                // with an empty value; without one, the phone screen opens in mode 4 instead.
                if (user.getHas_mobile() == 1) {
                    UpdateUserInfoActivity.start(this, 3, "");
                } else {
                    BindMobilePhoneActivity.start(this, 4);
                }
                break;
            case R.id.fighting_view:
                //赞一个 打开市场应用
                String str = "market://details?id=" + getPackageName();
                Intent localIntent = new Intent("android.intent.action.VIEW");
                localIntent.setData(Uri.parse(str));
                startActivity(Intent.createChooser(localIntent, "选择应用市场"));
                break;
            case R.id.login_out_view:
                logout();
                break;
            default:
                break;
        }

    }

    /**
     * 清理缓存
     */
    private void cleanCache() {
        // Order of one clean: onPreExecute asks the handler to show the animation, doInBackground
        // checks the size again and cleans, it then waits three seconds, and onPostExecute asks
        // the handler to dismiss and report completion.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The size is read again because it may have changed since loadUserInfo; at or
                // below 10240 nothing is deleted and cacheCleared becomes false, so the row stays
                // clickable, yet the done toast still appears.
                if (CleanCacheUtil.getCacheSizeByInt(context) > 10 * 1024) {
                    CleanCacheUtil.cleanCache(context, 1);
                    cacheCleared = true;
                } else {
                    cacheCleared = false;
                }
                try {
                    // The fixed wait keeps the animation visible for at least three seconds even
                    // when deletion is instant; an interrupt only shortens the wait.
                    Thread.sleep(3000);//模拟清理动画的时间
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                handler.sendEmptyMessage(MSG_CLEAN_DONE);
            }

            @Override
            protected void onPreExecute() {
                handler.sendEmptyMessage(MSG_SHOW_CACHE_DIALOG);
            }
        }.execute();
    }

    /**
     * 当设置更改之后，需要做的
     */
    private void onSettingsUpdated() {
    }

    /**
     * 注销
     */
    private void logout() {
        // The account and push topics are released and the session ended on the main thread before
        // any local data is wiped.
        UserUtil.unsetUserAccount(this.getApplicationContext(), UserUtil.getUid(this.getApplicationContext()));
        UserUtil.unsubscribeAllTopic(this.getApplicationContext());
        UserUtil.logout();
        // Event 1072 goes out immediately, while 1003 is posted only after the background cleanup
        // has finished, just before the screen closes.
        EventBus.getDefault().post(new IntEvent(1072));
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Deletes task cards, message-center entries, stored user info and the message
                // settings file off the main thread while the progress dialog is up.
                TaskCardUtil.getInstance(getApplicationContext()).delAllCard();
                MessageCenter.getInstance().clear();
                UserUtil.clearUserInfo(getApplicationContext());
                SettingUtil.deleteMsgSettingFile(SettingActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressDialog.dismiss();
                EventBus.getDefault().post(new IntEvent(1003));
                supportFinishAfterTransition();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show("正在注销...");
            }
        }.execute();
    }

    private void uploadAvatar() {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                String path = "";
                try {
                    String filePath = cropImagePath;
                    try {
                        path = ImageUtils.saveBitmap2file(SettingActivity.this, ImageUtils.compressImage(SettingActivity.this, filePath));
                    } catch (Exception e) {

                    }


                } catch (Throwable e) {

                }
                return path;
            }

            @Override
            protected void onPostExecute(String path) {
                MultipartBody.Part filePart = null;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    // The compressed file goes in a form field named "attach" with media type
                    // image/jpg; when the path is empty, no part is built and null is passed on.
                    filePart = MultipartBody.Part.createFormData("attach", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
                }
                // The CRC32 of the file's bytes is turned into a decimal string by concatenating
                // it with "", sent along with the part; the request runs on the io scheduler and
                // its result is delivered on the main thread.
                UserRetrofitUtil.addAvatar(SettingActivity.this, filePart, FileUtils.getCrc32(FileUtils.getBytes(path)) + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<UpdateAvatar>>() {
                    @Override
                    public void call(NetWorkResult<UpdateAvatar> updateAvatarNetWorkResult) {
                        progressDialog.dismiss();
                        // A has_not_upload value of 1 shows a task card announcing the profile
                        // coin reward read from CoinsRuleUtil.
                        if (updateAvatarNetWorkResult.getData().getHas_not_upload() == 1) {

                            TaskCardUtil.getInstance(SettingActivity.this).showTaskCard(SettingActivity.this, 1003,
                                    "第一次上传头像 +" + CoinsRuleUtil.getCoinsSetting(SettingActivity.this).getProfile() + " 金币");
                        }
                        PicassoUtil.loadAvatarImage(SettingActivity.this, updateAvatarNetWorkResult.getData().getAvatar_file(), avatarImage, user.getGender());
                        // Storing the new avatar file on the in-memory user keeps this screen's
                        // user in step with the image just loaded, and events 1048 and 1044 tell
                        // other subscribers about the change.
                        user.setAvatar_file(updateAvatarNetWorkResult.getData().getAvatar_file());
                        EventBus.getDefault().post(new IntEvent(1048));
                        EventBus.getDefault().post(new IntEvent(1044));
                    }
                }, new ActionError(SettingActivity.this) {
                    @Override
                    public void call(Throwable throwable) {
                        // ActionError's own handling runs first, then the progress dialog shown in
                        // onPreExecute is closed.
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show(getString(R.string.uploading_head));
            }
        }.execute(cropImagePath);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, while super.onActivityResult runs for every result,
        // handled or not.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    onSettingsUpdated();
                    break;
                case 1991: {
                    // The picker list replaces any earlier selection; only its first path is
                    // cropped, into the file named by cropImagePath, and nothing is cropped when
                    // the list is empty.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    selectedImages.clear();
                    selectedImages.addAll(list);
                    if (selectedImages.size() > 0) {
                        ImageUtils.cropImage(this, Uri.fromFile(new File(selectedImages.get(0))), cropImagePath, 1, 1);
                    }
                    break;
                }
                case 6709: {
                    // A 6709 result starts the upload of whatever file sits at cropImagePath; an
                    // empty path shows the error toast instead.
                    if (!TextUtils.isEmpty(cropImagePath)) {
                        uploadAvatar();
                    } else {
                        UIUtils.showSuperToast(this, "选取图片时出现错误", SuperCardToast.ToastBackground.TOAST_ORANGE);
                    }
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread. Events 5006, 5007 and 5013 are sent to the server through
     * updateInfo, 5011 closes the astro dialog, and 5014 to 5016 only refresh their rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringEvent event) {
        switch (event.getType()) {
            case 5006:
                updateInfo(7, event.getContent(), schoolView);
                break;
            case 5007:
                updateInfo(8, event.getContent(), disciplineView);
                break;
            case 5011:
                // The astro value arrives already chosen, so the row is set directly and no
                // updateInfo call is made here.
                if (astroFragment != null) {
                    astroFragment.dismiss();
                }
                astroView.setFeatureText(event.getContent());
                break;
            case 5013:
                updateInfo(6, event.getContent(), gradeView);
                break;
            case 5014:
                nameView.setFeatureText(event.getContent());
                break;
            case 5015:
                signatureView.setFeatureText(event.getContent());
                break;
            case 5016:
                placeView.setFeatureText(event.getContent());
                break;
            default:
                break;
        }
    }

    /**
     * 向服务器更新信息
     *
     * @param type  更新信息的类别
     * @param value 最新的值
     */
    private void updateInfo(final int type, final String value, final MeFeaturesView view) {
        // The dialog is shown before any older request is cancelled; a cancelled subscription
        // delivers no callbacks, so the new request's success or error path closes the dialog.
        progressDialog.show(getString(R.string.sending));
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = SettingRetrofitUtil.updateInfo(this, type, value).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<TagListBean>>() {
                    @Override
                    public void call(NetWorkResult<TagListBean> TagListBeanNetWorkResult) {
                        handleUpdateResult(TagListBeanNetWorkResult);
                    }

                    public void handleUpdateResult(NetWorkResult<TagListBean> result) {
                        if (result.getData() != null) {
                            // When the server reports has_reset as 1, school and discipline are
                            // blanked first, and only then is the edited row given its new value,
                            // so a just-chosen school still shows.
                            if (result.getData().getHas_reset() == 1) {
                                schoolView.setFeatureText("");
                                disciplineView.setFeatureText("");
                            }
                            view.setFeatureText(value);
                        }
                        // These overrides run whether or not data was present: type 4 turns the
                        // code into an astro name, such as "3" to 双子座, and type 3 shows men for
                        // "1" and women for any other value.
                        if (type == 4) {
                            view.setFeatureText(ASTRO_NAMES[Integer.parseInt(value) - 1]);
                        } else if (type == 3) {
                            view.setFeatureText(value.equals("1") ? getString(R.string.men) : getString(R.string.women));
                        }
                        // Event 1048 is posted after every successful response, including one with
                        // no data, and only then is the progress dialog closed.
                        EventBus.getDefault().post(new IntEvent(1048));
                        progressDialog.dismiss();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // The dialog is closed before ActionError handles the error, the reverse
                        // of the order in the avatar upload.
                        progressDialog.dismiss();
                        super.call(throwable);
                    }
                });
        // The new subscription is handed to addSubscription after it is stored in the field.
        addSubscription(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
