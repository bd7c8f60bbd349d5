/*
 * Form for posting homework. The class spinner is filled from the sign-in JSON. Choosing a class
 * fills the sections from that class's section_data and requests the class's subjects, and their
 * reply fills the third spinner. The three id lists run parallel to the spinners' items, so a
 * selected position indexes straight into them. A picture comes back from PicSelectActivity as a
 * path kept in the session and shown by showAttachment. sendHomework checks the form and posts it,
 * and one callback handles both the subject list and the send reply, told apart by url.
 */
package com.seldevex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.loopj.android.http.RequestParams;
import com.seldevex.databinding.ActivityChatParentNewBinding;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.SessionManager;
import com.seldevex.rest.AsyncHttpResponse;
import com.seldevex.utils.AppStrings;
import com.seldevex.utils.Appintegers;
import com.seldevex.utils.PicSelectActivity;
import com.seldevex.volley.RestApis;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Homework for a class, section and subject on the session's date, with one optional picture. The
 * picture's path is kept in the session's upload path while the screen is open. Class and section
 * come from the sign-in data; the subject spinner has a "Select Subject" placeholder at 0.
 */
public class Add_homework extends BaseFragment implements View.OnClickListener,
        DialogInterface.OnClickListener, AsyncHttpResponse.AsyncHttpResponseListener {

    SessionManager session;
    ActivityChatParentNewBinding binding;
    /**
     * Class rows in the same order as the class spinner's items and class_ids_list, so a class
     * position picks its row here.
     */
    JSONArray school_details;
    /**
     * Each list is rebuilt by fill alongside its spinner, so item i of a spinner has id get(i);
     * the subject list starts with "0" for its placeholder.
     */
    List<String> class_ids_list = new ArrayList<String>(), section_ids_list = new ArrayList<String>(),
            subject_ids_list = new ArrayList<String>();

    public Add_homework() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityChatParentNewBinding.inflate(inflater, container, false);
        session = new SessionManager(getActivity());
        // Clears any path left from an earlier screen, so nothing is attached until a picture is
        // picked here.
        session.setUploadpath("");
        binding.attan.setText(R.string.homework);
        binding.dateOfDay.setText(session.getChangeDate());
        binding.fileOne.setVisibility(View.GONE);
        binding.imgBackLl.setOnClickListener(this);
        binding.imgHomeLl.setOnClickListener(this);
        binding.picFab.setOnClickListener(this);
        binding.addHomeworkRemoveAttachLl.setOnClickListener(this);
        binding.subWork.setOnClickListener(this);

        try {
            // If school_details is missing, school_details stays null and the class spinner gets
            // no adapter.
            school_details = new JSONObject(session.getlog_obj()).getJSONArray("school_details");
            // No placeholder is passed, so the teacher's default class is selected when its id is
            // in the list.
            fill(binding.addhwTvSpin1, school_details, "class", class_ids_list, null,
                    session.getteacher_defaultclass_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Android calls this for the initial selection as well as for later changes, so the
        // preselected class loads its sections and subjects too.
        binding.addhwTvSpin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Class positions have no placeholder offset, so position indexes
                    // school_details directly, and each class row carries its own section_data.
                    fill(binding.addhwTvSpin2, school_details.getJSONObject(position).getJSONObject("details")
                            .getJSONArray("section_data"), "section", section_ids_list, null,
                            session.getteacher_defaultsection_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs even if the sections failed to parse, so the class's subjects still
                // load.
                getSubjects(class_ids_list.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return binding.getRoot();
    }

    /**
     * Fills the spinner with the rows' names (key + "_name") and ids with their ids (key + "_id"),
     * after the placeholder when there is one (id "0"). The row with the chosen id is selected, or
     * else the first.
     */
    public void fill(Spinner spinner, JSONArray rows, String key, List<String> ids, String placeholder,
            String chosen) throws JSONException {
        List<String> names = new ArrayList<String>();
        // Clearing before refilling keeps the ids of an earlier class out, and adding ids and
        // names together keeps the two lists index-aligned.
        ids.clear();
        if (placeholder != null) {
            names.add(placeholder);
            ids.add("0");
        }
        for (int i = 0; i < rows.length(); i++) {
            ids.add(rows.getJSONObject(i).getString(key + "_id"));
            names.add(rows.getJSONObject(i).getString(key + "_name"));
        }
        spinner.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner, names));
        // indexOf gives -1 when chosen is absent, and max turns that into 0. For example, ids
        // ["0","7","9"] with chosen "9" selects 2, and with chosen "5" selects 0.
        spinner.setSelection(Math.max(0, ids.indexOf(chosen)));
    }

    public void getSubjects(String class_id) {
        // Until the class's subjects arrive none can be chosen.
        binding.addhwTvSpin3.setAdapter(null);
        RequestParams params = new RequestParams();
        params.put("school_id", session.getSchoolid());
        params.put("academic_year_id", session.getacademicid());
        params.put("class_id", class_id);
        // A selected language of "en" sends "1"; any other value sends "2".
        params.put("language", session.getStringData("selected_language").equals("en") ? "1" : "2");
        new AsyncHttpResponse(this, Appintegers.prog_type_no).postAsyncHttp(RestApis.get_subjects, params, "YOUR_API_TOKEN");
    }

    public void sendHomework() {
        // The check "<= 0" rejects both the placeholder at 0 and the -1 a spinner reports with no
        // items, as happens while subjects are still loading.
        if (binding.addhwTvSpin3.getSelectedItemPosition() <= 0) {
            AppUtils.alertDialogOk(getActivity(), getString(R.string.validate_plz_select_subject));
            return;
        }
        if (binding.hwTvEt.getText().toString().trim().length() == 0) {
            AppUtils.alertDialogOk(getActivity(), getString(R.string.alert_enter_message));
            return;
        }
        // Each selected position indexes its parallel id list; the subject position is at least 1
        // here, so the placeholder id "0" is never sent.
        RequestParams params = workParams(session, class_ids_list.get(binding.addhwTvSpin1.getSelectedItemPosition()),
                section_ids_list.get(binding.addhwTvSpin2.getSelectedItemPosition()),
                subject_ids_list.get(binding.addhwTvSpin3.getSelectedItemPosition()));
        params.put("homework", binding.hwTvEt.getText().toString());
        // An empty path means no attachment. If the file is not found, the exception is logged and
        // the homework is sent without it.
        if (!session.getUploadpath().equals("")) {
            try {
                params.put("attachment", new File(session.getUploadpath()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        new AsyncHttpResponse(this, Appintegers.prog_type_center).postAsyncHttp(RestApis.send_homework, params, "YOUR_API_KEY");
    }

    /**
     * The fields send_homework and Add_comments' send_ind_work share, with the session's date.
     */
    static RequestParams workParams(SessionManager session, String class_id, String section_id, String subject_id) {
        // A new params object is built on each call, so each caller adds its own fields without
        // touching the other's.
        RequestParams params = new RequestParams();
        params.put("school_id", session.getSchoolid());
        params.put("academic_year_id", session.getacademicid());
        params.put("teacher_id", session.getteacher_id());
        params.put("class_id", class_id);
        params.put("section_id", section_id);
        params.put("subject_id", subject_id);
        params.put("date", AppUtils.getArabToEng(session.getApiDate()));
        params.put("language", session.getStringData("selected_language").equals("en") ? "1" : "2");
        return params;
    }

    // Shows the attached picture's file name, or hides the card when there is none.
    public void showAttachment() {
        String path = session.getUploadpath();
        // new File("").getName() is "", so the label is blank whenever the card is hidden.
        binding.addHomeworkShowAttachTv.setText(new File(path).getName());
        binding.addHomeworkAttachCv.setVisibility(path.equals("") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_ll:
                getActivity().onBackPressed();
                break;
            case R.id.img_home_ll:
                ((HomeActivity) getActivity()).Home_view(v);
                break;
            case R.id.pic_fab:
                // As in NoticeBoardFragment, a missing permission is only requested on this tap.
                if (AppUtils.cameraInitialCheck(getActivity())) {
                    // Camera is checked before storage, so one tap asks for at most one
                    // permission, and the picker opens only when both checks return false.
                    AppUtils.cameraePermisson(getActivity());
                } else if (AppUtils.storageInitialCheck(getActivity())) {
                    AppUtils.storagePermisson(getActivity());
                } else {
                    // Both buttons call back into onClick(DialogInterface, int) below.
                    new AlertDialog.Builder(getActivity()).setMessage(R.string.choose_one)
                            .setPositiveButton(R.string.camera, this)
                            .setNegativeButton(R.string.gallery, this).show();
                }
                break;
            case R.id.add_homework_remove_attach_ll:
                // Clearing the path and then calling showAttachment hides the card, so
                // sendHomework sends no file.
                session.setUploadpath("");
                showAttachment();
                break;
            case R.id.sub_work:
                sendHomework();
                break;
        }
    }

    // The picker dialog: camera or gallery.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(getActivity(), PicSelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The positive button is the camera; any other button, here the negative gallery one,
        // opens the gallery.
        intent.putExtra("type_from", which == DialogInterface.BUTTON_POSITIVE ? "camera" : "gallery");
        // onActivityResult matches this request code to recognise the picker's answer.
        startActivityForResult(intent, AppStrings.UploadPic.PROFILE_PIC_SELECTION_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no data comes back, the earlier path and card stay as they were.
        if (requestCode == AppStrings.UploadPic.PROFILE_PIC_SELECTION_RESULT && data != null) {
            // The path is kept in the session, where sendHomework and showAttachment read it.
            session.setUploadpath(data.getExtras().getString("selected_image_path"));
            showAttachment();
        }
    }

    @Override
    public void onAsyncHttpResponseGet(String response, String url) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // Any reply other than get_subjects is the send result, and its message is shown whatever
        // the status.
        if (url.equals(RestApis.get_subjects)) {
            if (jsonObject.getString("status").equals("success")) {
                // The placeholder is passed with "0" as chosen, so the user must pick a subject; a
                // failed status leaves the spinner empty, as getSubjects left it.
                fill(binding.addhwTvSpin3, jsonObject.getJSONArray("details"), "subject", subject_ids_list,
                        getString(R.string.select_subject), "0");
            }
        } else {
            AppUtils.alertDialogOk(getActivity(), jsonObject.getString("message"));
        }
    }
}
