/*
 * A Parcelable with no fields: writeToParcel writes nothing and the creator returns a new empty
 * item, so any parceled item reads back empty.
 */
package com.ixlerel.dev19481.app715900;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of the audio service's playlist, as its broadcasts carry it.
 */
public class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
