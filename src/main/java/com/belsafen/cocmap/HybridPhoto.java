package com.belsafen.cocmap;

/**
 * One hybrid-layout photo entry; the same kind of entry as FarmingPhoto, with its own list.
 */
public class HybridPhoto extends FarmingPhoto {

    public HybridPhoto(String url, String title) {
        super(url, title);
    }

    /**
     * Builds a new array on each call, 4 entries titled "1" to "4", each a picture shipped in
     * res/drawable.
     */
    public static HybridPhoto[] getHybridPhotos(){
        // Order is relied on: entry i is drawable hybrid(i+1) titled i+1, and the activity test
        // expects index 1 to show dark green.
        return new HybridPhoto[]{
                new HybridPhoto("android.resource://com.belsafen.cocmap/drawable/hybrid1", "1"),
                new HybridPhoto("android.resource://com.belsafen.cocmap/drawable/hybrid2", "2"),
                new HybridPhoto("android.resource://com.belsafen.cocmap/drawable/hybrid3", "3"),
                new HybridPhoto("android.resource://com.belsafen.cocmap/drawable/hybrid4", "4"),
        };
    }
}
