/*
 * Bit flags for detection responses: four conditions (debug, emulator, hook, root), each with four
 * actions, and one distinct bit per flag so that several combine into one int mask.
 */
package security.detection;

public enum DetectionFlag {
    // 2^0
    DEBUG_FAKE_VALUES(0x0001),
    DEBUG_NOTIFY_USER(0x0002),
    DEBUG_SEND_TO_SERVER(0x0004),
    DEBUG_TERMINATE_APP(0x0008),

    // 2^4
    EMULATOR_FAKE_VALUES(0x0010),
    EMULATOR_NOTIFY_USER(0x0020),
    EMULATOR_SEND_TO_SERVER(0x0040),
    EMULATOR_TERMINATE_APP(0x0080),

    // 2^8
    HOOK_FAKE_VALUES(0x0100),
    HOOK_NOTIFY_USER(0x0200),
    HOOK_SEND_TO_SERVER(0x0400),
    HOOK_TERMINATE_APP(0x0800),

    // 2^12
    ROOT_FAKE_VALUES(0x1000),
    ROOT_NOTIFY_USER(0x2000),
    ROOT_SEND_TO_SERVER(0x4000),
    ROOT_TERMINATE_APP(0x8000);

    /**
     * For example, ROOT_NOTIFY_USER is 0x2000, bit 13.
     */
    public final int flagValue;

    DetectionFlag(int flagValue) {
        this.flagValue = flagValue;
    }
}
