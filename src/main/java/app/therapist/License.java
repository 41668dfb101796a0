/*
 * Holds one professional license as read from JSON: identifiers, number, state and country with
 * abbreviations, expiry date string, and type data. equals and hashCode both cover nine of the ten
 * fields and leave out typeDescription. Two licenses that differ only in that description are
 * therefore equal and hash alike, although toString shows it. The two abbreviation getters return
 * the raw abbreviation fields under longer names.
 */
package app.therapist;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class License {

    @SerializedName("id")
    public Integer id;

    @SerializedName("number")
    public String number;

    @SerializedName("state")
    public String state;

    @SerializedName("stateAbb")
    public String stateAbb;

    @SerializedName("country")
    public String country;

    @SerializedName("countryAbb")
    public String countryAbb;

    @SerializedName("expirationDate")
    public String expirationDate;

    @SerializedName("type")
    public String type;

    @SerializedName("typeDescription")
    public String typeDescription;

    @SerializedName("typeId")
    public Integer typeId;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        License license = (License) o;

        // typeDescription is not compared here. Adding it to equals would require adding it to
        // hashCode as well to keep the two consistent.
        return Objects.equals(id, license.id)
                && Objects.equals(number, license.number)
                && Objects.equals(state, license.state)
                && Objects.equals(stateAbb, license.stateAbb)
                && Objects.equals(country, license.country)
                && Objects.equals(countryAbb, license.countryAbb)
                && Objects.equals(expirationDate, license.expirationDate)
                && Objects.equals(type, license.type)
                && Objects.equals(typeId, license.typeId);
    }

    @Override
    public int hashCode() {
        // Folds the same nine fields in the same order as equals, each multiplied in by 31, with
        // null counted as 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (stateAbb != null ? stateAbb.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (countryAbb != null ? countryAbb.hashCode() : 0);
        result = 31 * result + (expirationDate != null ? expirationDate.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (typeId != null ? typeId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // String values are wrapped in single quotes, so a null field prints as 'null', the same
        // as the text "null".
        return "License{" +
                "id=" + id +
                ", number='" + number + '\'' +
                ", state='" + state + '\'' +
                ", stateAbb='" + stateAbb + '\'' +
                ", country='" + country + '\'' +
                ", countryAbb='" + countryAbb + '\'' +
                ", expirationDate='" + expirationDate + '\'' +
                ", type='" + type + '\'' +
                ", typeDescription='" + typeDescription + '\'' +
                ", typeId=" + typeId +
                '}';
    }

    /** The country abbreviation under the name the converted license takes. */
    public String getCountryAbbreviation() {
        return countryAbb;
    }

    /** The state abbreviation under the name the converted license takes. */
    public String getStateAbbreviation() {
        return stateAbb;
    }
}
