/*
 * Robolectric tests that drive the groups and moments screens step by step. Each test calls
 * AppTestSupport.newLoggedInUser(), clicks through real activities, then checks the result both on
 * screen and by reading the backend through the Retrofit utilities with toBlocking().first().
 * Screens are chained by taking the Intent a shadow recorded with getNextStartedActivity() and
 * starting the target activity from it. The static helpers start an activity, press a title bar's
 * right button or press an alert dialog button. Each of them calls AppTestSupport.idle() after
 * acting, before the caller asserts. Row lookups reuse item and items from GroupJobsTest.
 */
package com.brasavia.xuejiebang.jobs.groups;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.Draft;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ormlite.dao.DraftDao;
import com.brasavia.xuejiebang.ui.DraftActivity;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.ui.GroupAddActivity;
import com.brasavia.xuejiebang.ui.GroupCreateActivity;
import com.brasavia.xuejiebang.ui.GroupMomentDetailActivity;
import com.brasavia.xuejiebang.ui.GroupMomentEditActivity;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.MomentTopicActivity;
import com.brasavia.xuejiebang.ui.MoreMomentTopicActivity;
import com.brasavia.xuejiebang.ui.TopicMomentActivity;
import com.brasavia.xuejiebang.ui.fragment.group.GroupMeFragment;
import com.brasavia.xuejiebang.ui.fragment.group.MyGroupListFragment;
import com.brasavia.xuejiebang.ui.fragment.questions.QuestionOptionFragment;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;
import java.util.List;

import static com.brasavia.xuejiebang.jobs.groups.GroupJobsTest.item;
import static com.brasavia.xuejiebang.jobs.groups.GroupJobsTest.items;
import static com.brasavia.xuejiebang.jobs.groups.GroupJobsTest.moment;
import static com.brasavia.xuejiebang.jobs.groups.GroupJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating groups, posting moments (with group, topic and drafts), a moment's detail, topics. */
@RunWith(RobolectricTestRunner.class)
public class MomentJobsTest {
    /**
     * Runs before every test, ahead of the per-test login that each test does itself.
     */
    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * setup() takes the activity through create, start and resume. The idle() call then runs
     * queued work before the caller reads views. A null intent is passed straight to
     * buildActivity, as the drafts test does for HomeActivity.
     */
    static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    /**
     * Searching inside the given title bar, rather than the whole activity, picks that bar's
     * right_container. The bar's id differs per layout: title_bar in GroupCreateActivity, titlebar
     * in the moment screens.
     */
    static void clickTitleRight(Activity activity, int titleBarId) {
        activity.findViewById(titleBarId).findViewById(R.id.right_container).performClick();
        AppTestSupport.idle();
    }

