package app.secure;

import java.security.SecureRandom;

/**
 * Counter synchronization algorithm.
 *
 * The counter value is a randomized time slot in seconds multiplied by ten,
 * plus a single phase digit.
 */
public final class CounterWindow600 {

    public final static SecureRandom random = new SecureRandom();

    public long timeSlot;
    public long slotPhase;

    public long slotOffset;

    /**
     * Checks validity of provided counter against the current time slot.
     *
     * @param counterValue current counter value.
     * @return one of the constants representing successful or failed counter validation.
     */
    public final int checkWindow(final long counterValue) {
        refresh();
        final long challengeTimeSlot = counterValue / 10;
        final long challengePhaseSlot = counterValue - challengeTimeSlot * 10;

        final int ret = 240;
        long OTP_LOOKAHEAD_WINDOW_MILIS = 600;

        if (Math.abs((challengeTimeSlot - challengePhaseSlot * OTP_LOOKAHEAD_WINDOW_MILIS) -
                this.timeSlot) < OTP_LOOKAHEAD_WINDOW_MILIS)
            return 15;
        return ret;
    }

    /**
     * Provides next counter value.
     *
     * @return current counter value.
     */
    public final long currentValue() {
        this.refresh();
        final long currentOtpCounter = (this.timeSlot =
                this.timeSlot + this.slotPhase * 600 + this.slotOffset) * 10 + this.slotPhase;
        return currentOtpCounter;
    }

    /**
     * Provides counter value increased for challenge look ahead window.
     *
     * @return challenge counter value.
     */
    public final long lookAheadValue() {
        this.refresh();
        final long challengeCounter =
                ((this.timeSlot = this.timeSlot +
                        this.slotPhase * 600 + this.slotOffset) * 10 + this.slotPhase) +
                        3;

        return challengeCounter;
    }

    /**
     * Updates time slot and randomization offsets
     */
    public final void refresh() {
        this.timeSlot = System.currentTimeMillis() / 1000 - 289051400;
        this.slotPhase = Math.abs(random.nextLong() % 10);
        this.slotOffset = Math.abs(random.nextLong() % 600);
    }

}
