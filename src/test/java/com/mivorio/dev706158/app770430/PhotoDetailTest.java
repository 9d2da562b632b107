/*
 * Robolectric tests of the detail screen Gallery137970_Content: the opening page, the captions
 * toggle across pages and across recreation, and caption state on swipe. startDetail launches the
 * screen as the index does. page reaches into the pager adapter's fragments to read a page's views
 * directly.
 */
package com.mivorio.dev706158.app770430;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {
    /** Starts the detail screen as the index does, at position, or with no extra when position is -1. */
    static ActivityController<Gallery137970_Content> startDetail(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery137970_Content.class);
        // -1 stands for no extra, so the screen's own default position is tested too.
        if (position != -1) {
            intent.putExtra("index_position", position);
        }
        // setup() runs the activity to resumed, with the pager and its pages created.
        return Robolectric.buildActivity(Gallery137970_Content.class, intent).setup();
    }

    static View page(Gallery137970_Content detail, int position) {
        Fragment fragment = detail.pagerAdapter.fragmentRefs.get(position).get();
        // Null when no fragment is held for that position or when it has no view.
        return fragment == null ? null : fragment.getView();
    }

    static int captionVisibility(Gallery137970_Content detail, int position) {
        // Expects the page to be held; a missing page raises NullPointerException here.
        return page(detail, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void opensAtTheTappedPhotoWithItsTitleCaptionAndImage() throws InterruptedException {
        Gallery137970_Content detail = startDetail(2).get();
        // The index_position extra picks the current item.
        assertEquals(2, detail.pager.getCurrentItem());
        View page = page(detail, 2);
        // Title and caption come from the photo data at position 2.
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue placeholder photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        // The photo loads on the worker thread, so the test waits for it before checking.
        GalleryIndexTest.awaitImages(photo);
        assertNotNull(photo.getDrawable());
        // The photo offers the screen's context menu (wallpaper, share).
        assertEquals(detail, shadowOf(photo).getOnCreateContextMenuListener());

        // Without the extra the pager opens at the first photo.
        assertEquals(0, startDetail(-1).get().pager.getCurrentItem());
    }

    @Test
    public void captionsToggleAnimatesTheCurrentPageAndSurvivesRecreation() {
        ActivityController<Gallery137970_Content> controller = startDetail(1);
        Gallery137970_Content detail = controller.get();
        // Captions start visible.
        assertEquals(View.VISIBLE, captionVisibility(detail, 1));

        // The captions menu item toggles the state for every page.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        View current = page(detail, 1).findViewById(R.id.caption_panel);
        // Page 2 is held beside the current page 1, so both panels can be checked.
        View next = page(detail, 2).findViewById(R.id.caption_panel);
        // The fade is posted; run the main looper's tasks one by one until it has started.
        for (int task = 0; task < 10 && current.getAnimation() == null; task++) {
            // Runs tasks one at a time, up to 10, so the test can catch the fade while it is
            // attached.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.INVISIBLE, current.getVisibility());
        assertNotNull(current.getAnimation());
        // Other pages are hidden without animating; only the current page fades.
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertNull(next.getAnimation());

        // recreate destroys the activity and builds a new one. The restored fragments keep their
        // arguments, so the hidden state comes back.
        detail = controller.recreate().get();
        // Lets the restored pager finish creating its pages before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, captionVisibility(detail, detail.pager.getCurrentItem()));
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // A second toggle shows the captions again after recreation.
        assertEquals(View.VISIBLE, captionVisibility(detail, detail.pager.getCurrentItem()));
    }

    @Test
    public void swipingReappliesTheCaptionStateAndIgnoresPagesPastTheEnd() {
        Gallery137970_Content detail = startDetail(0).get();
        // Hides the captions, then forces page 1's own stored state back to visible, so the next
        // step shows whose state wins.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        ((PhotoViewerFragment) detail.pagerAdapter.fragmentRefs.get(1).get()).showCaption(true, false);

        detail.pager.setCurrentItem(1, false);
        // Selecting page 1 reapplies the screen's hidden state over the page's own.
        assertEquals(View.INVISIBLE, captionVisibility(detail, 1));

        detail.pager.setCurrentItem(2, false);
        // Drives the scroll callback directly at position 2; per the test's name, pages past the
        // end are ignored, and page 2 stays hidden.
        detail.onPageScrolled(2, 0f, 0);
        assertEquals(View.INVISIBLE, captionVisibility(detail, 2));
    }
}
