/*
 * Lets a teacher choose a default class and section and send that choice to the server.
 * onCreateView parses the stored login JSON into class maps, fills the class spinner and
 * preselects the saved default. Picking a class rebuilds the section spinner from getSectionList.
 * Both spinner listeners write the chosen id to the SessionManager at once. The submit button
 * posts the current spinner positions through Volley and opens HomeActivity when the reply's
 * status is success. The id lists mirror the spinner name lists index for index, with "0" paired
 * with the prompt at index 0.
 */
package com.seldevex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.Hw_spin1_adapter;
import com.seldevex.helpers.Hw_spin2_adapter;
import com.seldevex.helpers.SessionManager;
import com.seldevex.volley.RestApis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Add_Default_Cls extends BaseFragment {

    private View view;
    Spinner def_class_spinner,def_section_spinner;
    TextView def_class_date_tv;
    ArrayList<HashMap<String, Object>> class_details_array;
    ArrayList<HashMap<String, Object>> det_array;
    ArrayList<HashMap<String, Object>> student_array;
    ArrayList<HashMap<String, Object>> secid_array;
    ArrayList<HashMap<String, Object>> section_details_array;
    ArrayList<HashMap<String, Object>> id_array;
    ArrayList<HashMap<String, Object>> attend_array3;
    ArrayList<HashMap<String,Object>> log_array4;
    private String login;
    SessionManager session;
    String default_class_id = "0";
    String default_section_id = "0";
    /**
     * Parallel to the spinner entries: position i in a spinner maps to the id at index i here, and
     * index 0 holds "0" for the prompt.
     */
    List<String> class_ids_list;
    List<String> section_ids_list;
    ImageView spinner_button_def, spinner_button_def2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.add_default, container, false);
        class_details_array = new ArrayList<>();
        det_array = new ArrayList<>();
        section_details_array = new ArrayList<>();
        secid_array = new ArrayList<>();
        session = new SessionManager(getActivity());
        class_ids_list = new ArrayList<>();
        section_ids_list = new ArrayList<>();
        student_array = new ArrayList<>();
        // JSON string saved at sign-in; everything below depends on its status and school_details
        // keys.
        login = session.getlog_obj();
        class_details_array = new ArrayList<HashMap<String, Object>>();
        TextView def_submit = (TextView) view.findViewById(R.id.default_submit);
        def_class_date_tv = (TextView) view.findViewById(R.id.def_class_date_tv);
        def_class_date_tv.setText(AppUtils.getCurrentDate());
        spinner_button_def = (ImageView) view.findViewById(R.id.spinner_button_1);
        spinner_button_def2 = (ImageView) view.findViewById(R.id.spinner_button_2);
        // The saved defaults are read before the spinners are filled because they decide which
        // entries get preselected.
        default_class_id = session.getteacher_defaultclass_id();
        default_section_id=session.getteacher_defaultsection_id();
        def_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              add_default_class();
            }
        });
        spinner_button_def.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow image opens the spinner's dropdown just as tapping the spinner itself
                // would.
                def_class_spinner.performClick();
            }
        });
        spinner_button_def2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                def_section_spinner.performClick();
            }
        });

        // Any failure while parsing is caught and printed. The class list then keeps only what was
        // read before the failure, possibly nothing, and the spinner may show just the prompt.
        try {
            JSONObject jsonObject = new JSONObject(login);
            String status = jsonObject.getString("status");
            String details = jsonObject.optString("details");

            if (status.equals("success")) {

                // optJSONArray returns null when the key is missing; the length call then throws,
                // and the catch below ends parsing.
                JSONArray jsonArray = jsonObject.optJSONArray("school_details");
                for (int i=0;i<jsonArray.length();i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("class_id",obj.getString("class_id"));
                    hashMap.put("class_name",obj.getString("class_name"));
                    class_details_array.add(hashMap);
                    JSONArray jsonArray1 = jsonArray.optJSONObject(0).optJSONObject("details").optJSONArray("section_data");
                    for(int j = 0; j<jsonArray1.length();j++) {
                        obj = jsonArray1.getJSONObject(j);
                        HashMap<String, Object> hashMap1 = new HashMap<String, Object>();
                        hashMap1.put("section_id",obj.getString("section_id"));
                        hashMap1.put("section_name",obj.getString("section_name"));
                        section_details_array.add(hashMap1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        final List<String> classNames = new ArrayList<>();
        // The prompt goes first so that classNames and class_ids_list stay aligned by index.
        classNames.add(getString(R.string.select_class));//default value

        for (int i = 0; i < class_details_array.size(); i++) {

            HashMap<String, Object> hashMap = new HashMap<String, Object>(class_details_array.get(i));
            String class_name1 = hashMap.get("class_name").toString();
            classNames.add(class_name1);
        }
        final List<String> sectionNames = new ArrayList<>();
        // Example: classes with ids 5 and 7 give class_ids_list ["0","5","7"] beside [prompt, name
        // of 5, name of 7].
        class_ids_list.add("0");
        for (int i = 0; i < class_details_array.size(); i++) {

            class_ids_list.add(class_details_array.get(i).get("class_id").toString());
            Log.v("class_details_array", "class_details_array--" + class_details_array.get(i).get("class_id").toString());
        }
        Log.e("class_ids_list++++++++", "class_ids_list    " + class_ids_list.toString());
        def_class_spinner = view.findViewById(R.id.def_tv_spin1);
        def_section_spinner = view.findViewById(R.id.def_tv_spin2);
        ArrayAdapter<String> class_adapter = new ArrayAdapter<String>(
                getActivity(), R.layout.custom_spinner, classNames);
        def_class_spinner.setAdapter(class_adapter);
        class_adapter.notifyDataSetChanged();
        // indexOf gives the spinner position of the saved id, e.g. a saved "7" in ["0","5","7"]
        // gives 2, and -1 when it is absent.
        int class_position = class_ids_list.indexOf(default_class_id);
        // A default class not among the loaded classes leaves the prompt chosen.
        def_class_spinner.setSelection(Math.max(class_position, 0));

        // The listener is attached after setSelection. Once the spinner lays out, it reports its
        // current selection, which builds the section list for the preselected class.
        def_class_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                Log.i("onItemSelected     ", "" + class_ids_list.get(i).toString());
                // The prompt's id "0" matches no class, so choosing the prompt yields an empty
                // list and the section spinner shows only its own prompt.
                List<HashMap<String, Object>> sections = getSectionList(class_ids_list.get(i).toString());
                // Both lists are cleared and refilled together so section_ids_list stays aligned
                // with the new section adapter.
                sectionNames.clear();
                section_ids_list.clear();
                sectionNames.add(getString(R.string.select_section));//default values
                section_ids_list.add("0");
                for (int j = 0; j < sections.size(); j++) {

                    sectionNames.add(sections.get(j).get("section_name").toString());
                    section_ids_list.add(sections.get(j).get("section_id").toString());
                }
                ArrayAdapter<String> sec_adapter = new ArrayAdapter<String>(
                        getActivity(), R.layout.custom_spinner, sectionNames);
                // A new adapter replaces the old one; the resulting selection is reported to the
                // section listener, which stores that section id.
                def_section_spinner.setAdapter(sec_adapter);
                sec_adapter.notifyDataSetChanged();
                // The class id is saved on every pick, the prompt's "0" included, before submit is
                // ever pressed.
                session.setteacher_defaultclass_id(class_ids_list.get(i));
                // default_section_id is only read in onCreateView, so this looks for the section
                // default as it was when the fragment was created.
                int section_position = section_ids_list.indexOf(default_section_id);
                // A default section of another class is not in this list: the prompt stays chosen.
                def_section_spinner.setSelection(Math.max(section_position, 0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        def_section_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the id at the picked position, which is "0" when the prompt is chosen.
                session.setteacher_defaultsection_id(section_ids_list.get(i));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return view;
    }

    /**
     * Calling this replaces the listeners set in onCreateView, so picks would then no longer
     * update the session or rebuild the section list through them.
     */
    public void addListenerOnSpinnerItemSelection() {
        def_class_spinner.setOnItemSelectedListener(new Hw_spin1_adapter());
        def_section_spinner.setOnItemSelectedListener(new Hw_spin2_adapter());
    }

    /**
     * Re-parses the stored login JSON and collects the sections of every class whose class_id
     * equals id. The result is empty when nothing matches, the status is not success or parsing
     * fails early. When parsing fails later, the result keeps the sections already read.
     */
    public List<HashMap<String, Object>> getSectionList(String id) {
        List<HashMap<String, Object>> section_list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(session.getlog_obj());
            String status = jsonObject.getString("status");
            String details = jsonObject.optString("details");

                if (status.equals("success")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("school_details");

                        for (int i=0;i<jsonArray.length();i++) {
                            // TextUtils.equals treats two nulls as equal and a single null as
                            // different, without throwing.
                            if (TextUtils.equals(jsonArray.getJSONObject(i).getString("class_id"),id)) {

                            // getJSONObject and getJSONArray throw on a missing key, so a matching
                            // class without section data ends the whole scan.
                            JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONObject("details").getJSONArray("section_data");

                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    HashMap<String, Object> hashMap = new HashMap<String, Object>();

                                    hashMap.put("section_id", jsonArray1.getJSONObject(j).getString("section_id"));
                                    hashMap.put("section_name", jsonArray1.getJSONObject(j).getString("section_name"));
                                    section_list.add(hashMap);
                                }
                            }
                        }

                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return section_list;
    }

    /**
     * Each submit creates its own request queue. Both the success and error callbacks stop it once
     * the single reply arrives, and both dismiss the dialog.
     */
    public void add_default_class() {

        final ProgressDialog pDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.show();
        final RequestQueue queue = Volley.newRequestQueue(getActivity());

        StringRequest postRequest = new StringRequest(Request.Method.POST, RestApis.default_class,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            // Only a success status moves on to HomeActivity; any other status
                            // just closes the dialog and leaves the user on this screen.
                            if (status.equals("success")) {
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                startActivity(intent);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Dismissing after the try means a malformed reply still closes the
                        // dialog.
                        pDialog.dismiss();
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        pDialog.dismiss();
                    }

                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "YOUR_API_KEY");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", session.getemailid());
                params.put("class_id",class_ids_list.get(def_class_spinner.getSelectedItemPosition()).toString());
                params.put("section_id", section_ids_list.get(def_section_spinner.getSelectedItemPosition()).toString());
                // Any stored language other than "en" is sent as "2"; for example "ar" gives "2".
                if (session.getStringData("selected_language").equals("en")){
                    params.put("language", "1");
                }else {
                    params.put("language", "2");
                }
                return params;
            }
        };
        queue.add(postRequest);
    }
}
