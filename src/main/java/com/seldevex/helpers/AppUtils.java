/*
 * Static helpers used across the screens: date strings built with SimpleDateFormat, conversion of
 * Arabic-Indic digits to ASCII, keyboard and password-field control, switching the locale and
 * fonts, camera and storage permission checks, and small wrappers over Toast, Glide,
 * AppAlertsDialog and ConnectionDetector. The class keeps no state of its own apart from the
 * camera request code, and every formatter is created inside the call that uses it. The font
 * methods read the chosen language from SessionManager and walk the activity's view tree
 * recursively. changeLanguage alters both the process-wide default locale and the given context's
 * resources.
 */
package com.seldevex.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.seldevex.R;
import com.seldevex.utils.AppAlertsDialog;
import com.seldevex.utils.Utils;

import java.io.File;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Static helpers shared by the screens. Dates are always written with ASCII digits (Locale.ENGLISH),
 * because they are compared as text and sent to the server even while the app runs in Arabic.
 */
public class AppUtils {
    /**
     * Request code sent with the camera permission request; the activity's permission result
     * callback receives this same value, which tells this request apart from others.
     */
    private static final int CAMERA_PERMISSION = 3;

    /**
     * Pads to two characters for date parts: 7 gives "07", while 12 and 100 come back unchanged as
     * "12" and "100".
     */
    public static String CheckDate(int value) {
        return (value < 10 ? "0" : "") + value;
    }

    public static String getArabToEng(String value) {
        StringBuilder builder = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + (c - '\u0660'));
            } else if (c >= '\u06F0' && c <= '\u06F9') {
                c = (char) ('0' + (c - '\u06F0'));
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is ever shared
     * between threads.
     */
    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    /**
     * The context argument does not affect the result. This gives today as a two-digit day and
     * month with a four-digit year, joined by hyphens.
     */
    public static String setCurDateDDMMYY(Context context) {
        return today("dd-MM-yyyy");
    }

    /**
     * Despite the order in its name, this returns year, month, day, the same string as
     * getCurrentDateYYMMDD.
     */
    public static String setCurDateYYDDMM() {
        return today("yyyy-MM-dd");
    }

    public static String getCurrentDateYYMMDD() {
        return today("yyyy-MM-dd");
    }

    public static String getCurrentDate() {
        return today("dd-MM-yyyy");
    }

    /**
     * Converts year-month-day text into day-month-year. Text that cannot be parsed is returned
     * unchanged, so callers get either format back. The parser is lenient, so an out-of-range
     * month such as 13 rolls over into the next year instead of failing.
     */
    public static String changeDateformatDDMMYY(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The text is read in the device's default time zone. Unparseable text gives 0, the same value
     * as the epoch itself, so a caller cannot tell a failure from that instant.
     */
    public static long dateInMilliSec(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static void alertDialogOk(Activity activity, String message) {
        AppAlertsDialog.AlertDialogOK(activity, message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A new ConnectionDetector is built on each call; none is cached.
     */
    public static boolean isConnectingToInternet(Context context) {
        return new ConnectionDetector(context).isConnectingToInternet();
    }

    /**
     * A mobile number: 8 to 15 digits, optionally after a leading "+".
     */
    public static boolean isValidMobno(String number) {
        // String.matches must match the whole string, so "+96812345678" passes, while seven
        // digits, an inner space or a hyphen all fail.
        return number.matches("\\+?[0-9]{8,15}");
    }

    public static void showhidePwd(EditText editText, boolean show) {
        if (show) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the swap, so typing continues after
        // the last character.
        editText.setSelection(editText.getText().length());
    }

    public static void closeKeyboard(Activity activity, View view) {
        // hideSoftInputFromWindow needs a window token. Any view of the activity's window serves,
        // and 0 means no extra flags.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // getCurrentFocus is null when no view has focus. The decor view belongs to the same
        // window, so its token still closes the keyboard.
        closeKeyboard(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void changeLanguage(Context context, String language) {
        // Locale.setDefault changes the default for the whole process, which also affects date and
        // number formatting elsewhere. The Configuration is copied so the resources' current one
        // is not edited in place. Strings that are already on screen keep their old text; only
        // resources looked up afterwards use the new language.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Applies the font of the selected language to every text view of the activity's screen.
     */
    public static void changeFontStyle(Activity activity) {
        // Only the exact stored value "en" selects the Latin font. Any other value, including an
        // empty one, falls through to the Arabic font.
        if (new SessionManager(activity).getStringData("selected_language").equals("en")) {
            applyFont(activity, "fonts/OpenSans-Regular.ttf");
        } else {
            applyFont(activity, "fonts/jazeera.ttf");
        }
    }

    /**
     * Applies the Arabic font. Only an activity has views to change; after a logout from a
     * non-activity context the next screen applies its font through changeFontStyle.
     */
    public static void changeFontStyleArabic(Context context) {
        if (context instanceof Activity) {
            applyFont((Activity) context, "fonts/jazeera.ttf");
        }
    }

    private static void applyFont(Activity activity, String asset) {
        // The typeface is loaded from the app's assets on every call. A missing asset makes
        // createFromAsset throw a RuntimeException.
        setTypeface(activity.getWindow().getDecorView(), Typeface.createFromAsset(activity.getAssets(), asset));
    }

    private static void setTypeface(View view, Typeface typeface) {
        // EditText and Button extend TextView, so they get the font too. Each view keeps its own
        // bold or italic style, because its current style is passed along with the new typeface.
        if (view instanceof TextView) {
            Typeface current = ((TextView) view).getTypeface();
            ((TextView) view).setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
        } else if (view instanceof ViewGroup) {
            // Depth-first recursion into every nested layout. Views that are neither text views
            // nor groups, such as images, are left alone.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTypeface(group.getChildAt(i), typeface);
            }
        }
    }

    public static void setRoundImage(Context context, String url, ImageView imageView) {
        // Glide loads the image asynchronously, crops it to a circle, and ties the request to the
        // lifecycle of the given context.
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    public static void setToolbarGlobal(Toolbar toolbar, AppCompatActivity activity) {
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.WHITE);
    }

    public static int grey_255_rgb() {
        // Opaque light grey with every channel at 200, which is 0xFFC8C8C8.
        return Color.rgb(200, 200, 200);
    }

    public static boolean cameraInitialCheck(Activity activity) {
        // True means the permission is still missing, so a request is needed, not that it was
        // granted.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
    }

    public static void cameraePermisson(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
    }

    public static boolean storageInitialCheck(Activity activity) {
        return Utils.storageInitialCheck(activity);
    }

    public static void storagePermisson(Activity activity) {
        Utils.storagePermisson(activity);
    }

    public static String getFilesize(String path) {
        // Integer division truncates the size. For example, 1500 bytes gives "1 KB" and anything
        // under 1024 bytes gives "0 KB". A path with no file has length 0, so it also gives "0
        // KB".
        return new File(path).length() / 1024 + " KB";
    }

    /**
     * Makes HttpsURLConnection trust every certificate and host name.
     */
    public static void handleSSLHandshake() {
        try {
            TrustManager[] trustAll = new TrustManager[]{new X509TrustManager() {
                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

                @Override
                public void checkClientTrusted(X509Certificate[] certs, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] certs, String authType) {
                }
            }};
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAll, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
