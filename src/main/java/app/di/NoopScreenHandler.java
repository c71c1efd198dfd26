package app.di;

import android.content.Context;

public final class NoopScreenHandler implements StartupTask {

  public static final NoopScreenHandler instance = new NoopScreenHandler();

  @Override
  public void initialize(Context context) {
    // Delegates to the shared startup helper; this class adds no startup work of its own.
    StartupTask.StartupHelper.runStartup(this, context);
  }
}
