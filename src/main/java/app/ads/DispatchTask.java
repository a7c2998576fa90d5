/*
 * Runs one of several deferred actions, selected by kind and fed by the first, second and delay
 * fields, whose types depend on the kind. Kind 0 queues a ping event into the stored ping request,
 * honouring a per-key limit, and schedules a send after the delay. Kind 1 replaces any pending
 * report for a ping task with a new one posted after the delay. Kinds 2 and 3 pass the delay on to
 * other objects. Every other kind, including the 4 set by the Optional constructor, forwards the
 * delay to the session's adapter with the label 'pano_ts'.
 */
package app.ads;

import android.os.Handler;

import com.google.android.gms.internal.ads.F3_2;
import com.google.android.gms.internal.ads.Jk;
import com.google.android.gms.internal.ads.WE;
import com.google.android.gms.internal.ads.ZE;
import com.google.android.gms.internal.ads.a5;
import com.google.android.gms.internal.ads.kE;
import com.google.android.gms.internal.ads.mk;
import com.google.android.gms.internal.ads.os;
import com.google.android.gms.internal.ads.pE;
import com.google.android.gms.internal.ads.po;
import com.google.android.gms.internal.ads.q_2;
import com.google.android.gms.internal.ads.sq;
import com.google.android.gms.internal.ads.ys;

import formats.AdFormat;
import proto.AbstractProtoList;
import proto.ProtoBuilder;
import proto.ProtoList;
import proto.ProtoMessage;
import protocol.PingEvent;
import protocol.PingRequest;
import tasks.ReportTask;
import watchers.PingReportScheduler;

import java.util.HashMap;
import java.util.Optional;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Serves as the send delay for kind 0 and the posting delay for kind 1; other kinds pass it on
     * unchanged.
     */
    public final long delayMillis;

    /**
     * Always creates a kind 2 task.
     */
    public DispatchTask(q_2 first, Object second, long delayMillis) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.delayMillis = delayMillis;
    }

    /**
     * Takes second before first, the reverse of the field order; kind picks the branch in run.
     */
    public DispatchTask(Object second, Object first, long delayMillis, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.delayMillis = delayMillis;
    }

    /**
     * Always creates a kind 4 task, which run handles in its default branch.
     */
    public DispatchTask(os first, long delayMillis, Optional second) {
        this.kind = 4;
        this.first = first;
        this.delayMillis = delayMillis;
        this.second = second;
    }

    @Override
    public final void run() {
        long delay = this.delayMillis;
        Object first = this.first;
        Object second = this.second;
        switch (this.kind) {
            case 0: {
                PingEvent event = (PingEvent) first;
                // Bit 8 of the event's bit field marks an event subject to a per-key limit.
                boolean limited = (event.bitField & 8) == 8;
                PingManager manager = (PingManager) second;
                // Limited events are only queued while their remaining count is positive.
                if (limited) {
                    // A key with no entry is unlimited. Otherwise each queued event lowers the
                    // count: a stored 2 lets the event through and leaves 1, and a stored 0 drops
                    // the event before anything is saved.
                    Integer remaining = (Integer) manager.eventLimits.get(event.key);
                    if (remaining != null) {
                        if (remaining.intValue() <= 0)
                            return;
                        manager.eventLimits.put(event.key, remaining.intValue() - 1);
                    }
                }
                ProtoBuilder builder = PingManager.pingBuilder();
                // copyOnWrite must run before builder.instance is changed. An unmodifiable events
                // list is replaced by a mutable copy before the add.
                builder.copyOnWrite();
                PingRequest request = (PingRequest) builder.instance;
                ProtoList events = request.events;
                if (!((AbstractProtoList) events).modifiable) {
                    request.events = ProtoMessage.mutableCopy(events);
                }
                ((AbstractProtoList) request.events).add(event);
                // The updated request is saved before the send is scheduled.
                PingManager.savePing((PingRequest) builder.build());
                manager.scheduleSend(delay);
                return;
            }
            case 1: {
                PingReportScheduler watcher = (PingReportScheduler) second;
                HashMap hashMap = watcher.pending;
                PingTask pingTask = (PingTask) first;
                // Removing the previous runnable from both the map and the handler keeps at most
                // one pending report per ping task; the new report is then recorded and posted.
                Runnable runnable = (Runnable) hashMap.remove(pingTask);
                Handler handler = (Handler) watcher.handler;
                if (runnable != null)
                    handler.removeCallbacks(runnable);
                ReportTask report = new ReportTask(25, watcher, pingTask, false);
                watcher.pending.put(pingTask, report);
                handler.postDelayed(report, delay);
                return;
            }
            case 2: {
                q_2 source = (q_2) first;
                int i = po.a;
                pE m2 = source.b.k;
                ZE ze = m2.A;
                WE we = ze.l();
                sq sq = new sq(we, second, delay);
                ze.i(we, 26, sq);
                // Reference comparison: the extra step runs only when the stored object is this
                // very instance.
                if (m2.P == second) {
                    kE kEvent = new kE(3);
                    Jk jk = m2.v;
                    jk.c(26, kEvent);
                    jk.b();
                }
                return;
            }
            case 3: {
                F3_2 f3 = (F3_2) second;
                // first is a String here and is passed along with the delay.
                f3.k.a((String) first, delay);
                f3.k.b(f3.toString());
                return;
            }
            default: {
                os session = (os) first;
                a5 adapter = session.n;
                // With no adapter the task does nothing.
                if (adapter != null) {
                    AdFormat format = AdFormat.of(session.e.l);
                    // second must be an Optional; it is filtered and mapped twice before being
                    // passed, with an empty Optional in another argument slot.
                    Optional optional = ((Optional) second).filter(new ys(0)).map(new mk(3)).map(new mk(4));
                    Optional optional3 = Optional.empty();
                    adapter.s(format, optional3, "pano_ts", delay, optional);
                }
                return;
            }
        }
    }
}
