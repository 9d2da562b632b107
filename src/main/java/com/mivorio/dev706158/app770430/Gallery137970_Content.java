/*
 * Shows a gallery of bundled asset photos in a swipeable pager, with one PhotoViewerFragment per
 * entry of the photo files, titles and captions string arrays, and offers setting the current
 * photo as wallpaper or sharing it from the options or context menu. The activity holds the
 * caption visibility flag, saves it across recreation, pushes it to fragments on page selection
 * and scrolling, and toggles it for every tracked fragment from the menu. Wallpaper requests pass
 * a storage-permission check first. Then either the asset stream is written straight to
 * WallpaperManager, or the asset is copied to a uniquely named file in the public Pictures album,
 * resolved to a MediaStore Uri and handed to a set-as chooser. A broadcast receiver is registered
 * in onCreate and unregistered in onDestroy; it shows a success toast when a pending wallpaper
 * change is reported.
 */
package com.mivorio.dev706158.app770430;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery137970_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Sets the photo viewer layout; onCreate later looks up the pager and the ad container by id.
     */
    protected void setContentView()
    {
		setContentView(R.layout.photo_main);
    }

    /**
     * Reacts to the system wallpaper-changed broadcast but only toasts when wallpaperPending is
     * set, which happens just before a direct setStream call; the chooser route does not set it,
     * so changes made there or by other apps stay silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per asset file and keeps weak references by position, so the
     * activity can reach live fragments for caption updates without holding pages the state
     * adapter has destroyed.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Entries are replaced on each instantiateItem and cleared, not removed, on destroyItem,
         * so a key can map to a reference whose get() returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The page count comes from the files array alone; getItem indexes titles and captions
            // with the same position, so those arrays must be at least this long.
            return getResources().getStringArray(R.array.Gallery137970_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources res = getResources();
            if (res != null) {
                String[] files = res.getStringArray(R.array.Gallery137970_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery137970_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery137970_photo_captions);
                if (files != null && titles != null && captions != null)
                    fragment = PhotoViewerFragment.newInstance("Gallery137970/gallery_770430_706158_137970/" + files[position], titles[position], captions[position], captionsVisible, imageLoader);
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The state adapter returns the already attached fragment for this position when one
            // exists, which lets setFragmentCaption use this call as a lookup; the weak reference
            // is refreshed either way.
            Object result = super.instantiateItem(container, position);
            if (result != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment)result;
                // The old reference is cleared before it is replaced, so anything still holding it
                // sees null.
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null)
                    ref.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }
            return result;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Only the reference is cleared and the map key stays; the captions menu handler skips
            // such entries because get() returns null.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }
    }

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    private Uri prepareImageUri(int index, boolean externalisePhoto) {
        String photoPath = getPhotoPath(index);
        Uri imageUri = null;

        if (photoPath != "") {
            imageUri = Uri.parse(photoPath);
            if (imageUri != null) {
                String fileName = imageUri.getLastPathSegment();
                // The extension keeps its dot, e.g. .jpg from photo.jpg.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                String filePrefix;

                if (externalisePhoto) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        filePrefix = "wallpaper";
                    } else {
                        filePrefix = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        filePrefix = "image";
                        extension = ".jpg";
                    } else {
                        filePrefix = fileName;
                    }
                }

                // Ensure album directory exists
                File dir;
                // From API 8 the platform's public Pictures directory is used; older releases
                // build the same location by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Planes Fire & Rescue Wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Planes Fire & Rescue Wallpaper");
                }
                // If the directory cannot be created, the FileOutputStream in copyAssetToFile
                // throws, and the catch below deletes any partial file.
                if (!dir.exists())
                    dir.mkdirs();
                String uri = dir.getAbsolutePath();

                // Get a unique url for this file
                if (uri != null)
                    uri = uniqueFileUri(uri, filePrefix, extension);

                if (uri != null) {
                    imageUri = Uri.parse(uri);
                } else {
                    imageUri = null;
                }

                File outputFile = null;
                if (imageUri != null) {
                    outputFile = new File(imageUri.getPath());
                }
                if (outputFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; a
                        // compressed asset makes it throw, and that lands in the catch.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), outputFile);
                        // Trigger MediaScanner to scan the file
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        // The scan runs asynchronously, so setAsWallpaper may not yet find a
                        // MediaStore row for the file and then inserts one itself.
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        outputFile.delete();
                    }
                }
            }
        }
        return imageUri;
    }

    private static String uniqueFileUri(String path, String filePrefix, String extension) {
        String fileName = filePrefix + extension;
        File tempFile = new File(path, fileName);
        int count = 0;
        while (tempFile.exists()) {
            fileName = filePrefix + (++count) + extension;
            tempFile = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /**
     * Always 2 once ensureStoragePermission has run, matching the case handled in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    /**
     * Gate for both wallpaper menu entries: when write permission is already granted it calls
     * setAsWallpaper for the current page at once; otherwise it requests the permission, after a
     * rationale dialog when the platform asks for one, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private void ensureStoragePermission()
    {
        permissionRequestCode = 2;
        {
            // Check if we have permission to write to external storage
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // No permission yet...
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Show an explanation to the user *asynchronously* -- don't block this thread waiting for the user's
                    // response! After the user sees the explanation, try again to request the permission.
                    String message = getString(R.string.file_save_permission_request);

                    // One listener serves both buttons; only the positive button requests the
                    // permission, so cancelling drops the wallpaper action.
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Gallery137970_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, Gallery137970_Content.this.permissionRequestCode);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setMessage(message)
                            .setPositiveButton(android.R.string.ok, okListener)
                            .setNegativeButton(android.R.string.cancel, okListener)
                            .create()
                            .show();
                } else {
                    // No explanation needed, just ask
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
            } else {
                // We have permission
                setAsWallpaper(pager.getCurrentItem());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, String permissions[], int[] grantResults)
    {
        // Code 2 is the storage request. An empty result array means it was cancelled, and both
        // that and a denial end without any message.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Clears pager.downEvent and re-applies the current caption state to the page at position,
     * without animation.
     */
    public final void onPageSelected(int position) {
        pager.downEvent = null;
        setFragmentCaption(position, captionsVisible, false);
    }

    /**
     * During a swipe, both the left page (position) and the page entering from the right (position
     * + 1) get the current caption state, so a page created before a toggle shows the right state
     * as it slides in; setFragmentCaption ignores position + 1 past the last page.
     */
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        setFragmentCaption(position, captionsVisible, false);		
        setFragmentCaption(position + 1, captionsVisible, false);
    }

    /**
     * Reaches the fragment through instantiateItem, which returns the attached fragment for a live
     * page and creates one otherwise; indexes outside 0 to count - 1 are ignored.
     */
    private void setFragmentCaption(int index, boolean visible, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
            if (fragment != null)
                fragment.showCaption(visible, animate);
        }
    }

    /**
     * Streams the asset into the file in 8 KB chunks through buffered streams. IOExceptions are
     * logged and rethrown so prepareImageUri can delete the partial file. Closing the output
     * flushes its buffer, so a failure while closing also surfaces as an IOException.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File file) throws IOException {
        InputStream inStream = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            inStream = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            int size = 0;
            while ((size = inStream.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (inStream != null)
                {
                    inStream.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    int lastIndex = -1;

    /**
     * Maps each unpinned detail style from the base class to its pinned counterpart and keeps the
     * with-image or no-image choice; any other style passes through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int baseId = super.getDetailOverridesResId();
        if (baseId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            baseId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (baseId == R.style.DetailOverrides_UnpinnedNoImage) {
            baseId = R.style.DetailOverrides_PinnedNoImage;
        }
        return baseId;
    }

    /**
     * Analytics hooks report the gallery title and the fixed type Photo to the base activity.
     */
    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery137970_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }

    /**
     * Static, so one checker instance serves every instance of this activity.
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    @Override
    protected boolean isParentReachable()
    {
        return parentChecker.isReachable(this, "material");
    }
    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    /**
     * Fixed true, so onCreate honours the index_position extra whenever it is present.
     */
    private boolean restoreIndex = true;

    /**
     * False when MarketHelper.disablesWallpapers() returns true; this hides the wallpaper menu
     * entries and is checked again in setAsWallpaper and onContextItemSelected.
     */
    private boolean wallpaperEnabled = !MarketHelper.disablesWallpapers();
    private boolean shareEnabled = true;
    /**
     * Besides giving the initial caption state, this decides whether the captions toggle stays in
     * the options menu.
     */
    private boolean captionsDefault = true;
    /**
     * Bundle key under which onSaveInstanceState stores captionsVisible.
     */
    private static final String CAPTIONS_STATE = "CaptionState";
    private boolean captionsVisible = captionsDefault;

    private ImageLoader imageLoader = null;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Set only around direct WallpaperManager writes and cleared by the receiver or on
     * IOException.
     */
    private boolean wallpaperPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery137970_activity_title);

        // Caption state is read here and again in onRestoreInstanceState with the same default of
        // true, so a bundle without the key shows captions.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean(CAPTIONS_STATE, true);
        } else {
            captionsVisible = captionsDefault;
        }

        // Created before the adapter is attached, so each fragment built in getItem receives this
        // loader.
        imageLoader = ImageLoader.create(this);

        // Listen for wallpaper changes.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Stays registered for the activity's whole life; onDestroy unregisters it.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // A 16 dp gap between pages, converted to pixels, e.g. 32 px at density 2.0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics());
        pager.setPageMargin(margin);
        pager.setAdapter(pagerAdapter);
        // This activity receives the page events that keep captions in step with captionsVisible.
        pager.setOnPageChangeListener(this);

        if (restoreIndex) {
            // Start at the position passed in the intent
            int position = -1;
            final Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                // The starting page comes from the index_position extra; -1, the default when it
                // is missing, leaves the pager on its first page, and passing false to
                // setCurrentItem jumps without animation.
                position = extras.getInt(
                        "index_position", -1);
            }
            if (position != -1) {
                pager.setCurrentItem(position, false);
            }
        }

        // Add an ad
        AdHelper.setupAd(this,
                findViewById(R.id.contentAdLayout),
                com.mivorio.dev706158.app770430.ads.AdPlacement.CONTENT);
    }

    protected void onStart()
    {
        super.onStart();

    }

    protected void onResume()
    {
        super.onResume();

    }

    protected void onPause()
    {
        super.onPause();
    }

    protected void onStop()
    {
        super.onStop();

    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the caption flag from the restored bundle before the base class restores the view
        // hierarchy.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean(CAPTIONS_STATE, true);
        }
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The group id carries the action: 1 is wallpaper and 3 is share, matched in
     * onContextItemSelected. Every item id is Menu.NONE.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        if (shareEnabled) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        int index = pager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1: // Set as wallpaper
                    // Goes through the permission check, which calls setAsWallpaper for the
                    // current page once write access is granted.
                    if (wallpaperEnabled)
                        ensureStoragePermission();
                    handled = true;
                    break;

                // No group 2 entry is added by onCreateContextMenu; it is consumed without action.
                case 2:
                    handled = true;
                    break;

                case 3: { // Share
                    if (shareEnabled) {
                        Intent chooser = createShareIntent(index);
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                    handled = true;
                    break;
                }
                default:
                    // Unknown groups go to the base handler.
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the viewer menu, removes the captions toggle when captionsDefault is false and
        // the wallpaper item when wallpapers are disabled, then adds share as an always-visible
        // action with an icon.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // The added share item uses R.id.share, so onOptionsItemSelected handles it like an
            // inflated item.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Wraps an image/jpeg ACTION_SEND in a chooser. The stream is a content Uri on this app's
     * FileAssetProvider authority followed by the asset path, so the receiving app reads the
     * bundled file through that provider. Returns null when the index has no photo path.
     */
    private Intent createShareIntent(int index) {
        Intent intent = null;
        if (shareEnabled) {
            Intent shareIntent = null;
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String photoPath = getPhotoPath(index);
                if (photoPath != ""){
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706158.app770430.provider.FileAssetProvider/" + photoPath));
                } else {
                    shareIntent = null;
                }
            }
            if (shareIntent != null)
            {
                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return intent;
    }

    /**
     * Returns the asset-relative path (gallery folder plus file name) for an index inside the
     * files array, or an empty string for an index outside it, e.g. -1 or the count; callers treat
     * the empty string as no photo.
     */
    private String getPhotoPath(int index) {
        String[] files = getResources().getStringArray(R.array.Gallery137970_photo_files);
        String photoPath = "";
        if (index >= 0 && index < files.length && files[index] != "") {
            photoPath = "Gallery137970/gallery_770430_706158_137970/" + files[index];
        }
        return photoPath;
    }

    /**
     * Two routes. Below API 9, unless DeviceCompat prefers a chooser, the asset stream is written
     * directly with WallpaperManager.setStream, and wallpaperPending is set so the receiver can
     * toast. Otherwise the asset is copied to the Pictures album, resolved to a MediaStore content
     * Uri and offered through an ACTION_ATTACH_DATA chooser, with the direct write as a fallback
     * when no activity can take it.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !DeviceCompat.prefersSetAsChooser()) {
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream inStream = getResources().getAssets().open(photoPath);
                        WallpaperManager wallManager = WallpaperManager.getInstance(this);
                        try {
                            wallManager.setStream(inStream);
                        } finally {
                            inStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String photoPath = getPhotoPath(index);
                    if (photoPath != "") {
                        // Each call writes a new copy, because uniqueFileUri picks a free numbered
                        // name.
                        Uri imageUri = prepareImageUri(index, wallpaperEnabled);

                        File imagePath = new File(imageUri.getPath());
                        String path = imagePath.getAbsolutePath();
                        // Looks up a MediaStore row by the copy's file path; if the scanner has
                        // not indexed it yet but the file exists, a row holding just the DATA path
                        // is inserted, giving a content Uri either way.
                        Cursor photoCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);
                        if (photoCursor != null && photoCursor.moveToFirst()) {
                            int imageId = photoCursor.getInt( photoCursor.getColumnIndex( MediaStore.Images.Media._ID ) );
                            // The content Uri is the images collection Uri with the row id
                            // appended, e.g. /42 for id 42.
                            imageUri = Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId) );
                        } else if (imagePath.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            imageUri = null;
                        }
                        // The cursor is closed after whichever branch above used it.
                        if (photoCursor != null) {
                            photoCursor.close();
                        }

                        if (imageUri != null) {
                            final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(imageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Grant flags let the chosen activity access the MediaStore Uri; the
                            // type is also sent as a mimeType extra.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK starts the chooser in its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            }
                            catch (ActivityNotFoundException ex) {
                                // When no activity handles the chooser, DeviceCompat may show its
                                // own set-as screen; otherwise the asset is written directly, as
                                // in the pre-API-9 route, with wallpaperPending set for the
                                // receiver's toast.
                                if (DeviceCompat.needsCustomSetAs())
                                {
                                    DeviceCompat.showCustomSetAs(this);
                                }
                                else
                                {
                                    try
                                    {
                                        if (photoPath != "")
                                        {
                                            try
                                            {
                                                wallpaperPending = true;
                                                InputStream inStream = getResources().getAssets().open(photoPath);
                                                WallpaperManager wallManager = WallpaperManager.getInstance(this);
                                                try {
                                                    wallManager.setStream(inStream);
                                                } finally {
                                                    inStream.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e)
                                            {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                                        .show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException ex2)
                                    {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {

            // Wallpaper goes through ensureStoragePermission, which asks for write access before
            // the copy is made.
            case R.id.set_as_wallpaper: {
                ensureStoragePermission();
                handled = true;
                break;
            }

            case R.id.share: {
                Intent chooser = createShareIntent(pager.getCurrentItem());
                startActivity(chooser);
                handled = true;
                break;
            }

            case R.id.captions: {
                // Flips the shared flag, updates the visible page with animation, then updates
                // every other fragment still referenced without animation; pages created later
                // pick up the flag through getItem and the page-change callbacks.
                captionsVisible = !captionsVisible;
                int index = pager.getCurrentItem();
                setFragmentCaption(index, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Positions whose reference was cleared or collected yield null and are
                    // skipped.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment = (PhotoViewerFragment)(ref != null ? ref.get() : null);
                    if (i != index && fragment != null)
                        fragment.showCaption(captionsVisible, false);
                }
                handled = true;
                break;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Stores the caption flag under CaptionState for onCreate and onRestoreInstanceState.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean(CAPTIONS_STATE, captionsVisible);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

}
