/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name, built
 * from plain Android views. See README.md, "Stand-ins".
 */
package com.mi.print.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mi.print.R;

import de.robv.android.xposed.XposedBridge;

/** The home page: the current device above the web area (web_view in its own container). */
public class DeviceHomePageFragment extends Fragment {

    public DeviceHomePageFragment() {
        super(R.layout.fragment_device_home);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (XposedBridge.enterHooked(this, "onViewCreated", view, savedInstanceState)) return;
        super.onViewCreated(view, savedInstanceState);
    }
}
