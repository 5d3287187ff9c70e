package dk.lantevik.gamegraph;

/**
 * Logged when a pool runs out and has to grow.
 */
public class PoolEmptyException extends RuntimeException {
    public PoolEmptyException(String message) {
        super(message);
    }
}
