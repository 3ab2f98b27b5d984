/*
 * Test helper that acts as BizTexter toward the extension. Its requests carry the target
 * EXT_NUMBER and go out as ordered broadcasts through Robolectric. A receiver registered below
 * default priority shows whether the extension let a broadcast continue. The replies it reads back
 * are broadcasts that the application itself sent.
 */
package com.melvevo.extension;

import static com.melvevo.biztexter.util.SBTConstants.EXT_NUMBER;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Sends requests to the extension as BizTexter does (ordered broadcasts) and reads its replies. */
final class BizTexter {
    private BizTexter() {}

    static Intent request(String action, int number) {
        return new Intent(action).putExtra(EXT_NUMBER, number);
    }

    /** Returns true when the broadcast went on past the extension, i.e. it was not aborted. */
    static boolean send(Intent request) {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous receiver set a flag that send reads after
        // delivery.
        final boolean[] passedOn = {false};
        IntentFilter later = new IntentFilter(request.getAction());
        // Priority -1 runs after receivers at the default 0, so this receiver fires only if no
        // earlier receiver aborts the broadcast.
        later.setPriority(-1);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                passedOn[0] = true;
            }
        }, later, Context.RECEIVER_EXPORTED);
        app.sendOrderedBroadcast(request, null);
        // Ordered broadcasts are delivered on the main looper, so it is idled to finish every
        // delivery before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        return passedOn[0];
    }

    static List<Intent> replies(String action) {
        List<Intent> replies = new ArrayList<>();
        // The shadow records every broadcast sent during the test, the requests included, so
        // matching on action keeps only the wanted ones, in sending order.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                replies.add(sent);
            }
        }
        return replies;
    }
}
