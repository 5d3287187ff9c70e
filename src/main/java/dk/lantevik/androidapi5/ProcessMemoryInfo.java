/*
 * Queries ActivityManager for running app processes and services and turns their Debug.MemoryInfo
 * into compact strings or a single MemoryInfo. Each query first collects distinct positive pids
 * and converts them to an int array. That array goes to getProcessMemoryInfo in one call, and the
 * results are read back by index. The activityManager and context given to the constructor are
 * kept for the object's life, and context is used only for its package name when finding the
 * current process.
 */
package dk.lantevik.androidapi5;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProcessMemoryInfo
{
	public static final String TAG = "Lantevik";
		
	private final Context context;
	private final ActivityManager activityManager;

	public ProcessMemoryInfo(final ActivityManager activityManager, Context context)
	{
		this.activityManager = activityManager;
		this.context = context;
	}

	/**
	 * Returns MemoryInfo for each distinct positive pid in allProcesses, in first-seen order. Pids
	 * of zero or below and repeats are skipped, so the result can be shorter than the list.
	 */
	private Debug.MemoryInfo[] getAllMemoryInfos(List<RunningAppProcessInfo> allProcesses)
	{
		List<Integer> pids = new ArrayList<Integer>();
		for (RunningAppProcessInfo processInfo: allProcesses)
		{
			if (processInfo.pid <= 0)
			{
				continue;
			}
			else if (pids.contains(processInfo.pid))
			{
				continue;
			}
			else
			{
				pids.add(processInfo.pid);
			}
		}
		
		// Unboxes the Integer list into the primitive int[] that getProcessMemoryInfo takes.
		int[] pidsArray = new int[pids.size()];
		Integer[] tmpPids = pids.toArray(new Integer[pids.size()]);
		for (int i = 0; i < pids.size(); i++)
		{
			pidsArray[i] = tmpPids[i];
		}
		
		return activityManager.getProcessMemoryInfo(pidsArray);
	}
	
	/**
	 * Builds one string per MemoryInfo as
	 * name:pid:totalPss;dalvikPss;dalvikPrivateDirty;nativePss;nativePrivateDirty;otherPss;otherPrivateDirty,
	 * taking the process at the same index.
	 */
	public String[] getAppInfo()
	{
		List<RunningAppProcessInfo> allProcesses = activityManager.getRunningAppProcesses();
		Debug.MemoryInfo[] allMemoryInfos = getAllMemoryInfos(allProcesses);
		RunningAppProcessInfo[] tmpAllProcesses = allProcesses.toArray(new RunningAppProcessInfo[allProcesses.size()]);
		String[] info = new String[allMemoryInfos.length]; 
		
		for (int i = 0; i < allMemoryInfos.length; i++)
		{
			String name = tmpAllProcesses[i].processName;

			// Names longer than 16 characters keep only their last 13 behind "...", giving exactly
			// 16; a 20-character name drops its first 7.
			if (name.length() > 16)
			{
				name = "..." + name.substring(name.length() - 13);
			}
			
			int pid = tmpAllProcesses[i].pid;
			// Sum of the three PSS values.
			int totalPss = allMemoryInfos[i].dalvikPss + allMemoryInfos[i].nativePss + allMemoryInfos[i].otherPss;
			int dalvikSize = allMemoryInfos[i].dalvikPss;
			// The values named free here are the private dirty counts.
			int dalvikFree = allMemoryInfos[i].dalvikPrivateDirty;
			int nativeSize = allMemoryInfos[i].nativePss;
			int nativeFree = allMemoryInfos[i].nativePrivateDirty;
			int otherSize = allMemoryInfos[i].otherPss;
			int otherFree = allMemoryInfos[i].otherPrivateDirty;
			
			info[i] = name + ":" + pid + ":" + totalPss + ";" + dalvikSize + ";" + dalvikFree + ";" + nativeSize + ";" + nativeFree + ";" + otherSize + ";" + otherFree;
		}
		
		return info;
	}
	
	/**
	 * Returns the MemoryInfo of the process whose name equals the package name. If no such process
	 * is found, or the query gives nothing back, a warning is logged and an empty MemoryInfo is
	 * returned.
	 */
	public Debug.MemoryInfo getCurrentAppInfo()
	{
		String processName = context.getPackageName();
		
		List<RunningAppProcessInfo> allProcesses = activityManager.getRunningAppProcesses();
		RunningAppProcessInfo selectedProcess = null;
		Iterator<RunningAppProcessInfo> iterator = allProcesses.iterator();
		while (iterator.hasNext())
		{
			RunningAppProcessInfo process = iterator.next();
			if (process.processName.equals(processName))
			{
				selectedProcess = process;
				break;
			}
			else if (process.processName.startsWith(processName))
			{
				continue;
			}
			else
			{
				// Entries that neither equal nor start with the package name are removed from the
				// list returned by getRunningAppProcesses during the scan.
				iterator.remove();
			}
		}
		
		if (selectedProcess != null)
		{
			Debug.MemoryInfo memoryInfoArr[] = activityManager.getProcessMemoryInfo(new int[] { selectedProcess.pid });
			if (memoryInfoArr == null || memoryInfoArr.length < 1)
			{
				Log.w(TAG, "Unable to extract MemoryInfo for current process with pid: " + selectedProcess.pid);
			}
			else
			{
				return memoryInfoArr[0];
			}
		}
		else
		{
			Log.w(TAG, "Unable to find current process");
		}
		
		// Unable to extract current process information, just return empty object
		return new Debug.MemoryInfo();
	}
	
	/**
	 * Return information for up to 100 current services.
	 */
	public String[] getServiceInfo()
	{
		return getServiceInfo(100);
	}
	
	/**
	 * Return information for the given number of current services.
	 * The function getRunningServices() is called prior to calling getProcessMemoryInfo.
	 * The timing between the 2 calls may cause a few results to be incorrect, but typically
	 * it should not influence the result too much.
	 * @param maxNum - max number of services to read information for. Set to a high value (like 100),
	 * if you want to extract information for all services.
	 */
	public String[] getServiceInfo(int maxNum)
	{
		// maxNum goes straight to getRunningServices and caps how many services are examined
		// before filtering.
		List<RunningServiceInfo> allServices = activityManager.getRunningServices(maxNum);
		final List<Integer> pids = new ArrayList<Integer>();
		final List<RunningServiceInfo> services = new ArrayList<RunningServiceInfo>();
		for (RunningServiceInfo serviceInfo: allServices)
		{
			if (serviceInfo.pid <= 0)
			{
				continue;
			}
			else if (pids.contains(serviceInfo.pid))
			{
				continue;
			}
			else
			{
				// Only the first service seen for each positive pid is kept, so services and pids
				// stay the same length and index-aligned.
				pids.add(serviceInfo.pid);
				services.add(serviceInfo);
			}
		}
		
		int[] pidArr = new int[pids.size()]; 
		Integer[] integers = pids.toArray(new Integer[pids.size()]);
		for (int i = 0; i < pids.size(); i++)
		{
			pidArr[i] = integers[i];
		}
		
		RunningServiceInfo[] serviceArr = services.toArray(new RunningServiceInfo[services.size()]);
		Debug.MemoryInfo[] allMemoryInfos = activityManager.getProcessMemoryInfo(pidArr);
		String[] info = new String[allMemoryInfos.length]; 
		
		for (int i = 0; i < allMemoryInfos.length; i++)
		{
			// One service per pid, in the order of the pids asked for.
			String name = serviceArr[i].process;

			if (name.length() > 16)
			{
				name = "..." + name.substring(name.length() - 13);
			}
			
			int pid = serviceArr[i].pid;
			int totalPss = allMemoryInfos[i].dalvikPss + allMemoryInfos[i].nativePss + allMemoryInfos[i].otherPss;
			
			// This format uses semicolons throughout: name;pid;totalPss.
			info[i] = name + ";" + pid + ";" + totalPss;
		}
		
		return info; 
	}
}
