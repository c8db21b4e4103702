/*
 * Sets up MainActivity under Robolectric and prints its content view tree, one line per view, to
 * inspect the screen rather than assert on it.
 */
package com.alteren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alteren.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app: launches MainActivity in Robolectric and prints its view tree. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    /**
     * Depth first; each level adds two spaces of indent, and a line shows the class name, the id's
     * entry name and a TextView's text when present.
     */
    static void print(View view, String indent) {
        // getResourceEntryName throws for an id with no resource entry, such as a generated one.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
