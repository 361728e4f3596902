/*
 * Shows a captured image, or a PDF icon for other attachment types, beside a list of tags built
 * from a string array, and returns the tapped tag to the caller. Each tag is a MultiMediaVO
 * carrying the file name, the path and a 1-based id. A tap clears every selection, marks the
 * tapped item, stamps it with the switch's current flag and finishes with RESULT_OK. Cancel
 * deletes the file and finishes without setting a result.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.SelectImageTagAdapter;
import com.torvovel.patientapp.customComponent.SelectedImageTagAdapterView;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.ScalingUtilities;

import java.io.File;
import java.util.ArrayList;

public class ImageTagActivity extends Activity {

	Activity context;
	ImageView imageView;
	private Button btnCancel;
	String fileName = "", attachmentType = "", imagePath = "";
	ListView listView;
	private Switch selfflagSwitch;
	SelectImageTagAdapter selectImageTagAdapter;
	
	ArrayList<MultiMediaVO> tagarrayList,selectedTagArrayList;
	static int itemWidth, itemHeight;
	/**
	 * imageFlag is 1 when the switch is on (private text) and 0 when it is off. It is copied onto
	 * the tag only at tap time, so the switch must be set before a tag is chosen.
	 */
	private Integer imageFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_tag_image);
		itemHeight = 0;
		imageFlag = 0;
		Intent tempImageIntent = getIntent();
		// The intent must carry extras, and "attachmentType" must be non-null because equals is
		// called on it below.
		imagePath = tempImageIntent.getExtras().getString("imagePath");
		attachmentType = tempImageIntent.getExtras().getString("attachmentType");
		fileName = tempImageIntent.getExtras().getString("imageName");
		context = this;
		imageView = (ImageView) findViewById(R.id.KutCameraFragment);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		
		tagarrayList = new ArrayList<MultiMediaVO>();
		String [] imageCatArray = getResources().getStringArray(R.array.image_tag_element);
		// Tag ids follow array order, so the third string gets id 3 (index 2 + 1).
		for(int i=0; i<imageCatArray.length; i++){
			setArrayList(tagarrayList,i, imageCatArray[i]);
		}
		listView = (ListView) findViewById(R.id.listView);
		selfflagSwitch = (Switch)findViewById(R.id.selfflagSwitch);
		
		selectImageTagAdapter = new SelectImageTagAdapter(this, R.layout.selected_tag_adapter_view, tagarrayList);
		listView.setAdapter(selectImageTagAdapter);
		selectImageTagAdapter.notifyDataSetChanged();
		
		if (attachmentType.equals("image")) {
			imageView.setImageBitmap(ScalingUtilities.decodeResource(imagePath, 1920, 1280));
		} else {
			Bitmap tempImageBitmap;
			BitmapDrawable tempImageDraw = ((BitmapDrawable) getResources().getDrawable(R.drawable.pdf_icon));
			tempImageBitmap = tempImageDraw.getBitmap();
			imageView.setImageBitmap(tempImageBitmap);
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A fresh list on each tap means exactly one tag is returned.
				selectedTagArrayList = new ArrayList<MultiMediaVO>();
				for(MultiMediaVO multiMediaVO:tagarrayList){
					multiMediaVO.setSelected(false);
				}
				selectImageTagAdapter.notifyDataSetChanged();
				MultiMediaVO multiMediaVO = (MultiMediaVO) parent.getItemAtPosition(position);
				// All items were cleared just above, so an item from tagarrayList reads false here
				// and becomes selected.
				if(!multiMediaVO.getSelected()){
					multiMediaVO.setSelected(true);
				}else{
					multiMediaVO.setSelected(false);
				}
				multiMediaVO.setSelfFlag(imageFlag);
				selectedTagArrayList.add(multiMediaVO);
			
			    // The row's view holder is kept in the view's tag, and a selected row is shaded
			    // gray.
			    SelectedImageTagAdapterView selectedImageTagAdapterView = (SelectedImageTagAdapterView) view.getTag();
				if(multiMediaVO.getSelected()){
					selectedImageTagAdapterView.getTagNameID().setBackgroundColor(Color.GRAY);
				}else{
					selectedImageTagAdapterView.getTagNameID().setBackgroundColor(Color.GREEN);
				}
				// The result is returned on the first tap, with no confirm step.
				goBackToMainActivity();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The file is removed only if it still exists, and addImageIntoGallery is then
				// called with the same path.
				File fileTemp = new File(imagePath);
				if (fileTemp.exists()) {
					fileTemp.delete();
					Helper.addImageIntoGallery(imagePath, context);
				}
				finish();

			}
		});
		selfflagSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					imageFlag = 1;
					selfflagSwitch.setText(getString(R.string.image_sharing_private));
				}else{
					imageFlag = 0;
					selfflagSwitch.setText(getString(R.string.image_sharing_public));
				}
				
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	
	/**
	 * Fills one tag entry. The file name is used as both image and file name, and the 1-based id
	 * is position + 1.
	 */
	private void setArrayList(ArrayList<MultiMediaVO> tagarrayList, int position, String tagName) {
		MultiMediaVO tagIcon = new MultiMediaVO();
		tagIcon.setTagName(tagName);
		tagIcon.setImageName(fileName);
		tagIcon.setFileName(fileName);
		tagIcon.setOriginalImagePath(imagePath);
		tagIcon.setSelected(ConstantDef.FALSE_CONSTANT);
		tagIcon.setPtInvestigationId(Integer.valueOf(position+1));
		tagarrayList.add(tagIcon);
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	private void goBackToMainActivity() {
		 Intent intent = new Intent();
         Bundle bundle = new Bundle();
         // The list is sent as a Serializable under "imageTag", so the caller must read that key
         // back from the result.
         bundle.putSerializable("imageTag", selectedTagArrayList);
         intent.putExtras(bundle);
         setResult(RESULT_OK, intent);
		finish();
	

	}

}
