/*
 * Holds two lists of strings from JSON: focus areas and treatment approaches. The instance
 * initializer gives a newly built object empty, non-null lists. Equality and hash follow
 * ArrayList, so element order matters.
 */
package app.therapist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public class Expertise {

    @SerializedName("focus")
    public ArrayList<String> focus;

    @SerializedName("treatmentApproach")
    public ArrayList<String> treatmentApproach;

    {
        // Runs before any constructor body, so any construction that goes through a constructor
        // starts with empty lists rather than null.
        focus = new ArrayList<>();
        treatmentApproach = new ArrayList<>();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Expertise expertise = (Expertise) o;

        // ArrayList.equals compares element by element in order. Lists holding the same strings in
        // a different order are unequal.
        return Objects.equals(focus, expertise.focus)
                && Objects.equals(treatmentApproach, expertise.treatmentApproach);
    }

    @Override
    public int hashCode() {
        // The null guard still matters, because the public field can be assigned null after
        // construction.
        int result = focus != null ? focus.hashCode() : 0;
        result = 31 * result + (treatmentApproach != null ? treatmentApproach.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Expertise{" +
                "focus=" + focus +
                ", treatmentApproach=" + treatmentApproach +
                '}';
    }
}
