/*
 * Shows and edits the signed-in user's profile settings: avatar, name, signature, mobile binding,
 * password, school details, logout and store rating. Cached profile values are first read from
 * PreferenceUtil and shown, then loadUserInfo fetches fresh data from the server and overwrites
 * the shared fields, the views and the stored preferences. Edit rows open ModifyUserInfoActivity
 * or BindMobilePhoneActivity, and a result code of 1002 back in onActivityResult triggers a
 * reload. For the avatar, the photo picker leads to a crop step, then a background compress, a
 * CRC32 checksum and an upload.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.ModifyAvatar;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.TaskCardUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import java.io.File;
import java.util.ArrayList;

public class NewSettingActivity extends BaseActivity {
    private TitleBar titleBar = null;
    View logoutGroup = null;
    RoundImageView avatarImage = null;
    EmojiconTextView signatureTv = null;
    EmojiconTextView userNameTv = null;
    /**
     * Profile strings shared by the whole activity: setUI fills them from preferences,
     * loadUserInfo overwrites them from the server, and setSeniorStatus and setSeniorGroup read
     * them, so they must be assigned before either of those is called.
     */
    String signature = null;
    String userName = null;
    String gradeLevel = null;
    String subject = null;
    String college = null;
    String major = null;
    String province = null;
    /**
     * Chooses the row layout in setSeniorStatus (1, 2, 3 or anything else) and also picks the
     * extra value sent by the department and grade row handlers.
     */
    int userStatus = 0;
    /**
     * Stays -1 when the preference is missing; only the value 1 is treated as having a bound
     * mobile here.
     */
    int hasMobile = -1;
    User user = null;
    private View userNameGroup;
    private TextView firstInfoText = null;
    private TextView secondInfoText = null;
    private TextView thirdInfoText = null;
    private View avatarGroup;
    private View schoolNameGroup;
    private View departmentGroup;
    private View gradleLevelGroup;
    private View modifyMobileGroup;
    private TextView modifyMobileText;
    private View modifyPasswordGroup;
    private View signatureGroup;
    private View grayLine3;
    private View grayLine4;
    private TextView schoolNameTv = null;
    private TextView departmentTv = null;
    private TextView gradleLevelTv = null;
    /**
     * Only setSeniorStatus writes this, and it is true only for status 1.
     */
    private boolean isSenior = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUI must run before setLisenter, because the listeners attach to views that setUI
        // looks up.
        setContentView(R.layout.activity_setting);
        setUI();
        setLisenter();
    }

    public void setUI() {
        progressDialog = new ProgressDialogUtil(this);
        // Built once per activity instance from the current time, so every crop during this
        // activity's life writes to the same file path.
        cropImagePath = ImageUtils.getImageFolderPath(NewSettingActivity.this) + File.separator + System.currentTimeMillis() + ".jpg";
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.initTitleBarInfo(getString(R.string.setting), R.drawable.ic_action_back, -1, "", "");
        logoutGroup = findViewById(R.id.logout_group);
        signatureTv = (EmojiconTextView)findViewById(R.id.my_signature_count_tv);
        userNameTv = (EmojiconTextView)findViewById(R.id.user_name_tv);
        schoolNameTv = (TextView) findViewById(R.id.school_name_tv);
        departmentTv = (TextView) findViewById(R.id.department_tv);
        gradleLevelTv = (TextView) findViewById(R.id.gradle_level_tv);
        firstInfoText = (TextView) findViewById(R.id.group2_tv1);
        secondInfoText = (TextView) findViewById(R.id.group2_tv2);
        thirdInfoText = (TextView) findViewById(R.id.group2_tv3);
        grayLine3 = (View) findViewById(R.id.gray_line3);
        grayLine4 = (View) findViewById(R.id.gray_line4);
        userNameGroup = findViewById(R.id.user_name_group);
        avatarGroup = findViewById(R.id.avatar_group);
        modifyMobileGroup = findViewById(R.id.modify_mobile_group);
        modifyPasswordGroup = findViewById(R.id.modify_password_group);
        gradleLevelGroup = findViewById(R.id.gradle_level_group);
        schoolNameGroup = findViewById(R.id.school_name_group);
        departmentGroup = findViewById(R.id.department_group);
        signatureGroup = findViewById(R.id.signature_group);
        modifyMobileText = (TextView)findViewById(R.id.modify_mobile_tv);
        avatarImage= (RoundImageView)findViewById(R.id.avatar_image);

        // These preference keys, including the spellings "user_collage" and "user_gradle_level",
        // must match the keys that handleUserInfo saves under, or cached values will not show on
        // the next open.
        userName = PreferenceUtil.load(NewSettingActivity.this,"user_name","");
        signature = PreferenceUtil.load(NewSettingActivity.this,"user_signature","");
        college = PreferenceUtil.load(NewSettingActivity.this,"user_collage","");
        major = PreferenceUtil.load(NewSettingActivity.this,"user_major","");
        gradeLevel = PreferenceUtil.load(NewSettingActivity.this,"user_gradle_level","");
        subject = PreferenceUtil.load(NewSettingActivity.this,"user_subject","");
        province = PreferenceUtil.load(NewSettingActivity.this,"user_province","");
        // Read only here; loadUserInfo does not refresh it, so the mobile row label and its click
        // branch reflect the value stored when the activity was created.
        hasMobile = PreferenceUtil.load(NewSettingActivity.this,"user_has_mobile", -1);
        if(hasMobile == 1){
            modifyMobileText.setText(getString(R.string.modify_user_mobile));
        }
        else{
            modifyMobileText.setText(getString(R.string.bind_user_mobile));
        }
        userNameTv.setText(userName);
        signatureTv.setText(signature);
        userStatus = UserUtil.getUserStatus(this);
        // Runs with the cached values so the rows are filled before the network reply arrives.
        setSeniorStatus(userStatus);
        String avatar =UserUtil.getUserAvatar(this);
        // Shows the cached avatar URL straight away, with the placeholder used while loading, on
        // failure and for an empty URI; the listener callbacks do nothing.
        ImageLoader.getInstance().displayImage(
                avatar,
                avatarImage, ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    }
                });
        // 获取最新的用户信息
        loadUserInfo();
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String ver = info.versionName;
    }

    /**
     * Status 1 marks the user senior and locks the three detail rows; 2 locks them without the
     * senior flag; 3 shows the same college, major and grade layout with the rows enabled. Any
     * other value relabels the rows as grade, subject and province and makes them visible. The
     * else branch never changes enabled state and the 1 to 3 branches never change visibility, so
     * each of those keeps whatever a previous call left.
     */
    public void setSeniorStatus(int status) {
        if (status == 1) {
            isSenior = true;
            setSeniorGroup(false);
        }
        else if (status == 2) {
            isSenior = false;
            setSeniorGroup(false);
        }
        else if (status == 3) {
            isSenior = false;
            setSeniorGroup(true);
        }
        else {
            firstInfoText.setText("年级");
            secondInfoText.setText("分科");
            thirdInfoText.setText("地区");
            schoolNameTv.setText(gradeLevel);
            departmentTv.setText(subject);
            gradleLevelTv.setText(province);
            schoolNameGroup.setVisibility(View.VISIBLE);
            departmentGroup.setVisibility(View.VISIBLE);
            grayLine3.setVisibility(View.VISIBLE);
            grayLine4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three rows map in order to college, major and grade level. A disabled view does not
     * deliver clicks, so passing false makes the school, department and grade rows ignore taps.
     */
    public void setSeniorGroup(boolean isEnable) {
        firstInfoText.setText("大学");
        secondInfoText.setText("专业");
        thirdInfoText.setText("年级");
        schoolNameTv.setText(college);
        departmentTv.setText(major);
        gradleLevelTv.setText(gradeLevel);
        gradleLevelGroup.setEnabled(isEnable);
        schoolNameGroup.setEnabled(isEnable);
        departmentGroup.setEnabled(isEnable);
    }

    public void setLisenter() {
        avatarGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the picker for a single photo; selectedPhotos is cleared and refilled when
                // the 1991 result is handled.
                ImageUtils.startPickPhoto(NewSettingActivity.this, NewSettingActivity.this.selectedPhotos, 1, false);
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                NewSettingActivity.this.finish();
            }
            @Override
            public void onRightButtonClick(View v) {
            }
        });
        logoutGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown on the UI thread, the account teardown runs off it,
                // and the event post plus finish wait in onPostExecute until every clearing step
                // has returned.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        progressDialog.show("正在注销...");
                    }
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // The uid is read first, before unsetUserAccount and clearUserInfo run.
                        int uid = UserUtil.getUid(getApplicationContext());
                        UserUtil.unsetUserAccount(getApplicationContext(), uid);
                        UserUtil.unsubscribeAllTopic(getApplicationContext());

                        TaskCardUtil.getInstance(getApplicationContext()).delAllCard();
                        MessageCenter.getInstance().clear();
                        UserUtil.clearUserInfo(getApplicationContext());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        progressDialog.hide();
                        // Posted only after cleanup, so any subscriber reacting to it runs after
                        // the stored user data has been cleared.
                        EventBus.getDefault().post(new IntEvent(1003));
                        NewSettingActivity.this.finish();
                    }
                }.execute();
            }
        });
        userNameGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSettingActivity.this, ModifyUserInfoActivity.class);
                // Every edit screen launched here uses the same extra key with a different mode
                // value, and all of them use request code 1002, which makes onActivityResult
                // reload the profile.
                intent.putExtra("modify_user_name", 1003);
                startActivityForResult(intent,1002);
            }
        });
        modifyMobileGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int uid = UserUtil.getUid(getApplicationContext());
                // Only 1 counts as bound, giving type 3; the default -1 or any other value gives
                // type 0.
                if (hasMobile == 1) {
                    openBindPhone(uid, 3);
                } else {
                    openBindPhone(uid, 0);
                }
            }
        });
        modifyPasswordGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field and re-reads the preference with a default of 0, so
                // it sees the current stored value; any positive value opens the password editor,
                // otherwise binding is opened with type 4.
                int hasMobile = PreferenceUtil.load(NewSettingActivity.this, "user_has_mobile", 0);
                if (hasMobile > 0) {
                    Intent intent = new Intent(NewSettingActivity.this, ModifyUserInfoActivity.class);
                    intent.putExtra("modify_user_name", 1002);
                    startActivityForResult(intent, 1002);
                } else {
                    int uid = UserUtil.getUid(getApplicationContext());
                    openBindPhone(uid, 4);
                }
            }
        });
        signatureGroup.setOnClickListener(new NewSettingActivityEditSignatureListener(this));
        schoolNameGroup.setOnClickListener(new NewSettingActivityEditSchoolListener(this));
        departmentGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSettingActivity.this, ModifyUserInfoActivity.class);
                // Status 3 sends 1006 and every other status sends 1009. With status 1 or 2 the
                // row is disabled, so this runs only for status 3 or the else layout.
                if(userStatus==3)
                    intent.putExtra("modify_user_name", 1006);
                else
                    intent.putExtra("modify_user_name", 1009);
                startActivityForResult(intent,1002);
            }
        });
        gradleLevelGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSettingActivity.this, ModifyUserInfoActivity.class);
                // Same split as the department row: status 3 sends 1007, any other status sends
                // 1010.
                if(userStatus==3)
                    intent.putExtra("modify_user_name", 1007);
                else
                    intent.putExtra("modify_user_name", 1010);
                startActivityForResult(intent,1002);
            }
        });
        findViewById(R.id.rating_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a market details URI for this package through a chooser, so the user picks
                // which store app handles it.
                String str = "market://details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(str));
                startActivity(Intent.createChooser(intent, "选择应用市场"));
            }
        });
    }

    private void loadUserInfo() {
        // Sends the stored uid and an empty string; a failure is ignored, which leaves the cached
        // values on screen.
        UserRetrofitUtil.getLoginUserInfo(NewSettingActivity.this, UserUtil.getUid(this),
                "", new NetCallback<NetWorkResult<User>>(this) {
                    @Override
                    public void onSuccess(NetWorkResult<User> userResult, Response response) {
                        handleUserInfo(userResult, response);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                    }

                    public void handleUserInfo(NetWorkResult<User> userNetWorkResult, Response response) {
                        // Replaces the shared fields, redraws the avatar, name, signature and
                        // detail rows, then writes the values back to preferences so the next
                        // setUI shows them before the network reply.
                        user = userNetWorkResult.getData();
                        // 刷新用户信息
                        ImageLoader.getInstance().displayImage(
                                user.getAvatar_file(),
                                NewSettingActivity.this.avatarImage, ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior), new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {
                                    }
                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    }
                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    }
                                });
                        // Assigned before setSeniorStatus so that both the layout and the
                        // department and grade click handlers use the fresh status.
                        userStatus = user.getStatus();
                        college = user.getCollege();
                        major = user.getMajor();
                        gradeLevel = user.getGrade();
                        userName = user.getUser_name();
                        signature = user.getSignature();
                        subject = user.getSubject();
                        province = user.getProvince();
                        String education = user.getEducation();
                        userNameTv.setText(userName);
                        signatureTv.setText(signature);
                        setSeniorStatus(userStatus);
                        PreferenceUtil.save(NewSettingActivity.this.getApplicationContext(), "user_name", userName);
                        // Besides the keys read in setUI, the name and avatar URL are also stored
                        // under the remember keys, and the education value is stored under
                        // "user_education".
                        PreferenceUtil.save(NewSettingActivity.this.getApplicationContext(), "remember_user_name", userName);
                        PreferenceUtil.save(NewSettingActivity.this.getApplicationContext(), "remember_user_icon", user.getAvatar_file());
                        PreferenceUtil.save(NewSettingActivity.this.getApplicationContext(), "user_collage", college);
                        PreferenceUtil.save(NewSettingActivity.this.getApplicationContext(), "user_gradle_level", gradeLevel);
                        PreferenceUtil.save(NewSettingActivity.this.getApplicationContext(), "user_signature", signature);
                        PreferenceUtil.save(NewSettingActivity.this.getApplicationContext(), "user_major", major);
                        PreferenceUtil.save(NewSettingActivity.this.getApplicationContext(), "user_subject", subject);
                        PreferenceUtil.save(NewSettingActivity.this.getApplicationContext(), "user_province", province);
                        PreferenceUtil.save(NewSettingActivity.this.getApplicationContext(), "user_education", education);
                    }
                });
    }

    /**
     * Target path for the cropper's output and the source for compression before upload.
     */
    String cropImagePath;

    /**
     * Passed to the picker and then cleared and refilled with its result; only the first entry is
     * ever cropped.
     */
    ArrayList<String> selectedPhotos = new ArrayList<String>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, but super is still called for every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 选择头像返回
                case 1991:
                    // The list is cleared before addAll so a previous pick never stays in front;
                    // with an empty result nothing is cropped.
                    ArrayList<String> selectedPhoto = (ArrayList<String>) data.getStringArrayListExtra("select_result");
                    selectedPhotos.clear();
                    selectedPhotos.addAll((ArrayList<String>) selectedPhoto);
                    if (selectedPhotos.size() > 0) {
                        Uri sourceUri = Uri.fromFile(new File(selectedPhotos.get(0)));
                        // A 1 by 1 aspect is requested, and the cropped image is written to
                        // cropImagePath.
                        ImageUtils.cropImage(this, sourceUri, cropImagePath, 1, 1);
                    }
                    break;
                // 裁剪时返回
                case 6709:
                    if (!TextUtils.isEmpty(cropImagePath)) {
                        // Uploads whatever the cropper wrote to cropImagePath.
                        uploadCroppedAvatar();
                    } else {
                        UIUtils.showSuperToast(NewSettingActivity.this, "选取图片时出现错误",
                                SuperCardToast.ToastBackground.TOAST_ORANGE);
                    }
                    break;
                case 1002:
                    // Any edit screen that returns OK under request code 1002 causes a full
                    // profile reload from the server.
                    loadUserInfo();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compression runs off the UI thread; onPostExecute then starts the upload on the UI thread,
     * and the progress dialog stays up until the upload callback succeeds or fails. doInBackground
     * reads the cropImagePath field, not the value handed to execute.
     */
    private void uploadCroppedAvatar() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show(getString(R.string.uploading_head));
            }

            @Override
            protected String doInBackground(String... params) {
                // If compression throws, the exception is swallowed and an empty path is returned
                // and passed on to uploadAvatar.
                String compressedPath = "";
                try {
                    compressedPath = ImageUtils.saveBitmap2file(NewSettingActivity.this,
                            ImageUtils.compressImage(NewSettingActivity.this, cropImagePath));
                } catch (final Exception e) {
                }
                return compressedPath;
            }

            @Override
            protected void onPostExecute(final String compressedPath) {
                uploadAvatar(compressedPath);
            }

            protected void uploadAvatar(String compressedPath) {
                File uploadAvatarFile = new File(compressedPath);
                TypedFile newAvatar = new TypedFile("image/jpg", uploadAvatarFile);
                // 获取crc校验码
                byte[] byteFile = FileUtils.getBytes(compressedPath);
                // The CRC32 of the compressed file bytes is sent as a decimal string; for example
                // a checksum of 305419896 goes out as "305419896".
                long crc32 = FileUtils.getCrc32(byteFile);

                UserRetrofitUtil.postAvatar(NewSettingActivity.this, newAvatar, crc32 + "", new NetCallback<NetWorkResult<ModifyAvatar>>(NewSettingActivity.this) {
                    @Override
                    public void onSuccess(NetWorkResult<ModifyAvatar> modifyAvatarResult, Response response) {
                        handleAvatarUploaded(modifyAvatarResult, response);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        // On failure the dialog is hidden and nothing else changes, so the old
                        // avatar stays shown.
                        progressDialog.hide();
                    }

                    public void handleAvatarUploaded(NetWorkResult<ModifyAvatar> modifyAvatarNetWorkResult, Response response) {
                        progressDialog.hide();
                        // A task card showing the returned integral appears only when the server
                        // reports is_first_upload equal to 1.
                        if ( modifyAvatarNetWorkResult.getData().getIs_first_upload() == 1) {
                            TaskCardUtil.getInstance(NewSettingActivity.this)
                                    .showTaskCard(NewSettingActivity.this, 1003, modifyAvatarNetWorkResult.getData().getIntegral());
                        }
                        // The new avatar URL is saved before the event is posted, then the view is
                        // reloaded from that same URL.
                        PreferenceUtil.save(getApplicationContext(), "user_avatar", modifyAvatarNetWorkResult.getData().getAvatar_file());
                        EventBus.getDefault().post(new IntEvent(1008));
                        // 刷新头像
                        ImageLoader.getInstance().displayImage(
                                modifyAvatarNetWorkResult.getData().getAvatar_file(),
                                NewSettingActivity.this.avatarImage, ImageUtils.getOptions(R.drawable.place_holder_senior, R.drawable.place_holder_senior, R.drawable.place_holder_senior), new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {
                                    }
                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    }
                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    }
                                });
                    }
                });
            }
        }.execute(cropImagePath);
    }

    ProgressDialogUtil progressDialog;

    /**
     * Does nothing unless the uid is nonzero and a non-empty access token is stored; callers pass
     * type 0, 3 or 4 depending on whether a mobile is bound and which row was tapped.
     */
    final void openBindPhone(int uid, int type) {
        if (uid != 0) {
            String token = PreferenceUtil.load(this, "user_access_token", "");
            if (!TextUtils.isEmpty(token)) {
                BindMobilePhoneActivity.start(this, type);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause using the same page label, so each visible period is
        // tracked as one page view.
        TCAgent.onPageStart(this,"设置");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"设置");
    }


}
