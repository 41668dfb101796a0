/*
 * Holds one video's display text and stream URLs as read from JSON by Gson, each property bound to
 * the JSON key of the same name through SerializedName. equals, hashCode and toString are written
 * out by hand over all ten fields, so two separate instances with identical strings compare equal.
 * WelcomeVideoData includes this equality in its own, and that in turn decides whether DiffUtil
 * sees a card's contents as unchanged.
 */
package app.brasalix

import com.google.gson.annotations.SerializedName

class ItemData(
    @SerializedName("thumbnailURL") val thumbnailURL: String,
    @SerializedName("title") val title: String,
    @SerializedName("embedURL") val embedURL: String,
    @SerializedName("duration") val duration: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("standard360pURL") val standard360pURL: String,
    @SerializedName("standard540pURL") val standard540pURL: String,
    @SerializedName("highDef720pURL") val highDef720pURL: String,
    @SerializedName("highDef1080pURL") val highDef1080pURL: String,
    @SerializedName("liveStreamURL") val liveStreamURL: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ItemData

        // Any single differing field makes the two unequal, even a URL the adapter never reads,
        // such as embedURL or liveStreamURL.
        if (duration != other.duration) return false
        if (embedURL != other.embedURL) return false
        if (highDef1080pURL != other.highDef1080pURL) return false
        if (highDef720pURL != other.highDef720pURL) return false
        if (liveStreamURL != other.liveStreamURL) return false
        if (standard360pURL != other.standard360pURL) return false
        if (standard540pURL != other.standard540pURL) return false
        if (subtitle != other.subtitle) return false
        if (thumbnailURL != other.thumbnailURL) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, combined with the usual multiply-by-31 step, so equal
        // objects always get equal hashes; Int overflow simply wraps around.
        var result = duration.hashCode()
        result = 31 * result + embedURL.hashCode()
        result = 31 * result + highDef1080pURL.hashCode()
        result = 31 * result + highDef720pURL.hashCode()
        result = 31 * result + liveStreamURL.hashCode()
        result = 31 * result + standard360pURL.hashCode()
        result = 31 * result + standard540pURL.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + thumbnailURL.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists the fields in the same alphabetical order that equals and hashCode use.
        return "ItemData(duration=$duration, embedURL=$embedURL, highDef1080pURL=$highDef1080pURL, " +
            "highDef720pURL=$highDef720pURL, liveStreamURL=$liveStreamURL, standard360pURL=$standard360pURL, " +
            "standard540pURL=$standard540pURL, subtitle=$subtitle, thumbnailURL=$thumbnailURL, title=$title)"
    }
}
