/*
 * Builds the ECG card view and prepares an EvdaBex recording session. createEcgCards inflates the
 * card, sets its title and wires both clickable cards to onClick, which hands off to the
 * subclass's openAliveCoreCardia. setAdapter then shows either the recorded media in a
 * three-column grid or the empty-state container. prepareToRecord shows a blocking progress
 * dialog, fetches a token through RestClient, initializes EvdaBexKitLite with its JWT and runs
 * the given Runnable only once initialization completes.
 */
package com.torvovel.patientapp.cards;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdabex.api.EvdaBexKitLite;
import com.evdabex.api.EvdaBexServer;
import com.evdabex.api.InitListener;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.alivecorimplementation.RestClient;
import com.torvovel.patientapp.alivecorimplementation.TokenRequest;
import com.torvovel.patientapp.alivecorimplementation.TokenResponse;
import com.torvovel.patientapp.cardsAdapter.EcgAdapter;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.model.CategoryItemName;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ECGCards implements View.OnClickListener {

    private Context context;
    private CategoryItemName categoryItemName;
    private LayoutInflater layoutInflater;
    private RecyclerView rvListData;
    private EcgAdapter ecgAdapter;
    private GridLayoutManager gridLayoutManager;
    private RelativeLayout rl_list_containor,rl_list_containor_1;


    public ECGCards(Context context, CategoryItemName categoryItemName) {
        this.context = context;
        this.categoryItemName = categoryItemName;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Created once here and attached in setAdapter, only when there are media items to show.
        gridLayoutManager = new GridLayoutManager(context,3);

    }

    public View createEcgCards(){
        // Inflated without a parent, so no parent layout params apply and the returned view is not
        // attached anywhere here.
        View view =  layoutInflater.inflate(R.layout.ecg_card, null);
        rl_list_containor = (RelativeLayout)view.findViewById(R.id.rl_list_containor);
        rl_list_containor_1 = (RelativeLayout)view.findViewById(R.id.rl_list_containor_1);
        TextView tvTitleName = (TextView)view.findViewById(R.id.tv_item_name);
        tvTitleName.setText(categoryItemName.getItemName());


        CardView cv_ecg = (CardView)view.findViewById(R.id.cv_ecg);
        cv_ecg.setOnClickListener(this);


        CardView cv_ecg_1 = (CardView)view.findViewById(R.id.cv_ecg_1);
        cv_ecg_1.setOnClickListener(this);

        rvListData = (RecyclerView)view.findViewById(R.id.rvListData);

        // Must run after the two containers and rvListData are looked up, because setAdapter
        // touches all three.
        setAdapter();

        return view;
    }

    private void setAdapter() {
        // A null or empty list hides the list container and shows the other one instead;
        // ecgAdapter is then never created.
        if(categoryItemName.getMultiMediaVOList()!=null && categoryItemName.getMultiMediaVOList().size()>0){
            rl_list_containor.setVisibility(View.VISIBLE);
            rl_list_containor_1.setVisibility(View.GONE);

            // Item taps go to an empty override, so tapping a media cell does nothing here.
            ecgAdapter = new EcgAdapter(context,categoryItemName.getMultiMediaVOList()) {

                @Override
                public void onItemClick(MultiMediaVO item) {

                }
            };
            rvListData.setAdapter(ecgAdapter);

            rvListData.setLayoutManager(gridLayoutManager);

        }else{
            rl_list_containor.setVisibility(View.GONE);
            rl_list_containor_1.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.cv_ecg:
            // Both cards fall through to the same action.
            case R.id.cv_ecg_1:
                openAliveCoreCardia();

            break;

        }

    }

    private void prepareToRecord(Runnable onInit) {
        // Non-cancelable, also against outside touches, so the user waits until the token call and
        // SDK initialization finish.
        ProgressDialog dialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
        dialog.setMessage(context.getString(R.string.ecg_monitoring_processing));

        //Display dialog
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.setPartnerId("YOUR_PARTNER_ID");
        tokenRequest.setBundleId("bid1");
        tokenRequest.setPatientMrn("Patient1");
        tokenRequest.setTeamId("YOUR_TEAM_ID");


        RestClient restClient = new RestClient();

        // enqueue runs the request off the calling thread; Retrofit delivers the callback on the
        // Android main thread, where the dialog can be dismissed.
        Call<TokenResponse> token = restClient.getApi().token(tokenRequest);

        token.enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                Log.d("MainActivity", "Response is " + response.body());
                if (response.body() == null) {
                    dialog.dismiss();
                    return;
                }
                // The JWT from the response body initializes the kit against the staging server;
                // onInit runs only from onInitComplete, while an init error just dismisses the
                // dialog and logs.
                EvdaBexKitLite.initialize(context, response.body().getJwt(), new InitListener() {
                    @Override
                    public void onInitComplete() {
                        dialog.dismiss();
                        onInit.run();

                    }

                    @Override
                    public void onInitError(Throwable t) {
                        dialog.dismiss();
                        Log.e("MainActivity", "Error initializing EvdaBexKitLite", t);
                    }
                }, EvdaBexServer.STAGING, "MyApplication", true);


            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                dialog.dismiss();
                Log.e("MainActivity", "Error is ", t);
            }
        });
    }

    public void notifyingAdapter(){
        // ecgAdapter exists only when setAdapter found media, so this needs createEcgCards to have
        // run with a non-empty list.
        ecgAdapter.notifyDataSetChanged();
    }
    public abstract void openAliveCoreCardia();
}
