package com.jalnerix.appselfddbx.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioButton;

import com.jalnerix.appselfddbx.AppTestBase;
import com.zenronix.myphone.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The phone's storage and media store for the claim tests, and the camera and gallery handing back pictures. */
public abstract class ClaimTestBase extends AppTestBase {

    /** The phone's storage is mounted and its media scanner answers. */
    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** The device's media store as an app of target SDK 23 meets it: a scanned file keeps its Uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Clicks the view and returns the screen it opens. */
    protected static Activity open(View view) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        return next();
    }

    /**
     * Picks 拍照 (writing a picture to the EXTRA_OUTPUT file) or 从相册选择 (a picture's file Uri)
     * in the photo dialog and hands the result back as Android would.
     */
    protected static void shoot(Activity screen, boolean camera) throws IOException {
        shoot(screen, camera, null, ExifInterface.ORIENTATION_NORMAL);
    }

    /** As shoot, the camera handing back the intent given (some do), the picture held at the EXIF orientation given. */
    protected static void shoot(Activity screen, boolean camera, Intent cameraData, int orientation) throws IOException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(camera ? R.id.radioButton01 : R.id.radioButton02)).setChecked(true);
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(screen).getNextStartedActivityForResult();
        } while (asked.intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        File file = camera ? new File(asked.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath())
                : File.createTempFile("gallery", ".jpg", screen.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, camera ? cameraData : new Intent().setData(Uri.fromFile(file)));
        step();
    }
}