    /**
     * Presses a button of the most recently shown dialog. which is a DialogInterface constant such
     * as BUTTON_POSITIVE. The cast fails if that dialog is not a support AlertDialog.
     */
    static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        AppTestSupport.idle();
    }

    /** The tab 2 "+" menu's "create group" slot, as QuestionOptionFragment type 1 runs it. */
    static FragmentActivity chooseCreateGroup() {
        // Hosts the fragment in a bare FragmentActivity instead of HomeActivity. commitNow()
        // attaches it synchronously, so vote_iv exists when it is clicked.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, QuestionOptionFragment.newInstance(1)).commitNow();
        activity.findViewById(R.id.vote_iv).performClick();
        // Advances two seconds of virtual time rather than just idling. Any work the click posts
        // with a delay up to that span also runs before the caller looks for the dialog or the
        // started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void createGroupListsUnmetConditionsFirst() {
        AppTestSupport.newLoggedInUser();
        FragmentActivity activity = chooseCreateGroup();
        // With no group joined and nothing posted, the create slot shows the checkAddGroupDialog
        // fragment instead of the create screen. It marks the phone condition as done and the
        // moment condition as still to do.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("checkAddGroupDialog");
        View view = dialog.getView();
        assertEquals("已完成", ((TextView) view.findViewById(R.id.bind_phone_btn)).getText().toString());
        assertEquals("去完成", ((TextView) view.findViewById(R.id.post_moment_btn)).getText().toString());
        // The unmet moment condition's button leads to the moment editor.
        view.findViewById(R.id.post_moment_btn).performClick();
        assertEquals(GroupMomentEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createGroupWithCoverAndTagsThenEditItsNotice() throws Exception {
        AppTestSupport.newLoggedInUser();
        // Joining group 2 and posting one moment there meets the conditions the previous test
        // found unmet. This time the create slot therefore starts GroupCreateActivity.
        GroupRetrofitUtil.join(AppTestSupport.context(), 2).toBlocking().first();
        post(2, "先发一条动态");
        Intent create = shadowOf(chooseCreateGroup()).getNextStartedActivity();
        assertEquals(GroupCreateActivity.class.getName(), create.getComponent().getClassName());

        GroupCreateActivity activity = start(GroupCreateActivity.class, create);
        ShadowActivity shadow = shadowOf(activity);
        // create_btn is the view handed to pickPhoto to start choosing the cover.
        AppTestSupport.pickPhoto(activity, activity.findViewById(R.id.create_btn));
        ((EditText) activity.findViewById(R.id.organization_name_et)).setText("周末自习组");
        ((EditText) activity.findViewById(R.id.organization_notice_et)).setText("周末一起自习");
        // The field is set twice, each time to a word ending in a space. The final check expects
        // both words as group tags in entry order, so each space-terminated entry is taken as a
        // tag before the next setText replaces the text.
        EditText tags = (EditText) activity.findViewById(R.id.tag_et);
        tags.setText("自习 ");
        tags.setText("早起 ");
        // Submitting the form starts the new group's page, which is the next started activity.
        clickTitleRight(activity, R.id.title_bar);

        Intent opened = shadow.getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), opened.getComponent().getClassName());
        GroupActivity page = start(GroupActivity.class, opened);
        // edit_tv is visible to the group's creator. The first click opens notice_et for editing
        // and the second saves it.
        View edit = page.findViewById(R.id.edit_tv);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        ((EditText) page.findViewById(R.id.notice_et)).setText("改为每周六自习");
        edit.performClick();
        AppTestSupport.idle();
        assertEquals("改为每周六自习", ((TextView) page.findViewById(R.id.notice_tv)).getText().toString());
        // The group is fetched from the backend using the id GroupActivity was opened with, so
        // title, notice and tags are checked as stored, not just as shown. 0 is only the fallback
        // when the extra is absent.
        Group group = GroupRetrofitUtil.getGroupDetail(page, opened.getIntExtra("group_id", 0), "").toBlocking().first().getData();
        assertEquals("周末自习组", group.getTitle());
        assertEquals("改为每周六自习", group.getNotice());
        List<String> tagTitles = new ArrayList<>();
        for (Tag tag : group.getTags()) {
            tagTitles.add(tag.getTag_title());
        }
        assertEquals(Arrays.asList("自习", "早起"), tagTitles);
    }

    @Test
    // ImageUtils on Robolectric's clock, which stands still while the photos are saved, as a fast phone's millisecond does
    @Config(instrumentedPackages = "com.brasavia.xuejiebang.utils.ImageUtils")
    public void postMomentWithTwoPhotosPickingGroupAndTopic() throws Exception {
        AppTestSupport.newLoggedInUser();
        // Joining group 3 gives the user a group to post into from the 我的 page.
        GroupRetrofitUtil.join(AppTestSupport.context(), 3).toBlocking().first();
        // tab 2, 我的, the write row of my moments
        GroupMeFragment me = GroupJobsTest.child(GroupJobsTest.groupTab(), GroupMeFragment.class);
        ((ViewPager) me.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        AppTestSupport.idle();
        item(GroupJobsTest.child(me, MyGroupListFragment.class).getView().findViewById(R.id.recycler_view), 0)
                .findViewById(R.id.post_moment_layout).performClick();
        GroupMomentEditActivity edit = start(GroupMomentEditActivity.class, shadowOf(me.getActivity()).getNextStartedActivity());

        // two photos picked in one go
        edit.findViewById(R.id.take_photo_iv).performClick();
        // take_photo_iv started a picker. Its answer is faked below through receiveResult on that
        // same started intent.
        ArrayList<String> photos = new ArrayList<>();
        // Two 40x40 JPEGs in different solid colours give two files with different bytes. The last
        // assertion relies on this to tell the two uploads apart.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            File photo = File.createTempFile("photo", ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(photo.getPath());
        }
        // Delivers RESULT_OK with both paths in select_result, as if the picker returned two
        // photos in one go.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos));

        edit.findViewById(R.id.add_group_btn).performClick();
        GroupAddActivity pickGroup = start(GroupAddActivity.class, shadowOf(edit).getNextStartedActivity());
        ((EditText) pickGroup.findViewById(R.id.search_box)).setText("高考");
        AppTestSupport.idle();
        item(pickGroup.findViewById(R.id.recycle_view), 0).findViewById(R.id.item_view).performClick();
        AppTestSupport.idle();
        assertEquals("高考冲刺", ((TextView) edit.findViewById(R.id.group_name_tv)).getText().toString());

        edit.findViewById(R.id.topic_tv).performClick();
        MomentTopicActivity pickTopic = start(MomentTopicActivity.class, shadowOf(edit).getNextStartedActivity());
        ((EditText) pickTopic.findViewById(R.id.search_box)).setText("高考");
        AppTestSupport.idle();
        item(pickTopic.findViewById(R.id.recycle_view), 0).findViewById(R.id.content_group).performClick();
        AppTestSupport.idle();
        assertEquals("#高考#", ((TextView) edit.findViewById(R.id.topic_tv)).getText().toString());

        ((EditText) edit.findViewById(R.id.content_et)).setText("今天刷完了一套卷子");
        // Submitting finishes the editor. The moment is then read back from page 1 of group 3's
        // list, where the newest moment is expected first.
        clickTitleRight(edit, R.id.titlebar);
        assertTrue(edit.isFinishing());
        List<TimeLinePost> moments = GroupRetrofitUtil.getMomentListById(edit, 1, 3, "", 1).toBlocking().first().getData().getMoments();
        assertEquals("今天刷完了一套卷子", moments.get(0).getPost_content());
        List<Thumbnail> uploaded = moments.get(0).getThumbnails();
        assertEquals(2, uploaded.size());
        // Comparing the downloaded bytes of both originals checks that two distinct images were
        // stored, not one image twice.
        assertFalse(Arrays.equals(download(uploaded.get(0).getOriginal()), download(uploaded.get(1).getOriginal())));
    }

    /**
     * Reads the whole body behind the URL with the JDK URL stream. Any network error surfaces as
     * IOException and fails the test.
     */
    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void emptyMomentRefusedAndUnsentMomentKeptAsDraft() {
        AppTestSupport.newLoggedInUser();
        GroupMomentEditActivity edit = start(GroupMomentEditActivity.class, new Intent(AppTestSupport.context(), GroupMomentEditActivity.class));
        // With no content the submit is refused and the editor stays open.
        clickTitleRight(edit, R.id.titlebar);
        assertFalse(edit.isFinishing());

        // Counting before and expecting exactly one more afterwards keeps the check valid whatever
        // drafts are already stored.
        int before = new DraftDao(edit).queryAll().size();
        ((EditText) edit.findViewById(R.id.content_et)).setText("还没写完的动态");
        // Backing out with unsent text shows a dialog. Its positive button saves the text as a
        // draft and closes the editor.
        edit.onBackPressed();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        List<Draft> drafts = new DraftDao(edit).queryAll();
        assertEquals(before + 1, drafts.size());
        // The newest draft is taken to be the last one in queryAll order.
        assertEquals("还没写完的动态", drafts.get(drafts.size() - 1).getContent());
        assertTrue(edit.isFinishing());
        new DraftDao(edit).deleteById(drafts.get(drafts.size() - 1).getId()); // the draft database outlives the test
    }

    /** The row of the drafts list that shows content. */
    private static View draftRow(View list, String content) {
        // Scans the adapter's items from the top until a draft's content matches. The loop has no
        // bound, so the content must be in the list.
        int position = 0;
        while (!content.equals(((Draft) items(list).get(position)).getContent())) position++;
        return item(list, position);
    }

    @Test
    public void draftsDeletedOrPublishedLeaveTheDrafts() {
        AppTestSupport.newLoggedInUser();
        GroupRetrofitUtil.join(AppTestSupport.context(), 3).toBlocking().first();
        DraftDao dao = new DraftDao(AppTestSupport.context());
        // Two type-4 drafts for group 3 are written straight to the database, one to delete and
        // one to publish. Group 3 was joined above, so publishing into it can go through.
        for (String content : new String[]{"草稿箱里要删的动态", "草稿箱里要发的动态"}) {
            Draft draft = new Draft();
            draft.setType(4);
            draft.setContent(content);
            draft.setGroup_id(3);
            draft.setGroup_title("高考冲刺");
            dao.insert(draft);
        }
        // Home, the Me tab, 草稿箱
        HomeActivity home = start(HomeActivity.class, null);
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(4, false);
        AppTestSupport.idle();
        home.findViewById(R.id.drafts_view).performClick();
        // The drafts screen is kept as a controller rather than just an activity, so its lifecycle
        // can be driven below.
        ActivityController<DraftActivity> drafts = Robolectric.buildActivity(DraftActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        View list = drafts.get().findViewById(R.id.recycle_view);

        // A long press on the row offers deletion. Confirming removes that draft from the list on
        // screen.
        draftRow(list, "草稿箱里要删的动态").findViewById(R.id.container).performLongClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(items(list).stream().noneMatch(d -> "草稿箱里要删的动态".equals(((Draft) d).getContent())));

        // post_btn opens the editor prefilled with the draft's content.
        draftRow(list, "草稿箱里要发的动态").findViewById(R.id.post_btn).performClick();
        GroupMomentEditActivity edit = start(GroupMomentEditActivity.class, shadowOf(drafts.get()).getNextStartedActivity());
        // Pausing and stopping the drafts screen while the editor is in front, then restarting and
        // resuming it after the editor finishes, mimics returning to it. The last check expects
        // the published draft to be gone after that return.
        drafts.pause().stop();
        assertEquals("草稿箱里要发的动态", ((EditText) edit.findViewById(R.id.content_et)).getText().toString());
        clickTitleRight(edit, R.id.titlebar);
        assertTrue(edit.isFinishing());
        drafts.restart().resume();
        AppTestSupport.idle();
        assertEquals("草稿箱里要发的动态", GroupRetrofitUtil.getMomentListById(edit, 1, 3, "", 1).toBlocking().first().getData().getMoments().get(0).getPost_content());
        assertTrue(items(list).stream().noneMatch(d -> "草稿箱里要发的动态".equals(((Draft) d).getContent())));
    }

    @Test
    public void momentDetailCommentThenDelete() {
        AppTestSupport.newLoggedInUser();
        GroupRetrofitUtil.join(AppTestSupport.context(), 3).toBlocking().first();
        // post returns the new moment's id, which the detail screen receives as the moment_id
        // extra.
        int momentId = post(3, "要被评论的动态");
        Intent intent = new Intent(AppTestSupport.context(), GroupMomentDetailActivity.class).putExtra("moment_id", momentId);
        GroupMomentDetailActivity activity = start(GroupMomentDetailActivity.class, intent);
        // The first row of the detail list shows the moment itself.
        assertEquals("要被评论的动态", ((TextView) item(activity.findViewById(R.id.recycle_view), 0).findViewById(R.id.content_tv)).getText().toString());

        ((EditText) activity.findViewById(R.id.comment_input_et)).setText("写得好");
        activity.findViewById(R.id.comment_send_tv).performClick();
        AppTestSupport.idle();
        // moment() reads the moment back, so the comment is checked as stored. The new comment is
        // expected at index 0.
        List<Comment> comments = moment(momentId).getComments();
        assertEquals("写得好", comments.get(0).getContent());

        // On the detail screen the right title button deletes the moment once the confirm dialog
        // is accepted.
        clickTitleRight(activity, R.id.titlebar);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Success means no moment on page 1 of group 3 still carries that id.
        assertTrue(GroupRetrofitUtil.getMomentListById(activity, 1, 3, "", 1).toBlocking().first().getData().getMoments().stream()
                .noneMatch(p -> p.getPost_id() == momentId));
    }

    @Test
    public void moreHotTopicsOpenTopicMoments() {
        AppTestSupport.newLoggedInUser();
        GroupRetrofitUtil.join(AppTestSupport.context(), 3).toBlocking().first();
        // The map carries the group, content and tag 2 as text parts. The same values also go to
        // add as separate arguments, with 考研 as the tag's title.
        Map<String, RequestBody> map = new LinkedHashMap<>();
        map.put("group_id", RetrofitUtil.requestBodyText("3"));
        map.put("content", RetrofitUtil.requestBodyText("考研话题下的动态"));
        map.put("tag_id", RetrofitUtil.requestBodyText("2"));
        MomentsRetrofitUtil.add(AppTestSupport.context(), 3, "考研话题下的动态", 2, "考研", map).toBlocking().first();

        MoreMomentTopicActivity more = start(MoreMomentTopicActivity.class, new Intent(AppTestSupport.context(), MoreMomentTopicActivity.class));
        View list = more.findViewById(R.id.recycler_view);
        // Scans the topic list until it reaches tag 2. The loop has no bound, so tag 2 must be
        // listed.
        int position = 0;
        while (((Tag) items(list).get(position)).getTag_id() != 2) position++;
        item(list, position).findViewById(R.id.content_tv).performClick();
        Intent topic = shadowOf(more).getNextStartedActivity();
        // The topic page receives the tag id as extra_id.
        assertEquals(2, topic.getIntExtra("extra_id", 0));

        TopicMomentActivity page = start(TopicMomentActivity.class, topic);
        assertEquals("考研话题下的动态", ((TimeLinePost) items(page.findViewById(R.id.lstv)).get(0)).getPost_content());

        // Opening the comment input on the first moment hides the fab. Sending the comment is
        // expected to bring it back.
        item(page.findViewById(R.id.lstv), 0).findViewById(R.id.input_comment_tv).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.fab).getVisibility());
        ((EditText) page.findViewById(R.id.comment_input_et)).setText("同问考研");
        page.findViewById(R.id.comment_send_tv).performClick();
        AppTestSupport.idle();
        assertEquals("the new-post button is back once the comment is sent", View.VISIBLE, page.findViewById(R.id.fab).getVisibility());
    }
}
