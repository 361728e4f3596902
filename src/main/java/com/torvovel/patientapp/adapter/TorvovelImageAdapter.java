/*
 * The grid of a patient's images, one thumbnail per MultiMediaVO, in the row layout the caller
 * passes (evolkoimageadapter_list), bound as ImageRecyclerViewAdapter binds it: the thumbnail from
 * the item's stored bytes or thumbnail file (or the placeholder), a PDF icon for reports
 * (investigation 1000), a play mark for videos (85), an unsynced mark while the item has no
 * server thumbnail id, and its creation date. In sharing mode each cell also shows a checkbox
 * holding the item's checked state, which the screen toggles on tap.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.MultiMediaVO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TorvovelImageAdapter extends ArrayAdapter<MultiMediaVO> {
    private final int layoutResourceId;
    private boolean sharingMultimedia;

    public TorvovelImageAdapter(Context context, int layoutResourceId, ArrayList<MultiMediaVO> images) {
        super(context, layoutResourceId, images);
        this.layoutResourceId = layoutResourceId;
    }

    public void setSharingMultimedia(boolean sharingMultimedia) {
        this.sharingMultimedia = sharingMultimedia;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        MultiMediaVO vo = getItem(position);
        ImageView imgIcon = row.findViewById(R.id.imgIcon);
        ImageView imgPlay = row.findViewById(R.id.img_play);
        ImageView unsync = row.findViewById(R.id.unsync);
        TextView tvTagName = row.findViewById(R.id.tv_tagName);
        CheckBox cbSelected = row.findViewById(R.id.image_selected);

        Integer investigationId = vo.getInvestigationID();
        if (investigationId != null && investigationId == 1000) {
            imgIcon.setImageResource(R.drawable.pdf_icon);
        } else {
            Bitmap thumbnail = null;
            if (vo.getThumbNailImageInByteFormat() != null && vo.getThumbNailImageInByteFormat().length > 0) {
                thumbnail = BitmapFactory.decodeByteArray(vo.getThumbNailImageInByteFormat(), 0, vo.getThumbNailImageInByteFormat().length);
            } else if (!TextUtils.isEmpty(vo.getThumbNailImagePath()) && new File(vo.getThumbNailImagePath()).exists()) {
                thumbnail = BitmapFactory.decodeFile(vo.getThumbNailImagePath());
            }
            if (thumbnail != null) {
                imgIcon.setImageBitmap(thumbnail);
            } else {
                imgIcon.setImageResource(R.drawable.tsc_image);
            }
        }
        imgPlay.setVisibility(investigationId != null && investigationId == 85 ? View.VISIBLE : View.GONE);
        unsync.setVisibility(TextUtils.isEmpty(vo.getThumbnailDataId()) ? View.VISIBLE : View.INVISIBLE);

        if (vo.getDateCreatedOn() != null && vo.getDateCreatedOn() > 0) {
            tvTagName.setText(new SimpleDateFormat("dd-MMM-yyyy").format(new Date(vo.getDateCreatedOn())));
            tvTagName.setVisibility(View.VISIBLE);
        } else {
            tvTagName.setVisibility(View.GONE);
        }

        if (sharingMultimedia) {
            cbSelected.setVisibility(View.VISIBLE);
            // The cell's tap toggles the item, so the checkbox only shows the state.
            cbSelected.setClickable(false);
            cbSelected.setFocusable(false);
            cbSelected.setChecked(vo.isChecked());
        } else {
            cbSelected.setVisibility(View.GONE);
        }
        return row;
    }
}
