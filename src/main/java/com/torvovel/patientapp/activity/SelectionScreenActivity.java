/*
 * A one-choice list screen. It is started with "SelectedOptions" = [current value, title, checkbox
 * flag, string-array resource id] (see ChangeUnitActivity.openListSelectionActivity), shows the
 * array's items under the title with the current value marked, and on a tap returns RESULT_OK
 * with "SelectedOptions" = [title, chosen value] and finishes.
 */
package com.torvovel.patientapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Everything on this screen comes from the launch extras, so a caller must pass the four-item list
 * described above; without it onCreate fails before anything is shown.
 */
public class SelectionScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selection_list_screen);
        Helper.changeNotificatonBarColor(SelectionScreenActivity.this, Color.BLACK);

        // The order of the list is fixed: 0 is the current value, 1 the title, 2 a Boolean and 3
        // an Integer array resource id. A caller that changes the order or a type makes the casts
        // below throw ClassCastException.
        List<?> options = (List<?>) getIntent().getExtras().getSerializable(ConstantDef.SELECTED_OPTIONS_RETURN_PARAMETER);
        String selectedName = (String) options.get(0);
        final String title = (String) options.get(1);
        boolean isCheckBoxVisible = (Boolean) options.get(2);
        final String[] items = getResources().getStringArray((Integer) options.get(3));

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));
        toolbar.setNavigationIcon(R.drawable.arrow_left_new);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up closes without calling setResult, so the caller gets RESULT_CANCELED and
                // keeps its old value.
                finish();
            }
        });

        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The flag only picks the row layout (checkbox look or radio look). The list stays
        // single-choice either way, so a tap still returns one value.
        listView.setAdapter(new ArrayAdapter<>(this, isCheckBoxVisible
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, items));
        // Marks the caller's value only when it equals an array item exactly. For example, "kg" in
        // ["kg", "lb"] checks row 0, while a value not in the array leaves every row unchecked.
        int current = Arrays.asList(items).indexOf(selectedName);
        if (current >= 0) {
            listView.setItemChecked(current, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title goes first so that a caller using this screen for several settings can
                // tell which setting the value belongs to, e.g. [title, "lb"].
                ArrayList<String> selectedOptions = new ArrayList<>();
                selectedOptions.add(title);
                selectedOptions.add(items[position]);
                Intent data = new Intent();
                data.putExtra(ConstantDef.SELECTED_OPTIONS_RETURN_PARAMETER, selectedOptions);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
