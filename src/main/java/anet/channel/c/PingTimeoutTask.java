/*
 * Runnable that acts on the session it holds only while the session's u flag is set: it logs,
 * sends EventType.DATA_TIMEOUT through access$2500, notes a message in n.d when n exists, then
 * calls b().
 */
package anet.channel.c;

import anet.channel.entity.EventType;

final class PingTimeoutTask implements Runnable {
    final a session;

    PingTimeoutTask(a session) {
        this.session = session;
    }

    @Override
    public final void run() {
        if (this.session.u) {
            anet.channel.util.a.d("awcn.TnetSpdySession", "send msg time out!", this.session.m, "pingUnRcv:", this.session.u);
            // An exception from any of these calls is printed and skips the calls after it,
            // including b().
            try {
                a.access$2500(this.session, EventType.DATA_TIMEOUT);
                if (this.session.n != null) {
                    this.session.n.d = "ping time out";
                }
                this.session.b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
