/*
 * Shows an image-based picker: a base picture scaled to the screen width, plus one overlay image
 * for the selected option. A touch on upper_view is resolved by sampling the pixel under the
 * finger in each option's own scaled image. A pure white pixel selects that option and replaces
 * any earlier pick, and the exact colour (201, 6, 6) on the picked option removes it. After every
 * touch the item's selected flag and value are set from the first selected option, and the
 * window's touch lock is released.
 */
package com.torvovel.patientapp.cards;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;

import java.util.Arrays;
import java.util.List;

public class ImageSelectionCard implements View.OnTouchListener {

    private Context context;
    private LayoutInflater layoutInflater;
    private CategoryItemName categoryItemName;

    RelativeLayout base_view, upper_view;

    TextView tv_title;

    int prePosition=-1;
    int width=720,height=974;

    int expWidth=0,expHeight=0;
    boolean isTouchProcessed = false;


    public ImageSelectionCard(Context context, CategoryItemName categoryItemName){
        this.context = context;
        this.categoryItemName = categoryItemName;

        // The constructor also casts context to Activity to read display metrics, as the touch
        // handlers do, so context must be an Activity.
        layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        //get device screen size information
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        expWidth = metrics.widthPixels;
        // Keeps the 720 by 974 aspect ratio with integer division; a 1080-pixel-wide screen gives
        // 1080 * 974 / 720 = 1461.
        expHeight = (expWidth*height)/width;

    }

    public View createImageSelectionCards(){
        View view =  layoutInflater.inflate(R.layout.image_selection_card, null);
        upper_view = (RelativeLayout)view.findViewById(R.id.upper_view);
        base_view = (RelativeLayout)view.findViewById(R.id.base_view);
        tv_title = (TextView)view.findViewById(R.id.tv_item_name);
        // Applied to upper_view so touch coordinates match the size of every scaled bitmap.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(expWidth, expHeight);

        createCustomView();
        upper_view.setOnTouchListener(this);

        upper_view.setLayoutParams(layoutParams);
        return view;
    }

    private void createCustomView() {

        String parentImageName = categoryItemName.getParentImageName();
        // getIdentifier returns 0 when no drawable has that name.
        base_view.setBackground(resizedImage(getDrawableId(parentImageName)));
        List<CategoryItemName.OptionValue> optionValues = categoryItemName.getOptionValue();
        // create image View
        AppCompatImageView create_ImageView = new AppCompatImageView(context);
        // The only view added to base_view here; setSelectionOnView reaches it with getChildAt(0),
        // so base_view must start with no children.
        create_ImageView.setImageBitmap(null);

        tv_title.setText("");

        for (int i = 0; i < optionValues.size(); i++) {
            if (optionValues.get(i).isOptionSelected()) {

                String imageName = optionValues.get(i).getImageName();
                int pos = i + 1;
                // Every occurrence of the 1-based position in the name is replaced by "a_" plus
                // it; for example "opt3" at index 2 becomes "opta_3".
                String newImageName = imageName.replace(String.valueOf(pos), "a_" + pos);
                int drawableId = getDrawableId(newImageName);

                resizedImage(create_ImageView,drawableId);

                tv_title.setText(optionValues.get(i).getDisplayLabel());

                // If several options are flagged, the last one decides the overlay, the title and
                // prePosition.
                prePosition = i;

            }
        }
        base_view.addView(create_ImageView);
    }

    /* resized original image */
    private void resizedImage(AppCompatImageView create_ImageView, int resource) {
        Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        imageBitmap = Bitmap.createScaledBitmap(imageBitmap, expWidth, expHeight, true);
        create_ImageView.setImageBitmap(imageBitmap);
    }

    // Resized original image
    private Drawable resizedImage(int id) {
        // Get the original image
        Resources myResources = context.getResources();
        Bitmap myBitmap = BitmapFactory.decodeResource(myResources, id);

        //create a bitmap
        Bitmap b1 = Bitmap.createScaledBitmap(myBitmap, expWidth, expHeight, true);

        return new BitmapDrawable(myResources, b1);
    }

    private int getDrawableId(String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("onTouch", String.valueOf(System.currentTimeMillis()));


        ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        upper_view.setOnTouchListener(null);

        // Coordinates are relative to upper_view and index the scaled bitmaps directly, so
        // getPixel needs them inside expWidth by expHeight.
        int x = (int) event.getX();
        int y = (int) event.getY();

        System.out.println(x +"  "+y);


        /* touch event processing */
        setSelectionOnView(x, y);

        return false;
    }

    private void setSelectionOnView(int x, int y) {
        List<CategoryItemName.OptionValue> options = categoryItemName.getOptionValue();
        // combo starts from each option's stored flag and tracks the changes made during this
        // touch.
        Boolean[] combo = new Boolean[options.size()];
        for (int i = 0; i < options.size(); i++) {
            AppCompatImageView get_ImageView = (AppCompatImageView) base_view.getChildAt(0);

            /* Get the exact pixels that had been touched */
            Drawable originalImage = resizedImage(getDrawableId(options.get(i).getImageName()));
            Bitmap bitmap = ((BitmapDrawable) originalImage).getBitmap();
            int pixel = bitmap.getPixel(x, y);
            /* Get RGB value from the touched pixels */
            int red = Color.red(pixel);
            int blue = Color.blue(pixel);
            int green = Color.green(pixel);

            System.out.println( red+"  "+blue+"  "+green);


            if (options.get(i).isOptionSelected()) {
                combo[i] = true;
            } else {
                combo[i] = false;
            }

            // The title is cleared on each pass and set once after the loop.
            tv_title.setText("");

            /* RGB-------> combination (255,255,255)  -------> white color */
            if (red == 255 && blue == 255 && green == 255) {

                String imageName = options.get(i).getImageName();
                int pos = i + 1;
                String newImageName = imageName.replace(String.valueOf(pos), "a_" + pos);
                int drawableId = getDrawableId(newImageName);
                options.get(i).setOptionSelected(true);
                combo[i] = true;

                if (prePosition == -1) {
                    prePosition = i;

                } else if (prePosition != i) {
                    get_ImageView.setImageBitmap(null);

                    options.get(prePosition).setOptionSelected(false);
                    combo[prePosition] =false;

                    prePosition = i;
                }
                resizedImage(get_ImageView,drawableId);

            } else if (red == 201 && blue == 6 && green == 6) {
                // The colour (201, 6, 6) only unselects when option i is the current pick;
                // prePosition keeps its value.
                if (prePosition != -1 && prePosition == i) {
                    get_ImageView.setImageBitmap(null);
                    options.get(i).setOptionSelected(false);
                    combo[i] = false;

                }
            }
        }

        // Boolean[] holds boxed values, so asList and indexOf(true) work; combo [false, true,
        // false] gives index 1, and that option's label becomes the value.
        if (Arrays.asList(combo).contains(true)) {
            categoryItemName.setSelected(true);
            int find_true = Arrays.asList(combo).indexOf(true);
            categoryItemName.setValue((categoryItemName.getOptionValue().get(find_true)).getDisplayLabel());
            System.out.println("options.get(index).getDisplayLabel()  " + options.get(find_true).getDisplayLabel());
            tv_title.setText(options.get(find_true).getDisplayLabel());
        } else {
            // With nothing picked, the value becomes an empty string.
            categoryItemName.setSelected(false);
            categoryItemName.setValue("");
            tv_title.setText("");

        }

        Log.e("Handler", String.valueOf(System.currentTimeMillis()));
        /* Unlock touch */
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        upper_view.setOnTouchListener(this);


    }
}
