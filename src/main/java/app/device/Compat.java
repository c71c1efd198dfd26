/*
 * Holds one QuirkRegistry built from StrategyFactory when the class initializes, so the device
 * checks run once and every lookup delegates to it.
 */
package app.device;

import app.camera.FrameData;
import app.camera.QuirkRegistry;

public abstract class Compat {

    public static final QuirkRegistry REGISTRY = new QuirkRegistry(StrategyFactory.buildStrategies());

    public static FrameData getFor(Class quirkClass) {
        return REGISTRY.get(quirkClass);
    }

    public static QuirkRegistry getRegistry() {
        return REGISTRY;
    }
}
