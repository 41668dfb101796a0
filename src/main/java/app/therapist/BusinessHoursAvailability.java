/*
 * Combines weekly time blocks, a status string and a time-off range from JSON into one value.
 * equals checks blocks, then status, then timeOff, and hashCode folds the same three fields. Each
 * nested type also defines its own value equality.
 */
package app.therapist;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class BusinessHoursAvailability {

    @SerializedName("blocks")
    public WeeklyBlocks blocks;

    @SerializedName("status")
    public String status;

    @SerializedName("timeOff")
    public TimeOff timeOff;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BusinessHoursAvailability that = (BusinessHoursAvailability) o;

        // Block comparison runs per day through WeeklyBlocks.equals, which compares ordered lists.
        if (!Objects.equals(blocks, that.blocks)) {
            return false;
        }
        if (!Objects.equals(status, that.status)) {
            return false;
        }
        return Objects.equals(timeOff, that.timeOff);
    }

    @Override
    public int hashCode() {
        int result = blocks != null ? blocks.hashCode() : 0;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        // timeOff's hash comes from its two date strings, or 0 when it is absent.
        result = 31 * result + (timeOff != null ? timeOff.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BusinessHoursAvailability{" +
                "blocks=" + blocks +
                ", status='" + status + '\'' +
                ", timeOff=" + timeOff +
                '}';
    }
}
