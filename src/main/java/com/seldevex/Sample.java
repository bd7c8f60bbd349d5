/*
 * Shows seven fixed integers three times, one line per text view: in insertion order, sorted
 * ascending, then descending.
 */
package com.seldevex;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Sample extends AppCompatActivity {
    TextView  textview1,textview2,textview3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);

        textview1= (TextView) findViewById(R.id.textView1);
        textview2= (TextView) findViewById(R.id.textView2);
        textview3= (TextView) findViewById(R.id.textView3);

        List<Integer> integerList = new ArrayList();
        integerList.add(200);
        integerList.add(2000);
        integerList.add(201);
        integerList.add(2506);
        integerList.add(300);
        integerList.add(202);
        integerList.add(301);

        for (int x = 0; x < integerList.size(); x++){
            // Each pass appends " n , " to the view's current text, so the first view ends up
            // reading " 200 ,  2000 , ..." in list order.
            textview1.setText(textview1.getText() + " " + integerList.get(x) + " , ");
        }

        // Natural Integer order gives 200, 201, 202, 300, 301, 2000, 2506.
        Collections.sort(integerList);

        for (int x = 0; x < integerList.size(); x++) {
            textview2.setText(textview2.getText() + " " + integerList.get(x) + " , ");
        }

        // Reversing the already sorted list gives descending order, 2506 first and 200 last,
        // without another sort.
        Collections.reverse(integerList);
        for (int x = 0; x < integerList.size(); x++){
            textview3.setText(textview3.getText() + " " + integerList.get(x)+ " , ");

        }



    }
}
