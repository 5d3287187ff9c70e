/*
 * Wraps the given UserMetadata in a RolloutsSubscriber and hands the registry a callback that
 * passes that subscriber and the delivered provider to handleRollouts. A null metadata only logs a
 * warning.
 */
package app.core;

public class RolloutsListener {
  public final Deferred registry;

  public RolloutsListener(Deferred registry) {
    this.registry = registry;
  }

  public void registerListener(UserMetadata userMetadata) {
    // Null metadata: warn through the default logger and register nothing with the registry.
    if (userMetadata == null) {
      CrashlyticsLogger.getDefault()
          .warn("Didn't successfully register with UserMetadata for rollouts listener");
      return;
    }
    RolloutsSubscriber client = new RolloutsSubscriber(userMetadata);
    registry.whenAvailable(
        provider ->
            handleRollouts(client, provider));
  }

  public static void handleRollouts(RolloutsSubscriber client, ValueProvider provider) {
    ValueChecks.check(provider.get());
    throw null;
  }
}
