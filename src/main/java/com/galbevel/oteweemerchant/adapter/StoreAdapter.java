/*
 * Lists MyStore entries as cards showing name, email, address, contact, a category badge and a
 * detail button. onBindViewHolder fills the text views and picks the badge text and background
 * from the store's id_category. A detail tap hands that store to the ItemClickListener from
 * setItemClickListener, which must be set before a tap.
 */
package com.galbevel.oteweemerchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.entity.MyStore;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.MyViewHolder> {

    /**
     * Backing list. getItemCount and each bind read it directly, so changes to it show only after
     * the adapter is notified.
     */
    List<MyStore> myStoreList;
    Context context;
    public ItemClickListener onItemClickListener;

    public void setItemClickListener(ItemClickListener listener){
        onItemClickListener = listener;
    }

    public StoreAdapter(Context context, List<MyStore> myStoreList) {
        this.context = context;
        this.myStoreList = myStoreList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_store, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Categories "2" and "3" get their own label and background. Any other category clears
        // both, so a recycled holder does not keep an earlier row's.
        if (myStoreList.get(position).getId_category().equals("2")){
            holder.tvCategoryMerchant.setText("Merchant Food");
            // Backgrounds are loaded through the context given to the constructor, so that context
            // must still be usable while rows are bound.
            holder.tvCategoryMerchant.setBackground(context.getResources().getDrawable(R.drawable.round_shape_green));
        }
        else if (myStoreList.get(position).getId_category().equals("3")){
            holder.tvCategoryMerchant.setText("Merchant Mart");
            holder.tvCategoryMerchant.setBackground(context.getResources().getDrawable(R.drawable.rounded_shape));

        }
        else {
            holder.tvCategoryMerchant.setText("");
            holder.tvCategoryMerchant.setBackground(null);
        }
        // All four text fields are set on every bind, replacing whatever a recycled holder showed.
        holder.tvStoreName.setText(myStoreList.get(position).getName());
        holder.tvStoreEmail.setText(myStoreList.get(position).getEmail());
        holder.tvStoreAddress.setText(myStoreList.get(position).getAddress());
        holder.tvStoreContact.setText(myStoreList.get(position).getContact());
        holder.btnStoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store is taken using the position captured when this row was bound, not the
                // holder's current position.
                onItemClickListener.onItemClickDetail(myStoreList.get(position));

            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return myStoreList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static final class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R.id.tv_store_email)
        TextView tvStoreEmail;
        @BindView(R.id.tv_store_address)
        TextView tvStoreAddress;
        @BindView(R.id.tv_store_contact)
        TextView tvStoreContact;
        @BindView(R.id.tv_category_merchant)
        TextView tvCategoryMerchant;

        @BindView(R.id.btn_store_detail)
        Button btnStoreDetail;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemClickListener {
        void onItemClickDetail(MyStore myStore);
    }

}
