/*
 * Shows media entries as square thumbnails, with markers for unsynced items, a creation date and a
 * play overlay. The constructor measures the screen once and fixes the square's side for every
 * later bind. Each bind decodes the thumbnail file, crops it to that square and sets the overlay
 * views from fields of MultiMediaVO.
 */
package com.torvovel.patientapp.commonuiforall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.MultiMediaVO;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

//Adapter for image thumbnails
public class ImageRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewAdapter.MyViewHolder> {

    private Context context;
    private List<MultiMediaVO> multiMediaVOS;
    /**
     * Set once from the list size at construction, so adding or removing items later does not
     * resize the thumbnails.
     */
    private final int itemWidth;
    private final int itemHeight;

    public ImageRecyclerViewAdapter(Context mcontext, List<MultiMediaVO> multiMediaVOS) {
        this.context = mcontext;
        this.multiMediaVOS = multiMediaVOS;
        WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowmanager.getDefaultDisplay();
        Point deviceDisplay = new Point();
        display.getSize(deviceDisplay);

        //height and width for thumbnail images in imageadapter
        if (multiMediaVOS.size() > 1) {
            itemWidth = deviceDisplay.x;
            itemHeight = deviceDisplay.x;
        } else {
            itemWidth = deviceDisplay.x / 2;
            itemHeight = deviceDisplay.x / 2;
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.evolkoimageadapter_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // New layout parameters are applied on every bind so each recycled image view gets the
        // fixed square size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        holder.imgIcon.setLayoutParams(lp);
        holder.imgIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        final MultiMediaVO vo = multiMediaVOS.get(position);

        if (itemHeight > 0) {
            String filepath = vo.getThumbNailImagePath();
            File imgFile = new File(filepath);
            // Either a byte thumbnail or an existing file allows this branch; the file is decoded
            // when it exists, otherwise the byte thumbnail.
            if (vo.getThumbNailImageInByteFormat() != null || imgFile.exists()) {
                /* sync status depends on the thumbnail id*/
                if (vo.getThumbnailDataId() == null || vo.getThumbnailDataId().length() == 0) {
                    holder.unsync.setVisibility(View.VISIBLE);
                } else {
                    holder.unsync.setVisibility(View.INVISIBLE);
                }

                Bitmap b = imgFile.exists() ? BitmapFactory.decodeFile(filepath)
                        : BitmapFactory.decodeByteArray(vo.getThumbNailImageInByteFormat(), 0, vo.getThumbNailImageInByteFormat().length);
                // Both sides use itemWidth, which equals itemHeight, so the bitmap is cropped to a
                // centred square of the view size.
                Bitmap out = ThumbnailUtils.extractThumbnail(b, itemWidth, itemWidth);
                holder.imgIcon.setImageBitmap(out);

                //for displaying the pdf report icon
                if (vo.getInvestigationID() == 1000) {
                    holder.imgIcon.setImageResource(R.drawable.pdf_icon);
                }

                String tagName = vo.getTagName();
                if (tagName != null) {
                    tagName = vo.getTagName();
                }

                //change the date to the format dd-MMM-yyyy
                SimpleDateFormat datformat = new SimpleDateFormat("dd-MMM-yyyy");

                // A null or non-positive creation time hides the date label rather than showing a
                // default date.
                if (vo.getDateCreatedOn() != null && vo.getDateCreatedOn() > 0) {
                    Date date2 = new Date(vo.getDateCreatedOn());
                    System.out.println(datformat.format(date2));
                    String date = datformat.format(date2);
                    holder.tv_tagName.setText(date);
                    holder.tv_tagName.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_tagName.setVisibility(View.GONE);
                }

            } else {
                // This fallback sets the placeholder image and hides the unsync marker and date
                // label left from an earlier bind.
                holder.imgIcon.setImageResource(R.drawable.tsc_image);
                holder.unsync.setVisibility(View.INVISIBLE);
                holder.tv_tagName.setVisibility(View.GONE);
            }
        }
        // The play overlay is set on every bind, even when itemHeight is zero, so recycled rows
        // never keep a stale overlay.
        if (vo.getInvestigationID() == 85) {
            holder.imgPlay.setVisibility(View.VISIBLE);
        } else {
            holder.imgPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return multiMediaVOS.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon, imgPlay, unsync;

        TextView tv_tagName;
        CheckBox cb_imageSelected;
        RelativeLayout rl_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            imgPlay = itemView.findViewById(R.id.img_play);
            unsync = itemView.findViewById(R.id.unsync);
            tv_tagName = itemView.findViewById(R.id.tv_tagName);
            rl_parent = itemView.findViewById(R.id.rl_parent);
            cb_imageSelected = itemView.findViewById(R.id.image_selected);
        }
    }
}
