/*
 * Stores and reads the workout list kept in the pt_workout table through DbHelper, and turns MET
 * values into calorie figures. Nothing here fills the table by itself. A caller checks isDataExist
 * and, when it is false, passes each entry from addData to addDefultData. Reads come back as
 * WorkOutEntities built from cursor rows: the visible rows, the rows of one category, the distinct
 * category names, or the mets text of one id. The calorie methods are plain arithmetic and share
 * no state with the database code, so a mets string read from the table must be parsed to a float
 * before it reaches them.
 */
package com.torvovel.patientapp.interfaces;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torvovel.patientapp.activities.WorkOutEntities;
import com.torvovel.patientapp.data.provider.DbHelper;

import java.util.ArrayList;

/**
 * Each public method passes straight through to a private helper, so behaviour changes belong in
 * the helper.
 */
public class DBWorkOutInterfaceImpl implements DBWorkOutInterface {

    /**
     * Obtained once in the constructor from DbHelper.getInstance and used by every query and
     * insert below.
     */
    private DbHelper dbHelper;
    private Context mContext;

    public DBWorkOutInterfaceImpl(Context context) {
        mContext = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /*
     * Checks whether the default workout data exists
     */
    @Override
    public boolean isDataExist() {
        return isWorkoutDataExist();
    }

    /**
     * Returns true as soon as pt_workout holds any row at all, whatever its display_status, so a
     * single row written by other code also counts. A null cursor is treated the same as an empty
     * table.
     */
    private boolean isWorkoutDataExist() {
        boolean isDataExist = false;
        // Only id is projected, because the answer depends on the row count alone.
        String[] projection = {"id"};
        Cursor cursor = dbHelper.getReadableDatabase().query("pt_workout", projection, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            isDataExist = true;
        }
        if (cursor != null) cursor.close();
        return isDataExist;
    }

    /*
     * Inserts one default workout row
     */
    private void insertWorkoutData(WorkOutEntities workOutEntities) {

        // Copies the entity's getters onto same-named columns; the entity's id is not put, so the
        // stored id is left to the table definition.
        ContentValues contentValues = new ContentValues();
        contentValues.put("excercise_name", workOutEntities.getExcercise_name());
        contentValues.put("workout_category", workOutEntities.getWorkout_category());
        contentValues.put("display_status", workOutEntities.getDisplay_status());
        contentValues.put("workout_category_condition", workOutEntities.getWorkout_category_condition());
        contentValues.put("mets", workOutEntities.getMets());

        dbHelper.getReadableDatabase().insert("pt_workout", null, contentValues);
    }

    /*
     * Interface method to insert default data into the database
     */
    @Override
    public void addDefultData(WorkOutEntities workOutEntities) {
        // Inserts exactly one row per call and checks for no duplicate, so passing the same entity
        // twice stores two rows; isDataExist is the only guard against seeding twice.
        insertWorkoutData(workOutEntities);
    }

    /*
     * Interface method to fetch the displayed workout data from the database
     */
    @Override
    public ArrayList<WorkOutEntities> fetchWorkoutData() {
        return fetchWorkoutDataImpl();
    }

    /**
     * Returns only rows whose display_status is 1, so with the addData list the Ortho and Posture
     * entries are left out. A null or empty cursor gives an empty list, never null.
     */
    private ArrayList<WorkOutEntities> fetchWorkoutDataImpl() {
        ArrayList<WorkOutEntities> workOutEntities = new ArrayList<>();

        String[] projection = {
                "id",
                "excercise_name",
                "workout_category",
                "display_status",
                "workout_category_condition",
                "mets"
        };

        // The selection is a literal clause, so no selection arguments are passed to query.
        String displayStatus = "display_status=1";

        Cursor cursor = dbHelper.getReadableDatabase().query("pt_workout", projection, displayStatus, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // The count check guarantees a first row, so the do-while reads it before advancing
            // and stops when moveToNext returns false after the last row.
            cursor.moveToFirst();
            do {
                // Each entity is built from the cursor while it points at the current row, so the
                // projection above must keep the columns that constructor reads.
                WorkOutEntities workOutEntity = new WorkOutEntities(cursor);
                workOutEntities.add(workOutEntity);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return workOutEntities;
    }

    /**
     * Builds the fixed list of 66 workouts in memory without touching the database. It is not
     * declared on the interface, so callers need this concrete class to reach it. Every entry gets
     * an empty string in the fifth argument and a mets value as text. Its fourth argument is 1 for
     * the General, Gym, Yoga and Sports groups and 0 for Ortho and Posture.
     */
    public ArrayList<WorkOutEntities> addData() {
        ArrayList<WorkOutEntities> workOutEntities = new ArrayList<>();

        //default values for workout assesment. We are providing mets values for this

        WorkOutEntities workOutEntities1 = new WorkOutEntities(1, "Walking", "General", 1, "", "3");
        WorkOutEntities workOutEntities2 = new WorkOutEntities(2, "Walking - Brisk", "General", 1, "", "4.3");
        WorkOutEntities workOutEntities3 = new WorkOutEntities(3, "Running", "General", 1, "", "23");
        WorkOutEntities workOutEntities4 = new WorkOutEntities(4, "Cycling", "General", 1, "", "8");
        WorkOutEntities workOutEntities5 = new WorkOutEntities(5, "Jogging", "General", 1, "", "9.8");
        WorkOutEntities workOutEntities6 = new WorkOutEntities(6, "Standing", "General", 1, "", "1.8");
        WorkOutEntities workOutEntities7 = new WorkOutEntities(7, "Pushups", "General", 1, "", "3.5");
        WorkOutEntities workOutEntities8 = new WorkOutEntities(8, "Crunches", "General", 1, "", "2.8");
        WorkOutEntities workOutEntities9 = new WorkOutEntities(9, "Swimming", "General", 1, "", "4");
        WorkOutEntities workOutEntities10 = new WorkOutEntities(10, "Dancing", "General", 1, "", "8");

        WorkOutEntities workOutEntities11 = new WorkOutEntities(11, "Treadmill", "Gym", 1, "", "2.3");
        WorkOutEntities workOutEntities12 = new WorkOutEntities(12, "Elleptical", "Gym", 1, "", "3.5");
        WorkOutEntities workOutEntities13 = new WorkOutEntities(13, "Rowing", "Gym", 1, "", "6");
        WorkOutEntities workOutEntities14 = new WorkOutEntities(14, "Weights", "Gym", 1, "", "10");
        WorkOutEntities workOutEntities15 = new WorkOutEntities(15, "Sauna", "Gym", 1, "", "3.5");
        WorkOutEntities workOutEntities16 = new WorkOutEntities(16, "Steam", "Gym", 1, "", "3.5");
        WorkOutEntities workOutEntities17 = new WorkOutEntities(17, "Jacuzzi", "Gym", 1, "", "3.5");
        WorkOutEntities workOutEntities18 = new WorkOutEntities(18, "Aerobics", "Gym", 1, "", "5.5");


        WorkOutEntities workOutEntities19 = new WorkOutEntities(19, "Stretching", "Yoga", 1, "", "2.3");
        WorkOutEntities workOutEntities20 = new WorkOutEntities(20, "Yoga", "Yoga", 1, "", "3");
        WorkOutEntities workOutEntities21 = new WorkOutEntities(21, "Breathing Exercise", "Yoga", 1, "", "3.5");
        WorkOutEntities workOutEntities22 = new WorkOutEntities(22, "Pranayam", "Yoga", 1, "", "3.7");
        WorkOutEntities workOutEntities23 = new WorkOutEntities(23, "Pilates", "Yoga", 1, "", "3.5");
        WorkOutEntities workOutEntities24 = new WorkOutEntities(24, "Gargle", "Yoga", 1, "", "3.5");

        WorkOutEntities workOutEntities25 = new WorkOutEntities(25, "Tennis", "Sports", 1, "", "7.3");
        WorkOutEntities workOutEntities26 = new WorkOutEntities(26, "Badminton", "Sports", 1, "", "7.0");
        WorkOutEntities workOutEntities27 = new WorkOutEntities(27, "Squash", "Sports", 1, "", "7.3");
        WorkOutEntities workOutEntities28 = new WorkOutEntities(28, "Cricket", "Sports", 1, "", "4.0");
        WorkOutEntities workOutEntities29 = new WorkOutEntities(29, "Soccer", "Sports", 1, "", "4.0");
        WorkOutEntities workOutEntities30 = new WorkOutEntities(30, "Basketball", "Sports", 1, "", "4.0");
        WorkOutEntities workOutEntities31 = new WorkOutEntities(31, "Rugby", "Sports", 1, "", "8.3");
        WorkOutEntities workOutEntities32 = new WorkOutEntities(32, "Hockey", "Sports", 1, "", "7.8");
        WorkOutEntities workOutEntities33 = new WorkOutEntities(33, "Skiing", "Sports", 1, "", "6.0");
        WorkOutEntities workOutEntities34 = new WorkOutEntities(34, "Other Sport", "Sports", 1, "", "5.0");
        WorkOutEntities workOutEntities35 = new WorkOutEntities(35, "Scuba", "Sports", 1, "", "7.0");
        WorkOutEntities workOutEntities36 = new WorkOutEntities(36, "Diving", "Sports", 1, "", "7.0");
        WorkOutEntities workOutEntities37 = new WorkOutEntities(37, "Lacrosse", "Sports", 1, "", "8.0");
        WorkOutEntities workOutEntities38 = new WorkOutEntities(38, "Golf", "Sports", 1, "", "4.3");

        // From here the Ortho group carries 0, so fetchWorkoutData leaves these rows out while
        // fetchWorkoutDataOnCategory with "Ortho" still returns them.
        WorkOutEntities workOutEntities39 = new WorkOutEntities(39, "Non Weight Bearing", "Ortho", 0, "", "5.0");
        WorkOutEntities workOutEntities40 = new WorkOutEntities(40, "Partial Weight Bearing", "Ortho", 0, "", "5.0");
        WorkOutEntities workOutEntities41 = new WorkOutEntities(41, "Full Weight Bearing", "Ortho", 0, "", "6.0");
        WorkOutEntities workOutEntities42 = new WorkOutEntities(42, "Neck Isometrics", "Ortho", 0, "", "4.0");
        WorkOutEntities workOutEntities43 = new WorkOutEntities(43, "Shoulder Isometrics", "Ortho", 0, "", "4.0");
        WorkOutEntities workOutEntities44 = new WorkOutEntities(44, "Back", "Ortho", 0, "", "3.0");
        WorkOutEntities workOutEntities45 = new WorkOutEntities(45, "Knee", "Ortho", 0, "", "2.5");
        WorkOutEntities workOutEntities46 = new WorkOutEntities(46, "Ankle/Foot", "Ortho", 0, "", "2.5");
        WorkOutEntities workOutEntities47 = new WorkOutEntities(47, "Wrist/Hand", "Ortho", 0, "", "2.5");
        WorkOutEntities workOutEntities48 = new WorkOutEntities(48, "Elbow", "Ortho", 0, "", "3.0");
        WorkOutEntities workOutEntities49 = new WorkOutEntities(49, "Fingers", "Ortho", 0, "", "3.0");
        WorkOutEntities workOutEntities50 = new WorkOutEntities(50, "Toes", "Ortho", 0, "", "3.0");
        WorkOutEntities workOutEntities51 = new WorkOutEntities(51, "Hip", "Ortho", 0, "", "3.0");

        // The Posture group also carries 0 and, like Ortho, is reached only through a category
        // fetch or the category name list.
        WorkOutEntities workOutEntity52 = new WorkOutEntities(52, "Sleeping on Back", "Posture", 0, "", "3.0");
        WorkOutEntities workOutEntity53 = new WorkOutEntities(53, "Sleeping on Sides", "Posture", 0, "", "3.0");
        WorkOutEntities workOutEntity54 = new WorkOutEntities(54, "Sleeping on Stomach", "Posture", 0, "", "3.0");
        WorkOutEntities workOutEntity55 = new WorkOutEntities(55, "Sleeping on Hardbed", "Posture", 0, "", "3.0");
        WorkOutEntities workOutEntity56 = new WorkOutEntities(56, "Sleeping on softbed", "Posture", 0, "", "3.0");
        WorkOutEntities workOutEntity57 = new WorkOutEntities(57, "Sleeping without Pillow", "Posture", 0, "", "3.0");
        WorkOutEntities workOutEntity58 = new WorkOutEntities(58, "Sleeping with pillow", "Posture", 0, "", "3.0");
        WorkOutEntities workOutEntity59 = new WorkOutEntities(59, "Sleeping Head upright", "Posture", 0, "", "3.0");
        WorkOutEntities workOutEntity60 = new WorkOutEntities(60, "Strenuous Exercise", "Posture", 0, "", "3.0");
        WorkOutEntities workOutEntity61 = new WorkOutEntities(61, "Bending", "Posture", 0, "", "3.0");
        WorkOutEntities workOutEntity62 = new WorkOutEntities(62, "Squatting", "Posture", 0, "", "3.0");
        WorkOutEntities workOutEntity63 = new WorkOutEntities(63, "Jerky Movements", "Posture", 0, "", "3.0");
        WorkOutEntities workOutEntity64 = new WorkOutEntities(64, "Sitting on Ground", "Posture", 0, "", "1.5");
        WorkOutEntities workOutEntity65 = new WorkOutEntities(65, "Computers / Phones " + " > 2 hrs", "Posture", 0, "", "1.5");


        // Listed after the Posture group although its category is General, so the list order
        // follows id rather than category.
        WorkOutEntities workOutEntities66 = new WorkOutEntities(66, "Steps", "General", 1, "", "0.04");
        // Adding in this order makes each list index equal id minus 1: index 0 is id 1, Walking,
        // and index 65 is id 66, Steps.
        workOutEntities.add(workOutEntities1);
        workOutEntities.add(workOutEntities2);
        workOutEntities.add(workOutEntities3);
        workOutEntities.add(workOutEntities4);
        workOutEntities.add(workOutEntities5);
        workOutEntities.add(workOutEntities6);
        workOutEntities.add(workOutEntities7);
        workOutEntities.add(workOutEntities8);
        workOutEntities.add(workOutEntities9);
        workOutEntities.add(workOutEntities10);

        workOutEntities.add(workOutEntities11);
        workOutEntities.add(workOutEntities12);
        workOutEntities.add(workOutEntities13);
        workOutEntities.add(workOutEntities14);
        workOutEntities.add(workOutEntities15);
        workOutEntities.add(workOutEntities16);
        workOutEntities.add(workOutEntities17);
        workOutEntities.add(workOutEntities18);

        workOutEntities.add(workOutEntities19);
        workOutEntities.add(workOutEntities20);
        workOutEntities.add(workOutEntities21);
        workOutEntities.add(workOutEntities22);
        workOutEntities.add(workOutEntities23);
        workOutEntities.add(workOutEntities24);

        workOutEntities.add(workOutEntities25);
        workOutEntities.add(workOutEntities26);
        workOutEntities.add(workOutEntities27);
        workOutEntities.add(workOutEntities28);
        workOutEntities.add(workOutEntities29);
        workOutEntities.add(workOutEntities30);
        workOutEntities.add(workOutEntities31);
        workOutEntities.add(workOutEntities32);
        workOutEntities.add(workOutEntities33);
        workOutEntities.add(workOutEntities34);
        workOutEntities.add(workOutEntities35);
        workOutEntities.add(workOutEntities36);
        workOutEntities.add(workOutEntities37);
        workOutEntities.add(workOutEntities38);

        workOutEntities.add(workOutEntities39);
        workOutEntities.add(workOutEntities40);
        workOutEntities.add(workOutEntities41);
        workOutEntities.add(workOutEntities42);
        workOutEntities.add(workOutEntities43);
        workOutEntities.add(workOutEntities44);
        workOutEntities.add(workOutEntities45);
        workOutEntities.add(workOutEntities46);
        workOutEntities.add(workOutEntities47);
        workOutEntities.add(workOutEntities48);
        workOutEntities.add(workOutEntities49);
        workOutEntities.add(workOutEntities50);
        workOutEntities.add(workOutEntities51);

        workOutEntities.add(workOutEntity52);
        workOutEntities.add(workOutEntity53);
        workOutEntities.add(workOutEntity54);
        workOutEntities.add(workOutEntity55);
        workOutEntities.add(workOutEntity56);
        workOutEntities.add(workOutEntity57);
        workOutEntities.add(workOutEntity58);
        workOutEntities.add(workOutEntity59);
        workOutEntities.add(workOutEntity60);
        workOutEntities.add(workOutEntity61);
        workOutEntities.add(workOutEntity62);
        workOutEntities.add(workOutEntity63);
        workOutEntities.add(workOutEntity64);
        workOutEntities.add(workOutEntity65);

        workOutEntities.add(workOutEntities66);

        return workOutEntities;

    }

    @Override
    public ArrayList<String> getWorkoutCategoryName() {
        return getCategoryName();
    }

    /**
     * GROUP BY on the single projected column returns each category once. For the seed data that
     * gives General, Gym, Yoga, Sports, Ortho and Posture. The Ortho and Posture groups are
     * included because no display_status filter is applied. No orderBy is passed, so the order is
     * whatever the query yields.
     */
    private ArrayList<String> getCategoryName() {
        String[] projection = {
                "workout_category"
        };

        String groupBy = "workout_category";


        ArrayList<String> stringArrayList = new ArrayList<>();

        Cursor cursor = dbHelper.getReadableDatabase().query("pt_workout", projection, null, null, groupBy, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // The column is found by name; with one projected column it is index 0.
                String workoutCategoryName = cursor.getString(cursor.getColumnIndex("workout_category"));
                stringArrayList.add(workoutCategoryName);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return stringArrayList;
    }

    @Override
    public ArrayList<WorkOutEntities> fetchWorkoutDataOnCategory(String category) {
        return fetchDataonCategory(category);
    }

    /**
     * Returns every row of the given category regardless of display_status; a category with no
     * rows gives an empty list.
     */
    private ArrayList<WorkOutEntities> fetchDataonCategory(String category) {
        ArrayList<WorkOutEntities> workOutEntities = new ArrayList<>();

        String[] projection = {
                "id",
                "excercise_name",
                "workout_category",
                "display_status",
                "workout_category_condition",
                "mets"
        };

        // The category is bound through selectionArgs instead of being joined into the clause, so
        // a name containing quotes still matches as plain text.
        String selection = "workout_category =?";
        String[] selectionArgs = {category};

        Cursor cursor = dbHelper.getReadableDatabase().query("pt_workout", projection, selection, selectionArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                WorkOutEntities workOutEntity = new WorkOutEntities(cursor);
                workOutEntities.add(workOutEntity);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return workOutEntities;
    }

    @Override
    public float reduceCalorie(float met, int weight, int duration) {
        return reduceCalorieOfUsers(met, weight, duration);
    }

    public float reduceCalorieStep(float met, int stepData) {
        return reduceCalorieStepCounter(met, stepData);
    }

    /**
     * Returns mets exactly as stored text, e.g. "4.3" for the seeded Walking - Brisk row, so it
     * must be parsed before reduceCalorie.
     */
    @Override
    public String getMetsOnId(int id) {
        return getWorkoutMets(id);
    }

    /*
     *
     * return mets of workout for a particular workout
     */

    private String getWorkoutMets(int id) {
        // An id with no matching row returns this empty string rather than null.
        String workoutMets = "";
        String where = "id=?";
        String[] whereArgs = {String.valueOf(id)};
        String[] projection = {
                "mets"
        };
        Cursor cursor = dbHelper.getReadableDatabase().query("pt_workout", projection, where, whereArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // If several rows match, only the first is read.
            cursor.moveToFirst();
            //get the workout mets
            workoutMets = cursor.getString(cursor.getColumnIndex("mets"));
        }
        if (cursor != null) cursor.close();
        return workoutMets;
    }

    /**
     * Computes met × 3.5 × weight ÷ 200 and multiplies by duration. For met 4, weight 70 and
     * duration 30: 4 × 3.5 = 14, × 70 = 980, ÷ 200 = 4.9, × 30 = 147. A zero in any argument gives
     * 0.
     */
    private float reduceCalorieOfUsers(float met, int weight, int duration) {
        float reduceCalorie = 0;
        // The 3.5 and 200.0 literals make the whole expression double, and it is narrowed to float
        // only at the end, so the int weight is never divided as an integer.
        reduceCalorie = (float) (met * 3.5 * weight / 200.0 * duration);
        return reduceCalorie;
    }

    /**
     * Plain product of the factor and the step count, e.g. 0.04 × 5000 = 200; a zero count gives
     * 0.
     */
    private float reduceCalorieStepCounter(float met, int stepCounter) {
        return met * stepCounter;
    }
}
