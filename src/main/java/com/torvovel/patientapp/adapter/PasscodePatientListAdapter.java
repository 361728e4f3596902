/*
 * The grid of family members on the passcode screen, one cell each: the first letter of the name
 * in the member's colour, the name, the relation and the passcode state. Tapping the relation hands
 * the cell's position and the tapped view to showRelationList, so the screen can offer relations
 * under it; a member whose passcode is not verified yet shows "Verify", which hands the position to
 * verifyPasscode.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.PatientEntity;

import java.util.List;

public abstract class PasscodePatientListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<PatientEntity> patientEntities;

    public PasscodePatientListAdapter(Context context, List<PatientEntity> patientEntities) {
        this.mContext = context;
        this.patientEntities = patientEntities;
    }

    public abstract void verifyPasscode(int key);

    public abstract void showRelationList(int key, View view);

    @Override
    public int getCount() {
        return patientEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return patientEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.row_passcode_patient, parent, false);
        PatientEntity member = patientEntities.get(position);
        TextView initial = cell.findViewById(R.id.tv_passcode_initial);
        initial.setText(TextUtils.isEmpty(member.getFirstName()) ? "" : member.getFirstName().substring(0, 1));
        initial.setTextColor(member.getTextColor());
        ((TextView) cell.findViewById(R.id.tv_passcode_name)).setText(member.getFirstName());

        TextView relation = cell.findViewById(R.id.tv_passcode_relation);
        relation.setText(member.getRelation());
        relation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRelationList(position, v);
            }
        });

        TextView verify = cell.findViewById(R.id.tv_passcode_verify);
        if (member.getPasscodeVerified()) {
            verify.setText(R.string.passcode_verified);
            verify.setOnClickListener(null);
        } else {
            verify.setText(R.string.passcode_verify);
            verify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifyPasscode(position);
                }
            });
        }
        return cell;
    }
}
