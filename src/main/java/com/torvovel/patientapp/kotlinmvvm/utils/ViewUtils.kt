/*
 * Handles Activity and Window tasks: double-back exit, status bar colour, hiding the soft
 * keyboard, blocking touches, reading stored profile images and checking text input. It is a
 * singleton object, so numberOfTouchExit is process-wide state shared by every caller of
 * doubleTapExit. setFlagsLoader and setClearFlags must be called as a pair, because touches stay
 * blocked until the flag is cleared.
 */
package com.torvovel.patientapp.kotlinmvvm.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.torvovel.patientapp.R
import java.io.File

object ViewUtils {

    fun println(input: String?) {
    }

    /**
     * Count of back taps inside the current 3-second window, shared across all activities.
     */
    private var numberOfTouchExit=0
    /**
     * The first tap shows a toast and schedules a reset after 3000 ms. A second tap before the
     * reset sends the user to the home screen without finishing the activity. Further taps do
     * nothing until the reset runs. Handler() binds to the calling thread's looper, so call this
     * from the main thread.
     */
    fun doubleTapExit(mContext: Context) {
        numberOfTouchExit++
        if (numberOfTouchExit == 1) {
            Toast.makeText(
                mContext,
                "" + mContext.resources.getString(R.string.close_app_message),
                Toast.LENGTH_LONG
            ).show()
            Handler().postDelayed({ numberOfTouchExit = 0 }, 3000)
        } else if (numberOfTouchExit == 2) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            mContext.startActivity(intent)
        }
    }

    fun changeNotificatonBarColor(activity : Activity, color : Int) {
        // statusBarColor exists from API 21. The app must draw the bar background and drop
        // translucency for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = color
        }
    }

    fun hideSoftKeyBoard(mActivity: Activity) {
        // Does nothing when no view has focus. Focus is cleared from an EditText first so the
        // cursor does not stay active once the keyboard is hidden.
        val view = mActivity.currentFocus
        if (view != null) {
            if (view is EditText) {
                view.clearFocus()
            }
            val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Safe to pass null. Both a missing activity and a missing focused view are no-ops.
     */
    fun hideKeyBoard(activity: Activity?) {
        if (activity != null) {
            if (null != activity.currentFocus) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
            }
        }
    }

    /**
     * Uses the given view's window token, so it works even when the activity is not at hand.
     */
    fun hidekeyboard(context: Context, view: View) {
        val inputManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Builds "<app_imageDir>/<whichFile>_profile.jpg", for example 7 gives "7_profile.jpg". getDir
     * creates the folder if it is missing. Returns the full path, or "" when the file is absent.
     */
    fun readFileFromInternalStorage(context: Context?, whichFile: Int): String? {
        val cw = ContextWrapper(context)
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE) // path to /data/data/yourapp/app_imageDir
        val fileNameDocs = File(directory,whichFile.toString() + "_" + "profile" + ".jpg")
        if (fileNameDocs.exists())
            return fileNameDocs.toString()

        return ""
    }

    /**
     * Decodes the same file as readFileFromInternalStorage. BitmapFactory returns null when the
     * file is missing or cannot be decoded.
     */
    fun getBitmapFromInternalFile(context: Context?, whichFile: Int) : Bitmap?
    {
        val cw = ContextWrapper(context)
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE) // path to /data/data/yourapp/app_imageDir
        val fileNameDocs = File(directory,whichFile.toString() + "_" + "profile" + ".jpg")
        val opt= BitmapFactory.Options()
        return BitmapFactory.decodeFile(fileNameDocs.absolutePath,opt)
    }




    /**
     * The whole string must match, so this is false only when the input is made up entirely of
     * non-alphanumeric characters. For example "!!" gives false, while "a!" and "" give true.
     */
    fun isValidInputInEditText(input: String): Boolean {
        val pattern = "[^a-zA-Z0-9]+"
        return !(input.matches(pattern.toRegex()))
    }
    /**
     * Requires a leading letter and no period anywhere. For example "a1b" passes, while "1a" and
     * "a.b" fail.
     */
    fun isValidInputInEditTextForFirstChar(input:String) : Boolean{
        val pattern="[A-Za-z][^.]*"
        return input.matches((pattern.toRegex()))
    }

    /**
     * Blocks all touches on the window while a loader is shown. setClearFlags must follow, or the
     * screen stays unresponsive.
     */
    fun setFlagsLoader(activity: Activity){
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    fun setClearFlags(activity: Activity){
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

}
