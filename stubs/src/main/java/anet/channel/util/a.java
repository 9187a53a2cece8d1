/*
 * Stand-in for the Aliyun push SDK's network layer (anet.channel), which no registry serves:
 * its logger; d() writes a debug line of the message and the key/value pairs after it.
 */
package anet.channel.util;

import android.util.Log;

public final class a {
    private a() {
    }

    public static void d(String tag, String msg, Object... keyValues) {
        StringBuilder line = new StringBuilder(msg);
        for (Object item : keyValues) {
            line.append(' ').append(item);
        }
        Log.d(tag, line.toString());
    }
}
