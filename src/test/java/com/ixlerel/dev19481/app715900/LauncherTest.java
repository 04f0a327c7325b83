/*
 * Checks that the app's launcher entry opens the photo grid with one laid-out cell per entry of
 * the photo index array. startLauncher resolves the MAIN/LAUNCHER activity through the package
 * manager, as the home screen would, rather than naming a class, so the test follows whatever the
 * manifest declares.
 */
package com.ixlerel.dev19481.app715900;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /** Starts the activity that the manifest names as the launcher, as the system would. */
    static Activity startLauncher() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first match from the app's own package is used.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launcherShowsOneCellPerIndexPhoto() throws Exception {
        Activity activity = startLauncher();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        int photos = activity.getResources().getStringArray(R.array.Photogallery_1588397608_735cac7609_photo_index_files).length;
        assertEquals(Photogallery_1588397608_735cac7609.class, activity.getClass());
        assertEquals(photos, grid.getAdapter().getItemCount());
        // A child count equal to the item count means every cell is laid out on the default
        // screen, not just counted by the adapter.
        assertEquals(photos, grid.getChildCount());
        assertNotNull(grid.getChildAt(0).findViewById(R.id.thumbnail));
    }
}
