package app.flags;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.core.content.res.ResourcesCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Numeric ids written in the code reach the resources their callers use (res/values/public.xml). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedIdsTest {

    @Test
    public void holdersNumbersNameTheLayoutsFontsColoursAndThemeTheirCallersUse() {
        Context context = RuntimeEnvironment.getApplication();
        // BoundViewHolder inflates upperIdC0 and casts it to PlainBinding: the mapper binds that for this tag
        assertEquals("layout/element_le_unknown_0",
                LayoutInflater.from(context).inflate(StringIds.upperIdC0, null, false).getTag());
        // FontManager and FontSwitch load app.flags.ViewIds as fonts
        assertNotNull(ResourcesCompat.getFont(context, ViewIds.buttonId));
        assertNotNull(ResourcesCompat.getFont(context, ViewIds.footerId));
        // the document reader's colours and the theme of its help dialog
        assertEquals(0xFF00AFD0, context.getColor(app.ui4.ColorIds.colorAccent));
        assertEquals("DocReaderDialog", context.getResources().getResourceEntryName(app.ui4.StringIds.stringErrorMessage));
    }
}
