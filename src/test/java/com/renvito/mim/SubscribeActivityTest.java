/*
 * Robolectric tests for the sponsorship-offer screen, run against a local marketplace server that
 * is started before each test with DATA and English as the language. launch waits until the
 * progress bar hides, which marks the offer request as answered. offer idles the looper so that
 * the RecyclerView has bound the row before its holder is fetched.
 */
package com.renvito.mim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renvito.mim.fragment.MainFragment;
import com.renvito.mim.model.Product;
import com.renvito.mim.model.Seller;
import com.renvito.mim.utils.LanguageHelper;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest extends MarketplaceTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        startServer(DATA);
        // Set before each launch because the offers requested depend on the current language, as
        // the fr case shows.
        LanguageHelper.applyLanguage("en", app);
    }

    private SubscribeActivity launch() throws InterruptedException {
        final SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    private RecyclerView.ViewHolder offer(SubscribeActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.products_recycle)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheOffersOfTheLanguage() throws Exception {
        SubscribeActivity activity = launch();
        SubscribeActivity.ViewHolderList first = (SubscribeActivity.ViewHolderList) offer(activity, 0);
        // The offers come from DATA's en list, shown with SAR and day suffixes; the first offer's
        // non-Latin duration digit must show as 7.
        assertEquals("50 SAR", first.txt_price.getText().toString());
        assertEquals("7 day", first.txt_duration_day.getText().toString());
        assertEquals("Week", first.txt_name.getText().toString());
        assertEquals("30 day", ((SubscribeActivity.ViewHolderList) offer(activity, 1)).txt_duration_day.getText().toString());
    }

    @Test
    public void noOffersUnknownLanguageAndServerDown() throws Exception {
        // DATA has an ar list, but it is empty, so the no-result view shows.
        LanguageHelper.applyLanguage("ar", app);
        assertEquals(View.VISIBLE, launch().txt_no_result.getVisibility());

        LanguageHelper.applyLanguage("fr", app);
        launch();
        assertEquals("Unknown language: fr", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the request fails, and the same toast as for no network is
        // expected.
        server.stop();
        launch();
        assertEquals(app.getString(R.string.Please_check_email), ShadowToast.getTextOfLatestToast());

        // Reset so that the next check cannot pass on the earlier toast.
        ShadowToast.reset();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertEquals(app.getString(R.string.Please_check_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribeSponsorsTheSelectedProduct() throws Exception {
        // Product 7 and token tok both exist in DATA, so the server accepts the sponsor call.
        MainFragment.productSelected = new Product(7, "Lamp", "Brass", "120", false, new ArrayList<>(), new Seller(3));
        app.getSharedPreferences("me", 0).edit().putString("token", "tok").commit();
        final SubscribeActivity activity = launch();
        ((SubscribeActivity.ViewHolderList) offer(activity, 1)).btn_subscribe.performClick();
        waitFor(activity::isFinishing);
        // The server's data must now mark product 7 as sponsored, and the local product must carry
        // is_sponsored 1.
        assertTrue(server.product(7).get("sponsored").getAsBoolean());
        assertEquals("Product sponsored: Month", ShadowToast.getTextOfLatestToast());
        assertTrue(new Gson().toJson(MainFragment.productSelected).contains("\"is_sponsored\":1"));

        // An unknown token makes the server answer 401, which must surface as the error_server
        // toast.
        app.getSharedPreferences("me", 0).edit().putString("token", "bad").commit();
        ((SubscribeActivity.ViewHolderList) offer(launch(), 0)).btn_subscribe.performClick();
        waitFor(() -> app.getString(R.string.error_server).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backControlFinishes() throws Exception {
        SubscribeActivity activity = launch();
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
