/*
 * Holds one gallery image as a URL and a title, and makes it Parcelable so it can travel as an
 * Intent extra from the Farming grid to FarmingPhotoActivity. getFarmingPhotos builds the fixed
 * list the grid shows. The Parcel constructor and writeToParcel work as a pair and must handle the
 * fields in the same order.
 */
package com.belsafen.cocmap;

import android.os.Parcel;
import android.os.Parcelable;

public class FarmingPhoto implements Parcelable {

    /**
     * The address Glide loads, both in the grid cell and on the detail screen.
     */
    private String mUrl;
    /**
     * Each title is the entry's 1-based position as a string; for example, the third entry's title
     * is 3.
     */
    private String mTitle;

    public FarmingPhoto(String url, String title) {
        mUrl = url;
        mTitle = title;
    }

    /**
     * Reads url and then title, the order writeToParcel writes them; swapping either side would
     * exchange the two fields.
     */
    protected FarmingPhoto(Parcel in) {
        mUrl = in.readString();
        mTitle = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, for example
     * when getParcelableExtra reads the photo on the detail screen.
     */
    public static final Creator<FarmingPhoto> CREATOR = new Creator<FarmingPhoto>() {
        @Override
        public FarmingPhoto createFromParcel(Parcel in) {
            return new FarmingPhoto(in);
        }

        @Override
        public FarmingPhoto[] newArray(int size) {
            return new FarmingPhoto[size];
        }
    };

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Builds a new array of 25 entries on each call, so a setter change made to one caller's
     * entries does not reach another caller's.
     */
    public static FarmingPhoto[] getFarmingPhotos(){
        return new FarmingPhoto[]{
                new FarmingPhoto("http://i.imgur.com/aKkMFC1.jpg", "1"),
                new FarmingPhoto("http://i.imgur.com/qYZ3QAz.jpg", "2"),
                new FarmingPhoto("http://i.imgur.com/YVTDUA0.jpg", "3"),
                new FarmingPhoto("http://i.imgur.com/8v0bgBn.jpg", "4"),
                new FarmingPhoto("http://i.imgur.com/dH3YFOn.jpg", "5"),
                new FarmingPhoto("http://i.imgur.com/mSFZi1Y.jpg", "6"),
                new FarmingPhoto("http://i.imgur.com/wuhxf4U.jpg", "7"),
                new FarmingPhoto("http://i.imgur.com/GHyldax.jpg", "8"),
                new FarmingPhoto("http://i.imgur.com/H3WbROa.jpg", "9"),
                new FarmingPhoto("http://i.imgur.com/BRxT1lB.jpg", "10"),
                new FarmingPhoto("http://i.imgur.com/s4mUSMO.jpg", "11"),
                new FarmingPhoto("http://i.imgur.com/11Hv7f4.jpg", "12"),
                new FarmingPhoto("http://i.imgur.com/W57pwZL.jpg", "13"),
                new FarmingPhoto("http://i.imgur.com/mdwsL7a.jpg", "14"),
                new FarmingPhoto("http://i.imgur.com/cJXgMgw.jpg", "15"),
                new FarmingPhoto("http://i.imgur.com/NSi501c.jpg", "16"),
                new FarmingPhoto("http://i.imgur.com/WwhF7Cm.jpg", "17"),
                new FarmingPhoto("http://i.imgur.com/nvRDW4e.jpg", "18"),
                new FarmingPhoto("http://i.imgur.com/HmUAmBa.jpg", "19"),
                new FarmingPhoto("http://i.imgur.com/J63WWkL.jpg", "20"),
                new FarmingPhoto("http://i.imgur.com/ISHACUa.jpg", "21"),
                new FarmingPhoto("http://i.imgur.com/uVfob48.jpg", "22"),
                new FarmingPhoto("http://i.imgur.com/wsAZzjg.jpg", "23"),
                new FarmingPhoto("http://i.imgur.com/RexldHP.jpg", "24"),
                new FarmingPhoto("http://i.imgur.com/bfBOMNR.jpg", "25"),
        };
    }


    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mTitle);
    }
}
