/*
 * The grid of photos attached on a questionnaire card, one thumbnail per MultiMediaVO in the
 * evolkoimageadapter_list cell: the item's stored thumbnail bytes or thumbnail file, or the
 * placeholder. A tap hands the cell's position to the abstract onImageGridClick. updateData
 * replaces the items and redraws.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.MultiMediaVO;

import java.io.File;
import java.util.ArrayList;

/**
 * The list reference is held as given and replaced as a whole by updateData.
 */
public abstract class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.ImageViewHolder> {
    private Context context;
    private ArrayList<MultiMediaVO> multiMediaVOList;

    public GalleryImageAdapter(Context context, ArrayList<MultiMediaVO> multiMediaVOList) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding never meet null after
        // construction.
        this.multiMediaVOList = multiMediaVOList != null ? multiMediaVOList : new ArrayList<MultiMediaVO>();
    }

    /**
     * Receives the adapter position as read at tap time. This may be RecyclerView.NO_POSITION
     * while the cell is being removed.
     */
    public abstract void onImageGridClick(int position);

    public void updateData(ArrayList<MultiMediaVO> imageList) {
        this.multiMediaVOList = imageList;
        // The whole grid is rebound because the adapter cannot tell which items changed between
        // the two lists.
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.evolkoimageadapter_list, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        MultiMediaVO vo = multiMediaVOList.get(position);
        Bitmap thumbnail = null;
        // Stored bytes take priority over the file. A non-empty byte array is decoded even when a
        // thumbnail path is also set.
        if (vo.getThumbNailImageInByteFormat() != null && vo.getThumbNailImageInByteFormat().length > 0) {
            thumbnail = BitmapFactory.decodeByteArray(vo.getThumbNailImageInByteFormat(), 0, vo.getThumbNailImageInByteFormat().length);
        } else if (!TextUtils.isEmpty(vo.getThumbNailImagePath()) && new File(vo.getThumbNailImagePath()).exists()) {
            thumbnail = BitmapFactory.decodeFile(vo.getThumbNailImagePath());
        }
        // One image or the other is always set, which replaces the picture left behind in a
        // recycled holder.
        if (thumbnail != null) {
            holder.imgIcon.setImageBitmap(thumbnail);
        } else {
            holder.imgIcon.setImageResource(R.drawable.tsc_image);
        }
        // The position is read from the holder when tapped, so it stays right after inserts or
        // removals that did not rebind this cell.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageGridClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return multiMediaVOList.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;

        ImageViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            // Only the picture is shown here; the cell's marks stay hidden.
            itemView.findViewById(R.id.img_play).setVisibility(View.GONE);
            itemView.findViewById(R.id.unsync).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_tagName).setVisibility(View.GONE);
            itemView.findViewById(R.id.image_selected).setVisibility(View.GONE);
        }
    }
}
