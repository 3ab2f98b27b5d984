/*
 * Sends an SMS on request and reports back what was sent. When the number extra matches this
 * extension, onReceive reads the phone, text and prefix flags; sendMessage adds any prefixes and
 * sends each part on its own; getSentIntent builds the message-sent reply with the request key,
 * text, part count and phone. The reply goes out even without SEND_SMS permission, then with a
 * part count of 0, and the ordered broadcast is then aborted.
 */
package com.melvevo.extension;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.SmsManager;

import java.util.ArrayList;

import static com.melvevo.biztexter.util.SBTConstants.*;
import static com.melvevo.biztexter.util.Util.getExtNumber;

public class ExtensionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int extNumber = intent.getIntExtra(EXT_NUMBER, 1);
        if(extNumber == getExtNumber(context)) {
            SmsManager smsManager = SmsManager.getDefault();

            String phone  = intent.getStringExtra(EXT_PHONE);
            String msg    = intent.getStringExtra(EXT_MSG);

            boolean addPlus = intent.getBooleanExtra(EXT_ADD_PLUS, false);

            // sendMessage changes only its own copy of phone, so the reply carries the number as
            // it was received, not the prefixed one.
            int parts = sendMessage(context, smsManager, phone, msg, addPlus, intent.getBooleanExtra(EXT_ADD_ONE, false));

            Intent sent = getSentIntent(intent.getStringExtra(EXT_KEY), msg, phone, parts);

            context.sendBroadcast(sent);

            abortBroadcast();
        }
    }

    private int sendMessage(Context context, SmsManager smsManager, String phone, String msg, boolean add_plus, boolean add_one) {
        int parts = 0;
        if(checkPermissions(context, Manifest.permission.SEND_SMS)) {
            // add_one runs before add_plus, so "5551234567" with both flags becomes "15551234567"
            // and then "+15551234567"; a number that already starts with "+" gets neither prefix.
            if(add_one && !phone.startsWith("1") && !phone.startsWith("+")) {
                phone = "1" + phone;
            }

            if(add_plus && !phone.startsWith("+")) {
                phone = "+" + phone;
            }

            ArrayList<String> msgParts = smsManager.divideMessage(msg);
            ArrayList<String> singleMsgs;
            parts = msgParts.size();

            // Each part goes in its own one-element multipart call, so the parts are sent as
            // separate texts; no sent or delivery intents are attached.
            for(int i = 0, len = msgParts.size(); i < len; i++) {
                singleMsgs = new ArrayList<>(1);
                singleMsgs.add(msgParts.get(i));
                smsManager.sendMultipartTextMessage(phone, null, singleMsgs, null, null);
            }
        }
        return parts;
    }

    private static Intent getSentIntent(String key, String msg, String phone, int parts) {
        Intent sent = new Intent(EXT_MSG_SENT);
        sent.setPackage("com.melvevo.biztexter");
        sent.putExtra(EXT_KEY, key);
        sent.putExtra(EXT_MSG, msg);
        sent.putExtra(EXT_PARTS, parts);
        // Drops one leading "+", so "+15551234567" is reported as "15551234567".
        if(phone.startsWith("+")) {
            sent.putExtra(EXT_PHONE, phone.substring(1));
        } else {
            sent.putExtra(EXT_PHONE, phone);
        }
        return sent;
    }

    // Permissions check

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
}
