/*
 * Checks the Application that Robolectric builds from the manifest: its static context, the image
 * loader setup and the version name. It also checks that onCreate sets AppCompat's default night
 * mode from the saved app_daynight_mode preference.
 */
package com.brasavia.xuejiebang.application;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XuejiebangApplicationTest {

    @Test
    public void startsFromManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof XuejiebangApplication);
        assertSame(app, XuejiebangApplication.getAppContext());
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("1.0", XuejiebangApplication.getVersionName(app));
    }

    @Test
    public void nightModeFollowsSavedSetting() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.save(app, "app_daynight_mode", true);
        // onCreate is called again by hand so it reads the value just saved. The default night
        // mode is global, so the second save and call must set it back to MODE_NIGHT_NO.
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        PreferenceUtil.save(app, "app_daynight_mode", false);
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
