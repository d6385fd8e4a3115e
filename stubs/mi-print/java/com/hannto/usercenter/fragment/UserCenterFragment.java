/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name, built
 * from plain Android views. See README.md, "Stand-ins".
 */
package com.hannto.usercenter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hannto.usercenter.R;

import de.robv.android.xposed.XposedBridge;

/** The "my" page with its five entries. */
public class UserCenterFragment extends Fragment {

    public UserCenterFragment() {
        super(R.layout.fragment_user_center);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (XposedBridge.enterHooked(this, "onViewCreated", view, savedInstanceState)) return;
        super.onViewCreated(view, savedInstanceState);
    }
}
