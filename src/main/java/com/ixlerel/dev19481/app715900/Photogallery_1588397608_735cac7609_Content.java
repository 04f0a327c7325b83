/*
 * Shows a swipeable gallery of photos stored as app assets, with captions that can be toggled and
 * options to share a photo or set it as wallpaper. The pager adapter builds one viewer fragment
 * per entry of the photo file array and keeps weak references to live pages, so a caption toggle
 * can reach them. captionsVisible is the shared state: new and existing pages read it, and it
 * survives recreation through the saved-state bundle. Sharing copies the asset into internal
 * storage and offers its provider URI through a chooser. Setting a wallpaper checks storage
 * permission, then either streams the asset to WallpaperManager or exports it to the public
 * Pictures folder and offers an attach-data chooser.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixlerel.dev19481.app715900.ads.AdConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1588397608_735cac7609_Content
  extends AndromoActivity
  implements ViewPager.OnPageChangeListener
{
  /**
   * One static checker shared by every instance of this activity; isParentReachable delegates to
   * it with the "material" key.
   */
  private static final ActivityConfig parentChecker = new ActivityConfig();
  /**
   * Created in onCreate; the menu, context-menu and page-change handlers all use this and
   * viewPager, so they rely on onCreate having run.
   */
  PhotoPagerAdapter pagerAdapter;
  PhotoViewPager viewPager;
  /**
   * Set to 2 before the rationale dialog asks for permission, matching the case 2 branch in
   * onRequestPermissionsResult.
   */
  private int permissionRequestCode;
  int lastPosition = -1;
  /**
   * When true, onCreate opens the pager at the intent's index_position extra.
   */
  private boolean restoreIndexEnabled = true;
  /**
   * False when DeviceCapabilities.isRestricted() is true; this hides both wallpaper entries and
   * turns setWallpaper and attachAsWallpaper into no-ops.
   */
  private boolean wallpaperSupported = !DeviceCapabilities.isRestricted();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;
  /**
   * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of the
   * activity.
   */
  private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
  /**
   * Set just before a direct WallpaperManager write so the receiver can tell this screen's change
   * apart; reset on failure or after the confirmation toast.
   */
  private boolean wallpaperPending = false;
  /**
   * Overwritten in onCreate and onRestoreInstanceState from the "CaptionState" key, which defaults
   * to true when missing.
   */
  private boolean captionsVisible = captionsEnabled;
  /**
   * Obtained in onCreate and passed to every fragment that getItem creates.
   */
  private ImageCache imageCache = null;
  
  protected boolean isParentReachable()
  {
    return parentChecker.isParentReachable(this, "material");
  }
  
  /**
   * Swaps the two unpinned override styles for their pinned variants, for example UnpinnedNoImage
   * becomes PinnedNoImage; any other style passes through unchanged.
   */
  protected int getDetailOverridesResId()
  {
    int i = super.getDetailOverridesResId();
    if (i == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      i = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (i == R.style.DetailOverrides_UnpinnedNoImage) {
      i = R.style.DetailOverrides_PinnedNoImage;
    }
    return i;
  }
  
  public String[] getParentClassNamesArray()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }
  
  protected String getActivityTypeForAnalytics()
  {
    return "Photo";
  }
  
  protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Photogallery_1588397608_735cac7609_activity_title);
  }
  
  protected boolean isDetailActivity()
  {
    return true;
  }
  
  protected void setContentView()
  {
    setContentView(R.layout.photo_main);
  }
  
  protected boolean isToolbarEnabled()
  {
    return true;
  }
  
  protected boolean getHandleCustomWindowColor()
  {
    return false;
  }
  

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    setToolbarTitle(R.string.Photogallery_1588397608_735cac7609_activity_title);
    
    // A bundle without the key gives true, not captionsEnabled.
    if (savedInstanceState != null) {
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    } else {
      captionsVisible = captionsEnabled;
    }
    
    imageCache = ImageCache.getInstance(this);
    
    IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Must stay paired with the unregisterReceiver call in onDestroy, or the receiver outlives the
    // activity.
    registerReceiver(wallpaperChangeReceiver, wallpaperFilter);
    
    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    
    viewPager = findViewById(R.id.pager);
    
    // The gap between pages is 16dp converted to pixels for this screen.
    viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(this);
    if (restoreIndexEnabled)
    {
      Bundle bundle = getIntent().getExtras();
      // -1 means no index was passed; for example, index_position 3 opens the fourth photo
      // directly, and false skips the scroll animation.
      int pos = bundle != null ? bundle.getInt("index_position", -1) : -1;
      if (pos != -1) {
        viewPager.setCurrentItem(pos, false);
      }
    }
    
    AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.CONTENT_AD_UNIT);
  }
  


  public void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(wallpaperChangeReceiver);
  }
  
  /**
   * Loads the same ad unit into the same layout as onCreate.
   */
  public void onDelayedAdLoad()
  {
    super.onDelayedAdLoad();
    
    AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.CONTENT_AD_UNIT);
  }
  

  /**
   * Returns null when sharing is off, when getPhotoPath gives the empty literal, or when any step
   * throws. The asset is copied into internal storage under the current time in milliseconds plus
   * the asset's extension, for example 12345.png for gallery_0/beach.png.
   */
  private Intent createShareIntent(int index)
  {
    if (shareEnabled)
    {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/*");
      String sourcePath = getPhotoPath(index);
      if (sourcePath != "")
      {
        String extension = sourcePath.substring(sourcePath.lastIndexOf("."));
        String filename = System.currentTimeMillis() + extension;
        File photoFile = new File(getFilesDir(), filename);
        try
        {
          InputStream inputStream = getAssets().open(sourcePath);
          byte[] buffer = new byte[1024];
          FileOutputStream outputStream = new FileOutputStream(photoFile);
          int length;
          // Copies 1024-byte chunks until read returns 0 or -1.
          while ((length = inputStream.read(buffer, 0, 1024)) > 0) {
            outputStream.write(buffer, 0, length);
          }
          outputStream.close();
          inputStream.close();
          

          // The authority is the package name plus ".provider".
          Uri photoURI = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", photoFile);
          // Lets the receiving app read the provider URI.
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
          return shareIntent;
        }
        catch (Exception e)
        {
          return null;
        }
      }
    }
    return null;
  }
  
  /**
   * Wraps the share intent in a chooser titled share_using; callers skip startActivity when this
   * returns null.
   */
  private Intent createChooserIntent(int index)
  {
    Intent chooserIntent = null;
    if (shareEnabled)
    {
      Intent shareIntent = createShareIntent(index);
      if (shareIntent != null) {
        chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
      }
    }
    return chooserIntent;
  }
  
  /**
   * For an index inside the photo file array, returns that entry under the gallery_0 asset folder,
   * for example "a.jpg" at index 0 becomes ".../gallery_0/a.jpg"; for an index outside the array,
   * returns the empty literal that callers compare against.
   */
  private String getPhotoPath(int index)
  {
    String sourcePath = "";
    String[] fileNames = getResources().getStringArray(R.array.Photogallery_1588397608_735cac7609_photo_files);
    if ((index >= 0) && (index < fileNames.length) && (fileNames[index] != "")) {
      sourcePath = "Photogallery_1588397608_735cac7609/gallery_0/" + fileNames[index];
    }
    return sourcePath;
  }
  
  /**
   * Positions outside 0 to count-1 are ignored, so onPageScrolled can pass position + 1 on the
   * last page. FragmentStatePagerAdapter.instantiateItem returns the live fragment when one
   * exists, and the override below records it.
   */
  private void setFragmentCaptions(int position, boolean visible, boolean animate)
  {
    if ((position >= 0) && (position < pagerAdapter.getCount()))
    {
      PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, position);
      if (fragment != null) {
        fragment.setCaptions(visible, animate);
      }
    }
  }
  
  public final void onPageScrollStateChanged(int state) {}
  
  /**
   * During a drag the current page and the next one are both on screen, so both get the current
   * caption state, without animation.
   */
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    setFragmentCaptions(position, captionsVisible, false);
    setFragmentCaptions(position + 1, captionsVisible, false);
  }
  
  public final void onPageSelected(int position)
  {
    viewPager.scrollListener = null;
    setFragmentCaptions(position, captionsVisible, false);
  }
  
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
    if (menu != null)
    {
      if (!captionsEnabled) {
        menu.removeItem(R.id.captions);
      }
      if (!wallpaperSupported) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    if (shareEnabled)
    {
      MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (menuItem != null)
      {
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setIcon(R.drawable.ic_share_black_24dp);
      }
    }
    return super.onCreateOptionsMenu(menu);
  }
  
  /**
   * Every branch acts on the page currently shown by the pager.
   */
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case R.id.share: 
      Intent chooserIntent = createChooserIntent(viewPager.getCurrentItem());
      if (chooserIntent != null) {
        startActivity(chooserIntent);
      }
      return true;
    case R.id.captions: 
      // The flag is flipped before any page is touched, so fragments that getItem creates later
      // also start with the new value.
      captionsVisible = (!captionsVisible);
      int currentItem = viewPager.getCurrentItem();
      setFragmentCaptions(currentItem, captionsVisible, true);
      // Update only the pages that are already alive; the current one was handled above
      for (int i = 0; i < pagerAdapter.getCount(); i++)
      {
        Fragment pageFragment = null;
        WeakReference<Fragment> fragmentWeakReference = pagerAdapter.fragmentRefs.get(i);
        if (fragmentWeakReference != null) {
          pageFragment = fragmentWeakReference.get();
        }
        // A cleared reference, from destroyItem or garbage collection, gives null here, and that
        // page is skipped.
        PhotoViewerFragment fragment = (PhotoViewerFragment)pageFragment;
        if ((i != currentItem) && (fragment != null)) {
          fragment.setCaptions(captionsVisible, false);
        }
      }
      return true;
    case R.id.set_as_wallpaper: 
      requestWallpaperPermissionAndSet();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  

  /**
   * When permission is already granted, the wallpaper is set at once; otherwise the result arrives
   * later in onRequestPermissionsResult under code 2.
   */
  private void requestWallpaperPermissionAndSet()
  {
    permissionRequestCode = 2;
    
    // Without storage permission the export to Pictures cannot be written.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
    {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
      {

        showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
        {
          // The same listener serves both dialog buttons, so only the positive one goes on to
          // request the permission.
          public final void onClick(DialogInterface dialog, int which)
          {
            if (which == DialogInterface.BUTTON_POSITIVE)
            {

              ActivityCompat.requestPermissions(Photogallery_1588397608_735cac7609_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
            }
          }
        });
      }
      else
      {
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
      }
    }
    else {
      setWallpaper(viewPager.getCurrentItem());
    }
  }
  
  /**
   * Both buttons share one listener, so the listener decides by the button value it is given.
   */
  private void showPermissionRationale(String text, DialogInterface.OnClickListener onClickListener)
  {
    new android.support.v7.app.AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
  }
  


  /**
   * Only code 2 is handled here; an empty grantResults, as with an interrupted request, does
   * nothing, and any other code goes to super.
   */
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
    case 2: 
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        setWallpaper(viewPager.getCurrentItem());
      }
      break;
    default: 
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
  
  /**
   * Each entry uses item id 0, so onContextItemSelected tells them apart by group id: 1 is
   * wallpaper and 3 is share.
   */
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperSupported) {
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }
  
  public boolean onContextItemSelected(MenuItem item)
  {
    int currentItem = viewPager.getCurrentItem();
    // -1 means the pager has no current page, and then the item goes straight to super.
    if (currentItem != -1)
    {
      switch (item.getGroupId())
      {
      case 1: 
        if (wallpaperSupported) {
          requestWallpaperPermissionAndSet();
        }
        return true;
      // Group 2 is consumed without any action.
      case 2: 
        return true;
      case 3: 
        if (shareEnabled)
        {
          Intent chooserIntent = createChooserIntent(currentItem);
          if (chooserIntent != null) {
            startActivity(chooserIntent);
          }
        }
        return true;
      }
      return super.onContextItemSelected(item);
    }
    return super.onContextItemSelected(item);
  }
  
  // Confirms a wallpaper change that was started from this screen
  final class WallpaperSetReceiver
    extends BroadcastReceiver
  {
    private WallpaperSetReceiver() {}
    
    /**
     * Toasts only while wallpaperPending is set, so a wallpaper change made by another app stays
     * silent; clearing the flag limits it to one toast per change.
     */
    public final void onReceive(Context context, Intent intent)
    {
      if (wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }
  

  /**
   * Below SDK 9, with no fallback available, the asset is streamed straight into WallpaperManager;
   * otherwise the work goes to attachAsWallpaper.
   */
  private void setWallpaper(int currentIndex)
  {
    if (wallpaperSupported) {
      if ((Build.VERSION.SDK_INT < 9) && (!WallpaperFallback.isAvailable()))
      {
        String photoName = getPhotoPath(currentIndex);
        if (photoName != "") {
          try
          {
            // Set before setStream so the change broadcast that follows finds it true.
            wallpaperPending = true;
            InputStream inputStream = getResources().getAssets().open(photoName);
            try
            {
              WallpaperManager.getInstance(this).setStream(inputStream);
            }
            finally
            {
              inputStream.close();
            }
            getActivityTitleForAnalytics();
          }
          catch (IOException e)
          {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      } else {
        attachAsWallpaper(currentIndex);
      }
    }
  }
  
  /**
   * Exports the photo, finds or creates its MediaStore entry, and offers an attach-data chooser
   * with read and write grants. When no app can handle the chooser, it uses WallpaperFallback if
   * that applies, or else streams the asset into WallpaperManager directly.
   */
  private void attachAsWallpaper(int currentIndex)
  {
    if (wallpaperSupported)
    {
      String photoName = getPhotoPath(currentIndex);
      if (photoName != "")
      {
        // The wallpaper flag is true here, so the export is named wallpaper, wallpaper1, and so on.
        Uri bigImage = exportPhotoToPictures(currentIndex, wallpaperSupported);
        Uri mediaStoreUri = getMediaStoreUri(this, new File(bigImage.getPath()));
        if (mediaStoreUri != null)
        {
          Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
          intent.setDataAndType(mediaStoreUri, "image/*");
          intent.putExtra("mimeType", "image/*");
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          // NEW_TASK is added to the chooser as well as the intent itself.
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getActivityTitleForAnalytics();
          try
          {
            startActivity(chooser);
          }
          catch (ActivityNotFoundException e)
          {
            if (WallpaperFallback.shouldFallback())
            {
              WallpaperFallback.applyFallback(this);
            }
            else {
              try
              {
                if (photoName != "") {
                  try
                  {
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(photoName);
                    try
                    {
                      WallpaperManager.getInstance(this).setStream(inputStream);
                    }
                    finally
                    {
                      inputStream.close();
                    }
                    getActivityTitleForAnalytics();
                  }
                  catch (IOException ioException)
                  {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
                }
              }
              catch (NullPointerException ignored) {}
            }
          }
        }
      }
    }
  }
  
  /**
   * Looks for an image row whose _data equals the file's absolute path and builds a content URI
   * from its _id, for example id 42 gives the media base URI plus "/42". With no row and an
   * existing file, it inserts one; otherwise it returns null. The cursor is closed on every path.
   */
  private static Uri getMediaStoreUri(Context context, File file)
  {
    Uri uri = null;
    String filePath = file.getAbsolutePath();
    Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    String[] projection = { "_id" };
    String selection = "_data=? ";
    String[] selectionArgs = { filePath };
    Cursor cursor = context.getContentResolver().query(baseUri, projection, selection, selectionArgs, null);
    if ((cursor != null) && (cursor.moveToFirst()))
    {
      int id = cursor.getInt(cursor.getColumnIndex("_id"));
      uri = Uri.withAppendedPath(baseUri, String.valueOf(id));
    }
    else if (file.exists())
    {
      ContentValues values = new ContentValues();
      values.put("_data", filePath);
      uri = context.getContentResolver().insert(baseUri, values);
    }
    if (cursor != null) {
      cursor.close();
    }
    return uri;
  }
  
  /**
   * Copies the asset into a subfolder of the public Pictures directory under a name that does not
   * collide, then asks the media scanner to index it. Returns null when the index has no path or
   * no target name could be built.
   */
  private Uri exportPhotoToPictures(int currentIndex, boolean wallpaper)
  {
    Uri photoFileUri = null;
    
    String sourcePath = getPhotoPath(currentIndex);
    if (sourcePath != "")
    {
      photoFileUri = Uri.parse(sourcePath);
      if (photoFileUri != null)
      {
        String displayName = photoFileUri.getLastPathSegment();
        String extension = displayName.substring(displayName.lastIndexOf("."));
        String filename = displayName;
        // In wallpaper mode the base name is "wallpaper"; otherwise the asset's own name is
        // kept, falling back to image.jpg when it is empty.
        if (wallpaper)
        {
          if ((displayName != null) && (!"".equals(displayName)))
          {
            extension = displayName.substring(displayName.lastIndexOf("."));
            filename = "wallpaper";
          }
          else
          {
            extension = ".jpg";
            filename = "wallpaper";
          }
        }
        else if ((displayName == null) || ("".equals(displayName)))
        {
          extension = ".jpg";
          filename = "image";
        }
        File photoFile = null;
        // getExternalStoragePublicDirectory needs SDK 8, so older builds assemble the same path by
        // hand.
        if (Build.VERSION.SDK_INT >= 8) {
          photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Pink Girly wallpaper");
        } else {
          photoFile = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Pink Girly wallpaper");
        }
        // A failed mkdirs surfaces later as an IOException from the copy, which is logged and
        // reported.
        if (!photoFile.exists()) {
          photoFile.mkdirs();
        }
        String photoFilename = photoFile.getAbsolutePath();
        if (photoFilename != null) {
          photoFilename = buildUniqueFileUri(photoFilename, filename, extension);
        }
        File exportFile = null;
        if (photoFilename != null)
        {
          photoFileUri = Uri.parse(photoFilename);
          if (photoFileUri != null) {
            exportFile = new File(photoFileUri.getPath());
          }
        }
        else
        {
          photoFileUri = null;
        }
        if (exportFile != null) {
          try
          {
            // openFd throws an IOException for an asset stored compressed, and the catch below
            // handles it like any copy failure.
            copyStream(getResources().getAssets().openFd(sourcePath), exportFile);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoFileUri));
          }
          catch (IOException e)
          {
            e.printStackTrace();
            // Deletes the partly written file so no broken image is left behind.
            exportFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
    return photoFileUri;
  }
  
  private static String buildUniqueFileUri(String path, String name, String extension)
  {
    int collisionCount = 0;
    String filename = name + extension;
    File file = new File(path, filename);
    while (file.exists())
    {
      collisionCount++;
      filename = name + collisionCount + extension;
      file = new File(path, filename);
    }
    return "file://" + path + File.separator + filename;
  }
  
  /**
   * Copies in 8192-byte chunks until read returns -1 and closes both streams in finally. A failure
   * is printed and then rethrown, so the caller can delete the target and report it.
   */
  private static void copyStream(AssetFileDescriptor fd, File file)
    throws IOException
  {
    BufferedInputStream in = null;
    BufferedOutputStream out = null;
    try
    {
      byte[] buf = new byte[8192];
      in = new BufferedInputStream(fd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(file));
      
      int count;
      while ((count = in.read(buf)) != -1) {
        out.write(buf, 0, count);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      try
      {
        if (in != null) {
          in.close();
        }
        if (out != null) {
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
  


  /**
   * Read back in onCreate and onRestoreInstanceState under the same key.
   */
  public void onSaveInstanceState(Bundle bundle)
  {
    super.onSaveInstanceState(bundle);
    if (bundle != null) {
      bundle.putBoolean("CaptionState", captionsVisible);
    }
  }
  
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    if (savedInstanceState != null) {
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }
  
  public void onStart()
  {
    super.onStart();
  }
  
  public void onStop()
  {
    super.onStop();
  }
  
  public void onPause()
  {
    super.onPause();
  }
  
  public void onResume()
  {
    super.onResume();
  }
  
  public void onBackPressed()
  {
    super.onBackPressed();
  }
  

  /**
   * The page count is the length of the photo file array, and each position maps to the entry at
   * that index in the file, title and caption arrays, so those two arrays must be at least as long
   * as the file array.
   */
  public final class PhotoPagerAdapter
    extends FragmentStatePagerAdapter
  {
    /**
     * Keyed by page position. The references are weak so the adapter does not keep fragments alive
     * after the base class drops them.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();
    
    public PhotoPagerAdapter(FragmentManager fm)
    {
      super(fm);
    }
    
    public final int getCount()
    {
      return getResources().getStringArray(R.array.Photogallery_1588397608_735cac7609_photo_files).length;
    }
    
    public final Fragment getItem(int position)
    {
      Fragment fragment = null;
      Resources resources = getResources();
      if (resources != null)
      {
        String[] files = resources.getStringArray(R.array.Photogallery_1588397608_735cac7609_photo_files);
        String[] titles = resources.getStringArray(R.array.Photogallery_1588397608_735cac7609_photo_titles);
        String[] captions = resources.getStringArray(R.array.Photogallery_1588397608_735cac7609_photo_captions);
        if ((files != null) && (titles != null) && (captions != null)) {
          // A new fragment takes the caption state at the moment it is created.
          fragment = PhotoViewerFragment.newInstance("Photogallery_1588397608_735cac7609/" + "gallery_0" + "/" + files[position], titles[position], captions[position], captionsVisible, imageCache);
        }
      }
      return fragment;
    }
    
    /**
     * Clears the reference but keeps the map entry, so later lookups see a reference whose get()
     * returns null.
     */
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
      super.destroyItem(container, position, object);
      WeakReference<Fragment> fragmentWeakReference = fragmentRefs.get(position);
      if (fragmentWeakReference != null) {
        fragmentWeakReference.clear();
      }
    }
    
    /**
     * Replaces the reference on every call, so the map always points at the latest fragment for
     * each position; the cast assumes every page is a PhotoViewerFragment.
     */
    public final Object instantiateItem(ViewGroup container, int position)
    {
      Object object = super.instantiateItem(container, position);
      if (object != null)
      {
        PhotoViewerFragment fragment = (PhotoViewerFragment)object;
        WeakReference<Fragment> fragmentWeakReference = fragmentRefs.get(position);
        if (fragmentWeakReference != null) {
          fragmentWeakReference.clear();
        }
        fragmentRefs.put(position, new WeakReference<>(fragment));
      }
      return object;
    }
  }
}
