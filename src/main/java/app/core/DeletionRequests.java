/*
 * Converts a desugared-library Instant with TimeConversions.convert for
 * DeletionRequest.Builder.setStart and returns what setStart returns.
 */
package app.core;

import android.adservices.measurement.DeletionRequest;

import j$.time.Instant;
import j$.time.TimeConversions;

public abstract class DeletionRequests {
  public static DeletionRequest.Builder setStart(DeletionRequest.Builder builder, Instant time) {
    return builder.setStart(TimeConversions.convert(time));
  }
}
