package com.melvevo.biztexter.util;

import java.util.ArrayList;

public class SBTConstants {
    private SBTConstants() {}

    public static final String MSG_SENT = "com.melvevo.biztexter.message_sent";

    // -------------------------------------------------------------
    // Intent Extras
    public static final String EXT_MSG      = "message";
    public static final String EXT_KEY      = "message_key";
    public static final String EXT_PHONE    = "phone_number";
    public static final String EXT_PARTS    = "message_parts";
    public static final String EXT_COUNT    = "count";
    public static final String EXT_ERROR    = "error";
    public static final String EXT_FUNCTION = "function";
    public static final String EXT_NUMBER   = "number";
    public static final String EXT_VERSION  = "version";

    // Intent actions
    public static final String EXT_SEND_MSG = "com.melvevo.biztexter.extension.send_message";
    public static final String EXT_MSG_SENT = "com.melvevo.biztexter.extension.message_sent";

    public static final String EXT_COUNT_RETURN = "com.melvevo.biztexter.extension.count_return";
    public static final String EXT_VERSION_RETURN = "com.melvevo.biztexter.extension.version_return";

    public static final String EXT_ADD_PLUS = "add_plus";

    // Extension Functions
    public static final String EXT_SET_COUNT = "set_count";
    public static final String EXT_GET_COUNT = "get_count";
    public static final String EXT_ADD_ONE   = "add_one";



    // SMS messages allow 160 characters in a message, but when you get into long messages
    // you start splitting them up into parts, using a 7 bit character set. You can use the
    // single bit checks to take care of these.
    public static ArrayList<String> splitSMSMessage(String message) {
        ArrayList<String> smss = new ArrayList<>();

        // A message of 160 characters or fewer may go out unsplit with no counter. Anything longer
        // always gets numbered parts.
        if (message.length() < 161) {
            // Could be single message
            if(isSingleBitCheck(message))
            {
                smss.add(message);
                return smss;
            }

            // Not in the GSM base set: fits a single message up to 70 characters
            if(message.length() <= 70)
            {
                smss.add(message);
                return smss;
            }
        }

        // Part size depends only on whether every character is in the base set. Each part stays
        // under this, so there is room for the " (n/total)" counter added at the end.
        int capacity = isSingleBitCheck(message) ? 153 : 63;
        // Splitting on single spaces turns runs of spaces into empty words, and those keep the
        // extra spaces.
        String[] parts = message.split(" ");

        StringBuilder str = new StringBuilder();

        for (int i = 0, size = parts.length; i < size; i++ )
        {
            // Flush before the word would reach capacity, so a part holds at most capacity-1
            // characters. With 153 that is 152, plus " (1/3)" makes 158.
            if (str.length() > 0 && (str.length()+parts[i].length())>=capacity)
            {
                smss.add(str.toString());
                str = new StringBuilder();
            }

            // The buffer is always empty here, because any non-empty buffer was flushed above. An
            // over-long word is cut into capacity-1 pieces, and the remainder is handled like a
            // normal word.
            while(parts[i].length() > (capacity-1))
            {
                // Single word too long
                str.append(parts[i].substring(0, capacity - 1));
                smss.add(str.toString());

                str = new StringBuilder();
                parts[i] = parts[i].substring(capacity - 1);
            }
            str.append(parts[i]);


            // The trailing space this can leave is removed by trim below.
            if ((i != size-1 ) && (str.length() < capacity)) {
                str.append(" ");
            }

            if (i == size-1) {
                if (str.length() > 0) {
                    smss.add(str.toString());
                }
            }
        }


        int total = smss.size();
        ArrayList<String> fixedSmss = new ArrayList<>(total);

        for(int i = 0; i < total; i++) {
            // Every part gets its position and the total. The third of four parts ends in "
            // (3/4)".
            fixedSmss.add(smss.get(i).trim() + " (" + (i+1) + "/" + total + ")");
        }

        return fixedSmss;
    }

    /**
     * True when every char is in the listed set, and also for an empty message. Characters are
     * checked one char at a time, so each half of a surrogate pair fails on its own.
     */
    public static boolean isSingleBitCheck(String message) {
        char[] messageArray = message.toCharArray();
        String baseGSMusableChar = "@$_^{}[~]|!#%&'\"()*+,-./\\0123456789:;<=>?ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz \r\n";

        for(char c : messageArray)
        {
            if(!baseGSMusableChar.contains(Character.toString(c))) {
                // Character outside the GSM base set
                return false;
            }
        }
        // All characters are in the GSM base set
        return true;
    }


}
