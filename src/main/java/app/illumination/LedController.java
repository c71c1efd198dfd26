/*
 * Switches IR and UV LEDs by writing brightness numbers into Linux sysfs files through one shared
 * instance. The four enable and disable methods all funnel into writeLedValue, passing the
 * LedState ordinal as the on/off flag.
 */
package app.illumination;

import com.ralnevio.documentreader.api.o1_2;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class LedController {

    /**
     * DISABLE must stay first, because its ordinal 0 is what writeLedValue treats as off.
     */
    public enum LedState {
        DISABLE,
        ENABLE,
    }

    public static LedController instance = new LedController();

    public static LedController getInstance() {
        return instance;
    }

    public boolean disableIrLed() {
        return writeLedValue("/sys/class/leds/ir_led/brightness", LedState.DISABLE.ordinal(), 0);
    }

    public boolean enableIrLed(int value) {
        return writeLedValue("/sys/class/leds/ir_led/brightness", LedState.ENABLE.ordinal(), value);
    }

    public boolean disableUvLed() {
        return writeLedValue("/sys/class/leds/uv_led/brightness", LedState.DISABLE.ordinal(), 0);
    }

    public boolean enableUvLed(int value) {
        return writeLedValue("/sys/class/leds/uv_led/brightness", LedState.ENABLE.ordinal(), value);
    }

    public final boolean writeLedValue(String path, int state, int value) {
        boolean result = false;
        Writer fw = null;
        BufferedWriter bw = null;
        // A state of 0 forces brightness 0, so enableIrLed(100) writes "100" while disableIrLed
        // writes "0".
        value = (state == 0) ? 0 : value;
        try {
            fw = new FileWriter(path);
            bw = new BufferedWriter(fw);
            bw.write(String.valueOf(value));
            // Closing here flushes the buffered text, and result becomes true only if that flush
            // succeeds.
            bw.close();
            result = true;
            o1_2.a0().b.b("write success to value=" + value + " to " + path);
        } catch (IOException e) {
            o1_2.a0().b.f("can't write the " + path);
        } finally {
            // Closing again is harmless after a successful close, and it releases the file when
            // writing threw. Errors here are only logged.
            try {
                if (bw != null) {
                    bw.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                o1_2.a0().b.e(e);
            }
        }
        return result;
    }
}
