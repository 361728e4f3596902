/*
 * Runs a full-screen photo capture screen with the legacy android.hardware.Camera API, lets the
 * user review the shot, and hands a tagged image back to the calling activity. Each resume
 * rebuilds the layout and reopens the selected camera. The camera path runs from
 * initialiseViews to initialiseCamera to initImageSelectionView. A capture runs from
 * onCameraBtnClick through the autofocus callback to jpegCallback and then saveImageCoroutines.
 * Saving writes, orients and compresses the file on an IO coroutine, then switches the layout to
 * review mode on the main thread. Picking the tag calls goBackToMainActivity, which sets the
 * result and finishes.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.hardware.Camera
import android.os.Bundle
import android.text.TextUtils
import android.view.Surface
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.KotCustomizeCameraActivityBinding
import com.torvovel.patientapp.entity.MultiMediaVO
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.CustomCameraListner
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.SelectImageTagAdapter
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.SelectedImageTagAdapterViewKot
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import com.torvovel.patientapp.kotlinmvvm.utils.progressPack.ProgressDialog
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.ScalingUtilities
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Implements CustomCameraListner so that the view model can forward the switch, shutter and cancel
 * button clicks to this activity.
 */
class CustomCameraActivityKot:AppCompatActivity(), CustomCameraListner {
    private var preview:Preview? = null
    /**
     * The open camera, or null while released. initialiseCamera only opens a new one when this is
     * null, so releaseCamera must reset it.
     */
    var camera:Camera? = null
    var imageFileName:String? = null
    /**
     * Set by saveImageCoroutines. While it is non-empty, initialiseViews shows the saved photo
     * instead of the live preview; onCancelClick clears it to go back to shooting.
     */
    var imageAbsolutePath:String? = null


    @SuppressLint("StaticFieldLeak")
    lateinit var binding: KotCustomizeCameraActivityBinding
    private lateinit var viewModel: CustomCameraViewModel

    /**
     * Camera index passed to Camera.open. The save and display code handles 0 one way (JPEG, no
     * mirror) and any other value as the mirrored camera.
     */
    @JvmField
    var selectedCamera = 0
    /**
     * Requested together at startup under REQUEST_PERMISSIONS. The per-permission codes in the
     * companion are used only for the shutter-button path.
     */
    private val requestPermission = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val REQUEST_PERMISSIONS = 1001

