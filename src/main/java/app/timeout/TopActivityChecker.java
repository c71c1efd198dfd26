package app.timeout;

/**
 * The interface Top activity interface.
 */
public interface TopActivityChecker {

    /**
     * Is activity on top.
     *
     * @return the boolean
     */
    boolean isOnTop();

}
