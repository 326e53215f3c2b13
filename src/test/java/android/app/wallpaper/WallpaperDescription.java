package android.app.wallpaper;

// Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which the SDK 35 jar lacks, so
// WallpaperManager could not even load under the host; the empty class lets it load.
public final class WallpaperDescription {
}
