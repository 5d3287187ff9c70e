/*
 * Keeps one process-wide set of key/value settings. They start from a locally cached copy, or from
 * a properties resource bundled with the app when the cache is empty. A download replaces them at
 * most about once a day unless debugging forces a refresh. initialize creates the singleton, and
 * refresh starts a PropertiesFetchTask that downloads the file and then applies, caches and
 * timestamps it. applyProperties derives the message and expiry fields using a full or trial key
 * suffix and then notifies every registered listener. Reads and flag updates synchronize on the
 * instance.
 */
package app.core;

import android.app.Activity;
import android.content.res.Resources;

import com.google.common.base.Strings;

import dk.lantevik.aircontrol.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

// Properties fetched from a server and cached locally, with compiled properties as fallback.
public class OnlineProperties {
	
	/**
	 * Set once by initialize and reused afterwards; volatile so other threads see the constructed
	 * instance.
	 */
	public static volatile OnlineProperties instance = null;
	
	public final String  urlSuffix;
	
	/**
	 * Epoch milliseconds of the last stored fetch, or of a backdated attempt; refresh subtracts it
	 * from the current time.
	 */
	public long lastFetchTime;
	
	// initialized from the cache, falling back to the compiled properties
	public Properties    properties;
	
	public final boolean fullVersion;
	/**
	 * True once properties came from the cache or from a successful download; refresh clears it
	 * until the next download succeeds.
	 */
	public boolean loadingFlag;
	/**
	 * True while a fetch is in flight; refresh sets it and the fetch result clears it, whether or
	 * not the fetch succeeded.
	 */
	public boolean refreshFlag;
	
	/**
	 * This field and the two after it read keys without the suffix, and stay -1 when a key is
	 * missing or not an integer.
	 */
	public int minVersion = -1;

	public int expiredVersionWarning = -1;

	public int expiredVersionReset = -1;

	//expired application handling
	public String expiredUrl = "";

	public String expiredTitle = "";

	public String expiredMessage = "";

	//message handling
	public String message = "";
	public String message2 = "";
	public String message2Url = "";
	public String message2ButtonName = "";
	public int    messageNumber = -1;
	// whether the message button opens the market
	public boolean goToMarket    = false;
	public int 	messageMinVersionCode = -1;
	/**
	 * With messageMinVersionCode this bounds the app version codes that keep the message;
	 * applyProperties blanks the message outside that range.
	 */
	public int 	messageMaxVersionCode = Integer.MAX_VALUE;
	
	public final List<OnlinePropertiesListener> listeners = new ArrayList<OnlinePropertiesListener>();
	
	public PropertiesFetchTask fetchTask;
	
	/**
	 * The cache is tried first and the compiled resource second. loadingFlag reflects only the
	 * cache, so a first start that uses the bundled file still reports not loaded until a download
	 * succeeds.
	 */
	private OnlineProperties( Resources r, String urlSuffix, int offlinePropertyResourceId, boolean fullVersion ) {
		this.urlSuffix   = urlSuffix;
		this.fullVersion = fullVersion;
		this.lastFetchTime = (Long) KeyValueStore.getInstance().get(StateKeys.onlinePropertiesTimestamp);
		properties = loadProperties((String) KeyValueStore.getInstance().get(StateKeys.onlinePropertiesCache), "Cached OnlineProperties: ");
		// Properties fetched before and read from the cache count as loaded.
		loadingFlag = !properties.isEmpty();
		if (properties.isEmpty()) {
			properties = loadProperties( r.getString( offlinePropertyResourceId), "Static compiled OnlineProperties: ");
		}
		// No listeners are registered yet, so this only fills the derived fields.
		applyProperties(properties, false);
		if (DebugFlags.verbose) {
			new StringBuilder().append("Loaded cached online properties: ").append(properties).append("");
		}
	}
	

	public static String trimOrNull( String in ) {
		return in!=null ? in.trim() : null;
	}
	
	public static boolean readBoolean(Properties p, String key) {
		return Boolean.parseBoolean(trimOrNull(p.getProperty(key)));
	}
	
