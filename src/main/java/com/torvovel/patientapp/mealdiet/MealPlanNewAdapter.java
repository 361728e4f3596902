/*
 * Binds a list of patient diet combos to RecyclerView cards showing the meal name, whole-number
 * calories, protein, a thumbnail and a round favourite button. favouriteFlag picks the button
 * mode: any value other than 2 toggles between favourite and not favourite, and 2 shows a cross
 * that always removes the item. Taps on the button and on the card are passed to the abstract
 * callbacks, so a subclass decides what they do and keeps the list in step. The list is held by
 * reference, not copied, so the subclass must notify the adapter after changing it.
 */
package com.torvovel.patientapp.mealdiet;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.lazylist.ImageLoader;
import com.torvovel.patientapp.utils.ScalingUtilities;

import java.util.ArrayList;
import java.util.Locale;

public abstract class MealPlanNewAdapter extends  RecyclerView.Adapter<MealPlanNewAdapter.MealPlanNewViewHolder>{
    /**
     * Context used for every resource lookup in binding.
     */
    Context mContext;
    private Context context;
    private ArrayList<PatientSelectedDiet> patientSelectedDiets;
    private int favouriteFlag;
    /**
     * Loads the combo thumbnails and uses default_thumb as the placeholder image.
     */
    ImageLoader imageLoader;
    ScalingUtilities scalingUtilities;

