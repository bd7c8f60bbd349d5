/*
 * Listens to a subject spinner and shows a short toast with the selected item's toString text. It
 * has no reaction when nothing is selected.
 */
package com.seldevex.helpers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

public class Hw_subject_adapter implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(parent.getContext(),
                "On Item Select : \n" + parent.getItemAtPosition(position).toString(),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
