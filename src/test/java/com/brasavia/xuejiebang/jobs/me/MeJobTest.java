/*
 * Robolectric tests for the Me tab of HomeActivity and for the screens that tab and
 * SettingActivity open. Before each test a user is created and logged in and kept in me. Tests set
 * up backend data through the Retrofit utilities, act by clicking, and check both the text on
 * screen and the user record read back with getUserInfo. shownTexts forces a RecyclerView to lay
 * out at a fixed size so its rows get built, and collect walks the view tree for visible TextView
 * text. Several tests poll with Thread.sleep and idle() while waiting for results that arrive
 * later.
 */
package com.brasavia.xuejiebang.jobs.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.article.ArticleRetrofitUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.MyAnswersActivity;
import com.brasavia.xuejiebang.ui.MyCollectActivity;
import com.brasavia.xuejiebang.ui.MyFollowActivity;
import com.brasavia.xuejiebang.ui.MyQuestionActivity;
import com.brasavia.xuejiebang.ui.RegisterGradeActivity;
import com.brasavia.xuejiebang.ui.SettingActivity;
import com.brasavia.xuejiebang.ui.UpdateUserInfoActivity;
import com.brasavia.xuejiebang.ui.fragment.me.MeFragment;
import com.brasavia.xuejiebang.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: dashboard, my lists, profile and settings, day/night. */
@RunWith(RobolectricTestRunner.class)
public class MeJobTest {
    /**
     * The user created in setUp. The tests take its password to be secret1, both when logging back
     * in and when changing it.
     */
    private User me;
    private Context context;

    /**
     * Runs before each test, so every test starts with its own newly created, logged-in user.
     */
    @Before
    public void setUp() {
        AppTestSupport.server();
        me = AppTestSupport.newLoggedInUser();
        context = AppTestSupport.context();
    }

    /**
     * Posts a question with the given title as the logged-in user. The multipart map repeats the
     * title alongside fixed text parts: no invited user, not anonymous, no reward.
     */
    private static void ask(String title) {
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", RequestBody.create(text, title));
        params.put("invite_uid", RequestBody.create(text, ""));
        params.put("anonym", RequestBody.create(text, "0"));
        params.put("reward", RequestBody.create(text, "0"));
        QuestionRetrofitUtil.add(AppTestSupport.context(), title, "", 0, 0, params).toBlocking().first();
    }

    /**
     * Takes the first post on page 1 of the question list as the newest. It must therefore run
     * right after ask, with no other question posted in between.
     */
    private static int latestQuestion() {
        return QuestionRetrofitUtil.getQuestionList(AppTestSupport.context(), 1, 1, 0, "", "").toBlocking().first().getData().getPosts().get(0).getPost_id();
    }

