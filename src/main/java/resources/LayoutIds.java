package resources;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (layout) the identification screens use. */
public final class LayoutIds {

    public static final int addressFormLayout = R.layout.address_form_layout;
    public static final int itemPickerLayout = R.layout.item_picker_layout;
    public static final int spinnerDropdownItemLayout = R.layout.spinner_dropdown_item_layout;
    public static final int spinnerItemLayout = R.layout.spinner_item_layout;
}
