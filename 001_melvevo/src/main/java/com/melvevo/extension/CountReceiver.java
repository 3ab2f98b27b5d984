/*
 * Keeps a persistent count for one extension and answers get and set requests by broadcast. A
 * request is handled only when its number extra matches this build's extension number. Every
 * handled request, even an unrecognised one, gets a count-return broadcast with the stored count
 * and this extension's number, and the ordered broadcast is then aborted.
 */
package com.melvevo.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import static com.melvevo.biztexter.util.SBTConstants.*;
import static com.melvevo.biztexter.util.Util.getExtNumber;

public class CountReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A request without a number extra counts as number 1.
        int extNumber = intent.getIntExtra(EXT_NUMBER, 1);
        if(extNumber == getExtNumber(context)) {
            String function = intent.getStringExtra(EXT_FUNCTION);
            SharedPreferences savedCount = context.getSharedPreferences(EXT_COUNT, Context.MODE_PRIVATE);
            int count;

            if(EXT_GET_COUNT.equals(function)) { // Get the count
                count = savedCount.getInt(EXT_COUNT, 0);
                sendCount(context, count);

            } else if (EXT_SET_COUNT.equals(function)) {
                // Set the count
                count = intent.getIntExtra(EXT_COUNT, 0);
                // commit writes synchronously, so the value is stored before the reply echoes it;
                // a set without a count extra stores 0.
                savedCount.edit().putInt(EXT_COUNT, count).commit();
                sendCount(context, count);

            } else {
                // Any other function value, null included, leaves the count unchanged and replies
                // with it plus an error string.
                count = savedCount.getInt(EXT_COUNT, 0);
                sendCountWithError(context, count);
            }

            // Only the matching extension aborts, so the ordered broadcast passes extensions with
            // other numbers.
            abortBroadcast();
        }
    }

    private void sendCountWithError(Context context, int count) {
        Intent broadcast = new Intent(EXT_COUNT_RETURN);
        broadcast.putExtra(EXT_COUNT, count);
        broadcast.putExtra(EXT_ERROR, "Unknown function, or no function provided.");
        broadcast.putExtra(EXT_NUMBER, getExtNumber(context));
        context.sendBroadcast(broadcast);
    }

    private static void sendCount(Context context, int count) {
        Intent broadcast = new Intent(EXT_COUNT_RETURN);
        broadcast.putExtra(EXT_COUNT, count);
        broadcast.putExtra(EXT_NUMBER, getExtNumber(context));
        context.sendBroadcast(broadcast);
    }
}
