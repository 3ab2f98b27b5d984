/*
 * Checks that MainActivity is the package's launch activity. Creating it must request
 * MainActivity.PERMISSIONS, broadcast "com.melvevo.extension.installed" with extension number 1,
 * and finish. It is only created, so all three happen in onCreate.
 */
package com.melvevo.extension;

import static com.melvevo.biztexter.util.SBTConstants.EXT_NUMBER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchAsksForPermissionsAnnouncesItsNumberAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // Only create() is driven, so everything asserted below must already have happened by
        // then.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).create().get();

        assertArrayEquals(MainActivity.PERMISSIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Reads the broadcast through BizTexter's reply collector, which matches on action alone.
        List<Intent> installed = BizTexter.replies("com.melvevo.extension.installed");
        assertEquals(1, installed.size());
        assertEquals(1, installed.get(0).getIntExtra(EXT_NUMBER, -1));
        // isFinishing is true once finish() has been called, even though the activity is never
        // destroyed here.
        assertTrue(activity.isFinishing());
    }
}
