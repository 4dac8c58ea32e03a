/*
 * Shows the merchant's home screen: a bottom navigation swaps the one frame container between a
 * HomeFragment and a ProfileFragment. Each fragment receives the User that arrived as the
 * "dataUser" extra. onCreate reads that extra before any fragment is shown, because showFragment
 * copies the dataUser field into each new fragment's arguments.
 */
package com.galbevel.oteweemerchant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.core.AppActivity;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.fragment.HomeFragment;
import com.galbevel.oteweemerchant.fragment.ProfileFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The logged-in user's home: the store list and the profile under a bottom navigation.
 */
public class MainActivity extends AppActivity {

    User dataUser;

    public MainActivity() {
        // False: this screen shows no Up button in the action bar.
        super(R.layout.activity_main, false);
    }

    /**
     * Changes only the given bits of the window's flags, setting them when on and clearing them
     * otherwise, and keeps every other bit. The changed attributes must be written back to the
     * window to take effect.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (on) {
            params.flags |= bits;
        } else {
            params.flags &= ~bits;
        }
        activity.getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataUser = (User) getIntent().getSerializableExtra("dataUser");

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any item other than the profile item, including the home item, shows a new
                // HomeFragment.
                if (item.getItemId() == R.id.navigation_profile) {
                    showFragment(ProfileFragment.newInstance());
                } else {
                    showFragment(HomeFragment.newInstance());
                }
                return true;
            }
        });
        // On a restore the fragment manager brings back the fragment that was shown, so a
        // HomeFragment is added only on first creation.
        if (savedInstanceState == null) {
            showFragment(HomeFragment.newInstance());
        }
    }

    private void showFragment(Fragment fragment) {
        // getArguments() is used without a null check, so every fragment passed here must already
        // carry an argument Bundle. replace removes whichever fragment the container held.
        fragment.getArguments().putSerializable("dataUser", dataUser);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }
}
