/*
 * The flow starts in onCreate, which creates an empty file in the app's private files directory
 * and then launches either the camera or a content picker. onSaveInstanceState stores that file's
 * path, so a recreated instance rebuilds picFile instead of launching again. onActivityResult
 * copies gallery content into the file; the camera has already written into it. It then returns
 * the path, or deletes the file and reports a cancel. picFile must exist before any launch,
 * because the two results both end up in it.
 */
package com.seldevex.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera or picks one from the gallery ("type_from"), keeps it in a file
 * of the app and returns its path as "selected_image_path"; a cancel returns no data.
 */
public class PicSelectActivity extends AppCompatActivity {

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    static final int CAMERA = 1, GALLERY = 2;
    File picFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera or gallery is open: keep waiting for its answer.
        if (savedInstanceState != null) {
            // Reuses the result extra's key to store the file path in the saved state.
            picFile = new File(savedInstanceState.getString(AppStrings.UploadPic.selected_image_path));
            return;
        }
        try {
            // The empty file is created first, so the camera has a target to write into and a
            // gallery copy has a destination. If creation fails, the activity finishes without
            // setting a result, which the caller receives as RESULT_CANCELED.
            picFile = File.createTempFile("pic_", ".jpg", getFilesDir());
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        // Only the exact camera value opens the camera. A missing or different extra opens the
        // gallery.
        if (AppStrings.UploadPic.camera.equals(getIntent().getStringExtra(AppStrings.UploadPic.type_from))) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, "com.seldevex.fileprovider", picFile));
            // Lets the camera app write the photo through the content URI into the private file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(AppStrings.UploadPic.selected_image_path, picFile.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent result = null;
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == GALLERY) {
                    // Only gallery results need a copy: the picker returns a content URI, while
                    // the camera already wrote into picFile through EXTRA_OUTPUT.
                    copy(data.getData());
                }
                result = new Intent().putExtra(AppStrings.UploadPic.selected_image_path, picFile.getPath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (result == null) {
            // After a cancel or a failed copy, the empty or partly written file is removed, so
            // failed attempts leave no files behind.
            picFile.delete();
        }
        setResult(result == null ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    void copy(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(picFile)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream. Both streams
            // are closed by the try-with-resources block.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
