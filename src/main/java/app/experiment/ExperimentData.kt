/*
 * Gson model of an experiment assignment: a required membership flag plus nullable experiment and
 * variant ids and names.
 */
package app.experiment

import com.google.gson.annotations.SerializedName

data class ExperimentData(
    @SerializedName("isUserInExperiment") val isUserInExperiment: Boolean,
    @SerializedName("experimentID") val experimentId: Long?,
    @SerializedName("experimentName") val experimentName: String?,
    @SerializedName("variantID") val variantId: Long?,
    @SerializedName("variantName") val variantName: String?
)
