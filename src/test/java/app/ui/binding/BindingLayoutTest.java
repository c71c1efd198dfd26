package app.ui.binding;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.flags.ViewIds2;
import hr.telleza.android.jimba.mUCI.bg.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A binding built over its processed layout finds its views and becomes the root's binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutTest {

    @Test
    public void bindingTakesTheViewsOfItsLayoutAndRebindsOnce() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.view_radio_button_currency_spec, null, false);

        RadioItemBinding binding = new RadioItemBinding(null, root);

        assertSame(root, binding.rootLayout);
        assertSame(root.findViewById(ViewIds2.radioId), binding.radioButton);
        assertSame(root.findViewById(ViewIds2.radioButtonId), binding.radioIcon);
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }
}
