/*
 * Pairs a listener callback with a measurement SDK: the constructor wraps this bridge in a
 * MeasurementEventListener and hands it to the SDK's q method, and getCallback exposes the
 * callback statically.
 */
package app.core;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class MeasurementBridge {

    public MeasurementConnector.Listener callback;
    public AppMeasurementSdk measurementSdk;
    public MeasurementEventListener listener;

    public MeasurementBridge(AppMeasurementSdk measurementSdk, MeasurementConnector.Listener callback) {
        this.callback = callback;
        this.measurementSdk = measurementSdk;
        this.listener = new MeasurementEventListener(this);
        measurementSdk.q(this.listener);
    }

    public static MeasurementConnector.Listener getCallback(MeasurementBridge measurementBridge) {
        return measurementBridge.callback;
    }


}
