/*
 * Bottom sheet that inflates kot_camera_layout through data binding and returns its root view; it
 * stores the attaching context but wires no behaviour to the layout.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.KotCameraLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CameraBottomSheet : BottomSheetDialogFragment() {


    private var mContext: Context? = null
    /**
     * Assigned only in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: KotCameraLayoutBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater,R.layout.kot_camera_layout, container, false)

        return binding.root
    }
}
