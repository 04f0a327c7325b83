/*
 * Gives Robolectric's wallpaper shadow the class it refers to, so WallpaperManager loads in tests;
 * getCropHints returns null.
 */
package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
 * which the SDK 35 android-all lacks, so WallpaperManager cannot load without it. It is never
 * created.
 */
public final class WallpaperDescription {
    public android.util.SparseArray<Object> getCropHints() {
        return null;
    }
}
