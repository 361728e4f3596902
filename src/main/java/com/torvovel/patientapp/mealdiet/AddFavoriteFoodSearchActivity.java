/*
 * Lets the user search a remote meal index and toggle food items into a selection that is handed
 * back to the calling activity. The caller passes the current selection under "data" and the meal
 * type under "TYPE_OF_DEIT". Search results live in mealDietArray and are shown by the list
 * adapter, while the chosen items live in dietPlanDetailJsons and are matched to results by item
 * name. Tapping a result adds or removes it through addDataInSelectedList, or first fetches its
 * sizes with GetItemSizeService when it has sizes that are not yet loaded. Done, the home button
 * and back all end in setDataFromSearch, which removes duplicate names and returns the list as
 * "itemObject" with RESULT_OK.
 */
package com.torvovel.patientapp.mealdiet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.EmojiFilter;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps two lists in step: search results (mealDietArray, each with a selected flag) and the
 * chosen diet entries (dietPlanDetailJsons), linked only through item names.
 */
public class AddFavoriteFoodSearchActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private String type_of_meal;
    private EditText edtSearchFood;
    private TextView txtNoItem;
    private ListView mListView;
    private TextView txtCategory;
    private DbHelper dbHelper;
    /**
     * This same list object is given to the adapter, so it is cleared and refilled in place rather
     * than reassigned, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<MealDietModel> mealDietArray;
    /**
     * The selection being built. It is seeded from the intent, toggled by name, shown in the menu
     * dialog, and returned when the activity finishes.
     */
    private ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsons;
    TextView tv_search_hint;
    RelativeLayout rl_search_result;
    AddFavouriteFoodSearchAdapter adapter;
    private FoodPreferenceInterfaceImpl
            foodPreferenceInterfaceImpl;
