/*
 * Base class of the app's screens. onCreate applies the detail style before super.onCreate, then
 * lets the subclass set its content and sets up the toolbar. The options menu is built from
 * activity_000_titles, and a selected item is matched by position to activity_000_classes, so both
 * arrays must keep the same length and order. Up starts the first parent class and finishes this
 * screen. Navigation entries that are activities go through ActivityLauncher, so an interstitial
 * may come first.
 */
package com.ixlerel.dev19481.app715900;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the detail style, sets the content view and the toolbar,
 * shows Up where a parent screen is reachable, and offers the app's top-level screens
 * (activity_000_classes) in the options menu.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    /** The options menu item of activity_000_classes entry i has the id NAVIGATION_ITEM_ID + i. */
    private static final int NAVIGATION_ITEM_ID = Menu.FIRST;

    /**
     * Decides both whether the toolbar shows Up and whether the home item navigates.
     */
    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    /**
     * Only element 0 is used; it must be a full class name that Class.forName can load.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract void setContentView();

    /**
     * The style forced over the theme for detail screens; subclasses return another one for other
     * detail looks.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void onDelayedAdLoad() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // applyStyle with force true replaces the theme's values; it must run before
        // super.onCreate and setContentView, or the inflated views keep the old values.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        // Null when the theme has no action bar; then Up is not set and nothing is hidden.
        ActionBar toolbar = getSupportActionBar();
        if (toolbar != null) {
            if (isToolbarEnabled()) {
                toolbar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                toolbar.hide();
            }
        }
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar toolbar = getSupportActionBar();
        if (toolbar != null) {
            toolbar.setTitle(titleResId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] titles = getResources().getStringArray(R.array.activity_000_titles);
        for (int i = 0; i < titles.length; i++) {
            // Ids run NAVIGATION_ITEM_ID, +1, +2, and so on; the order value keeps the entries in
            // array order within the secondary category.
            menu.add(Menu.NONE, NAVIGATION_ITEM_ID + i, Menu.CATEGORY_SECONDARY + i, titles[i]);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String[] screens = getResources().getStringArray(R.array.activity_000_classes);
        // Worked out for every item, but only a value in the array's range counts as a navigation
        // entry; id Menu.FIRST + 2 selects entry 2.
        int index = item.getItemId() - NAVIGATION_ITEM_ID;
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // CLEAR_TOP with SINGLE_TOP brings an existing parent to the front instead of stacking
            // a new one, and finish removes this screen.
            startActivity(new Intent().setClassName(this, getParentClassNamesArray()[0])
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
            return true;
        } else if (index >= 0 && index < screens.length) {
            openScreen(screens[index]);
            return true;
        }
        // Items that are neither Up nor a navigation entry go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /** An Activity entry is started; any other entry is created and its runIntent called. */
    private void openScreen(String className) {
        try {
            // Entries are full class names loaded at run time; a name that fails to load is
            // ignored by the catch.
            Class<?> screen = Class.forName(className);
            if (Activity.class.isAssignableFrom(screen)) {
                ActivityLauncher.start(this, new Intent(this, screen));
            } else {
                // A non-activity entry needs a public no-argument constructor and a public
                // runIntent(Context); this screen is passed as the context.
                screen.getMethod("runIntent", Context.class).invoke(screen.newInstance(), this);
            }
        } catch (ReflectiveOperationException e) {
            // the entry is not part of this build
        }
    }

    /**
     * A screen's parent is the first class its getParentClassNamesArray() names: the app's home
     * screen.
     */
    public static class ActivityConfig {
        /**
         * True when the activity's parent is an activity other than itself. Every layout style
         * shows Up the same way.
         */
        public boolean isParentReachable(Activity activity, String style) {
            if (!(activity instanceof AndromoActivity)) {
                return false;
            }
            String[] parents = ((AndromoActivity) activity).getParentClassNamesArray();
            // A screen that names no parent, or names itself first, shows no Up.
            if (parents == null || parents.length == 0 || parents[0].equals(activity.getClass().getName())) {
                return false;
            }
            try {
                // The parent must load and be an Activity; an unknown name gives false instead of
                // an exception.
                return Activity.class.isAssignableFrom(Class.forName(parents[0]));
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }
}
