package app.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DestroyableCharsTest {

    @Test
    public void subSequenceEndsBeforeItsEndIndex() {
        DestroyableChars pin = DestroyableChars.of("123456");

        assertEquals("123456", new String(((DestroyableChars) pin.subSequence(0, 6)).getValue()));
        assertEquals("23", new String(((DestroyableChars) pin.subSequence(1, 3)).getValue()));
        assertEquals(0, pin.subSequence(2, 2).length());
    }
}
