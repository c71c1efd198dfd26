package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ObjectSerializerTest {

    @Test
    public void aStringTooLongToWriteFailsTheWholeSerializationInsteadOfBeingLeftOut() {
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 70000; i++) longText.append('a');

        assertNull(ObjectSerializer.serialize(new Object[]{longText.toString(), 7}));
    }

    @Test
    public void anArrayHoldingAByteArrayIsWrittenAsAString() {
        byte[] bytes = {1, 2};

        assertEquals("[" + bytes + "]", ObjectSerializer.arrayToString(new Object[]{bytes}));
    }
}
