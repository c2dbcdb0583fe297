/*
 * Copies the fields the detail screen shows out of a ContentModel into a Parcelable, so they can
 * travel in an Intent or a fragment's arguments. The constructor that takes a Parcel and
 * writeToParcel must keep the same field order: title, description, image path, versions,
 * downloads.
 */
package mcpe.mods.core.app.model.detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mcpe.mods.core.app.model.parse.content.ContentModel;

// What the detail screen shows of an item, handed to DetailActivity as the "detailItem" extra
public class DetailItem implements Parcelable {
    private final String title;
    private final String description;
    private final String imageUrl;
    private final List<String> versions;
    private final int downloads;

    /**
     * The version list is copied, so later changes to the model's list do not reach this item.
     */
    public DetailItem(ContentModel model) {
        this.title = model.getTitle();
        this.description = model.getDescription();
        this.imageUrl = model.getImageUrl();
        this.versions = new ArrayList<>(model.getVersions());
        this.downloads = model.getDownloads();
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side scrambles the
     * fields.
     */
    protected DetailItem(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.imageUrl = in.readString();
        // Rebuilds the list written by writeStringList.
        this.versions = in.createStringArrayList();
        this.downloads = in.readInt();
    }

    public static final Creator<DetailItem> CREATOR = new Creator<DetailItem>() {
        @Override
        public DetailItem createFromParcel(Parcel in) {
            return new DetailItem(in);
        }

        @Override
        public DetailItem[] newArray(int size) {
            return new DetailItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getVersions() {
        return versions;
    }

    public int getDownloads() {
        return downloads;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reading constructor.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeStringList(versions);
        dest.writeInt(downloads);
    }
}
