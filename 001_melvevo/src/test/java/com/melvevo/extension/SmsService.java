package com.melvevo.extension;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/**
 * The phone's SMS service, which Robolectric lacks (SmsManager.divideMessage would throw
 * "Sms is not supported"): the device's part, not the app's. ShadowSmsManager records the sends.
 */
final class SmsService {
    private SmsService() {}

    static void install() {
        ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getPreferredSmsSubscription")) {
                        // This gives SmsManager a preferred subscription. Other calls get false
                        // for boolean results and null otherwise.
                        return 1;
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", sms);
        // With the cache flag on, TelephonyManager uses sISms instead of looking the service up.
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", true);
    }
}
