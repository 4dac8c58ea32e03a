/*
 * A quantity stepper built from an inflated layout with up and down images around a number. The
 * number is kept only as the text of tv_value and is parsed back on every read. Up increments
 * without a limit. Down decrements only while the value is above 1. Both buttons report the new
 * value to the listener when one is set. setValue raises any value below minValue to minValue and
 * does not notify the listener.
 */
package com.galbevel.oteweemerchant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevel.oteweemerchant.R;

public class SetQty extends LinearLayout {
    public ImageView img_up,img_down;
    private TextView tv_value;
    private View view;
    /**
     * minValue is applied only in setValue; the up and down buttons never check it.
     */
    private int minValue = 1;

    public SetQty(Context context) {
        super(context);
        init(context);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public SetQty(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Parses the displayed text, so the text view must already hold an integer.
     */
    public int getValue(){
        return Integer.valueOf(tv_value.getText().toString());
    }

    public void setValue(int value){
        // With minValue 1, setValue(0) shows "1" and setValue(5) shows "5".
        if (value>=minValue){
            tv_value.setText(String.valueOf(value));
        }else {
            tv_value.setText(String.valueOf(minValue));
        }

    }

    private void incrementValue(){
        int value = Integer.valueOf(tv_value.getText().toString());
        value++;
        tv_value.setText(String.valueOf(value));
    }

    private void decrementValue(){
        int value = Integer.valueOf(tv_value.getText().toString());
        value--;
        tv_value.setText(String.valueOf(value));
    }

    private void init(Context context){
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // the findViewById calls below find them.
        view = inflate(context, R.layout.qty_setting_layout, this);
        img_up  = findViewById(R.id.img_up);
        img_down= findViewById(R.id.img_down);
        tv_value = findViewById(R.id.tv_value);

        img_up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                incrementValue();
                // The listener is optional, so a click with no listener only changes the displayed
                // number.
                if (qtyChangeListener  != null){
                    qtyChangeListener.onClickQty(getValue());
                }
            }
        });

        img_down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floor here is fixed at 1, whatever minValue is: from 2 a press shows 1, and
                // from 1 it does nothing and sends no callback.
                if (getValue()>1){
                    decrementValue();
                    if (qtyChangeListener  != null){
                        qtyChangeListener.onClickQty(getValue());
                    }
                }
            }
        });
    }

    public interface OnQtyChangeListener{
        void onClickQty(int qty);
    }

    /**
     * Set through setOnQtyChangeListener; stays null until then.
     */
    public OnQtyChangeListener qtyChangeListener;

    public void setOnQtyChangeListener(OnQtyChangeListener qtyChangeListener){
        this.qtyChangeListener = qtyChangeListener;
    }

}
