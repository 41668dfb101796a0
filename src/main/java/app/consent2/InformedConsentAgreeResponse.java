/*
 * Holds one boolean that Gson reads from the JSON key "consentOK". Equality, hash and string form
 * all depend on that value alone.
 */
package app.consent2;

import com.google.gson.annotations.SerializedName;

public final class InformedConsentAgreeResponse {

    @SerializedName("consentOK")
    private boolean consentOk;

    public final boolean getConsentOk() {
        return this.consentOk;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof InformedConsentAgreeResponse) && this.consentOk == ((InformedConsentAgreeResponse) obj).consentOk;
    }

    public int hashCode() {
        boolean consentOk = this.consentOk;
        int hash = 1;
        // Gives 1 for true and 0 for false, so equal objects share a hash.
        if (!consentOk) {
            hash = consentOk ? 1 : 0;
        }
        return hash;
    }

    public String toString() {
        return "InformedConsentAgreeResponse(consentOk=" + this.consentOk + ")";
    }
}
