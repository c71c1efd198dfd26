package app.extensions2;

import app.flags.BindingVariables;

/** The variable ids of the core module's bindings, under the names its views set them by. */
public final class ResultKey {

    public static final int ID = BindingVariables.viewModel;

    public static final int element = BindingVariables.viewModel;

    public static final int resultChannel = BindingVariables.listener;

    private ResultKey() {
    }
}
