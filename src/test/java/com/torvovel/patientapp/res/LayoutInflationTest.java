/*
 * Finds layout resources by reflection and keeps only those with an XML file in the module's own
 * layout folder. It inflates each one into a themed activity and records the innermost cause of
 * every failure, so one run reports all broken layouts together.
 */
package com.torvovel.patientapp.res;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every layout of the app (each R.layout field whose file is in src/main/res/layout) with
 * the app's theme, as a screen of the app would, and fails listing those that throw.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest extends AppTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() runs onCreate, so inflated views resolve the app's theme
        // attributes.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        File dir = new File("src/main/res/layout");
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            if (!new File(dir, name + ".xml").isFile()) {
                continue;
            }
            count++;
            try {
                // Passing a FrameLayout parent with attach true lets the root's layout_ attributes
                // apply, as in a real container.
                inflater.inflate(field.getInt(null), new FrameLayout(activity), true);
            } catch (Throwable t) {
                Throwable cause = t;
                // This unwraps nested wrappers, for example an InflateException around an
                // InvocationTargetException, to report the real error. The self-check stops on a
                // cause that returns itself.
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        // If the working directory is wrong, no file matches and nothing is inflated, so this
        // check keeps the test from passing on nothing.
        assertTrue("no layouts found", count > 0);
        assertTrue(failed.size() + " of " + count + " layouts do not inflate:\n" + String.join("\n", failed),
                failed.isEmpty());
    }
}
