package com.seldevex.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PicSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
