/*
 * Lists a store's Item rows with name, description, price, an availability switch, and edit and
 * delete buttons. The MyStore passed to the constructor sets the row layout: its category chooses
 * either the switch or a stock text, the same for every row. Switch toggles and button taps go to
 * the ItemClickListener from setItemClickListener, which must be set before the user interacts.
 * The item is looked up by the holder's current position.
 */
package com.galbevel.oteweemerchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.entity.Item;
import com.galbevel.oteweemerchant.entity.MyStore;
import com.galbevel.oteweemerchant.utils.FormatRupiah;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

    List<Item> myItemList;
    Context context;
    /**
     * Store whose id_category decides which availability view each row shows.
     */
    MyStore dataStore;

    public ItemClickListener onItemClickListener;

    public void setItemClickListener(ItemClickListener listener){
        onItemClickListener = listener;
    }

    public ItemAdapter(Context context, List<Item> myItemList, MyStore dataStore) {
        this.context = context;
        this.myItemList = myItemList;
        this.dataStore = dataStore;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.tvItemName.setText(myItemList.get(position).getName());
        holder.tvItemDesc.setText(myItemList.get(position).getDescription());
        // The price goes through Double.valueOf before FormatRupiah.useFormat builds the shown
        // text.
        holder.tvItemPrice.setText(FormatRupiah.useFormat(Double.valueOf(myItemList.get(position).getPrice())));
        // Category "2" shows the on/off switch and hides the quantity text. Category "3" does the
        // reverse and shows the is_available value after the "Stok Tersedia " prefix. Any other
        // category changes neither view's visibility.
        if (dataStore.getId_category().equals("2")){
            holder.switchAvailable.setVisibility(View.VISIBLE);
            holder.tvQty.setVisibility(View.GONE);
        }

        else if (dataStore.getId_category().equals("3")){
            holder.switchAvailable.setVisibility(View.GONE);
            holder.tvQty.setText("Stok Tersedia "+myItemList.get(position).getIs_available());
            holder.tvQty.setVisibility(View.VISIBLE);
        }

        // Detach the listener of a recycled holder so setting the state does not report a toggle
        holder.switchAvailable.setOnCheckedChangeListener(null);
        // The switch is on only when is_available is exactly "1". Any other value, such as "0" or
        // a stock count like "5", turns it off.
        if (myItemList.get(position).getIs_available().equals("1")){
            holder.switchAvailable.setChecked(true);
        }
        else{
            holder.switchAvailable.setChecked(false);
        }

        holder.switchAvailable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state. The listener is attached only after the setChecked
                // calls above, so those calls are not reported as toggles.
                onItemClickListener.onItemClickAvailable(myItemList.get(holder.getBindingAdapterPosition()), b);

            }
        });


        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit and delete look up the item at tap time through getBindingAdapterPosition,
                // so they stay correct after list changes.
                onItemClickListener.onItemClickEdit(myItemList.get(holder.getBindingAdapterPosition()));
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClickDelete(myItemList.get(holder.getBindingAdapterPosition()));
            }
        });


    }

    @Override
    public int getItemCount() {
        return myItemList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static final class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_name)
        TextView tvItemName;
        @BindView(R.id.tv_item_description)
        TextView tvItemDesc;
        @BindView(R.id.tv_item_price)
        TextView tvItemPrice;
        @BindView(R.id.tv_qty)
        TextView tvQty;
        @BindView(R.id.switch_available)
        Switch switchAvailable;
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
        void onItemClickAvailable(Item myItem, boolean isOn);
        void onItemClickEdit(Item myItem);
        void onItemClickDelete(Item myItem);
    }

}
