/*
 * Answers a version query for the matching extension number with the integer version resource,
 * echoing the request's key, then aborts the ordered broadcast.
 */
package com.melvevo.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import static com.melvevo.biztexter.util.SBTConstants.*;
import static com.melvevo.biztexter.util.Util.getExtNumber;

public class VersionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing number extra is treated as 1, as in the other receivers.
        if(intent.getIntExtra(EXT_NUMBER, 1) == getExtNumber(context)) {
            Intent sent = getSentIntent(
                    intent.getStringExtra(EXT_KEY),
                    context.getResources().getInteger(R.integer.extension_version)
            );

            context.sendBroadcast(sent);

            abortBroadcast();
        }
    }

    /**
     * Unlike the count reply, this one carries no extension number.
     */
    private static Intent getSentIntent(String key, int versionNumber) {
        Intent sent = new Intent(EXT_VERSION_RETURN);
        sent.putExtra(EXT_KEY, key);
        sent.putExtra(EXT_VERSION, versionNumber);

        return sent;
    }
}
