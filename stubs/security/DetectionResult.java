// Stand-in for the root-detection SDK: what a check found.
package security;

public enum DetectionResult {
    DEBUGGING, EMULATOR, HOOK, ROOT
}