    public MealPlanNewAdapter(Context context, ArrayList<PatientSelectedDiet> patientSelectedDiets, int favouriteFlag)
    {
        this.favouriteFlag=favouriteFlag;
        this.mContext=context;
        this.patientSelectedDiets=patientSelectedDiets;
        scalingUtilities=new ScalingUtilities();
        imageLoader = new ImageLoader(context,R.drawable.default_thumb);
    }
    @NonNull
    @Override
    public MealPlanNewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_plan_item, parent, false);
        return new MealPlanNewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MealPlanNewViewHolder holder, int position) {
        // Every visual property is set on every bind because rows are recycled, so a branch that
        // skipped a property would show values left over from another item.
        PatientSelectedDiet selectedDiet= patientSelectedDiets.get(position);
        holder.tv_combo_meal.setText(selectedDiet.getCombo_meal());
        if(selectedDiet.getPortion_kcal() != null )
        {
            // The kcal string is parsed as a float and cut to its integer part, so "245.8" shows
            // as "245"; text that does not parse throws NumberFormatException.
            float f = Float.parseFloat(selectedDiet.getPortion_kcal());
            String value = "" + (int) f;
            holder.tv_portion_cal.setText(value);
        }
        else
        {
            holder.tv_portion_cal.setText("");
        }



        // With favouriteFlag 2 the button is always the cross, whatever the item's
        // favourite_status.
        if( favouriteFlag!= 2) {
            if (selectedDiet.getFavourite_status() == 1) {
                Drawable dr = mContext.getResources().getDrawable(R.drawable.favourited);
                dr.setColorFilter(mContext.getResources().getColor(R.color.create_your_meal_background), PorterDuff.Mode.SRC_ATOP);

                // LayoutParams sizes are raw pixels. The filled heart gets 82 px with 10 px
                // padding, while the outline heart and the cross use about 75 or 76 px with 14 px
                // padding.
                holder.iv_favourite.getLayoutParams().height=82;
                holder.iv_favourite.getLayoutParams().width=82;

                holder.iv_favourite.requestLayout();


                holder.iv_favourite.setPadding(10,10,10,10);
                // The cast assumes the button's parent gives it margin-capable layout params,
                // otherwise a ClassCastException is thrown.
                ViewGroup.MarginLayoutParams rel_btn = (ViewGroup.MarginLayoutParams) holder.iv_favourite.getLayoutParams();
                rel_btn.setMargins(0, 8, 8, 0);

                // A fresh grey oval is made per bind as the button's circular background behind
                // the icon.
                GradientDrawable shape =  new GradientDrawable();
                shape.setColor(mContext.getResources().getColor(R.color.greyed_out));
                shape.setShape(GradientDrawable.OVAL);
                holder.iv_favourite.setBackground(shape);
                holder.iv_favourite.setImageDrawable(dr);
            }
            else
            {

                Drawable drawable=mContext.getResources().getDrawable(R.drawable.not_favourited);
                drawable.setTint(mContext.getResources().getColor(R.color.white));

                holder.iv_favourite.getLayoutParams().height=75;
                holder.iv_favourite.getLayoutParams().width=75;

                holder.iv_favourite.requestLayout();


                holder.iv_favourite.setPadding(14,14,14,14);
                ViewGroup.MarginLayoutParams rel_btn = (ViewGroup.MarginLayoutParams) holder.iv_favourite.getLayoutParams();
                rel_btn.setMargins(0, 8, 8, 0);

                GradientDrawable shape =  new GradientDrawable();
                shape.setColor(mContext.getResources().getColor(R.color.greyed_out));
                shape.setShape(GradientDrawable.OVAL);
                holder.iv_favourite.setBackground(shape);

                holder.iv_favourite.setImageDrawable(drawable);
            }

        }

        else
        {
            holder.iv_favourite.getLayoutParams().height=76;
            holder.iv_favourite.getLayoutParams().width=76;

            holder.iv_favourite.requestLayout();


            holder.iv_favourite.setPadding(14,14,14,14);
            ViewGroup.MarginLayoutParams rel_btn = (ViewGroup.MarginLayoutParams) holder.iv_favourite.getLayoutParams();
            rel_btn.setMargins(0, 8, 8, 0);

            GradientDrawable shape =  new GradientDrawable();
            shape.setColor(mContext.getResources().getColor(R.color.greyed_out));
            shape.setShape(GradientDrawable.OVAL);
            holder.iv_favourite.setBackground(shape);
            holder.iv_favourite.setImageDrawable(mContext.getResources().getDrawable(R.drawable.circle_cross));


        }

        // position and selectedDiet are captured when the row is bound. If items are inserted or
        // removed without rebinding, the callback receives the old index.
        holder.iv_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an item that is not a favourite, in a mode other than 2, is added. Every
                // other tap, including any tap in cross mode, calls removeFavourite with the combo
                // id.
                if(selectedDiet.getFavourite_status() != 1 && favouriteFlag != 2) {
                    addFavourite(position);
                }
                else {
                    //remove favourite

                    removeFavourite(selectedDiet.getCombo_id(),position);

                }
            }
        });


        // The thumbnail URL is built from the combo id, so combo 42 loads an image whose name ends
        // in "42_thumb.jpg".
        String artImagUrl = "https://cdn.meals.example/diet_images/" + selectedDiet.getCombo_id() + "_thumb.jpg";
        imageLoader.DisplayImage(artImagUrl, holder.iv_combo_meal_img);

        // Selection changes only the container background (theme colour when selected, search
        // background otherwise). The text is white in both branches.
        if(selectedDiet.isSelected())
        {
            //field has been selected hence changing background
            holder.rl_cont.setBackgroundColor(mContext.getResources().getColor(R.color.app_theme_color));
            holder.tv_combo_meal.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_portion_cal.setTextColor(mContext.getResources().getColor(R.color.white));

            holder.tv_protien.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_protien_label.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_pcf_detail.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_prot_unit.setTextColor(mContext.getResources().getColor(R.color.white));

        }
        else
        {
            holder.rl_cont.setBackgroundColor(mContext.getResources().getColor(R.color.search_background_color));
            holder.tv_combo_meal.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_portion_cal.setTextColor(mContext.getResources().getColor(R.color.white));

            holder.tv_protien.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_protien_label.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_pcf_detail.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_prot_unit.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        StringBuffer buffer= new StringBuffer("");

        // Empty or zero protein shows "0". Otherwise the value is cut to its integer part, so
        // "12.9" shows "12". The protein block is made visible in both branches so a row hidden by
        // an earlier bind comes back.
        if(!TextUtils.isEmpty(selectedDiet.getProtien()) && Float.parseFloat(selectedDiet.getProtien())!=0)
        {
            String protienVal =roundOffOneNumber(Float.parseFloat(selectedDiet.getProtien()));
            holder.lv_prot.setVisibility(View.VISIBLE);
            holder.tv_protien.setText(protienVal+"");

        }
        else
        {
            holder.lv_prot.setVisibility(View.VISIBLE);
            holder.tv_protien.setText(0+"");
        }

        // Fat, carbs and sugar each add " <letter><whole grams>g," to the buffer, with 0 for empty
        // or zero values. For example, fat "3.6", carbs "20" and an empty sugar build " F3g, C20g,
        // S0g,".
        if(!TextUtils.isEmpty(selectedDiet.getFat()) && Float.parseFloat(selectedDiet.getFat())!=0)
        {
            String fatVal =roundOffOneNumber(Float.parseFloat(selectedDiet.getFat()));
            buffer.append(" F");
            buffer.append(fatVal);
            buffer.append("g,");

        }
        else
        {

            buffer.append(" F");
            buffer.append(0);
            buffer.append("g,");
        }





        if(!TextUtils.isEmpty(selectedDiet.getCarbohydrates())&& Float.parseFloat(selectedDiet.getCarbohydrates())!=0)
        {
            String carb=roundOffOneNumber(Float.parseFloat(selectedDiet.getCarbohydrates()));
            buffer.append(" C");
            buffer.append(carb);
            buffer.append("g,");
        }
        else
        {

            buffer.append(" C");
            buffer.append(0);
            buffer.append("g,");
        }
        if(!TextUtils.isEmpty(selectedDiet.getSugar())&& Float.parseFloat(selectedDiet.getSugar())!=0)
        {
            String sugar=roundOffOneNumber(Float.parseFloat(selectedDiet.getSugar()));
            buffer.append(" S");
            buffer.append(sugar);
            buffer.append("g,");
        }
        else
        {
            buffer.append(" S");
            buffer.append(0);
            buffer.append("g,");
        }
        String value=buffer.toString();

        // Drops only the last trailing comma, turning " F3g, C20g, S0g," into " F3g, C20g, S0g".
        if(value.endsWith(","))
        {
            value=value.substring(0,value.length()-1);
        }

        if(selectedDiet.getPortion_kcal()!= null && !selectedDiet.getPortion_kcal().isEmpty())
        {
            // The protein block is hidden only when portion_kcal is non-empty and parses as the
            // number 0. This uses the same float parse as above, so text with a decimal point is
            // accepted here.
            if(Float.parseFloat(selectedDiet.getPortion_kcal())==0)
            {
                holder.lv_prot.setVisibility(View.GONE);
            }
        }
        holder.tv_pcf_detail.setText(value);
        // The macro summary is stored in the view but the view is set to GONE, so it is never
        // visible in this layout.
        holder.tv_pcf_detail.setVisibility(View.GONE);

        holder.card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick(position);
            }
        });
    }

    // Only the integer part of the value is shown
    private String roundOffOneNumber(float floatValue) {

        double res = Double.parseDouble(String.format(Locale.US, "%.1f", floatValue));
        return String.valueOf((int)floatValue);

    }

    @Override
    public int getItemCount() {
        return patientSelectedDiets.size();
    }


    /**
     * Looks up every child view once when the row is created, so binding reuses these references
     * instead of calling findViewById again.
     */
    class MealPlanNewViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_combo_meal_img;
        ImageView iv_favourite;
        TextView tv_combo_meal;
        TextView tv_portion_cal;
        TextView tv_protien;
        TextView tv_protien_label;
        TextView tv_pcf_detail;
        LinearLayout rl_cont;
        RelativeLayout lv_prot;
        TextView tv_prot_unit;
        TextView tv_unit;
        CardView card_view1;
        public MealPlanNewViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_combo_meal_img=itemView.findViewById(R.id.iv_cuisine_image);
            iv_favourite=itemView.findViewById(R.id.iv_favourite);
            tv_combo_meal=itemView.findViewById(R.id.tv_combo_meal);
            tv_portion_cal=itemView.findViewById(R.id.tv_portion_cal);
            tv_protien=itemView.findViewById(R.id.tv_protien);
            tv_protien_label=itemView.findViewById(R.id.tv_protien_label);
            tv_pcf_detail=itemView.findViewById(R.id.tv_pcf_detail);
            tv_unit=itemView.findViewById(R.id.tv_unit);

            rl_cont=itemView.findViewById(R.id.rl_container);
           lv_prot =itemView.findViewById(R.id.lv_prot);
            tv_prot_unit=itemView.findViewById(R.id.tv_prot_unit);
            card_view1=itemView.findViewById(R.id.card_view1);


        }
    }
    /**
     * Subclass hooks. itemClick handles card taps, addFavourite gets the adapter position, and
     * removeFavourite gets both the combo id and the position.
     */
    public abstract void itemClick(int pos );
    public abstract void addFavourite(int pos );
    public abstract void removeFavourite(int comboId, int position );
    public abstract boolean isFavourite(int pos);

}
