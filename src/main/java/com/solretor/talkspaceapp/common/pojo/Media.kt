/*
 * Holds one media item that Gson builds from JSON through the SerializedName keys and that Android
 * passes between components as a Parcelable. Gson fills a Media made by the no-arg constructor, so
 * any key missing from the JSON leaves the -1 or null default in place, while the Parcel
 * constructor and writeToParcel carry all eight fields across.
 */
package com.solretor.talkspaceapp.common.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Media() : Parcelable {
        @SerializedName("mediaId") var idLong: Long = -1
        @SerializedName("duration") var duration: Float = (-1).toFloat()
        @SerializedName("url") var url: String? = null
        @SerializedName("title") var title: String? = null
        @SerializedName("mediaType") var type: Int = (-1)
        @SerializedName("status") var status: String? = null
        @SerializedName("thumbnail") var thumbnailUrl: String? = null
        @SerializedName("fileSize") var fileSizeInBytes: Long? = null

        // Reads the fields in the same order writeToParcel writes them
        constructor(parcel: Parcel) : this() {
                url = parcel.readString()
                idLong = parcel.readLong()
                duration = parcel.readFloat()
                title = parcel.readString()
                type = parcel.readInt()
                status = parcel.readString()
                thumbnailUrl = parcel.readString()
                // readValue returns either null or the boxed Long that writeValue stored, so a
                // null file size survives the round trip, which a plain readLong could not carry.
                fileSizeInBytes = parcel.readValue(Long::class.java.classLoader) as Long?
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                parcel.writeLong(idLong)
                parcel.writeFloat(duration)
                parcel.writeString(title)
                parcel.writeInt(type)
                parcel.writeString(status)
                parcel.writeString(thumbnailUrl)
                parcel.writeValue(fileSizeInBytes)
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun toString(): String {
                return "Media{idLong=$idLong, duration=$duration, url='$url', title='$title', type=$type, status='$status', thumbnailUrl='$thumbnailUrl', fileSizeInBytes=$fileSizeInBytes}"
        }

        companion object {
                /**
                 * JvmField exposes CREATOR as a static field, where the Parcelable mechanism looks
                 * it up to rebuild Media objects from a Parcel.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
                        override fun createFromParcel(parcel: Parcel): Media {
                                return Media(parcel)
                        }

                        // Gives an array of the requested size with every slot null.
                        override fun newArray(size: Int): Array<Media?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