	/**
	 * Missing or empty values and unparsable numbers all return defValue; mandatory only controls
	 * logging of a missing key. Whitespace is trimmed before parsing, so " 7 " gives 7, while "7x"
	 * gives defValue.
	 */
	public static int readInt(Properties p, String key, int defValue, boolean mandatory) {
		final String value = p.getProperty(key);
		int	retval = defValue;
		if (null != value && !"".equals(value)) {
			try {
				retval = Integer.parseInt(value.trim());
			} catch (NumberFormatException nfe) {
				if (DebugFlags.errorsEnabled || LicenseConfig.getInstance().debugEnabled) {
					DebugFlags.log( "Brightlane",  "Invalid value for online property: " + key + 
							", value was:" + value + ", defaultvalue="+defValue);
				}
			}
		} else {
			if (mandatory && LicenseConfig.getInstance().debugEnabled && DebugFlags.infoEnabled) {
				DebugFlags.log( "Brightlane", "Missing online property: " + key + ", defaultvalue="+defValue); 
			}
		}
		return retval;
	}
	
	public static OnlineProperties getInstance() {
		return instance;
	}
	
	/** 
	 * @param offlinePropertyResourceId resource ID referencing a properties file which is compiled into the apk;
	 * 		  this file will only be used if the cached properties are empty
	 * @param fullVersion true for the full version of the app, false for the free version
	 */
	@SuppressWarnings("nls")
	public static void initialize( Resources r, final String urlSuffix, int offlinePropertyResourceId, boolean fullVersion ) {
		DebugDumper.checkMainThread();
		// Later calls keep the first instance and ignore their arguments, but still drop every
		// registered listener.
		if (null==instance) {
			instance = new OnlineProperties(r, urlSuffix, offlinePropertyResourceId, fullVersion);
		}
		instance.clearListeners();
	}
	
	public synchronized void addListener(OnlinePropertiesListener l) {
		listeners.add(l);
		// The new listener is called right away with the current values.
		l.onPropertiesUpdated(this);		
	}
	
	public final synchronized void setLoadingFlag(boolean enabled) {
		this.loadingFlag = enabled;
	}
	public final synchronized void setRefreshFlag(boolean enabled) {
		this.refreshFlag = enabled;
	}
	
	public final void applyProperties(Properties p, boolean verbose) {
		List< OnlinePropertiesListener > listenersCopy;
		synchronized(this) {
			this.properties = p;
			
			// Message and expiry keys take this suffix, giving keys such as message.full or
			// message.trial.
			final String suffix = fullVersion ? ".full" : ".trial";
			this.message       	 = trimOrNull(p.getProperty("message"+suffix, ""));
			this.message2        = trimOrNull(p.getProperty("message2"+suffix, ""));
			this.message2Url     = trimOrNull(p.getProperty("message2.url"+suffix, ""));
			this.message2ButtonName  = trimOrNull(p.getProperty("message2.buttonname"+suffix, ""));
			this.messageNumber       = readInt(p, "messageNumber"+suffix, -1, false);
			this.goToMarket       	 = readBoolean(p, "messageGoToMarket"+suffix);

			this.messageMinVersionCode        = readInt(p, "messageMinVersionCode"+suffix, -1, false);
			this.messageMaxVersionCode        = readInt(p, "messageMaxVersionCode"+suffix, Integer.MAX_VALUE, false);
			
			// If messageMinVersionCode is 10 and the app versionCode is 9, all four message
			// strings are cleared and messageNumber becomes -1. An empty message has the same
			// effect.
			if ((this.message == null) || ("".equals(this.message)) 
					|| (this.messageMinVersionCode > LicenseConfig.getInstance().versionCode) 
					|| (this.messageMaxVersionCode < LicenseConfig.getInstance().versionCode)) {
				messageNumber = -1;
				this.message  = "";
				this.message2 = "";
				this.message2ButtonName = "";
				this.message2Url = "";
			}

			expiredTitle   		= trimOrNull(p.getProperty("expired.title"+suffix, ""));
			expiredMessage 		= trimOrNull(p.getProperty("expired.message"+suffix, ""));
			expiredUrl           = trimOrNull(p.getProperty("expired.url"+suffix, ""));

			minVersion		     = readInt(p, "expiredVersionCode", -1, false);
			expiredVersionWarning = readInt(p, "expiredVersionCodeWarning", -1, false);
			expiredVersionReset = readInt(p, "expiredVersionCodeReset", -1, false);

			// Listeners are copied under the lock and called after it is released, so a listener
			// that adds listeners does not change the list being iterated.
			listenersCopy = new ArrayList<OnlinePropertiesListener>(this.listeners);
		}
		DebugDumper.checkMainThread();
		for( OnlinePropertiesListener l : listenersCopy ) {
			l.onPropertiesUpdated( this );
		}
	}
	
