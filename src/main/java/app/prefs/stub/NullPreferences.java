/*
 * Final class implementing PreferencesStub with no members of its own.
 */
package app.prefs.stub;

public final class NullPreferences implements PreferencesStub {
}
