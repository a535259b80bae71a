package com.belsafen.cocmap;

/**
 * Full-screen view of one hybrid photo; the same screen as FarmingPhotoActivity, opened from Hybrid.
 */
public class HybridPhotoActivity extends FarmingPhotoActivity {
}
