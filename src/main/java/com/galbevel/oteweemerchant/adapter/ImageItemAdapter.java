/*
 * Shows ImageItem rows in a RecyclerView, each with a picture and a delete button.
 * onCreateViewHolder inflates one row layout into a MyViewHolder, whose views ButterKnife binds.
 * onBindViewHolder then loads the item's image through Glide and wires the delete button. This
 * adapter does not handle a delete tap itself. It passes the tap to the ItemClickListener from
 * setItemClickListener, with DELETE_ITEM as the cause, so that listener must be set before rows
 * are tapped.
 */
package com.galbevel.oteweemerchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.api.ApiClient;
import com.galbevel.oteweemerchant.entity.ImageItem;

import java.util.List;

public class ImageItemAdapter extends RecyclerView.Adapter<ImageItemAdapter.MyViewHolder> {

    List<ImageItem> myItemList;
    Context context;
    public ItemClickListener onItemClickListener;

    /**
     * Cause code passed to the listener on a delete tap; it is the only cause this adapter sends.
     */
    public static final int DELETE_ITEM = 121;

    public void setItemClickListener(ItemClickListener listener){
        onItemClickListener = listener;
    }

    public ImageItemAdapter(Context context, List<ImageItem> myItemList) {
        this.context = context;
        this.myItemList = myItemList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_image_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The image address comes from ApiClient.getFiles on the item's image value. The picture
        // is center-cropped and cross-fades in.
        Glide.with(holder.imgItem)
                .load(ApiClient.getFiles(myItemList.get(position).getImage()))
                .apply(new RequestOptions().centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.imgItem);

        holder.imgBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's position is read when the tap happens, not taken from the bound
                // position. That way the right item is sent even after rows above it are inserted
                // or removed.
                onItemClickListener.onItemClickItem(myItemList.get(holder.getBindingAdapterPosition()), DELETE_ITEM);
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

        @BindView(R.id.img_item)
        ImageView imgItem;
        @BindView(R.id.img_btn_delete)
        ImageButton imgBtnDelete;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemClickListener {
        void onItemClickItem(ImageItem myItem, int cause);
    }

}
