/*
 * Handles swipe and drag for a RecyclerView whose rows are MyDoctorAdapter.MyViewHolder instances.
 * A swipe is passed to a RecyclerItemTouchHelperListener along with the row's adapter position.
 * Selection, drawing and clearing are all applied to the holder's rl_data_containor layout, not to
 * the whole item view. As a result, only that inner layout moves while the rest of the row stays
 * in place.
 */
package com.torvovel.patientapp.adapter;

import android.graphics.Canvas;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }




    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning true reports every drag onto another row as handled, but nothing here reorders
        // the adapter's data.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe finishes, so the listener gets the row's current
        // adapter position. This can be RecyclerView.NO_POSITION if the adapter changed before the
        // next layout.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }



    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when a selection ends, so the cast is guarded.
        if(viewHolder != null)
        {
            // The cast assumes every holder is a MyDoctorAdapter.MyViewHolder. Using this helper
            // with any other adapter throws ClassCastException here and in the draw and clear
            // methods.
            LinearLayout rl_data_containor =((MyDoctorAdapter.MyViewHolder)viewHolder).rl_data_containor;

            getDefaultUIUtil().onSelected(rl_data_containor);
        }
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        LinearLayout rl_data_containor =((MyDoctorAdapter.MyViewHolder)viewHolder).rl_data_containor;

        getDefaultUIUtil().onDrawOver(c, recyclerView, rl_data_containor, dX, dY, actionState, isCurrentlyActive);
    }
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

        LinearLayout rl_data_containor =((MyDoctorAdapter.MyViewHolder)viewHolder).rl_data_containor;

        getDefaultUIUtil().clearView(rl_data_containor);
    }


    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        LinearLayout rl_data_containor =((MyDoctorAdapter.MyViewHolder)viewHolder).rl_data_containor;

         getDefaultUIUtil().onDraw(c, recyclerView, rl_data_containor, dX, dY, actionState, isCurrentlyActive);


    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
