/*
 * Each cursor row supplies a sync flag and a creation time, and the highlight comes from the
 * PtMonitorVO list at the same position. newView looks up the row's views once into a ViewHolder
 * stored as the view's tag, and bindView reads them back. This means every view passed to bindView
 * must have come from newView.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMonitorVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * <h1>MealMonitoringCursorAdapter</h1>
 * CursorAdapter listing monitoring entries by creation date, highlighting selected rows and marking rows that are not yet synced.
 */

public class MealMonitoringCursorAdapter extends CursorAdapter {
    private final LayoutInflater mInflater;
    /**
     * Must match the cursor row for row, because bindView indexes it by cursor position.
     */
    private ArrayList<PtMonitorVO> data;

    /**
     * These shared formatters are created in newView, so they stay null until the first view is
     * inflated; bindView depends on that order. Each later newView call replaces all three.
     */
    SimpleDateFormat getYearStr;
    SimpleDateFormat getDateStr;
    SimpleDateFormat getTimeStr;

    public MealMonitoringCursorAdapter(Context context, Cursor cursor, int flags, ArrayList<PtMonitorVO> data) {
        super(context, cursor, flags);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.self_monitoring_visit_dates_item_renderer, parent, false);

        ViewHolder holder = new ViewHolder();

        getYearStr = new SimpleDateFormat("y");
        getDateStr = new SimpleDateFormat("dd MMM");
        getTimeStr = new SimpleDateFormat("hh:mm a");

        holder.txtYear = (TextView) view.findViewById(R.id.txt_year);
        holder.date = (TextView) view.findViewById(R.id.dateTxt);
        holder.time = (TextView) view.findViewById(R.id.timeTxt);
        holder.offlineRequestImage = (ImageView) view.findViewById(R.id.offlineReqImg);
        holder.rootLayout = (RelativeLayout) view.findViewById(R.id.visitDateLL);
        view.setTag(holder);

        return view;
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        StringBuilder detailBuilder = new StringBuilder();

        ViewHolder holder = (ViewHolder) view.getTag();

        Integer pos = cursor.getPosition();

        // Both branches set a colour, so recycled rows never carry a previous highlight.
        if(data.get(pos).getCheckedState()) holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.primaryColor));
        else holder.rootLayout.setBackgroundColor(Color.TRANSPARENT);

        // Any non-zero sync_flag shows the offline marker; for example, 1 shows it and 0 hides it.
        int syncFlag = cursor.getInt(cursor.getColumnIndex("sync_flag"));

        if (syncFlag == 0) holder.offlineRequestImage.setVisibility(View.GONE);
        else holder.offlineRequestImage.setVisibility(View.VISIBLE);

        // SimpleDateFormat.format(Object) takes the long as a Number of epoch milliseconds and
        // renders it in the device's default time zone.
        long creationTime = cursor.getLong(cursor.getColumnIndex("created_date_utc"));

        holder.txtYear.setText(getYearStr.format(creationTime));
        holder.date.setText(getDateStr.format(creationTime));
        holder.time.setText(getTimeStr.format(creationTime));
    }

    /**
     * Only the reference changes; rows keep their old highlight until the list is redrawn.
     */
    public void resetSelectedViewList(ArrayList<PtMonitorVO> resetList){
        this.data = resetList;
    }

    private class ViewHolder {
        TextView txtYear, date, time;
        ImageView offlineRequestImage;
        RelativeLayout rootLayout;
    }
}
