package com.brasavia.xuejiebang.jobs.gold;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.ui.ApplySisterFirstActivity;
import com.brasavia.xuejiebang.ui.ApplySisterThird;
import com.brasavia.xuejiebang.ui.AttestSeniorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: applying to be a senior sister (conditions, student card upload). */
@RunWith(RobolectricTestRunner.class)
public class ApplySeniorJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void conditionsNotMetKeepTheApplyButtonOff() {
        AppTestSupport.newLoggedInUser();
        AttestSeniorActivity attest = Robolectric.buildActivity(AttestSeniorActivity.class).setup().get();
        attest.findViewById(R.id.now_next_btn).performClick();
        Intent firstIntent = shadowOf(attest).getNextStartedActivity();
        ApplySisterFirstActivity first = Robolectric.buildActivity(ApplySisterFirstActivity.class, firstIntent).setup().get();
        AppTestSupport.idle();
        TextView apply = (TextView) first.findViewById(R.id.apply_now_btn);
        assertEquals("条件未达成", apply.getText().toString());
        assertFalse(apply.isEnabled());
    }

    @Test
    public void theStudentCardFromTheMosaicEditorIsUploadedForReview() throws Exception {
        AppTestSupport.newLoggedInUser();
        File card = new File(AppTestSupport.context().getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityController<ApplySisterThird> controller = Robolectric.buildActivity(ApplySisterThird.class).setup();
        ApplySisterThird third = controller.get();
        // AddMosaicActivity answers request 10311 with the saved picture's path
        shadowOf(third).callOnActivityResult(10311, Activity.RESULT_OK, new Intent().putExtra("extra_path", card.getPath()));
        for (int i = 0; i < 100 && !third.findViewById(R.id.finish_btn).isEnabled(); i++) {
            Thread.sleep(20);
            AppTestSupport.idle();
        }
        third.findViewById(R.id.finish_btn).performClick();
        AppTestSupport.idle();
        assertTrue(third.isFinishing());
        assertEquals("审核中", UserRetrofitUtil.applySenior(AppTestSupport.context()).toBlocking().first().getData().getStatus_title());
    }
}
