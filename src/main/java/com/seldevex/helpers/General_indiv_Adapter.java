/*
 * Shows a list of students, each row a map holding "student_rollno", "student_name" and a Boolean
 * "check_slected", and lets the user toggle each student's selection. getView reuses rows through
 * a ViewHolder kept in the view's tag, fills the two text fields, and picks a selected or
 * deselected image from the flag. A tap on the image or on the whole row flips the flag in the
 * shared list and works out whether every student is now selected. It passes that result to the
 * fragment's selectedStatus, redraws the list, and then calls gencom_student on the activity,
 * which must be a HomeActivity because the click handlers cast it.
 */
package com.seldevex.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.seldevex.GeneralCommentsFragment;
import com.seldevex.HomeActivity;
import com.seldevex.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class General_indiv_Adapter extends SimpleAdapter {

ImageView check,uncheck;
    Context context;
    List<HashMap<String, Object>> userList;
    LayoutInflater inflater;
    String from[];
    int[] to;
    int layout;
    SessionManager session;
    Activity activity;
    GeneralCommentsFragment fragment;
    /**
     * Keeps its own references to the list, layout and mapping because getView below does all the
     * binding itself, and takes the inflater from the activity's system service.
     */
    public General_indiv_Adapter(Activity activity, List<HashMap<String, Object>> userList, int layout,
                                 String from[], int to[], GeneralCommentsFragment fragment){
        super(activity, userList, layout, from, to);
        this.layout=layout;
        this.userList=userList;
        this.from=from;
        this.to=to;
        this.activity=activity;
        this.fragment=fragment;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Counts the live userList, so rows added or removed by the caller appear after the next
     * notifyDataSetChanged.
     */
    public int getCount() {
        return userList.size();
    }

    /**
     * Returns the position itself rather than the row's map, so callers get an Integer back.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("CutPasteId")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view to reuse. Otherwise the holder
        // stored in the tag saves a findViewById lookup for every row.
        if (convertView == null) {
            convertView = inflater.inflate(layout, null);
            holder = new ViewHolder();
            holder.stu_id = (TextView) convertView.findViewById(R.id.student_id_gen);
            holder.stu_name = (TextView) convertView.findViewById(R.id.Student_name_gen);
            holder.Stud_checked = (ImageView)convertView.findViewById(R.id.gen_checkbox);
            holder.com_check = (ImageView)convertView.findViewById(R.id.gen_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The values are cast to CharSequence, so these keys must hold strings or other
        // CharSequences. A missing key gives null text.
        holder.stu_id.setText((CharSequence) userList.get(position).get("student_rollno"));
        holder.stu_name.setText((CharSequence) userList.get(position).get("student_name"));

        Calendar c = Calendar.getInstance();
        c.get(Calendar.DAY_OF_WEEK);
        Log.e("startDate","startDate is :"+c);
        Log.i("year", " not sunday ");
        Log.i("year", "not sunday  ");

        // Unboxing needs "check_slected" to be present and Boolean in every row, or this line
        // throws.
        if ((Boolean) userList.get(position).get("check_slected")) {
            holder.com_check.setImageResource(R.mipmap.check_select_green);
        } else {
            holder.com_check.setImageResource(R.mipmap.check_deselect_green);
        }
        holder.com_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean status = false;
                if ((Boolean)userList.get(position).get("check_slected")){
                    userList.get(position).put("check_slected",false);
                } else{
                    userList.get(position).put("check_slected",true);
                }
                // status is true only when every student is selected
                for(int i=0;i<userList.size();i++){
                    if(!(Boolean)userList.get(i).get("check_slected")){
                        status=false;
                        break;
                    }
                    status=true;
                }
                // The fragment hears the new all-selected state before the list is redrawn and
                // before the activity callback runs.
                fragment.selectedStatus(status);
                // Redrawing rebinds every visible row, so this row's image switches to match its
                // new flag.
                notifyDataSetChanged();
                ((HomeActivity) activity).gencom_student();
                Log.i("posss","possss"+position);
            }
        });
        // Runs the same toggle as the image, so a tap anywhere on the row has the same effect as
        // tapping the checkbox image.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean status = false;
                if ((Boolean)userList.get(position).get("check_slected")){
                    userList.get(position).put("check_slected",false);
                } else{
                    userList.get(position).put("check_slected",true);
                }
                // status is true only when every student is selected
                for(int i=0;i<userList.size();i++){
                    if(!(Boolean)userList.get(i).get("check_slected")){
                        status=false;
                        break;
                    }
                    status=true;
                }
                fragment.selectedStatus(status);
                notifyDataSetChanged();
                ((HomeActivity) activity).gencom_student();
            }
        });
        return convertView;
    }

    /**
     * Caches a row's views so recycled rows skip the lookups. getView reads only stu_id, stu_name
     * and com_check.
     */
    class ViewHolder {
        TextView stu_id, stu_name;
        ImageView stud_unchecked;
        ImageView com_check,Stud_checked;
    }
}
