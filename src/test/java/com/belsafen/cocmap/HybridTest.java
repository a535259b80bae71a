/*
 * Robolectric test of the Hybrid grid screen, using FarmingTest's helpers: the grid holds one cell
 * for each hybrid photo, and taps open HybridPhotoActivity.
 */
package com.belsafen.cocmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HybridTest {

    @Test
    public void hybridShowsItsGridAndTapOpensHybridPhotoActivity() {
        Hybrid hybrid = Robolectric.buildActivity(Hybrid.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(hybrid);

        assertEquals(View.VISIBLE, hybrid.findViewById(R.id.adView).getVisibility());
        RecyclerView grid = (RecyclerView) hybrid.findViewById(R.id.rv_images);
        assertEquals(HybridPhoto.getHybridPhotos().length, grid.getAdapter().getItemCount());

        FarmingTest.tap(hybrid, 2);
        // The loaded interstitial takes the first tap, so no screen starts until the looper runs
        // the close.
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        FarmingTest.assertPhotoOpened(shadow.getNextStartedActivity(), HybridPhotoActivity.class, "3");

        FarmingTest.tap(hybrid, 0);
        // runOneTask() delivers only the close, so the interstitial is not reloaded yet and the
        // tap on position 1 opens at once.
        shadowOf(Looper.getMainLooper()).runOneTask();
        FarmingTest.assertPhotoOpened(shadow.getNextStartedActivity(), HybridPhotoActivity.class, "1");
        FarmingTest.tap(hybrid, 1);
        FarmingTest.assertPhotoOpened(shadow.getNextStartedActivity(), HybridPhotoActivity.class, "2");
    }
}
