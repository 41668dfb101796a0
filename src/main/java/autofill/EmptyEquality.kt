package autofill

class EmptyEquality {

    /**
     * Any two EmptyEquality instances are equal to each other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is EmptyEquality)
            return false
        return true
    }

    override fun hashCode(): Int {
        // Instances carry no state; all share one hash code.
        return 0
    }
}
