/*
 * Lists students in a popup by roll number and name, read from the keys "student_rollno" and
 * "student_name" of each map in the list. getView inflates gen_comments_list_popup whatever
 * resource the constructor received, and reuses row views through a ViewHolder stored in the tag.
 */
package com.seldevex.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.seldevex.R;

import java.util.HashMap;
import java.util.List;

public class GenPopupAdapter extends SimpleAdapter {

	List<HashMap<String, Object>> userList;

	int layout ;

	LayoutInflater inflater;
	Activity activity;
	String[] from ;
	int[] to ;
	Context context;
	ImageView check,uncheck;
	SessionManager session; 
	public GenPopupAdapter(Activity activity, List<HashMap<String, Object>> aList,
			int resource, String[] from, int[] to) {
		super(activity, aList, resource, from, to);
		this.layout = resource;
		this.userList = aList;
		this.from = from;
		this.to = to;
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the map.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	class ViewHolder {
		TextView stu_id;
		TextView stu_name;
		
	}

	@SuppressLint("CutPasteId") @Override
	public View getView(final int position, View rowview, ViewGroup parent) {
		View view = rowview;
		final ViewHolder finalHolder;
		// A new row has its views looked up once; a recycled row takes its holder from the tag set
		// below.
		if (view == null) {
			view = inflater.inflate(R.layout.gen_comments_list_popup, null);
			finalHolder = new ViewHolder();
			finalHolder.stu_id = (TextView) view.findViewById(R.id.student_id_gen_pop);
			finalHolder.stu_name = (TextView) view.findViewById(R.id.Student_name_gen_pop);
		} else {
			finalHolder = (ViewHolder) view.getTag();
		}
		
		// Map values under these keys must be CharSequence or null for the casts; a number stored
		// there would throw ClassCastException.
		finalHolder.stu_id.setText((CharSequence) userList.get(position).get("student_rollno"));
		finalHolder.stu_name.setText((CharSequence) userList.get(position).get("student_name"));

		// The tag is set on every bind, fresh rows included, so the next recycle of this view
		// finds its holder.
		view.setTag(finalHolder);
		
		
		return view;
	}

}
