/*
 * Shows an image of tappable regions for one CategoryItemName and lets a tap pick one of its
 * options. initiateView inflates the card, sizes it to the screen width, draws the parent image
 * with the highlighted image of any option already selected, and listens for touches on upperView.
 * Each touch is checked against every option's mask image at the touched pixel. The result updates
 * the options' flags, the item's selected flag and value, and the label, while prePosition carries
 * the selected index between touches, with -1 meaning none.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlImageSelectionCardBinding
import com.torvovel.patientapp.model.CategoryItemName
import java.util.Arrays

open class UIControlImageSelectionCard(
    var mContext: Context,
    var mCategoryItemName: CategoryItemName
) :
    View.OnTouchListener {
    private val layoutInflater =
        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    lateinit var binding: UiControlImageSelectionCardBinding
    var prePosition: Int = -1
    /**
     * These base proportions are used only to derive expHeight from the screen width, keeping the
     * 720:974 ratio.
     */
    var width = 720
    var height = 974

    var expWidth = 0
    var expHeight = 0

    fun initiateView(): View {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.ui_control_image_selection_card,
            null,
            false
        )
        val displaymetrics = DisplayMetrics()
        (mContext as Activity).windowManager.defaultDisplay.getMetrics(displaymetrics)
        expWidth = displaymetrics.widthPixels
        // Integer math rounds the height down: a screen 1080 px wide gives 1080 * 974 / 720 =
        // 1461.
        expHeight = expWidth * height / width
        var layoutParams: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(expWidth, expHeight)
        createCustomView()
        // upperView gets the same expWidth by expHeight size as the scaled bitmaps, so a touch's x
        // and y can be used directly as pixel coordinates in the mask images.
        binding.upperView.setOnTouchListener(this@UIControlImageSelectionCard)
        binding.upperView.layoutParams = layoutParams
        return binding.root
    }

    /**
     * The parent image becomes baseView's background, and one image view is stacked on it; if
     * several options are selected, the last one wins for the image, the label and prePosition.
     */
    private fun createCustomView() {
        val options = mCategoryItemName.optionValue
        (binding.baseView).setBackground(resizedImage(getDrawableId(mCategoryItemName.parentImageName)))
        var dynamicImageView = AppCompatImageView(mContext);
        dynamicImageView.setImageBitmap(null)
        binding.tvItemName.setText("")
        for (index in options.indices) {
            if (options[index].isOptionSelected) {
                // The highlighted image has "a_" before the option number in its name
                var imageName: String =
                    options[index].imageName.replace((index + 1).toString(), "a_" + (index + 1))
                resizedImage(dynamicImageView, getDrawableId(imageName))
                binding.tvItemName.setText(options[index].displayLabel)
                prePosition = index
            }
        }
        binding.baseView.addView(dynamicImageView)
    }


    /**
     * Disables touches on the whole window and drops this listener before handling the tap;
     * setSelectionOnView restores both at its end, so each tap is fully processed before the next
     * is accepted. Returning false leaves the event unconsumed.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        (mContext as Activity).window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        binding.upperView.setOnTouchListener(null);
        val x = event!!.x.toInt()
        val y = event.y.toInt()
        println("" + x + "  " + y)
        setSelectionOnView(x, y)
        return false
    }

    private fun setSelectionOnView(x: Int, y: Int) {
        var options = mCategoryItemName.optionValue
        // Seeded from each option's stored flag, so options that this tap does not hit keep their
        // previous state.
        val selectedOrNot = arrayOfNulls<Boolean>(options.size)
        for (index in options.indices) {
            val dynamicImageView: AppCompatImageView =
                binding.baseView.getChildAt(0) as AppCompatImageView
            val bitmapDrawable: BitmapDrawable =
                resizedImage(getDrawableId(options[index].imageName)) as BitmapDrawable
            val pixel = bitmapDrawable.bitmap.getPixel(x, y)
            val redValue = Color.red(pixel)
            val blueValue = Color.blue(pixel)
            val greenValue = Color.green(pixel)
            println("" + redValue + "  " + blueValue + "  " + greenValue)
            if (options[index].isOptionSelected) {
                selectedOrNot[index] = true
            } else {
                selectedOrNot[index] = false
            }
            binding.tvItemName.setText("")
            // A white pixel in the option's mask selects the option, a red one deselects it
            if (redValue == 255 && blueValue == 255 && greenValue == 255) {
                options[index].setOptionSelected(true)
                selectedOrNot[index] = true
                // Picking a new option clears the previous one: with prePosition 1 and a white hit
                // on index 2, option 1 is set false and prePosition becomes 2.
                if (prePosition == -1) {
                    prePosition = index
                } else if (prePosition != index) {
                    dynamicImageView.setImageBitmap(null)
                    options[prePosition].setOptionSelected(false)
                    selectedOrNot[prePosition] = false
                    prePosition = index
                }
                var imageName: String =
                    options[index].imageName.replace((index + 1).toString(), "a_" + (index + 1))
                resizedImage(dynamicImageView, getDrawableId(imageName))
            } else if (redValue == 201 && blueValue == 6 && greenValue == 6) {
                // Only the option recorded in prePosition can be deselected, and prePosition
                // itself is left unchanged.
                if (prePosition != -1) {
                    if (prePosition == index) {
                        dynamicImageView.setImageBitmap(null)
                        options[index].setOptionSelected(false)
                        selectedOrNot[index] = false
                    }
                }
            }
        }

        // For data selection
        if (Arrays.asList(*selectedOrNot).contains(true)) {
            mCategoryItemName.setSelected(true)
            val index = Arrays.asList(*selectedOrNot).indexOf(true)
            mCategoryItemName.value = mCategoryItemName.optionValue[index].displayLabel
            println("options.get(index).getDisplayLabel()  " + options[index].displayLabel)
            binding.tvItemName.setText(options[index].displayLabel)
        } else {
            mCategoryItemName.setSelected(false)
            mCategoryItemName.value = ""
            binding.tvItemName.setText("")
        }


        Log.d("Handler", System.currentTimeMillis().toString() + "")
        (mContext as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.upperView.setOnTouchListener(View.OnTouchListener { view, event -> onTouch(view, event) })

    }

    /**
     * Both resizedImage overloads decode the drawable and scale it to expWidth by expHeight, so
     * initiateView must have set those sizes first.
     */
    private fun resizedImage(imageView: AppCompatImageView, imgResId: Int) {
        imageView.setImageBitmap(
            Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(mContext.resources, imgResId),
                expWidth,
                expHeight,
                true
            )
        )
    }

    private fun resizedImage(imgResId: Int): Drawable {
        val bitmap = Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(mContext.resources, imgResId),
            expWidth,
            expHeight,
            true
        )
        return BitmapDrawable(mContext.resources, bitmap)
    }

    /**
     * Looks up a drawable by its resource name in this package; getIdentifier returns 0 when no
     * drawable has that name.
     */
    private fun getDrawableId(imgName: String): Int {
        return mContext.resources.getIdentifier(imgName, "drawable", mContext.packageName)

    }
}
