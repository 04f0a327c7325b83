/*
 * Drives the Custompage_1588408001_835fb515b6 activity under Robolectric and checks how its
 * WebView behaves: which asset page it loads, how history survives recreation, where links are
 * routed, and how load errors, refresh, back, location prompts and downloads are handled. Each
 * test builds the activity through open or an ActivityController. It then takes the WebViewClient,
 * WebChromeClient and download listener the activity installed on its webView from the Robolectric
 * shadow and calls them directly, as the WebView would. Started activities and toasts are read
 * back from shadows, so each check consumes the next started intent in call order.
 */
package com.ixlerel.dev19481.app715900;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {
    /**
     * Base of every page URL the tests expect; page names such as index.html or more.html are
     * appended to it.
     */
    static final String PAGES = "file:///android_asset/Custompage_1588408001_835fb515b6/";

    /**
     * Creates, starts and resumes the activity with the given intent; a null intent gives the
     * default page.
     */
    static Custompage_1588408001_835fb515b6 open(Intent intent) {
        return Robolectric.buildActivity(Custompage_1588408001_835fb515b6.class, intent).setup().get();
    }

    static WebViewClient client(Custompage_1588408001_835fb515b6 page) {
        // Returns the WebViewClient the activity set on its webView, so tests can call its
        // callbacks directly.
        return shadowOf(page.webView).getWebViewClient();
    }

    @Test
    public void opensTheDefaultOrTheNamedPageAndRestoresItsHistory() {
        ActivityController<Custompage_1588408001_835fb515b6> controller =
                Robolectric.buildActivity(Custompage_1588408001_835fb515b6.class).setup();
        Custompage_1588408001_835fb515b6 page = controller.get();
        // Without a page extra the default index.html loads and the action bar shows the About
        // title.
        assertEquals("About", page.getSupportActionBar().getTitle());
        assertEquals(PAGES + "index.html", shadowOf(page.webView).getLastLoadedUrl());

        // Two history entries are pushed before recreate, so the restored WebView must come back
        // on the last one, more.html, with a page to go back to.
        shadowOf(page.webView).pushEntryToHistory(PAGES + "index.html");
        shadowOf(page.webView).pushEntryToHistory(PAGES + "more.html");
        page = controller.recreate().get();
        assertEquals(PAGES + "more.html", page.webView.getUrl());
        assertTrue(page.webView.canGoBack());

        // The extra names a page path with a leading slash, and the activity resolves it against
        // the asset base, so /more.html becomes PAGES plus more.html.
        page = open(new Intent().putExtra("com.ixlerel.dev19481.app715900.NAVIGATION_PAGE", "/more.html"));
        assertEquals(PAGES + "more.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void linksGoToTheAppThatTakesTheirScheme() {
        Custompage_1588408001_835fb515b6 page = open(null);
        // Each row is link, expected action, expected data. The tel row shows the number reduced
        // to a plus sign and digits, with the plus encoded as %2B, and the GEO row shows the
        // scheme lower-cased.
        String[][] routes = {
                {"tel:+1 (555) 010-0100", Intent.ACTION_DIAL, "tel:%2B15550100100"},
                {"mailto:hello@example.com", Intent.ACTION_VIEW, "mailto:hello@example.com"},
                {"GEO:0,0?q=Paris", Intent.ACTION_VIEW, "geo:0,0?q=Paris"},
                {"market://details?id=x", Intent.ACTION_VIEW, "market://details?id=x"},
                {"vnd.youtube:abc", Intent.ACTION_VIEW, "vnd.youtube:abc"},
                {"https://www.example.com/", Intent.ACTION_VIEW, "https://www.example.com/"},
        };
        for (String[] route : routes) {
            // Returning true means the WebView must not load the link itself; the intent it
            // started is read from the shadow in the same order.
            assertTrue(route[0], client(page).shouldOverrideUrlLoading(page.webView, route[0]));
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(route[0], route[1], started.getAction());
            assertEquals(route[0], Uri.parse(route[2]), started.getData());
        }
        // A link inside the asset pages stays in the WebView and starts nothing.
        assertFalse(client(page).shouldOverrideUrlLoading(page.webView, PAGES + "more.html"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // The andromo scheme names a screen class: a known one starts that activity, while an
        // unknown one still returns true and only shows a toast.
        assertTrue(client(page).shouldOverrideUrlLoading(page.webView, "andromo://Photogallery_1588397608_735cac7609"));
        assertEquals(Photogallery_1588397608_735cac7609.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client(page).shouldOverrideUrlLoading(page.webView, "andromo://NoSuchScreen"));
        assertEquals("Failed to open NoSuchScreen", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksThatNoAppTakesShowTheirMessage() {
        // checkActivities(true) makes startActivity fail when nothing resolves the intent, so
        // every route below hits its no-app branch and shows its toast instead.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        Custompage_1588408001_835fb515b6 page = open(null);
        String[][] messages = {
                {"tel:5550100", "No dialer is available"},
                {"mailto:hello@example.com", "No email clients are configured"},
                {"geo:0,0", "No app found to open the map location"},
                {"market://details?id=x", "No app found to open the market link"},
                {"https://www.example.com/", "No app found to open the link"},
        };
        for (String[] message : messages) {
            assertTrue(client(page).shouldOverrideUrlLoading(page.webView, message[0]));
            assertEquals(message[0], message[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void refreshReloadsTheCurrentPageAndShowsItsIndicatorWhileLoading() {
        Custompage_1588408001_835fb515b6 page = open(null);
        // Idling lets the options menu be created, so refreshItem is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.refreshItem);
        String more = PAGES + "more.html";
        // The refresh item carries an action view only between page start and page finish.
        client(page).onPageStarted(page.webView, more, null);
        assertNotNull(page.refreshItem.getActionView());
        client(page).onPageFinished(page.webView, more);
        assertNull(page.refreshItem.getActionView());

        // Loading about:blank after more.html finished shows that refresh reloads the last
        // finished page, not the WebView's current URL.
        page.webView.loadUrl("about:blank");
        shadowOf(page).clickMenuItem(R.id.refresh);
        assertEquals(more, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aFailedPageOffersRetryAndBackWalksTheHistory() {
        Custompage_1588408001_835fb515b6 page = open(null);
        String more = PAGES + "more.html";
        client(page).onPageStarted(page.webView, more, null);
        // An error for a URL other than the one loading, such as a stylesheet, shows no dialog.
        client(page).onReceivedError(page.webView, -2, "offline", PAGES + "style.css");
        assertNull(ShadowDialog.getLatestDialog());

        // An error for the loading page itself blanks the WebView and shows a dialog whose
        // positive button reloads the failed URL once the main looper runs.
        client(page).onReceivedError(page.webView, -2, "offline", more);
        assertEquals("about:blank", shadowOf(page.webView).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(more, shadowOf(page.webView).getLastLoadedUrl());

        shadowOf(page.webView).pushEntryToHistory(PAGES + "index.html");
        shadowOf(page.webView).pushEntryToHistory(more);
        // With history present, back goes back once in the WebView and keeps the activity open.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());

        // When the render process is gone the client reports it handled and the activity drops its
        // webView; back must still be handled without it.
        assertTrue(client(page).onRenderProcessGone(page.webView, null));
        assertNull(page.webView);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void locationPromptsAskForPermissionOnlyWhenEnabledAndDownloadsGoToAnotherApp() {
        Custompage_1588408001_835fb515b6 page = open(null);
        final List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                answers.add(origin + " " + allow);
            }
        };
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        // geolocationEnabled starts false, so the prompt is answered with false at once and no
        // permission is requested.
        chrome.onGeolocationPermissionsShowPrompt("https://a.example", callback);
        assertEquals(Arrays.asList("https://a.example false"), answers);
        assertNull(shadowOf(page).getLastRequestedPermission());

        // With geolocationEnabled set, the prompt requests location with request code 1 and holds
        // the callback until the result arrives; granting both permissions answers it with true.
        ReflectionHelpers.setField(page, "geolocationEnabled", true);
        chrome.onGeolocationPermissionsShowPrompt("https://b.example", callback);
        assertEquals(1, shadowOf(page).getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("https://a.example false", "https://b.example true"), answers);

        // Consumes any earlier started intent so the next one read is the download's.
        shadowOf(page).getNextStartedActivity();
        // A download is handed to another app as a VIEW intent carrying the URL and the MIME type.
        shadowOf(page.webView).getDownloadListener().onDownloadStart("https://a.example/f.pdf", "agent", "", "application/pdf", 10);
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("application/pdf", download.getType());
        assertEquals(Uri.parse("https://a.example/f.pdf"), download.getData());
    }
}
