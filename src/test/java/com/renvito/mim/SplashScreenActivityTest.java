/*
 * Robolectric tests for the splash screen's routing. When permissions are granted, the splash is
 * expected to start exactly one next activity, chosen by the saved preferences, a notification
 * extra or the opening link's query parameters. The deep-link tests also check the product stored
 * in MainFragment.productSelected by serializing it with Gson.
 */
package com.renvito.mim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;


import com.google.gson.Gson;
import com.renvito.mim.fragment.MainFragment;
import com.renvito.mim.utils.ConfigParams;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Every permission the splash is expected to request; the refusal cases below depend on there
     * being six.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants the permissions before setup so the activity finds them when it starts, then idles 5
     * s of looper time so that delayed routing runs.
     */
    private ActivityController<SplashScreenActivity> launch(Intent intent, boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return controller;
    }

    private Intent next(SplashScreenActivity activity) {
        // Robolectric removes the intent as it returns it, so each call reports that activity's
        // next started intent once.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheLogoThenThePoweredLine() {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNotNull(activity.img_logo.getDrawable());
        assertNotNull(activity.img_logo.getColorFilter());
        assertEquals(View.GONE, activity.txt_powered.getVisibility());
        // 3200 ms is just past the point where the powered line must appear; before any idling it
        // is still GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertEquals(View.VISIBLE, activity.txt_powered.getVisibility());
    }

    @Test
    public void normalFlowRoutesByTokenAndSavedCategories() {
        // On a first launch with empty preferences there is no token, so the user goes to sign-up.
        ActivityController<SplashScreenActivity> controller = launch(null, true);
        assertEquals(SignUpActivity.class.getName(), next(controller.get()).getComponent().getClassName());
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());

        // A token plus any saved category list, here one empty object, routes to GPS. Removing the
        // list while keeping the token routes to category choice.
        app.getSharedPreferences("me", 0).edit().putString("token", "t").putString("selectedCategories", "[{}]").commit();
        assertEquals(GPSActivity.class.getName(), next(launch(null, true).get()).getComponent().getClassName());

        app.getSharedPreferences("me", 0).edit().remove("selectedCategories").commit();
        assertEquals(ChooseCategorisActivity.class.getName(), next(launch(null, true).get()).getComponent().getClassName());
    }

    @Test
    public void asksForPermissionsAndClosesOnRefusal() {
        SplashScreenActivity activity = launch(null, false).get();
        assertEquals(PERMISSIONS.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        shadowOf(app).grantPermissions(PERMISSIONS);
        // A single granted entry is enough here; the refusal cases below show that any denied
        // entry, or an empty answer, ends the app.
        activity.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(SignUpActivity.class.getName(), next(activity).getComponent().getClassName());

        // a refusal of the first, of the last, and a cancelled dialog's empty answer
        for (int[] refusal : new int[][]{{PackageManager.PERMISSION_DENIED}, {0, 0, 0, 0, 0, PackageManager.PERMISSION_DENIED}, {}}) {
            // Each case uses a fresh activity, since the previous one is already finishing.
            activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            activity.onRequestPermissionsResult(0, PERMISSIONS, refusal);
            assertEquals("Must accept all permissions to start using the app.", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void notificationOpensTheMenuAsANewTask() {
        // These two extras make the launch look like a push notification.
        Intent intent = new Intent().putExtra("google.message_id", "1").putExtra("from", "fcm");
        Intent started = next(launch(intent, true).get());
        assertEquals(MenuActivity.class.getName(), started.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(ConfigParams.isFromNotif);
    }

    @Test
    public void deepLinksOpenTheProductOrTheSeller() {
        // Each query parameter, keyed exactly as the activity reads it, fills a Product field; the
        // percent-encoded mail must come through decoded.
        Uri product = Uri.parse("https://mim.example/link?type=product&id=7&productName=Lamp&productDesctipion=Brass"
                + "&price=120&productImage=lamp.png&sellerId=3&sellerName=Sara&sellerImage=sara.png&sellerMail=s%40m.sa");
        SplashScreenActivity activity = launch(new Intent(Intent.ACTION_VIEW, product), true).get();
        assertEquals(DetailsProductActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // productImage becomes a one-picture list, while is_favorite stays false and is_sponsored
        // stays 0.
        assertEquals("{\"id\":7,\"name\":\"Lamp\",\"description\":\"Brass\",\"price\":\"120\",\"is_favorite\":false,"
                + "\"pictures\":[{\"image\":\"lamp.png\"}],\"seller\":{\"id\":3,\"name\":\"Sara\",\"image\":\"sara.png\","
                + "\"mail\":\"s@m.sa\",\"is_favorite\":false},\"is_sponsored\":0}", new Gson().toJson(MainFragment.productSelected));

        // A seller link carries only an id, so the stored product is the seller-only form: Gson
        // drops the null fields, which leaves id 0 and the default flags.
        activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://mim.example/link?type=seller&id=3")), true).get();
        assertEquals(DetailsSellerActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("{\"id\":0,\"is_favorite\":false,\"seller\":{\"id\":3,\"is_favorite\":false},\"is_sponsored\":0}",
                new Gson().toJson(MainFragment.productSelected));
    }

    @Test
    public void linkWithoutIdOrUnreadableGoesTheNormalWay() {
        // A seller link with no id, and an opaque mailto link whose query cannot be read, both
        // fall back to normal routing, which with no token means sign-up.
        for (String link : new String[]{"https://mim.example/link?type=seller", "mailto:someone@mim.example"}) {
            Intent started = next(launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), true).get());
            assertEquals(SignUpActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
