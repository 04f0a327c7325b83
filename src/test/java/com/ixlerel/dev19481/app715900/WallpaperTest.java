/*
 * Checks the set-as-wallpaper flow from the grid context menu and the viewer menu: the storage
 * permission request and rationale, exporting the photo to the public Pictures folder under a
 * fresh name, and the ATTACH_DATA chooser for a media URI. With checkActivities(true) no app takes
 * ATTACH_DATA, and the last two tests show the fallbacks. If something takes SET_WALLPAPER, the
 * system picker opens; otherwise the bitmap is set through WallpaperManager and confirmed with one
 * toast. Storage permission is granted through the application shadow before any export.
 */
package com.ixlerel.dev19481.app715900;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /** The exported file of that name, in this test's public Pictures folder. */
    static File export(String name) {
        // Exports land in this subfolder of the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pink Girly wallpaper/" + name);
    }

    static void grantStorage() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The ATTACH_DATA intent inside the "set as" chooser that the activity started last. */
    static Intent setAsIntent(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data URI has the media authority, that is, a media store entry for the exported
        // file.
        assertEquals("media", attach.getData().getAuthority());
        return attach;
    }

    @Test
    public void gridExportsThePhotoUnderAFreshNameAndOffersItToSetAs() throws Exception {
        grantStorage();
        Photogallery_1588397608_735cac7609 grid = Robolectric.setupActivity(Photogallery_1588397608_735cac7609.class);
        // Group 1 is the set-as entry; picking it twice exports the photo twice.
        ShareTest.pickGridContextEntry(grid, 1);
        setAsIntent(grid);
        ShareTest.pickGridContextEntry(grid, 1);
        setAsIntent(grid);
        byte[] rose = ShareTest.asset(ShareTest.ROSE);
        // The second export does not overwrite the first: wallpaper.jpg and then wallpaper1.jpg,
        // both holding the pink rose asset's bytes.
        assertArrayEquals(rose, ShareTest.read(new FileInputStream(export("wallpaper.jpg"))));
        assertArrayEquals(rose, ShareTest.read(new FileInputStream(export("wallpaper1.jpg"))));
    }

    @Test
    public void viewerAsksForStorageAndSetsOnlyWhenGranted() {
        Photogallery_1588397608_735cac7609_Content viewer = GalleryTest.openViewerFromGrid().get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Without the permission the menu only requests it, with request code 2.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Consumes anything already started, so the null check below sees only what the permission
        // callbacks start.
        shadowOf(viewer).getNextStartedActivity();
        // An empty result array and a denial both start nothing.
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[0]);
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(viewer).getNextStartedActivity());

        grantStorage();
        // Only a granted result for code 2 runs the export and opens the chooser.
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        setAsIntent(viewer);
        assertTrue(export("wallpaper.jpg").exists());
    }

    @Test
    public void gridShowsTheRationaleWhosePositiveButtonRequestsStorage() {
        Photogallery_1588397608_735cac7609 grid = Robolectric.setupActivity(Photogallery_1588397608_735cac7609.class);
        // With a rationale due, the grid shows a dialog first and requests nothing until its
        // positive button is clicked and the looper runs.
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        ShareTest.pickGridContextEntry(grid, 1);
        assertNull(shadowOf(grid).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAnAppToSetAsThePhotoIsSetDirectlyAndConfirmedOnce() throws Exception {
        grantStorage();
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        Photogallery_1588397608_735cac7609_Content viewer = GalleryTest.openViewerFromGrid().get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The bitmap is set directly as the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Two change broadcasts still yield one toast, so the confirmation fires once per setting.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAppToSetAsTheSystemPickerOpensWhereThereIsOne() {
        grantStorage();
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        // With a handler for SET_WALLPAPER installed, the code opens the picker and leaves the
        // wallpaper unset.
        NavigationTest.installAppFor(new Intent(Intent.ACTION_SET_WALLPAPER));
        Photogallery_1588397608_735cac7609 grid = Robolectric.setupActivity(Photogallery_1588397608_735cac7609.class);
        ShareTest.pickGridContextEntry(grid, 1);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(grid).getNextStartedActivity().getAction());
        assertNull(shadowOf(WallpaperManager.getInstance(grid)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
