/*
 * Shows the school's purchasable products and starts payment for one. initUI connects a
 * RecyclerView to an InappAdapter over the shared arrayList and also passes this fragment to the
 * adapter. Every onResume calls getproductuApi, which POSTs the session's academic year, school,
 * teacher and language with Volley. setProductData then clears and refills that same list in place
 * and notifies the adapter. gotoPayment opens PaymentActivity with the product id, price and the
 * session's payment email.
 */
package com.seldevex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldevex.helpers.InappAdapter;
import com.seldevex.helpers.SessionManager;
import com.seldevex.model.InappModel;
import com.seldevex.utils.AppLog;
import com.seldevex.utils.AppStrings;
import com.seldevex.volley.RestApis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import billing.PaymentActivity;

public class InAppPurchaseFragment extends BaseFragment {

    SessionManager sm;
    RecyclerView inapp_rv;
    /**
     * The adapter holds this exact list object, so it must be changed in place (clear and add),
     * never reassigned, or the adapter would keep showing the old list.
     */
    ArrayList<InappModel> arrayList;
    InappAdapter adapter;
    LinearLayoutManager manager;

    public InAppPurchaseFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_in_app_purchase, container, false);

        initUI(view);

        return view;
    }

    public void initUI(View view) {

        sm = new SessionManager(getActivity());
        arrayList = new ArrayList<>();
        // initUI runs from onCreateView, which the lifecycle calls before onResume, so sm,
        // arrayList and adapter already exist when the first request's response arrives.
        adapter = new InappAdapter(getActivity(), arrayList, this);
        manager = new LinearLayoutManager(getActivity());

        inapp_rv = view.findViewById(R.id.inapp_rv);
        inapp_rv.setLayoutManager(manager);
        inapp_rv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // A new request goes out each time the fragment resumes, for example when returning from
        // PaymentActivity, so the list reflects the latest payment_status.
        super.onResume();
        getproductuApi();
    }

    public void setProductData(String response) {
        AppLog.LOGE("setProductData---->" + response);
        // Clearing first keeps repeated resumes from piling up duplicate products.
        arrayList.clear();
        try {

            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // The status match ignores case, so "Success" and "SUCCESS" also pass; any other
            // status leaves the list empty.
            if (status.equalsIgnoreCase("success")) {
                JSONArray details = jsonObject.getJSONArray("details");

                for (int i = 0; i < details.length(); i++) {
                    JSONObject detailsJSONObject = details.getJSONObject(i);

                    // getString throws if a key is missing, jumping to the catch below; products
                    // added before that item stay in the list and the later ones are skipped.
                    String product_id = detailsJSONObject.getString("product_id");
                    String product_title = detailsJSONObject.getString("product_title");
                    String product_description = detailsJSONObject.getString("product_description");
                    String price = detailsJSONObject.getString("price");
                    String school_id = detailsJSONObject.getString("school_id");
                    String academic_year_id = detailsJSONObject.getString("academic_year_id");
                    String payment_status = detailsJSONObject.getString("payment_status");

                    InappModel model = new InappModel();
                    model.setProduct_id(product_id);
                    model.setProduct_title(product_title);
                    model.setProduct_description(product_description);
                    model.setPrice(price);
                    model.setSchool_id(school_id);
                    model.setAcademic_year_id(academic_year_id);
                    model.setPayment_status(payment_status);
                    arrayList.add(model);

                }
                adapter.notifyDataSetChanged();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getproductuApi() {
        // The dialog is shown before the request and hidden in both the response and error
        // listeners.
        final ProgressDialog pDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.show();

        String Url = RestApis.school_products;
        // A fresh RequestQueue is created for each call rather than shared across calls.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        StringRequest sr = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        setProductData(response);
                        pDialog.hide();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.hide();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "YOUR_AUTHORIZATION_KEY");

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("academic_year_id", sm.getacademicid());
                params.put("school_id", sm.getSchoolid());
                params.put("teacher_id", sm.getteacher_id());
                // Language is "1" only when the saved selected_language is exactly "en"; any other
                // value, including an empty one, sends "2".
                if (sm.getStringData("selected_language").equals("en")) {
                    params.put("language", "1");
                } else {
                    params.put("language", "2");
                }
                return params;
            }

        };
        // Caching is off, so Volley never answers from a stored copy and each resume reaches the
        // server.
        sr.setShouldCache(false);
        queue.add(sr);

    }

    public void gotoPayment(String product_id, String price) {
        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        intent.putExtra(AppStrings.IntentData.product_id, product_id);
        intent.putExtra(AppStrings.IntentData.term_amount, price);
        // The product id and price use keys from AppStrings.IntentData, while the email uses the
        // literal key "email".
        intent.putExtra("email", sm.getPayEmail());
        startActivity(intent);
    }

}
