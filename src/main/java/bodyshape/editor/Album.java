/*
 * Holds an album's title and thumbnail URL plus a selection flag, and carries all three through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle fields in the same order
 * (title, thumbnail URL, then the flag as one byte), or values come back in the wrong fields.
 */
package bodyshape.editor;

import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {
    public String title, thumbnailUrl;
    public boolean selected;

    /**
     * Leaves selected at its default false.
     */
    public Album(String title, String thumbnailUrl) {
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
    }

    public Album(Parcel in) {
        title = in.readString();
        thumbnailUrl = in.readString();
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(thumbnailUrl);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds Album objects or
     * arrays from a Parcel.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
