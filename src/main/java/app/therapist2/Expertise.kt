package app.therapist2

import app.therapist.Expertise as OldExpertise
import com.google.gson.annotations.SerializedName

data class Expertise(
    // listing of the areas the therapist focuses on
    @SerializedName("focus")
    val focus: List<String>,
    // listing of the therapist's approaches to treatment
    @SerializedName("treatmentApproach")
    val treatmentApproach: List<String>
) {
    /**
     * The old lists are passed on directly. No element is converted or filtered.
     */
    constructor(oldExpertise: OldExpertise): this(oldExpertise.focus, oldExpertise.treatmentApproach)
}
