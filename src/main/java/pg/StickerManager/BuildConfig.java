package pg.StickerManager;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