    /** Home opened on the Me tab, as the tab bar selects it. */
    private static HomeActivity homeOnMe() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(4, false);
        AppTestSupport.idle();
        return home;
    }

    public static View meView(HomeActivity home) {
        // Finds the MeFragment by type among the attached fragments rather than by id. If none is
        // attached, the test fails with an AssertionError.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no MeFragment");
    }

    /** Lays a list out so its rows exist, and gathers the texts they show. */
    static List<String> shownTexts(View root, int listId) {
        // Off a real screen a RecyclerView may hold no child rows until it is measured and laid
        // out. It is therefore sized exactly at 480x2000 pixels, which must be tall enough for the
        // rows a test reads. Texts come back in view-tree order.
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // Depth-first: a visible TextView, EditText included, adds its text and is not descended
        // into. Only each view's own visibility is checked, so a visible TextView inside a hidden
        // group is still collected.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void meDashboardShowsCountersVersionAndOpensMyLists() {
        // One question asked before Home opens makes this new user's question counter read 1.
        ask("第一问");
        HomeActivity home = homeOnMe();
        View me = meView(home);
        assertEquals(this.me.getUser_name(), text(me, R.id.user_name_tv));
        assertEquals("1", text(me, R.id.question_count_tv));
        assertTrue(text(me, R.id.version_tv).startsWith("V "));

        // entries and screens are parallel arrays: each click must start the activity at the same
        // index. getNextStartedActivity consumes each intent, so every check sees only its own
        // click.
        int[] entries = {R.id.question_view, R.id.answer_view, R.id.attention_view, R.id.collect_view, R.id.setting_img};
        Class<?>[] screens = {MyQuestionActivity.class, MyAnswersActivity.class, MyFollowActivity.class, MyCollectActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            me.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void coverPhotoIsPickedCroppedAndUploaded() throws IOException {
        HomeActivity home = homeOnMe();
        // pickPhoto returns the intent started after the pick, here the system crop action. After
        // idling, the user's stored cover must no longer be empty.
        Intent crop = AppTestSupport.pickPhoto(home, meView(home).findViewById(R.id.cover_iv));
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        AppTestSupport.idle();
        assertFalse(UserRetrofitUtil.getUserInfo(context, me.getUid(), "").toBlocking().first().getData().getCover().isEmpty());
    }

    @Test
    public void dayNightSwitchRebuildsTheHomeScreenInNightMode() throws InterruptedException {
        HomeActivity home = homeOnMe();
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        // The adapter is remembered so the rebuild can be detected: after the switch, the pager is
        // expected to hold a new adapter.
        Object before = pager.getAdapter();
        meView(home).findViewById(R.id.day_night_switch).performClick();
        // Polls at most 100 times, 20 ms apart (about two seconds of real time), stopping as soon
        // as the adapter changes.
        for (int i = 0; i < 100 && pager.getAdapter() == before; i++) {
            Thread.sleep(20);
            AppTestSupport.idle();
        }
        assertTrue(PreferenceUtil.load(context, "app_daynight_mode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(pager.getAdapter() != before);
        // The rebuilt home screen must stay on the Me tab.
        assertEquals(4, pager.getCurrentItem());
        // A further second of looper time checks that the rebuilt screen is not torn down
        // afterwards.
        AppTestSupport.idleFor(1000);
        assertFalse(home.isDestroyed());
        assertTrue(meView(home).isShown());
        // The default night mode is process-wide, so it is set back to off for the tests that
        // follow.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void myQuestionIsMadeAnonymous() {
        ask("不想让人知道的问题");
        // With user_has_mobile at 0, the anonymous button asks the user to bind a phone through
        // bindPhoneDialogFragment. Setting it to 1 below leads to the confirm dialog instead.
        PreferenceUtil.save(context, "user_has_mobile", 0);
        MyQuestionActivity activity = Robolectric.buildActivity(MyQuestionActivity.class, new Intent(context, MyQuestionActivity.class)).setup().get();
        AppTestSupport.idle();
        // shownTexts also lays the list out, which gives getChildAt(0) a row to return.
        assertTrue(shownTexts(activity.getWindow().getDecorView(), R.id.recycle_view).contains("不想让人知道的问题"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        TextView anonymous = (TextView) list.getChildAt(0).findViewById(R.id.now_anonymous_tv);
        assertEquals("立即匿名", anonymous.getText().toString());
        anonymous.performClick();
        AppTestSupport.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("bindPhoneDialogFragment") != null);

        PreferenceUtil.save(context, "user_has_mobile", 1);
        anonymous.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals("已匿名", anonymous.getText().toString());
        // The change is read back from the user's own question list, where is_anonymous must now
        // be 1.
        assertEquals(1, UserRetrofitUtil.getMyQuestions(context, 1).toBlocking().first().getData().getPosts().get(0).getIs_anonymous());
    }

    @Test
    public void myAnswersAreListed() {
        ask("自问自答");
        // Answers the question just asked. The remaining arguments are fixed values passed to
        // addAnswer.
        AnswerRetrofitUtil.addAnswer(context, latestQuestion(), "我的回答", 0, 0, "", "image", 0).toBlocking().first();
        MyAnswersActivity answers = Robolectric.buildActivity(MyAnswersActivity.class).setup().get();
        AppTestSupport.idle();
        List<String> shown = shownTexts(answers.getWindow().getDecorView(), R.id.recycle_view);
        // The answer row shows the answerer's name followed by a colon.
        assertTrue(shown.contains(me.getUser_name() + ":"));
        assertTrue(shown.contains("自问自答"));
    }

    @Test
    public void peopleAndQuestionsIFollowAreListed() {
        // A second user is created and logged in, and asks a question. The test then logs back in
        // as me to follow both her and her question.
        User her = AppTestSupport.newLoggedInUser();
        ask("学姐的问题");
        int question = latestQuestion();
        AppTestSupport.logIn(me.getUser_name(), "secret1");
        UserRetrofitUtil.focusUser(context, String.valueOf(her.getUid())).toBlocking().first();
        QuestionRetrofitUtil.focusQuestion(context, question).toBlocking().first();

        MyFollowActivity follow = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        AppTestSupport.idle();
        // Page 0 of the follow screen is expected to list followed people, and page 1 followed
        // questions.
        assertTrue(shownTexts(MessagesJobTest.page(follow, 0), R.id.recycler_view).contains(her.getUser_name()));
        ((ViewPager) follow.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppTestSupport.idle();
        assertTrue(shownTexts(MessagesJobTest.page(follow, 1), R.id.recycler_view).contains("学姐的问题"));
    }

    @Test
    public void myCollectionListsTheFavouredArticle() {
        // Favours article 1, whose title the collection screen is expected to show.
        ArticleRetrofitUtil.focusArticle(context, 1).toBlocking().first();
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        AppTestSupport.idle();
        assertTrue(shownTexts(collect.getWindow().getDecorView(), R.id.recycle_view).contains("高三一年怎样安排复习"));
    }

    @Test
    public void profileNameIsChangedAndAnEmptyOneRefused() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppTestSupport.idle();
        settings.findViewById(R.id.name_view).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        UpdateUserInfoActivity edit = Robolectric.buildActivity(UpdateUserInfoActivity.class, next).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.input_et0);
        assertEquals(me.getUser_name(), name.getText().toString());

        // A name of only spaces is refused, so the editor stays open.
        name.setText("  ");
        edit.findViewById(R.id.finish_btn).performClick();
        AppTestSupport.idle();
        assertFalse(edit.isFinishing());

        name.setText("新名字");
        edit.findViewById(R.id.finish_btn).performClick();
        AppTestSupport.idle();
        assertTrue(edit.isFinishing());
        assertEquals("新名字", UserRetrofitUtil.getUserInfo(context, me.getUid(), "").toBlocking().first().getData().getUser_name());

        // Gender is picked from a list dialog on SettingActivity. Choosing item 0 stores gender 1.
        settings.findViewById(R.id.sex_view).performClick();
        ListView genders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        genders.performItemClick(null, 0, 0);
        AppTestSupport.idle();
        assertEquals(1, UserRetrofitUtil.getUserInfo(context, me.getUid(), "").toBlocking().first().getData().getGender());
    }

    @Test
    public void aFirstSignatureIsWrittenFromTheMeTabsSettings() {
        HomeActivity home = homeOnMe();
        // Goes through the Me tab's settings button rather than starting SettingActivity directly,
        // so the intent that button builds is what gets used.
        meView(home).findViewById(R.id.setting_img).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        settings.findViewById(R.id.signature_view).performClick();
        UpdateUserInfoActivity edit = Robolectric.buildActivity(UpdateUserInfoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.input_et0)).setText("新的签名");
        edit.findViewById(R.id.finish_btn).performClick();
        AppTestSupport.idle();
        assertEquals("新的签名", UserRetrofitUtil.getUserInfo(context, me.getUid(), "").toBlocking().first().getData().getSignature());
    }

    @Test
    public void starSignAndGradeAreChosenFromTheirLists() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppTestSupport.idle();
        settings.findViewById(R.id.astro_view).performClick();
        AppTestSupport.idle();
        View astros = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("AstroListFragment")).getView();
        // Called only to lay out the star-sign list so its child rows exist; the returned texts
        // are not used.
        shownTexts(astros, R.id.recycle_view);
        ((RecyclerView) astros.findViewById(R.id.recycle_view)).getChildAt(1).findViewById(R.id.astro_img).performClick();
        AppTestSupport.idle();
        assertEquals("金牛座", UserRetrofitUtil.getUserInfo(context, me.getUid(), "").toBlocking().first().getData().getAstro_name());

        settings.findViewById(R.id.grade_view).performClick();
        RegisterGradeActivity grades = Robolectric.buildActivity(RegisterGradeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        // The texts are gathered before the click, so the first one shown can be compared with the
        // grade the server stores.
        List<String> shown = shownTexts(grades.getWindow().getDecorView(), R.id.recycle_view);
        ((RecyclerView) grades.findViewById(R.id.recycle_view)).getChildAt(0).performClick();
        AppTestSupport.idle();
        assertTrue(grades.isFinishing());
        assertEquals(shown.get(0), UserRetrofitUtil.getUserInfo(context, me.getUid(), "").toBlocking().first().getData().getGrade());
    }

    @Test
    public void provinceIsChosenOnTheWheel() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppTestSupport.idle();
        settings.findViewById(R.id.place_view).performClick();
        UpdateUserInfoActivity edit = Robolectric.buildActivity(UpdateUserInfoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Finishing without turning the wheel keeps its first entry, which the test expects to be
        // 北京.
        edit.findViewById(R.id.finish_btn).performClick();
        AppTestSupport.idle();
        assertTrue(edit.isFinishing());
        assertEquals("北京", UserRetrofitUtil.getUserInfo(context, me.getUid(), "").toBlocking().first().getData().getProvince());
        List<String> shown = new ArrayList<>();
        // The settings row is read for the chosen province, which shows the result reached
        // SettingActivity.
        collect(settings.findViewById(R.id.place_view), shown);
        assertTrue(shown.contains("北京"));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws IOException, InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppTestSupport.idle();
        AppTestSupport.pickPhoto(settings, settings.findViewById(R.id.avatar_view));
        String avatar = "";
        // Tries up to 250 times, 20 ms apart (about five seconds of real time), until the stored
        // avatar is non-empty. Each round idles the looper before asking the server again.
        for (int i = 0; i < 250 && avatar.isEmpty(); i++) {
            Thread.sleep(20);
            AppTestSupport.idle();
            avatar = UserRetrofitUtil.getUserInfo(context, me.getUid(), "").toBlocking().first().getData().getAvatar_file();
        }
        assertFalse(avatar.isEmpty());
    }

    @Test
    public void passwordIsChanged() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppTestSupport.idle();
        settings.findViewById(R.id.update_password_view).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        UpdateUserInfoActivity edit = Robolectric.buildActivity(UpdateUserInfoActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.input_et0)).setText("secret1");
        ((EditText) edit.findViewById(R.id.input_et1)).setText("secret2");
        edit.findViewById(R.id.finish_btn).performClick();
        AppTestSupport.idle();
        assertTrue(edit.isFinishing());
        // Logging in with the new password must succeed and return the same uid.
        assertEquals(me.getUid(), AppTestSupport.logIn(me.getUser_name(), "secret2").getUid());
    }

    @Test
    public void cacheIsCleared() throws IOException, InterruptedException {
        File junk = new File(context.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // A 64 KiB file in the cache directory gives the clean step something to delete.
            out.write(new byte[64 * 1024]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppTestSupport.idle();
        settings.findViewById(R.id.clean_view).performClick();
        // Waits up to four seconds (200 × 20 ms) for the file to disappear. A further 3.2 s of
        // real time then passes before idle(), so any delayed update of the row is due when the
        // looper runs.
        for (int i = 0; i < 200 && junk.exists(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(3200);
        AppTestSupport.idle();
        assertFalse(junk.exists());
        List<String> shown = new ArrayList<>();
        collect(settings.findViewById(R.id.clean_view), shown);
        assertTrue(shown.contains("清理完成"));
    }
}
