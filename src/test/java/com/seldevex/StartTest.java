package com.seldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLoginAfterItsWait() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        TestSupport.waitFor(splash::isFinishing);
    }

    @Test
    public void splashWithoutNetworkShowsTheNoInternetDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(splash.getString(R.string.no_inter_net), ((TextView) dialog.findViewById(R.id.dialog_tv)).getText().toString());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginOpensWithItsFields() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        for (int id : new int[]{R.id.email, R.id.password, R.id.login_tv, R.id.tv_frgtpass, R.id.content_toggle_lan_switch}) {
            assertTrue(login.findViewById(id).isShown());
        }
        assertEquals(View.GONE, login.findViewById(R.id.login_forpwd_ll2).getVisibility());
    }

    @Test
    public void sampleShowsItsListAsEnteredAscendingAndDescending() {
        Sample sample = Robolectric.buildActivity(Sample.class).setup().get();
        assertEquals(" 200 ,  2000 ,  201 ,  2506 ,  300 ,  202 ,  301 , ", text(sample, R.id.textView1));
        assertEquals(" 200 ,  201 ,  202 ,  300 ,  301 ,  2000 ,  2506 , ", text(sample, R.id.textView2));
        assertEquals(" 2506 ,  2000 ,  301 ,  300 ,  202 ,  201 ,  200 , ", text(sample, R.id.textView3));
    }

    private static String text(Sample sample, int id) {
        return ((TextView) sample.findViewById(id)).getText().toString();
    }
}
