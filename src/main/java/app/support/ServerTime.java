/*
 * Converts a positional result array into named server time fields and back again.
 */
package app.support;

import app.config.AppConstants;

public class ServerTime {

    public String currentDate;
    public Long currentTimeMillis;
    public Long rawOffset;
    public Long offset;

    /**
     * Elements 0 and 1 are required. The offsets stay null when the array has only 2 or 3
     * elements.
     */
    public ServerTime(Object[] result) {
        currentDate = (String) result[0];
        currentTimeMillis = (Long) result[1];

        if (result.length >= 3) {
            rawOffset = (Long) result[2];
        }

        if (result.length >= 4) {
            offset = (Long) result[3];
        }
    }

    /**
     * Always returns four slots, so a 2-element input comes back with nulls in slots 2 and 3.
     */
    public Object[] toArray() {
        return new Object[] {currentDate, currentTimeMillis, rawOffset, offset};
    }

    @Override
    public String toString() {
        if (AppConstants.sdkEnabled) {
            return "ServerTime[" +
                    "currentDate " + currentDate +
                    ",currentTimeMills " + currentTimeMillis +
                    ",rawOffset " + rawOffset +
                    ",offset " + offset + "]";
        }
        else {
            return super.toString();
        }
    }
}
