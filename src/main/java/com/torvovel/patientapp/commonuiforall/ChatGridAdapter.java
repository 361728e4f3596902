/*
 * Shows chat media attachments as square grid thumbnails. For each MultiMediaVO, setImageOnView
 * resolves the local file through Helper from the investigation ID and tag name. When that file is
 * missing it shows a download label and may write the stored thumbnail bytes to the thumbnail
 * path; it then decodes a 100 by 100 thumbnail or sets a fixed ECG or PDF icon. Taps on the image
 * or label go to navigateToZoomView, which opens a PDF for ID 1000 if the file exists, or else
 * starts ShowFullImagePagerActivity for a result from the hosting OneViewRecordActivity with a
 * one-item list.
 */
package com.torvovel.patientapp.commonuiforall;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ShowFullImagePagerActivity;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatGridAdapter extends RecyclerView.Adapter<ChatGridAdapter.MyViewHolder> {
    private Context context;
    /**
     * Set to 100 in the constructor and used as both the width and height handed to
     * ThumbnailUtils.extractThumbnail.
     */
    private final int itemWidth;
    /**
     * Built once from the adapter context and reused for the ID 1000 non-ECG path; the fallback
     * branch wraps the context anew on each bind.
     */
    private ContextWrapper contextWrapper;
    private List<MultiMediaVO> multiMediaVoList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumbnail,unsync;
        TextView tv_download;
        private ProgressBar imageDownloadrogressBar;

        public MyViewHolder(View view) {
            super(view);
            iv_thumbnail =  itemView.findViewById(R.id.iv_thumbnail);
            unsync =   itemView.findViewById(R.id.unsync);
            tv_download = itemView.findViewById(R.id.tv_download);
            imageDownloadrogressBar = (ProgressBar)itemView.findViewById(R.id.imageDownloadrogressBar);
        }
    }

    public ChatGridAdapter(Context context, List<MultiMediaVO> multiMediaVoList) {
        this.context = context;
        this.multiMediaVoList = multiMediaVoList;
        itemWidth = 100;
        contextWrapper= new ContextWrapper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_gridimages_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        MultiMediaVO multiMediaVO = multiMediaVoList.get(position);
        // All binding work is done in setImageOnView, given the holder's views, the item and its
        // position.
        setImageOnView(holder.iv_thumbnail, holder.imageDownloadrogressBar, holder.tv_download, multiMediaVO, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than throwing.
        if (multiMediaVoList != null) {
            return multiMediaVoList.size();
        }
        return 0;
    }


    /**
     * This generic method is used to set image on view
     *
     * @param imageView
     */
    private void setImageOnView(ImageView imageView,
                                ProgressBar imageDownloadrogressBar,
                                TextView tv_download,

                                final MultiMediaVO multiMediaVO,

                                final int position) {


        // Stays true unless the local file is found; its final value reaches the viewer as the
        // downLoadFlag extra.
        boolean isDownload = true;
        String imagePath;
        File path = null;
        try {
            // A null investigation ID is set to 86 on the item itself, so it takes the getPath2
            // branch here and skips the PDF branch of navigateToZoomView on later taps.
            if(multiMediaVO.getInvestigationID()==null) {
                multiMediaVO.setInvestigationID(86);
            }
            // Path choice by ID: 85 gives getPath(name, 1); 1000 with tag "ecg" gives
            // getPath(name, 2); 1000 with any other tag gives getPath(name, 2, contextWrapper);
            // anything else gives getPath2(name, 0, wrapper). For ID 1000 the tag name must not be
            // null, since equalsIgnoreCase is called on it.
            if (multiMediaVO.getInvestigationID() == 85) {
                path = Helper.getPath(multiMediaVO.getOriginalPathFileName(),
                        1);
            } else if (multiMediaVO.getInvestigationID() == 1000) {
                if(multiMediaVO.getTagName().equalsIgnoreCase("ecg")){
                    path = Helper.getPath(multiMediaVO.getOriginalPathFileName(),
                            2);
                } else
                    path = Helper.getPath(multiMediaVO.getOriginalPathFileName(),
                            2, contextWrapper);
            } else {
                path = Helper.getPath2(multiMediaVO.getOriginalPathFileName(),
                        0, new ContextWrapper(context));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // No local file: the download label is shown and the stored thumbnail path is used for
        // decoding instead.
        if (path == null || !path.exists()) {
            tv_download.setVisibility(View.VISIBLE);
            imagePath = multiMediaVO.getThumbNailImagePath();
            imageView.setClickable(false);
            // If a thumbnail path is given but no file exists there yet, the thumbnail bytes held
            // on the item are written to it so decodeFile below can read them; write errors are
            // only printed.
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                if (!file.exists()) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        byte[] output = multiMediaVO
                                .getThumbNailImageInByteFormat();
                        out.write(output);
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // The local file exists, so the label is hidden and the thumbnail is decoded from the
            // full file.
            tv_download.setVisibility(View.GONE);
            isDownload = false;
            imagePath = path.getAbsolutePath();
            imageView.setClickable(true);
        }
        // The progress bar shows while the thumbnail data ID is null or empty and hides once it
        // has a value.
        if (multiMediaVO.getThumbnailDataId() == null
                || multiMediaVO.getThumbnailDataId().length() == 0) {
            imageDownloadrogressBar.setVisibility(View.VISIBLE);
        } else {
            imageDownloadrogressBar.setVisibility(View.GONE);
        }
        // The image fills its parent, centred, and is cropped to fill by default.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // ID 1000 items get a fixed icon instead of a decoded file; the ECG icon uses
        // CENTER_INSIDE so it is shown whole rather than cropped.
        if(multiMediaVO.getInvestigationID()==1000){
            if(multiMediaVO.getTagName().equalsIgnoreCase("ecg")){
                imageView.setImageResource(R.drawable.new_ecg_icon);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else
                imageView.setImageResource(R.drawable.pdf_icon);
        }
else {
            // The whole file is decoded first, then ThumbnailUtils scales and centre-crops it to
            // itemWidth by itemWidth, 100 by 100.
            Bitmap ThumbImage = BitmapFactory
                    .decodeFile(imagePath);
            Bitmap thumb = ThumbnailUtils.extractThumbnail(ThumbImage,
                    itemWidth, itemWidth);
            imageView.setImageBitmap(thumb);

        }
        // Copied into a final local because isDownload is reassigned above, and the anonymous
        // listener can only capture effectively final variables.
        final boolean finalIsDownlaod = isDownload;
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The thumbnail path, not the resolved file path, is what is passed on as the
                // imagePath extra.
                navigateToZoomView(multiMediaVO.getThumbNailImagePath(), multiMediaVO, finalIsDownlaod, position);
            }

        });

        // The download label only forwards to the image's click, so both lead to the same
        // navigation.
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.performClick();
            }
        });
    }


    /**
     * This method is used to navigate after clicking on the image
     *
     * @param path
     */
    private void navigateToZoomView(String path,MultiMediaVO multiMediaVO,boolean isDownlaod,int parentPostion) {
        // For ID 1000, getPath(name, 2) is resolved again for any tag, and an existing file opens
        // through Helper.viewPDF and returns early; a missing file or an IOException falls through
        // to the image viewer.
        if(multiMediaVO.getInvestigationID()==1000){
            try {
                File  path1 = Helper.getPath(multiMediaVO.getOriginalPathFileName(),
                        2);
                if(path1.exists()){
                    Helper.viewPDF(context,path1.getAbsolutePath());
                    return;

        }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The outgoing item is the same object held in the adapter's list, so clearing its
        // thumbnail bytes also clears them there, and the array is not put into the Intent.
        List<MultiMediaVO> multiMediaVO1=new ArrayList<>();
        MultiMediaVO outMultiMediaVO = multiMediaVO;
        outMultiMediaVO.setThumbNailImageInByteFormat(null);
        multiMediaVO1.add(outMultiMediaVO);
        // The viewer gets a one-item list, so imageArrayIndex is always 0; parentPosition is sent
        // as a string.
        Intent localIntent = new Intent(context,
                ShowFullImagePagerActivity.class);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        localIntent.putExtra("imagePath", path);
        localIntent.putExtra("imageArray", (Serializable) multiMediaVO1);
        localIntent.putExtra("imageArrayIndex", 0);
        localIntent.putExtra("startFullImage", ConstantDef.TRUE_CONSTANT);
        localIntent.putExtra("downLoadFlag", isDownlaod);
        localIntent.putExtra("parentPosition", String.valueOf(parentPostion));
        localIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ((OneViewRecordActivity) context).startActivityForResult(localIntent, 5);

    }
}
