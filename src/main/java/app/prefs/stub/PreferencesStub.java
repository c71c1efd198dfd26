package app.prefs.stub;

/** The preferences store bound in Koin's core module; NullPreferences is the one that keeps nothing. */
public interface PreferencesStub {
}
