/*
 * Holds polynomial coefficients together with a confidence score for the fit.
 */
package app.motion

data class PolynomialFit(
    val coefficients: List<Float>,
    val confidence: Float
)
