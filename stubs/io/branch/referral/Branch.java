// Stand-in for Branch's deep-link SDK: Branch's link service can't be had here, so the link that
// opened the app is resolved from the link itself, its query parameters becoming the referring params.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Branch {

    private static final Branch instance = new Branch();

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static Branch getInstance() {
        return instance;
    }

    public void initSession(final BranchReferralInitListener listener, Uri data, Activity activity) {
        final JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            if (data != null) {
                for (String key : data.getQueryParameterNames()) {
                    params.put(key, data.getQueryParameter(key));
                }
            }
        } catch (Exception e) {
            error = new BranchError("Cannot read the link " + data + ": " + e.getMessage());
        }
        final BranchError result = error;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinished(params, result));
    }
}
