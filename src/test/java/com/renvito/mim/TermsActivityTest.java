/*
 * Robolectric tests for the terms screen. Each test starts a local marketplace server with its own
 * data, launches the screen and waits until the avi indicator hides. When terms are present they
 * are shown under the terms title; when they are absent, the server's failure message appears as a
 * toast.
 */
package com.renvito.mim;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest extends MarketplaceTestBase {

    private TermsActivity launch() throws InterruptedException {
        final TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
        waitFor(() -> activity.avi.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void showsTheTermsFromTheServer() throws Exception {
        startServer(DATA);
        TermsActivity activity = launch();
        assertEquals(activity.getString(R.string.terms), activity.txt_about_title.getText().toString());
        assertEquals("Be fair.", activity.txt_about.getText().toString());
    }

    @Test
    public void noTermsShowsTheServersMessage() throws Exception {
        // Data without a terms key makes the about request fail with that message.
        startServer("{sponsors: {}, tokens: [], products: []}");
        launch();
        assertEquals("No terms yet", ShadowToast.getTextOfLatestToast());
    }
}
