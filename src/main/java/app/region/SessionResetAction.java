/*
 * Wraps the application as a Kotlin no-argument function. Each invoke runs the application's
 * static checkCountryScan on it and returns null.
 */
package app.region;

import hr.telleza.android.jimba.mUCI.bg.BulBankApplication;

import kotlin.jvm.functions.Function0;

public final class SessionResetAction implements Function0 {
   public final BulBankApplication application;

   public SessionResetAction(BulBankApplication application) {
      this.application = application;
   }

   @Override
   public Object invoke() {
      BulBankApplication.checkCountryScan(this.application);
      return null;
   }
}
