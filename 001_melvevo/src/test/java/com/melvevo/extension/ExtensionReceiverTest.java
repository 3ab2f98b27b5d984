/*
 * Tests the send-message request end to end. With SEND_SMS granted, a request for extension 1
 * sends one SMS and replies EXT_MSG_SENT to BizTexter's package. The reply carries the key, text,
 * part count and phone. Without permission nothing is sent and the part count is 0. A request for
 * another number is passed on untouched. setUp runs first in each test so sending works and the
 * last recorded send starts empty.
 */
package com.melvevo.extension;

import static com.melvevo.biztexter.util.SBTConstants.*;
import static com.melvevo.extension.BizTexter.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.telephony.SmsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtensionReceiverTest {

    @Before
    public void setUp() {
        // Installs the fake ISms so SmsManager can divide messages under Robolectric; it must
        // precede any send.
        SmsService.install();
        // Clearing makes a null last-send in a test mean that this test sent nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
    }

    private static Intent sendMessage(int number, String phone) {
        // EXT_ADD_ONE and EXT_ADD_PLUS are set, which is why the destination below gains "+1".
        return request(EXT_SEND_MSG, number).putExtra(EXT_PHONE, phone)
                .putExtra(EXT_MSG, "Hello from BizTexter").putExtra(EXT_KEY, "k1")
                .putExtra(EXT_ADD_ONE, true).putExtra(EXT_ADD_PLUS, true);
    }

    @Test
    public void sendsTheSmsAndRepliesMessageSent() {
        // Sending needs SEND_SMS alone; WRITE_EXTERNAL_STORAGE stays denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);

        assertFalse(send(sendMessage(1, "5551234567")));

        TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        // Traced: "5551234567" is sent to "+15551234567".
        assertEquals("+15551234567", sms.getDestinationAddress());
        assertEquals("Hello from BizTexter", sms.getParts().get(0));
        List<Intent> replies = replies(EXT_MSG_SENT);
        assertEquals(1, replies.size());
        Intent reply = replies.get(0);
        // The reply is addressed to BizTexter's package instead of any listener.
        assertEquals("com.melvevo.biztexter", reply.getPackage());
        assertEquals("k1", reply.getStringExtra(EXT_KEY));
        assertEquals("Hello from BizTexter", reply.getStringExtra(EXT_MSG));
        assertEquals(1, reply.getIntExtra(EXT_PARTS, -1));
        // Unlike the destination, the reply echoes the phone without the added "+1".
        assertEquals("5551234567", reply.getStringExtra(EXT_PHONE));
    }

    @Test
    public void withoutPermissionNothingIsSentAndPartsIsZero() {
        assertFalse(send(sendMessage(1, "+15551234567")));

        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        Intent reply = replies(EXT_MSG_SENT).get(0);
        // A part count of 0 reports that no SMS went out.
        assertEquals(0, reply.getIntExtra(EXT_PARTS, -1));
        // Given "+15551234567", the reply phone keeps the 1 but loses the plus.
        assertEquals("15551234567", reply.getStringExtra(EXT_PHONE));
    }

    @Test
    public void anotherExtensionsNumberIsPassedOnUnanswered() {
        // Every permission the app requests is granted, so the pass-on cannot come from a
        // permission denial.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.PERMISSIONS);

        assertTrue(send(sendMessage(2, "5551234567")));

        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        assertTrue(replies(EXT_MSG_SENT).isEmpty());
    }
}
