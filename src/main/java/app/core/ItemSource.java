/*
 * Abstract rule that decides, per item, whether it is enabled and which SourceEntry array applies.
 */
package app.core;

public abstract class ItemSource
{
    public abstract boolean isEnabledFor(Object item);
    public abstract SourceEntry[] getSourcesFor(Object item);
}
