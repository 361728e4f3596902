/*
 * Shows a short set of fixed entries on the doctor screen, each with a label and an icon. The
 * default doctor entry loads a remote thumbnail through ImageLoader, while known labels get local
 * icons tinted white. Taps on a row go to the subclass through navigateClickDetails with that
 * row's PtMobAppointmentVO. getApptPhysio supplies both the label and the icon choice, so it must
 * not be null for any item.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.lazylist.ImageLoader;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.ArrayList;

/**
 * Adapter for the static rows of the doctor screen
 */
public abstract class DoctorScreenStaticDataAdapter extends
		RecyclerView.Adapter<DoctorScreenStaticDataAdapter.MyViewHolder> {
	private final ArrayList<PtMobAppointmentVO> ptMobAppointmentVOS;
	private Context context;
	private ImageLoader imageLoader;
	// Add a RecyclerView.Adapter constructor and pass the arrayList
	public DoctorScreenStaticDataAdapter(ArrayList<PtMobAppointmentVO> ptMobAppointmentVOS, Context context) {
		this.ptMobAppointmentVOS = ptMobAppointmentVOS;
		this.context = context;
		// A single ImageLoader is created here and shared by every row.
		imageLoader = new ImageLoader(context, R.drawable.blank_avatar_doctor,"doctor");
	}

	// Create and Inflate the layout and return the ViewHolder object
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//Use layoutInflater to inflate our custom layout
		View tagListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_doctor_list_static_row, parent, false);
		return new MyViewHolder(tagListView);
	}

	// Populate the textViews with data
	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {

		PtMobAppointmentVO ptMobAppointment=ptMobAppointmentVOS.get(position);

		holder.staticDataTv.setText(ptMobAppointment.getApptPhysio());
		// The label is compared to the default doctor name resource, ignoring case; only that row
		// builds a thumbnail address from getApptDocId and loads it into the image view.
		if ( ptMobAppointment.getApptPhysio().equalsIgnoreCase(holder.blankIv.getContext().getResources().getString(R.string.default_doctor_name))) { 	// static doctor image and name
			holder.blankIv.clearColorFilter();
			imageLoader.DisplayImage("https://clinic-host.example/flex/images/doctor/"+ptMobAppointment.getApptDocId()+"_thumb.jpg", holder.blankIv);


		} else {
			// The other labels are matched against fixed English text, ignoring case, so any other
			// label gets no specific icon and keeps whatever image the view already holds.
			if (ptMobAppointment.getApptPhysio().equalsIgnoreCase("Immunization Chart")) {
				holder.blankIv.setImageResource(R.drawable.ic_vaccine_icon);
			}else if ((ptMobAppointment.getApptPhysio().equalsIgnoreCase("Lab Report"))) {
				holder.blankIv.setImageDrawable(holder.blankIv.getContext().getResources()
						.getDrawable(R.drawable.ic_lab_landing));
			}
			// The white SRC_IN tint applies to every non-doctor row and recolours the icon's
			// opaque pixels, while the doctor thumbnail branch sets no tint.
			holder.blankIv.setColorFilter(ContextCompat.getColor(holder.blankIv.getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
		}
		// The whole row container is the click target, and the bound item is captured so the
		// callback receives the object rather than a position.
		holder.staticDataContRl.setOnClickListener(view -> navigateClickDetails(ptMobAppointment));

	}

	/**
	 * Called with the tapped row's record; the subclass decides where that entry leads.
	 */
	public abstract void navigateClickDetails(PtMobAppointmentVO item);

	@Override
	public int getItemCount() {
		return ptMobAppointmentVOS.size();
	}

	// Provide a direct reference to each of the views
	public class MyViewHolder extends RecyclerView.ViewHolder {

		private LinearLayout lv_parent;
		private TextView staticDataTv;
		private ImageView blankIv;
		private RelativeLayout staticDataContRl;

		public MyViewHolder(View itemView) {
			super(itemView);
			lv_parent = itemView.findViewById(R.id.lv_parent);
			staticDataTv = itemView.findViewById(R.id.staticDataTv);
			blankIv = itemView.findViewById(R.id.blankIv);
			staticDataContRl = itemView.findViewById(R.id.staticDataContRl);
		}
	}

}
