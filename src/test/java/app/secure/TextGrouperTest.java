package app.secure;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextGrouperTest {

    @Test
    public void groupsAreJoinedWithTheGivenSeparator() {
        assertEquals("ab cd e", new TextGrouper().groupWithSeparator("abcde", ' ', 2));
    }
}
