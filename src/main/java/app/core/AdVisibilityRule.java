/*
 * One check of whether an ad should be visible now.
 */
package app.core;

public interface AdVisibilityRule {
    boolean isVisible();
}
