/*
 * Holds one time block as a start and end Integer read from JSON, with value equality on both ends
 * and a matching hash.
 */
package app.therapist;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class BlockUnit {

    @SerializedName("start")
    public Integer start;

    @SerializedName("end")
    public Integer end;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BlockUnit blockUnit = (BlockUnit) o;

        return Objects.equals(start, blockUnit.start)
                && Objects.equals(end, blockUnit.end);
    }

    @Override
    public int hashCode() {
        int result = start != null ? start.hashCode() : 0;
        // Integer hash codes are their values, so start 1 and end 2 give 31*1+2 = 33, and two
        // nulls give 0.
        result = 31 * result + (end != null ? end.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BlockUnit{" +
                "start=" + start +
                ", end=" + end +
                '}';
    }
}
