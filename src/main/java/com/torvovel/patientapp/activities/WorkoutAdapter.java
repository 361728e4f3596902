/*
 * Binds each workout entry to a grid cell whose layout depends on the entry: a blank exercise name
 * gives an "add more" cell, "Steps" shows a typed count field, and any other name shows a
 * left/right stepper. Arrow clicks and typed input both write the new time back into the shared
 * list entry, recompute calories through DBWorkOutInterfaceImpl.reduceCalorie with the stored
 * weight, and then call the abstract hooks so the subclass can refresh its totals. Before each
 * hook call, calculateWorkOutTime sums every entry's time into totalCalorie, which the subclass
 * reads through getTotalCalorie.
 */
package com.torvovel.patientapp.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.interfaces.DBWorkOutInterfaceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class WorkoutAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * The caller's list is kept by reference, and entries are changed in place (setWorkOutTime,
	 * setBurnCalorie), so every edit is visible to whoever holds the list.
	 */
	private ArrayList<WorkOutEntities> ptMonitorVOS;
	private Context mContext;
	/**
	 * Body weight, fixed at construction and passed to every reduceCalorie call.
	 */
	private int weight;
    DBWorkOutInterfaceImpl dbWorkOutInterface;

	public WorkoutAdapter(Context mContext, ArrayList<WorkOutEntities> ptMonitorVOS, int weight) {
		this.mContext = mContext;
		this.ptMonitorVOS = ptMonitorVOS;
		this.weight = weight;
		layoutInflater = LayoutInflater.from(mContext);
        dbWorkOutInterface = new DBWorkOutInterfaceImpl(mContext);
	}

	public int getCount() {
		return ptMonitorVOS.size();
	}

	public Object getItem(int position) {
		return ptMonitorVOS.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so listeners and text
		// watchers from earlier rows are never reused; the cost is one inflation per bound row.
		convertView = layoutInflater.inflate(R.layout.workout_grid_adapter, null);
		final RelativeLayout thumbContainer = (RelativeLayout) convertView.findViewById(R.id.rl_thumb_container);
		final RelativeLayout boomButton = (RelativeLayout) convertView.findViewById(R.id.rl_boom_button);
		final LinearLayout belowContainer = (LinearLayout) convertView.findViewById(R.id.rl_below_container);
		final RelativeLayout leftRightButton = (RelativeLayout) convertView.findViewById(R.id.rl_left_right_button);
		final RelativeLayout rl_burn_container = (RelativeLayout) convertView.findViewById(R.id.rl_burn_container);
		final TextView tvWorkoutName = (TextView) convertView.findViewById(R.id.tv_workout_name);
		final TextView tv_workout_value = (TextView) convertView.findViewById(R.id.tv_workout_value);
		final TextView tvLeftArrow = (TextView) convertView.findViewById(R.id.tv_left_arrow);
		final TextView tvRightArrow = (TextView) convertView.findViewById(R.id.tv_right_arrow);
		final ImageView ivWorkoutImage = (ImageView) convertView.findViewById(R.id.iv_workout_image);
		ImageView ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
		final TextView tvBurnCalorie = (TextView) convertView.findViewById(R.id.tv_burn_value);
        final LinearLayout belowContainerView = (LinearLayout) convertView.findViewById(R.id.rl_below_container_view);
        final EditText stepInput = (EditText) convertView.findViewById(R.id.editStep);
        final WorkOutEntities workOutEntities = ptMonitorVOS.get(position);

        // Three layouts: a blank name gives the add-more cell with no stepper, "Steps" gives the
        // typed count field, and anything else gives the arrow stepper.
        if(TextUtils.isEmpty(workOutEntities.getExcercise_name())){
            thumbContainer.setVisibility(View.INVISIBLE);
            belowContainer.setVisibility(View.INVISIBLE);
            boomButton.setVisibility(View.VISIBLE);
            rl_burn_container.setVisibility(View.INVISIBLE);
            leftRightButton.setVisibility(View.INVISIBLE);
            tvLeftArrow.setClickable(false);
            tvRightArrow.setClickable(false);
            ivDelete.setVisibility(View.GONE);
            tvWorkoutName.setText(mContext.getString(R.string.add_more_activity));
        } else if (!TextUtils.isEmpty(workOutEntities.getExcercise_name()) && workOutEntities.getExcercise_name().equalsIgnoreCase("Steps")){
            boomButton.setVisibility(View.GONE);
            thumbContainer.setVisibility(View.VISIBLE);
            belowContainer.setVisibility(View.INVISIBLE);
            belowContainerView.setVisibility(View.VISIBLE);
            tvWorkoutName.setVisibility(View.VISIBLE);
            rl_burn_container.setVisibility(View.VISIBLE);
            tvWorkoutName.setText(workOutEntities.getExcercise_name());
            leftRightButton.setVisibility(View.VISIBLE);
            tvLeftArrow.setClickable(true);
            tvRightArrow.setClickable(true);
            ivDelete.setVisibility(View.GONE);
        } else {
            boomButton.setVisibility(View.GONE);
            thumbContainer.setVisibility(View.VISIBLE);
            belowContainer.setVisibility(View.VISIBLE);
            belowContainerView.setVisibility(View.GONE);
            tvWorkoutName.setVisibility(View.VISIBLE);
            rl_burn_container.setVisibility(View.VISIBLE);
            tvWorkoutName.setText(workOutEntities.getExcercise_name());
            leftRightButton.setVisibility(View.VISIBLE);
            tvLeftArrow.setClickable(true);
            tvRightArrow.setClickable(true);
            ivDelete.setVisibility(View.GONE);
        }

        if(workOutEntities.getId() == 66
                && workOutEntities.getId() == 19
                && workOutEntities.getId() == 20){
            ivDelete.setVisibility(View.GONE);
        }else  if(TextUtils.isEmpty(workOutEntities.getExcercise_name())){
            ivDelete.setVisibility(View.GONE);
        }

        // The row position is passed on, so the subclass decides how to remove the entry and
        // refresh the list.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workoutDeleteItem(position);
            }
        });
		
		int workoutTime = workOutEntities.getWorkOutTime();

        // This replaces the visibility set by the branch above, so the burn row only shows when
        // the entry has a positive time.
        if (workoutTime > 0) {
            rl_burn_container.setVisibility(View.VISIBLE);
        } else {
            rl_burn_container.setVisibility(View.INVISIBLE);
        }

        // Padded with underscores by getSteppersValue, e.g. 5 becomes "__5".
        tv_workout_value.setText("" + getSteppersValue(workoutTime));

        // A zero time leaves the step field empty; 12500 is shown as "12,500".
        if (workoutTime > 0) {
            String formattedText = new DecimalFormat("#,###,###").format(workoutTime);
            stepInput.setText("" + formattedText);
        }

		// Calories are only computed when a METs string is present; the result is truncated to int
		// and cached on the entity.
		if (!TextUtils.isEmpty(workOutEntities.getMets())) {
            int burnCalorieValue = (int) dbWorkOutInterface.reduceCalorie(Float.parseFloat(workOutEntities.getMets()), weight, workoutTime);
			tvBurnCalorie.setText("" + burnCalorieValue);
			workOutEntities.setBurnCalorie(burnCalorieValue);
		}

        final TextView tv_burn_value = tvBurnCalorie;
		tvLeftArrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                // The total is summed after the new time is stored, so getTotalCalorie during the
                // hooks below reflects this click.
                int workoutTime = workOutEntities.getWorkOutTime();
                // Steps down by 5 and never below zero: 12 becomes 7, 3 becomes 0.
                workoutTime = decrementStepper(workoutTime);
				workOutEntities.setWorkOutTime(workoutTime);
                calculateWorkOutTime();
                tv_workout_value.setText(""+getSteppersValue(workoutTime));
                int burnCalorieValue = (int) dbWorkOutInterface.reduceCalorie(Float.parseFloat(workOutEntities.getMets()), weight, workoutTime);
				tv_burn_value.setText("" + burnCalorieValue);
                workoutTime();
                burnedClorie();
                if (workoutTime > 0) {
                    rl_burn_container.setVisibility(View.VISIBLE);
                } else {
                    rl_burn_container.setVisibility(View.INVISIBLE);
                }

				// The subclass gets the updated time and entity only after the value and calorie
				// labels are redrawn.
				setTextChange(workoutTime, workOutEntities);
			}
		});

		tvRightArrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int workoutTime = workOutEntities.getWorkOutTime();
                // Steps up by 5 with no upper bound: 10 becomes 15.
                workoutTime = incrementStepper(workoutTime);
                workOutEntities.setWorkOutTime(workoutTime);
                calculateWorkOutTime();
                tv_workout_value.setText(""+getSteppersValue(workoutTime));
                int burnCalorieValue = (int) dbWorkOutInterface.reduceCalorie(Float.parseFloat(workOutEntities.getMets()), weight, workoutTime);
				tv_burn_value.setText("" + burnCalorieValue);
                workoutTime();
                burnedClorie();
                if (workoutTime > 0) {
                    rl_burn_container.setVisibility(View.VISIBLE);
                } else {
                    rl_burn_container.setVisibility(View.INVISIBLE);
                }

				setTextChange(workoutTime, workOutEntities);
			}
		});

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(stepInput.getWindowToken(), 0);

        final EditText editStep = stepInput;
        stepInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {

                // Non-empty text is parsed and reformatted; clearing the field resets the time to zero.
                boolean typed = !TextUtils.isEmpty(s.toString());
                int updateWorkoutTime = 0;
                if (typed) {
                    // Detach while reformatting so setText below does not re-trigger this watcher
                    editStep.removeTextChangedListener(this);
                    workOutEntities.getWorkOutTime();
                    // Grouping separators from the earlier reformat are stripped first: "12,500"
                    // parses to 12500. A value that cannot be read as an int keeps the previous time.
                    try {
                        updateWorkoutTime = Integer.parseInt(s.toString().replaceAll("[^0-9]", ""));
                    } catch (NumberFormatException e) {
                        updateWorkoutTime = workOutEntities.getWorkOutTime();
                    }
                }
                workOutEntities.setWorkOutTime(updateWorkoutTime);
                calculateWorkOutTime();
                int burnCalorieValue = (int) dbWorkOutInterface.reduceCalorie(Float.parseFloat(workOutEntities.getMets()), weight, updateWorkoutTime);
                tv_burn_value.setText("" + burnCalorieValue);
                if (!typed)
                    workOutEntities.setBurnCalorie(burnCalorieValue);
                workoutTime();
                burnedClorie();
                // Unlike the arrow handlers, the burn row here depends on the truncated
                // calorie value being positive, not on the time.
                if (burnCalorieValue > 0) {
                    rl_burn_container.setVisibility(View.VISIBLE);
                } else {
                    rl_burn_container.setVisibility(View.INVISIBLE);
                }

                setTextChange(updateWorkoutTime, workOutEntities);
                if (typed) {
                    // Reformats the typed number with grouping and moves the cursor to the end so
                    // typing continues after the last digit.
                    String formattedText = new DecimalFormat("#,###,###").format(updateWorkoutTime);
                    editStep.setText(formattedText);
                    editStep.setSelection(formattedText.length());
                    editStep.addTextChangedListener(this);
                }
            }
        });

		try {
			// Each entry's image is an asset named by its id, e.g. id 7 loads "activity/7.png"; if
			// the asset is missing, the exception is logged and the layout's own image stays.
			InputStream ims = mContext.getAssets().open("activity/" + workOutEntities.getId() + ".png");
			// load image as Drawable
			Drawable d = Drawable.createFromStream(ims, null);
			// set image to ImageView
			ivWorkoutImage.setImageDrawable(d);
			ims.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
        // The hooks run on every bind, not only after edits, so the subclass is notified each time
        // a row is drawn.
        calculateWorkOutTime();
        workoutTime();
        burnedClorie();
		return convertView;
	}

    /**
     * Left-pads with underscores: 7 gives "__7", 42 gives "_42", 0 gives "___0", and values of
     * three or more digits are left unpadded.
     */
    private String getSteppersValue(int count){
        String ret = "";

        if((""+count).length() == 1){
            if(count == 0)
                ret = "___";
            else
                ret = "__";
        }else if((""+count).length() == 2){
            ret = "_";
        }
        return ret += count;
    }

    /**
     * Four-wide variant: 7 gives "___7", 42 gives "__42", 123 gives "_123", 0 gives "____0".
     */
    private String getBurnSteppersValue(int count){
        String ret = "";

        if((""+count).length() == 1){
            if(count == 0)
                ret = "____";
            else
                ret = "___";
        }else if((""+count).length() == 2){
            ret = "__";
        } else if((""+count).length() == 3){
            ret = "_";
        }
        return ret += count;
    }

    /**
     * Subclass hooks: deletion by row position, two refresh callbacks run after every change and
     * bind, and setTextChange with the changed entry.
     */
    public abstract void workoutDeleteItem(int position);
    public abstract void workoutTime();
    public abstract void burnedClorie();
    public abstract void setTextChange(int workoutTime, WorkOutEntities workOutEntities);

    /**
     * Holds the sum of all entries' workout times, as written by calculateWorkOutTime.
     */
    public int getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    private int totalCalorie = 0;

    /**
     * Sums every entry, add-more entries included: times 30, 10 and 0 give 40; an empty list gives
     * 0.
     */
    private void calculateWorkOutTime(){
        int workoutTime = 0;
        int adapterSize = ptMonitorVOS.size();

        if(adapterSize > 0){
            for(WorkOutEntities workOutEntities : ptMonitorVOS){
                workoutTime = workoutTime + workOutEntities.getWorkOutTime();
            }
        }
        setTotalCalorie(workoutTime);
    }

    /**
     * Clamped so the stepper never goes negative.
     */
    private int decrementStepper(int workoutTime){
        if(workoutTime < 5){
            return 0;
        }else{
            return (workoutTime - 5);
        }
    }

    private int incrementStepper(int workoutTime){
        return (workoutTime + 5);
    }
}