    @SuppressLint("StaticFieldLeak")
    var context: Activity? = null
    private var isCallOnResume = false
    var tagarrayList: ArrayList<MultiMediaVO>? = null
    /**
     * 0 for public and 1 for private sharing, driven by selfflagSwitch and copied into the chosen
     * tag's selfFlag.
     */
    private var imageFlag: Int? = null
    var selectImageTagAdapter: SelectImageTagAdapter? = null
    lateinit var progressDialog: ProgressDialog
    companion object {

        var itemHeight = 0
        var itemWidth = 0

        /**
         * Request codes for single-permission requests from onCameraBtnClick. When granted,
         * onRequestPermissionsResult retries the capture.
         */
        val WRITE_EXST = 3
        val READ_EXST = 4
        val CAMERA = 5



        /**
         * Returns how many degrees the captured image must be rotated to match the current screen
         * rotation, using the same formula as setCameraDisplayOrientation.
         */
        fun getRoatationAngle(mContext: Activity, cameraId: Int): Int {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, info)
            val rotation = mContext.windowManager.defaultDisplay.rotation
            var degrees = 0

            when (rotation) {
                Surface.ROTATION_0 -> degrees = 0
                Surface.ROTATION_90 -> degrees = 90
                Surface.ROTATION_180 -> degrees = 180
                Surface.ROTATION_270 -> degrees = 270
            }

            var result: Int
            // Front camera example: sensor orientation 270 with display rotation 0 gives
            // (270+0)%360=270, then (360-270)%360=90.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360
                result = (360 - result) % 360 // compensate the mirror
            } else {  // back-facing
                // Back camera example: orientation 90 with rotation 90 gives (90-90+360)%360=0.
                // Adding 360 keeps the value non-negative before the modulo.
                result = (info.orientation - degrees + 360) % 360
            }
            return result
        }
    }

    var selectedTagArrayList: ArrayList<MultiMediaVO>? = null
    /**
     * Builds only the context and the dialog here. Layout and camera setup wait for onResume so
     * that they are redone after every pause.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this


        progressDialog = ProgressDialog(this)


    }

    /**
     * initialiseViews creates binding and, once permissions are held, opens the camera at
     * selectedCamera, so a resume keeps the camera chosen before the pause.
     */
    override fun onResume() {
        super.onResume()
        initialiseViews()


    }


    private fun initialiseViews() {
        // With no saved image, the whole layout, view model and preview are created again on every
        // call.
        if (TextUtils.isEmpty(imageAbsolutePath)) {
            if (isCallOnResume){return}
        // setContentView replaces the previous layout, so the earlier preview and listeners are
        // dropped along with it.
        binding = DataBindingUtil.setContentView(this, R.layout.kot_customize_camera_activity)
            viewModel = ViewModelProvider(this).get(CustomCameraViewModel::class.java)
            binding.setViewmodel(viewModel)
            viewModel.setCustomCameraListner(this)
            Helper.changeNotificatonBarColor(this@CustomCameraActivityKot,getColor(R.color.black))


            // The Preview surface is added into binding.preview. releaseCamera later removes it
            // with removeAllViews.
            preview = Preview(
                this,
                binding.CustomizeCameraFragment
            )
            binding.preview.addView(preview)
            preview!!.keepScreenOn = true

            // Check for the front camera
            if (!hasFrontCamera()) {
                binding.cameraSwitch.visibility = View.GONE

            }


            binding.cameraSwitch.setColorFilter(
                ContextCompat.getColor(
                    this.context!!,
                    R.color.white
                ), android.graphics.PorterDuff.Mode.SRC_IN
            )


            // Opens the camera right away only when the permissions are already held. Otherwise
            // the REQUEST_PERMISSIONS branch of onRequestPermissionsResult calls initialiseCamera
            // once they are granted.
            if (Helper.chkAndReqPermissions(
                    context,
                    requestPermission,
                    REQUEST_PERMISSIONS
                )
            ) {
                 initialiseCamera()
            }
        } else {

            // Review mode: decodes the saved file bounded by 1920 and 1280 and swaps the preview
            // for the selection panel.
            binding.KutCameraFragment.setImageBitmap(ScalingUtilities.decodeResource(imageAbsolutePath, 1920,1280))
            binding.preview.visibility = View.GONE
            binding.imageSelection.visibility = View.VISIBLE

        }
    }


    /**
     * Resets the tag list and sharing flag for the next photo. It runs each time a camera is
     * initialised, so no earlier selection survives a camera switch.
     */
    private fun initImageSelectionView() {
        isCallOnResume = false
        itemHeight = 0
        imageFlag = 0
        this.context = this

        // Holds a single tag, "OK", so tapping the only row is what confirms the photo.
        tagarrayList = ArrayList()
        val vo = MultiMediaVO()
        vo.setTagName("OK")
        vo.setSelected(false)
        vo.setPtInvestigationId(1)
        tagarrayList!!.add(vo)

        selectImageTagAdapter = SelectImageTagAdapter(
            this,
            R.layout.selected_tag_adapter_view, tagarrayList!!
        )
        binding.listView.adapter = selectImageTagAdapter


        binding.listView.onItemClickListener = object : AdapterView.OnItemClickListener {

            override fun onItemClick(parent: AdapterView<*>, item: View, position: Int, l: Long) {
                // A fresh list on each tap means the result carries at most one tag.
                selectedTagArrayList = ArrayList()

                // Clears every tag first, so only one row is ever selected.
                for (t in tagarrayList!!) {
                    t.setSelected( false)
                }
                selectImageTagAdapter!!.notifyDataSetChanged()

                val data = parent.getItemAtPosition(position) as MultiMediaVO

                if (!data.selected ) {
                    data.setSelected( true)
                } else {
                    data.setSelected( false)
                }

                // Records the public or private choice on the tag itself so that the caller
                // receives it inside the serialized list.
                data.selfFlag = imageFlag
                selectedTagArrayList!!.add(data)

                val holder = item.tag as SelectedImageTagAdapterViewKot
                if (data.selected ) holder.tagNameID.setBackgroundColor(Color.GRAY)
                else holder.tagNameID.setBackgroundColor(Color.GREEN)

                // Choosing a tag ends the screen at once; there is no separate confirm step.
                goBackToMainActivity()
            }
        }


        // Checked means private (flag 1) and unchecked means public (flag 0). The label is updated
        // to match.
        binding.selfflagSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->

            if (isChecked) {
                imageFlag = 1
                binding.selfflagSwitch.text = getString(R.string.image_sharing_private)
            } else {
                imageFlag = 0
                binding.selfflagSwitch.text = getString(R.string.image_sharing_public)
            }
        }

    }


    /**
     * Opens the camera only when none is held, starts preview, and on a camera error releases it
     * and reopens the same index.
     */
    private fun initialiseCamera() {
        if (camera == null) {

            camera = Camera.open(selectedCamera)
            camera!!.startPreview()
            camera!!.setErrorCallback(object : Camera.ErrorCallback {
                override fun onError(error: Int, mcamera: Camera) {
                    if (camera != null) {
                        camera!!.release()
                        camera = null
                        initialiseCamera()
                    }
                }
            })


        }
        // Orientation and the preview surface are applied even to a camera that was already open,
        // so a rotation is picked up on the next initialisation.
        if (camera != null) {
            setCameraDisplayOrientation(this.context, selectedCamera, camera!!)
            preview!!.setCamera(camera)
        }

        // Builds the tag list ahead of time so it is ready once a photo is saved.
        initImageSelectionView()


    }

    /**
     * Applies the rotation computed as in getRoatationAngle to the live preview, so the preview
     * matches the screen; the saved file is rotated separately.
     */
    private fun setCameraDisplayOrientation(
        activity: Activity?,
        cameraId: Int, camera: android.hardware.Camera
    ) {
        val info = android.hardware.Camera.CameraInfo()
        android.hardware.Camera.getCameraInfo(cameraId, info)
        val rotation = activity!!.windowManager.defaultDisplay
            .rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }

        var result: Int
        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360
            result = (360 - result) % 360 // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360
        }
        camera.setDisplayOrientation(result)
    }


    /**
     * Takes the picture after autofocus finishes, whether or not focus succeeded, because arg0 is
     * ignored. Any exception from takePicture makes the shutter icon clickable again.
     */
    var mAutoFocusCallback: Camera.AutoFocusCallback = object : Camera.AutoFocusCallback {
        override fun onAutoFocus(
            arg0: Boolean,
            arg1: android.hardware.Camera
        ) {
            try {
                arg1.takePicture(
                    mShutterCallback,
                    null, jpegCallback
                )

            } catch (e: Exception) {
                binding.cameraIcon.isClickable = true
            }

        }
    }

    /**
     * Starts a capture through autofocus. With no open camera, nothing happens.
     */
    fun takeFocusedPicture() {

        if (camera != null) {
            camera!!.autoFocus(mAutoFocusCallback)
        }
    }

    /**
     * Empty shutter callback handed to takePicture.
     */
    var mShutterCallback: Camera.ShutterCallback = object : Camera.ShutterCallback {

        override fun onShutter() {

        }
    }


    /**
     * Receives the JPEG bytes of the capture and passes them on to the background save.
     */
    var jpegCallback: Camera.PictureCallback = object : Camera.PictureCallback {

        override fun onPictureTaken(data: ByteArray, camera: android.hardware.Camera) {

            saveImageCoroutines(data)
        }
    }

    /**
     * Frees the camera whenever the activity leaves the foreground. onResume opens it again.
     */
    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    /**
     * Removes the preview's surface callback before release, so surface events no longer reach a
     * camera that is gone. Then it clears the field so the next initialiseCamera opens a new one.
     */
    private fun releaseCamera() {

        binding.preview.removeAllViews()
        if (camera != null) {
            preview!!.mSurfaceView.holder.removeCallback(preview)
            camera!!.release()
            camera = null
        }
    }


    /**
     * Sets RESULT_OK only when a tag was chosen, with its file name and path filled in. Finishing
     * without a selection leaves the default cancelled result.
     */
    private fun goBackToMainActivity() {

        if (selectedTagArrayList != null) {
            if(selectedTagArrayList!!.size >0)
            {
                val imageTag = selectedTagArrayList!![0]
                imageTag.fileName=imageFileName
                imageTag.originalImagePath=imageAbsolutePath
                val intent = Intent()
                val arrayList = selectedTagArrayList
                val bundle = Bundle()
                // The caller reads the whole selected list under the key "imageTag".
                bundle.putSerializable("imageTag", arrayList)
                intent.putExtras(bundle)
                setResult(Activity.RESULT_OK, intent)
            }

        }
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }


    /**
     * Shows a progress dialog, then on an IO coroutine writes the raw JPEG bytes to a new file and
     * compresses it. It mirrors and rotates the image, writes it back, and registers it with the
     * gallery before switching to review mode on the main thread.
     */
    fun saveImageCoroutines(dataByteArray: ByteArray){
        val resultString =  context!!.resources.getString(R.string.processingimage)
        progressDialog.show()
        progressDialog.setTitle(resultString)
        progressDialog.setBackgroundOverlay(ContextCompat.getColor(applicationContext, R.color.black_opacity_new))


        // The file work is off the main thread. imageFileName and imageAbsolutePath are assigned
        // from this background coroutine.
        Coroutines.io {
            val data1 = dataByteArray
            val conWrapper = ContextWrapper(baseContext)
            imageFileName = Helper.generateRandomFileName(
                baseContext, 0
            )

            val finalLocalStoragePath = try {
                Helper.createImageFile(
                    conWrapper,
                    "original_$imageFileName", 0
                )
            } catch (io: IOException) {
                io.printStackTrace()
                null
            }
            // The created file's path. If createImageFile failed, the !! throws here.
            imageAbsolutePath = finalLocalStoragePath!!.absolutePath
            var fos: OutputStream? = null

            fos = try {
                FileOutputStream(finalLocalStoragePath)
            } catch (fileNotFoundException: FileNotFoundException) {
                fileNotFoundException.printStackTrace()
                null
            }

            try {
                fos!!.write(data1)
                fos.close()
            } catch (fileNotFoundException: FileNotFoundException) {
                fileNotFoundException.printStackTrace()
            } catch (io: IOException) {
                io.printStackTrace()
            }
            // From here on, imageAbsolutePath holds whatever path compressImageFile returns, and
            // the decode below reads from it.
            imageAbsolutePath = ScalingUtilities.compressImageFile(imageAbsolutePath)


            // Uses the screen rotation at save time, not at shutter time.
            val angle =
                getRoatationAngle(
                    context!!,
                    selectedCamera
                )


            val srcBmp = BitmapFactory.decodeFile(imageAbsolutePath)

            // Front camera images are mirrored before rotating
            val dst = if (selectedCamera == 0) {
                ScalingUtilities.rotateImage(srcBmp, angle)
            } else {
                ScalingUtilities.rotateImage(flipBitmap(srcBmp), angle)
            }

            // The rotated bitmap is written over the file created at the start of this save.
            fos = try {
                FileOutputStream(finalLocalStoragePath)
            } catch (fileNotFoundException: FileNotFoundException) {
                fileNotFoundException.printStackTrace()
                null
            }


            try {
                // Camera 0 is saved as JPEG at quality 85, others as PNG, a lossless format that
                // ignores the quality value.
                if (selectedCamera == 0) {
                    dst.compress(
                        Bitmap.CompressFormat.JPEG, 85, fos
                    )
                } else {
                    dst.compress(
                        Bitmap.CompressFormat.PNG, 0, fos
                    )
                }
                fos!!.close()
            } catch (fileNotFoundException: FileNotFoundException) {
                fileNotFoundException.printStackTrace()
            } catch (io: IOException) {
                io.printStackTrace()
            }
            Helper.addImageIntoGallery(imageAbsolutePath, applicationContext)


            // Views may only be touched on the main thread, so the dialog dismissal and review
            // display happen here.
            Coroutines.main {
                if(progressDialog.isShowing) { progressDialog.dismiss() }

                // copying to the view

                if (selectedCamera == 1) {
                  binding.KutCameraFragment.setImageBitmap(
                        flipBitmap(
                            flipBitmap(
                                ScalingUtilities.decodeResource(
                                    imageAbsolutePath,
                                    1920,
                                    1280
                                )
                            )
                        )
                    )
                } else {
                    binding.KutCameraFragment.setImageBitmap(
                        ScalingUtilities.decodeResource(
                            imageAbsolutePath,
                            1920,
                            1280
                        )
                    )
                }


                // Hides the live preview and shows the tag list so the user can confirm the photo.
                binding.preview.visibility = View.GONE
                binding.imageSelection.visibility = View.VISIBLE

            }
        }
}



    /**
     * Leaving with back deletes the saved photo and reports its path to the gallery helper, so
     * nothing is left behind.
     */
    override fun onBackPressed() {
        if (!TextUtils.isEmpty(imageAbsolutePath)) {
            val infile = File(imageAbsolutePath!!)
            if (infile.exists()) {
                infile.delete()
                Helper.addImageIntoGallery(imageAbsolutePath, this.context)
            }
        }
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }


    //region Permission
    private fun askForPermission(permission: String, requestCode: Int): Boolean {

        // Returns true only when the permission is already held. Otherwise it starts a request and
        // returns false, and the answer arrives in onRequestPermissionsResult. Both branches make
        // the same request.
        return if (ContextCompat.checkSelfPermission(
                this.context!!,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this.context!!,
                    permission
                )
            ) {
                ActivityCompat.requestPermissions(
                    this.context!!,
                    arrayOf(permission),
                    requestCode
                )

            } else {
                ActivityCompat.requestPermissions(
                    this.context!!,
                    arrayOf(permission),
                    requestCode
                )
            }
            false

        } else {
            true
        }
    }

    /**
     * Any denial, judged by the first permission in the result, finishes the screen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty()) return


        if (ActivityCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            permissDenFinish()
        }
        else
        {
            // Single-permission codes come from the shutter path, so a grant retries the capture.
            if (requestCode == WRITE_EXST) {
                takePictureAgain()

            } else if (requestCode == READ_EXST) {
                takePictureAgain()

            } else if (requestCode == CAMERA) {
                takePictureAgain()

            }
            else if (requestCode == REQUEST_PERMISSIONS) {



                // Startup request: the camera opens only when every returned permission, either
                // one or two of them, is granted.
                if (permissions.size ==1 && ActivityCompat.checkSelfPermission(this, permissions[0]
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    initialiseCamera()
                }
                else if (permissions.size ==2 && ActivityCompat.checkSelfPermission(this, permissions[0]
                    ) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, permissions[1]
                    ) == PackageManager.PERMISSION_GRANTED
                ) {

                    initialiseCamera()
                }
                else {
                    permissDenFinish()
                }
            }

        }



    }
    /**
     * Shows a toast and closes the screen with the same slide animation used elsewhere.
     */
    private fun permissDenFinish() {
        Helper.showToast(this.context,"Permission denied")

        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Resumes a capture that a permission prompt interrupted, and disables the shutter icon as a
     * normal click does.
     */
    private fun takePictureAgain(){

        takeFocusedPicture()
        binding.cameraIcon.isClickable=false



    }

    //endregion



    //region Flip Horizontal
    fun flipBitmap(bitmapOrg: Bitmap?): Bitmap {
        // A scale of -1 on x mirrors the image left to right.
        val matrix = Matrix()
        matrix.preScale(-1f, 1f)
        // Keeps the source's own width and height before mirroring.
        val bmp = Bitmap.createScaledBitmap(
            bitmapOrg!!,
           bitmapOrg.width,
            bitmapOrg.height,
            true
        )
        return Bitmap.createBitmap(
            bmp,
            0,
            0,
            bmp.width,
            bmp.height,
            matrix,
            true
        )
    }
    //endregion


    //region Camera Related

    private fun hasFrontCamera(): Boolean {
        // Returns true as soon as any camera reports front-facing. With zero cameras, the loop is
        // skipped and it returns false.
        val info = Camera.CameraInfo()
        val numCams = Camera.getNumberOfCameras()


        for (i in 0 until numCams) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true
            }
        }
        return false
    }


    /**
     * Toggles between indexes 0 and 1, then tears down and rebuilds the layout and camera.
     */
    override fun onCameraSwitchClick() {
        if (selectedCamera == 1) selectedCamera = 0 else selectedCamera = 1
        releaseCamera()
        initialiseViews()
    }

    /**
     * Checks write, read and camera permissions one at a time and stops at the first one still
     * pending. Only when all are held does it take the picture.
     */
    override fun onCameraBtnClick() {


        var returnResult = askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXST)


        if (returnResult == false) return
        if (returnResult) {
            returnResult = askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXST)
            if (returnResult == false) return
        }
        if (returnResult) {
            returnResult = askForPermission(Manifest.permission.CAMERA, CAMERA)
            if (returnResult == false) return
        }

        if (returnResult) {
            try {


                takeFocusedPicture()
                // Disables the shutter icon so a second tap cannot start another capture during
                // the save.
                binding.cameraIcon.isClickable=false

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Discarding a photo deletes its file and reports the path to the gallery helper.
     */
    override fun onCancelClick() {
        val infile = File(imageAbsolutePath!!)
        if (infile.exists()) {
            infile.delete()
            Helper.addImageIntoGallery(
                imageAbsolutePath,
                this.context
            )
        }
        // Clearing the path makes initialiseViews take the camera branch again.
        imageAbsolutePath = ""
        releaseCamera()
        initialiseViews()
    }
    //endregion


    private fun switchCamera() {


        // Same toggle as onCameraSwitchClick.
        if (selectedCamera == 1) selectedCamera = 0 else selectedCamera = 1

        releaseCamera()
        initialiseViews()

    }
}
