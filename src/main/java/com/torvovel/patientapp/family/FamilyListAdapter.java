/*
 * The patient's family members, one row each: the member's photo (when one is saved) or the first
 * letter of the name in the member's colour, the name and the relation. The "add new" row (a
 * member whose first name is the add_new label) shows a plus instead. In profile builder mode a
 * member's row also shows how much of the profile is filled in. A tap on a row goes to
 * setClickOfItem, a long press on a member to setLongClickOfItem, and the edit icon to
 * setProfileClickOfItem, each with the member and the row's position. The edit icon shows on the
 * home screen's list too (isFromHomeScreen), where a tap on a row opens nothing.
 */
package com.torvovel.patientapp.family;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;

public abstract class FamilyListAdapter extends RecyclerView.Adapter<FamilyListAdapter.FamilyViewHolder> {
    private final Context mContext;
    private final ArrayList<PatientEntity> patientEntityArrayList;
    private boolean isProfileBuilder;

    public FamilyListAdapter(Context context, ArrayList<PatientEntity> patientEntityArrayList, boolean isFromHomeScreen) {
        this.mContext = context;
        this.patientEntityArrayList = patientEntityArrayList;
    }

    public void setProfileBuilder(boolean profileBuilder) {
        isProfileBuilder = profileBuilder;
    }

    public abstract void setClickOfItem(PatientEntity patientEntityObj, int index);

    public abstract void setLongClickOfItem(PatientEntity patientEntityObj, int index);

    public abstract void setProfileClickOfItem(PatientEntity patientEntityObj, int index);

    @Override
    public FamilyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FamilyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_family_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final FamilyViewHolder holder, int position) {
        final PatientEntity member = patientEntityArrayList.get(position);
        boolean isAddNew = mContext.getString(R.string.add_new).equalsIgnoreCase(member.getFirstName());
        holder.tvName.setText(member.getFirstName());

        String photoPath = isAddNew || member.getPatientID() == null ? ""
                : Helper.readFileFromInternalStorage(mContext, member.getPatientID());
        if (isAddNew) {
            holder.ivPhoto.setVisibility(View.GONE);
            holder.tvInitial.setVisibility(View.VISIBLE);
            holder.tvInitial.setText("+");
        } else if (!TextUtils.isEmpty(photoPath)) {
            holder.ivPhoto.setImageDrawable(Drawable.createFromPath(photoPath));
            holder.ivPhoto.setVisibility(View.VISIBLE);
            holder.tvInitial.setVisibility(View.GONE);
        } else {
            holder.ivPhoto.setVisibility(View.GONE);
            holder.tvInitial.setVisibility(View.VISIBLE);
            holder.tvInitial.setText(TextUtils.isEmpty(member.getFirstName()) ? "" : member.getFirstName().substring(0, 1));
            holder.tvInitial.setTextColor(member.getTextColor());
        }

        holder.tvRelation.setText(isAddNew ? "" : member.getRelation());
        if (isProfileBuilder && !isAddNew) {
            holder.tvProfileStatus.setText(member.getPercentageLog() + "%");
            holder.tvProfileStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvProfileStatus.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickOfItem(member, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(isAddNew ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setLongClickOfItem(member, holder.getAdapterPosition());
                return true;
            }
        });
        if (isAddNew) {
            holder.ivEdit.setVisibility(View.GONE);
        } else {
            holder.ivEdit.setVisibility(View.VISIBLE);
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setProfileClickOfItem(member, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return patientEntityArrayList.size();
    }

    static class FamilyViewHolder extends RecyclerView.ViewHolder {
        TextView tvInitial, tvName, tvRelation, tvProfileStatus;
        ImageView ivPhoto, ivEdit;

        FamilyViewHolder(View itemView) {
            super(itemView);
            tvInitial = itemView.findViewById(R.id.tv_family_initial);
            ivPhoto = itemView.findViewById(R.id.iv_family_photo);
            tvName = itemView.findViewById(R.id.tv_family_name);
            tvRelation = itemView.findViewById(R.id.tv_family_relation);
            tvProfileStatus = itemView.findViewById(R.id.tv_family_profile_status);
            ivEdit = itemView.findViewById(R.id.iv_family_edit);
        }
    }
}
