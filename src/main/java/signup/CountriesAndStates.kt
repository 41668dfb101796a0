/*
 * A Gson model for the country and state maps. Its toString labels them countryHashMap and
 * stateHashMap.
 */
package signup

import com.google.gson.annotations.SerializedName

data class CountriesAndStates(
    @SerializedName("countries") var countries: HashMap<String, String>,
    @SerializedName("states") var states: HashMap<String, String>
) {
    override fun toString(): String {
        return "CountriesAndStates(countryHashMap=$countries, stateHashMap=$states)"
    }
}
