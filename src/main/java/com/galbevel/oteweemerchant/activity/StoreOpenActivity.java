/*
 * Manages one store's opening hours through StorePresenter: it lists them, adds or edits them in a
 * bottom sheet, and deletes them. loadData fetches the hours for the store from the "dataStore"
 * extra, and doSuccess either fills the list or shows the not-found panel. Add and edit share one
 * bottom sheet, and editedOpenStore remembers which entry, if any, is being edited until doneSetup
 * builds the save request. Each request opens the progress dialog and each presenter callback
 * closes it. A successful save or delete reloads the whole list.
 */
package com.galbevel.oteweemerchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.adapter.TimeOpenAdapter;
import com.galbevel.oteweemerchant.api.response.ApiResponse;
import com.galbevel.oteweemerchant.api.response.OpenStoreResponse;
import com.galbevel.oteweemerchant.core.AppActivity;
import com.galbevel.oteweemerchant.entity.MyStore;
import com.galbevel.oteweemerchant.entity.OpenStore;
import com.galbevel.oteweemerchant.presenter.StorePresenter;
import com.galbevel.oteweemerchant.presenter.iPresenterResponse;
import com.galbevel.oteweemerchant.ui.BottomSheetOpenStore;
import com.galbevel.oteweemerchant.utils.PromptUtils;
import com.galbevel.oteweemerchant.utils.ViewDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A store's opening hours: listed, added and edited through BottomSheetOpenStore, and deleted.
 */
public class StoreOpenActivity extends AppActivity implements iPresenterResponse,
        TimeOpenAdapter.ItemClickListener, BottomSheetOpenStore.BottomSheetActivationListener {

    RecyclerView rvData;
    RelativeLayout layoutErrorAndDataNotFound;
    TextView tvProblems;

    MyStore dataStore;
    OpenStore editedOpenStore;
    BottomSheetOpenStore bottomSheet;
    StorePresenter storePresenter;
    ViewDialog viewDialog;

    public StoreOpenActivity() {
        // True shows the Up button, which AppActivity maps to Back.
        super(R.layout.activity_store_open, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Jam Buka Toko");
        // The extra must be present, because loadData calls getId on it straight away.
        dataStore = (MyStore) getIntent().getSerializableExtra("dataStore");
        rvData = findViewById(R.id.rv_data);
        layoutErrorAndDataNotFound = findViewById(R.id.layout_error_and_data_not_found);
        tvProblems = findViewById(R.id.tv_problems);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        viewDialog = new ViewDialog(this);
        storePresenter = new StorePresenter(this, this);

        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null marks an add: editedOpenStore becomes null, so doneSetup sends no "id".
                showBottomSheet(null);
            }
        });
        loadData();
    }

    private void loadData() {
        viewDialog.showDialog();
        storePresenter.myStoreOpen(dataStore.getId());
    }

    private void showBottomSheet(OpenStore openStore) {
        // Held until doneSetup runs. Opening the sheet again replaces it, so it always matches the
        // sheet shown last.
        editedOpenStore = openStore;
        Bundle args = new Bundle();
        args.putSerializable("myStore", dataStore);
        args.putSerializable("openStore", openStore);
        bottomSheet = new BottomSheetOpenStore();
        bottomSheet.setArguments(args);
        bottomSheet.setBottomSheetListener(this);
        bottomSheet.show(getSupportFragmentManager(), "open_store");
    }

    /**
     * Called back by the sheet with the chosen day and times. For an edit the map also carries the
     * entry's "id"; for an add it has only the store, day and times.
     */
    @Override
    public void doneSetup(String day, String open, String close) {
        Map<String, String> params = new HashMap<>();
        if (editedOpenStore != null) {
            params.put("id", editedOpenStore.getId());
        }
        params.put("id_store", dataStore.getId());
        params.put("day", day);
        params.put("time_open", open);
        params.put("time_close", close);
        // bottomSheet is the sheet created by the last showBottomSheet call, which is the one that
        // called back.
        bottomSheet.dismiss();
        viewDialog.showDialog();
        storePresenter.postSaveOpenStore(params);
    }

    @Override
    public void onItemClickEdit(OpenStore openStore) {
        showBottomSheet(openStore);
    }

    @Override
    public void onItemClickDelete(final OpenStore openStore) {
        // False asks PromptUtils for a yes/no prompt. Only yes sends the delete; no just closes
        // it.
        new PromptUtils().Confirm(this, "Hapus Jam Buka", "Yakin ingin Hapus Jam Buka ini?",
                new Runnable() {
                    @Override
                    public void run() {
                        viewDialog.showDialog();
                        storePresenter.deleteOpenTime(openStore.getId());
                    }
                }, PromptUtils.noAction(), false);
    }

    @Override
    public void doSuccess(ApiResponse response, String tag) {
        viewDialog.hideDialog();
        // Only the list tag is checked by name. Every other tag is treated as the answer to a save
        // or delete.
        if (tag.equals("resp_data_store_open")) {
            List<OpenStore> openStoreList = ((OpenStoreResponse) response).data;
            // A null or empty list hides the RecyclerView and shows the not-found text instead.
            if (openStoreList != null && openStoreList.size() > 0) {
                TimeOpenAdapter adapter = new TimeOpenAdapter(this, openStoreList);
                adapter.setItemClickListener(this);
                rvData.setAdapter(adapter);
                rvData.setVisibility(View.VISIBLE);
                layoutErrorAndDataNotFound.setVisibility(View.GONE);
            } else {
                rvData.setVisibility(View.GONE);
                layoutErrorAndDataNotFound.setVisibility(View.VISIBLE);
                tvProblems.setText(R.string.data_not_found);
            }
        } else if (response.status) {
            loadData();
        } else {
            doShowMessage(response.message, getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, WARNING);
        }
    }

    @Override
    public void doValidationError(List<ApiResponse.Error> errors) {
        // Validation errors only close the progress dialog and show no message.
        viewDialog.hideDialog();
    }

    @Override
    public void doFail(String message) {
        viewDialog.hideDialog();
        // The dialog is closed first, then AppActivity shows the message as a danger bar.
        super.doFail(message);
    }

    @Override
    public void doConnectionError() {
        viewDialog.hideDialog();
        super.doConnectionError();
    }
}
