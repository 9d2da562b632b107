/*
 * Parcelable carrier of one audio URI, written and read as a single string so it can travel in
 * intents and broadcasts.
 */
package com.mivorio.dev706158.app770430;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio a playback state is about, as the audio service sends it.
 */
public class AudioItem implements Parcelable {
    final String uri;

    AudioItem(String uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uri);
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote; a null uri round-trips as null.
            return new AudioItem(in.readString());
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
