/*
 * Coroutine dispatcher that forwards every task to one CoroutineScheduler, built once in the
 * constructor from four settings. dispatch and dispatchYield ignore the coroutine context and
 * differ only in the tail-dispatch flag, while close shuts the scheduler down.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public class SchedulerDispatcher extends ExecutorCoroutineDispatcher {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long keepAliveNanos;

    public final String schedulerName;

    public CoroutineScheduler scheduler;

    public SchedulerDispatcher() {
        // Mask 15 is 1|2|4|8, so all four zero or null arguments are replaced by the scheduler
        // defaults and the name CoroutineScheduler.
        this(0, 0, 0L, null, 15, null);
    }

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long keepAliveNanos, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveNanos = keepAliveNanos;
        this.schedulerName = schedulerName;
        // Runs last because createScheduler reads the final fields assigned just above.
        scheduler = createScheduler();
    }

    public final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(corePoolSize, maxPoolSize, keepAliveNanos, schedulerName);
    }

    /**
     * Unlike the overrides below, this passes the caller's task context and tail flag straight
     * through.
     */
    public final void dispatchTask(Runnable block, TaskContext context, boolean tailDispatch) {
        scheduler.dispatch(block, context, tailDispatch);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        // Dispatches with tail dispatch set to true, which is the only difference from dispatch.
        CoroutineScheduler.dispatch$default(scheduler, block, null, true, 2, null);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        CoroutineScheduler.dispatch$default(scheduler, block, null, false, 6, null);
    }

    @Override
    public void close() {
        scheduler.close();
    }

    // Each bit set in defaultsMask replaces the matching argument with the scheduler default.
    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long keepAliveNanos, String schedulerName, int defaultsMask, ConstructorMarker marker) {
        // For example, mask 8 keeps the given pool sizes and keep-alive but uses the name
        // CoroutineScheduler.
        this((defaultsMask & 1) != 0 ? SchedulerDefaults.CORE_POOL_SIZE : corePoolSize, (defaultsMask & 2) != 0 ? SchedulerDefaults.MAX_POOL_SIZE : maxPoolSize, (defaultsMask & 4) != 0 ? SchedulerDefaults.IDLE_WORKER_KEEP_ALIVE_NS : keepAliveNanos, (defaultsMask & 8) != 0 ? "CoroutineScheduler" : schedulerName);
    }
}
