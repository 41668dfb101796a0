/*
 * Holds a single therapist profile from JSON: id, best-match flag, nested info, licenses,
 * expertise, availability, and media links. equals and hashCode cover all eight fields and reach
 * into each nested type's value equality. The licenses list starts empty, and toString wraps the
 * nested objects' own formats in JSON-style quoting.
 */
package app.therapist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public class TherapistProfile {

    /**
     * A primitive int, so it reads 0 when never assigned, and it can never be null.
     */
    @SerializedName("therapistId") public int therapistId;

    @SerializedName("bestMatch") public Boolean bestMatch;

    @SerializedName("info") public TherapistInfo info;

    @SerializedName("licenses") public ArrayList<License> licenses;

    @SerializedName("expertise") public Expertise expertise;

    @SerializedName("availability") public Availability availability;

    @SerializedName("imageURL") public String imageURL;

    @SerializedName("videoURL") public String videoURL;

    {
        // A new profile starts with an empty license list, so code reading it before assignment
        // finds no licenses rather than null.
        licenses = new ArrayList<>();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TherapistProfile profile = (TherapistProfile) o;

        // Objects.equals boxes the int id. Licenses compare as an ordered list, using
        // License.equals, which ignores typeDescription.
        return Objects.equals(therapistId, profile.therapistId)
                && Objects.equals(bestMatch, profile.bestMatch)
                && Objects.equals(info, profile.info)
                && Objects.equals(licenses, profile.licenses)
                && Objects.equals(expertise, profile.expertise)
                && Objects.equals(availability, profile.availability)
                && Objects.equals(imageURL, profile.imageURL)
                && Objects.equals(videoURL, profile.videoURL);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                therapistId,
                bestMatch,
                info,
                licenses,
                expertise,
                availability,
                imageURL,
                videoURL
        );
    }

    @Override
    public String toString() {
        // therapistId and bestMatch are printed inside double quotes. Nested values use their own
        // Name{...} formats, so only the outer shell follows JSON syntax.
        return "{" +
                "\"TherapistProfile\":{" +
                "\"therapistId\":\"" + therapistId + "\", " +
                "\"bestMatch\":\"" + bestMatch + "\", " +
                "\"info\":" + info + ", " +
                "\"licenses\":" + licenses + ", " +
                "\"expertise\":" + expertise + ", " +
                "\"availability\":" + availability + ", " +
                "\"imageURL\":\"" + imageURL + "\", " +
                "\"videoURL\":\"" + videoURL + "\"" +
                '}' +
                '}';
    }
}
