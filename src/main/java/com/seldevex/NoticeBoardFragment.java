/*
 * Builds the notice-posting screen. The teacher picks a category, a class and a section, types a
 * message, may attach images and, for two category positions, picks students; everything is then
 * posted as one multipart request. Class and section lists come from the stored login response,
 * with a placeholder at index 0 so that position 0 means nothing is chosen. Spinner listeners keep
 * class_id, section_id and category_id current, show Add only once category and class are real
 * choices, and clear picked students on class or section change. Pickers report back through
 * onActivityResult, and a successful post closes the activity from the alert callback.
 */
package com.seldevex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.SelectImageAdapter;
import com.seldevex.helpers.SessionManager;
import com.seldevex.model.CategoryModel;
import com.seldevex.model.ClassModel;
import com.seldevex.model.SectionModel;
import com.seldevex.model.SelectedPicModel;
import com.seldevex.model.StudentsModel;
import com.seldevex.rest.AsyncHttpResponse;
import com.seldevex.utils.AppAlertsDialog;
import com.seldevex.utils.AppLog;
import com.seldevex.utils.AppStrings;
import com.seldevex.utils.Appintegers;
import com.seldevex.utils.PicSelectActivity;
import com.seldevex.volley.RestApis;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBoardFragment extends BaseFragment implements
		View.OnClickListener, AsyncHttpResponse.AsyncHttpResponseListener,
		AppAlertsDialog.AppAlertsDialogListener {
	/**
	 * Session store read for the login response, academic year, teacher, school and language.
	 */
	SessionManager sm;
	/**
	 * Index 0 is the placeholder from setSelect; the class spinner adapter holds this same list,
	 * so it must be filled before setClassSpin runs.
	 */
	ArrayList<ClassModel> classArrayList;
	/**
	 * Students returned by the student picker; sent back to it on the next open and emptied by
	 * updateSelectList.
	 */
	ArrayList<StudentsModel> student_array;

	/**
	 * Each id is set only by its spinner's selection listener, so it stays null until that spinner
	 * first reports a selection.
	 */
	String class_id, section_id, category_id;

	// UI
	AppCompatSpinner notbrd_cat_sp, notbrd_class_sp, notbrd_section_sp;
	EditText notbrd_message_et;
	TextView notbrd_add_tv, notbrd_cancel_tv, selected_student_tv;
	ImageView notbrd_img_iv;
	RecyclerView notbrd_add_rv;
	LinearLayout notbrd_student_ll;

	/**
	 * Images to upload in pick order; the list index becomes the part name noticeboardimages[i].
	 */
	ArrayList<SelectedPicModel> selectedPicArrayList;
	SelectImageAdapter adapter;
	LinearLayoutManager manager;
	/**
	 * Comma-joined student ids; empty means no students, which studentValid rejects for category
	 * positions 5 and 6.
	 */
	String sendstudeintIds = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.fragment_notice_board, container, false);
		initUI(rootView);
		return rootView;
	}

	public void initUI(View rootView) {
		sm = new SessionManager(getActivity());

		classArrayList = new ArrayList<>();
		selectedPicArrayList = new ArrayList<>();
		student_array = new ArrayList<>();

		// UI
		notbrd_cat_sp = (AppCompatSpinner) rootView
				.findViewById(R.id.notbrd_cat_sp);
		notbrd_class_sp = (AppCompatSpinner) rootView
				.findViewById(R.id.notbrd_class_sp);
		notbrd_section_sp = (AppCompatSpinner) rootView
				.findViewById(R.id.notbrd_section_sp);

		notbrd_message_et = (EditText) rootView
				.findViewById(R.id.notbrd_message_et);
		selected_student_tv = (TextView) rootView
				.findViewById(R.id.selected_student_tv);

		notbrd_add_tv = (TextView) rootView.findViewById(R.id.notbrd_add_tv);
		notbrd_cancel_tv = (TextView) rootView
				.findViewById(R.id.notbrd_cancel_tv);
		notbrd_img_iv = (ImageView) rootView.findViewById(R.id.notbrd_img_iv);
		notbrd_student_ll = (LinearLayout) rootView
				.findViewById(R.id.notbrd_student_ll);
		notbrd_add_rv = (RecyclerView) rootView.findViewById(R.id.notbrd_add_rv);
		// RecyclerView
		adapter = new SelectImageAdapter(getActivity(), selectedPicArrayList,
				NoticeBoardFragment.this);
		manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		notbrd_add_rv.setLayoutManager(manager);
		notbrd_add_rv.setAdapter(adapter);

		notbrd_add_tv.setOnClickListener(this);
		notbrd_cancel_tv.setOnClickListener(this);
		notbrd_img_iv.setOnClickListener(this);
		notbrd_student_ll.setOnClickListener(this);

		// setSelect must run before setDropDownlists so the placeholder sits at index 0; the
		// position-0 checks in classSelect and classSelect2 rely on that.
		setSelect();
		setDropDownlists(sm.getlog_obj());
		setClassSpin();
		setCategorySpin();
	}

	/**
	 * Rebuilds the section spinner from the class at pos; the listener captures pos, so section
	 * lookups use that class's list until the next class selection rebuilds it.
	 */
	public void setSectionSpin(int pos) {
		// Drop down Adapter
		ArrayAdapter<SectionModel> sectionAdapter = new ArrayAdapter<SectionModel>(
				getActivity(), R.layout.simple_spinner_dropdown_item,
				classArrayList.get(pos).getSection_list());
		sectionAdapter.setDropDownViewResource(R.layout.cust_spinner);

		// Setting Drop down Adapter
		notbrd_section_sp.setAdapter(sectionAdapter);
		notbrd_section_sp
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						AppLog.LOGE("name---->"
								+ classArrayList.get(pos).getSection_list()
										.get(position).getSection_name());
						AppLog.LOGE("name---->"
								+ classArrayList.get(pos).getSection_list()
										.get(position).getSection_id());
						section_id = classArrayList.get(pos).getSection_list()
								.get(position).getSection_id();

						// Vaslation
						sumbmitValid();
						// A new section invalidates picked students, whose ids would otherwise go
						// out with a different section_id.
						updateSelectList();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		sectionAdapter.notifyDataSetChanged();
	}

	public void setClassSpin() {
		// Drop down Adapter
		ArrayAdapter<ClassModel> classAdapter = new ArrayAdapter<ClassModel>(
				getActivity(), R.layout.simple_spinner_dropdown_item,
				classArrayList);
		classAdapter.setDropDownViewResource(R.layout.cust_spinner);

		// Setting Drop down Adapter
		notbrd_class_sp.setAdapter(classAdapter);
		notbrd_class_sp
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						AppLog.LOGE("name---->"
								+ classArrayList.get(pos).getClass_name());
						AppLog.LOGE("name---->"
								+ classArrayList.get(pos).getClass_id());
						class_id = classArrayList.get(pos).getClass_id();
						// class_id is stored first; the section list is then replaced, and
						// section_id is set afresh by the new section listener.
						setSectionSpin(pos);
						// Vaslation
						sumbmitValid();
						updateSelectList();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	// Vaslation
	public boolean sumbmitValid() {
		// Add is shown only when both category and class are past position 0; section is not
		// checked, e.g. category 2 with class 0 hides Add and returns false.
		if (categorySelect() && classSelect()) {
			notbrd_add_tv.setVisibility(View.VISIBLE);
			return true;
		} else {
			notbrd_add_tv.setVisibility(View.GONE);
			return false;
		}
	}

	/**
	 * Position 0 is the setSelect placeholder, so false means no real class has been chosen.
	 */
	public boolean classSelect() {
		if (notbrd_class_sp.getSelectedItemPosition() == 0) {
			return false;
		} else {
			return true;
		}
	}

	public boolean sectionSelect() {
		if (notbrd_section_sp.getSelectedItemPosition() == 0) {
			return false;
		} else {
			return true;
		}
	}

	public boolean categorySelect() {
		// Position 0 is the first entry of the category_data arrays.
		if (notbrd_cat_sp.getSelectedItemPosition() == 0) {
			return false;
		} else {
			return true;
		}
	}

	public boolean studentValid() {
		// Only category positions 5 and 6 need students, the same positions that show
		// notbrd_student_ll; with none picked, an alert shows and false is returned.
		if ((notbrd_cat_sp.getSelectedItemPosition() == 5)
				|| (notbrd_cat_sp.getSelectedItemPosition() == 6)) {
			if (sendstudeintIds.length() == 0) {
				AppUtils.alertDialogOk(getActivity(),
						getResources().getString(R.string.alert_enter_select_students));
				return false;
			}
		}
		return true;
	}

	public boolean messageData() {
		// Whitespace-only text counts as empty, but getStudentsApi sends the untrimmed text.
		if (notbrd_message_et.getText().toString().trim().length() == 0) {
			AppUtils.alertDialogOk(getActivity(),
					getResources().getString(R.string.alert_enter_message));
			return false;
		}
		return true;
	}

	public void setCategorySpin() {
		final ArrayList<CategoryModel> cat_array_list = new ArrayList<CategoryModel>();
		String[] cat_id = getResources().getStringArray(
				R.array.category_data_id);
		String[] cat_name = getResources().getStringArray(
				R.array.category_data_name);
		// Ids and names are paired by index, so the name array must be at least as long as the id
		// array or cat_name[i] throws.
		for (int i = 0; i < cat_id.length; i++) {
			CategoryModel categoryModel = new CategoryModel();
			categoryModel.setCat_id(cat_id[i]);
			categoryModel.setCat_name(cat_name[i]);
			cat_array_list.add(categoryModel);
		}

		// Drop down Adapter
		ArrayAdapter<CategoryModel> categoryAdapter = new ArrayAdapter<CategoryModel>(
				getActivity(), R.layout.simple_spinner_dropdown_item,
				cat_array_list);
		categoryAdapter.setDropDownViewResource(R.layout.cust_spinner);

		// Setting Drop down Adapter
		notbrd_cat_sp.setAdapter(categoryAdapter);
		notbrd_cat_sp
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							android.view.View view, int position, long id) {
						category_id = cat_array_list.get(position).getCat_id();
						AppLog.LOGE("category_id---->" + category_id);
						sumbmitValid();
						// student lay visibilty
						if (position == 5 || position == 6) {
							notbrd_student_ll.setVisibility(android.view.View.VISIBLE);
						} else {
							notbrd_student_ll.setVisibility(android.view.View.GONE);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
	}

	public void addNotice() {
		// Checks run in order (message, students, connectivity); each shows its own alert and the
		// first failure stops the rest. getStudentsApi is what posts the notice.
		if (messageData()) {
			if (studentValid()) {
				if (AppUtils.isConnectingToInternet(getActivity())) {
					getStudentsApi();
				} else {
					AppUtils.alertDialogOk(getActivity(), getResources()
							.getString(R.string.alert_no_internet));
				}
			}
		}
	}

	public void cancelNotice() {
		// Closes the host activity, dropping everything entered.
		getActivity().finish();
	}

	// Web Service
	public void getStudentsApi() {
		// Posts the notice to RestApis.notice_board; the reply comes back through
		// onAsyncHttpResponseGet.
		AsyncHttpResponse asyncHttpResponse = new AsyncHttpResponse(this, Appintegers.prog_type_center);
		RequestParams params = new RequestParams();
		params.put("class_id", class_id);
		params.put("section_id", section_id);
		params.put("message", notbrd_message_et.getText().toString());
		params.put("academic_year_id", sm.getacademicid());
		params.put("teacher_id", sm.getteacher_id());
		params.put("school_id", sm.getSchoolid());
		params.put("category_id", category_id);
		if ((notbrd_cat_sp.getSelectedItemPosition() == 5)
				|| (notbrd_cat_sp.getSelectedItemPosition() == 6)) {
			params.put("studentids", sendstudeintIds);
		}

        try {
            // Each image becomes a file part named by its index, e.g. three images give
            // noticeboardimages[0] to [2]; a FileNotFoundException ends the loop, so images after
            // it are not attached while earlier ones stay.
            for (int i = 0; i <selectedPicArrayList.size(); i++) {

                File image_file;
                image_file= new File(selectedPicArrayList.get(i).getImage_path());
                params.put("noticeboardimages[" + i + "]", image_file);

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Language code 1 when the stored language is "en", 2 for any other value.
        if(sm.getStringData("selected_language").equals("en")){
            params.put("language", "1");
        }else{
            params.put("language", "2");
        }

		asyncHttpResponse.postAsyncHttp(RestApis.notice_board, params,"YOUR_API_KEY");
	}

	public void setNoticeData(String response) {
		AppLog.LOGV("setSubmitData--->" + response);
		try {
			// Expects status and message keys. On "success" the alert reports back through
			// onAlertTypeGET, which closes the activity; other statuses show a plain alert and
			// leave the form open. Parse errors are only printed, with no alert.
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			String message = jsonObject.getString("message");
			if (status.equals("success")) {
				new AppAlertsDialog(NoticeBoardFragment.this)
						.AlertDialogOkInterface(getActivity(), message);
			} else {
				AppUtils.alertDialogOk(getActivity(), message);
			}
		} catch (Exception o) {
			o.printStackTrace();
		}
	}

	public void addImages() {

		// When cameraInitialCheck or storageInitialCheck returns true, the matching permission
		// helper runs instead of the dialog; the dialog opens only when both return false.
		if (AppUtils.cameraInitialCheck(getActivity())) {
			AppUtils.cameraePermisson(getActivity());
		} else if (AppUtils.storageInitialCheck(getActivity())) {
			AppUtils.storagePermisson(getActivity());
		} else {
			showImagePickerDialog();
		}
	}

	public void addImagesData() {
	}

	// web API

	@Override
	public void onAsyncHttpResponseGet(String responce, String url)
			throws JSONException {
		// Routes by URL substring, so only notice_board replies reach setNoticeData.
		if (url
				.contains(RestApis.notice_board)) {
			setNoticeData(responce);
		}
	}

	@Override
	public void onAlertTypeGET(int type) throws Exception {
		// Only APP_ALERT_OK closes the activity; the success alert from setNoticeData reports it.
		if (type == Appintegers.APP_ALERT_OK) {
			getActivity().finish();
		}
	}

	//Listeners
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notbrd_student_ll:{
			// The student picker opens only after a real class is chosen; otherwise classSelect2
			// shows an alert.
			if(classSelect2()){
				gotoSelectStudents();
			}
		}
			break;
		case R.id.notbrd_img_iv:
			addImages();
			break;
		case R.id.notbrd_add_tv:
			addNotice();
			break;
		case R.id.notbrd_cancel_tv:
			cancelNotice();
			break;

		}
	}

	/**
	 * Same test as classSelect, but shows the please-select-class alert when it fails.
	 */
	public boolean classSelect2() {
		if (notbrd_class_sp.getSelectedItemPosition() == 0) {
			AppUtils.alertDialogOk(getActivity(),
					getResources().getString(R.string.please_select_class));
			return false;
		} else {
			return true;
		}
	}

	//Goto Activity
	public void gotoSelectStudents() {
		// onActivityResult matches the request code Appintegers.NotbrdStudentsActivity; class_id
		// and section_id here come from the spinner listeners.
		Intent intent = new Intent(getActivity(), NotbrdStudentsActivity.class);
		intent.putExtra("type_from","NoticeBoardFragment");
		intent.putExtra("section_id", section_id);
		intent.putExtra("class_id", class_id);
		intent.putExtra("student_array", student_array);
		startActivityForResult(intent, Appintegers.NotbrdStudentsActivity);
	}

    public void showImagePickerDialog(){
        AlertDialog.Builder builder;
        // Lollipop and later get the material light alert theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setMessage(R.string.choose_one);
        builder.setPositiveButton(R.string.camera, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectPic("camera");
            }
        });
        builder.setNegativeButton(R.string.gallery, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectPic("gallery");
            }
        });
        builder.create();
        builder.show();
    }

    public void selectPic(String type){
        // type_from carries "camera" or "gallery"; the result returns under
        // PROFILE_PIC_SELECTION_RESULT with the extra selected_image_path.
        Intent intent = new Intent(getActivity(), PicSelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type_from",type);
        startActivityForResult(intent,AppStrings.UploadPic.PROFILE_PIC_SELECTION_RESULT);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppLog.LOGE("onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

        // resultCode is not checked. Any non-null data under this code adds the path as a new
        // image with id "0", then the add icon is checked against the limit.
        if (requestCode == AppStrings.UploadPic.PROFILE_PIC_SELECTION_RESULT && data != null) {
            String pic_path = data.getExtras().getString("selected_image_path");
            SelectedPicModel pic = new SelectedPicModel();
            pic.setImage_id("0");
            pic.setImage_path(pic_path);
            selectedPicArrayList.add(pic);
            AppLog.LOGE("selected_image_path--->" + pic_path);
            AppLog.LOGE("onActivityResult:111--> "+AppUtils.getFilesize(pic_path));
            adapter.notifyDataSetChanged();
            updateAddpicbutton();
        }

        // A cancelled pick (data == null) keeps the students and label chosen before. The ids are
        // reset only for a returned list, and getSelectedIds refills sendstudeintIds as a side
        // effect.
        if (requestCode == Appintegers.NotbrdStudentsActivity) {
            if (data != null) {
                sendstudeintIds = "";
                student_array = (ArrayList<StudentsModel>) data.getSerializableExtra("student_array");
                getSelectedIds(student_array);
                if (getSelectedNames(student_array).equals("")) {
                    selected_student_tv.setText(getResources().getString(R.string.students));
                } else {
                    selected_student_tv.setText(getSelectedNames(student_array));
                }
            }
        }
	}

	//Common Functions
	public void updateSelectList() {
		// Clears picked students, their ids and the label; it runs on every class and section
		// selection so picks from another class or section are not posted.
		sendstudeintIds = "";
		selected_student_tv.setText(getResources().getString(R.string.students));
		student_array.clear();
	}

	public String getSelectedIds(ArrayList<StudentsModel> selectedStudentList2) {
		// Joins ids with commas and no trailing comma, e.g. ids 12 and 15 give "12,15" and an
		// empty list gives "". It also stores the result in sendstudeintIds; on an exception it
		// returns "" and leaves that field unchanged.
		try {
			StringBuilder strBuilder = new StringBuilder();
			for (int i = 0; i <selectedStudentList2.size(); i++) {
				StudentsModel studentModel = selectedStudentList2.get(i);
				strBuilder.append(studentModel.getStudent_id());
				if (i != selectedStudentList2.size() - 1) {
					strBuilder.append(",");
				}
			}
			AppLog.LOGE("getSelectedIds--->" + strBuilder.toString());
			sendstudeintIds = strBuilder.toString();
			return strBuilder.toString();

		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	public String getSelectedNames(ArrayList<StudentsModel> selectedStudentList) {
		// Same join for names, e.g. "A,B"; an empty result makes onActivityResult fall back to the
		// students label.
		try {
			StringBuilder strBuilder = new StringBuilder();
			for (int i = 0; i < selectedStudentList.size(); i++) {
				StudentsModel studentModel = selectedStudentList.get(i);
				strBuilder.append(studentModel.getStudent_name());
				if (i != selectedStudentList.size() - 1) {
					strBuilder.append(",");
				}
			}
			AppLog.LOGE("getSelectedIds--->" + strBuilder.toString());
			return strBuilder.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	// Add Selecting Images
	public void updateAddpicbutton() {
		// The add-image icon hides once the count reaches no_of_pics_selection; with a limit of 3,
		// the third pick hides it and removing one shows it again.
		if (selectedPicArrayList.size() < Appintegers.no_of_pics_selection) {
			notbrd_img_iv.setVisibility(View.VISIBLE);
		} else {
			notbrd_img_iv.setVisibility(View.GONE);
		}
	}

	public void updatePics(int adapter_postion) {
		// Removes by adapter position; the adapter shares this list, so the notify redraws it and
		// the limit check can show the add icon again.
		selectedPicArrayList.remove(adapter_postion);
		adapter.notifyDataSetChanged();
		updateAddpicbutton();
	}

	// Drop down Data
	public void setDropDownlists(String loginresponse) {
		// Expects status, message and details, then school_details as an array of class_id,
		// class_name and details.section_data holding section_id and section_name.
		AppLog.LOGE("setDropDownlists--->" + loginresponse);
		try {
			JSONObject jsonObject = new JSONObject(loginresponse);
			String status = jsonObject.getString("status");
			jsonObject.getString("message");
			if (status.equals("success")) {

				// The value is not kept, but a missing key still throws and ends parsing.
				jsonObject.getJSONObject("details");

				JSONArray jsonArray = jsonObject
						.getJSONArray("school_details");
				// Classes are appended after the placeholder; if an exception occurs partway, the
				// classes already added stay in the list.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject sj = jsonArray.getJSONObject(i);
					String class_id = sj.getString("class_id");
					String class_name = sj.getString("class_name");

					JSONObject detailsObject2 = sj.getJSONObject("details");

					ClassModel classModel = new ClassModel();
					classModel.setClass_id(class_id);
					classModel.setClass_name(class_name);

					JSONArray jsonArray2 = detailsObject2
							.getJSONArray("section_data");

					ArrayList<SectionModel> sectionModelArrayList = new ArrayList<SectionModel>();

					for (int j = 0; j < jsonArray2.length(); j++) {

						JSONObject sj2 = jsonArray2.getJSONObject(j);
						String section_id = sj2.getString("section_id");
						String section_name = sj2.getString("section_name");

						SectionModel sModel = new SectionModel();
						sModel.setSection_id(section_id);
						sModel.setSection_name(section_name);
						sectionModelArrayList.add(sModel);

						classModel.setSection_list(sectionModelArrayList);
					}
					classArrayList.add(classModel);
				}
			}
		} catch (Exception o) {
			o.printStackTrace();
		}
	}

	public void setSelect() {
		// Builds the index-0 placeholder from the first category id and name, used for both the
		// class and its single section, so the first section also reads as that prompt.
		ClassModel classModel = new ClassModel();
		String[] cat_id = getResources().getStringArray(
				R.array.category_data_id);
		String[] cat_name = getResources().getStringArray(
				R.array.category_data_name);
		classModel.setClass_id(cat_id[0]);
		classModel.setClass_name(cat_name[0]);
		ArrayList<SectionModel> sectionModelArrayList = new ArrayList<SectionModel>();

		SectionModel sModel = new SectionModel();
		String[] cat_id2 = getResources().getStringArray(
				R.array.category_data_id);
		String[] cat_name2 = getResources().getStringArray(
				R.array.category_data_name);
		sModel.setSection_id(cat_id2[0]);
		sModel.setSection_name(cat_name2[0]);
		sectionModelArrayList.add(sModel);

		classModel.setSection_list(sectionModelArrayList);
		classArrayList.add(classModel);
	}
}
