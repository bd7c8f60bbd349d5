/*
 * Shows the diary date picker row: the label shows a date kept in the session, or today's date
 * when none is kept, and a tap on the row hands the label to the host HomeActivity so it can
 * change the date. The fragment must be hosted by HomeActivity, because both the click handler and
 * onCreateView cast getActivity() to it.
 */
package com.seldevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.SessionManager;
import com.seldevex.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SchoolDiaryFragment extends BaseFragment {
	
LinearLayout dairy_cal_ll;
 SessionManager session;
 TextView diary_date_tv;
 String cur_mnth;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.school_diary, container, false);
		session = new SessionManager(getActivity());
		diary_date_tv=(TextView)view.findViewById(R.id.diary_date_tv);
		dairy_cal_ll=(LinearLayout)view.findViewById(R.id.dairy_cal_ll);
		//Show the changed date, or today's date when none is set
		Calendar cal = Calendar.getInstance();
	    // The pattern gives a two-digit day, a two-digit month and a four-digit year joined by
	    // hyphens, the same shape the label shows when a date comes from the session.
	    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	     cur_mnth = dateFormat.format(cal.getTime());
	    
		// An empty string from getChangeDate means no date has been picked yet, so the label falls
		// back to today's formatted date.
		if(session.getChangeDate().equals(""))
		{
			diary_date_tv.setText(cur_mnth);	
		}
		else {
			diary_date_tv.setText(session.getChangeDate());
		}
		// The label itself is passed on rather than a value, so whatever changingDateText writes
		// appears on this screen directly.
		dairy_cal_ll.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				((HomeActivity) getActivity()).changingDateText(diary_date_tv);
			}
		});
 		((HomeActivity)getActivity()).login();
 	   	Utils.utilsAyLogin(getActivity());
		//Close Keyboard when user on the Screen
		AppUtils.closeKeyboard(getActivity(), view);
		return view;
	}
}
