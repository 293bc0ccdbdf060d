/*
 * Robolectric tests that drive the collection screens as a user would, through the Screens helper:
 * the start screen, the new-collection form and the list with its load, delete, change and return
 * buttons. Results are checked in the default SharedPreferences. There, "Collections" holds the
 * number of collections, the keys "1" to "n" hold "name.count" entries and "name#i" holds one
 * value per sticker, starting at "0". Each test expects the store to be empty when it begins.
 */
package pg.StickerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Robolectric runner supplies the Android framework, so the activities, dialogs and
 * preferences run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    /** Creates each "name.count" through the form, then opens the list from the start screen. */
    private static Activity list(String... entries) {
        // Each entry makes its own trip from a fresh start screen to the form, so entries are
        // stored in order at keys "1", "2" and so on.
        for (String entry : entries) {
            // The dot is escaped because split takes a regex; "Cars.3" gives ["Cars", "3"].
            String[] parts = entry.split("\\.");
            Screens.create(parts[0], parts[1]);
        }
        // A new start screen is built after all the entries exist, so the list it opens reads
        // every one of them.
        return Screens.tap(Screens.start(), R.id.B_LOAD_COLLECTION);
    }

    /**
     * Row 0 of the table is a header: two collections give three children. Column 0 holds the name
     * and column 1 the count.
     */
    private static TextView cell(Activity list, int i, int column) {
        return (TextView) Screens.row(list, i).getChildAt(column);
    }

    /**
     * This cast throws ClassCastException if a row's background is not a plain color.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void newCollectionIsStoredAndShown() {
        Activity form = Screens.tap(Screens.start(), R.id.B_NEW_COLLECTION);
        ((EditText) form.findViewById(R.id.edColName)).setText("Cars");
        ((EditText) form.findViewById(R.id.edNum)).setText("3");
        Activity intro = Screens.tap(form, R.id.dialogButtonOK);

        // Tapping OK closes the form and opens a new start screen, which shows the collection that
        // was just created.
        assertTrue(form.isFinishing());
        assertEquals("You have 1 collection(s) saved", Screens.alert());
        assertEquals("Cars.3", Screens.prefs().getString("1", null));
        assertEquals("1", Screens.prefs().getString("Collections", null));
        // Count 3 creates exactly the keys Cars#1 to Cars#3, each set to "0", and nothing past the
        // count.
        for (int i = 1; i <= 3; i++) assertEquals("0", Screens.prefs().getString("Cars#" + i, null));
        assertFalse(Screens.prefs().contains("Cars#4"));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.txtColName).getVisibility());
        assertEquals("Cars", ((TextView) intro.findViewById(R.id.txtColName)).getText().toString());

        Screens.create("Planets", "5");
        assertEquals("Planets.5", Screens.prefs().getString("2", null));
        assertEquals("You have 2 collection(s) saved", Screens.alert());

        // Cars#1 is set to "2" first, so the check below would see it if the duplicate create had
        // reset the sticker values.
        Screens.prefs().edit().putString("Cars#1", "2").commit();
        Screens.create("Cars", "4");
        assertEquals("2", Screens.prefs().getString("Cars#1", null));
        assertEquals("2", Screens.prefs().getString("Collections", null));
        assertEquals(Screens.text(R.string.S_NAME_EXISTS), Screens.alert());
    }

    @Test
    public void wrongInputStoresNothing() {
        // Each case is name, count and the alert it should raise. The cases cover a dot in the
        // name, a 31-character name, a count of 0, a count of 701 and a count that is not a
        // number.
        String[][] cases = {
            {"Bad.Name", "3", Screens.text(R.string.S_SPECIAL_CHAR)},
            {"A name that is longer than 30 c", "3", Screens.text(R.string.S_NAME_TO_LONG)},
            {"Cars", "0", Screens.text(R.string.S_NUMBER_FALSE)},
            {"Cars", "701", Screens.text(R.string.S_NUMBER_FALSE)},
            {"Cars", "abc", Screens.text(R.string.S_NUMBER_FALSE)},
        };
        for (String[] c : cases) {
            Activity intro = Screens.create(c[0], c[1]);
            // The name is passed as the assertion message, so a failure shows which case broke.
            assertEquals(c[0], c[2], Screens.alert());
            // Every case is rejected, so the store must still be empty after each one. A single
            // stray write would break the later cases too.
            assertTrue(c[0], Screens.prefs().getAll().isEmpty());
            assertEquals(View.INVISIBLE, intro.findViewById(R.id.txtColName).getVisibility());
        }
        // The accepted limits are a 30-character name and a count of 700.
        Screens.create("A name of exactly 30 character", "700");
        assertEquals("A name of exactly 30 character.700", Screens.prefs().getString("1", null));
    }

    @Test
    public void cancelReturnsToStartScreen() {
        Activity form = Screens.tap(Screens.start(), R.id.B_NEW_COLLECTION);
        Activity intro = Screens.tap(form, R.id.dialogButtonCancel);
        assertTrue(form.isFinishing());
        assertTrue(intro instanceof Intro);
        // The start screen gets no extras here, unlike the load path, which passes "com" and
        // "col".
        assertNull(intro.getIntent().getExtras());
    }

    @Test
    public void listShowsEachCollectionAndSelectsByName() {
        Activity list = list("Cars.3", "Planets.5");
        assertEquals(3, ((TableLayout) list.findViewById(R.id.layout)).getChildCount());
        assertEquals("Cars", cell(list, 1, 0).getText().toString());
        assertEquals("5", cell(list, 2, 1).getText().toString());
        // A delta of 0 means every row uses the same text size in each column.
        assertEquals(cell(list, 1, 0).getTextSize(), cell(list, 2, 0).getTextSize(), 0f);
        assertEquals(cell(list, 1, 1).getTextSize(), cell(list, 2, 1).getTextSize(), 0f);

        // Selection is single: clicking the name in row 1 turns row 1 cyan and turns the earlier
        // choice, row 2, back to white.
        cell(list, 2, 0).performClick();
        assertEquals(Color.CYAN, background(Screens.row(list, 2)));
        cell(list, 1, 0).performClick();
        assertEquals(Color.CYAN, background(Screens.row(list, 1)));
        assertEquals(Color.WHITE, background(Screens.row(list, 2)));

        // Clicking the count cell changes the displayed text to "2", while the stored entry stays
        // "Cars.3".
        cell(list, 1, 1).performClick();
        assertEquals("2", cell(list, 1, 1).getText().toString());
        assertEquals("Cars.3", Screens.prefs().getString("1", null));

        Screens.prefs().edit().clear().commit();
        // The list is opened directly because the store is empty. It shows an alert and only the
        // header row.
        Activity empty = Robolectric.buildActivity(LoadCollection.class).setup().get();
        assertEquals("Create a Collection first!", Screens.alert());
        assertEquals(1, ((TableLayout) empty.findViewById(R.id.layout)).getChildCount());

        // One hundred entries are written directly. Selecting row 100 must load "Col100", so the
        // last row maps to the last index.
        SharedPreferences.Editor editor = Screens.prefs().edit().putString("Collections", "100");
        for (int i = 1; i <= 100; i++) editor.putString("" + i, "Col" + i + ".1");
        editor.commit();
        Activity full = Robolectric.buildActivity(LoadCollection.class).setup().get();
        cell(full, 100, 0).performClick();
        assertEquals("Col100", Screens.tap(full, R.id.bLoadCollection).getIntent().getStringExtra("col"));
    }

    @Test
    public void loadHandsTheSelectedCollectionToStartScreen() {
        Activity list = list("Cars.3", "Flags.4");
        cell(list, 2, 0).performClick();
        Activity intro = Screens.tap(list, R.id.bLoadCollection);
        assertTrue(list.isFinishing());
        // The start screen gets "LOAD" in "com" and reads the name and count from the selected
        // entry.
        assertEquals("LOAD", intro.getIntent().getStringExtra("com"));
        assertEquals("Flags", ((TextView) intro.findViewById(R.id.txtColName)).getText().toString());
        assertEquals("4", ((TextView) intro.findViewById(R.id.txtNumStickers)).getText().toString());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.B_START).getVisibility());
    }

    @Test
    public void deleteMovesLaterEntriesDown() {
        Activity list = list("Cars.3", "Planets.5", "Flags.4");
        cell(list, 1, 0).performClick();
        Screens.tap(list, R.id.bDeleteCollection);
        // Deleting index 1 shifts "2" to "1" and "3" to "2", and the count drops from 3 to 2.
        assertEquals("Planets.5", Screens.prefs().getString("1", null));
        assertEquals("Flags.4", Screens.prefs().getString("2", null));
        assertEquals("2", Screens.prefs().getString("Collections", null));
        assertEquals(Screens.text(R.string.S_YOU_HAVE_DEL) + " Cars", Screens.alert());
    }

    @Test
    public void changeEnlargesTheSelectedCollection() {
        Activity list = list("Cars.3", "Planets.5");
        cell(list, 2, 0).performClick();
        // performClick is used here because Change starts no screen, and Screens.tap asserts that
        // one was started.
        list.findViewById(R.id.bChangeCollection).performClick();
        // Change raises the count by one (5 to 6) in the stored entry and updates the table on the
        // same screen. Row 2 stays selected.
        assertEquals("Planets.6", Screens.prefs().getString("2", null));
        assertEquals(3, ((TableLayout) list.findViewById(R.id.layout)).getChildCount());
        assertEquals("6", cell(list, 2, 1).getText().toString());
        assertEquals(Color.CYAN, background(Screens.row(list, 2)));
    }

    @Test
    public void returnOpensStartScreen() {
        Activity list = list("Cars.3");
        Activity intro = Screens.tap(list, R.id.bReturn);
        assertTrue(intro instanceof Intro);
        assertNull(intro.getIntent().getExtras());
    }

    @Test
    public void buttonsWithNothingSelectedOnlyAlert() {
        Activity list = list("Cars.3");
        for (int id : new int[] {R.id.bLoadCollection, R.id.bDeleteCollection, R.id.bChangeCollection}) {
            // The latest dialog is saved before each click, so each button is shown to raise a new
            // alert rather than leave the old one in place.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            list.findViewById(id).performClick();
            assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(Screens.text(R.string.S_SELECT_FIRST), Screens.alert());
            // No screen is started, the list stays open and the stored entry and count are
            // unchanged.
            assertNull(shadowOf(list).getNextStartedActivity());
            assertFalse(list.isFinishing());
        }
        assertEquals("Cars.3", Screens.prefs().getString("1", null));
        assertEquals("1", Screens.prefs().getString("Collections", null));
    }
}
