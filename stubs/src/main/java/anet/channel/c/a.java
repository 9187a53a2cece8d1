/*
 * Stand-in for the Aliyun push SDK's network layer (anet.channel), which no registry serves:
 * the connection session that the app's anet/channel/c/PingTimeoutTask times out.
 */
package anet.channel.c;

import anet.channel.entity.EventType;

public class a {
    private static final String TAG = "awcn.Session";

    /** Set while a ping is sent and its answer not yet received. */
    public volatile boolean u;
    /** The session's name, for logs. */
    public String m;
    /** Statistics of the session, or null. */
    public Statistics n;

    private EventType lastEvent;
    private boolean closed;

    public a(String name) {
        this.m = name;
        this.n = new Statistics();
    }

    /** Closes the session; nothing is awaited from it any more. */
    public void b() {
        closed = true;
        u = false;
        anet.channel.util.a.d(TAG, "session closed", m, "reason:", n != null ? n.d : null);
    }

    /** Records an event of the session. */
    static void access$2500(a session, EventType type) {
        session.lastEvent = type;
        anet.channel.util.a.d(TAG, "session event", session.m, "type:", type);
    }

    public static class Statistics {
        /** Why the session closed. */
        public String d;
    }
}
