/*
 * Shows bundled asset photos in a RecyclerView and lets the user open one, share it, or set it as
 * wallpaper. onCreate sizes square thumbnails from the display, attaches PhotoAdapter, and
 * registers a receiver for wallpaper-changed broadcasts. A tap calls back into openContent. A long
 * press builds a context menu whose group id picks the action and whose item id carries the
 * adapter position. Setting a wallpaper may first request storage permission, holding the position
 * in pendingPosition until onRequestPermissionsResult. The wallpaperPending flag, shared by the
 * wallpaper paths and the receiver, decides whether the success toast appears.
 */
package com.ixlerel.dev19481.app715900;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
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

public class Photogallery_1588397608_735cac7609 extends AndromoActivity implements PhotoClickListener {
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Static so the nested PhotoViewHolder can read it; it gates the wallpaper menu entry and both
     * setAsWallpaper and setAsImage.
     */
    private static boolean wallpaperAllowed = !DeviceCapabilities.isRestricted();
    private static boolean shareAllowed = true;
    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static AndromoActivity.ActivityConfig parentChecker = new AndromoActivity.ActivityConfig();

    /**
     * -1 marks "not yet chosen"; onCreate reads LayoutPrefs only while the value is still -1.
     */
    int displayMode = -1;

    private int lastSelected = -1;

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1588397608_735cac7609_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * Set to true just before a direct WallpaperManager.setStream call. It is reset on IOException
     * or once the receiver has shown its toast.
     */
    private boolean wallpaperPending = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Handles ACTION_WALLPAPER_CHANGED. The toast appears only while wallpaperPending is set, and
     * clearing the flag stops a later, unrelated wallpaper change from showing it again.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with columnCount columns plus spacing decoration; 0 or any other value
     * selects a plain vertical list.
     */
    private int layoutType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, intentFilter);

        if (displayMode == -1) {
            displayMode = LayoutPrefs.getDisplayMode(this);
        }
        setToolbarTitle(R.string.Photogallery_1588397608_735cac7609_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Fit at least three thumbnails across the shorter screen side
            thumbnailSize = Math.min(display.getWidth() / 3,
                    display.getHeight() / 3);
            // Example: a 1000x1600 display gives thumbnailSize min(333, 533) = 333, then
            // columnCount 1000 / 333 = 3 before rounding.
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the integer division dropped a remainder; in the
            // example 3 < 3.003, so columnCount becomes 4. On a 1080-wide display 1080 / 360 is
            // exact and stays 3.
            if ((double) columnCount < (double) display.getWidth() / (double) thumbnailSize) {
                columnCount++;
            }
            // Recomputes the size so the columns fill the width exactly; the example ends with
            // 1000 / 4 = 250 pixel thumbnails.
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this,
                            columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The adapter receives the final square size and this activity as its click listener,
            // which routes taps to openContent.
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutType == 1) {
                // Spacing is added only in grid mode, matching the layout manager chosen above.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // Fills the content ad slot; onDelayedAdLoad loads into the same slot again later.
        AdLoader.load(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must mirror the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, layout);
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position stored by PhotoViewHolder.onCreateContextMenu, and
        // the group id selects the action. A position of -1 falls through to the superclass.
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: // set as wallpaper
                    if (wallpaperAllowed) {
                        // Both values are stored before any permission request, because the
                        // permission result arrives in a separate callback that must know which
                        // photo to apply.
                        pendingAction = PHOTO_CONTEXT_MENU_SETAS;
                        pendingPosition = position;

                        int permissionCheck = ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                final String message = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            // pendingAction was just set to
                                            // PHOTO_CONTEXT_MENU_SETAS, so this request code
                                            // routes the answer to the wallpaper case of
                                            // onRequestPermissionsResult.
                                            ActivityCompat.requestPermissions(Photogallery_1588397608_735cac7609.this,
                                                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                    pendingAction);
                                        }
                                    }
                                };

                                android.support.v7.app.AlertDialog.Builder builder =
                                        new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                // Returns without setting the wallpaper; it happens only after the
                                // user accepts the dialog and grants permission.
                                return true;
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                        PHOTO_CONTEXT_MENU_SETAS);
                                return true;
                            }
                        }
                        // Reached only when the storage permission is already granted.
                        setAsWallpaper(position);
                    }
                    return true;
                case 2:
                    // Group 2 is consumed without any action; PhotoViewHolder adds no menu item
                    // with this group.
                    return true;
                case 3: // share
                    Intent shareIntent = null;
                    if (shareAllowed) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String photo = getPhotoPath(position);
                        // An empty path means the photo_files entry for this position is empty;
                        // then shareIntent becomes null and nothing is launched.
                        if (photo != "") {
                            // The stream URI is the provider authority followed by the
                            // asset-relative path, for example
                            // "Photogallery_1588397608_735cac7609/gallery_0/a.jpg".
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                    "content://com.ixlerel.dev19481.app715900.provider.FileAssetProvider/"
                                            .concat(String.valueOf(photo))));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Request code shared by the context-menu action, the permission request and the permission
     * result switch.
     */
    private static final int PHOTO_CONTEXT_MENU_SETAS = 2;
    int pendingAction;
    private int pendingPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PHOTO_CONTEXT_MENU_SETAS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position saved when the menu item was chosen. A denial or a
                    // cancelled request (empty results) leaves the wallpaper unchanged.
                    setAsWallpaper(pendingPosition);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return (super.onOptionsItemSelected(item));
    }

    private String getPhotoPath(int position) {
        // The position indexes the photo_files array, while the adapter's thumbnails come from
        // photo_index_files, so a menu position picks the matching photo only when both arrays
        // list photos in the same order.
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1588397608_735cac7609_photo_files);
        if (photoFiles[position] != "") {
            return PHOTO_ASSETS_FOLDER + "/gallery_" + 0 + "/" + photoFiles[position];
        }
        return "";
    }

    private void setAsWallpaper(int position) {
        if (wallpaperAllowed) {
            // The direct asset-to-WallpaperManager path is taken only below API 9 when
            // WallpaperFallback is unavailable; every other case goes through setAsImage and a
            // chooser.
            if (android.os.Build.VERSION.SDK_INT < 9 && !WallpaperFallback.isAvailable()) {
                String photo = getPhotoPath(position);
                if (photo != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast triggered by
                        // this call finds the flag set and shows the success toast.
                        wallpaperPending = true;
                        final InputStream is = getResources().getAssets().open(photo);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            // Closed in finally so the asset stream is released even when
                            // setStream throws.
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsImage(position);
            }
        }
    }

    private void setAsImage(int position) {
        if (wallpaperAllowed) {
            String photo = getPhotoPath(position);
            if (photo != "") {
                // Copies the asset to public external storage first. The chooser needs a
                // MediaStore content URI, which getMediaUri resolves from that file.
                Uri asset = exportPhoto(position, wallpaperAllowed);
                Uri imageUri = getMediaUri(this, new File(asset.getPath()));

                if (imageUri != null) {
                    // Attempt to create and launch the chooser
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(imageUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app the user picks read the image through the
                    // MediaStore URI.
                    wallpaperIntent.addFlags(
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooseIntent = Intent.createChooser(
                            wallpaperIntent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app start in its own task rather than on top of
                    // this activity's task.
                    chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooseIntent);
                    } catch (ActivityNotFoundException e) {
                        // Try direct wallpaper via WallpaperFallback
                        if (WallpaperFallback.shouldFallback()) {
                            WallpaperFallback.applyFallback(this);
                            return;
                        }

                        // Last resort: the same direct asset stream into WallpaperManager that
                        // setAsWallpaper uses, with the same pending-flag handling.
                        try {
                            if (photo != "") {
                                try {
                                    wallpaperPending = true;
                                    final InputStream is = getResources().getAssets().open(photo);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    } finally {
                                        is.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException err) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException err) {
                            // ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a file on external storage to a MediaStore image URI. It looks up an existing row by
     * its DATA path, inserts a new row if the file exists but is unindexed, and returns null when
     * the file is absent.
     */
    private static Uri getMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath},
                null);

        // moveToFirst returns false when no row matches, which sends the lookup to the insert
        // branch.
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(BaseColumns._ID);
            int id = cursor.getInt(idIndex);
            cursor.close();
            // Builds ".../images/media/<id>" from the matched row's _ID.
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else {
            if (cursor != null) {
                // The cursor is closed on both branches before returning.
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // Registers the file with only its DATA path; the returned URI may be null if the
                // provider rejects the insert.
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @SuppressWarnings("deprecation")
    private Uri exportPhoto(int position, boolean wallpaper) {
        // Get local Uri to asset
        String imageFile = getPhotoPath(position);
        String ext = ".jpg";
        String name;

        if (imageFile != "") {
            Uri imageUri = Uri.parse(imageFile);
            if (imageUri != null) {
                name = imageUri.getLastPathSegment();
                // The extension is taken from the last "." to the end of the name, so "a.b.jpg"
                // yields ".jpg".
                ext = name.substring(name.lastIndexOf("."));
                if (wallpaper) {
                    if (name != null && !"".equals(name)) {
                        ext = name.substring(name.lastIndexOf("."));
                        // In wallpaper mode the original base name is dropped; only its extension
                        // is kept.
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    if (name != null && !"".equals(name)) {
                        ext = name.substring(name.lastIndexOf("."));
                    } else {
                        name = "image";
                        ext = ".jpg";
                    }
                }

                // Find or create the export directory
                File dir;
                // API 8 and later ask for the public Pictures directory; older levels build the
                // same location from the storage root. Both end in the same subfolder.
                if (android.os.Build.VERSION.SDK_INT >= 8) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Pink Girly wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Pink Girly wallpaper");
                }
                if (!dir.exists()) {
                    // Creates any missing parent folders.
                    dir.mkdirs();
                }

                // Picks a name that does not yet exist, so an earlier export is never overwritten.
                final String path = uniqueFilePath(dir.getAbsolutePath(), name, ext);
                Uri file = (path != null) ? Uri.parse(path) : null;

                // Copy asset file to local destination and let the media scanner pick it up
                if (file != null) {
                    final File localFile = new File(file.getPath());
                    try {
                        AssetFileDescriptor input;
                        input = getResources().getAssets().openFd(imageFile);
                        copyAsset(input, localFile);
                        // The scan request asks the media scanner to index the new file so it
                        // shows up in MediaStore.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                file));
                    } catch (java.io.IOException err) {
                        err.printStackTrace();
                        localFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // Returned even when the copy threw. A partial copy is deleted above, so
                // getMediaUri then gives null.
                return file;
            }
        }
        return null;
    }

    private static String uniqueFilePath(
            final String path, final String name, final String extension) {
        String fileName = name + extension;
        File file = new File(path, fileName);
        int i = 0;

        while (file.exists()) {
            i++;
            fileName = name + i + extension;
            file = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /**
     * Streams an asset into a local file. Errors are logged and rethrown, so the caller can delete
     * the partial file.
     */
    private static void copyAsset(final AssetFileDescriptor input, final File localFile)
            throws java.io.IOException {
        InputStream inStream = null;
        OutputStream outStream = null;

        try {
            // Reads in 8 KB chunks; read returns -1 at end of stream, which ends the loop.
            final byte[] buffer = new byte[8192];
            int nBytes = 0;

            inStream = new BufferedInputStream(input.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(localFile));

            while ((nBytes = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, nBytes);
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output flushes its remaining bytes, so the copy is complete
            // only after this block. An exception thrown here replaces one already propagating
            // from the copy.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public final void openContent(int position) {
        try {
            Class<?> clazz = Class.forName("com.ixlerel.dev19481.app715900.Photogallery_1588397608_735cac7609_Content");
            Intent intent = new Intent(this, clazz);
            // CLEAR_TOP reuses an existing instance of the detail activity in this task instead of
            // stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the tapped position from "index_position".
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (java.lang.ClassNotFoundException err) {
            // content activity is not part of this build
        }
    }

    /**
     * Supplies one square thumbnail view per entry of the photo_index_files array. The list is
     * read once in the constructor, so getItemCount reflects that snapshot.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        int photoListId = R.array.Photogallery_1588397608_735cac7609_photo_index_files;
        String[] photoFiles;
        Resources resources;
        private int thumbSize;
        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoListId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener,
                        View.OnCreateContextMenuListener {

            private PhotoClickListener listener;
            ImageView thumbnail = null;

            public PhotoViewHolder(
                        View view, int thumbWidth, PhotoClickListener clickListener) {
                super(view);
                listener = clickListener;
                view.setOnClickListener(this);

                // The context menu listener is attached only when at least one of its two actions
                // is enabled; otherwise a long press shows no menu.
                if (wallpaperAllowed || shareAllowed) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Width and height are both thumbWidth, keeping every cell square at the size
                    // computed in onCreate.
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(thumbWidth, thumbWidth);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can be -1 while the view is being removed, and that value
                    // is passed on unchanged.
                    listener.openContent(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(
                    final ContextMenu menu,
                    final View view,
                    final ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id, which onContextItemSelected reads back; a
                // -1 position is filtered out there.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                // Set as wallpaper
                if (wallpaperAllowed) {
                    // The group ids 1 and 3 must match the cases in onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                // Share
                if (shareAllowed) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            // Every holder receives the same size and listener given to the adapter.
            return new PhotoViewHolder(view, thumbSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder h = (PhotoViewHolder) holder;
            if (h != null) {
                ImageView t = h.thumbnail;
                if (t != null) {
                    // Same path format as getPhotoPath, but built from the index array that the
                    // adapter loaded.
                    final String p = PHOTO_ASSETS_FOLDER + "/gallery_"
                            + 0 + "/"
                            + photoFiles[position];

                    ImageLoadTask newTask = new ImageLoadTask(t, p);
                    // The tag holds the requested path while the load is outstanding. It is
                    // cleared when the cache hands back a drawable right away.
                    t.setTag(p);

                    BitmapDrawable drawable = imageCache.load(p, newTask);
                    if (drawable != null) {
                        t.setImageDrawable(drawable);
                        t.setTag(null);
                    }
                }
            }
        }
    }

    /**
     * Root asset folder; photos live in its "gallery_0" subfolder.
     */
    private static final String PHOTO_ASSETS_FOLDER = "Photogallery_1588397608_735cac7609";
}
