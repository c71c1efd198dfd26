package resources;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (id) the identification screens use. */
public final class IdRes {

    public static final int countrySpinner = R.id.countrySpinner;
    public static final int countrySpinnerContainer = R.id.countrySpinnerContainer;
    public static final int infoButton = R.id.infoButton;
    public static final int itemList = R.id.itemList;
    public static final int numberInput = R.id.numberInput;
    public static final int saveButton = R.id.saveButton;
    public static final int spinnerItemText = R.id.spinnerItemText;
    public static final int stepsLayout = R.id.stepsLayout;
    public static final int streetInput = R.id.streetInput;
    public static final int typeSpinner = R.id.typeSpinner;
    public static final int typeSpinnerContainer = R.id.typeSpinnerContainer;
}
