/*
 * Sends version requests for extension numbers 1 and 2. Only number 1 is aborted and answered on
 * EXT_VERSION_RETURN with version 1 and its key echoed. Number 2 passes on unanswered.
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
public class VersionReceiverTest {
    private static final String VERSION = "com.melvevo.biztexter.extension.version";

    @Test
    public void versionRequestIsAnsweredWithTheVersionAndKey() {
        assertFalse(send(request(VERSION, 1).putExtra(EXT_KEY, "k1")));
        assertTrue(send(request(VERSION, 2).putExtra(EXT_KEY, "k2")));

        List<Intent> replies = replies(EXT_VERSION_RETURN);
        // A single reply, carrying "k1", shows the request for number 2 got none.
        assertEquals(1, replies.size());
        assertEquals(1, replies.get(0).getIntExtra(EXT_VERSION, -1));
        assertEquals("k1", replies.get(0).getStringExtra(EXT_KEY));
    }
}
