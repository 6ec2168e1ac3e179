/*
 * Robolectric tests drive the wish screens through their views and then read the outcome back
 * through WishRetrofitUtil's blocking calls. Before each test, setUp calls
 * AppTestSupport.server(). Each test then logs users in, builds an activity, clicks its views, and
 * calls AppTestSupport.idle() so pending work finishes before anything is asserted. Intents
 * captured with getNextStartedActivity are used to build the next screen, so screens follow each
 * other the way a user would move through them. Several tests post a wish as one user and switch
 * to another, so the wish belongs to someone other than the acting user.
 */
package com.brasavia.xuejiebang.jobs.wish;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.ui.MyWishCommentActivity;
import com.brasavia.xuejiebang.ui.MyWishDetailActivity;
import com.brasavia.xuejiebang.ui.MyWishListActivity;
import com.brasavia.xuejiebang.ui.WishAboutLabelActivity;
import com.brasavia.xuejiebang.ui.WishBenisonActivity;
import com.brasavia.xuejiebang.ui.WishEditActivity;
import com.brasavia.xuejiebang.ui.WishLabelListActivity;
import com.brasavia.xuejiebang.ui.WishWallActivity;
import com.brasavia.xuejiebang.ui.WishWallDetailsActivity;
import com.brasavia.xuejiebang.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wish wall, making a wish, a wish's comments, my wishes. */
@RunWith(RobolectricTestRunner.class)
public class WishWallJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * Blocks on the first emission of page 1 of the wall list for the given type and tag id. Tests
     * read a wish back with get(0), so they rely on the wish just posted being listed first.
     */
    private static List<Wish> wishes(int type, int tagId) {
        return WishRetrofitUtil.getWishWalllList(AppTestSupport.context(), 1, type, tagId).toBlocking().first().getData().getWishes();
    }

    /** Another user makes a wish the way WishEditActivity posts it; returns it as the wall lists it. */
    private static Wish wishBy(String content) {
        // A fresh user is logged in before posting, so any user logged in afterwards is not the
        // author.
        AppTestSupport.newLoggedInUser();
        // The label "高考" posted here is the tag title that wishesUnderTheirLabel expects on every
        // wish it shows.
        WishRetrofitUtil.postWish(AppTestSupport.context(), content, 1, "高考", 2).toBlocking().first();
        return wishes(1, 0).get(0);
    }

    /**
     * Clicks the right-hand part of the title bar and then idles, so whatever the click starts has
     * finished before the caller asserts.
     */
    private static void clickTitleRight(Activity activity) {
        activity.findViewById(R.id.title_bar).findViewById(R.id.right_container).performClick();
        AppTestSupport.idle();
    }

    /** The text of the SuperCardToast the activity shows last (ActionError's message). */
    static String shownCard(Activity activity) {
        // The card is taken to be the last child added to the content frame, and that child is
        // cast to a TextView.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void makeAWishWithALabel() {
        User me = AppTestSupport.newLoggedInUser();
        WishEditActivity edit = Robolectric.buildActivity(WishEditActivity.class).setup().get();
        edit.findViewById(R.id.add_label_view).performClick();
        // Clicking the add-label view must start the label list. The captured intent is also the
        // request intent that the result is later delivered against.
        Intent labelIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(WishLabelListActivity.class.getName(), labelIntent.getComponent().getClassName());

        WishLabelListActivity labels = Robolectric.buildActivity(WishLabelListActivity.class, labelIntent).setup().get();
        AppTestSupport.idle();
        RecyclerView list = (RecyclerView) labels.findViewById(R.id.lmr_wish_recyc);
        // Measuring and laying out at 480x800 makes the RecyclerView create its rows, so
        // getChildAt can reach a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View tag = list.getChildAt(1);
        String title = ((TextView) tag.findViewById(R.id.topic_tv)).getText().toString();
        tag.findViewById(R.id.content_group).performClick();
        // Clicking a label row sets a result and closes the label list, which the next line hands
        // back to the edit screen.
        assertTrue(labels.isFinishing());
        // Delivers the label list's result intent to the edit screen as its activity result, as
        // the framework would on return.
        shadowOf(edit).receiveResult(labelIntent, Activity.RESULT_OK, shadowOf(labels).getResultIntent());

        ((EditText) edit.findViewById(R.id.content_et)).setText("考研上岸");
        clickTitleRight(edit);
        // The edit screen finishes only once the post is accepted. The checks that follow confirm
        // the content, the author and the chosen label.
        assertTrue(edit.isFinishing());
        Wish made = wishes(1, 0).get(0);
        assertEquals("考研上岸", made.getContent());
        assertEquals(me.getUid(), made.getUser().getUid());
        assertEquals(title, made.getTags().get(0).getTag_title());
    }

    @Test
    public void anEmptyWishIsRefused() {
        AppTestSupport.newLoggedInUser();
        WishEditActivity edit = Robolectric.buildActivity(WishEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.content_et)).setText("   ");
        clickTitleRight(edit);
        assertTrue(!edit.isFinishing());
        assertTrue(shownCard(edit).contains("心愿"));
        assertEquals(0, wishes(1, 0).size());
    }

    @Test
    public void browseTheWallAndSendABlessing() {
        Wish wish = wishBy("希望高考顺利");
        AppTestSupport.newLoggedInUser();
        ShadowChoreographer.setPaused(true); // the wall's stars twinkle 100000 times: draw frames only as time passes
        WishWallActivity wall = Robolectric.buildActivity(WishWallActivity.class).setup().get();
        AppTestSupport.idle();
        ListView list = (ListView) wall.findViewById(R.id.listview);
        // The row is built straight from the adapter, so the test does not depend on the ListView
        // having laid out its children.
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("希望高考顺利", ((TextView) item.findViewById(R.id.content_tv)).getText().toString());
        item.findViewById(R.id.agree_view).performClick();
        AppTestSupport.idle();

        // The list is read while the blessing user is still logged in, so has_voted reflects that
        // user's vote on the other user's wish.
        Wish seen = wishes(3, 0).get(0);
        assertEquals(wish.getWish_id(), seen.getWish_id());
        assertEquals(1, seen.getVote_count());
        assertEquals(1, seen.getHas_voted());
    }

    @Test
    public void meetAWishByChance() {
        wishBy("希望偶遇一位学姐");
        AppTestSupport.newLoggedInUser();
        ShadowChoreographer.setPaused(true);
        WishWallActivity wall = Robolectric.buildActivity(WishWallActivity.class).setup().get();
        AppTestSupport.idle();
        clickTitleRight(wall); // 偶遇
        // The title button must open the details screen. The started intent is reused to build it.
        Intent chance = shadowOf(wall).getNextStartedActivity();
        assertEquals(WishWallDetailsActivity.class.getName(), chance.getComponent().getClassName());
        WishWallDetailsActivity details = Robolectric.buildActivity(WishWallDetailsActivity.class, chance).setup().get();
        AppTestSupport.idle();
        ListView list = (ListView) details.findViewById(R.id.listview);
        View header = list.getAdapter().getView(0, null, list);
        // Only checks that the header row shows some content, not which wish was picked.
        assertFalse(((TextView) header.findViewById(R.id.content_tv)).getText().toString().isEmpty());
    }

    @Test
    public void commentOnAWishAndDeleteTheComment() {
        Wish wish = wishBy("想去北京读书");
        AppTestSupport.newLoggedInUser();
        // The details screen gets the wish through the "wish" extra.
        Intent intent = new Intent(AppTestSupport.context(), WishWallDetailsActivity.class).putExtra("wish", wish);
        WishWallDetailsActivity details = Robolectric.buildActivity(WishWallDetailsActivity.class, intent).setup().get();
        ((EditText) details.findViewById(R.id.comment_input_et)).setText("加油, 一定可以");
        details.findViewById(R.id.comment_send_tv).performClick();
        AppTestSupport.idle();
        List<Comment> comments = WishRetrofitUtil.getWishWallDetails(AppTestSupport.context(), wish.getWish_id(), 0, 1)
                .toBlocking().first().getData().getComments();
        assertEquals("加油, 一定可以", comments.get(0).getContent());

        ListView list = (ListView) details.findViewById(R.id.listview);
        // Position 0 of this list is the wish header, as in meetAWishByChance, so position 1 is
        // the first comment.
        list.performItemClick(null, 1, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals(0, WishRetrofitUtil.getWishWallDetails(AppTestSupport.context(), wish.getWish_id(), 0, 1)
                .toBlocking().first().getData().getComments().size());
    }

    @Test
    public void wishesUnderTheirLabel() {
        Wish wish = wishBy("高考加油");
        // A second wish, this one without a label, is posted by the same user, who is still logged
        // in after wishBy. It must not appear on the label page.
        WishRetrofitUtil.postWish(AppTestSupport.context(), "没有标签的心愿", 0, "", 2).toBlocking().first();
        Intent intent = new Intent(AppTestSupport.context(), WishAboutLabelActivity.class).putExtra("wish", wish);
        WishAboutLabelActivity page = Robolectric.buildActivity(WishAboutLabelActivity.class, intent).setup().get();
        AppTestSupport.idle();
        ListView list = (ListView) page.findViewById(R.id.listview);
        assertTrue(list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The adapter can hold items that are not wishes, so only Wish items are checked. Each
            // one must carry the "高考" tag.
            if (item instanceof Wish) {
                assertEquals("高考", ((Wish) item).getTags().get(0).getTag_title());
            }
        }
    }

    @Test
    public void myWishShowsItsCommentsAndBlessingsAndCanBeDeleted() {
        User owner = AppTestSupport.newLoggedInUser();
        // The owner posts a wish without a label and reads back its id from the wall.
        WishRetrofitUtil.postWish(AppTestSupport.context(), "期末不挂科", 0, "", 2).toBlocking().first();
        int wishId = wishes(1, 0).get(0).getWish_id();
        // A second user blesses the wish and comments on it. The test then switches back to the
        // owner, so the owner's screens show that blessing and comment.
        AppTestSupport.newLoggedInUser();
        WishRetrofitUtil.postWishVote(AppTestSupport.context(), wishId).toBlocking().first();
        WishRetrofitUtil.postWishWallComment(AppTestSupport.context(), "一起加油", wishId, owner.getUid(), 1).toBlocking().first();
        AppTestSupport.logIn(owner.getUser_name(), "secret1");

        MyWishListActivity mine = Robolectric.buildActivity(MyWishListActivity.class).setup().get();
        AppTestSupport.idle();
        // The list of the owner's own wishes lives in a fragment of the activity rather than in
        // the activity's own layout.
        ListView myList = myWishList(mine);
        myList.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(mine).getNextStartedActivity();
        MyWishDetailActivity detail = Robolectric.buildActivity(MyWishDetailActivity.class, detailIntent).setup().get();
        AppTestSupport.idle();
        ((ListView) detail.findViewById(R.id.listview)).performItemClick(null, 1, 0);
        Intent commentIntent = shadowOf(detail).getNextStartedActivity();
        MyWishCommentActivity comment = Robolectric.buildActivity(MyWishCommentActivity.class, commentIntent).setup().get();
        AppTestSupport.idle();
        ((EditText) comment.findViewById(R.id.comment_input_et)).setText("谢谢你");
        comment.findViewById(R.id.comment_send_tv).performClick();
        AppTestSupport.idle();
        // Two comments are expected: the other user's comment plus the owner's reply sent from the
        // comment screen.
        assertEquals(2, WishRetrofitUtil.getWishWallDetails(AppTestSupport.context(), wishId, 0, 1)
                .toBlocking().first().getData().getComments().size());

        // The agree view on the detail screen opens the blessing list. Its title counts the single
        // vote cast earlier.
        detail.findViewById(R.id.agree_view).performClick();
        Intent benisonIntent = shadowOf(detail).getNextStartedActivity();
        WishBenisonActivity benison = Robolectric.buildActivity(WishBenisonActivity.class, benisonIntent).setup().get();
        AppTestSupport.idle();
        assertEquals("收到1颗祝福", ((TextView) benison.findViewById(R.id.title_tv)).getText().toString());

        // The long-click listener is called directly with a null view, then the confirm dialog is
        // accepted. An empty wall confirms the wish was deleted.
        myList.getOnItemLongClickListener().onItemLongClick(myList, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals(0, wishes(1, 0).size());
    }

    /**
     * Returns the ListView of the fragment whose "position" argument is 0. Each fragment checked
     * must have arguments, and the search fails with an AssertionError if no fragment matches.
     */
    private static ListView myWishList(MyWishListActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("position") == 0) {
                return (ListView) f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no my-wishes page");
    }
}
