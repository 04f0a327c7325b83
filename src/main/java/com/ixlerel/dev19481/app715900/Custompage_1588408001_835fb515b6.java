/*
 * Shows one bundled web page in a WebView, with a toolbar, a refresh menu item and an ad slot, and
 * sends links either into the view or out to other apps. onCreate sets up the view and attaches a
 * ChromeClient, which handles database quota and geolocation prompts, and a PageClient, which
 * handles load progress, errors and link routing. It then loads, in order of preference, a
 * navigation-page asset, the saved state or the default URL resource. PageClient writes currentUrl
 * and loading, which the refresh item and the retry dialog read. Geolocation prompts park a
 * callback and origin in fields until onRequestPermissionsResult answers them.
 */
package com.ixlerel.dev19481.app715900;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixlerel.dev19481.app715900.ads.AdConfig;

import java.lang.reflect.InvocationTargetException;

public class Custompage_1588408001_835fb515b6 extends AndromoActivity 
{
	/**
	 * Requested together under request code 1, and onRequestPermissionsResult counts the answer as
	 * granted only if every entry in it was granted.
	 */
	private static final String[] LOCATION_PERMISSIONS = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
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
	
	/**
	 * Static, so every instance of this activity shares one checker; here only isParentReachable
	 * uses it.
	 */
	private static ActivityConfig parentChecker = new ActivityConfig();

