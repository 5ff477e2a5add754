/*
 * Shows the terms text in the about layout. onCreate binds the views, sets the header to the terms
 * string and calls loadTerms. loadTerms fetches the about record and displays its terms field.
 * Server errors and network failures show toasts. When the device is offline, no request is made
 * and no message appears.
 */
package com.renvito.mim;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.GsonBuilder;
import com.renvito.mim.model.About;
import com.renvito.mim.utils.CommonUtils;
import com.valdesekamdem.library.mdtoast.MDToast;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsActivity extends AppCompatActivity {

    @BindView(R.id.txt_about)
    TextView txt_about;
    @BindView(R.id.txt_about_title)
    TextView txt_about_title;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about2);
        ButterKnife.bind(this);
        txt_about_title.setText(getResources().getString(R.string.terms));
        loadTerms();
    }

    // Loads the terms text from the about endpoint
    void loadTerms() {
        // When offline, nothing is requested and the loading indicator is never shown.
        if (CommonUtils.isConnected(this)) {
            avi.setVisibility(View.VISIBLE);
            AndroidNetworking.get("https://marketplace.example/api/v1/about")
                    .setPriority(Priority.MEDIUM)
                    .build().
                    getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            avi.setVisibility(View.GONE);
                            try {
                                // A false "result" shows the server's own message; a missing
                                // "result", "data" or "message" key throws JSONException and shows
                                // the generic error.
                                if (response.getBoolean("result")) {
                                    // Gson maps the "data" object onto About, and only its terms
                                    // value is displayed.
                                    About about = new GsonBuilder().create().fromJson(response.getJSONObject("data").toString(), About.class);
                                    txt_about.setText(about.getTerms());
                                } else {
                                    MDToast.makeText(TermsActivity.this, response.getString("message"), MDToast.LENGTH_LONG,
                                            MDToast.TYPE_ERROR).show();
                                }
                            } catch (JSONException e) {
                                MDToast.makeText(TermsActivity.this, getResources().getString(R.string.error_server), MDToast.LENGTH_LONG,
                                        MDToast.TYPE_ERROR).show();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // The indicator is hidden on failure as well, so it never keeps
                            // spinning after a failed request.
                            avi.setVisibility(View.GONE);

                            MDToast.makeText(TermsActivity.this, getResources().getString(R.string.Please_check_email), MDToast.LENGTH_LONG,
                                    MDToast.TYPE_ERROR).show();

                        }
                    });
        }
    }

}
