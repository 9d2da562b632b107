/*
 * Robolectric tests that drive the gallery index and photo detail screens through their menus and
 * check what follows: the intents they start, the files inserted into the media store, the
 * permission requests, the toasts, and what the asset content provider returns. Robolectric gives
 * each test a fresh application, so granted permissions, started activities, recorded inserts and
 * toast counts all start empty in every test. The static helpers build menu items, grant the
 * storage permission, unwrap a chooser intent and read back the file path of a recorded media
 * store insert. Expected sizes are read from the bundled assets, so the checks follow whatever
 * photos are packaged.
 */
package com.mivorio.dev706158.app770430;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
    /**
     * Prefix of the provider's URIs. Appending an asset path such as PHOTOS + "red.jpg" gives the
     * URI the tests expect the provider to serve for that asset.
     */
    private static final String PROVIDER = "content://com.mivorio.dev706158.app770430.provider.FileAssetProvider/";
    /**
     * Asset folder, relative to the assets root. It is used both inside provider URIs and directly
     * with AssetManager.openFd.
     */
    private static final String PHOTOS = "Gallery137970/gallery_770430_706158_137970/";

    /**
     * The position becomes the item id and the group becomes the group id. In these tests group 1
     * leads to the wallpaper flow and group 3 to sharing.
     */
    static MenuItem contextItem(int group, int position) {
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(group);
        return item;
    }

    /**
     * Granted on the application's shadow, so it must happen before the menu action if the flow is
     * to skip asking.
     */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The intent that a started chooser offers. */
    static Intent chosen(Intent chooser) {
        // Fails the test unless the screen started a chooser. EXTRA_INTENT carries the wrapped
        // target intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The files that the wallpaper flow put in the media store, in order. */
    static String insertedFile(int index) {
        // Robolectric records every insert made through this resolver. A get past the end throws,
        // so asking for insert 1 after a single insert fails the test.
        List<org.robolectric.shadows.ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        return inserts.get(index).getContentValues().getAsString(MediaStore.Images.Media.DATA);
    }

    @Test
    public void indexLongPressCopiesThePhotoAndOffersItAsWallpaperUnderUniqueNames() throws Exception {
        grantStorage();
        Gallery137970 index = GalleryIndexTest.startIndex();
        // Item (1, 1) on the index selects green.jpg, the asset whose length is compared below.
        assertTrue(index.onContextItemSelected(contextItem(1, 1)));
        Intent attach = chosen(shadowOf(index).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data URI carries the media store's authority rather than the provider's, so the
        // photo was copied into the media store and not shared in place.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), attach.getData().getAuthority());
        File first = new File(insertedFile(0));
        assertEquals("wallpaper.jpg", first.getName());
        // Equal lengths show the whole asset was copied.
        try (AssetFileDescriptor asset = index.getAssets().openFd(PHOTOS + "green.jpg")) {
            assertEquals(asset.getLength(), first.length());
        }

        // A second copy must not overwrite the first, so the name gains a counter: wallpaper.jpg,
        // then wallpaper1.jpg.
        index.onContextItemSelected(contextItem(1, 2));
        assertEquals("wallpaper1.jpg", new File(insertedFile(1)).getName());
    }

    @Test
    public void withoutPermissionTheScreensAskAndDoNothingElseUntilGranted() {
        Gallery137970 index = GalleryIndexTest.startIndex();
        // No grantStorage here, so the permission is still missing.
        index.onContextItemSelected(contextItem(1, 0));
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // Robolectric records a permission request as a started activity. The next two checks show
        // it is the only activity started and that nothing reached the media store.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());
        assertNull(shadowOf(index).getNextStartedActivity());
        assertTrue(shadowOf(index.getContentResolver()).getInsertStatements().isEmpty());

        // The detail screen first explains, then asks on OK.
        Gallery137970_Content detail = PhotoDetailTest.startDetail(2).get();
        // With a rationale due, the detail screen must show its dialog and hold back the request
        // until OK is pressed.
        shadowOf(detail.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertNull(shadowOf(detail).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets posted work from the click run before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(detail).getLastRequestedPermission().requestCode);

        grantStorage();
        // Clears the recorded permission-request activity so that the next started activity is the
        // chooser.
        shadowOf(detail).clearNextStartedActivities();
        detail.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(shadowOf(detail).getNextStartedActivity()).getAction());
        // Index 0, because the denied path inserted nothing.
        assertEquals("wallpaper.jpg", new File(insertedFile(0)).getName());
    }

    @Test
    public void withoutASetAsAppTheWallpaperIsSetDirectlyAndOnlyThatChangeIsToasted() {
        grantStorage();
        Application app = RuntimeEnvironment.getApplication();
        // Makes startActivity throw ActivityNotFoundException when no activity resolves the
        // intent, so no app can take ATTACH_DATA.
        shadowOf(app).checkActivities(true);
        Gallery137970_Content detail = PhotoDetailTest.startDetail(0).get();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        // A wallpaper change the screen did not cause must not produce a toast.
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        detail.onContextItemSelected(contextItem(1, 0));
        // With no app to hand the photo to, the system wallpaper bitmap is set directly.
        assertTrue(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM) != null);
        // Two change broadcasts after one set give exactly one toast, so only the change the
        // screen itself caused is toasted.
        app.sendBroadcast(changed);
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bothScreensShareThePhotoThroughTheProvider() {
        Gallery137970 index = GalleryIndexTest.startIndex();
        // Group 3 shares. Item 1 on the index is green.jpg, and on detail position 2 both share
        // paths give blue.jpg.
        index.onContextItemSelected(contextItem(3, 1));
        Intent send = chosen(shadowOf(index).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "green.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        Gallery137970_Content detail = PhotoDetailTest.startDetail(2).get();
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "blue.jpg"),
                chosen(shadowOf(detail).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM));
        detail.onContextItemSelected(contextItem(3, 0));
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "blue.jpg"),
                chosen(shadowOf(detail).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void providerServesAnAssetAndReportsAMissingOne() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = Uri.parse(PROVIDER + PHOTOS + "red.jpg");
        long length;
        // Expected size, read straight from the bundled asset.
        try (AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets().openFd(PHOTOS + "red.jpg")) {
            length = asset.getLength();
        }
        assertEquals("image/jpeg", resolver.getType(photo));
        // A null projection still yields display name, size and MIME type.
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }
        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(photo, "r")) {
            assertEquals(length, file.getLength());
        }
        // A typed open with an image wildcard gives the same asset as a plain read.
        try (AssetFileDescriptor file = resolver.openTypedAssetFileDescriptor(photo, "image/*", null)) {
            assertEquals(length, file.getLength());
        }

        // For a missing asset, the query still returns a row with the display name but no SIZE
        // column (index -1), while opening it throws FileNotFoundException.
        Uri missing = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertTrue(cursor.moveToFirst());
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
