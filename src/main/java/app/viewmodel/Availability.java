/*
 * The default isAvailable delegates to a check that returns true for any input, so it is true
 * unless overridden.
 */
package app.viewmodel;

public interface Availability {

    abstract class AvailabilityChecks {
        public static boolean check(Availability data) {
            return true;
        }
    }

    default boolean isAvailable() {
        return AvailabilityChecks.check(this);
    }
}
