/*
 * Feeds a list of students into an attendance list view, one row per AttendanceModel, with three
 * tappable icons for present (p), absent (a) and leave (l). getView fills each row from the model
 * and highlights the icon for the stored status through setAttendanceButton. It also wires the
 * three icon containers: a tap first asks checkFriday whether editing is allowed, then highlights
 * the icon and writes the letter back into the shared model list through takenAttendance.
 * checkFriday relies on cur_mnth and dayOfWeek, which getView refreshes on every call. Tapping
 * leave for a student already on leave with a start date also opens a dialog with the leave
 * details.
 */
package com.seldevex.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.Add_attendance;
import com.seldevex.R;
import com.seldevex.model.AttendanceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AttendanceAdapt extends BaseAdapter {

	/**
	 * Same list object the caller passed in, so status changes made here are seen by the caller
	 * without any copy step.
	 */
	ArrayList<AttendanceModel> attendarry;                  //Model list Object
	SessionManager session;
	Calendar startDate;

	LayoutInflater inflater;                    //inflater Object
	int layout;                                         // layout

	Activity activity;                                 //activity Object
	Add_attendance Madd_attendance;
	String[] from;
	int[] to;  
	/**
	 * Today's date formatted dd-MM-yyyy, set at the end of getView and read by checkFriday.
	 */
	String cur_mnth;
	/**
	 * Calendar.DAY_OF_WEEK from the latest getView call, 1 for Sunday through 7 for Saturday;
	 * checkFriday refuses edits when it equals Calendar.FRIDAY (6).
	 */
	int dayOfWeek;


	/**
	 * Keeps the list and activity, gets the layout inflater from the activity and opens a
	 * SessionManager on it, which checkFriday later queries for the allowed change date.
	 */
	public AttendanceAdapt(Add_attendance takeAttendance_ob,Activity activity, ArrayList<AttendanceModel> atten, int layout, String[] from, int[] to) {
		this.layout = layout;
		this.from = from;
		this.to = to;
		this.activity = activity;
		this.Madd_attendance=takeAttendance_ob;
		attendarry=atten;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		session=new SessionManager(activity);
	}

	@Override
	public int getCount() {
		return attendarry.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the model; code that needs the student must
		// index attendarry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView stu_name;
		TextView stu_id;

		ImageView row_att_present_list,row_att_leave_list,row_att_absent_list;
		LinearLayout row_att_present_list_ll,row_att_absent_list_ll,row_att_leave_list_ll;
	}

	@SuppressLint("CutPasteId")
	@Override
	public View getView(final int position, View rowview, ViewGroup parent) {
		View view = rowview;
		final ViewHolder finalHolder;
		startDate = Calendar.getInstance();
		// Only a fresh row is inflated and has its child views looked up; a recycled row carries
		// its ViewHolder in the tag, so findViewById runs once per row view.
		if (view == null) {
			view = inflater.inflate(layout, null);
			finalHolder = new ViewHolder();      
			finalHolder.stu_id = (TextView) view.findViewById(R.id.row_att_student_id_list);
			finalHolder.stu_name = (TextView) view.findViewById(R.id.row_att_name_list);
			finalHolder.row_att_present_list = (ImageView) view.findViewById(R.id.row_att_present_list);
			finalHolder.row_att_leave_list=(ImageView)view.findViewById(R.id.row_att_leave_list);
			finalHolder.row_att_absent_list= (ImageView) view.findViewById(R.id.row_att_absent_list);


			finalHolder.row_att_present_list_ll = (LinearLayout) view.findViewById(R.id.row_att_present_list_ll);
			finalHolder.row_att_absent_list_ll = (LinearLayout) view.findViewById(R.id.row_att_absent_list_ll);
			finalHolder.row_att_leave_list_ll=(LinearLayout)view.findViewById(R.id.row_att_leave_list_ll);

			view.setTag(finalHolder);
		} else {
			finalHolder = (ViewHolder) view.getTag(); 
		}
		finalHolder.stu_id.setText(attendarry.get(position).getStudent_rollno());
		finalHolder.stu_name.setText(attendarry.get(position).getStudent_name());
		// Status is lower-cased so "P" and "p" reach the same branch; the status must be non-null
		// here.
		String status=attendarry.get(position).getAttendance_status().toLowerCase();
		if(status.equals("p")){
			setAttendanceButton(finalHolder.row_att_present_list,finalHolder.row_att_absent_list,finalHolder.row_att_leave_list,"p");
		}else if(status.equals("a")){
			setAttendanceButton(finalHolder.row_att_present_list,finalHolder.row_att_absent_list,finalHolder.row_att_leave_list,"a");
		}else if(status.equals("l")){
			setAttendanceButton(finalHolder.row_att_present_list,finalHolder.row_att_absent_list,finalHolder.row_att_leave_list,"l");
		}else {
			setAttendanceButton(finalHolder.row_att_present_list,finalHolder.row_att_absent_list,finalHolder.row_att_leave_list,"a");
			setAttendanceButton(finalHolder.row_att_present_list,finalHolder.row_att_absent_list,finalHolder.row_att_leave_list,"l");
			setAttendanceButton(finalHolder.row_att_present_list,finalHolder.row_att_absent_list,finalHolder.row_att_leave_list,"p");
		}

		// Listeners are set again on every bind so the captured position matches the row now shown
		// in a recycled view.
		finalHolder.row_att_present_list_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Icon and model change only when checkFriday allows it; when it refuses, it has
				// already shown a toast.
				if(!checkFriday()) {
					setAttendanceButton(finalHolder.row_att_present_list,
							finalHolder.row_att_absent_list, finalHolder.row_att_leave_list,
							"p");
					takenAttendance("p",position,attendarry.get(position).getStudent_name(),attendarry.get(position).getStudent_id(),
							attendarry.get(position).getStudent_rollno());
				}
			}
		});
		finalHolder.row_att_absent_list_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			if(!checkFriday()) {
				setAttendanceButton(finalHolder.row_att_present_list,
						finalHolder.row_att_absent_list, finalHolder.row_att_leave_list, "a");
				takenAttendance("a", position,attendarry.get(position).getStudent_name(),attendarry.get(position).getStudent_id(),
						attendarry.get(position).getStudent_rollno());
				}
			}
		});

		finalHolder.row_att_leave_list_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping leave on a student already marked l with a leave start date opens the
				// detail dialog first; the status is still set to l afterwards if editing is
				// allowed.
				if(attendarry.get(position).getAttendance_status().equalsIgnoreCase("l") && attendarry.get(position).getLeave_from()!=null){
					showLeavePopup(activity,attendarry.get(position));
				}
				if(!checkFriday()) {
					setAttendanceButton(finalHolder.row_att_present_list,
							finalHolder.row_att_absent_list, finalHolder.row_att_leave_list, "l");
					takenAttendance("l", position,attendarry.get(position).getStudent_name(),attendarry.get(position).getStudent_id(),
							attendarry.get(position).getStudent_rollno());
				}
			}
		});

		// Refreshes the shared date fields that checkFriday reads, so they hold the moment of the
		// latest getView, not the moment of the tap.
		startDate = Calendar.getInstance();
		Calendar myCal = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		cur_mnth=df.format(myCal.getTime());
		dayOfWeek=startDate.get(Calendar.DAY_OF_WEEK);

		return view;
	}
	/**
	 * Clears the colour filter on the icon matching attType and greys the other two with
	 * AppUtils.grey_255_rgb(); an attType other than p, a or l leaves all three icons as they
	 * were.
	 */
	public void setAttendanceButton(ImageView row_att_present_list,ImageView row_att_absent_list,ImageView row_att_leave_list,String attType) {
		if (attType.equals("p")){
			row_att_present_list.clearColorFilter();
			row_att_absent_list.setColorFilter(AppUtils.grey_255_rgb());
			row_att_leave_list.setColorFilter(AppUtils.grey_255_rgb());
		}else if (attType.equals("a")){
			row_att_present_list.setColorFilter(AppUtils.grey_255_rgb());
			row_att_absent_list.clearColorFilter();
			row_att_leave_list.setColorFilter(AppUtils.grey_255_rgb());
		}else if (attType.equals("l")){
			row_att_present_list.setColorFilter(AppUtils.grey_255_rgb());
			row_att_absent_list.setColorFilter(AppUtils.grey_255_rgb());
			row_att_leave_list.clearColorFilter();
		}

	}

	/**
	 * Greys all three icons, leaving none selected.
	 */
	public void serColorfilterInit(ImageView row_att_present_list,ImageView row_att_absent_list,ImageView row_att_leave_list) {
		row_att_leave_list.setColorFilter(AppUtils.grey_255_rgb());
		row_att_present_list.setColorFilter(AppUtils.grey_255_rgb());
		row_att_absent_list.setColorFilter(AppUtils.grey_255_rgb());
	}


	/**
	 * Writes type into the model at pos and returns the same list object that attendarry holds.
	 */
	public ArrayList<AttendanceModel> takenAttendance(String type, int pos, String student_name, String student_id, String rollno) {
		attendarry.get(pos).setAttendance_status(type);
		return attendarry;
	}

	/**
	 * Returns true when edits must be refused. It refuses first if the session's change date
	 * differs from today's date passed through AppUtils.getArabToEng, and otherwise if today is
	 * Friday; each case shows its own toast.
	 */
	public boolean checkFriday() {
		boolean isBlocked = false;
		if(!session.getChangeDate().equals(AppUtils.getArabToEng(cur_mnth))){
			Toast.makeText(activity, activity.getResources().getString(R.string.att_not_update), Toast.LENGTH_SHORT).show();
			isBlocked=true;
		}else if(dayOfWeek==Calendar.FRIDAY){   // Friday
			showFridaytoast();
			isBlocked=true;
		}
		return isBlocked;
	}
	public void showFridaytoast(){
		Toast.makeText(activity,activity.getResources().getString(R.string.sunday_popup_attendance),Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds a title-less dialog with a transparent window background from dialog_att_alert_ok and
	 * fills it from att_val, with the leave dates reformatted by AppUtils.changeDateformatDDMMYY.
	 * Tapping the OK text cancels the dialog.
	 */
	public void showLeavePopup(Activity takeAttendance, AttendanceModel att_val) {
		final Dialog dialog = new Dialog(takeAttendance);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_att_alert_ok);
		TextView att_ok_tv,att_name_tv,att_rollno_tv,att_from_tv,att_to_tv,att_sub_tv,att_reason_tv;
		att_name_tv=dialog.findViewById(R.id.att_name_tv);
		att_rollno_tv=dialog.findViewById(R.id.att_rollno_tv);
		att_from_tv=dialog.findViewById(R.id.att_from_tv);
		att_to_tv=dialog.findViewById(R.id.att_to_tv);
		att_sub_tv=dialog.findViewById(R.id.att_sub_tv);
		att_reason_tv=dialog.findViewById(R.id.att_reason_tv);
		att_ok_tv=dialog.findViewById(R.id.att_ok_tv);

		att_name_tv.setText(att_val.getStudent_name());
		att_rollno_tv.setText(att_val.getStudent_rollno());
		att_from_tv.setText(AppUtils.changeDateformatDDMMYY(att_val.getLeave_from()));
		att_to_tv.setText(AppUtils.changeDateformatDDMMYY(att_val.getLeave_to()));
		att_sub_tv.setText(att_val.getLeave_type());
		att_reason_tv.setText(att_val.getLeave_message());
		att_ok_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
