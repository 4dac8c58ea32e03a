/*
 * Fragment that lists the merchant's stores. Each time it starts, it shows a loading dialog and
 * asks StorePresenter for the store list, and the presenter answers through the iPresenterResponse
 * callbacks. doSuccess fills the RecyclerView with a StoreAdapter, or shows the not-found layout
 * when the list is empty or null. doSuccess, doFail and doConnectionError close the dialog.
 * Tapping a store opens ItemActivity with the user and the chosen store as extras.
 */
package com.galbevel.oteweemerchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.activity.ItemActivity;
import com.galbevel.oteweemerchant.adapter.StoreAdapter;
import com.galbevel.oteweemerchant.api.response.ApiResponse;
import com.galbevel.oteweemerchant.api.response.StoreResponse;
import com.galbevel.oteweemerchant.core.AppFragment;
import com.galbevel.oteweemerchant.entity.MyStore;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.presenter.StorePresenter;
import com.galbevel.oteweemerchant.presenter.iPresenterResponse;
import com.galbevel.oteweemerchant.utils.ViewDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends AppFragment implements iPresenterResponse, StoreAdapter.ItemClickListener {

    StorePresenter storePresenter;
    @BindView(R.id.layout_error_and_data_not_found)
    protected RelativeLayout layoutErrorAndDataNotFound;
    @BindView(R.id.tv_problems)
    protected TextView tvProblems;
    @BindView(R.id.img_problems)
    protected ImageView imgProblems;
    @BindView(R.id.rv_data)
    protected RecyclerView rvData;

    ViewDialog viewDialog;
    /**
     * Starts empty and is replaced by the response list, which may be null.
     */
    List<MyStore> myStoreList = new ArrayList<>();
    StoreAdapter storeAdapter;

    /**
     * Read from the "dataUser" argument. newInstance stores only an empty Bundle, so this stays
     * null unless a caller adds a User there.
     */
    User dataUser;


    public HomeFragment() {
        res_layout = R.layout.fragment_home;
    }

    /**
     * An empty Bundle is attached so onCreate finds non-null arguments.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataUser = (User) getArguments().getSerializable("dataUser");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs view, which the superclass call has just inflated. The bound fields stay
        // null until this line runs.
        ButterKnife.bind(this, view);
        initObject();
        initEvent();
        return view;
    }

    private void initObject() {
        viewDialog = new ViewDialog(getActivity());
        storePresenter = new StorePresenter(getContext(), this );
    }

    private void initEvent() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning to the fragment reloads the list and shows the
        // dialog again until a callback hides it.
        viewDialog.showDialog();
        storePresenter.myStore();
    }

    @Override
    public void onItemClickDetail(MyStore myStore) {
        Intent intent = new Intent(getContext(), ItemActivity.class);
        intent.putExtra("dataUser", dataUser);
        intent.putExtra("dataStore", myStore);
        startActivity(intent);
    }

    @Override
    public void doSuccess(ApiResponse apiResponse, String tag) {
        viewDialog.hideDialog();
        // Only the store response is handled here. Any other tag just hides the dialog.
        if (tag.equals("resp_data_my_store")) {
            myStoreList = ((StoreResponse) apiResponse).data;
            if (myStoreList != null && myStoreList.size() > 0) {
                storeAdapter = new StoreAdapter(getContext(), myStoreList);
                storeAdapter.setItemClickListener(this);
                // Each successful load sets a new adapter and layout manager, replacing any
                // previous ones.
                rvData.setLayoutManager(new LinearLayoutManager(getContext()));
                rvData.setAdapter(storeAdapter);
                rvData.setVisibility(View.VISIBLE);
                layoutErrorAndDataNotFound.setVisibility(View.GONE);
            } else {
                // An empty or missing list swaps the RecyclerView for the not-found layout and icon.
                rvData.setVisibility(View.GONE);
                layoutErrorAndDataNotFound.setVisibility(View.VISIBLE);
                tvProblems.setText(R.string.data_not_found);
                // Glide.with(this) ties the load to this fragment's lifecycle, so the load is
                // dropped if the fragment goes away.
                Glide.with(this).load(R.drawable.ic_cloud_off_black_24dp)
                        .apply(new RequestOptions().centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgProblems);
            }
        }
    }

    @Override
    public void doFail(String message) {
        viewDialog.hideDialog();
        doShowMessage(message, getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, WARNING);
    }

    @Override
    public void doValidationError(List<ApiResponse.Error> list) {

    }

    @Override
    public void doConnectionError() {
        viewDialog.hideDialog();
        super.doConnectionError();
    }
}
