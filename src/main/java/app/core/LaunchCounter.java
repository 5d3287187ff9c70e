package app.core;

/**
 * Credits for starting a locked map: a locked start spends one, a rewarded video adds some.
 */
public class LaunchCounter {
    public static final String KEY = "launchCounter";

    public static int getCount() {
        // Before any credit has been added, the count reads as 0.
        return Preferences.getSettings().getCounter(KEY, new CounterValue(0)).getValue();
    }

    public static void consume() {
        // A locked start costs UnlockPrice.get() credits, added as a negative amount.
        add(new CounterValue(-UnlockPrice.get()));
    }

    public static void add(CounterValue credits) {
        Preferences.getSettings().addCounter(KEY, credits, new CounterValue(0));
    }
}
