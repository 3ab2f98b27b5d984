/*
 * Reads this build's extension number from an integer resource, which each receiver compares with
 * a request's number.
 */
package com.melvevo.biztexter.util;

import android.content.Context;

import com.melvevo.extension.R;

public class Util {
    private Util() {}

    public static int getExtNumber(final Context context) {
        return context.getResources().getInteger(R.integer.extension_number);
    }
}
