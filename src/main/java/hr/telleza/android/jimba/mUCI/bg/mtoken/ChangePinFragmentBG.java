/*
 * Reuses ChangePinFragment unchanged, adding no members or overrides of its own.
 */
package hr.telleza.android.jimba.mUCI.bg.mtoken;

import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinFragment;

public final class ChangePinFragmentBG extends ChangePinFragment {}
