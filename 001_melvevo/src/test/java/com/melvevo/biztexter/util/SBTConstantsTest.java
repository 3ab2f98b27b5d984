/*
 * Checks how splitSMSMessage splits text: a message that fits stays one unchanged part, while a
 * longer one comes back as parts that each end in " (i/n)". Rejoined with single spaces, the
 * parts' bodies rebuild the original text. A character outside the GSM set makes each part hold
 * fewer characters.
 */
package com.melvevo.biztexter.util;

import static com.melvevo.biztexter.util.SBTConstants.splitSMSMessage;
import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SBTConstantsTest {

    /**
     * Joins count copies with single spaces, so words(32, "text") is 32*4 + 31 = 159 characters.
     */
    private static String words(int count, String word) {
        return String.join(" ", Collections.nCopies(count, word));
    }

    /** Checks the "(i/n)" numbering and the size of each part; returns the parts' texts. */
    private static List<String> bodies(List<String> parts, int capacity) {
        List<String> bodies = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            String suffix = " (" + (i + 1) + "/" + parts.size() + ")";
            assertTrue(parts.get(i).endsWith(suffix));
            String body = parts.get(i).substring(0, parts.get(i).length() - suffix.length());
            assertTrue(body.length() < capacity);
            bodies.add(body);
        }
        return bodies;
    }

    @Test
    public void shortGsmMessageStaysOnePart() {
        String message = words(32, "text");
        // At 159 characters the message comes back as the sole element, with no numbering suffix.
        assertEquals(Collections.singletonList(message), splitSMSMessage(message));
    }

    @Test
    public void longGsmMessageComesBackInNumberedParts() {
        String message = words(40, "text");
        List<String> parts = splitSMSMessage(message);
        assertEquals(2, parts.size());
        // Rejoining with one space must equal the original, so the 199-character message is broken
        // at a space and that space belongs to neither body.
        assertEquals(message, String.join(" ", bodies(parts, 153)));
    }

    @Test
    public void characterOutsideTheGsmSetMakesTheSmallerParts() {
        // Fourteen copies of "café" make 69 characters and still fit one part; twenty copies make
        // 99 characters and need two, each body under 63.
        assertEquals(1, splitSMSMessage(words(14, "café")).size());

        String message = words(20, "café");
        List<String> parts = splitSMSMessage(message);
        assertEquals(2, parts.size());
        assertEquals(message, String.join(" ", bodies(parts, 63)));
    }
}
