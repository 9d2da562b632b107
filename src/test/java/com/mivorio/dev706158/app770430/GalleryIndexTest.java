/*
 * Robolectric tests of the photo index screen Gallery137970, covering grid contents, column count,
 * thumbnail loading, opening the detail screen and Up navigation. startIndex launches the screen
 * as the launcher would and runs it to resumed. PhotoDetailTest reuses awaitImages to wait for the
 * background loader.
 */
package com.mivorio.dev706158.app770430;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {
    /** Starts the launcher activity as the manifest declares it. */
    static Gallery137970 startIndex() {
        // MAIN with LAUNCHER, aimed at the activity's class name, matches the launcher entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.mivorio.dev706158.app770430", "com.mivorio.dev706158.app770430.Gallery137970");
        // setup() runs create, start and resume, so the grid is laid out before the test looks at
        // it.
        return Robolectric.buildActivity(Gallery137970.class, launch).setup().get();
    }

    @Test
    public void startShowsTheIndexGridWithOneItemPerPhoto() {
        Gallery137970 index = startIndex();
        RecyclerView grid = index.findViewById(R.id.recycler);
        // The expected count comes from the photo file list in resources, so the test follows the
        // data.
        int photos = index.getResources().getStringArray(R.array.Gallery137970_photo_index_files).length;
        assertEquals(index.getString(R.string.Gallery137970_activity_title), index.getSupportActionBar().getTitle());
        assertEquals(photos, grid.getAdapter().getItemCount());
        // Equal child and item counts mean every thumbnail was bound and laid out at once in the
        // test screen.
        assertEquals(photos, grid.getChildCount());
        // Only prints a summary to the test output.
        System.out.println("Index screen open: '" + index.getSupportActionBar().getTitle() + "', "
                + grid.getChildCount() + " thumbnails in " + ((GridLayoutManager) index.layoutManager).getSpanCount() + " columns");
    }

    /** Idles the main looper until the loader's worker has called back for every view, or 5 s pass. */
    static void awaitImages(ImageView... views) throws InterruptedException {
        // 500 tries with a 10 ms sleep gives about 5 s. On timeout it returns quietly and the
        // caller's own assertions fail.
        for (int tries = 0; tries < 500; tries++) {
            // The loader's worker posts its results to the main looper, so idling it delivers
            // them.
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (ImageView view : views) {
                // The &= keeps all false once any view still lacks a drawable.
                all &= view.getDrawable() != null;
            }
            if (all) {
                return;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void thumbnailsLoadFromAssetsIntoTheGrid() throws InterruptedException {
        RecyclerView grid = startIndex().findViewById(R.id.recycler);
        ImageView[] thumbnails = new ImageView[grid.getChildCount()];
        for (int i = 0; i < thumbnails.length; i++) {
            thumbnails[i] = grid.getChildAt(i).findViewById(R.id.thumbnail);
        }
        // Waits for every visible thumbnail at once rather than one at a time.
        awaitImages(thumbnails);
        for (ImageView thumbnail : thumbnails) {
            assertNotNull(thumbnail.getDrawable());
            // A null tag shows that each image was set for the path the view still named.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void tappingAThumbnailOpensTheDetailScreenAtItsPosition() {
        Gallery137970 index = startIndex();
        RecyclerView grid = index.findViewById(R.id.recycler);
        // Taps the second cell; Robolectric records the intent instead of launching the screen.
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery137970_Content.class.getName(), started.getComponent().getClassName());
        // The default -1 makes a missing extra fail instead of passing as 0.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void columnsFillTheWidthRoundingUp() {
        // The qualifiers apply to activities started afterwards, so each startIndex sees the new
        // width.
        RuntimeEnvironment.setQualifiers("w1080dp-h1920dp-mdpi");
        assertEquals(3, ((GridLayoutManager) startIndex().layoutManager).getSpanCount());
        RuntimeEnvironment.setQualifiers("w1920dp-h1080dp-mdpi");
        Gallery137970 index = startIndex();
        // At mdpi one dp is one pixel, so six columns over 1920 px give 320 px each, as checked
        // below.
        assertEquals(6, ((GridLayoutManager) index.layoutManager).getSpanCount());
        RecyclerView grid = index.findViewById(R.id.recycler);
        assertEquals(320, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    public void upLeadsFromTheDetailScreenToTheIndexWhichHasNone() {
        Gallery137970 index = startIndex();
        // The index has no parent in its list, so no Up arrow is shown.
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        // Started without an index_position extra; only Up matters here.
        Gallery137970_Content detail = Robolectric.buildActivity(Gallery137970_Content.class).setup().get();
        assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The detail screen overrides the base style id, and onCreate applies that style.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, detail.getDetailOverridesResId());
        // Returns true because a parent was found and started.
        assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(detail).getNextStartedActivity();
        assertEquals(Gallery137970.class.getName(), up.getComponent().getClassName());
        // CLEAR_TOP is required so Up returns to the existing index.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(detail.isFinishing());
        // The index has no parent, so home falls through to the default and returns false.
        assertFalse(index.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    }
}
