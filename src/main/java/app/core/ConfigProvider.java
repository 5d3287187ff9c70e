/*
 * Single-method contract through which callers obtain a Config object.
 */
package app.core;

public interface ConfigProvider {

    Config getConfig();

}
