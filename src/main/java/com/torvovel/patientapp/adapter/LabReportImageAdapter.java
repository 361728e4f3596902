/*
 * The attachments of a lab order as cells of the row layout the caller passes
 * (image_adapter_for_lab_report): a PDF icon for reports (investigation 1000 or a .pdf file), the
 * stored thumbnail for images (or the X-ray placeholder), the file name when showFileName is set,
 * and a progress spinner that starts hidden. When clickable is set, a tap on the picture goes to
 * the abstract onItemClick with the picture, the cell's spinner and the position, so the host can
 * show the spinner while it fetches the file; otherwise taps are left to the list's own item
 * listener.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.MultiMediaVO;

import java.util.List;

public abstract class LabReportImageAdapter extends ArrayAdapter<MultiMediaVO> {
    private final int layoutResourceId;
    private final boolean showFileName;
    private final boolean clickable;

    public LabReportImageAdapter(Context context, int layoutResourceId, List<MultiMediaVO> reports, boolean showFileName, boolean clickable) {
        super(context, layoutResourceId, reports);
        this.layoutResourceId = layoutResourceId;
        this.showFileName = showFileName;
        this.clickable = clickable;
    }

    public abstract void onItemClick(ImageView imageView, ProgressBar progressBar, int position);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        final ImageView image = cell.findViewById(R.id.iv_lab_report);
        final ProgressBar progressBar = cell.findViewById(R.id.pb_lab_report);
        bindCell(cell, getItem(position), showFileName);
        if (clickable) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(image, progressBar, position);
                }
            });
        } else {
            image.setOnClickListener(null);
            image.setClickable(false);
        }
        return cell;
    }

    /**
     * Fills one attachment cell; LabDataViewAdapter binds its cells the same way.
     */
    static void bindCell(View cell, MultiMediaVO vo, boolean showFileName) {
        ImageView image = cell.findViewById(R.id.iv_lab_report);
        ProgressBar progressBar = cell.findViewById(R.id.pb_lab_report);
        TextView fileName = cell.findViewById(R.id.tv_lab_report_name);
        progressBar.setVisibility(View.GONE);
        String name = vo.getFileName();
        boolean isPdf = (vo.getInvestigationID() != null && vo.getInvestigationID() == 1000)
                || (name != null && name.toLowerCase().endsWith(".pdf"));
        byte[] thumbnail = vo.getThumbNailImageInByteFormat();
        Bitmap bitmap = !isPdf && thumbnail != null && thumbnail.length > 0
                ? BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length) : null;
        if (isPdf) {
            image.setImageResource(R.drawable.pdf_icon);
        } else if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(R.drawable.ic_xray_test);
        }
        if (showFileName && !TextUtils.isEmpty(name)) {
            fileName.setText(name);
            fileName.setVisibility(View.VISIBLE);
        } else {
            fileName.setVisibility(View.GONE);
        }
    }
}
