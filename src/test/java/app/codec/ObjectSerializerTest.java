package app.codec;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ObjectSerializerTest {

    @Test
    public void aStringTooLongToWriteFailsTheWholeSerializationInsteadOfBeingLeftOut() {
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 70000; i++) longText.append('a');

        assertNull(ObjectSerializer.serialize(new Object[]{longText.toString(), 7}));
    }
}
