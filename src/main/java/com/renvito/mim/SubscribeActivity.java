/*
 * Lists sponsorship offers for the product held in MainFragment.productSelected and lets the user
 * buy one. onCreate binds the views and calls loadSponsors, which fetches offers for the current
 * language and attaches a SponsorAdapter to the list. Each row's button calls suscribe with the
 * shared product's id and that offer's id. A successful purchase marks the shared product as
 * sponsored and closes the screen, so the screen that opened it sees the change through the same
 * static object.
 */
package com.renvito.mim;

import agency.tango.android.avatarview.IImageLoader;
import agency.tango.android.avatarview.loader.PicassoLoader;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.renvito.mim.fragment.ListChatFragment;
import com.renvito.mim.fragment.MainFragment;
import com.renvito.mim.model.Category;
import com.renvito.mim.model.ListChat;
import com.renvito.mim.model.Product;
import com.renvito.mim.model.Sponsor;
import com.renvito.mim.utils.CommonUtils;
import com.renvito.mim.utils.LanguageHelper;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeActivity extends AppCompatActivity {



    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_no_result)
    TextView txt_no_result;

    public static ListChat chatSelected;
    public static Product productSelected;
    SponsorAdapter adapterList;
    /**
     * Replaced as a whole by each successful load; every adapter keeps its own reference to the
     * list it was built with.
     */
    ArrayList<Sponsor> listSponsors = new ArrayList<>();

    RecyclerView products_recycle;


    /**
     * Set to 1 in onCreate; loadSponsors compares it with 1 to decide whether an empty result
     * shows txt_no_result.
     */
    int currentPage;

    IImageLoader imageLoader;

    public static ListChatFragment newInstance() {
        ListChatFragment fragment = new ListChatFragment();

        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_sponsors);
        ButterKnife.bind(this);
        imageLoader = new PicassoLoader();


        products_recycle = findViewById(R.id.products_recycle);

        currentPage = 1;

        loadSponsors();

    }


    ArrayList<Category> categories = new ArrayList<>();

    // Loads the sponsor offers and shows them in the list
    void loadSponsors() {
        // Shown before the connectivity check; every branch below hides it again.
        progressBar.setVisibility(View.VISIBLE);


        if (CommonUtils.isConnected(this)) {
            AndroidNetworking.get("https://marketplace.example/api/v1/sponsor/" + LanguageHelper.currentLang())
                    .setPriority(Priority.MEDIUM)
                    .build().
                    getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressBar.setVisibility(View.GONE);
                            Log.e("JSONObject", response.toString());
                            try {
                                // A false "result" shows the server's message. A missing key or a
                                // parsing failure ends in the catch and shows the generic server
                                // error.
                                if (response.getBoolean("result")) {

                                    // Parses the "data" array text into Sponsor objects.
                                    listSponsors = CommonUtils.getList(response.getJSONArray("data").toString(), Sponsor.class);

                                    if (listSponsors.size() > 0) {
                                        txt_no_result.setVisibility(View.GONE);
                                    } else {
                                        if (currentPage == 1) {
                                            txt_no_result.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    Log.e("listChat", listSponsors.size() + " ff");

                                    // The adapter and layout manager are attached only when offers
                                    // exist; an empty result leaves the list as it was.
                                    if (listSponsors.size() > 0) {
                                        adapterList = new SponsorAdapter(listSponsors);
                                        products_recycle.setAdapter(adapterList);
                                        products_recycle.setHasFixedSize(true);
                                        products_recycle.setLayoutManager(new LinearLayoutManager(SubscribeActivity.this));
                                    } else {
                                        Log.e("listChathere2", listSponsors.size() + " ff");
                                        if (currentPage == 1) {
                                            txt_no_result.setVisibility(View.VISIBLE);

                                            Log.e("listChathere3", listSponsors.size() + " ff");

                                        } else {
                                            txt_no_result.setVisibility(View.GONE);

                                        }
                                    }

                                } else {
                                    MDToast.makeText(SubscribeActivity.this, response.getString("message"), MDToast.LENGTH_LONG,
                                            MDToast.TYPE_ERROR).show();
                                }
                            } catch (Exception e) {
                                Log.e("Exception", e.toString());
                                MDToast.makeText(SubscribeActivity.this, getResources().getString(R.string.error_server), MDToast.LENGTH_LONG,
                                        MDToast.TYPE_ERROR).show();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            MDToast.makeText(SubscribeActivity.this, getResources().getString(R.string.Please_check_email), MDToast.LENGTH_LONG,
                                    MDToast.TYPE_ERROR).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    });

        } else {
            progressBar.setVisibility(View.GONE);
            MDToast.makeText(SubscribeActivity.this, getResources().getString(R.string.Please_check_email), MDToast.LENGTH_LONG,
                    MDToast.TYPE_ERROR).show();
        }
    }

    /**
     * Shows a blocking progress dialog and posts the stored token, product id, transaction id and
     * sponsor id as query parameters. Both callbacks dismiss the dialog. Only a true "result"
     * shows the success message, marks the shared product as sponsored and finishes; a false
     * result just closes the dialog and keeps the screen open.
     */
    public void suscribe(int idProduct, String id_transaction, int id_sponsor) {
        final ProgressDialog dialog = new ProgressDialog(SubscribeActivity.this);
        dialog.setMessage(getResources().getString(R.string.please_wait));
        dialog.setIndeterminate(true);
        dialog.show();

        SharedPreferences sharedPreferences = getSharedPreferences("me", MODE_PRIVATE);
        // An empty string is sent when no token is stored.
        final String token = sharedPreferences.getString("token", "");

        AndroidNetworking.post("https://marketplace.example/api/v1/product/sponsor/" + LanguageHelper.currentLang())
                .addQueryParameter("api_token", token)
                .addQueryParameter("id_product", idProduct + "")
                .addQueryParameter("id_transaction", id_transaction)
                .addQueryParameter("id_sponsor", id_sponsor + "")
                .setPriority(Priority.MEDIUM)
                .build().
                getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        try {
                            if (response.getBoolean("result")) {
                                MDToast.makeText(SubscribeActivity.this, response.getString("message"), MDToast.LENGTH_LONG,
                                        MDToast.TYPE_SUCCESS).show();
                                // Precondition: MainFragment.productSelected must be set before
                                // this screen is used, because both this line and the row click
                                // dereference it.
                                MainFragment.productSelected.setIs_sponsored(1);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MDToast.makeText(SubscribeActivity.this, getResources().getString(R.string.error_server), MDToast.LENGTH_LONG,
                                    MDToast.TYPE_ERROR).show();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        MDToast.makeText(SubscribeActivity.this, getResources().getString(R.string.error_server), MDToast.LENGTH_LONG,
                                MDToast.TYPE_ERROR).show();

                    }
                });
    }

    /**
     * Each load builds a new adapter around the freshly parsed list, so positions captured in
     * onBindViewHolder index a list that does not change under this adapter.
     */
    public class SponsorAdapter extends RecyclerView.Adapter<ViewHolderList> {

        ArrayList<Sponsor> listSponsors;

        public SponsorAdapter(ArrayList<Sponsor> listSponsors) {
            this.listSponsors = listSponsors;

        }

        @Override
        public ViewHolderList onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View v =
                    LayoutInflater.from(SubscribeActivity.this)
                            .inflate(R.layout.item_sponsor, parent, false);
            return new ViewHolderList(v);
        }


        @Override
        public void onBindViewHolder(final ViewHolderList mHolder, final int position) {


            // Shows the price followed by the currency string. The duration goes through
            // replaceNonstandardDigits before the day label is added.
            mHolder.txt_price.setText(listSponsors.get(position).getPrice() + " " + getResources().getString(R.string.sar));
            mHolder.txt_duration_day.setText(CommonUtils.replaceNonstandardDigits(listSponsors.get(position).getDuration_day()) + " " + getResources().getString(R.string.day));
            mHolder.txt_name.setText(listSponsors.get(position).getName());

            mHolder.btn_subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the row is bound and selects the offer whose id is
                    // sent.
                    suscribe(MainFragment.productSelected.getId(), "test", listSponsors.get(position).getId());
                }
            });


        }


        @Override
        public int getItemCount() {
            return listSponsors.size();
        }

    }

    /**
     * Looks up the row's views once per inflated item so binding does not repeat findViewById.
     */
    public class ViewHolderList extends RecyclerView.ViewHolder {

        ImageView screenShot;

        TextView txt_price;
        TextView txt_duration_day;
        TextView txt_name;
        Button btn_subscribe;


        public ViewHolderList(final View itemView) {
            super(itemView);

            screenShot = itemView.findViewById(R.id.screen_shot);

            txt_price = itemView.findViewById(R.id.txt_price);
            txt_duration_day = itemView.findViewById(R.id.txt_duration_day);
            txt_name = itemView.findViewById(R.id.txt_name);
            btn_subscribe = itemView.findViewById(R.id.btn_subscribe);

        }

    }

    /**
     * Public with a single View parameter, the signature Android needs for an android:onClick
     * handler declared in XML.
     */
    public void onFinish(View view) {
        finish();
    }

}
