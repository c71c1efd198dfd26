package app.di;

import android.content.Context;

public final class NoopScreenHandler implements StartupTask {

  public static final NoopScreenHandler instance = new NoopScreenHandler();

  @Override
  public void initialize(Context context) {
    // Runs the interface's own startup; this class adds no startup work of its own.
    StartupTask.DefaultImpls.initialize(this, context);
  }
}
