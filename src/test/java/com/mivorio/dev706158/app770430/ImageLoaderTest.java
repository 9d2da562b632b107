/*
 * Robolectric tests of ImageLoader's miss, cache and missing-asset paths, and of AsyncImageView's
 * tag rule. Each load that misses is followed by awaitWorker, which waits on the private worker
 * thread and then idles the main looper to run the posted callbacks. Callbacks record their names
 * in a list, so the test can see exactly which ones fired.
 */
package com.mivorio.dev706158.app770430;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /**
     * An asset that exists; its decoded width is checked below.
     */
    private static final String RED = "Gallery137970/gallery_770430_706158_137970/red.jpg";

    @Test
    public void queuesAMissThenServesItFromTheCacheAndDropsAMissingAsset() throws Exception {
        ImageLoader loader = ImageLoader.create(RuntimeEnvironment.getApplication());
        final List<String> loaded = new ArrayList<String>();
        // A miss returns null and queues the path. The missing asset never calls back, so
        // "missing" never reaches the list.
        assertNull(loader.load("Gallery137970/missing.jpg", callback(loaded, "missing")));
        // Waiting after each load keeps the callback order fixed.
        awaitWorker(loader);
        assertNull(loader.load(RED, callback(loaded, "red")));
        awaitWorker(loader);
        // Only red's callback ran, and it ran once.
        assertEquals("[red]", loaded.toString());

        // The second request is a cache hit: the drawable comes back at once and no callback runs,
        // so the list stays unchanged.
        BitmapDrawable cached = loader.load(RED, callback(loaded, "again"));
        assertNotNull(cached);
        assertEquals(96, cached.getBitmap().getWidth());
        assertEquals("[red]", loaded.toString());
    }

    /** Waits for the loader's worker thread to empty its queue, then runs the callbacks it posted. */
    private static void awaitWorker(ImageLoader loader) throws Exception {
        // The worker is a private field, read by reflection; join returns when that thread ends or
        // after 5000 ms.
        Field worker = ImageLoader.class.getDeclaredField("loaderThread");
        worker.setAccessible(true);
        ((Thread) worker.get(loader)).join(5000);
        // Results are posted to the main looper, so it has to run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ImageLoader.Callback callback(final List<String> loaded, final String name) {
        return new ImageLoader.Callback() {
            @Override
            public void onLoaded(BitmapDrawable bitmap) {
                // A null bitmap in any callback fails the test.
                assertNotNull(bitmap);
                loaded.add(name);
            }
        };
    }

    @Test
    public void asyncImageViewSetsTheImageOnlyWhileTheTagNamesItsPath() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable drawable = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        // The view already names another path, as a recycled view would.
        view.setTag("other.jpg");
        new AsyncImageView(view, RED).onLoaded(drawable);
        // Neither the image nor the other path's tag is touched.
        assertNull(view.getDrawable());
        assertEquals("other.jpg", view.getTag());

        // Once the tag names the loaded path, the bitmap goes in and the tag is cleared.
        view.setTag(RED);
        new AsyncImageView(view, RED).onLoaded(drawable);
        assertEquals(drawable, view.getDrawable());
        assertNull(view.getTag());
    }
}
