/*
 * Robolectric tests of two custom views. CommentInputView keeps a separate text for show(true) and
 * show(false), and the show(false) side is seeded from the draft DeviceHelper saved.
 * FloatingGuideView is checked for visibility and opacity after a dismissal and after back-to-back
 * startGuideAnimation calls.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.helper.DeviceHelper;
import com.brasavia.xuejiebang.views.CommentInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The comment input's two drafts and the floating guide shown again after it faded out or while it bounces. */
@RunWith(RobolectricTestRunner.class)
public class InputAndGuideViewsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void replyingAndAnsweringKeepTheirOwnDrafts() {
        Context context = AppTestSupport.context();
        // The stored draft belongs to the show(false) mode only: show(true) starts empty, and
        // show(false) brings this text back.
        new DeviceHelper(context).saveDraft("先背单词");
        CommentInputView input = new CommentInputView(context);
        input.show(true);
        assertEquals("", input.getContent());
        ((EditText) input.findViewById(R.id.edittext)).setText("同意楼上");
        input.show(false);
        assertEquals("先背单词", input.getContent());
        input.show(true);
        // Returning to show(true) gives back what was typed there; the saved draft does not
        // overwrite it.
        assertEquals("同意楼上", input.getContent());
    }

    @Test
    public void theGuideShownAgainAfterItFadedOutIsOpaque() {
        Context context = AppTestSupport.context();
        FloatingGuideView guide = new FloatingGuideView(context);
        View anchor = new View(context);
        guide.show(anchor, "发布动态移到这里啦", null);
        guide.dismiss();
        // The wait lets the dismissal finish, so the second show starts from a GONE view.
        AppTestSupport.idleFor(1000);
        assertEquals(View.GONE, guide.getVisibility());
        guide.show(anchor, "发布动态移到这里啦", null);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Shown again, the guide must be fully opaque rather than left at its faded alpha; the
        // delta of zero allows no difference.
        assertEquals(1f, guide.getAlpha(), 0f);
    }

    /** The moments tab starts the guide's bounce on each visit; a second visit within the fade's delay keeps it shown. */
    @Test
    public void theGuideStartedAgainBeforeItFadesStaysShown() {
        Context context = AppTestSupport.context();
        FloatingGuideView guide = new FloatingGuideView(context);
        View anchor = new View(context);
        anchor.setY(100);
        guide.show(anchor, "发布动态移到这里啦", null);
        guide.startGuideAnimation();
        guide.startGuideAnimation();
        assertEquals(View.VISIBLE, guide.getVisibility());
    }
}
