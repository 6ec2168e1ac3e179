package com.brasavia.xuejiebang;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app the way a phone does: the server replacement comes up, the Application and the launcher activity of
 * the manifest start, and once the splash is gone this prints the texts the first screen shows.
 * Run it alone with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void startsToTheHomeScreenWithTheServersData() throws Exception {
        AppTestSupport.server();

        Intent launcher = AppTestSupport.context().getPackageManager()
                .getLaunchIntentForPackage(AppTestSupport.context().getPackageName());
        // The activity class is taken from the manifest's launcher intent, so the test follows
        // whatever the manifest names.
        Activity home = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // At most 50 rounds of 100 ms, about 5 seconds of both real and looper time, for the
        // splash fragment to go.
        for (int i = 0; i < 50 && ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("splash") != null; i++) {
            Thread.sleep(100);
            AppTestSupport.idleFor(100);
        }
        // Fails here, not at the text check, when the splash never goes away.
        assertNull(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("splash"));

        // One more second of looper time, in ten steps, so work posted after the splash has run
        // before the screen is read.
        for (int i = 0; i < 10; i++) {
            AppTestSupport.idleFor(100);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(home.getWindow().getDecorView(), texts);
        System.out.println("First screen of " + home.getClass().getSimpleName() + ": " + texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "答疑", "小组", "发现", "我")));
        // the daily chat room card of the Q&A tab, as the server replacement serves it
        assertTrue(texts.toString(), texts.contains("今天聊聊学习计划"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Views that are not VISIBLE are skipped with all their children, so only texts on visible
        // views are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds only what the screen shows.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
