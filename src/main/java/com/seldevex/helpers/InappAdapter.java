/*
 * Lists in-app products in a RecyclerView, one row per InappModel, showing title, price and
 * description. The action label reads paid or pay now depending on the model's payment status
 * string. Rows alternate between two background colors by position. Tapping a row shows or hides
 * its description section. Tapping the action label of an item whose status is "0" passes the
 * product id and price to the fragment's gotoPayment. The adapter keeps the caller's list by
 * reference, so the caller's changes appear once it notifies the adapter.
 */
package com.seldevex.helpers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevex.InAppPurchaseFragment;
import com.seldevex.R;
import com.seldevex.model.InappModel;

import java.util.ArrayList;

public class InappAdapter extends RecyclerView.Adapter<InappAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<InappModel> arralist;
    InAppPurchaseFragment fragment;

    public InappAdapter(Activity activity, ArrayList<InappModel> arralist, InAppPurchaseFragment fragment) {
        this.activity = activity;
        this.arralist = arralist;
        this.fragment=fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_inapp, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The model is final so the click listener below can read it. The listener checks the
        // payment status at tap time, not at bind time.
        final InappModel model = arralist.get(position);

        holder.row_inapp_prod_name_tv.setText(model.getProduct_title());
        holder.row_inapp_prod_price_tv.setText(model.getPrice());
        // The status is compared as a string and must not be null. "1" shows paid, and any other
        // value shows pay now.
        if (model.getPayment_status().equals("1")) {
            holder.row_inapp_prod_action_tv.setText(R.string.paid);
            holder.row_inapp_prod_action_tv.setTextColor(activity.getResources().getColor(R.color.grey_inapp));
            // Paid rows remove the button background, and unpaid rows set it again on every bind.
            // This keeps a recycled holder from keeping the look of the row it last showed.
            holder.row_inapp_prod_action_tv.setBackgroundDrawable(null);
        } else {
            holder.row_inapp_prod_action_tv.setText(R.string.pay_now);
            holder.row_inapp_prod_action_tv.setTextColor(activity.getResources().getColor(R.color.white));
            holder.row_inapp_prod_action_tv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.round_green_button));
        }
        holder.row_inapp_desc_tv.setText(model.getProduct_description());

        // Even positions such as 0, 2 and 4 take the first color, and odd positions such as 1 and
        // 3 take the second.
        if (position%2==0)
            holder.row_inapp_color_ll.setBackgroundColor(activity.getResources().getColor(R.color.ianpp_color1));
        else
            holder.row_inapp_color_ll.setBackgroundColor(activity.getResources().getColor(R.color.ianpp_color2));

        holder.row_inapp_main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only VISIBLE is treated as shown. GONE or INVISIBLE both switch to VISIBLE, so
                // the first tap's result depends on the layout's starting visibility.
                if (holder.row_inapp_desc_ll.getVisibility()==View.VISIBLE)
                    holder.row_inapp_desc_ll.setVisibility(View.GONE);
                else
                    holder.row_inapp_desc_ll.setVisibility(View.VISIBLE);
            }
        });

        holder.row_inapp_prod_action_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status "0" opens payment. A paid row, or a row with any other status,
                // ignores the tap even when its label reads pay now.
                if (model.getPayment_status().equals("0"))
                    fragment.gotoPayment(model.getProduct_id(),model.getPrice());
            }
        });

    }

    @Override
    public int getItemCount() {
        return arralist.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated. onBindViewHolder then sets them on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout row_inapp_desc_ll,row_inapp_main_ll,row_inapp_color_ll;
        private TextView row_inapp_prod_name_tv, row_inapp_prod_price_tv, row_inapp_prod_action_tv, row_inapp_desc_tv;

        public ViewHolder(View v) {
            super(v);

            row_inapp_prod_name_tv = (TextView) v.findViewById(R.id.row_inapp_prod_name_tv);
            row_inapp_prod_price_tv = (TextView) v.findViewById(R.id.row_inapp_prod_price_tv);
            row_inapp_prod_action_tv = (TextView) v.findViewById(R.id.row_inapp_prod_action_tv);
            row_inapp_desc_tv = (TextView) v.findViewById(R.id.row_inapp_desc_tv);
            row_inapp_desc_ll = (LinearLayout) v.findViewById(R.id.row_inapp_desc_ll);
            row_inapp_main_ll = (LinearLayout) v.findViewById(R.id.row_inapp_main_ll);
            row_inapp_color_ll = (LinearLayout) v.findViewById(R.id.row_inapp_color_ll);
        }
    }
}
