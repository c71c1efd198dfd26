// Stand-in for the document-reader SDK's video-session presenter of a capture scenario.
package presenter;

import android.content.Context;

import valvono.processing.ProcessingSettings;

public class ScenarioPresenter extends BasePresenter {
    public final Context context;
    public final boolean audio;
    public final ProcessingSettings settings;

    public ScenarioPresenter(Context context, boolean audio, ProcessingSettings settings) {
        this.context = context;
        this.audio = audio;
        this.settings = settings;
    }
}
