package app.core;

/**
 * A component that may be active and that provides an {@link Action}.
 */
public interface Activatable {
    boolean isActive();

    Action getBehaviour();
}
