package app.core;

import com.google.android.gms.internal.play_billing.zzcy;

/**
 * Empty implementation of the zzcy interface.
 */
public final class BillingCallbackImpl implements zzcy {}