	/** 
	 * Stores the given properties in the cache.
	 * 
	 * @param p the new properties to store
	 */
	@SuppressWarnings("nls,null,resource")
	public final void storeInCache(Properties p) {
		// Store it in the cache
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// Writes the standard properties text format, which the constructor parses back
			// through loadProperties on the next start.
			p.store(out, null);
			out.flush();
	        final String propertiesString = out.toString();
	        KeyValueStore.getInstance().put(StateKeys.onlinePropertiesCache, propertiesString);

			// Update the timestamp
	        lastFetchTime = System.currentTimeMillis();
	        // Reached only after p.store succeeds; this replaces the backdated time set by refresh
	        // with the real fetch time.
	        KeyValueStore.getInstance().put(StateKeys.onlinePropertiesTimestamp, lastFetchTime);
	        
	        if (DebugFlags.verbose) {
	        	new StringBuilder().append("Received new online properties and stored in cache: ").append(propertiesString.replaceAll("\n", "\\\\n"));
	        }
		} catch (IOException e) {
			DebugFlags.logError("Brightlane", "failed loading cached online properties", e);
		}
	}


	
	public final synchronized void clearListeners() {
		listeners.clear();
	}


	public synchronized boolean getBooleanProperty(String name, boolean defaultValue) {
		// Booleans are stored as integers: "0" is false and any other integer is true. A
		// non-numeric value such as "true" falls back to defaultValue.
		return readInt(properties, name, (defaultValue?1:0), true)!=0;
	}

	public synchronized int getMinVersion() {
		return minVersion;
	}

	public synchronized int getExpiredVersionWarning() {
		return expiredVersionWarning;
	}

	public synchronized int getIntProperty(String name, int defaultValue) {
		return readInt(properties, name, defaultValue, true);
	}
	
	public synchronized int getIntPropertyOptional(String name, int defaultValue) {
		return readInt(properties, name, defaultValue, false);
	}

	public synchronized String getMessage() {
		return message;
	}

	public String getMessage2() {
		return message2;
	}

	public String getMessageButtonName() {
		return message2ButtonName;
	}

	public String getMessage2Url() {
		return message2Url;
	}

	public synchronized boolean isGoToMarket() {
		return goToMarket;
	}


	public synchronized int getMessageNumber() {
		return messageNumber;
	}


	public synchronized String getStringProperty(String name, String defaultValue) {
		return properties.getProperty(name,defaultValue);
	}

	/** 
	 * Whether the online properties have been fetched and
	 * loaded into memory yet 
	 */
	public synchronized boolean isFinishedLoading() {
		if (DebugFlags.traceEnabled) {
			DebugFlags.trace("Brightlane", "onlineProps.isFinishedLoading " +loadingFlag);
        }
		return loadingFlag;
	}
	
    public boolean isHighScoreEnabled() {
        // False until properties count as loaded, whatever the bundled file says about the flag.
        return isFinishedLoading() && getBooleanProperty("fpHighScoreEnabled", false);
    }
	
	public boolean hasMessage2() {
		// Requires the text, the button name and the URL to all be non-empty; if any one is
		// missing it returns false.
		return !Strings.isNullOrEmpty(message2) && !Strings.isNullOrEmpty(message2ButtonName) && !Strings.isNullOrEmpty(message2Url);
	}

	/* checks if time passed since last fetch > 24 hours (or debug/forced refresh)
	 * 	   if so,
	 * 		    starts a new fetch request and updates lastFetchTime
	 * 	   or
	 * 		    leaves it
	 */
	@SuppressWarnings("boxing")
	public void refresh(Activity a) {
		DebugDumper.checkMainThread();
		final long timePassed = System.currentTimeMillis()-this.lastFetchTime;
		// 86400000 ms is 24 hours; debugEnabled or forceRefresh start a fetch even when less time
		// has passed.
		final boolean doRefresh = timePassed>86400000;

		if (DebugFlags.verbose) {
			new StringBuilder().append("onlineproperties.refresh(), time passed:").append(timePassed/1000.f).append("s, doRefresh=").append(doRefresh).append(", doItAnyway=").append(DebugFlags.forceRefresh);
		}

		if (doRefresh || LicenseConfig.getInstance().debugEnabled || DebugFlags.forceRefresh) {
			// Taking one lock makes both flags appear to change together to other synchronized
			// readers.
			synchronized(this) { // synchronized to make sure that the invariants for the flags are kept
				setRefreshFlag(true);
				setLoadingFlag(false);
			}
			this.fetchTask = new PropertiesFetchTask();
			// The gap left is 86400000 - 86100000 = 300000 ms. storeInCache overwrites this value
			// once a download is stored, so the short window applies only after a failed fetch.
			this.lastFetchTime = System.currentTimeMillis()-86100000; // minus 23h55m so another fetch is allowed after five minutes
			// The system property onlineproperties.url overrides the base URL from resources;
			// urlSuffix is appended to either one.
			this.fetchTask.execute(a, new String[]{System.getProperty("onlineproperties.url", a.getString(R.string.online_properties_base_url))+this.urlSuffix});
		}
	}
	
	@SuppressWarnings("nls")
	public final Properties loadProperties(String in, String message) {
		final Properties retval = new Properties();
		// An IOException while parsing yields empty properties rather than partial ones, which the
		// constructor treats as no cache.
		final ByteArrayInputStream bai = new ByteArrayInputStream(in.getBytes());
		try {
			retval.load(bai);
		} catch (IOException e) {
			DebugFlags.logError("Brightlane", "failed loading cached online properties", e);
			return new Properties();
		}
		if (DebugFlags.verbose) {
			new StringBuilder().append(message).append(retval);
		}
		return retval;
	}
	
	public class PropertiesFetchTask extends AsyncTaskBase {
		
		@Override
		public Object doInBackground(Object[] params) {
			// params is the single-element URL array that refresh passes to execute.
			return fetchProperties((String[]) params);
		}

		@Override
		public void onPostExecute(Object result) {
			onPropertiesFetched((Properties) result);
		}

		/**
		 * Any exception becomes a null result, which onPropertiesFetched treats as a failed
		 * download.
		 */
		public Properties fetchProperties(String... url) {
			try {
		        Thread.currentThread().setName("NetworkThreadPoolExecutor-OnlineProp");
				final String propertyUrl = url[0];
				if (DebugFlags.infoEnabled) {
					new StringBuilder().append("Using online-property file: ").append(propertyUrl);
				}
				return downloadProperties(propertyUrl);
			} catch (IOException ex) {
				if (DebugFlags.errorsEnabled) {
					// Network errors are not logged
				}
			} catch (Exception e) {
				if (DebugFlags.errorsEnabled) {
					DebugFlags.logError("Brightlane", "Error ocurred fetching online-property file", e);
				}
			}
			return null;
		}
		
		/** 
		 * Applies, caches and marks as loaded the downloaded properties.
		 * 
		 * @param result
		 * 		  the newly downloaded properties, or null if the download failed.
		 */
        public void onPropertiesFetched(Properties result) {
        	DebugDumper.checkMainThread();
			// On failure loadingFlag stays false and the previous properties stay in use.
			setRefreshFlag(false);

			if (result!=null) {
				// Listeners see the new values before the cache is written, and loadingFlag turns
				// true only after both steps.
				applyProperties(result, true);
				storeInCache(result);
				setLoadingFlag(true);
				
				if (DebugFlags.infoEnabled) {
					new StringBuilder().append("Downloaded online properties: ").append(result);
				}
			}
        }
        
        @SuppressWarnings({ "resource", "nls" })
		public final Properties downloadProperties(String urlString) throws IOException {
            final URL url = new URL(urlString);
            final Properties newProperties = new Properties();

            final InputStream stream = url.openStream();
            // The stream is closed even when load throws; the IOException still propagates to
            // fetchProperties.
            try {
            	newProperties.load(stream);
            } finally {
            	stream.close();
            }
            return newProperties;
          }
	}
}
