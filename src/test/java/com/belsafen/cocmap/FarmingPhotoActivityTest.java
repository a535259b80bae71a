/*
 * Robolectric tests of the full-screen photo screen, run in native graphics mode so decoded
 * bitmaps hold real pixels. Before each test a local HTTP server starts that answers /photo.png
 * with a 40 by 40 PNG filled with the colour in served. A test sets served, opens the screen
 * through open() with a FarmingPhoto in the intent, then polls with waitFor() until the load has
 * finished. The checks read the centre pixel of the ImageView's drawable and the colour set on the
 * view two levels above it, and compare them with assertNear.
 */
package com.belsafen.cocmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FarmingPhotoActivityTest {

    private HttpServer server;
    private int served;

    /** Serves /photo.png as a picture in the colour last set in served; anything else is a 404. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 asks for
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestURI().getPath().equals("/photo.png")) {
                // A length of -1 sends the 404 with no body, so requests for /missing.png fail to
                // load.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 40; x++) {
                for (int y = 0; y < 40; y++) {
                    // served is read when the request arrives, so a test must set it before
                    // opening the screen.
                    image.setRGB(x, y, served);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            // The length is known up front because the whole PNG is encoded in memory first.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void loadedPhotoIsShownOnItsDarkVibrantColourOrGray() {
        served = 0x8b0000;
        FarmingPhotoActivity screen = open(FarmingPhotoActivity.class, url("/photo.png"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
        View progress = screen.findViewById(R.id.progressbar);
        // The progress bar leaving VISIBLE is taken as the sign that the load has finished.
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertNear(0x8b0000, centrePixel(image(screen).getDrawable()));
        // 0x8b0000 passes the dark-vibrant test: max 139, min 0, lightness 139/510 ≈ 0.27,
        // saturation 139/(255 × 0.545) ≈ 1.0.
        assertNear(0x8b0000, background(screen));

        // 0xd0d0d0 has equal channels, so its saturation is 0 and its lightness is 416/510 ≈ 0.82;
        // no dark vibrant colour is found and the test expects the Color.GRAY fallback.
        served = 0xd0d0d0;
        // The handler checks only the path, so the query string changes nothing served; it only
        // gives this load a URL that differs from the first one.
        screen = open(FarmingPhotoActivity.class, url("/photo.png?light"));
        View lightProgress = screen.findViewById(R.id.progressbar);
        waitFor(() -> lightProgress.getVisibility() != View.VISIBLE);
        assertEquals(Color.GRAY, background(screen));
    }

    @Test
    public void failedLoadShowsErrorDrawable() {
        FarmingPhotoActivity screen = open(FarmingPhotoActivity.class, url("/missing.png"));
        ImageView image = image(screen);
        waitFor(() -> image.getDrawable() != null);
        assertNear(0xd32f2f, centrePixel(image.getDrawable()));
        // The test expects INVISIBLE, not GONE, after a failed load.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void zoomButtonsChangeScaleByWholeSteps() {
        // This test does not depend on the picture, so a failing URL is enough.
        FarmingPhotoActivity screen = open(FarmingPhotoActivity.class, url("/missing.png"));
        ZoomControls zoom = (ZoomControls) screen.findViewById(R.id.zoom);
        // In ZoomControls the zoom-out button is child 0 and the zoom-in button is child 1.
        View zoomIn = zoom.getChildAt(1);
        View zoomOut = zoom.getChildAt(0);
        zoomIn.performClick();
        zoomIn.performClick();
        assertEquals(3f, image(screen).getScaleX(), 0f);
        zoomOut.performClick();
        assertEquals(2f, image(screen).getScaleX(), 0f);
        assertEquals(2f, image(screen).getScaleY(), 0f);
        // Scale goes 1 → 2 → 3, down to 2, then down to 1; the last click must not drop below 1.
        zoomOut.performClick();
        zoomOut.performClick();
        assertEquals("zooming out stops at normal size", 1f, image(screen).getScaleX(), 0f);
        assertEquals(1f, image(screen).getScaleY(), 0f);
    }

    @Test
    public void hybridPhotoActivityShowsHybridPicture() {
        FarmingPhotoActivity screen = open(HybridPhotoActivity.class,
                HybridPhoto.getHybridPhotos()[1].getUrl());
        View progress = screen.findViewById(R.id.progressbar);
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertNear(0x1b5e20, centrePixel(image(screen).getDrawable()));
        assertNear(0x1b5e20, background(screen));
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static FarmingPhotoActivity open(Class<? extends FarmingPhotoActivity> screen, String url) {
        Intent intent = new Intent().putExtra(FarmingPhotoActivity.EXTRA_SPACE_PHOTO,
                new FarmingPhoto(url, "1"));
        // setup() takes the activity through create, start and resume, so its views exist when it
        // returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ImageView image(FarmingPhotoActivity screen) {
        return (ImageView) screen.findViewById(R.id.image);
    }

    private static int background(FarmingPhotoActivity screen) {
        View grandparent = (View) image(screen).getParent().getParent();
        return ((ColorDrawable) grandparent.getBackground()).getColor();
    }

    private static int centrePixel(Drawable drawable) {
        // This throws ClassCastException if the shown drawable is not a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** RGB_565 decoding rounds each channel by a few steps. */
    private static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 test blue, green and red; alpha is never compared.
        for (int shift = 0; shift < 24; shift += 8) {
            int difference = ((expected >> shift) & 0xff) - ((actual >> shift) & 0xff);
            assertTrue(String.format("%06x vs %08x", expected, actual), Math.abs(difference) < 8);
        }
    }

    /** Glide decodes on its own threads and delivers on the main looper. */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of 25 ms, about 5 seconds; each round runs the tasks posted to the main
        // looper so far.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // If time runs out and the condition is still false, the test fails here.
        assertTrue(condition.getAsBoolean());
    }
}
