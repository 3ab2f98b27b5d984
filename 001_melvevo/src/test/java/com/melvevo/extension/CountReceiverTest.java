/*
 * Tests the count receiver through ordered broadcasts. A request for extension number 1 is aborted
 * and answered on EXT_COUNT_RETURN. A request for any other number passes on with no reply. The
 * count stored by a set request is what later replies report within the same test.
 */
package com.melvevo.extension;

import static com.melvevo.biztexter.util.SBTConstants.*;
import static com.melvevo.extension.BizTexter.*;
import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountReceiverTest {
    private static final String COUNT = "com.melvevo.biztexter.extension.count";

    @Test
    public void setCountIsStoredAndGetCountRepliesIt() {
        // assertFalse on send means the extension aborted the broadcast, so it claimed the
        // request.
        assertFalse(send(request(COUNT, 1).putExtra(EXT_FUNCTION, EXT_SET_COUNT).putExtra(EXT_COUNT, 42)));
        assertFalse(send(request(COUNT, 1).putExtra(EXT_FUNCTION, EXT_GET_COUNT)));

        List<Intent> replies = replies(EXT_COUNT_RETURN);
        // The set and the get requests both reply, each carrying the stored 42 and echoing number
        // 1.
        assertEquals(2, replies.size());
        for (Intent reply : replies) {
            assertEquals(42, reply.getIntExtra(EXT_COUNT, -1));
            assertEquals(1, reply.getIntExtra(EXT_NUMBER, -1));
            assertNull(reply.getStringExtra(EXT_ERROR));
        }
    }

    @Test
    public void unknownOrMissingFunctionRepliesTheCountWithAnError() {
        send(request(COUNT, 1).putExtra(EXT_FUNCTION, EXT_SET_COUNT).putExtra(EXT_COUNT, 7));
        assertFalse(send(request(COUNT, 1).putExtra(EXT_FUNCTION, "reset")));
        assertFalse(send(request(COUNT, 1)));

        List<Intent> replies = replies(EXT_COUNT_RETURN);
        assertEquals(3, replies.size());
        // The first reply answers the set to 7; the "reset" and the function-less requests produce
        // the second and third, which still report 7 but add an error.
        for (Intent reply : replies.subList(1, 3)) {
            assertEquals(7, reply.getIntExtra(EXT_COUNT, -1));
            assertNotNull(reply.getStringExtra(EXT_ERROR));
        }
    }

    @Test
    public void anotherExtensionsNumberIsPassedOnUnanswered() {
        // true from send means the broadcast reached the later receiver, so number 2 was not
        // claimed.
        assertTrue(send(request(COUNT, 2).putExtra(EXT_FUNCTION, EXT_GET_COUNT)));
        assertTrue(replies(EXT_COUNT_RETURN).isEmpty());
    }
}
