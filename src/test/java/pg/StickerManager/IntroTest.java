/*
 * Checks the start screen's visibility rules. With an empty store, the load button, the start
 * button and both collection labels are hidden, the new-collection button is shown and an AdView
 * is the last child of the root layout. After one collection is written straight into preferences,
 * a newly started screen shows the load button.
 */
package pg.StickerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    @Test
    public void startScreenShowsLoadOnlyOnceACollectionIsStored() {
        Intro intro = Screens.start();
        for (int id : new int[] {R.id.B_LOAD_COLLECTION, R.id.B_START, R.id.txtColName, R.id.txtNumStickers}) {
            assertEquals(View.INVISIBLE, intro.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, intro.findViewById(R.id.B_NEW_COLLECTION).getVisibility());
        LinearLayout root = intro.findViewById(R.id.mainintro);
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AdView);

        // The count and entry are written without the form, and a fresh Intro is built to read
        // them.
        Screens.prefs().edit().putString("Collections", "1").putString("1", "Cars.3").commit();
        assertEquals(View.VISIBLE, Screens.start().findViewById(R.id.B_LOAD_COLLECTION).getVisibility());
    }
}
