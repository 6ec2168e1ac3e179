/*
 * Runs the full path from uploading a question with a photo to viewing that photo full screen. A
 * logged-in user posts a question with an attached image, the test finds its id through the
 * question list and reads its thumbnail URL from the detail. It then taps the photo in the
 * question page, checks that the started intent carries that URL, and opens GalleryListActivity
 * from that same intent. Finally it zooms the photo view to show that paging is turned off while
 * the image overhangs the screen and turned back on at normal scale.
 */
package com.brasavia.xuejiebang.jobs.questions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.Question;
import com.brasavia.xuejiebang.ui.GalleryListActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A question's photo opened full screen from the question page (GalleryListActivity, GalleryFragment). */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void questionPhotoOpensFullScreen() {
        AppTestSupport.newLoggedInUser();
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        // The key carries the filename into the part's Content-Disposition header, so the three
        // bytes are sent as a file named photo.jpg.
        params.put("attach\"; filename=\"photo.jpg", RequestBody.create(MediaType.parse("image/jpg"), new byte[]{1, 2, 3}));
        params.put("title", RequestBody.create(text, "这道题怎么做?"));
        params.put("invite_uid", RequestBody.create(text, ""));
        params.put("anonym", RequestBody.create(text, "0"));
        params.put("reward", RequestBody.create(text, "0"));
        QuestionRetrofitUtil.add(AppTestSupport.context(), "这道题怎么做?", "", 0, 0, params).toBlocking().first();
        // Page 1 with one row per page returns only the newest question, which is the one just
        // posted.
        int id = QuestionRetrofitUtil.getQuestionList(AppTestSupport.context(), 1, 1, 0, "", "")
                .toBlocking().first().getData().getPosts().get(0).getPost_id();
        Question question = QuestionRetrofitUtil.getQuestionDetail(AppTestSupport.context(), id, 1, 0, "0").toBlocking().first().getData();
        // The URL the gallery is expected to receive is the thumbnail that the server made for the
        // upload.
        String url = question.getThumbnails().get(0).getThumbnail();

        NewQuestionDetailActivity detail = QuestionDetailJobTest.open(id);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        QuestionDetailJobTest.layOut(list);
        // The first row of the detail list is the question itself, with its photo.
        list.getChildAt(0).findViewById(R.id.content_iv).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The tap doesn't open the gallery in the test; it only records the intent, so the check
        // is on what it would pass.
        assertEquals(url, intent.getStringArrayListExtra("images").get(0));

        // The gallery is built from the captured intent, so it gets exactly the list and position
        // that the detail page sent.
        GalleryListActivity gallery = Robolectric.buildActivity(GalleryListActivity.class, intent).setup().get();
        AppTestSupport.idle();
        // One image at position 0 reads "1/1".
        assertEquals("1/1", ((TextView) gallery.findViewById(R.id.index_tv)).getText().toString());

        // zoomed in, a drag moves the photo and not the pager; back at full view, pages turn again
        ScrollableViewPager pager = (ScrollableViewPager) gallery.findViewById(R.id.gallery_pager);
        PhotoView photo = (PhotoView) gallery.findViewById(R.id.iv_photo);
        photo.setImageBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)); // the uploaded three bytes don't decode
        // At 3x the displayed rectangle overhangs both screen edges, so onRectfChanged turns
        // paging off.
        photo.setScale(3f);
        assertFalse(pager.isScroll());
        photo.setScale(1f);
        // Back at 1x the edges are on screen again and paging comes back.
        assertTrue(pager.isScroll());
    }
}
