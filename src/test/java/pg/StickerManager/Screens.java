package pg.StickerManager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Taps through the app's screens as a user does, following the intents each screen starts. */
final class Screens {
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static Intro start() {
        return Robolectric.buildActivity(Intro.class).setup().get();
    }

    /** Clicks the view and opens the screen that the click started. */
    static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return next(activity);
    }

    static Activity next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return open(intent);
    }

    /** Starts the activity that the intent names, through its lifecycle. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Fills in the new-collection form from the start screen and taps OK. */
    static Activity create(String name, String count) {
        Activity form = tap(start(), R.id.B_NEW_COLLECTION);
        ((EditText) form.findViewById(R.id.edColName)).setText(name);
        ((EditText) form.findViewById(R.id.edNum)).setText(count);
        return tap(form, R.id.dialogButtonOK);
    }

    /** Row i of a screen's table (R.id.layout). */
    static TableRow row(Activity activity, int i) {
        return (TableRow) ((TableLayout) activity.findViewById(R.id.layout)).getChildAt(i);
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
