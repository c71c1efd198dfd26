// Stand-in for the document-reader SDK's camera start options under another name: the same
// options as camera.CameraConfig, made with a builder.
package scenario;

import camera.CameraConfig;

public class ScenarioConfig extends CameraConfig {
    private ScenarioConfig(String scenario) {
        super(scenario);
    }

    public static class Builder {
        private final String scenario;

        public Builder(String scenario) {
            this.scenario = scenario;
        }

        public ScenarioConfig build() {
            return new ScenarioConfig(scenario);
        }
    }
}
