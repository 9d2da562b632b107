/*
 * An activity that shows thumbnails of bundled gallery images in a RecyclerView grid and lets the
 * user open, share or set an image as wallpaper. PhotoAdapter binds thumbnails from one asset-name
 * array, while getAssetPath maps the same adapter position into a second array for the full image.
 * A long press builds a context menu whose item id is the adapter position, and
 * onContextItemSelected routes it by group id. Setting a wallpaper may first need
 * WRITE_EXTERNAL_STORAGE. The item is kept in pendingItemId and resumed from
 * onRequestPermissionsResult. The wallpaperPending flag is shared with a receiver registered in
 * onCreate and unregistered in onDestroy, which reports success when the system wallpaper changes.
 */
package com.mivorio.dev706158.app770430;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery137970 extends MivorioActivity { 

	/**
	 * Static, so every instance of this activity shares one checker; isParentReachable queries it.
	 */
	private static ParentChecker parentChecker = new ParentChecker();
	
	/**
	 * Stays -1 until onCreate fetches it, so it is only fetched when still unset.
	 */
	int adId = -1;
	private int lastIndex = -1;
	
	PhotoAdapter photoAdapter;
	private boolean wallpaperEnabled = !MarketHelper.disablesWallpapers();
	private boolean shareEnabled = true;
	/**
	 * Set true just before the wallpaper stream is written and cleared on failure or by
	 * WallpaperChangeReceiver, so only changes started here produce the success toast.
	 */
	private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Both are computed in onCreate from the display size before the adapter is created, because
	 * PhotoViewHolder reads thumbnailSize when sizing each cell.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * Nothing here changes it, so the grid branch in onCreate is the one taken and the divider is
	 * always added.
	 */
	private int layoutType = 1;  //1=grid, 0=list 
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
        // getAdapterPosition yields NO_POSITION (-1) when the holder is not bound; such an item is
        // handed to the superclass instead of indexing the asset arrays.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        boolean result = true;

    	switch (item.getGroupId()) {
        case 1:
            //Set Wallpaper
        	if (wallpaperEnabled) {
        		// Request code 2 is the one onRequestPermissionsResult handles. The position is
        		// stored so the grant callback can resume the same wallpaper request.
        		permissionRequestCode = 2;
        		pendingItemId = itemId;
        		if (ContextCompat.checkSelfPermission(Gallery137970.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

        				    // Show an explanation to the user *asynchronously* -- don't block
        				    // this thread waiting for the user's response! After the user
        				    // sees the explanation, try again to request the permission.

        				    String permissionRequest = getString(R.string.file_save_permission_request);
        				    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        						@Override
        						public void onClick(DialogInterface dialog, int which) {
        							switch (which) {
        							case DialogInterface.BUTTON_POSITIVE:
        				                // Only the positive button re-requests the permission;
        				                // cancel leaves pendingItemId set but starts nothing.
        				                ActivityCompat.requestPermissions(Gallery137970.this,
        				                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
        				                        permissionRequestCode);
        								break;
        							default:
        								break;
        							}
        						}
        					};
        					new android.support.v7.app.AlertDialog.Builder(this)
        						.setMessage(permissionRequest)
        						.setPositiveButton(android.R.string.ok, listener)
        						.setNegativeButton(android.R.string.cancel, listener)
        						.create()
        						.show();

        			} else {
        				ActivityCompat.requestPermissions(Gallery137970.this,
        	                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
        	                        2);
        			}
        		} else {
        			// we have the WRITE_EXTERNAL_STORAGE permission
        			setAsWallpaper(pendingItemId);
        		}
            }
            break;

        case 3:
            //Share
            if (shareEnabled) {
                Intent intent = null;
                if (shareEnabled) {
                    intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    
					// The stream URI joins the app's FileAssetProvider authority with the asset
					// path, so the receiving app reads the image through that provider, not from a
					// file.
					String path = getAssetPath(itemId);
					
					if (path != "") {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706158.app770430.provider.FileAssetProvider/"+path));
                        intent = Intent.createChooser(intent, getString(R.string.share_using));
					} else {
						// An empty asset path leaves no intent, so no chooser is shown.
						intent = null;
					}
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
            break;

        case 2:
            break;

        default:
            result = super.onContextItemSelected(item);
            break;
    	}
        return result;
	}
	
	int permissionRequestCode;
	private int pendingItemId;

    /**
     * Copies in 8 KB chunks until read returns -1, then closes the input before the output. Any
     * IOException is printed and rethrown, so the caller decides how to clean up.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        byte[] buffer = new byte[8192];
        int numBytesRead;
        try {
            in = new BufferedInputStream(assetFile.createInputStream()); // Read from the asset...
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            // Copy the bytes from the asset to the destination file
            while ((numBytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, numBytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close the streams
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String uniqueFilePath( String folder, String fileName,  String ext ) {
        String newFileName = fileName+ext;
        File file = new File( folder, newFileName );
        int i = 0;
        while( file.exists() ) {
            newFileName = fileName+(++i)+ext;
            file = new File( folder, newFileName );
        }
        return "file://"+folder+File.separator+newFileName;
    }
    
    @SuppressLint("NewApi")
	private Uri saveAssetToPictures(int itemId, boolean wallpaper) {
		String assetPath = getAssetPath(itemId);
		
		if (assetPath != "") {
			
			Uri uri = Uri.parse(assetPath);
			
			if (uri != null) {
				String filename = uri.getLastPathSegment();
				String extension = filename.substring(filename.lastIndexOf("."));
				if (wallpaper) {
					if (filename == null || "".equals(filename)) {
						filename = "wallpaper";
						extension = ".jpg";
					} else
					{
						extension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
				}
				else {
					if (filename == null || "".equals(filename)) {
						filename = "image";
						extension = ".jpg";
					}
				}
				
				// Get path to Pictures folder
				File path = null;
				// On API 8 and above the system Pictures directory is used; earlier releases build
				// the same path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Planes Fire & Rescue Wallpaper");
				else
					path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Planes Fire & Rescue Wallpaper");

				//Create directory if it doesn't exist
				if (!path.exists()) {
					path.mkdirs();
				}
				
				//Create file in directory
				String fullPath = path.getAbsolutePath();
				if (fullPath != null) { 
					fullPath = uniqueFilePath(fullPath, filename, extension);
				}
				Uri destUri = null;
				File destFile = null;
				if (fullPath != null) {
					destUri = Uri.parse(fullPath);
					if (destUri != null) {
						destFile  = new File(destUri.getPath()); 
					}
				}
				
				if (destFile != null) {
					try {
		                //Get asset (image)
		    			AssetManager mngr = getResources().getAssets();
		    			AssetFileDescriptor assetImage = mngr.openFd(assetPath);
						//Copy asset to destination file
						copyAssetToFile(assetImage, destFile);
						
						// The media scanner broadcast lets the gallery and MediaStore index the
						// new file.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
					} catch (IOException e) {
						e.printStackTrace();
						// The partial file is deleted but destUri is still returned.
						// setAsWallpaper later checks sourceFile.exists before inserting it into
						// MediaStore.
						destFile.delete();
					}
				}
				return destUri;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Maps a list position to the full-size asset path through Gallery137970_photo_files. That
	 * array must match the order and length of the adapter's thumbnail array, because both are
	 * indexed by the same position. A position outside it throws ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(int itemId) {
		String path = "";
		
		Resources resources=getResources();
		String[] photoIndexFiles = resources.getStringArray(R.array.Gallery137970_photo_files);
		if (photoIndexFiles[itemId] != "") {
			path = "Gallery137970/gallery_770430_706158_137970/" + photoIndexFiles[itemId];		
		}
		return path;
	}
	
	@SuppressLint("NewApi")
	private void setAsWallpaper(int itemId) {
		if (wallpaperEnabled) {
			// The chooser path is taken on API 9 and above, or when DeviceCompat.prefersSetAsChooser()
			// is true. Otherwise the asset stream is handed to WallpaperManager directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || DeviceCompat.prefersSetAsChooser()) {
				// use ACTION_ATTACH_DATA (requires file to be in media store)
				if (wallpaperEnabled) {
	       			
	    			String assetPath = getAssetPath(itemId);
	    			
	    			if (assetPath != "") {
	    			//Get the Uri of the saved image
	    			Uri imageUri = saveAssetToPictures(itemId, wallpaperEnabled);
	    			File sourceFile  = new File(imageUri.getPath());

	    			String absolutePath = sourceFile.getAbsolutePath();
	    			Uri contentUri = null;
	    			Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA+"=? ", new String[]{absolutePath}, null);
	    			if (cursor != null && cursor.moveToFirst()) {
	    			    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	    			    contentUri = Uri.withAppendedPath (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	    			} else {
	    			    if (sourceFile.exists()) {
	    			        ContentValues values = new ContentValues();
	    			        values.put(MediaStore.Images.Media.DATA, absolutePath);
	    			        contentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    			    } else {
	    			        contentUri = null;
	    			    }
	    			}
	    			if (cursor != null) {
	    			    cursor.close();
	    			}
	    			
	    			//Call the set WP intent
	    			if (contentUri != null) {
		    			Intent wpIntent = new Intent(Intent.ACTION_ATTACH_DATA);
		                wpIntent.setDataAndType(contentUri, "image/*");
		                wpIntent.putExtra("mimeType", "image/*");
		                // The read and write grants let whichever app is picked open the content
		                // URI. NEW_TASK starts the chooser in its own task.
		                wpIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	        			wpIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	        			
		                Intent chooserIntent = Intent.createChooser(wpIntent, getString(R.string.set_as_chooser_title));
		                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                
	        			getActivityTitleForAnalytics();
		                try {
		                	startActivity(chooserIntent);
		                } catch (ActivityNotFoundException e) {
		                	//The Intent resolved to no activities
		                	if (DeviceCompat.needsCustomSetAs()) {
		                		DeviceCompat.showCustomSetAs(this);
		                	} else {
		                		// otherwise set the wallpaper directly from the asset
		                		try {
			            			if (assetPath != "") {
					                	try {
											// Set before setStream so the ACTION_WALLPAPER_CHANGED
											// broadcast that follows shows the success toast. It
											// is reset on IOException, which shows the failure
											// toast instead.
											wallpaperPending = true;
					       					
					            			AssetManager mngr = getResources().getAssets();
					            			InputStream inputStream = mngr.open(assetPath);
					           				WallpaperManager wpManager = WallpaperManager.getInstance(Gallery137970.this);
					           				try {
					           					wpManager.setStream(inputStream);
					           				} finally {
					           					inputStream.close();
					           				}
						                	
					        				getActivityTitleForAnalytics();
						
					                	} catch (IOException e1) {
					                		wallpaperPending = false;
					                		Toast.makeText(Gallery137970.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					                	}
									} //if (assetPath != "")
		                        } catch (NullPointerException e1) {
		                        }
		                	}
		                } //catch ActivityNotFoundException
	    			} //if (contentUri != null)
	    			} //if (assetPath != "")
    			} //wallpaperEnabled
					      			
			} else {
				String assetPath = getAssetPath(itemId);
				
				if (assetPath != "") {
                	try {
						// Same direct route as the fallback above, taken when the chooser path is
						// not used at all.
						wallpaperPending = true;

            			AssetManager mngr = getResources().getAssets();
            			InputStream inputStream = mngr.open(assetPath);
           				WallpaperManager wpManager = WallpaperManager.getInstance(this);
           				try {
           					wpManager.setStream(inputStream);
           				} finally {
           					inputStream.close();
           				}
						
	        			getActivityTitleForAnalytics();
	
                	} catch (IOException e1) {
                		wallpaperPending = false;
                		Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                	}
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered for the whole activity lifetime and paired with unregisterReceiver in
		// onDestroy.
		this.registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

		if (adId == -1) {
			adId = AdSettings.getAdId(this);
		}

		setToolbarTitle(R.string.Gallery137970_activity_title);
		
		recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
        	Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

			// Fits whole columns across the width. For 1080x1920: min(360,640)=360, giving 3
			// columns of 360. For 1920x1080: min(640,360)=360 and 1920/360=5.33 rounds up to 6
			// columns, then 1920/6=320. Rounding up shrinks cells rather than leaving a gap.
			thumbnailSize = Math.min(display.getWidth()/3,display.getHeight()/3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < 1.0*display.getWidth() / thumbnailSize)
				columnCount += 1;
			thumbnailSize = display.getWidth() / columnCount;
        	
            recyclerView.setHasFixedSize(true);

            //define Layout Manager
            switch (layoutType) {
            case 1: // grid view
            	layoutManager = new GridLayoutManager(this, columnCount);
            	break;
            case 0: // list view
            default:
	            // use a linear layout manager
            	layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // The adapter is created after thumbnailSize is final, because its view holders read
            // that size.
            photoAdapter = new PhotoAdapter(this);

            if (layoutType == 1) {
	            //add item divider
            	recyclerView.addItemDecoration(new ItemDividerDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(photoAdapter);
        }

        AdHelper.setupAd(this, findViewById(R.id.contentAdLayout), com.mivorio.dev706158.app770430.ads.AdPlacement.CONTENT);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only code 2, set by the wallpaper menu action, is handled here. A denial or
            // cancelled request simply drops the pending item.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

    				setAsWallpaper(pendingItemId);

                }
                return;
            }

            default: {
            	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	    }

	    @Override
	    protected void onStart() {
	        super.onStart();
	    }
	    
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle item selection
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}    
	
	@Override
	protected void onPause() {
		super.onPause();
	}    

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		this.unregisterReceiver(wallpaperReceiver);
	}

	//UI Specific
	
	 public final class PhotoAdapter extends RecyclerView.Adapter {
		  private Context context;
		  private final LayoutInflater inflater;
		  private ImageLoader imageLoader = null;
		  /**
		   * These fields are initialised when the adapter is constructed, so the thumbnail name
		   * list is read once and getItemCount is its length.
		   */
		  int arrayResId = R.array.Gallery137970_photo_index_files;
		  Resources resources = Gallery137970.this.getResources();
		  String[] photoFiles = resources.getStringArray(arrayResId);

		  

		  public PhotoAdapter(Context context){
		    this.context = context;
		    this.inflater = LayoutInflater.from(context);
		    imageLoader = ImageLoader.create(context);
		  }

		  @Override
		  public int getItemCount() {
		     return photoFiles.length;
		  }

		  @Override
		  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

				// A null holder casts to null, and a layout without a thumbnail view is skipped.
				// Either way, binding does nothing.
				PhotoViewHolder photoViewHolder = (PhotoViewHolder)holder;
				if (photoViewHolder != null) {
					if (photoViewHolder.thumbnail != null) {
						String photoPath = "Gallery137970/gallery_770430_706158_137970/" + photoFiles[position];
						
						AsyncImageView callback = new AsyncImageView(photoViewHolder.thumbnail, photoPath);
						
						// The tag records which asset this view is waiting for. When the loader
						// returns a drawable at once, it is shown immediately and the tag cleared.
						photoViewHolder.thumbnail.setTag(photoPath);
						
						// returns the drawable right away if it is already available
						BitmapDrawable img = imageLoader.load(photoPath, callback);							
						if (img != null) {
							photoViewHolder.thumbnail.setImageDrawable(img);
							photoViewHolder.thumbnail.setTag(null);
						}						
					}
				}
		  }

		  @Override
		  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			    final Context context = parent.getContext();
			    final LayoutInflater inflater = LayoutInflater.from(context);

			    // Every row uses the same layout, so viewType is not consulted.
			    final View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
			    return new PhotoViewHolder(view);
		  }
		  
			public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
				
				ImageView thumbnail = null;

				public PhotoViewHolder(View view) {
					super(view);

				 	view.setOnClickListener(this);
                    // The context menu listener is attached only when at least one menu action is
                    // enabled.
                    if (wallpaperEnabled || shareEnabled)
                    	view.setOnCreateContextMenuListener(this);

                    thumbnail = view.findViewById(R.id.thumbnail);
                    if (thumbnail != null) {
						// Cells are square at thumbnailSize so the computed columns exactly span
						// the display width.
						thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                    }
				}
						
			 	@Override
			 	public void onClick(View view) {
					final int position = getAdapterPosition();

					try {
				        // The detail activity class is resolved by name at run time. If it cannot
				        // be loaded, the tap is silently ignored.
				        Class<?> cls = Class.forName("com.mivorio.dev706158.app770430.Gallery137970_Content");
					    Intent intent = new Intent(Gallery137970.this, cls);
			   	
					    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    
				   	    // The detail screen receives the tapped position under "index_position",
				   	    // the same index used for both asset arrays.
				   	    intent.putExtra("index_position", position);
				   	    
						ActivityLauncher.start(Gallery137970.this, intent);
					} catch (ClassNotFoundException e) {
						
					}
			 	}
			 	
			 	@Override
			    public void onCreateContextMenu(ContextMenu menu, final View v, ContextMenu.ContextMenuInfo menuInfo) {
			        final int position = getAdapterPosition();
		                menu.setHeaderTitle(R.string.photo_context_menu_title);
		                if (wallpaperEnabled)
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
		    		if (shareEnabled)
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
			    }
			  }
		  
	}  

	private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
		public void onReceive(final Context context, final Intent intent) {
            // Wallpaper changes not started by this activity leave the flag false and show no
            // toast. The flag is cleared after one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

	@Override
	public String[] getParentClassNamesArray() {
		// Parent activities are listed in a string array resource rather than in code.
		return (getResources().getStringArray(R.array.activity_000_classes));
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return (getString(R.string.Gallery137970_activity_title));
	}
	
	protected boolean isDetailActivity() {
		return false;
	}
	
	protected boolean isToolbarEnabled() {
		return (true);
	}
	
	protected boolean isParentReachable() {
		// Reachability is decided by the shared static checker for the "material" key.
		return (parentChecker.isReachable(this, "material"));
	}
	
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
}
