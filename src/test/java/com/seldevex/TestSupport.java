package com.seldevex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/** Starts the school server's stand-in once, points the app at it, and waits for its answers. */
public final class TestSupport {
    public static final String TEACHER_MOBILE = "9876543210";
    public static final String TEACHER_PASSWORD = "teach123";
    private static SchoolServer server;

    private TestSupport() {
    }

    /**
     * The stand-in, started anew from its seed data for each test; the first start takes a free
     * port of 127.0.0.1 and sets it as the app's server, which the app reads once.
     */
    public static synchronized SchoolServer server() {
        try {
            if (server == null) {
                server = SchoolServer.start(0);
                System.setProperty("seldevex.server", server.baseUrl());
            } else {
                server.stop();
                server = SchoolServer.start(server.port());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in through the Login screen as a person does (Splash has started Firebase before it) and returns the HomeActivity it opens. */
    public static HomeActivity signIn() {
        server();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.email, TEACHER_MOBILE);
        type(login, R.id.password, TEACHER_PASSWORD);
        login.findViewById(R.id.login_tv).performClick();
        Intent home = nextStarted(login);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        return controller.get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts of the shown TextViews under the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
