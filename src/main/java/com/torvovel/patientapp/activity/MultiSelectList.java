/*
 * Lists the saved chat templates with a check box each and removes the checked ones. mItems is one
 * template of the list, as ChatTemplates reads and deletes them.
 */
package com.torvovel.patientapp.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;

import org.json.JSONException;

import java.util.ArrayList;

public class MultiSelectList extends AppCompatActivity {

    /** One chat template, by its text. */
    public static class mItems {
        private final String name;

        public mItems(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private ListView listView;
    /**
     * The adapter is built on this same list, so an index here matches a list view position.
     */
    private ArrayList<mItems> templates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        setContentView(listView);
        loadTemplates();
    }

    private void loadTemplates() {
        try {
            // If reading fails with a JSONException, the list falls back to empty and the screen
            // shows no rows.
            templates = DbHelper.getInstance(this).fetchChatsTemplatesFromDB();
        } catch (JSONException e) {
            templates = new ArrayList<>();
        }
        // Each load builds a new adapter; the multiple-choice row layout gives each template its
        // check box.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, templates));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The only menu item uses the id Menu.FIRST, which onOptionsItemSelected checks for.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.lbl_remove);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != Menu.FIRST) {
            return super.onOptionsItemSelected(item);
        }
        ArrayList<mItems> checked = new ArrayList<>();
        // The sparse array answers false for any position never checked, so the loop over every
        // template index picks only the checked ones.
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < templates.size(); i++) {
            if (positions.get(i)) {
                checked.add(templates.get(i));
            }
        }
        try {
            // With nothing checked, an empty list is passed.
            DbHelper.getInstance(this).deleteTemplatesFromDB(checked);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Choices are cleared before reloading, because the rows shift after a removal and the old
        // positions would check other templates.
        listView.clearChoices();
        loadTemplates();
        return true;
    }
}
