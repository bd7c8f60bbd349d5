package com.seldevex.chat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ChatParentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
