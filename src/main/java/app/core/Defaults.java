/*
 * Exposes DEFAULT, one shared DefaultStrategy instance created when the class loads.
 */
package app.core;

public abstract class Defaults {

    public static final Strategy DEFAULT = new DefaultStrategy();

}
