/*
 * Wraps a LastMessage so it can travel in a Parcel, in Parceler's wrapper form. write() emits an
 * identity index, then seven strings. read() reads that index and returns the already-built
 * instance when the index was seen before; otherwise it builds a new LastMessage and reads the
 * seven strings in the same order. One IdentityCollection per pass lets repeated references to the
 * same LastMessage be written once and come back as one object.
 */
package com.solretor.talkspaceapp.common.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class LastMessage$$Parcelable implements Parcelable, ParcelWrapper<LastMessage> {
    private LastMessage lastMessage;

    public static final Creator<LastMessage$$Parcelable> CREATOR = new Creator<LastMessage$$Parcelable>() {
        @Override
        public LastMessage$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection for each top-level read, so indexes resolve only against
            // objects from this one parcel.
            return new LastMessage$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public LastMessage$$Parcelable[] newArray(int size) {
            return new LastMessage$$Parcelable[size];
        }
    };

    public LastMessage$$Parcelable(LastMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per top-level write, matching the one created in CREATOR on
        // the reading side.
        write(this.lastMessage, parcel, flags, new IdentityCollection());
    }

    public static void write(LastMessage lastMessage, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // Returns -1 when this instance has not been written yet in this pass. Example: writing
        // message A twice gives -1 the first time (A is stored and written in full under index 0)
        // and 0 the second time.
        int indexOfExisting = identityCollection.getKey(lastMessage);
        if (indexOfExisting != -1) {
            // Only the earlier index is written as a back-reference; none of the strings are
            // repeated.
            parcel.writeInt(indexOfExisting);
            return;
        }
        // put() stores the instance and returns its new index, and that index is the first int
        // read() sees for this object.
        parcel.writeInt(identityCollection.put(lastMessage));
        // These seven writes must stay in the same order as the reads in read(). LastMessage's own
        // Parcel constructor reads a different order, so the two formats do not mix.
        parcel.writeString(lastMessage.mContent);
        parcel.writeString(lastMessage.mUserRoomSurvey);
        parcel.writeString(lastMessage.mUserId);
        parcel.writeString(lastMessage.mMessageType);
        parcel.writeString(lastMessage.mUserType);
        parcel.writeString(lastMessage.mDate);
        parcel.writeString(lastMessage.mSender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LastMessage getParcel() {
        return this.lastMessage;
    }

    public static LastMessage read(Parcel parcel, IdentityCollection identityCollection) {
        // Continuing the example: the first read gets 0, which is not yet in the collection, so a
        // new LastMessage is built. The second read gets 0 again and returns that same object.
        int indexOfExisting = parcel.readInt();
        // An index already in the collection points to an instance read earlier. If that slot
        // is still only reserved, reading stops with ParcelerRuntimeException.
        if (identityCollection.containsKey(indexOfExisting)) {
            if (identityCollection.isReserved(indexOfExisting)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityCollection.get(indexOfExisting);
        }
        // Reserve the slot first, then put the new LastMessage there before any of its strings
        // are read.
        int index = identityCollection.reserve();
        LastMessage lastMessage = new LastMessage();
        identityCollection.put(index, lastMessage);
        lastMessage.mContent = parcel.readString();
        lastMessage.mUserRoomSurvey = parcel.readString();
        lastMessage.mUserId = parcel.readString();
        lastMessage.mMessageType = parcel.readString();
        lastMessage.mUserType = parcel.readString();
        lastMessage.mDate = parcel.readString();
        lastMessage.mSender = parcel.readString();
        // Also stores the instance under the index read from the parcel, which is the key a later
        // back-reference in this parcel will carry.
        identityCollection.put(indexOfExisting, lastMessage);
        return lastMessage;
    }
}
