// Stand-in for the card payment engine's missing core: logging through the engine's shared logger.
package payment.select;

import com.sylatix.mchipengine.apduprocessing.ProcessingContext;

final class Logger2 {
    private Logger2() {
    }

    static void d(String format, Object... args) {
        ProcessingContext.getLogger().d(format, args);
    }
}
