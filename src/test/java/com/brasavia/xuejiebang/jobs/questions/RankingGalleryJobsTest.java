/*
 * Covers two screens: BestSisterActivity's ranking of answerers, and GalleryListActivity opened on
 * local files with deleting allowed. The ranking test builds its data through the Retrofit
 * helpers, switching users with newLoggedInUser, then renders the list and finds the sister's row
 * by her name. The gallery test needs no server data: it starts the activity with extras like the
 * ones QuestionEditActivity sends and reads the counter after each delete.
 */
package com.brasavia.xuejiebang.jobs.questions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BestSisterActivity;
import com.brasavia.xuejiebang.ui.GalleryListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.brasavia.xuejiebang.jobs.questions.ChatVoiceInviteJobsTest.findText;
import static com.brasavia.xuejiebang.jobs.questions.ChatVoiceInviteJobsTest.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The best sisters ranking and images full screen. */
@RunWith(RobolectricTestRunner.class)
public class RankingGalleryJobsTest {
    /**
     * Application context, fetched in setUp after server() and used by every API call.
     */
    private Context context;

    @Before
    public void setUp() {
        AppTestSupport.server();
        context = AppTestSupport.context();
    }

    @Test
    public void rankingShowsASisterWithTheLikesOfHerAnswers() {
        AppTestSupport.newLoggedInUser();
        MediaType textType = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", RequestBody.create(textType, "英语听力怎么提高?"));
        params.put("invite_uid", RequestBody.create(textType, ""));
        params.put("anonym", RequestBody.create(textType, "0"));
        params.put("reward", RequestBody.create(textType, "0"));
        QuestionRetrofitUtil.add(context, "英语听力怎么提高?", "", 0, 0, params).toBlocking().first();
        // The question's id is read back from the asker's own questions, first entry of page 1.
        int questionId = UserRetrofitUtil.getMyQuestions(context, 1).toBlocking().first().getData().getPosts().get(0).getPost_id();
        User sister = AppTestSupport.newLoggedInUser();
        // Posted as the sister, who is now the logged-in user.
        AnswerRetrofitUtil.addAnswer(context, questionId, "每天精听二十分钟", 0, 0, "", "image", 0).toBlocking().first();
        int answerId = UserRetrofitUtil.getMyAnswers(context, 1).toBlocking().first().getData().getPosts().get(0).getPost_id();
        // Five distinct users each vote once, so the row should show exactly 5 likes.
        for (int i = 0; i < 5; i++) {
            AppTestSupport.newLoggedInUser();
            AnswerRetrofitUtil.voteAnswer(context, answerId).toBlocking().first();
        }

        Activity ranking = Robolectric.buildActivity(BestSisterActivity.class).setup().get();
        AppTestSupport.idle();
        // The window is rendered so the list's rows exist before findText searches them.
        render(ranking.getWindow().getDecorView());
        View row = findText(ranking.findViewById(R.id.recycle_view), sister.getUser_name());
        assertNotNull(row);
        // findText returns the view holding the name; the loop climbs its parents until one
        // contains like_count_tv, and it relies on the name sitting inside such a row.
        while (row.findViewById(R.id.like_count_tv) == null) {
            row = (View) row.getParent();
        }
        assertEquals("5", ((TextView) row.findViewById(R.id.like_count_tv)).getText().toString());
    }

    @Test
    public void imagesShownFullScreenCanBeDeletedFromTheEditor() throws Exception {
        // Two empty temp files are enough, since only the counter and deletion are checked;
        // createTempFile can throw IOException, hence the throws clause.
        File first = File.createTempFile("photo", ".jpg");
        File second = File.createTempFile("photo", ".jpg");
        // as QuestionEditActivity opens a picked photo: the list, the tapped position, deletable
        Intent intent = new Intent(context, GalleryListActivity.class);
        intent.putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())));
        // Position 1 is the second image, so the counter starts at 2/2, position plus one over the
        // size.
        intent.putExtra("position", 1);
        intent.putExtra("deletable", true);
        Activity gallery = Robolectric.buildActivity(GalleryListActivity.class, intent).setup().get();
        TextView index = gallery.findViewById(R.id.index_tv);
        assertEquals("2/2", index.getText().toString());

        // The first delete removes the shown image and leaves one, so the counter reads 1/1.
        gallery.findViewById(R.id.delete_tv).performClick();
        AppTestSupport.idle();
        assertEquals("1/1", index.getText().toString());
        // Deleting the only image left ends the screen, checked through isFinishing.
        gallery.findViewById(R.id.delete_tv).performClick();
        AppTestSupport.idle();
        assertTrue(gallery.isFinishing());
    }
}
