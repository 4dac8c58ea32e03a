/*
 * A bottom sheet for editing one day's opening hours. onCreate reads an optional OpenStore row
 * from the arguments. onCreateView then inflates and binds the views, wires the controls, and
 * fills the day spinner and the two 24-hour time pickers from that row. When a press on the save
 * button is released, the selected day and both times are read and passed to the listener as
 * strings. The listener must be set through setBottomSheetListener before the user can press save,
 * because the touch handler calls it without a null check.
 */
package com.galbevel.oteweemerchant.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.entity.MyStore;
import com.galbevel.oteweemerchant.entity.OpenStore;

public class BottomSheetOpenStore extends BottomSheetDialogFragment {

    @BindView(R.id.spinner_day) protected Spinner spinnerDay;
    @BindView(R.id.time_picker_open) protected TimePicker timePickerOpen;
    @BindView(R.id.time_picker_close) protected TimePicker timePickerClose;
    @BindView(R.id.btn_save) protected Button btnSave;

    /**
     * Receives the day, open time and close time on each save release.
     */
    public BottomSheetActivationListener onBottomSheetActivationListener;

    /**
     * The existing row being edited; when null, the pickers keep their defaults and the spinner
     * keeps its first selection.
     */
    OpenStore openStore;
    MyStore dataStore;
    public BottomSheetOpenStore(){
    }

    View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both fields stay null and attachData leaves every
        // view untouched.
        if (getArguments()!=null){
            dataStore = (MyStore) getArguments().getSerializable("myStore");
            openStore = (OpenStore) getArguments().getSerializable("openStore");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bottom_sheet_open_store, container, false);
        // Binding must run before initEvent and attachData, since both use the bound view fields.
        ButterKnife.bind(this, view);
        initEvent();
        attachData();
        return view;
    }


    private void attachData(){
        if (openStore!=null){
            // The stored times must start with an HH:mm prefix: for example "08:30:00" becomes
            // "08:30". A string shorter than five characters throws here.
            String timeOpen = openStore.getTime_open().substring(0,5);
            String timeClose = openStore.getTime_close().substring(0,5);

            // The row's day is picked again, so saving keeps it.
            spinnerDay.setSelection(((ArrayAdapter<CharSequence>) spinnerDay.getAdapter()).getPosition(openStore.getDay()));

            // "08:30" splits into "08" and "30", which Integer.valueOf turns into hour 8 and
            // minute 30.
            String[] open = timeOpen.split(":");
            String[] close = timeClose.split(":");

            // setHour and setMinute exist only from API 23, so older devices use the deprecated
            // setCurrentHour and setCurrentMinute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePickerOpen.setHour(Integer.valueOf(open[0]));
                timePickerOpen.setMinute(Integer.valueOf(open[1]));
                timePickerClose.setHour(Integer.valueOf(close[0]));
                timePickerClose.setMinute(Integer.valueOf(close[1]));
            } else {
                timePickerOpen.setCurrentHour(Integer.valueOf(open[0]));
                timePickerOpen.setCurrentMinute(Integer.valueOf(open[1]));
                timePickerClose.setCurrentHour(Integer.valueOf(close[0]));
                timePickerClose.setCurrentMinute(Integer.valueOf(close[1]));
            }


        }
    }

    private void initEvent(){
        spinnerDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The 24-hour view makes the pickers show the 0 to 23 hours that attachData sets and the
        // save handler reads back.
        timePickerOpen.setIs24HourView(true);
        timePickerClose.setIs24HourView(true);

        // This acts on the release of a press only, so one press calls doneSetup once.
        // Returning false leaves the event to the button's own handling.
        btnSave.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                int hour;
                int minute;
                int hourClose;
                int minuteClose;
                // The same API 23 split as in attachData, here for reading values back.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = timePickerOpen.getHour();
                    minute = timePickerOpen.getMinute();
                    hourClose = timePickerClose.getHour();
                    minuteClose = timePickerClose.getMinute();
                } else {
                    hour = timePickerOpen.getCurrentHour();
                    minute = timePickerOpen.getCurrentMinute();
                    hourClose = timePickerClose.getCurrentHour();
                    minuteClose = timePickerClose.getCurrentMinute();
                }

                // The parts are joined without zero padding, so 9 hours 5 minutes gives "9:5"
                // while 14:30 gives "14:30".
                String timeOpen = hour+":"+minute;
                String timeClose = hourClose+":"+minuteClose;
                // The day is sent as the spinner's display text, the same text attachData looks up
                // to restore a row's selection.
                String day = spinnerDay.getSelectedItem().toString();
                onBottomSheetActivationListener.doneSetup(day,timeOpen,timeClose);
                return false;
            }
        });
    }

    /**
     * Implemented by the host to receive the values chosen in this sheet.
     */
    public interface BottomSheetActivationListener {
        void doneSetup(String day, String open, String close);
    }

    public void setBottomSheetListener(BottomSheetActivationListener listener){
        this.onBottomSheetActivationListener = listener;
    }


}
