/*
 * Reads total device memory from ActivityManager.MemoryInfo on API 16 and up, and returns -1 on
 * older versions where the field is unavailable. Callers can check isApiAvailable first.
 */
package dk.lantevik.androidapi16;

import android.annotation.TargetApi;
import android.app.ActivityManager;

import app.core.SdkInfo;

public class MemoryInfoSdk16 {

	public static long getTotalMem(ActivityManager.MemoryInfo m) {
		if (isApiAvailable()) {
			return InnerActivity.getTotalMem(m);
		} else {
			return -1;
		}
	}

	public static boolean isApiAvailable() {
		return SdkInfo.sdkVersion >= 16;
	}

	@TargetApi(16)
	public static class InnerActivity {
		public static long getTotalMem(ActivityManager.MemoryInfo m) {
			return m.totalMem;
		}
	}

}
