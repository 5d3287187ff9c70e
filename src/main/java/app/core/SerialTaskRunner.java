/*
 * Queues callables on an executor by linking each one onto lastTask under a lock and replacing
 * lastTask with a follow-up task built by chain. The constructor submits a first job that sets a
 * ThreadLocal flag on the thread running it. isOnBackgroundThread and assertOnBackgroundThread
 * read that flag. enqueue and enqueueWithTask differ only in which Task method links the callable.
 */
package app.core;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class SerialTaskRunner {

	public final Executor executor;

	public Task lastTask = Tasks.e(null);

	public final Object lock = new Object();

	public final ThreadLocal workerFlag = new ThreadLocal();

	public SerialTaskRunner(Executor executor) {
		this.executor = executor;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Only the thread that runs this job gets the flag; on every other thread,
				// isOnBackgroundThread returns false.
				workerFlag.set(true);
			}
		});
	}

	public void assertOnBackgroundThread() {
		if (!isOnBackgroundThread()) {
			throw new IllegalStateException("Not running on background worker thread as intended.");
		}
	}

	public Executor getExecutor() {
		return executor;
	}

	public final Task chain(Task task) {
		return task.i(executor,
		new Continuation() {
			@Override
			public Void then(Task task) {
				// Discards the linked task's outcome and yields null.
				return null;
			}
		});
	}

	public final boolean isOnBackgroundThread() {
		return Boolean.TRUE.equals(workerFlag.get());
	}

	public final Continuation toContinuation(Callable callable) {
		return new Continuation() {
			@Override
			public Object then(Task task) throws Exception {
				return callable.call();
			}
		};
	}

	public Task submit(final Runnable runnable) {
		return enqueue(new Callable() {
			@Override
			public Void call() {
				runnable.run();
				return null;
			}
		});
	}

	public Task enqueue(Callable callable) {
		// Holding the lock makes reading and replacing lastTask one step, so two concurrent
		// callers cannot link onto the same predecessor.
		synchronized (lock) {
			Task continued = lastTask.i(executor, toContinuation(callable));
			lastTask = chain(continued);
			// The caller gets the task carrying the callable's result, not the follow-up task
			// stored in lastTask.
			return continued;
		}
	}

	public Task enqueueWithTask(Callable callable) {
		synchronized (lock) {
			Task continued = lastTask.k(executor, toContinuation(callable));
			lastTask = chain(continued);
			return continued;
		}
	}
}
