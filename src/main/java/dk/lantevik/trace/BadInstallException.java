package dk.lantevik.trace;

/**
 * A resource that ships with the app could not be read: the installation is broken.
 */
public class BadInstallException extends RuntimeException {
    /**
     * Fixed so the exception stays serialisable.
     */
    private static final long serialVersionUID = 1L;

    public BadInstallException(String message) {
        super(message);
    }
}
