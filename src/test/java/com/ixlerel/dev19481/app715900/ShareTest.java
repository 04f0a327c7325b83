/*
 * Checks sharing: the grid's context menu shares a photo as a URI of the app's asset content
 * provider, while the viewer shares a copy of the photo through FileProvider. It also queries the
 * asset provider directly for name, size, type and bytes, and for how it reports a missing asset.
 * Helpers read streams fully, open assets, pick a grid context menu entry by group and unwrap the
 * SEND intent from a chooser; WallpaperTest reuses read, asset, ROSE and pickGridContextEntry.
 */
package com.ixlerel.dev19481.app715900;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Base URI of the asset provider; appending an asset path addresses that asset.
     */
    static final String ASSET_URI = "content://com.ixlerel.dev19481.app715900.provider.FileAssetProvider/";
    /**
     * Photo of grid cell 0, the cell pickGridContextEntry acts on.
     */
    static final String ROSE = GalleryTest.PHOTOS + "pink_rose.jpg";

    static byte[] read(InputStream in) throws IOException {
        // try-with-resources closes the passed stream even when reading fails.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toByteArray();
        }
    }

    static byte[] asset(String path) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /** Long-presses grid cell 0 and picks the context menu entry of the group. */
    static void pickGridContextEntry(Photogallery_1588397608_735cac7609 grid, int group) {
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Builds the menu the cell itself creates on long press, then passes the first item of the
        // group to the activity's handler.
        ContextMenuBuilder menu = new ContextMenuBuilder(grid);
        recycler.getChildAt(0).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                assertTrue(grid.onContextItemSelected(item));
                return;
            }
        }
        fail("no context menu entry of group " + group);
    }

    /** The SEND intent inside the chooser that the activity started last. */
    static Intent sharedIntent(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** FileProvider caches its roots statically, but each test's app has a new files folder. */
    @Before
    public void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void gridShareSendsTheAssetProviderUriOfThePhoto() {
        Photogallery_1588397608_735cac7609 grid = Robolectric.setupActivity(Photogallery_1588397608_735cac7609.class);
        // Group 3 leads to a share chooser here, while group 1 leads to the wallpaper flow in
        // WallpaperTest.
        pickGridContextEntry(grid, 3);
        Intent send = sharedIntent(grid);
        assertEquals("image/jpeg", send.getType());
        // The shared stream is the provider URI of the asset path itself, with no copy made.
        assertEquals(Uri.parse(ASSET_URI + ROSE), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void assetProviderServesNameSizeTypeAndBytes() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(ASSET_URI + ROSE);
        byte[] bytes = asset(ROSE);
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The display name is the last path segment, and the size is the asset's byte count.
            assertEquals("pink_rose.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        assertArrayEquals(bytes, read(resolver.openInputStream(uri)));
        assertArrayEquals(bytes, read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
    }

    @Test
    public void assetProviderReportsMissingAssetsAndLeavesOutTheirSize() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Both an unknown path and the empty path are treated as missing.
        for (String path : new String[] {"no/such.jpg", ""}) {
            Uri uri = Uri.parse(ASSET_URI + path);
            try {
                resolver.openAssetFileDescriptor(uri, "r");
                fail("opened " + uri);
            } catch (FileNotFoundException e) {
                // The message names the full URI.
                assertEquals("Unable to open file " + uri, e.getMessage());
            }
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                // A query for a missing asset still returns a cursor, but one without the SIZE
                // column.
                assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            }
        }
    }

    @Test
    public void viewerShareSendsACopyThroughTheFileProvider() throws Exception {
        Photogallery_1588397608_735cac7609_Content viewer = GalleryTest.openViewerFromGrid().get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        Intent send = sharedIntent(viewer);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The viewer's share uses the FileProvider authority and grants read access to the
        // receiving app; the bytes read back match peach_bow.jpg, the photo at position 2.
        assertEquals("com.ixlerel.dev19481.app715900.provider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(asset(GalleryTest.PHOTOS + "peach_bow.jpg"),
                read(viewer.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void longPressOnTheViewerPhotoOpensItsMenuWhoseShareSendsThatPhoto() throws Exception {
        Photogallery_1588397608_735cac7609_Content viewer = GalleryTest.openViewerFromGrid().get();
        assertTrue(GalleryTest.page(viewer, 2).findViewById(R.id.photo).performLongClick());
        // A long press on the photo opens a dialog titled Photo whose entry 1 is Share, and
        // clicking it shares the same copy as the menu item.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        ListView entries = menu.getListView();
        assertEquals("Share", entries.getAdapter().getItem(1).toString());
        shadowOf(entries).performItemClick(1);
        Uri uri = sharedIntent(viewer).getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(asset(GalleryTest.PHOTOS + "peach_bow.jpg"),
                read(viewer.getContentResolver().openInputStream(uri)));
    }
}
