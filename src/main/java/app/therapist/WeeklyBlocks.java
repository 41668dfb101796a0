/*
 * Holds the weekly schedule as a list of BlockUnit per day, read from JSON under three-letter day
 * keys. The instance initializer starts every day as an empty list. equals and hashCode cover all
 * seven days as ordered lists. toString renders each day through formatBlocks.
 */
package app.therapist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public class WeeklyBlocks {

    @SerializedName("mon")
    private ArrayList<BlockUnit> mon;

    @SerializedName("tue")
    private ArrayList<BlockUnit> tue;

    @SerializedName("wed")
    private ArrayList<BlockUnit> wed;

    @SerializedName("thu")
    private ArrayList<BlockUnit> thu;

    @SerializedName("fri")
    private ArrayList<BlockUnit> fri;

    @SerializedName("sat")
    private ArrayList<BlockUnit> sat;

    @SerializedName("sun")
    private ArrayList<BlockUnit> sun;

    {
        // Every day gets its own empty list, so a newly built instance has no shared lists and no
        // null days.
        mon = new ArrayList<>();
        tue = new ArrayList<>();
        wed = new ArrayList<>();
        thu = new ArrayList<>();
        fri = new ArrayList<>();
        sat = new ArrayList<>();
        sun = new ArrayList<>();
    }

    /**
     * Appends each unit's toString followed by ", ". The trailing separator stays, and an empty
     * list gives "". Two blocks 1-2 and 3-4 give "BlockUnit{start=1, end=2}, BlockUnit{start=3,
     * end=4}, ".
     */
    public final String formatBlocks(ArrayList<BlockUnit> units) {
        StringBuilder builder = new StringBuilder();

        for (BlockUnit unit : units) {
            builder.append(unit.toString());
            builder.append(", ");
        }

        return builder.toString();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WeeklyBlocks blocks = (WeeklyBlocks) o;

        // Each day is compared in turn, and the first mismatch returns. The same blocks listed in
        // a different order count as different.
        if (!Objects.equals(mon, blocks.mon)) {
            return false;
        }
        if (!Objects.equals(tue, blocks.tue)) {
            return false;
        }
        if (!Objects.equals(wed, blocks.wed)) {
            return false;
        }
        if (!Objects.equals(thu, blocks.thu)) {
            return false;
        }
        if (!Objects.equals(fri, blocks.fri)) {
            return false;
        }
        if (!Objects.equals(sat, blocks.sat)) {
            return false;
        }
        return Objects.equals(sun, blocks.sun);
    }

    @Override
    public int hashCode() {
        // Days fold in the order mon through sun. Each list's hash already depends on element
        // order and on BlockUnit's value-based hash.
        int result = mon != null ? mon.hashCode() : 0;
        result = 31 * result + (tue != null ? tue.hashCode() : 0);
        result = 31 * result + (wed != null ? wed.hashCode() : 0);
        result = 31 * result + (thu != null ? thu.hashCode() : 0);
        result = 31 * result + (fri != null ? fri.hashCode() : 0);
        result = 31 * result + (sat != null ? sat.hashCode() : 0);
        result = 31 * result + (sun != null ? sun.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Each day's text ends with the separator from formatBlocks, so a non-empty day prints ",
        // , " before the next label.
        return "Blocks{" +
                "mon=" + formatBlocks(mon) +
                ", tue=" + formatBlocks(tue) +
                ", wed=" + formatBlocks(wed) +
                ", thu=" + formatBlocks(thu) +
                ", fri=" + formatBlocks(fri) +
                ", sat=" + formatBlocks(sat) +
                ", sun=" + formatBlocks(sun) +
                '}';
    }
}
