/*
 * Starts the app from the launch intent that Robolectric's package manager resolves for the
 * package, then prints the class of the resulting activity. It then walks the visible view tree
 * from the content root and prints each view's class, with its text if it has any. Each level of
 * depth adds two spaces of indent.
 */
package pg.StickerManager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints its start screen: `mvn -B -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // If the package has no launcher activity, this is null, and Screens.open fails on
        // getComponent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("pg.StickerManager");
        Activity activity = Screens.open(launch);
        System.out.println("Started " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree, so invisible buttons and their
        // children are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views that are not TextViews, and TextViews with empty text, print only their class
        // name.
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        System.out.println(indent + view.getClass().getSimpleName() + (text.isEmpty() ? "" : ": " + text));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
