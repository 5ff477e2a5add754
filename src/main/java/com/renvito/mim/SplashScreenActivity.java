/*
 * Shows a full-screen animated splash and then decides which screen the user lands on. onCreate
 * forces English and saves it as "lang" in the "me" preferences, binds the views and schedules the
 * logo and caption animations. It then calls init, which starts the delayed permission check.
 * onRequestPermissionsResult either re-enters init or closes the app. Once permissions are in
 * place, checkIntent sends notification launches to the menu, and every other path goes to
 * checkBranchLink. That method opens product or seller details from deep-link parameters, or falls
 * back to normalIntent, which picks sign-up, category choice or the GPS screen from saved
 * preferences.
 */
package com.renvito.mim;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renvito.mim.fragment.MainFragment;
import com.renvito.mim.model.Category;
import com.renvito.mim.model.Product;
import com.renvito.mim.model.ProductPicture;
import com.renvito.mim.model.Seller;
import com.renvito.mim.utils.CommonUtils;
import com.renvito.mim.utils.ConfigParams;
import com.renvito.mim.utils.LanguageHelper;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

    @BindView(R.id.img_logo)
    ImageView img_logo;
    @BindView(R.id.txt_powered)
    TextView txt_powered;
    /**
     * Set only by normalIntent, so that onStop closes the splash after the next screen has
     * started. The sign-up branch of normalIntent never calls finish itself, so this flag is what
     * removes the splash there.
     */
    Boolean mShouldFinish = false;
    /**
     * checkPermissionsAfterDelay checks this array index by index, so its six entries and their
     * order must stay in step with the six checks there. The whole array is also what gets
     * requested when any check fails.
     */
    private String[] permissions = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
    };
    public static String TAG = "splash";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The language is applied to this activity and also stored under "lang", so screens that
        // read that preference see the same value; commit writes it synchronously before anything
        // else continues.
        LanguageHelper.applyLanguage("en", this);
        SharedPreferences sharedPreferences = getSharedPreferences("me", MODE_PRIVATE);
        sharedPreferences.edit().putString("lang", "en").commit();
        // Fills img_logo and txt_powered through the generated binding; it has to come after
        // setContentView and before img_logo is used on the next line.
        ButterKnife.bind(this);
        img_logo.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        init();

        // Timeline on the main thread: the logo bounce starts at 1 s and plays once plus two
        // repeats of 700 ms, ending about 3.1 s. The caption zoom starts at 3.2 s, and the
        // permission check fires at 5 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.RubberBand)
                        .duration(700)
                        .repeat(2)
                        .playOn(findViewById(R.id.img_logo));
            }
        }, 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The caption is made visible right before its zoom starts, so it appears together
                // with the animation.
                txt_powered.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.ZoomInUp)
                        .duration(2000)
                        .repeat(0)
                        .playOn(findViewById(R.id.txt_powered));
            }
        }, 3200);




    }

    /**
     * Shared entry point for the first launch and for a granted permission request, so a fresh
     * grant also goes through the 5-second delay and the check again before routing.
     */
    private void init(){
        checkPermissionsAfterDelay();
    }

    // After a delay, continue if every permission is granted, otherwise ask for them
    private void checkPermissionsAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The posted runnable can still fire after the user has left during the 5-second
                // wait; this guard stops a finishing or destroyed splash from routing or from
                // requesting permissions.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // checkSelfPermission returns either granted or denied, so "not denied" here means
                // granted; only when all six pass does routing continue.
                if (ActivityCompat.checkSelfPermission(SplashScreenActivity.this, permissions[0]) != PackageManager.PERMISSION_DENIED &&
                        ActivityCompat.checkSelfPermission(SplashScreenActivity.this, permissions[1]) != PackageManager.PERMISSION_DENIED &&
                        ActivityCompat.checkSelfPermission(SplashScreenActivity.this, permissions[2]) != PackageManager.PERMISSION_DENIED &&
                        ActivityCompat.checkSelfPermission(SplashScreenActivity.this, permissions[3]) != PackageManager.PERMISSION_DENIED &&
                        ActivityCompat.checkSelfPermission(SplashScreenActivity.this, permissions[4]) != PackageManager.PERMISSION_DENIED &&
                        ActivityCompat.checkSelfPermission(SplashScreenActivity.this, permissions[5]) != PackageManager.PERMISSION_DENIED) {
                    checkIntent();
                } else {
                    // Uses request code 0, which onRequestPermissionsResult does not inspect; the
                    // user's answer comes back there.
                    ActivityCompat.requestPermissions(SplashScreenActivity.this, permissions, 0);
                }

            }
        }, 5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishes only after normalIntent has set the flag, so a splash stopped earlier (for
        // example, the user switching away during the wait) stays alive and resumes its pending
        // checks.
        if(mShouldFinish) {
            finish();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false for an empty result, which Android delivers when the request is
        // interrupted, so that case counts as a refusal. Example: results {GRANTED, DENIED} leave
        // granted false, so the toast shows and the activity finishes.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            Toast.makeText(this, "Must accept all permissions to start using the app.", Toast.LENGTH_LONG).show();
            finish();
        } else {
            // Goes back through init, so routing happens only after another 5-second delay and a
            // re-check that now passes.
            init();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // Opens the menu when started from a notification, otherwise checks for a Branch link
    void checkIntent() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Set<String> keys = bundle.keySet();
                    boolean isFcm = false;
                    for (String key : keys) {

                        // A launch counts as coming from a notification only when some extra key
                        // contains "google" and there are at least two keys. For example,
                        // {"google.message_id", "from"} opens the menu, while a lone {"google.x"}
                        // goes to Branch.
                        if (key.contains("google")) {
                            isFcm = true;
                        }
                        Log.e(TAG, "Bundle Contains: key=" + key);
                    }
                    if (keys.size() > 1 && (isFcm)) {

                        // Static flag set before MenuActivity starts, so that screen can tell it
                        // was opened from a notification.
                        ConfigParams.isFromNotif = true;
                        Intent i = new Intent(this, MenuActivity.class);
                        // NEW_TASK together with CLEAR_TASK replaces the whole task with
                        // MenuActivity, which removes the splash without a finish call.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else {
                        checkBranchLink();
                    }
                } else {
                    checkBranchLink();
                    Log.e(TAG, "onCreate: BUNDLE is null");
                }
            } else {
                checkBranchLink();
                Log.e(TAG, "onCreate: INTENT is null");

            }
        } catch (Exception e){
            Log.e("d","d");
            // Any exception while reading the extras still ends in checkBranchLink, so the user is
            // always routed onward.
            checkBranchLink();
        }

    }

    /**
     * Routes by login state. A non-empty token with saved categories goes to the GPS screen, and a
     * token without them goes to the category chooser. With no token, sign-up opens with the logo
     * as a shared element named "logo". The flag is set first so onStop can close the splash on
     * every branch.
     */
    void normalIntent(){
        mShouldFinish = true;
        SharedPreferences sharedPreferences = getSharedPreferences("me", MODE_PRIVATE);
        // A missing token reads as an empty string, which takes the sign-up branch.
        String token = sharedPreferences.getString("token", "");
        if (token.length() > 0) {

            ArrayList<Category> selectedCategories = CommonUtils.getArrayList("selectedCategories", this);

            // Both a null list and an empty list mean no categories have been chosen yet.
            if (selectedCategories != null && selectedCategories.size() != 0) {
                Intent intent = new Intent(this, GPSActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, ChooseCategorisActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            // No finish here, so the shared-element transition can run from the visible splash;
            // onStop closes it afterward through mShouldFinish.
            Intent intent = new Intent(this, SignUpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent, ActivityOptions
                    .makeSceneTransitionAnimation(this, Pair.create(img_logo, "logo"))
                    .toBundle());

        }
    }


    // Opens the product or seller from a Branch deep link, falling back to the normal flow
    void checkBranchLink() {
        try {

            Branch branch = Branch.getInstance();
            // initSession reports back asynchronously to the listener, resolving the link in the
            // launch intent's data URI; all routing after this point happens in onInitFinished.
            branch.initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams,
                                           BranchError error) {
                    if (error == null) {
                        Log.e("BRANCH SDK", referringParams.toString());


                        try {
                            // Every get call throws JSONException when its key is missing, so a
                            // session without link parameters (no "id") lands in the catch and
                            // goes through normalIntent.
                            Log.e("id", referringParams.getInt("id") + "");
                            Log.e("type", referringParams.getString("type"));

                            // Only "product" builds a full Product from the link; any other type
                            // is treated as a seller whose id is in "id".
                            if (referringParams.getString("type").equals("product")) {

                                List<ProductPicture> productPictures = new ArrayList<>();
                                productPictures.add(new ProductPicture(referringParams.getString("productImage")));
                                // The details screens read this static field instead of intent
                                // extras, so it must be set before startActivity.
                                MainFragment.productSelected = new Product(
                                        referringParams.getInt("id"),
                                        referringParams.getString("productName"),
                                        referringParams.getString("productDesctipion"),
                                        referringParams.getString("price"),
                                        false,
                                        productPictures,
                                        new Seller(
                                                referringParams.getInt("sellerId"),
                                                referringParams.getString("sellerName"),
                                                referringParams.getString("sellerImage"),
                                                referringParams.getString("sellerMail"),
                                                false
                                        )
                                );

                                Intent intent = new Intent(SplashScreenActivity.this, DetailsProductActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                // Called right after startActivity so the fade animations replace
                                // the default transition.
                                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                                finish();
                            } else {

                                // Only the seller id is known here, so the seller is wrapped in a
                                // Product to use the same shared field.
                                MainFragment.productSelected = new Product(
                                        new Seller(referringParams.getInt("id"))
                                );

                                Intent intent = new Intent(SplashScreenActivity.this, DetailsSellerActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                                finish();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("BRANCH SDK2", e.toString());
                            normalIntent();
                        }
                    } else {
                        Log.e("BRANCH SDK3", error.getMessage());
                        normalIntent();
                    }
                }
            }, this.getIntent().getData(), this);

        } catch (Exception e) {
            // Covers exceptions thrown synchronously by getInstance or initSession, so the normal
            // flow still runs.
            normalIntent();
        }
    }
}
