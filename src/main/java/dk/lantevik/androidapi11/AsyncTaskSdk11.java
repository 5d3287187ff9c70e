package dk.lantevik.androidapi11;

import android.annotation.TargetApi;
import android.os.AsyncTask;

import app.core.SdkInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/** Helper class for using the AsyncTask methods of API 11 without having to modify the calling code for older APIs<br>
 * for API < 11 they just call the normal AsyncTask.execute() */
public class AsyncTaskSdk11 {

    /**
     * On API 11 and above, network tasks share the platform AsyncTask pool. Computation always
     * gets its own pool of five threads.
     */
    public static final Executor networkExecutor;
    public static final Executor computationExecutor;
    static {
        if (SdkInfo.sdkVersion >= 11) {
            networkExecutor = InnerAsyncTask11.getThreadPoolExecutor();
        } else {
            networkExecutor = Executors.newFixedThreadPool(5);
        }
        computationExecutor = Executors.newFixedThreadPool(5);
    }

    public static <Params, Progress, Result> void executeOnComputationThreadPoolExecutor(AsyncTask<Params, Progress, Result> task,
            Params... params) {
        // Below API 11 the task goes to plain execute, so the computation pool is not used there.
        if (SdkInfo.sdkVersion >= 11) {
            InnerAsyncTask11.executeOnThreadPoolExecutor(task, computationExecutor, params);
        } else {
            task.execute(params);
        }
    }

    /** @param task
     * @param executor
     * @param params
     * @see AsyncTask#executeOnExecutor(Executor, Object...)
     * @see AsyncTaskSdk11 executeOnNetworkThreadPoolExecutor executeOnSerialExecutor */
    public static <Params, Progress, Result> void executeOnExecutor(AsyncTask<Params, Progress, Result> task, Executor executor,
            Params... params) {
        // Below API 11 the executor argument is ignored and plain execute is used.
        if (SdkInfo.sdkVersion >= 11) {
            InnerAsyncTask11.executeOnExecutor(task, executor, params);
        } else {
            task.execute(params);
        }
    }

    /** @param task
     * @param params
     * @see AsyncTask#executeOnExecutor(Executor, Object...)
     * @see AsyncTaskSdk11 executeOnExecutor executeOnSerialExecutor */
    public static <Params, Progress, Result> void executeOnNetworkThreadPoolExecutor(AsyncTask<Params, Progress, Result> task,
            Params... params) {
        if (SdkInfo.sdkVersion >= 11) {
            InnerAsyncTask11.executeOnThreadPoolExecutor(task, networkExecutor, params);
        } else {
            task.execute(params);
        }
    }

    /** @param task
     * @param params
     * @see AsyncTask#executeOnExecutor(Executor, Object...)
     * @see AsyncTaskSdk11 executeOnNetworkThreadPoolExecutor executeOnExecutor */
    public static <Params, Progress, Result> void executeOnSerialExecutor(AsyncTask<Params, Progress, Result> task, Params... params) {
        if (SdkInfo.sdkVersion >= 11) {
            InnerAsyncTask11.executeOnSerialExecutor(task, params);
        } else {
            task.execute(params);
        }
    }

    public static Executor getComputationThreadPoolExecutor() {
        return computationExecutor;
    }

    /** THREAD_POOL_EXECUTOR is only available for >= 11
     * @return THREAD_POOL_EXECUTOR if API-Level >= 11 null otherwise */
    public static ThreadPoolExecutor getNetworkThreadPoolExecutor() {
        if (SdkInfo.sdkVersion >= 11) {
            return InnerAsyncTask11.getThreadPoolExecutor();
        }
        return null;
    }

    /** executeOnExecutor(...) is only available for >= 11; older versions run the runnable on a new thread
     * @param executor
     * @param runnable */
    public static void executeOnExecutor(Executor executor, Runnable runnable) {
        // On older platforms the executor is ignored and each call starts one new thread.
        if (SdkInfo.sdkVersion >= 11) {
            InnerAsyncTask11.execute(executor, runnable);
        } else {
            new Thread(runnable).start();
        }
    }

    /**
     * Keeps the API 11 calls inside this class, so older platforms only reach them through the
     * version checks.
     */
    @TargetApi(11)
    public static class InnerAsyncTask11 {
        public static <Params, Progress, Result> void executeOnExecutor(AsyncTask<Params, Progress, Result> task, Executor executor,
                Params[] params) {
            task.executeOnExecutor(executor, params);
        }

        public static void execute(Executor executor, Runnable r) {
            executor.execute(r);
        }

        public static <Params, Progress, Result> void executeOnSerialExecutor(AsyncTask<Params, Progress, Result> task,
                Params[] params) {
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
        }

        public static <Params, Progress, Result> void executeOnThreadPoolExecutor(AsyncTask<Params, Progress, Result> task,
                Executor executor, Params[] params) {
            task.executeOnExecutor(executor, params);
        }

        public static ThreadPoolExecutor getThreadPoolExecutor() {
            // The cast assumes the platform pool is a ThreadPoolExecutor; if it is not, a
            // ClassCastException is thrown.
            return (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        }

        public static void executeOnExecutor(Executor executor, Runnable r) {
            executor.execute(r);
        }
    }

}
