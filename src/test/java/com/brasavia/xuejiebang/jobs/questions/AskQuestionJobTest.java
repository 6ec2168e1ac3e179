package com.brasavia.xuejiebang.jobs.questions;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.QuestionEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Ask a question from QuestionEditActivity as QuestionOptionFragment starts it (type 0). */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionJobTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    private QuestionEditActivity open() {
        Intent intent = new Intent(AppTestSupport.context(), QuestionEditActivity.class);
        intent.putExtra("questionEditActivityType", 0);
        intent.putExtra("is_anonymous", false);
        return Robolectric.buildActivity(QuestionEditActivity.class, intent).setup().get();
    }

    @Test
    public void askedQuestionIsListed() {
        AppTestSupport.newLoggedInUser();
        QuestionEditActivity activity = open();
        ((EditText) activity.findViewById(R.id.content_et)).setText("高考志愿怎么填?");
        activity.findViewById(R.id.right_container).performClick();
        AppTestSupport.idle();

        List<TimeLinePost> posts = QuestionRetrofitUtil.getQuestionList(activity, 1, 1, 0, "", "")
                .toBlocking().first().getData().getPosts();
        assertEquals("高考志愿怎么填?", posts.get(0).getPost_title());
    }

    @Test
    public void emptyQuestionIsRefused() {
        AppTestSupport.newLoggedInUser();
        QuestionEditActivity activity = open();
        ((EditText) activity.findViewById(R.id.content_et)).setText("   ");
        activity.findViewById(R.id.right_container).performClick();
        AppTestSupport.idle();
        assertEquals(activity.getString(R.string.question_no_empty), ShadowToast.getTextOfLatestToast());
    }
}
