package android.app.wallpaper;

/**
 * Host fix: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in its method
 * signatures, so WallpaperManager cannot load on SDK 35 without it. Only its name is needed.
 */
public final class WallpaperDescription {
}
