// Stand-in for the document-reader SDK's current-scenario lookup: the spec of the named scenario (or of the
// scenario in the recognition parameters when none is named), made on first use.
package region;

import app.result.model.RegionSpec;
import com.ralnevio.documentreader.api.DocumentReaderSession;
import registry.TypeRegistry;

public final class RegionStore {
    private RegionStore() {
    }

    public static RegionSpec getOrCreate(String name) {
        String scenario = name != null ? name : DocumentReaderSession.getInstance().getRecognitionParams().getScenario();
        RegionSpec spec = TypeRegistry.get(scenario);
        return spec != null ? spec : TypeRegistry.lookupOrAdd(scenario);
    }
}
