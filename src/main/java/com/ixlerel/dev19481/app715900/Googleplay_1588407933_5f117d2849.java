/*
 * Sends the user to the store page named by its own string resource. On Amazon devices it opens
 * the Amazon app store, on devices with an alternative store it opens that store, and otherwise it
 * opens Google Play, each time with a web link as fallback.
 */
package com.ixlerel.dev19481.app715900;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1588407933_5f117d2849 {

    public void runIntent(Context context) {
        String subLink = context.getApplicationContext().getResources().getString(R.string.Googleplay_1588407933_5f117d2849_sublink);
        if (DeviceCapabilities.isAmazonDevice()) {
            String amazonAppId = DeviceCapabilities.getAmazonAppId(subLink);
            // Without an app ID only a short toast is shown.
            if (amazonAppId.length() > 0) {
                DeviceCapabilities.openLink(context, "amzn://apps/" + amazonAppId,
                        "http://www.amazon.com/gp/mas/dl/" + amazonAppId);

            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (DeviceCapabilities.usesAlternativeStore()) {
            String uri = DeviceCapabilities.getAlternativeStoreUri(context, subLink);
            // A missing alternative-store URI makes the call a silent no-op.
            if ((uri != null) && (!uri.equals(""))) {
                DeviceCapabilities.openLink(context, uri, uri);
            }
        } else {
            String marketLink = subLink, webLink;
            if (marketLink.startsWith("details?") || marketLink.startsWith("developer?")) {
                webLink = "http://play.google.com/store/apps/" + marketLink;
            } else if (marketLink.startsWith("dev?")) {
                webLink = "https://play.google.com/store/apps/" + marketLink;
            } else {
                webLink = "http://play.google.com/store/" + marketLink;
            }
            DeviceCapabilities.openLink(context, "market://" + marketLink, webLink);
        }
    }
}
