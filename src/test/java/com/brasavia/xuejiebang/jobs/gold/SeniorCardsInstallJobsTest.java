/*
 * Covers three flows that lead to gold or status: applying to be a senior sister, the one-time
 * card after registration, and the reward for installing an advertised app. Home's event handlers
 * are called directly on the Home under test, and each next screen is built from the intent the
 * previous one started. Results are checked against the server through the Retrofit helpers. The
 * card table and the install service outlive a single call, so the tests that use them clear or
 * destroy them in finally blocks.
 */
package com.brasavia.xuejiebang.jobs.gold;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.ads.AdsRetrofitUtil;
import com.brasavia.xuejiebang.api.discover.DiscoverRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.jobs.me.MeJobTest;
import com.brasavia.xuejiebang.model.ConditionListBean;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.service.AppInstallService;
import com.brasavia.xuejiebang.ui.ApplySisterFirstActivity;
import com.brasavia.xuejiebang.ui.ApplySisterSecondActivity;
import com.brasavia.xuejiebang.ui.ApplySisterThird;
import com.brasavia.xuejiebang.ui.AttestSeniorActivity;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.NewAppInstalledActivity;
import com.brasavia.xuejiebang.ui.SettingActivity;
import com.brasavia.xuejiebang.ui.TaskCardActivity;
import com.brasavia.xuejiebang.utils.CheckAppUtil;
import com.brasavia.xuejiebang.utils.TaskCardUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying to be a senior sister, task cards shown by Home, gold for installing an advertised app. */
@RunWith(RobolectricTestRunner.class)
public class SeniorCardsInstallJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /** Whether Home's Me tab offers applying (MeFragmentHeaderView's apply link). */
    private static boolean meOffersApplying(HomeActivity home) {
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(4, false);
        // Switches to page 4 without smooth scrolling, then lets the Me page load before its
        // header is read.
        AppTestSupport.idle();
        // MeJobTest.meView finds the Me page's view inside this Home; the apply link counts only
        // when fully VISIBLE.
        return MeJobTest.meView(home).findViewById(R.id.apply_attest_tv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void newUserIsGuidedToApplyThroughTheChecklistThenToTheCardUpload() {
        AppTestSupport.newLoggedInUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        // A brand-new user must be offered the chance to apply.
        assertTrue(meOffersApplying(home));
        // Drops the intents Home started during setup, so the next started activity is the one the
        // event causes.
        shadowOf(home).clearNextStartedActivities();
        home.onEventMainThread(new IntEvent(1060)); // what TimelineFragment posts once the first follows are done
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(AttestSeniorActivity.class.getName(), guide.getComponent().getClassName());
        Activity attest = Robolectric.buildActivity(AttestSeniorActivity.class, guide).setup().get();
        // The guide's next button must lead to the first apply screen.
        attest.findViewById(R.id.now_next_btn).performClick();
        Intent next = shadowOf(attest).getNextStartedActivity();
        assertEquals(ApplySisterFirstActivity.class.getName(), next.getComponent().getClassName());

        // The controller is kept, not just the activity, so the screen can later be paused and
        // resumed.
        ActivityController<ApplySisterFirstActivity> first = Robolectric.buildActivity(ApplySisterFirstActivity.class, next).setup();
        AppTestSupport.idle();
        TextView apply = (TextView) first.get().findViewById(R.id.apply_now_btn);
        assertEquals("立即申请", apply.getText().toString());
        apply.performClick();
        Intent checklist = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(ApplySisterSecondActivity.class.getName(), checklist.getComponent().getClassName());
        Activity second = Robolectric.buildActivity(ApplySisterSecondActivity.class, checklist).setup().get();
        AppTestSupport.idle();
        // The checklist rows for a new user: the phone step must be marked done and the avatar
        // step not yet done.
        assertEquals("绑定手机号", ((TextView) second.findViewById(R.id.phone_tv)).getText().toString());
        assertEquals("完成", ((TextView) second.findViewById(R.id.phone_stuts_tv)).getText().toString());
        assertEquals("上传头像", ((TextView) second.findViewById(R.id.avatar_tv)).getText().toString());
        assertEquals("未完成", ((TextView) second.findViewById(R.id.avatar_stuts_tv)).getText().toString());
        second.findViewById(R.id.avatar_go_finish_btn).performClick();
        // The avatar row's button must send the user to SettingActivity.
        assertEquals(SettingActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // the avatar set as SettingActivity does: applying now goes straight to the student card
        UserRetrofitUtil.addAvatar(second, MultipartBody.Part.createFormData("attach", "a.jpg",
                RequestBody.create(MediaType.parse("image/jpg"), new byte[]{1, 2, 3})), "").toBlocking().first();
        // Pausing and resuming gives ApplySisterFirstActivity a chance to read the conditions
        // again; the same apply button must then open ApplySisterThird instead of the checklist.
        first.pause().resume();
        AppTestSupport.idle();
        apply.performClick();
        assertEquals(ApplySisterThird.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void studentCardIsPickedCroppedAndSentForApproval() throws Exception {
        AppTestSupport.newLoggedInUser();
        Activity third = Robolectric.buildActivity(com.brasavia.xuejiebang.ui.ApplySisterThird.class).setup().get();
        // Tapping this view starts the image picker; its intent is kept so the picker's result can
        // be returned against it.
        third.findViewById(R.id.no_card_view).performClick();
        Intent pick = shadowOf(third).getNextStartedActivity();
        java.io.File photo = new java.io.File(third.getCacheDir(), "card.jpg");
        // A real 500×300 JPEG is written to the cache directory, so the later steps that read the
        // file find a decodable image.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(500, 300, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(photo.getPath());
        // Returns the chosen file path under the select_result key as a one-item list.
        shadowOf(third).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        Intent crop = shadowOf(third).getNextStartedActivity();
        // The crop intent names where the cropped image should go; the test writes the photo there
        // itself and then reports success. Files.copy throws if that file already exists.
        Uri cropped = crop.getParcelableExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI);
        java.nio.file.Files.copy(photo.toPath(), new java.io.File(cropped.getPath()).toPath());
        shadowOf(third).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, cropped));
        AppTestSupport.idle();
        // After cropping, the screen must open AddMosaicActivity with the cropped file's path and
        // enable its finish button.
        Intent mosaic = shadowOf(third).getNextStartedActivity();
        assertEquals(com.brasavia.xuejiebang.ui.AddMosaicActivity.class.getName(), mosaic.getComponent().getClassName());
        assertEquals(cropped.getPath(), mosaic.getStringExtra("extra_path"));
        assertTrue(third.findViewById(R.id.finish_btn).isEnabled());

        third.findViewById(R.id.finish_btn).performClick();
        AppTestSupport.idle();
        // The application state is read back from the server: status 3 with title 审核中 is expected
        // after submitting.
        ConditionListBean bean = UserRetrofitUtil.applySenior(third).toBlocking().first().getData();
        assertEquals(3, bean.getStatus());
        assertEquals("审核中", bean.getStatus_title());
        assertTrue(third.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        // A fresh Home must no longer offer applying once an application is under review.
        assertFalse(meOffersApplying(home));
    }

    @Test
    public void homeShowsThePendingRegistrationCardOnce() {
        AppTestSupport.newLoggedInUser();
        // the card table and TaskCardActivity's "launching" flag outlive a test: an empty card screen resets both
        TaskCardUtil.getInstance(AppTestSupport.context()).delAllCard();
        Robolectric.buildActivity(TaskCardActivity.class).setup().destroy();
        try {
            // The finally block clears the card table even when an assertion fails, so later tests
            // start with no stored cards.
            showsTheCard();
        } finally {
            TaskCardUtil.getInstance(AppTestSupport.context()).delAllCard();
        }
    }

    private static void showsTheCard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        // Drops the intents started while Home was set up, so the search below starts with what
        // the events caused.
        shadowOf(home).clearNextStartedActivities();
        // the events RegisteredSecondActivity (5021) and TimelineFragment (1060) post, handed to this Home only
        // (Homes of earlier tests stay subscribed to the EventBus and would take the card)
        home.onEventMainThread(new StringEvent(5021, "注册成功, 获得20金币"));
        home.onEventMainThread(new IntEvent(1060));
        AppTestSupport.idle();
        Intent card = shadowOf(home).getNextStartedActivity();
        // Home may start other activities first; intents are skipped until TaskCardActivity turns
        // up or the queue runs out, which gives null.
        while (card != null && !TaskCardActivity.class.getName().equals(card.getComponent().getClassName())) {
            card = shadowOf(home).getNextStartedActivity();
        }
        assertTrue(card != null);
        // Exactly one card must be stored before the card screen opens.
        assertEquals(1, TaskCardUtil.getInstance(home).getAllCard().size());

        Activity shown = Robolectric.buildActivity(TaskCardActivity.class, card).setup().get();
        assertEquals("注册成功, 获得20金币", ((TextView) shown.findViewById(R.id.reason_tv)).getText().toString());
        // Once the card screen is built, the table must be empty again; that is what makes the
        // card show only once.
        assertEquals(0, TaskCardUtil.getInstance(home).getAllCard().size());
        shown.findViewById(R.id.ok_btn).performClick();
        assertTrue(shown.isFinishing());
        // The OK button only closes the card screen and starts nothing else.
        assertEquals(null, shadowOf(shown).getNextStartedActivity());
    }

    @Test
    public void installingTheAdvertisedAppEarnsGold() {
        User user = AppTestSupport.newLoggedInUser();
        // the app the recommended list shows, downloaded as APPDownloadView does
        TimeLinePost app = DiscoverRetrofitUtil.recommendAppList(AppTestSupport.context(), "").toBlocking().first().getData().getPosts().get(0);
        String pkg = app.getPkg();
        String token = AdsRetrofitUtil.getAdDownloadLink(AppTestSupport.context(), app.getPost_id()).toBlocking().first().getData().getToken();
        // The download token is stored under the app's package name, which is what the install
        // broadcast carries.
        CheckAppUtil.putData(pkg, token);
        // The starting gold is read from the user profile's integral field, the same field checked
        // at the end.
        int before = UserRetrofitUtil.getUserInfo(AppTestSupport.context(), user.getUid(), "").toBlocking().first().getData().getIntegral();

        // The service is only created, not started; the test relies on that to have it listening
        // before the package broadcast is sent.
        ServiceController<AppInstallService> service = Robolectric.buildService(AppInstallService.class).create();
        try {
            // The data URI takes the package:<name> form that package-added broadcasts use.
            AppTestSupport.context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
            AppTestSupport.idle();
            // The reward screen is started from the application context, so its intent is looked
            // for on the application's shadow rather than on an activity.
            Intent shown = shadowOf(RuntimeEnvironmentHolder.app()).getNextStartedActivity();
            while (shown != null && !NewAppInstalledActivity.class.getName().equals(shown.getComponent().getClassName())) {
                shown = shadowOf(RuntimeEnvironmentHolder.app()).getNextStartedActivity();
            }
            assertTrue(shown != null);
            Activity gold = Robolectric.buildActivity(NewAppInstalledActivity.class, shown).setup().get();
            AppTestSupport.idle();
            assertEquals("+" + app.getReward() + "金币", ((TextView) gold.findViewById(R.id.tv_newapp_gold)).getText().toString());
            User now = UserRetrofitUtil.getUserInfo(gold, user.getUid(), "").toBlocking().first().getData();
            // With 100 gold before and a reward of 30, for example, the profile must show 130.
            assertEquals(before + app.getReward(), now.getIntegral());
        } finally {
            // Destroyed in finally, so the service does not stay alive into later tests even when
            // an assertion fails.
            service.destroy();
        }
    }

    private static final class RuntimeEnvironmentHolder {
        static android.app.Application app() {
            // Returns the Robolectric application, whose shadow records the activities started
            // from outside any activity.
            return org.robolectric.RuntimeEnvironment.getApplication();
        }
    }
}
