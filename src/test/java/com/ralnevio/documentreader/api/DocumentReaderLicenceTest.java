package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.result.error.ChipErrorException;
import valvono.processing.ImageProcessRequest;

@RunWith(RobolectricTestRunner.class)
public class DocumentReaderLicenceTest {
    private final AtomicReference<Boolean> started = new AtomicReference<>();
    private final AtomicReference<ChipErrorException> error = new AtomicReference<>();

    @Before
    public void freshReader() {
        DocumentReaderSession.instance = null;
    }

    @Test
    public void startWithoutLicenceIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        o1_2.a0().e0(context, new ImageProcessRequest(null), (ok, e) -> {
            started.set(ok);
            error.set(e);
        });
        for (int i = 0; i < 500 && started.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Boolean.FALSE, started.get());
        assertNotNull(error.get());
        assertFalse(o1_2.a0().a());
    }

    @Test
    public void licenceTheCoreRejectsRefusesTheStartWithItsCode() throws Exception {
        DocumentReaderSession session = DocumentReaderSession.getInstance();
        session.initCompletion = (ok, e) -> {
            started.set(ok);
            error.set(e);
        };
        ReaderStatus status = new ReaderStatus();
        status.parseJson(new JSONObject("{\"license\":{\"status\":false,\"errorCode\":3,\"message\":\"Licence expired\"}}"));

        new InitCallback(session).onLicenseLoaded(new LicenseInfo(), status, null);

        assertEquals(Boolean.FALSE, started.get());
        assertEquals(15, error.get().errorCode);
        assertFalse(session.isInitialized());
        assertNull(session.initCompletion);
    }
}
