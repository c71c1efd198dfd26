/*
 * Product payload used by UpdateProspectRequestDTO. productType starts as DebitCard, and
 * productDetails is typed as DebitCardDetails. Changing the type string does not change the
 * details class.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import org.jetbrains.annotations.Nullable;

public final class ProductDataMobileDTO {
    @Nullable
    private DebitCardDetails productDetails;
    @Nullable
    private String productType = "DebitCard";

    @Nullable
    public final String getProductType() {
        return this.productType;
    }

    public final void setProductType(@Nullable String productType) {
        this.productType = productType;
    }

    @Nullable
    public final DebitCardDetails getProductDetails() {
        return this.productDetails;
    }

    public final void setProductDetails(@Nullable DebitCardDetails debitCardDetails) {
        this.productDetails = debitCardDetails;
    }
}
