/*
 * The tag screen for several images picked at once: shows the first of the paths given in the
 * "all_path" extra beside the list of image tags (the image_tag_element array, ids from 1), and a
 * tapped tag is given to every picked image. The result, RESULT_OK, carries under "imageTag" one
 * record per image with its path, file name, tag and the switch's private (1) or public (0) flag,
 * as the single-image tag screen returns it. Cancel finishes without a result.
 */
package com.torvovel.patientapp.multiselectionImage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.SelectImageTagAdapter;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.ScalingUtilities;

import java.io.File;
import java.util.ArrayList;

public class CustomGalleryEditActivity extends Activity {

    private String[] allPath;
    private Integer imageFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_tag_image);
        allPath = getIntent().getStringArrayExtra("all_path");
        if (allPath == null || allPath.length == 0) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.KutCameraFragment)).setImageBitmap(ScalingUtilities.decodeResource(allPath[0], 1920, 1280));

        final ArrayList<MultiMediaVO> tagArrayList = new ArrayList<MultiMediaVO>();
        String[] imageCatArray = getResources().getStringArray(R.array.image_tag_element);
        for (int i = 0; i < imageCatArray.length; i++) {
            MultiMediaVO tag = new MultiMediaVO();
            tag.setTagName(imageCatArray[i]);
            tag.setSelected(ConstantDef.FALSE_CONSTANT);
            tag.setPtInvestigationId(i + 1);
            tagArrayList.add(tag);
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new SelectImageTagAdapter(this, R.layout.selected_tag_adapter_view, tagArrayList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MultiMediaVO tag = tagArrayList.get(position);
                ArrayList<MultiMediaVO> selectedTagArrayList = new ArrayList<MultiMediaVO>();
                for (String path : allPath) {
                    MultiMediaVO image = new MultiMediaVO();
                    image.setTagName(tag.getTagName());
                    image.setPtInvestigationId(tag.getPtInvestigationId());
                    image.setSelected(true);
                    image.setSelfFlag(imageFlag);
                    image.setOriginalImagePath(path);
                    // the picker's copy is "original_" + the name the record keeps
                    String name = new File(path).getName().replaceFirst("^original_", "");
                    image.setFileName(name);
                    image.setImageName(name);
                    selectedTagArrayList.add(image);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("imageTag", selectedTagArrayList);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final Switch selfflagSwitch = (Switch) findViewById(R.id.selfflagSwitch);
        selfflagSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                imageFlag = isChecked ? 1 : 0;
                selfflagSwitch.setText(getString(isChecked ? R.string.image_sharing_private : R.string.image_sharing_public));
            }
        });
    }
}
