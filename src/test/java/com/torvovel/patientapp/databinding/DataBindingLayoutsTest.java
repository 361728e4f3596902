/*
 * Walks every field of R.layout and keeps only the layouts the generated mapper maps back to their
 * own id. Each kept layout is inflated through DataBindingUtil and checked in turn: binding class
 * name, root link, public view fields, then one bind pass. Any failure is added to a list instead
 * of stopping the loop, so a single final assertion reports every broken layout at once, with the
 * count tested.
 */
package com.torvovel.patientapp.databinding;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates through DataBindingUtil every layout that the app's data-binding mapper knows and checks
 * that each gives its own binding class (layout kot_dob_item gives KotDobItemBindingImpl), tied to
 * its root, with every view field the screens read filled in and a first bind pass that runs.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest extends AppTest {

    @Test
    public void everyBoundLayoutInflatesToItsBinding() throws Exception {
        DataBinderMapper mapper = new com.torvovel.patientapp.DataBinderMapperImpl();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (Field layout : R.layout.class.getFields()) {
            String name = layout.getName();
            int id = layout.getInt(null);
            // The mapper must turn the key "layout/<name>_0" back into this same id, otherwise the
            // layout is treated as not data-bound and skipped.
            if (mapper.getLayoutId("layout/" + name + "_0") != id) {
                continue;
            }
            count++;
            try {
                // With attachToParent false, the FrameLayout only supplies layout params, and the
                // returned binding's root is the inflated view itself.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(activity), false);
                // The test's own package is the databinding package, so kot_dob_item is expected
                // as com.torvovel.patientapp.databinding.KotDobItemBindingImpl.
                String expected = getClass().getPackage().getName() + "." + className(name) + "Impl";
                if (binding == null || !binding.getClass().getName().equals(expected)) {
                    failed.add(name + ": got " + (binding == null ? null : binding.getClass().getName()));
                    continue;
                }
                View root = binding.getRoot();
                // Both must hold: DataBindingUtil finds this same binding from the root, and the
                // root's own tag is null.
                if (DataBindingUtil.getBinding(root) != binding || root.getTag() != null) {
                    failed.add(name + ": root not tied to its binding");
                }
                // The Impl extends the generated Binding class, whose public View fields are the
                // ones screens read; a null field means that view was not bound.
                for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                    if (Modifier.isPublic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())
                            && field.get(binding) == null) {
                        failed.add(name + ": no view for " + field.getName());
                    }
                }
                binding.executePendingBindings();
            } catch (Throwable t) {
                // Throwable is caught so that one layout's error is recorded and the loop goes on;
                // the chain is followed to its deepest cause, stopping if a cause points to
                // itself.
                Throwable cause = t;
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        // Stops the test from passing with zero checks when no layout key matches.
        assertTrue("the mapper knows no layout", count > 0);
        assertTrue(failed.size() + " of " + count + " bound layouts fail:\n" + String.join("\n", failed),
                failed.isEmpty());
    }

    /** kot_dob_item -> KotDobItemBinding, the name the data binding compiler gives the class. */
    private static String className(String layout) {
        StringBuilder sb = new StringBuilder();
        // kot_dob_item splits into kot, dob and item, which become Kot, Dob and Item, and Binding
        // is appended.
        for (String part : layout.split("_")) {
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.append("Binding").toString();
    }
}
