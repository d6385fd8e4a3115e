/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name, built
 * from plain Android views. See README.md, "Stand-ins".
 */
package com.mi.print;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hannto.usercenter.fragment.UserCenterFragment;
import com.mi.print.fragment.DeviceHomePageFragment;

import de.robv.android.xposed.XposedBridge;

/** The main page: a page area above the bottom tabs 首页, 资源 and 我的. */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    public void initView() {
        if (XposedBridge.enterHooked(this, "initView")) return;
        RadioGroup menu = findViewById(R.id.rg_bottom_menu);
        menu.setOnCheckedChangeListener(this);
        menu.check(R.id.rb_main_home);
    }

    /** Shows the checked tab's page; the 资源 page's content is not part of the stand-in. */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (XposedBridge.enterHooked(this, "onCheckedChanged", group, checkedId)) return;
        Fragment page = checkedId == R.id.rb_main_home ? new DeviceHomePageFragment()
                : checkedId == R.id.rb_main_mine ? new UserCenterFragment() : new Fragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, page).commitNow();
    }
}
