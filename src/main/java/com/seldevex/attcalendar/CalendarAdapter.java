/*
 * Binds a list of attendance day models into cells of a grid: each cell shows its day number, an
 * icon for status P, L or A, and a green circle when its date equals today's date string from
 * AppUtils. The list is held by reference from CalendarFragment, which clears and refills it and
 * then calls notifyDataSetChanged, so the cells show whatever the list holds at bind time. Models
 * with day 0 are blank padding cells that shift day 1 into its weekday column.
 */
package com.seldevex.attcalendar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevex.R;
import com.seldevex.helpers.AppUtils;

import java.util.ArrayList;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {

    private Activity activity;
    /**
     * The same list object the fragment fills and clears; the constructor keeps the reference and
     * takes no copy.
     */
    private ArrayList<CalAttModel> arralist;
    private CalendarFragment fragment;

    public CalendarAdapter(Activity activity,ArrayList<CalAttModel>arralist,CalendarFragment fragment) {
        this.activity=activity;
        this.arralist=arralist;
        this.fragment=fragment;
    }
    /**
     * Looks up the three views once per inflated cell so rebinding a recycled cell only changes
     * their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView row_att_date_tv;
		LinearLayout row_att_main_ll;
		ImageView row_att_date_iv;
        public ViewHolder(View view) {
            super(view);
            row_att_date_tv=(TextView)view.findViewById(R.id.row_att_date_tv);
			row_att_main_ll=(LinearLayout) view.findViewById(R.id.row_att_main_ll);
			row_att_date_iv=(ImageView) view.findViewById(R.id.row_att_date_iv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cal_att, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CalendarAdapter.ViewHolder holder,final int position) {
		CalAttModel model=arralist.get(position);
		// Placeholder cells before the first day of the month; a reused cell shows its number again
		if(model.getDate()==0){
			holder.row_att_date_tv.setVisibility(View.GONE);
			holder.row_att_date_iv.setVisibility(View.GONE);

		}else{
			holder.row_att_date_tv.setVisibility(View.VISIBLE);
		}
		holder.row_att_date_tv.setText(String.valueOf(model.getDate()));

		// Compared ignoring case; any other value, including the empty status of padding cells,
		// hides the icon, so this chain also keeps the icon hidden for placeholders.
		if(model.getAttendance_status().equalsIgnoreCase("P")){
			holder.row_att_date_iv.setVisibility(View.VISIBLE);
			holder.row_att_date_iv.setImageResource(R.mipmap.att_present_green);
		}else if(model.getAttendance_status().equalsIgnoreCase("L")){
			holder.row_att_date_iv.setVisibility(View.VISIBLE);
			holder.row_att_date_iv.setImageResource(R.mipmap.att_leave_orange);
		}else if(model.getAttendance_status().equalsIgnoreCase("A")){
			holder.row_att_date_iv.setVisibility(View.VISIBLE);
			holder.row_att_date_iv.setImageResource(R.mipmap.att_absent_red);
		}else{
			holder.row_att_date_iv.setVisibility(View.GONE);
		}
		// The else branch clears the background so a recycled cell does not keep the today circle
		// from the position it showed before.
		if(model.getAttendance_date().equals(AppUtils.getCurrentDateYYMMDD())){
				holder.row_att_date_tv.setBackgroundDrawable(activity.getResources().getDrawable(R.mipmap.cal_circle_green));
			}else{
			holder.row_att_date_tv.setBackgroundDrawable(null);
        }

		holder.row_att_main_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}

	@Override
    public int getItemCount() {
        return arralist.size();
    }

}