	@Override
	public String[] getParentClassNamesArray()
	{
		//	this function should return a String array filled with parent class names
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1588408001_835fb515b6_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	
	/**
	 * Set to null after onRenderProcessGone destroys it, which is why later uses check for null
	 * first.
	 */
	WebView webView;
    /**
     * Stays null until onCreateOptionsMenu builds the menu, so page callbacks that arrive earlier
     * skip the spinner; onCreateOptionsMenu then starts it from the loading flag.
     */
    MenuItem refreshItem;
    /**
     * -1 means unset, and onCreate fills it from LayoutPrefs only in that case.
     */
    int pageIndex = -1;
    /**
     * The last URL whose load started, not counting about:blank, so the blank page shown after an
     * error does not replace the address that Retry and refresh reload.
     */
    private String currentUrl;
    private int defaultIndex = -1;
    /**
     * When true, handleUrlOverride asks UriUtils whether an ordinary link belongs in the view and
     * opens the rest in other apps; when false, ordinary links stay in the view and sms/smsto
     * links get their own branch.
     */
    private boolean openExternally = true;
	/**
	 * True from onPageStarted until onPageFinished, and read when the menu is created later.
	 */
	private boolean loading = false;
	/**
	 * Set in onResume and cleared in onPause; the error dialog is shown only while it is true.
	 */
	private boolean resumed;
	/**
	 * When false, geolocation is not switched on in the settings and ChromeClient denies every
	 * page prompt at once.
	 */
	private boolean geolocationEnabled = false;
    /**
     * One flag drives four zoom and viewport settings together in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * The WebView callback and origin waiting on a runtime permission answer;
     * onRequestPermissionsResult answers the callback and clears both.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

	
	@Override
	protected void setContentView() {
		//	layout resource ID for the current activity
		setContentView(R.layout.webview_main);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps an index that is already set and reads the stored one only when it is still -1.
		if (pageIndex == -1) {
		    pageIndex = LayoutPrefs.getPageIndex(this);
		}
		


		setToolbarTitle(R.string.Custompage_1588408001_835fb515b6_activity_title);
		// Creates the cookie sync instance that onPause, onResume and onPageFinished later reach
		// through getInstance.
		CookieSyncManager.createInstance(this);

		// grab UI reference and set up tools
		webView = findViewById(R.id.webView1);
        // Both clients are attached before any loadUrl, so the callbacks of the first page reach
        // them.
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
	    webView.setWebViewClient(new PageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Database storage goes under the app's own data directory, built from the package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

        // Mixed content mode and third-party cookie acceptance are only set from API 21 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

		// On-screen zoom buttons are hidden below, so built-in zoom works by pinch alone.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Hands each download to an app that can view its URL and MIME type, and falls back to
        // DeviceCapabilities.openUrl when no such app exists.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // user does not have a suitable app installed
                    DeviceCapabilities.openUrl(webView.getContext(), url);
                }
            }
        });

        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, which the check below covers.
            navigationPage = intent.getStringExtra("com.ixlerel.dev19481.app715900.NAVIGATION_PAGE");
        }
        if (navigationPage != null && !navigationPage.equals("")) {
            String newUrl = "file:///android_asset/Custompage_1588408001_835fb515b6" + navigationPage;
            webView.loadUrl(newUrl);
        } else if (savedInstanceState != null) {
            // restore the page from saved state
            webView.restoreState(savedInstanceState);
        } else {
            // load the default page
            String url = getString(R.string.Custompage_1588408001_835fb515b6_webview_content);
            webView.loadUrl(url);
        }
        
        // Ads load after the content is set up, and onDelayedAdLoad repeats the same call.
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (webView != null) {
			// Stores the WebView's back/forward history in the bundle, which onCreate restores
			// when no navigation extra is given.
			webView.saveState(outState);
		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 1 while a geolocation callback is pending; every other result
        // goes to the superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            // An empty result array, as when the request is interrupted, is answered as a denial.
            if (grantResults.length > 0) {
                boolean granted = true;
                for (int result: grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                // The last argument false means the WebView does not remember the decision, so a
                // later prompt asks again.
                geoCallback.invoke(geoOrigin, granted, false);
                geoCallback = null;
                geoOrigin = null;
            } else {
                geoCallback.invoke(geoOrigin, false, false);
                geoCallback = null;
                geoOrigin = null;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants double the estimated size each time a quota is exceeded; for example, an
            // estimate of 5 MB gets a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Allows the page at once only if both the fine and the coarse location permission
                // are already held.
                if (ContextCompat.checkSelfPermission(Custompage_1588408001_835fb515b6.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage_1588408001_835fb515b6.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before either path below, because the dialog buttons and the
                    // permission result answer the callback later through these fields.
                    geoCallback = callback;
                    geoOrigin = origin;
                    // Shows an explanation dialog first when the system says a rationale should be
                    // shown for either permission.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1588408001_835fb515b6.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1588408001_835fb515b6.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // OK goes on to the real permission request, whose answer
                                        // arrives in onRequestPermissionsResult with code 1.
                                        ActivityCompat.requestPermissions(Custompage_1588408001_835fb515b6.this, LOCATION_PERMISSIONS, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel, like dismissing the dialog below, answers the
                                        // page with a denial.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1588408001_835fb515b6.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, onClick)
                                .setNegativeButton(android.R.string.cancel, onClick);
                        builder.setOnCancelListener(onCancel);
                        builder.create().show();
                    } else {
                        // No rationale is needed, so permission is requested at once.
                        ActivityCompat.requestPermissions(Custompage_1588408001_835fb515b6.this, LOCATION_PERMISSIONS, 1);
                    }
                }
            } else {
                // Geolocation is off for this page, so every request is denied.
                callback.invoke(origin, false, false);
            }
        }
    }
	
	final class PageClient extends WebViewClient {
        /**
         * The last link this client routed or let load, used to replay navigation when a page asks
         * for about:blank.
         */
        String lastUrl = "";

        @TargetApi(26)
        @Override
        public boolean onRenderProcessGone (WebView view, RenderProcessGoneDetail detail){
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

	    private void handleLoadError(final WebView view, final String url) {
            // Reacts only when the failing URL is the current page, so a failed image or script
            // does not blank the whole page.
            if (currentUrl != null && currentUrl.equals(url)) {
                // Replaces the error page with a blank one. onPageStarted skips about:blank, so
                // currentUrl keeps the failed address for Retry, and onPageFinished clears history
                // so Back does not return to it.
                view.loadUrl("about:blank");
                // The dialog is built only while the activity is in the foreground and not
                // finishing.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Custompage_1588408001_835fb515b6.this);
                    alert.setTitle("No Internet connection");
                    alert.setMessage("Please check your connection and try again.");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    });
                    alert.create().show();
                }
            }
        }
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Keeps currentUrl on the real page when the view loads about:blank after an error.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
	        startRefreshing();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
	        loading = false;
        	if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
        	}
        	// Writes cookies to storage after each finished load.
        	CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // History is wiped after the blank page, so Back cannot step through the error
                // placeholder.
                view.clearHistory();
            }
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        // This overload and the request-based one below both lead to handleLoadError, which
	        // decides by URL whether the error matters.
	        handleLoadError(view, failingUrl);
		}
		
	    @TargetApi(Build.VERSION_CODES.N)
	    @Override
	    public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
	    }
		
		@Override
		public void onLoadResource(WebView view, String url) {
		}

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is recorded and consumed, so nothing loads.
			if (url != null && !url.equals("")) {
				return handleUrlOverride(view, Uri.parse(url));
			} else {
                lastUrl = url;
                return true;
            }
		}

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlOverride(view, request.getUrl());
        }

        /**
         * Returns whether the activity started, showing the given toast on failure; 0 means no
         * toast. Callers here ignore the result and still consume the link.
         */
        private boolean launchActivityForUri(String activityIntentAction, Uri uri, int messageResourceId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(activityIntentAction, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (messageResourceId != 0) {
                    Toast.makeText(getApplicationContext(), messageResourceId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Builds the sms/smsto intent through DeviceCapabilities and shows a toast if no app can
         * take it.
         */
        private boolean launchOpenUriIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = DeviceCapabilities.createOpenUriIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

		/**
		 * Returns false to let the WebView load the URI itself, and true when the link was
		 * consumed. App links come first, then tel, sms/smsto (only when not opening externally),
		 * mailto, geo, market and vnd.youtube, each sent to an app. Anything else depends on
		 * openExternally. The number given to UriNormalizer.normalize differs by scheme and is
		 * passed through unchanged.
		 */
		private boolean handleUrlOverride(final WebView view, final Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();
            if (UriUtils.isAppLink(uri)) {
                // When no app opens the link, the user sees a toast but the link is still
                // consumed, so the view stays on the current page.
                if (!DeviceCapabilities.openAppLink(Custompage_1588408001_835fb515b6.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The tel URI is cleaned by UriUtils before normalizing and opens the dialer
                // without placing a call.
                launchActivityForUri(Intent.ACTION_DIAL, UriNormalizer.normalize(UriUtils.cleanTelUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchOpenUriIntent(UriNormalizer.normalize(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW, UriNormalizer.normalize(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW, UriNormalizer.normalize(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW, UriNormalizer.normalize(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW, UriNormalizer.normalize(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (!openExternally) {
                // The built-in webkit asset page always loads in the view.
                if ("file:///android_asset/webkit/".equals(uriString)) {
                    return false;
                } else if ("about:blank".equalsIgnoreCase(uriString)) {
                    boolean handleExternally = false;
                    Uri last = Uri.parse(lastUrl);
                    if (last != null) {
                        scheme = last.getScheme();
                        handleExternally = "andromo".equals(scheme) || "tel".equals(scheme) || 
                            "mailto".equals(scheme) || "geo".equals(scheme) || 
                            "market".equals(scheme) || "vnd.youtube".equals(scheme) ||
                            "sms".equals(scheme) || "smsto".equals(scheme);
                    }
                    if (handleExternally) {
                        handleUrlOverride(view, last);
                    } else {
                        view.loadUrl(lastUrl);
                    }
                    return true;
                } else {
                    // Ordinary links load in the view and are recorded as the last URL.
                    lastUrl = uriString;
                    return false;
                }
            } else {
                Uri resolvedUri = null;
                String resolvedUriString = null;
                try {
                    // UriUtils decides whether the URI belongs in the view; anything else is
                    // resolved and handed to an external app.
                    if (UriUtils.shouldLoadInWebView(uri)) {
                        // let the WebView load the URL
                        lastUrl = uriString;
                        return false;
                    } else {
                        resolvedUri = UriNormalizer.resolve(uri);
                        resolvedUriString = resolvedUri.toString();
                        // open the resolved URL in an external app
                        try {
                            // The inner catch covers only a missing app; any other exception from
                            // resolving or opening reaches the outer catch.
                            DeviceCapabilities.openUrl(view.getContext(), resolvedUriString);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = resolvedUriString;
                        return true;
                    }
                } catch (Exception e) {
                    // The failure toast names the most specific URI reached: the original when it
                    // was meant for the view, the resolved one if resolving finished, or else the
                    // original. The link is consumed in every case.
                    if (UriUtils.shouldLoadInWebView(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.decodeDisplayText(UriUtils.getDisplayText(uri))), Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                    } else if (resolvedUri != null){
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(resolvedUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = resolvedUriString;
                    } else {
                        // fall back to URI
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                    }
                    return true;
                }
            }
        }		
	}
	
	/**
	 * Swaps the refresh icon for a progress view, which onPageFinished removes by setting the
	 * action view back to null.
	 */
	protected final void startRefreshing() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 // Back steps through page history first and leaves the activity only when there is
			 // none left.
			 if (webView != null && webView.canGoBack()) {
				 webView.goBack();
				 return true;
			 }
		 }
		 return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        
        refreshItem = menu.findItem(R.id.refresh);        
        // Starts the spinner here if a load began before the menu existed.
        if (loading) {
        	startRefreshing();
        }
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.refresh:
	        if (webView != null) {
	            // Reloads currentUrl rather than calling reload, because after an error the view
	            // shows about:blank and reload would only repeat that.
	            if (currentUrl != null) {
	                webView.loadUrl(currentUrl);
	            } else {
	                webView.reload();
	            }
	        }
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }	    
	}
	
	@Override
	public void onPause() {
		super.onPause();
        // Pauses the WebView by name through reflection and stops cookie syncing.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        // From here on, load errors blank the page but show no dialog until onResume.
        resumed = false;
	}
		
	@Override
	public void onDestroy() {
		super.onDestroy();
	}	

	@Override
	public void onResume() {
		super.onResume();
        invokeWebViewMethod("onResume");
        // Syncing restarts only after the WebView resumes, reversing the order used in onPause.
        CookieSyncManager.getInstance().startSync();
        resumed = true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
    @Override
    public void onDelayedAdLoad() {
    	super.onDelayedAdLoad();

		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
    }
    
    /**
     * Calls a public no-argument WebView method by name, and ignores a missing method or a failing
     * call.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

}