TextView tv_done;
    private PatientSelectedDiet patientSelectedDiet;
    public static final String SEARCH_KEY = "searchText";
    Bundle mBundle;
    ConnectionDetector cd;
    private ArrayList<DietPlanJsonEntity> dietPlanJsonEntity;
    ImageView iv_cancel_icon;
    /**
     * Time from elapsedRealtime of the last Done tap that was accepted, used to drop repeated
     * taps.
     */
    private long lastClickTime = 0;
    SessionManager session;
    HashMap<String, String> user;
    /**
     * Taken from the first incoming entry and stamped on every newly added entry, so new items
     * join the caller's combo. It stays 0 when no entries were passed in.
     */
    int comboId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_favorite_food_search);

        //Change notification bar color
        Helper.changeNotificatonBarColor(AddFavoriteFoodSearchActivity.this, 0xFF000000);
        Log.d("ClassName==", "==AddFavoriteFoodSearchActivity.java");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.search_food_items));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cd = new ConnectionDetector(AddFavoriteFoodSearchActivity.this);

        edtSearchFood = (EditText) findViewById(R.id.edt_search);
        iv_cancel_icon = (ImageView) findViewById(R.id.iv_cancel_icon);
        mListView = (ListView) findViewById(R.id.lst_items);
        txtNoItem = (TextView) findViewById(R.id.txt_no_item);
        tv_search_hint = (TextView) findViewById(R.id.tv_search_hint);
        rl_search_result = (RelativeLayout) findViewById(R.id.rl_search_result);
        tv_done = (TextView) findViewById(R.id.tv_done);

        // The results header stays hidden until the user types something.
        rl_search_result.setVisibility(View.GONE);
        dbHelper = DbHelper.getInstance(AddFavoriteFoodSearchActivity.this);
        mealDietArray = new ArrayList<>();

        // Must run before the adapter and listeners are used, because toggles and search results
        // read dietPlanDetailJsons and comboId.
        extractBundle();

        edtSearchFood.setHint(getString(R.string.search_meal));

        edtSearchFood.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search only starts on the keyboard's search action with more than two
                // characters. For example "egg" is sent and "eg" is ignored. True is still
                // returned, so the action is consumed even when nothing is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(edtSearchFood.getText().toString()) && edtSearchFood.getText().toString().length() > 2) {
                        new MealSearchAsyncTask().execute(edtSearchFood.getText().toString());
                        Helper.hideKeyBoard(AddFavoriteFoodSearchActivity.this);
                    }
                    return true;
                }
                return false;
            }
        });


        iv_cancel_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged with an empty value. Only the
                // results are cleared; the selection in dietPlanDetailJsons is kept.
                rl_search_result.setVisibility(View.GONE);
                iv_cancel_icon.setVisibility(View.GONE);
                edtSearchFood.setText("");
                tv_search_hint.setText("");
                mealDietArray.clear();
                adapter.notifyDataSetChanged();
                Helper.hideKeyBoard(AddFavoriteFoodSearchActivity.this);
            }
        });


        // Shows the search hint and cancel icon while typing
        edtSearchFood.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher only updates the header and cancel icon. The request itself starts
                // only from the search key. With no network, non-blank text changes nothing here.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    if (Helper.isNetAvail(edtSearchFood.getContext())) {
                        if (!TextUtils.isEmpty(s) && s.length() > 0) {
                            rl_search_result.setVisibility(View.VISIBLE);

                            // For example, typing rice shows the search_result_for text followed
                            // by "rice" in quotes.
                            String search_string = getString(R.string.search_result_for) + " " + "\"" + s + "\"";
                            tv_search_hint.setText(search_string);
                            iv_cancel_icon.setVisibility(View.VISIBLE);
                        } else {
                            iv_cancel_icon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    iv_cancel_icon.setVisibility(View.GONE);
                    // Whitespace-only text reaches this branch but is not empty, so it hides the
                    // icon and leaves the current results in place. Only fully empty text clears
                    // them.
                    if (TextUtils.isEmpty(s) && s.length() == 0) {
                        rl_search_result.setVisibility(View.GONE);
                        tv_search_hint.setText("");
                        mealDietArray.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });


        adapter = new AddFavouriteFoodSearchAdapter(AddFavoriteFoodSearchActivity.this, mealDietArray) {
            @Override
            public void mealAdded(MealDietModel mealDietModel, int position) {

                if (mealDietModel.isSelected()) {
                    mealDietModel.setSelected(false);
                } else {
                    mealDietModel.setSelected(true);
                }

                // Items that have sizes but no loaded size list are added only after
                // GetItemSizeService returns. The item id is passed so the task can find the
                // model again.
                if (mealDietModel.getItem_size_Available() == 1 && (mealDietModel.getItemSizes() == null || mealDietModel.getItemSizes().size() == 0)) {
                    new GetItemSizeService().execute(String.valueOf(mealDietModel.getItemId()));
                } else {
                    addDataInSelectedList(mealDietModel);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        mListView.setAdapter(adapter);
        // A tap on a row follows the same toggle path as the adapter's mealAdded callback.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mealDietArray.get(position).isSelected()) {
                    mealDietArray.get(position).setSelected(false);
                } else {
                    mealDietArray.get(position).setSelected(true);
                }
                if (mealDietArray.get(position).getItem_size_Available() == 1 && (mealDietArray.get(position).getItemSizes() == null || mealDietArray.get(position).getItemSizes().size() == 0)) {
                    new GetItemSizeService().execute(String.valueOf(mealDietArray.get(position).getItemId()));
                } else {
                    addDataInSelectedList(mealDietArray.get(position));
                    adapter.notifyDataSetChanged();
                }
            }
        });

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                setDataFromSearch();
            }
        });

        edtSearchFood.setFilters(EmojiFilter.getFilter());

    }

    /**
     * Toggles an item by its trimmed meal name. If an entry with that exact name (case-sensitive)
     * exists, it is removed. Otherwise a new entry is built with per-unit nutrition copied as
     * strings, quantity "0", and the shared comboId.
     */
    private void addDataInSelectedList(MealDietModel mealDietModel) {
        ArrayList<String> getList = new ArrayList<>();
        DietPlanJsonEntity.DietPlanDetailJson dietPlanDetailJson;
        for (DietPlanJsonEntity.DietPlanDetailJson dietDetailJson : dietPlanDetailJsons) {
            getList.add(dietDetailJson.getItemName());
        }
        if (getList.contains(mealDietModel.getMeal_name().trim())) {
            int id = getList.indexOf(mealDietModel.getMeal_name().trim());
            dietPlanDetailJsons.remove(id);
        } else {
            dietPlanDetailJson = new DietPlanJsonEntity.DietPlanDetailJson();
            dietPlanDetailJson.setItemName(mealDietModel.getMeal_name().trim());
            dietPlanDetailJson.setCaloriePerUnit(mealDietModel.getCalorie_per_unit() + "");
            dietPlanDetailJson.setQuantity("0");
            dietPlanDetailJson.setComboId(comboId);
            dietPlanDetailJson.setItemEntity(mealDietModel.getQuantity_unit());
            dietPlanDetailJson.setCarbPerUnit(String.valueOf(mealDietModel.getCarb()));
            dietPlanDetailJson.setProtPerUnit(String.valueOf(mealDietModel.getProt()));
            dietPlanDetailJson.setFatPerUnit(String.valueOf(mealDietModel.getFat()));
            dietPlanDetailJson.setSaltPerUnit(String.valueOf(mealDietModel.getSalt()));
            dietPlanDetailJson.setSugarPerUnit(String.valueOf(mealDietModel.getSugar()));

            dietPlanDetailJson.setFish(mealDietModel.getFish());
            dietPlanDetailJson.setVeg(1);
            dietPlanDetailJson.setEgg(mealDietModel.getEgg());
            dietPlanDetailJson.setChicken(mealDietModel.getChicken());
            dietPlanDetailJson.setSea_food(mealDietModel.getSea_food());
            dietPlanDetailJson.setGoat(mealDietModel.getGoat());
            dietPlanDetailJson.setLamb(mealDietModel.getLamb());
            dietPlanDetailJson.setPork(mealDietModel.getPork());
            dietPlanDetailJson.setBeef(mealDietModel.getBeef());


            if (mealDietModel.getItem_size_Available() == 1 && (mealDietModel.getItemSizes() != null || mealDietModel.getItemSizes().size() > 0)) {
                // Sized items start on "medium" and carry the size list fetched for the model.
                dietPlanDetailJson.setDefaultSize("medium");
                dietPlanDetailJson.setItemSizes(mealDietModel.getItemSizes());
            }

            dietPlanDetailJsons.add(dietPlanDetailJson);
        }
    }


    /**
     * The selection starts empty, so a missing "data" extra leaves an empty selection rather than
     * null. type_of_meal stays null when "TYPE_OF_DEIT" is absent and is sent that way as
     * MealType.
     */
    private void extractBundle() {
        Bundle mBundle = getIntent().getExtras();
        dietPlanDetailJsons = new ArrayList<>();
        if (mBundle != null) {
            if (mBundle.containsKey("data")) {
                dietPlanDetailJsons = (ArrayList<DietPlanJsonEntity.DietPlanDetailJson>) mBundle.getSerializable("data");
            }
            if (mBundle.containsKey("TYPE_OF_DEIT")) {
                type_of_meal = mBundle.getString("TYPE_OF_DEIT");
            }
        }

        // Only the first entry's comboId is read; every entry added later reuses it.
        if (dietPlanDetailJsons.size() > 0) {
            comboId = dietPlanDetailJsons.get(0).getComboId();
        }


        foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(AddFavoriteFoodSearchActivity.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // Returns the selection exactly as Done does. setDataFromSearch already calls
                // finish before super runs.
                setDataFromSearch();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result is set and finish is requested before super.onBackPressed, so the caller
        // receives the selection instead of a cancel.
        setDataFromSearch();
        super.onBackPressed();
    }

    /**
     * Removes duplicates by exact item name and keeps the first occurrence. For example [Rice,
     * Dal, Rice] becomes [Rice, Dal]. The list is cleared and refilled in place, so the same
     * object, which the dialog adapter may also hold, is the one returned under "itemObject".
     */
    private void setDataFromSearch() {
        ArrayList<DietPlanJsonEntity.DietPlanDetailJson> list = new ArrayList<>();
        ArrayList<String> getList = new ArrayList<>();
        for (int i = 0; i < dietPlanDetailJsons.size(); i++) {
            if (!getList.contains(dietPlanDetailJsons.get(i).getItemName())) {
                getList.add(dietPlanDetailJsons.get(i).getItemName());
                list.add(dietPlanDetailJsons.get(i));
            }
        }

        dietPlanDetailJsons.clear();
        dietPlanDetailJsons.addAll(list);

        Intent it = new Intent();
        mBundle = new Bundle();
        mBundle.putSerializable("itemObject", dietPlanDetailJsons);
        it.putExtras(mBundle);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.diet_search_menu, menu);

        // The menu item's action view holds the iv_meal icon, which opens the dialog listing the
        // current selection.
        final MenuItem alertMenuItem = menu.findItem(R.id.menu_added_meal);

        View rootView = MenuItemCompat.getActionView(alertMenuItem);


        ImageView iv_meal = (ImageView) rootView.findViewById(R.id.iv_meal);


        iv_meal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showEditAlert();

            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    MealSearchAlertListAdapter mealSearchAlertListAdapter;

    private void showEditAlert() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AddFavoriteFoodSearchActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.added_meal_list_alert, null);

        dialogBuilder.setView(dialogView);

        final ListView lv_list = (ListView) dialogView.findViewById(R.id.lv_list);
        Button bt_ok = (Button) dialogView.findViewById(R.id.bt_ok);
        final TextView textNoRecords = (TextView) dialogView.findViewById(R.id.textNoRecords);

        // The dialog adapter shares dietPlanDetailJsons. Deleting first clears the selected flag
        // on the matching result row, then removes the entry by position, so the main selection
        // changes at once.
        mealSearchAlertListAdapter = new MealSearchAlertListAdapter(AddFavoriteFoodSearchActivity.this, dietPlanDetailJsons) {
            @Override
            public void deleteMeal(DietPlanJsonEntity.DietPlanDetailJson dietDetailJson, int position) {
                removeItemFromMainList(dietDetailJson.getItemName());
                dietPlanDetailJsons.remove(position);
                mealSearchAlertListAdapter.notifyDataSetChanged();
                // When the last entry is deleted, the empty list is swapped for the no-records
                // text.
                if (dietPlanDetailJsons.size() == 0) {
                    lv_list.setVisibility(View.GONE);
                    textNoRecords.setVisibility(View.VISIBLE);
                }
            }
        };

        if (dietPlanDetailJsons.size() > 0) {
            lv_list.setVisibility(View.VISIBLE);
            textNoRecords.setVisibility(View.GONE);
            lv_list.setAdapter(mealSearchAlertListAdapter);
        } else {
            lv_list.setVisibility(View.GONE);
            textNoRecords.setVisibility(View.VISIBLE);
        }

        final AlertDialog mAlertDialog = dialogBuilder.create();
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog can only be closed with the OK button or back, not by touching outside it.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });


    }

    /**
     * Compares trimmed meal names without regard to case and stops at the first match. Only the
     * result row's flag changes; the selection list is left to the caller.
     */
    private void removeItemFromMainList(String itemName) {
        if (mealDietArray.size() > 0) {
            for (MealDietModel mealDietModel : mealDietArray) {
                if (mealDietModel.getMeal_name().trim().equalsIgnoreCase(itemName)) {
                    mealDietModel.setSelected(false);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Takes the item id as a string and shows a progress dialog while the sizes are fetched.
     */
    private class GetItemSizeService extends AsyncTask<String, Void, String> {

        private ProgressDialog progressDialog;
        String itemKey;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddFavoriteFoodSearchActivity.this);
            progressDialog.setMessage(getString(R.string.inprogress));
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            int itemId = Integer.parseInt(strings[0]);
            // Stored in a field so onPostExecute, which runs on the UI thread, can find the row
            // again by its item id, since a new search may have moved it.
            itemKey = strings[0];
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("itemId", itemId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Posts {"itemId": id} to the item-size service and returns the raw response body.
            String harsh = Helper.createHTTPConnection("https://api.mealservice.example/RestEasy/PatientRadarWebService/getDietItemSizes", jsonObject.toString());
            return harsh;
        }

        @Override
        protected void onPostExecute(String s) {
            // With an empty or unreadable response nothing is added to the selection and the
            // row's toggle is undone.
            MealDietModel tapped = null;
            for (MealDietModel m : mealDietArray) {
                if (String.valueOf(m.getItemId()).equals(itemKey)) {
                    tapped = m;
                    break;
                }
            }
            boolean added = false;
            if (!TextUtils.isEmpty(s)) {
                ArrayList<ItemSizes> itemSizes = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // The response must contain an "itemSizes" array. Each element is mapped to
                    // ItemSizes with Gson, and a JSONException skips the rest of this block.
                    JSONArray jsonArray = jsonObject.getJSONArray("itemSizes");
                    ItemSizes itemSize;

                    Gson gson = new Gson();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject objects = jsonArray.getJSONObject(i);
                            itemSize = gson.fromJson(objects.toString(), ItemSizes.class);
                            itemSizes.add(itemSize);
                        }
                    }

                    // Sizes are set on the model before addDataInSelectedList, so the new
                    // selection entry gets them along with the "medium" default.
                    if (tapped != null) {
                        tapped.setDefaultSize("medium");
                        tapped.setItemSizes(itemSizes);

                        addDataInSelectedList(tapped);
                    }
                    added = true;
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!added && tapped != null) {
                tapped.setSelected(!tapped.isSelected());
                adapter.notifyDataSetChanged();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPostExecute(s);
        }
    }

    //Search food items
    private class MealSearchAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String harsh;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(SEARCH_KEY, edtSearchFood.getText().toString());
                jsonObject.put("MealType", type_of_meal);
                harsh = Helper.createHTTPConnection("https://api.mealservice.example/RestEasy/elasticSearchWebService/searchMealsfromES", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                harsh = "ERROR";

            }
            return harsh;
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println(s);
            // The response is read as a search result: a top-level "hits" object holding a "hits"
            // array, where each element's "_source" is mapped to a MealDietModel.
            if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, "ERROR")) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String hits = jsonObject.getString("hits");
                    jsonObject = new JSONObject(hits);
                    JSONArray jsonArray = jsonObject.getJSONArray("hits");

                    ArrayList<MealDietModel> list = new ArrayList<>();
                    ArrayList<String> getList = new ArrayList<>();

                    // Keep the already selected items at the top of the results
                    if (mealDietArray.size() > 0) {
                        list.addAll(mealDietArray);
                        mealDietArray.clear();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelected()) {
                                mealDietArray.add(list.get(i));
                                getList.add(list.get(i).getMeal_name());
                            }
                        }
                    }

                    Gson gson = new Gson();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject objects = jsonArray.getJSONObject(i);
                            MealDietModel mealDietModel;
                            JSONObject source = objects.getJSONObject("_source");
                            mealDietModel = gson.fromJson(source.toString(), MealDietModel.class);
                            if (!getList.contains(mealDietModel.getMeal_name())) {
                                mealDietArray.add(mealDietModel);
                            }
                        }
                    }

                    // Marks any result whose trimmed name is already in the selection, so items
                    // chosen earlier or passed in by the caller show as selected.
                    ArrayList<String> getList1 = new ArrayList<>();
                    for (DietPlanJsonEntity.DietPlanDetailJson dietDetailJson : dietPlanDetailJsons) {
                        getList1.add(dietDetailJson.getItemName());
                    }
                    if (mealDietArray.size() > 0) {
                        for (MealDietModel mealDietModel : mealDietArray) {
                            if (getList1.contains(mealDietModel.getMeal_name().trim())) {
                                mealDietModel.setSelected(true);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(s);
        }
    }

}
