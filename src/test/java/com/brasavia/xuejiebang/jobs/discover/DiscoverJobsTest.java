/*
 * Exercises the Discover tab of HomeActivity and the screens it leads to, under Robolectric
 * against the test server from AppTestSupport, running queued work with idle after each action.
 * Navigation is checked by reading the intents a page starts from its shadow. Explicit intents are
 * compared by component, and deep links are resolved through the package manager. List rows are
 * built straight from the adapter by item, so most checks need no layout; the banner test lays the
 * list out instead. The scan test feeds the camera a synthesized NV21 frame holding a QR code and
 * passes the scanner's result back into DiscoverFragment.onActivityResult.
 */
package com.brasavia.xuejiebang.jobs.discover;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.article.ArticleRetrofitUtil;
import com.brasavia.xuejiebang.model.Article;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.FeedBack;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.service.NotifyMsgIntentService;
import com.brasavia.xuejiebang.ui.AppMarketActivity;
import com.brasavia.xuejiebang.ui.ApplySisterFirstActivity;
import com.brasavia.xuejiebang.ui.ArticleCommentActivity;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.ui.ArticleMoreActivity;
import com.brasavia.xuejiebang.ui.BindMobilePhoneActivity;
import com.brasavia.xuejiebang.ui.BrowserActivity;
import com.brasavia.xuejiebang.ui.FeedBackActivity;
import com.brasavia.xuejiebang.ui.GoldTaskActivity;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.brasavia.xuejiebang.ui.InviteFriendActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.SettingActivity;
import com.brasavia.xuejiebang.ui.YouzanWebActivity;
import com.brasavia.xuejiebang.ui.fragment.discover.DiscoverFragment;
import com.brasavia.xuejiebang.utils.BannerUtil;
import com.brasavia.xuejiebang.utils.CheckAppUtil;
import com.brasavia.xuejiebang.zxing.activity.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab, articles, feedback, gold tasks, the shop, the app market and the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void discoverPageListsArticlesAndLeadsToItsScreens() {
        AppTestSupport.newLoggedInUser();
        // openDiscover has already dropped the intents started while HomeActivity set up, so each
        // getNextStartedActivity below reads what the test's own taps started.
        Fragment discover = openDiscover();
        Activity home = discover.getActivity();
        RecyclerView list = (RecyclerView) discover.getView().findViewById(R.id.recycle_view);
        // Position 0 is the banner row and 1 the menu row, so 2 is the first article, whose detail
        // intent must carry article_id 3.
        View first = item(list, 2);
        assertEquals("考研择校的五个问题", text(first, R.id.title_tv));
        assertEquals("考研", text(first, R.id.itme_type));

        first.findViewById(R.id.content_view).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("article_id", 0));
        // The more button opens the column list, titled with the article's type.
        first.findViewById(R.id.item_more).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleMoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("考研", next.getStringExtra("title"));

        View menu = item(list, 1);
        int[] entries = {R.id.bangbang_view, R.id.make_gold_view, R.id.gold_market_view, R.id.app_market_view};
        Class<?>[] screens = {FeedBackActivity.class, GoldTaskActivity.class, YouzanWebActivity.class, AppMarketActivity.class};
        // Each menu entry is tapped in turn and must start the screen at the same index in
        // screens. getNextStartedActivity also removes that intent, so the next pass reads a new
        // one.
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void discoverBannerShowsTheServersImageAndOpensItsArticle() {
        AppTestSupport.newLoggedInUser();
        Fragment discover = openDiscover();
        RecyclerView list = (RecyclerView) discover.getView().findViewById(R.id.recycle_view);
        for (int frame = 0; frame < 2; frame++) { // the banner row is laid out, then its pager with the image
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            AppTestSupport.idle();
        }
        // Unlike item, this reads the holder the list itself created, which exists only after the
        // layout passes above; the banner's image is created by its pager.
        View banner = list.findViewHolderForAdapterPosition(0).itemView;
        ImageView image = (ImageView) ((ViewPager) banner.findViewById(R.id.banner_viewpager)).getChildAt(0);
        // A drawable shows that the server's image was loaded, not only that the view exists.
        assertNotNull(image.getDrawable());
        image.performClick();
        Intent next = shadowOf(discover.getActivity()).getNextStartedActivity();
        // The banner starts an implicit intent, so its target is found by resolving it against the
        // manifest.
        assertEquals(ArticleDetailActivity.class.getName(), next.resolveActivity(discover.getActivity().getPackageManager()).getClassName());
        assertEquals(1, next.getData().getPort()); // the article id, as ArticleDetailActivity reads it
    }

    @Test
    public void bannerLinksAreRoutedByTheirKind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no user logged in and false as the last argument, a plain link leads to the login
        // page instead.
        BannerUtil.handleClickEvent(activity, "http://a.example/p", 1, false);
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.newLoggedInUser();
        BannerUtil.handleClickEvent(activity, "xjb://article:2", 1, true);
        Intent deepLink = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(),
                deepLink.resolveActivity(activity.getPackageManager()).getClassName());
        // Shop homepage links open in YouzanWebActivity, with the whole URL passed unchanged.
        String shop = "https://wap.koudaitong.com/v2/showcase/homepage?kdt_id=1";
        BannerUtil.handleClickEvent(activity, shop, 1, true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouzanWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shop, next.getStringExtra(YouzanWebActivity.EXTRA_URL));
        BannerUtil.handleClickEvent(activity, "web_outside://http://a.example/x", 1, true);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://a.example/x", next.getDataString());
        // The same plain link as the first call now goes to BrowserActivity, with its URL in the
        // url extra.
        BannerUtil.handleClickEvent(activity, "http://a.example/p", 1, true);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://a.example/p", next.getStringExtra("url"));
    }

    @Test
    public void scannedCodeIsOpenedByTheDiscoverPage() throws Exception {
        AppTestSupport.newLoggedInUser();
        Fragment discover = openDiscover();
        Activity home = discover.getActivity();
        // the scan screen asks for the camera: refused, it says it can't open it
        Activity refused = openScan(discover);
        // The scan screen must ask for the camera permission and nothing else.
        PermissionsRequest ask = shadowOf(refused).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(ask.requestedPermissions));
        // The denial is delivered by calling onRequestPermissionsResult directly, as the system
        // would after its dialog.
        refused.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(texts(refused.getWindow().getDecorView()).contains("无法打开摄像头"));
        // opened again and allowed: the camera opens and reads the code
        Activity capture = openScan(discover);
        ask = shadowOf(capture).getLastRequestedPermission();
        // The grant is recorded on the application before the callback, so any later check of the
        // permission sees it granted.
        shadowOf(capture.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        capture.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Frames are sized from the preview size the camera was given: width*height*3/2 bytes, as
        // NV21 needs.
        Camera.Size size = camera(capture).getParameters().getPreviewSize();
        // An all-zero frame is uniformly dark and holds no code, so the scanner must keep running.
        shadowOf(camera(capture)).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        AppTestSupport.idle();
        assertFalse("a blank frame holds no code", capture.isFinishing());
        shadowOf(camera(capture)).invokePreviewCallback(frame("xjb://article:3", size.width, size.height));
        AppTestSupport.idle();
        assertTrue(capture.isFinishing());
        // A decoded code must finish the scan screen with RESULT_OK and a result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // The scanner's own result intent is passed on with request code 101; it holds the article
        // deep link and must open ArticleDetailActivity.
        discover.onActivityResult(101, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals(ArticleDetailActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().resolveActivity(home.getPackageManager()).getClassName());
        // A plain web address in the result extra is opened with ACTION_VIEW.
        discover.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("result", "http://a.example/q"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://a.example/q", next.getDataString());
        // a store code: the shop opens the goods page it names
        String goods = "https://h5.youzan.com/v2/goods/2fmoej6e?alias=2fmoej6e&from=scan";
        // After the store: prefix the goods URL is URL-encoded, so the page must decode it before
        // handing it to the shop screen.
        discover.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("result", "xjb://store:" + URLEncoder.encode(goods, "UTF-8")));
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(YouzanWebActivity.class.getName(), next.resolveActivity(home.getPackageManager()).getClassName());
        // Building the shop screen from that intent checks that the decoded URL reaches its
        // WebView unchanged.
        Activity shop = Robolectric.buildActivity(YouzanWebActivity.class, next).setup().get();
        AppTestSupport.idle();
        assertEquals(goods, shadowOf((WebView) shop.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void articleIsLikedFavouredAndShared() {
        AppTestSupport.newLoggedInUser();
        Intent intent = new Intent(AppTestSupport.context(), ArticleDetailActivity.class).putExtra("article_id", 2);
        Activity page = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        AppTestSupport.idle();
        // The count is read before the tap, so the check holds whatever count the server started
        // with.
        int likes = Integer.parseInt(text(page, R.id.like_tv));
        page.findViewById(R.id.like_iv).performClick();
        AppTestSupport.idle();
        page.findViewById(R.id.collect_iv).performClick();
        AppTestSupport.idle();
        assertEquals(String.valueOf(likes + 1), text(page, R.id.like_tv));
        assertEquals("已收藏", text(page, R.id.collect_tv));
        // The server's copy must record both the vote and the favourite, not only the page's
        // labels.
        Article stored = ArticleRetrofitUtil.getArticleById(page, 2).toBlocking().first().getData();
        assertEquals(1, stored.getHas_voted());
        assertEquals(1, stored.getHas_favored());

        page.findViewById(R.id.share_iv).performClick();
        // Sharing opens a popup window rather than a new activity.
        assertTrue(shadowOf(page.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void commentsAreListedAndPostedAndAnEmptyOneIsRefused() {
        AppTestSupport.newLoggedInUser();
        // This screen takes the article id in the extra named article, not article_id.
        Intent intent = new Intent(AppTestSupport.context(), ArticleCommentActivity.class).putExtra("article", 3);
        Activity page = Robolectric.buildActivity(ArticleCommentActivity.class, intent).setup().get();
        AppTestSupport.idle();
        ((EditText) page.findViewById(R.id.comment_input_et)).setText("说得真好");
        page.findViewById(R.id.comment_send_tv).performClick();
        AppTestSupport.idle();
        // The new comment must be the last one on page 1 of the server's list.
        List<Comment> comments = ArticleRetrofitUtil.getArticleCommentList(page, 3, 1).toBlocking().first().getData().getComments();
        assertEquals("说得真好", comments.get(comments.size() - 1).getContent());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // The adapter holds one item more than the server's comments.
        assertEquals(comments.size() + 1, list.getAdapter().getItemCount());

        // The field is expected to be cleared after a post, so this second tap sends an empty
        // comment. It must be refused with a message and leave the server's count unchanged.
        page.findViewById(R.id.comment_send_tv).performClick();
        AppTestSupport.idle();
        assertTrue(texts(page.getWindow().getDecorView()).contains("评论不能为空"));
        assertEquals(comments.size(), ArticleRetrofitUtil.getArticleCommentList(page, 3, 1).toBlocking().first().getData().getComments().size());
    }

    @Test
    public void moreArticlesOfAColumnAreListed() {
        // No user is logged in here; the column list loads without one.
        Intent intent = new Intent(AppTestSupport.context(), ArticleMoreActivity.class).putExtra("groupId", 1).putExtra("title", "高考");
        Activity page = Robolectric.buildActivity(ArticleMoreActivity.class, intent).setup().get();
        AppTestSupport.idle();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycle_view);
        // Two articles in group 1 plus one extra adapter item.
        assertEquals(2 + 1, list.getAdapter().getItemCount());
        assertEquals("大一新生入学指南", text(item(list, 0), R.id.title_tv));
    }

    @Test
    public void feedbackIsSentAndItsReplyReadWithABadge() {
        User user = AppTestSupport.newLoggedInUser();
        Activity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        AppTestSupport.idle();
        ((EditText) page.findViewById(R.id.content_et)).setText("希望多些考研文章");
        page.findViewById(R.id.send_tv).performClick();
        AppTestSupport.idle();
        ListView list = (ListView) page.findViewById(R.id.list_view);
        // With a single feedback sent, it is the only row and so sits at position 0.
        assertEquals("希望多些考研文章", ((FeedBack) list.getAdapter().getItem(0)).getContent());

        // The test server adds a reply for this user, which the app learns of only through the
        // notification service below.
        AppTestSupport.server().replyToFeedback(user.getUid(), "好的, 已经安排");
        Fragment discover = openDiscover();
        // handleIntent runs NotifyMsgIntentService at once. It is expected to fetch the message
        // counts into MessageCenter, and the Discover menu row reads its badge from there.
        Robolectric.buildIntentService(NotifyMsgIntentService.class).handleIntent();
        AppTestSupport.idle();
        assertEquals(1, MessageCenter.getInstance().getMessage().getFeedback_count());
        // item binds a new menu row, so the badge reflects the count MessageCenter holds now.
        TextView badge = (TextView) item((RecyclerView) discover.getView().findViewById(R.id.recycle_view), 1).findViewById(R.id.reddot_tv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // A new page loads the conversation from the server again.
        page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        AppTestSupport.idle();
        list = (ListView) page.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount()); // oldest first: the last row is the newest
        // The user's own message fills the right-hand views, and the reply fills the left-hand
        // ones under the sender name asserted below.
        assertEquals("希望多些考研文章", text(list.getAdapter().getView(0, null, list), R.id.right_message));
        View reply = list.getAdapter().getView(1, null, list);
        assertEquals("帮帮酱", text(reply, R.id.left_name));
        assertEquals("好的, 已经安排", text(reply, R.id.left_message));
    }

    @Test
    public void goldTaskListLeadsToEachTasksScreen() {
        AppTestSupport.newLoggedInUser();
        Activity page = Robolectric.buildActivity(GoldTaskActivity.class).setup().get();
        AppTestSupport.idle();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycle_view);
        List<String> opened = new ArrayList<>();
        // The first and last positions are skipped, so only the rows between them are tapped.
        // Buttons that start nothing give null and are left out.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            item(list, i).findViewById(R.id.phone_go_finish_btn).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null) {
                opened.add(next.getComponent().getClassName());
            }
        }
        // The four screens are checked by membership, so the order of tasks from the server does
        // not matter; the assertion message lists what did open.
        assertTrue(opened.toString(), opened.contains(SettingActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(BindMobilePhoneActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(InviteFriendActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(ApplySisterFirstActivity.class.getName()));
    }

    @Test
    public void goldShopOpensTheStoreForALoggedInUserOnly() {
        String url = "https://wap.koudaitong.com/v2/showcase/homepage?kdt_id=1";
        Intent intent = new Intent(AppTestSupport.context(), YouzanWebActivity.class).putExtra(YouzanWebActivity.EXTRA_URL, url);
        Activity page = Robolectric.buildActivity(YouzanWebActivity.class, intent).setup().get();
        // Without a logged-in user the shop starts the login page and closes itself.
        assertEquals(LoginPageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        AppTestSupport.newLoggedInUser();
        // The same intent with a user logged in loads the URL into the page's WebView.
        page = Robolectric.buildActivity(YouzanWebActivity.class, intent).setup().get();
        AppTestSupport.idle();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void appMarketListsAppsAndDownloadsOneForGold() {
        AppTestSupport.newLoggedInUser();
        Activity page = Robolectric.buildActivity(AppMarketActivity.class).setup().get();
        AppTestSupport.idle();
        View app = item((RecyclerView) page.findViewById(R.id.recycle_view), 0);
        assertEquals("单词天天背", text(app, R.id.tv_download_ad_title));
        assertEquals("+5金币", text(app, R.id.tv_download_ad_point));
        app.findViewById(R.id.ll_download_ad_layout).performClick();
        AppTestSupport.idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals("已经开始下载，请在通知栏查看进度", ShadowToast.getTextOfLatestToast());
        // CheckAppUtil must now hold data for the app's package.
        assertNotNull(CheckAppUtil.getData("com.example.words"));
        DownloadManager downloads = (DownloadManager) page.getSystemService(Activity.DOWNLOAD_SERVICE);
        // Exactly one request has been queued with the DownloadManager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    /** Taps the Discover page's scan button; the scan screen starts and its preview surface comes up. */
    private static Activity openScan(Fragment discover) {
        // The scan button is the right container inside the page's title bar.
        discover.getView().findViewById(R.id.title_bar).findViewById(R.id.right_container).performClick();
        Intent scan = shadowOf(discover.getActivity()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        // Robolectric's SurfaceView does not create its surface, so each registered holder
        // callback is invoked by hand, as the system would once the preview appears.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return capture;
    }

    /** The camera that the scan screen's CameraManager opened. */
    private static Camera camera(Activity capture) {
        // Reads the private camera field of the private cameraManager field by reflection, so both
        // names must match the scan screen's code.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(capture, "cameraManager"), "camera");
    }

    /** A camera preview frame (NV21: the grey plane, then colour) showing the QR code of text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is asked for at half the frame height on each side, for example 240x240 in a
        // 640x480 frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height / 2, height / 2);
        byte[] frame = new byte[width * height * 3 / 2];
        // Filling with 0xff makes the whole luminance plane white; the colour bytes after the
        // first width*height keep that value too.
        Arrays.fill(frame, (byte) 0xff);
        // The code is centred using the matrix's actual size: a 240x240 code in a 640x480 frame
        // gives left 200 and top 120.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Each dark module sets only the luminance byte of its pixel, which lies in
                    // the first width*height bytes.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    private static Fragment openDiscover() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        AppTestSupport.idle();
        // Intents that HomeActivity started during setup are dropped, so callers see only the ones
        // their own taps start.
        shadowOf(home).clearNextStartedActivities();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiscoverFragment) {
                return fragment;
            }
        }
        // The test fails if no DiscoverFragment is attached.
        throw new AssertionError("no Discover page");
    }

    /** The item view at a list position, created and bound by the list's adapter. */
    private static View item(RecyclerView list, int position) {
        // Creating and binding a holder directly gives a new, fully bound row without measuring or
        // laying out the list. Taps on that row reach the listeners the adapter set while binding.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(Object parent, int id) {
        // The parent may be an Activity or a View; anything else, or an id whose view is not a
        // TextView, fails with ClassCastException.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Collects every TextView's text under view, depth-first in child order, so a message anywhere
     * in the window can be found with contains.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        // The instanceof check in the loop condition ends the loop at once for a view with no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
