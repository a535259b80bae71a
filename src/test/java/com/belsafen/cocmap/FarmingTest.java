/*
 * Robolectric tests of the Farming grid screen and of the options menu it shares with the other
 * screens. With the stub ads, each load is reported on a later turn of the main looper, so the
 * tests decide what has happened by how far they drain the looper: idle() runs everything queued,
 * and runOneTask() runs just the next task. tap() and assertPhotoOpened() are package-visible and
 * are also used by HybridTest.
 */
package com.belsafen.cocmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FarmingTest {

    @Test
    public void farmingShowsLogoBannerAndGridOfFarmingPhotos() {
        Farming farming = Robolectric.buildActivity(Farming.class).setup().get();
        // Runs the posted ad loads so that an interstitial is loaded before any tap.
        shadowOf(Looper.getMainLooper()).idle();

        ActionBar ab = farming.getSupportActionBar();
        assertTrue((ab.getDisplayOptions() & ActionBar.DISPLAY_USE_LOGO) != 0);
        assertEquals(View.VISIBLE, farming.findViewById(R.id.adView).getVisibility());
        RecyclerView grid = (RecyclerView) farming.findViewById(R.id.rv_images);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The test expects 25 grid entries in two columns.
        assertEquals(25, grid.getAdapter().getItemCount());
        ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.iv_photo);
        assertEquals(R.drawable.icon, shadowOf(cell.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapWithInterstitialLoadedOpensPhotoWhenItClosesAndLoadsTheNext() {
        Farming farming = Robolectric.buildActivity(Farming.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(farming);

        // Position 3 must expect title "4", because titles count from 1.
        tap(farming, 3);
        // show() only posts the close, so no photo screen has started yet.
        assertNull(shadow.getNextStartedActivity());
        // Running the looper delivers onAdClosed, which should start the photo screen; the reload
        // of the next interstitial also runs here.
        shadowOf(Looper.getMainLooper()).idle();
        assertPhotoOpened(shadow.getNextStartedActivity(), FarmingPhotoActivity.class, "4");

        tap(farming, 5);
        assertNull("the next interstitial was loaded and shown", shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertPhotoOpened(shadow.getNextStartedActivity(), FarmingPhotoActivity.class, "6");
    }

    @Test
    public void tapWithNoInterstitialLoadedOpensPhotoAtOnce() {
        Farming farming = Robolectric.buildActivity(Farming.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(farming);
        tap(farming, 0);
        // The close is reported; the next interstitial is still loading when the second tap comes.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertPhotoOpened(shadow.getNextStartedActivity(), FarmingPhotoActivity.class, "1");

        tap(farming, 1);
        assertPhotoOpened(shadow.getNextStartedActivity(), FarmingPhotoActivity.class, "2");
    }

    @Test
    public void menuOpensStoreLinksAndShareChooserOnEveryScreen() {
        Intent photo = new Intent().putExtra(FarmingPhotoActivity.EXTRA_SPACE_PHOTO,
                HybridPhoto.getHybridPhotos()[0]);
        // Each screen gets the same checks, so each one is expected to handle these menu items the
        // same way.
        Activity[] screens = {
                Robolectric.buildActivity(Farming.class).setup().get(),
                Robolectric.buildActivity(Hybrid.class).setup().get(),
                Robolectric.buildActivity(FarmingPhotoActivity.class, photo).setup().get(),
        };
        for (Activity screen : screens) {
            ShadowActivity shadow = shadowOf(screen);

            shadow.clickMenuItem(R.id.rateus);
            // getNextStartedActivity() removes the intent it returns, so each click is checked
            // against its own intent.
            Intent rate = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.belsafen.cocmap",
                    rate.getDataString());

            shadow.clickMenuItem(R.id.moreapps);
            Intent more = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, more.getAction());
            assertEquals("https://play.google.com/store/search?q=sample+studio", more.getDataString());

            shadow.clickMenuItem(R.id.share);
            Intent chooser = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share Using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
            // The chooser wraps a SEND intent, which carries the plain-text share message.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals("New COC Town Hall 9 Map", send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                    .endsWith("https://play.google.com/store/apps/details?id=com.belsafen.cocmap"));
        }
    }

    static void tap(Activity screen, int position) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_images);
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so only positions visible on the screen can be tapped.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void assertPhotoOpened(Intent intent, Class<?> screen, String title) {
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        FarmingPhoto photo = intent.getParcelableExtra(FarmingPhotoActivity.EXTRA_SPACE_PHOTO);
        assertEquals(title, photo.getTitle());
    }
}
