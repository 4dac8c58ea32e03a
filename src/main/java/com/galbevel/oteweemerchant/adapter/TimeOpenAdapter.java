/*
 * Lists a store's opening hours as OpenStore rows. Each row shows the day in upper case and the
 * open and close times with a "WIB" suffix. The edit and delete buttons pass that row's OpenStore
 * to the ItemClickListener from setItemClickListener, which must be set before a tap.
 */
package com.galbevel.oteweemerchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.entity.OpenStore;

import java.util.List;

public class TimeOpenAdapter extends RecyclerView.Adapter<TimeOpenAdapter.MyViewHolder> {

    /**
     * Backing list, read by position on each bind.
     */
    List<OpenStore> openListStore;
    Context context;

    public ItemClickListener onItemClickListener;
    public void setItemClickListener(ItemClickListener listener){
        onItemClickListener = listener;
    }

    public TimeOpenAdapter(Context context, List<OpenStore> openListStore) {
        this.context = context;
        this.openListStore = openListStore;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_item_open, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The row's model is read once and captured by both click handlers, so a tap sends the
        // object bound to this row.
        final OpenStore model = openListStore.get(position);
        // toUpperCase without a Locale uses the device's default locale.
        holder.tvDay.setText(model.getDay().toUpperCase());
        // substring(0, 5) keeps the first five characters, so "08:30:00" shows as "08:30 WIB". A
        // time shorter than five characters throws StringIndexOutOfBoundsException.
        holder.tvTimeOpen.setText(model.getTime_open().substring(0, 5)+" WIB");
        holder.tvTimeClose.setText(model.getTime_close().substring(0, 5)+" WIB");

        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClickEdit(model);
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClickDelete(model);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return openListStore.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static final class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_time_open)
        TextView tvTimeOpen;
        @BindView(R.id.tv_time_close)
        TextView tvTimeClose;
        @BindView(R.id.img_btn_edit)
        ImageButton btnEdit;
        @BindView(R.id.img_btn_delete)
        ImageButton btnDelete;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemClickListener {
        void onItemClickEdit(OpenStore openStore);
        void onItemClickDelete(OpenStore openStore);
    }

}
