/*
 * Gson-mapped response wrapping a single card CVM model read from "cdCvmModel".
 */
package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

class CvmModelResponse {
    @SerializedName("cdCvmModel")
    CardCvmModel cdCvmModel;
}
