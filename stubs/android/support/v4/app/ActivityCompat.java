/*
 * Stand-in for the Android Support Library's android.support.v4.app.ActivityCompat, which no
 * registry reachable here serves with these members: only the two calls the app makes, done on
 * the platform's own API. Compiled into the app.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * This needs API 23, unlike the library's, which also handles older versions.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
