package app.camera;

/** A device quirk: a workaround that applies on the devices it names (see app.device.StrategyFactory). */
public interface FrameData {
}
