/*
 * Holds the table and column names for Album and Sticker rows; BaseColumns adds the standard _ID
 * and _COUNT names to each.
 */
package pg.StickerManager;

import android.provider.BaseColumns;

public final class db {
    public db() {}
    public static abstract class Album implements BaseColumns {
        public static final String TABLE_NAME = "Album";
        /**
         * The sticker total is stored in column "entryid".
         */
        public static final String COUNT_STICKERS = "entryid";
        public static final String TITLE = "title";
    }
    public static abstract class Sticker implements BaseColumns {
        public static final String TABLE_NAME = "Sticker";
        public static final String ALBUMID = "albumid";
        public static final String COUNT = "count";
    }
}
