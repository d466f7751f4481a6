/*
 * Carries goods-list filter arguments across Android components as a Parcelable: a brand id, a
 * category id, a map of string keys and an optional search key. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order. CREATOR is the hook the platform uses
 * to rebuild an instance.
 */
package net.velrotia.xmall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class GoodsListParcelable implements Parcelable {

    /**
     * Required by the Parcelable contract; getCREATOR returns this same instance.
     */
    public static final Creator<GoodsListParcelable> CREATOR = new Creator<GoodsListParcelable>() {
        @Override
        public GoodsListParcelable createFromParcel(Parcel source) {
            return new GoodsListParcelable(source);
        }

        @Override
        public GoodsListParcelable[] newArray(int size) {
            return new GoodsListParcelable[size];
        }
    };

    private String brandId;

    private String categoryId;

    private Map<String, String> keys;

    private String searchKey;

    /**
     * Reads fields back in write order: brandId, categoryId, keys, searchKey. Reordering either
     * side shifts every later field onto the wrong value.
     */
    public GoodsListParcelable(Parcel in) {
        brandId = in.readString();
        categoryId = in.readString();
        keys = in.readHashMap(new ClassLoader() {
        });
        searchKey = in.readString();
    }

    /**
     * searchKey starts as null, and a null string still round-trips through writeString and
     * readString.
     */
    public GoodsListParcelable(String brandId, String categoryId, Map<String, String> keys) {
        this.brandId = brandId;
        this.categoryId = categoryId;
        this.keys = keys;
        this.searchKey = null;
    }

    public GoodsListParcelable(String brandId, String categoryId, Map<String, String> keys, String searchKey) {
        this.brandId = brandId;
        this.categoryId = categoryId;
        this.keys = keys;
        this.searchKey = searchKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brandId);
        dest.writeString(categoryId);
        // A null map is written as null and read back as null. A non-null map always comes back as
        // a HashMap, whatever Map type was written.
        dest.writeMap(keys);
        dest.writeString(searchKey);
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public Map<String, String> getKeys() {
        return keys;
    }

    public void setKeys(Map<String, String> keys) {
        this.keys = keys;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public static Creator<GoodsListParcelable> getCREATOR() {
        return CREATOR;
    }
}
