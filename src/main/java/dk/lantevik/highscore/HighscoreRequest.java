/*
 * Builds a signed highscore query URL for one map and passes it, together with this object, to a
 * HighscoreDownloader whose run is called on the current thread. The query combines map id and
 * screen size, session, device and location data, the player's all-time best score and name, and
 * the chosen radius, with a signature over the whole URL appended last. The synchronized setters
 * and the isFinished and isFailed getters share this object's lock, so values written on one
 * thread are seen when another thread polls.
 */
package dk.lantevik.highscore;

import app.core.AppConfig;
import app.core.DebugFlags;
import app.core.HighscoreDownloader;
import app.core.LicenseConfig;
import app.core.SdkInfo;
import app.core.UrlUtil;

import core.LocationHelper;

import dk.lantevik.aircontrol.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class HighscoreRequest {

    /**
     * Base-36 form of System.nanoTime taken when the class loads, so every request in the process
     * sends the same session id.
     */
    public static final String SESSION_ID = Long.toString(System.nanoTime(), 36);
    /**
     * These lists stay the same objects: the setters clear them and copy new contents in, so a
     * list already returned by getScores reflects later updates.
     */
    public final ArrayList allScores = new ArrayList<>();
    public final ArrayList scores = new ArrayList<>();
    public final ArrayList localScores = new ArrayList<>();
    public final int mapId;
    public final int width;
    public final int height;
    public boolean failed;
    public boolean finished;

    public HighscoreRequest(int mapId, int width, int height) {
        this.mapId = mapId;
        this.width = width;
        this.height = height;
    }

    public static String buildSessionQuery() {
        return "&" + ("sessionid" + "=" + SESSION_ID)
                + "&" + ("deviceid" + "=" + encode(HighscorePreferenceManager.getDeviceId()))
                + "&" + ("country" + "=" + encode(LocationHelper.get().getCountry()))
                + "&" + ("city" + "=" + encode(LocationHelper.get().getCity()))
                + "&" + ("zipcode" + "=" + encode(LocationHelper.get().getZipCode()))
                + "&" + ("versioncode" + "=" + LicenseConfig.getInstance().versionCode);
    }

    /**
     * The result starts with "&", which fetch strips.
     */
    public static String buildRequestQuery(int mapId, int w, int h) {
        return "&" + ("map" + "=" + encode("" + mapId))
                + "&" + ("api" + "=" + SdkInfo.apiLevel)
                + "&game=6"
                + "&width=" + w
                + "&height=" + h
                + buildSessionQuery();
    }

    // Encodes a value for use in the query string
    public static String encode(String valueToEncode) {
        return UrlUtil.encode(valueToEncode);
    }

    public synchronized ArrayList getScores() {
        return scores;
    }

    /**
     * Maps the stored radius to the type parameter, e.g. Radius.City gives "&type=city".
     */
    public final String radiusParam() {
        HighscorePreferenceManager.Radius radius = HighscorePreferenceManager.getRadius();

        String param;
        switch (radius) {
            case City:
                param = "city";
                break;
            case Country:
                param = "country";
                break;
            case Global:
                param = "global";
                break;
            case ZipCode:
                param = "zipcode";
                break;
            default:
                throw new RuntimeException("lk" + radius);
        }

        return "&" + ("type" + "=" + param);
    }

    public void load() {
        fetch();
    }

    public synchronized boolean isFailed() {
        return failed;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public final void fetch() {
        // The path is appended directly, so the base URL, whether from the "highscore.server.url"
        // property or the resource, needs its trailing slash.
        final String server = System.getProperty("highscore.server.url", AppConfig.getString(R.string.highscore_server_url)) + "highscore/php/getHighscores.php?";

        String s = buildRequestQuery(mapId, width, height) + scoreParams();

        // Dropping the leading "&" makes the query after "?" begin with "map=", e.g.
        // "map=3&api=..&game=6&width=480&height=800&sessionid=..&deviceid=..&country=..&city=..&zipcode=..&versioncode=..&score=120&name=..&type=global".
        s = s.substring(1) + radiusParam();

        // Append a signature computed from the url itself
        String urlString = (server + s);
        // The signature covers the whole URL including host and path, so any parameter added after
        // this line would fall outside it.
        urlString += UrlUtil.signature(urlString);

        try {
            URL url = new URL(urlString);
            HighscoreDownloader getter = new HighscoreDownloader(this, url, 0, mapId);
            // run is invoked on the calling thread rather than through a new Thread.
            getter.run();
            // finished becomes true once the downloader has read the answer or failed.
            setFinished(true);

        } catch (MalformedURLException mue) {
            // This path sets failed and leaves finished unchanged.
            setFailed(true);
            if (DebugFlags.logErrors) {
                DebugFlags.logError("GameScores", "Url: url", mue);
            }
        }
    }

    public final String scoreParams() {
        String pp = "";
        pp += "&" + ("score" + "=" + HighscorePreferenceManager.getAllTimeGreatestScore(mapId));
        pp += "&" + ("name" + "=" + encode(HighscorePreferenceManager.getHighscoreName("")));

        return pp;
    }

    public synchronized void setFailed(boolean failed) {
        this.failed = failed;
    }

    public synchronized void setScores(ArrayList scores) {
        this.scores.clear();
        this.scores.addAll(scores);
    }

    public synchronized void setAllScores(ArrayList allScores) {
        this.allScores.clear();
        this.allScores.addAll(allScores);
    }

    public final synchronized void setFinished(boolean finished) {
        this.finished = finished;
    }

    public synchronized void setLocalScores(ArrayList localScores) {
        this.localScores.clear();
        this.localScores.addAll(localScores);
    }
}
