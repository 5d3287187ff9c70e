/*
 * A thread in the given group, always named GmsDynamite, that parks itself on its own monitor so
 * it stays alive until interrupted.
 */
package app.core;

public final class DynamiteWaitThread extends Thread {
    public DynamiteWaitThread(ThreadGroup threadGroup, String name) {
        super(threadGroup, "GmsDynamite");
    }

    // Waits at lowest priority until the thread is interrupted
    @Override
    public final void run() {
        android.os.Process.setThreadPriority(19);
        synchronized (this) {
            try {
                while (true) {
                    // The loop waits again after any notify or spurious wakeup, so only an
                    // interrupt ends run.
                    wait();
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
