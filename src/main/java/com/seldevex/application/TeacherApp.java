/*
 * When the application process is created, installs the Google emoji provider in EmojiManager
 * once, before any screen starts.
 */
package com.seldevex.application;

import android.app.Application;

import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

public class TeacherApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        EmojiManager.install(new GoogleEmojiProvider());
    }
}
