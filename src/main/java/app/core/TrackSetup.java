/*
 * Bundles a track's format, sample table and output, and creates a zzafb parser only when the
 * format's f.m string equals "audio/true-hd".
 */
package app.core;

import com.google.android.gms.internal.ads.zzafa;
import com.google.android.gms.internal.ads.zzafb;
import com.google.android.gms.internal.ads.zzakp;

/**
 * Holds a given {@link zzakp} together with its {@link SampleTable} and output.
 */
public final class TrackSetup {

  public final zzakp format;
  public final SampleTable reader;
  public final zzafa trackOutput;

  public final zzafb trueHdParser;
  /**
   * The constructor never sets this, so it stays 0 until assigned.
   */
  public int trackIndex;

  public TrackSetup(zzakp format, SampleTable reader,
                    zzafa trackOutput) {
    this.format = format;
    this.reader = reader;
    this.trackOutput = trackOutput;
    // Any other format leaves this null, so callers must check before use.
    trueHdParser = "audio/true-hd".equals(format.f.m)
        ? new zzafb() : null;
  }
}
