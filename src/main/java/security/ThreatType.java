/*
 * Names four threat kinds, and their declaration order sets each ordinal.
 */
package security;

public enum ThreatType {

    DEBUGGING, EMULATOR, HOOK, ROOT
}
