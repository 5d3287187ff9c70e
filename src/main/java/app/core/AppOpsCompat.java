/*
 * Answers app-op permission checks across Android versions, using version-gated helper classes so
 * newer AppOpsManager methods are called only where they exist. Results are AppOpsManager modes,
 * where 0 means allowed and 1 means ignored.
 */
package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

public final class AppOpsCompat {
    private AppOpsCompat() {
    }

    public static int checkOpPermission(Context context, int targetUid, String op, String packageName) {
        // From API 29 two checks run in order: the op for the calling uid under the given package,
        // then for targetUid under this context's own op package. The first non-zero mode is
        // returned.
        if (Build.VERSION.SDK_INT >= 29) {
            AppOpsManager appOpsMgr = Api29Impl.getAppOpsManager(context);
            int checkOpResult = Api29Impl.checkOpNoThrow(appOpsMgr, op, Binder.getCallingUid(), packageName);
            if (checkOpResult != 0) {
                return checkOpResult;
            }
            return Api29Impl.checkOpNoThrow(appOpsMgr, op, targetUid, Api29Impl.getOpPackageName(context));
        }
        // Before API 29 the check falls back to noting a proxy op for the package.
        return noteProxyOp(context, op, packageName);
    }

    public static int noteProxyOp(Context context, String op, String packageName) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Api23Impl.noteProxyOpNoThrow(Api23Impl.getSystemService(context, AppOpsManager.class), op, packageName);
        }
        // Before API 23 there is no app-ops service to ask, so mode 1 (ignored) is returned.
        return 1;
    }

    public static String permissionToOp(String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Api23Impl.permissionToOp(permission);
        }
        // Before API 23 no permission maps to an op, so callers get null.
        return null;
    }

    public static class Api23Impl {
        private Api23Impl() {
        }

        public static <T> T getSystemService(Context context, Class<T> cls) {
            return context.getSystemService(cls);
        }

        public static int noteProxyOp(AppOpsManager appOpsManager, String op, String packageName) {
            return appOpsManager.noteProxyOp(op, packageName);
        }

        public static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op, String packageName) {
            return appOpsManager.noteProxyOpNoThrow(op, packageName);
        }

        public static String permissionToOp(String permission) {
            return AppOpsManager.permissionToOp(permission);
        }
    }

    public static class Api29Impl {
        private Api29Impl() {
        }

        public static int checkOpNoThrow(AppOpsManager appOpsManager, String op, int targetUid, String packageName) {
            // A missing AppOpsManager yields mode 1 instead of throwing.
            if (appOpsManager == null) {
                return 1;
            }
            return appOpsManager.checkOpNoThrow(op, targetUid, packageName);
        }

        public static String getOpPackageName(Context context) {
            return context.getOpPackageName();
        }

        public static AppOpsManager getAppOpsManager(Context context) {
            return context.getSystemService(AppOpsManager.class);
        }
    }
}
