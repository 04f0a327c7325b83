/*
 * Checks the photo grid and the full-screen viewer: grid geometry and thumbnail decoding, adapter
 * release on destroy, opening the viewer from a tapped cell, up navigation, and the caption toggle
 * across recreation. It also checks that ImageCache hands a decoded bitmap only to an ImageView
 * still tagged with its path. Images are decoded in the background, so awaitImage polls the main
 * looper until a BitmapDrawable arrives. openViewerFromGrid and page are shared with ShareTest and
 * WallpaperTest, which rely on cell 2 opening the viewer at position 2.
 */
package com.ixlerel.dev19481.app715900;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset folder of the gallery photos, relative to the asset root.
     */
    static final String PHOTOS = "Photogallery_1588397608_735cac7609/gallery_0/";

    /** Idles the main looper until the background decode has put a bitmap on the view. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about 5 seconds, so a missing image makes the
        // caller's next assert fail rather than hang.
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps grid cell 2 and starts the screen that the tap asked for. */
    static ActivityController<Photogallery_1588397608_735cac7609_Content> openViewerFromGrid() {
        Photogallery_1588397608_735cac7609 grid = Robolectric.setupActivity(Photogallery_1588397608_735cac7609.class);
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // The grid only records the started intent, so the viewer is built from that intent here.
        recycler.getChildAt(2).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photogallery_1588397608_735cac7609_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
        return Robolectric.buildActivity(Photogallery_1588397608_735cac7609_Content.class, started).setup();
    }

    static View page(Photogallery_1588397608_735cac7609_Content viewer, int position) {
        // Looks up the fragment the pager adapter recorded for that position and returns its root
        // view; only positions the pager has created are present.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xxhdpi")
    public void gridShowsDecodedSquareThumbnailsInColumnsThatFillTheWidth() throws Exception {
        Photogallery_1588397608_735cac7609 grid = Robolectric.setupActivity(Photogallery_1588397608_735cac7609.class);
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // 1920 x 1080 px: thumbnails of min(640, 360) = 360 px fit 5.3 times across, so 6 columns of 320.
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        ImageView thumbnail = recycler.getChildAt(1).findViewById(R.id.thumbnail);
        assertEquals(320, thumbnail.getLayoutParams().width);
        assertEquals(320, thumbnail.getLayoutParams().height);
        // 4 dp at density 3 is 12 px between cells, half on each side.
        assertEquals(6, recycler.getLayoutManager().getLeftDecorationWidth(recycler.getChildAt(1)));

        awaitImage(thumbnail);
        // The thumbnail is decoded only 32 px wide, far below the 320 px cell, and the tag that
        // marked the pending path is cleared once the bitmap is delivered.
        assertEquals(32, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        assertNull(thumbnail.getTag());
    }

    @Test
    public void detachedGridDropsItsAdapter() {
        ActivityController<Photogallery_1588397608_735cac7609> controller =
                Robolectric.buildActivity(Photogallery_1588397608_735cac7609.class).setup();
        RecyclerView recycler = controller.get().findViewById(R.id.recycler);
        // Destroying the activity must detach the adapter from the RecyclerView.
        controller.pause().stop().destroy();
        assertNull(recycler.getAdapter());
    }

    @Test
    public void tappedPhotoOpensInTheViewerWithTitleCaptionAndPhoto() throws Exception {
        Photogallery_1588397608_735cac7609_Content viewer = openViewerFromGrid().get();
        // The viewer opens on the index carried by the intent, and the page at 2 shows that
        // photo's title and caption.
        assertEquals(2, viewer.viewPager.getCurrentItem());
        View page = page(viewer, 2);
        assertEquals("Peach bow", ((TextView) page.findViewById(R.id.photoTitle)).getText().toString());
        assertEquals("A peach backdrop.", ((TextView) page.findViewById(R.id.photoCaption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        awaitImage(photo);
        // The full photo is decoded at 96 px wide.
        assertEquals(96, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void upFromTheViewerReturnsToTheGrid() {
        Photogallery_1588397608_735cac7609_Content viewer = openViewerFromGrid().get();
        // Up starts the grid with FLAG_ACTIVITY_CLEAR_TOP and also finishes the viewer.
        assertTrue(viewer.isParentReachable());
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Photogallery_1588397608_735cac7609.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void captionsToggleOnLivePagesAndSurviveRecreation() {
        ActivityController<Photogallery_1588397608_735cac7609_Content> controller = openViewerFromGrid();
        Photogallery_1588397608_735cac7609_Content viewer = controller.get();
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // The toggle reaches every page already created: the current one and its neighbour at 1.
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.captionPanel).getVisibility());
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.captionPanel).getVisibility());

        viewer = controller.recreate().get();
        // After recreation the pager rebuilds its fragments when the looper runs; the hidden state
        // must carry over, and a second toggle shows the panel again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.captionPanel).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(viewer, 2).findViewById(R.id.captionPanel).getVisibility());
    }

    @Test
    public void decodedImageReachesOnlyAViewStillWaitingForIt() throws Exception {
        // Resetting the static instance makes getInstance build an empty cache, so both loads
        // miss, return null and start decodes.
        ReflectionHelpers.setStaticField(ImageCache.class, "instance", null);
        String path = PHOTOS + "violet_heart.jpg";
        ImageView moved = new ImageView(RuntimeEnvironment.getApplication());
        ImageView waiting = new ImageView(RuntimeEnvironment.getApplication());
        // moved carries a different path as its tag, so the decode for this path must not be
        // applied to it, while waiting's tag matches the path.
        moved.setTag("another photo");
        waiting.setTag(path);
        ImageCache cache = ImageCache.getInstance(waiting.getContext());
        assertNull(cache.load(path, new ImageLoadTask(moved, path)));
        assertNull(cache.load(path, new ImageLoadTask(waiting, path)));
        awaitImage(waiting);
        assertNull(moved.getDrawable());
        assertNull(waiting.getTag());
        // Once decoded the bitmap is cached, so a further load returns the same drawable at once,
        // whichever view asks.
        assertSame(waiting.getDrawable(), cache.load(path, new ImageLoadTask(moved, path)));
    }
}
