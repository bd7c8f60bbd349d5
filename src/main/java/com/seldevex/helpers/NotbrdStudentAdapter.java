/*
 * Shows students in a RecyclerView for selection, listing name and roll number with a checkbox
 * that mirrors each StudentsModel's select flag. This class never changes the flag itself. The
 * checkbox reports the position and its checked state to the activity's updateSelection, while a
 * tap on the surrounding row reports only the position to the one-argument updateSelection. The
 * list is shared by reference with the activity, so the rows reflect the activity's updates once
 * it notifies this adapter.
 */
package com.seldevex.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevex.NotbrdStudentsActivity;
import com.seldevex.R;
import com.seldevex.model.StudentsModel;

import java.util.ArrayList;

public class NotbrdStudentAdapter extends RecyclerView.Adapter<NotbrdStudentAdapter.ViewHolder> {

    private NotbrdStudentsActivity activity;
    private ArrayList<StudentsModel> arralist;

    public NotbrdStudentAdapter(NotbrdStudentsActivity activity, ArrayList<StudentsModel> arralist) {
        this.activity = activity;
        this.arralist = arralist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notbrd_students, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        StudentsModel model = arralist.get(position);

        holder.row_notbrd_studen_name_tv.setText(model.getStudent_name());
        holder.row_notbrd_student_rolno_tv.setText(model.getStudent_rollno());

        // The state is applied before this bind's listener is attached. A listener left from an
        // earlier bind still receives this change, but its isPressed check makes it ignore it.
        if (model.isSelect())
            holder.row_notbrd_studen_cb.setChecked(true);
        else
            holder.row_notbrd_studen_cb.setChecked(false);

        // A new listener replaces the old one on each bind, so the callback reports the position
        // this holder was last bound to.
        holder.row_notbrd_studen_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only react to user taps, not to programmatic setChecked during binding
                if (holder.row_notbrd_studen_cb.isPressed()) {
                    activity.updateSelection(position, isChecked);
                }
            }
        });

        // Only the position goes to the activity here, so the activity works out the new state
        // itself rather than getting it from the checkbox.
        holder.row_notbrd_check_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.updateSelection(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arralist.size();
    }

    /**
     * Finds the checkbox, row container and two text views once per inflated row, for reuse by
     * every later bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatCheckBox row_notbrd_studen_cb;
        private LinearLayout row_notbrd_check_ll;
        private TextView row_notbrd_studen_name_tv,row_notbrd_student_rolno_tv;

        public ViewHolder(View v) {
            super(v);
            row_notbrd_studen_cb = (AppCompatCheckBox) v.findViewById(R.id.row_notbrd_studen_cb);
            row_notbrd_student_rolno_tv = (TextView) v.findViewById(R.id.row_notbrd_student_rolno_tv);
            row_notbrd_studen_name_tv = (TextView) v.findViewById(R.id.row_notbrd_studen_name_tv);
            row_notbrd_check_ll = (LinearLayout) v.findViewById(R.id.row_notbrd_check_ll);
        }
    }
}
