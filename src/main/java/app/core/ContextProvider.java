/*
 * Builds a ContextComponent from two upstream providers, passing the context and an untyped
 * options value to the component constructor. The options value is cast to ComponentOptions, so a
 * provider returning another type fails with ClassCastException at creation time.
 */
package app.core;

import android.content.Context;

public final class ContextProvider implements InstanceFactory {
  public final ValueProvider2 contextProvider;
  public final ValueProvider2 optionsProvider;

  public ContextProvider(ValueProvider2 contextProvider, ValueProvider2 optionsProvider) {
    this.contextProvider = contextProvider;
    this.optionsProvider = optionsProvider;
  }

  public static ContextProvider create(ValueProvider2 contextProvider, ValueProvider2 optionsProvider) {
    return new ContextProvider(contextProvider, optionsProvider);
  }

  public static ContextComponent createInstance(Context context, Object obj) {
    return new ContextComponent(context, (ComponentOptions) obj);
  }

  @Override
  public ContextComponent get() {
    // Both providers are queried on every call, so nothing is cached here.
    return createInstance((Context) this.contextProvider.get(), this.optionsProvider.get());
  }
}
