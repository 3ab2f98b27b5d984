/*
 * Runs when the extension app is opened: asks for SMS and storage permissions if either is
 * missing, announces the install with this extension's number, and closes at once. The permission
 * request is asynchronous and the activity finishes right after starting it, so the announcement
 * is sent whether or not the user grants anything.
 */
package com.melvevo.extension;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import static com.melvevo.biztexter.util.SBTConstants.EXT_NUMBER;
import static com.melvevo.biztexter.util.Util.getExtNumber;

public class MainActivity extends Activity {

    public static final String[] PERMISSIONS = { Manifest.permission.SEND_SMS, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One missing permission is enough to request the whole array again.
        if(!checkPermissionsArray(this, PERMISSIONS)) {
            requestPermissions(this, PERMISSIONS, 1);
        }

        Intent broadcast = new Intent("com.melvevo.extension.installed");
        broadcast.putExtra(EXT_NUMBER, getExtNumber(this));
        this.sendBroadcast(broadcast);

        // No layout is set; the activity only prompts for permissions and sends the broadcast.
        this.finish();
    }

    public static boolean checkPermissionsArray(final Context context, final String[] PERMISSIONS) {
        for (String permission : PERMISSIONS) {
            if (!checkPermissions(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static  boolean checkPermissions(final Context context, final String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(final Activity activity, final String[] PERMISSIONS, final int requestCode) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
    }
}
