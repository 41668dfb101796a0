/*
 * Wraps one entry of the welcome-video JSON: an id, a type string, the nested ItemData and a
 * viewed flag, with equals and hashCode written by hand over all four fields.
 */
package app.brasalix

import com.google.gson.annotations.SerializedName

class WelcomeVideoData(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("itemType") val itemType: String,
    @SerializedName("itemData") val itemData: ItemData,
    @SerializedName("isViewed") val isViewed: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WelcomeVideoData

        if (id != other.id) return false
        if (isViewed != other.isViewed) return false
        if (itemData != other.itemData) return false
        if (itemType != other.itemType) return false

        return true
    }

    override fun hashCode(): Int {
        // id already is an Int, so it seeds the hash directly.
        var result = id
        result = 31 * result + isViewed.hashCode()
        result = 31 * result + itemData.hashCode()
        result = 31 * result + itemType.hashCode()
        return result
    }

    override fun toString(): String {
        return "WelcomeVideoData(id=$id, isViewed=$isViewed, itemData=$itemData, itemType=$itemType)"
    }
}
