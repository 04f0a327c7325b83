/*
 * Checks the navigation menu shared by the grid and the custom page: the page entry, the rate and
 * more-apps store links with their fallbacks, and up navigation. Menu items are clicked through
 * the shadow by the ids below, and navigateTo reads the data of whatever activity the click
 * started. installAppFor makes one chosen intent resolvable, which together with
 * checkActivities(true) drives the code down a chosen fallback; WallpaperTest reuses it.
 */
package com.ixlerel.dev19481.app715900;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    static final String APP_ID = "com.ixlerel.dev19481.app715900";
    /** Menu items of the navigation, in the order of activity_000_classes. */
    static final int PAGE = Menu.FIRST + 1, RATE = Menu.FIRST + 2, MORE_APPS = Menu.FIRST + 3;

    /** Makes another app's activity take the intent. */
    static void installAppFor(Intent intent) {
        // Registers a ResolveInfo of a made-up package for exactly this intent, so the package
        // manager resolves it and startActivity succeeds even under checkActivities.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "other";
        app.activityInfo.name = "other.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    static Uri navigateTo(Activity from, int entry) {
        shadowOf(from).clickMenuItem(entry);
        Intent started = shadowOf(from).getNextStartedActivity();
        // Null when the click started nothing, which the more-apps check in the manufacturer test
        // relies on.
        return started == null ? null : started.getData();
    }

    @Test
    public void navigationOpensTheCustomPageAndTheStoreLinks() {
        Photogallery_1588397608_735cac7609 grid = Robolectric.setupActivity(Photogallery_1588397608_735cac7609.class);
        shadowOf(grid).clickMenuItem(PAGE);
        assertEquals(Custompage_1588408001_835fb515b6.class.getName(),
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        // Rate opens the market details link for this app id, and more apps opens the market
        // developer link.
        assertEquals(Uri.parse("market://details?id=" + APP_ID), navigateTo(grid, RATE));
        assertEquals(Uri.parse("market://developer?id=ixlerel"), navigateTo(grid, MORE_APPS));
    }

    @Test
    public void storeLinkFallsBackToThePlayWebPageWithoutAMarketApp() {
        // Only the web store page has a handler, so the rate entry must fall back from the market
        // link to the web URL; this runs on the custom page, which carries the same menu.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + APP_ID);
        installAppFor(new Intent(Intent.ACTION_VIEW, web));
        Custompage_1588408001_835fb515b6 page = Robolectric.setupActivity(Custompage_1588408001_835fb515b6.class);
        assertEquals(web, navigateTo(page, RATE));
    }

    @Test
    public void onAnAmazonDeviceStoreLinksOpenAmazonOrSayThereIsNoAppId() {
        // A changed manufacturer switches rate to the amzn scheme, while more apps then starts
        // nothing and shows a toast.
        ShadowBuild.setManufacturer("Amazon");
        Photogallery_1588397608_735cac7609 grid = Robolectric.setupActivity(Photogallery_1588397608_735cac7609.class);
        assertEquals(Uri.parse("amzn://apps/android?p=" + APP_ID), navigateTo(grid, RATE));
        assertNull(navigateTo(grid, MORE_APPS));
        assertEquals("Unable to open market link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upReturnsFromTheCustomPageToTheGridWhichHasNoUp() {
        Custompage_1588408001_835fb515b6 page = Robolectric.setupActivity(Custompage_1588408001_835fb515b6.class);
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertEquals(Photogallery_1588397608_735cac7609.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Photogallery_1588397608_735cac7609 grid = Robolectric.setupActivity(Photogallery_1588397608_735cac7609.class);
        shadowOf(grid).clickMenuItem(android.R.id.home);
        // The grid is the top screen: home starts nothing and does not finish it.
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertFalse(grid.isFinishing());
    }
}
