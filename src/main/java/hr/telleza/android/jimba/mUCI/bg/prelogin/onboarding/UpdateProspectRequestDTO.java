/*
 * Request that updates a prospect with a ProductDataMobileDTO, whose product type defaults to
 * DebitCard, and an optional list of AdditionalDetail pairs. Both fields start as null.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class UpdateProspectRequestDTO {
    @Nullable
    private List<AdditionalDetail> additionalDetails;
    @Nullable
    private ProductDataMobileDTO productData;

    @Nullable
    public final ProductDataMobileDTO getProductData() {
        return this.productData;
    }

    public final void setProductData(@Nullable ProductDataMobileDTO productDataMobileDTO) {
        this.productData = productDataMobileDTO;
    }

    @Nullable
    public final List<AdditionalDetail> getAdditionalDetails() {
        return this.additionalDetails;
    }

    public final void setAdditionalDetails(@Nullable List<AdditionalDetail> additionalDetails) {
        this.additionalDetails = additionalDetails;
    }
}
