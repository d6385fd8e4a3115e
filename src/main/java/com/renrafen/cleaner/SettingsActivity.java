/*
 * Builds the module's settings screen in code. Each group is a colored header followed by an
 * outlined card whose rows are inflated from item_switch, one row per Prefs key, and a final hint
 * card shows tappable URLs. onCreate must assign prefs and seed missing keys before buildContent,
 * because the rows read their initial state from prefs. Each switch change is written straight to
 * the settings file, where PrefsProvider reads it, but hooked apps see it only after they restart,
 * because Prefs loads once per process.
 */
package com.renrafen.cleaner;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.DynamicColors;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 模块自身设置界面（Material 3 风格）：按分组展示开关，每项右侧为 MaterialSwitch。
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Root layout that buildContent clears and refills.
     */
    private LinearLayout container;
    /**
     * Assigned in onCreate before any row is built; row listeners write through it.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 可用时启用动态取色
        DynamicColors.applyToActivityIfAvailable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setSubtitle(R.string.settings_subtitle);

        prefs = Prefs.ui(this);
        // Seeding runs before rows are built, so once the screen has been opened every key has a
        // stored value for the provider to serve.
        seedDefaults();

        container = findViewById(R.id.container);
        buildContent();
    }

    /** 首次启动落盘默认值，使 PrefsProvider 提供的是显式值而非兜底。 */
    private void seedDefaults() {
        // Only absent keys are written, so existing choices are never overwritten, and nothing is
        // written when no key is missing.
        SharedPreferences.Editor ed = prefs.edit();
        boolean dirty = false;
        for (String key : Prefs.allKeys()) {
            if (!prefs.contains(key)) {
                ed.putBoolean(key, Prefs.defaultOf(key));
                dirty = true;
            }
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // rows built next already see the seeded values.
        if (dirty) ed.apply();
    }

    /** 把所有 group 灌进来。增删 group / item 只改这里。 */
    private void buildContent() {
        // Cleared first so that a second call does not duplicate groups.
        container.removeAllViews();
        // LinkedHashMap keeps insertion order, which is the order of the groups on screen.
        Map<String, List<SwitchItem>> groups = new LinkedHashMap<>();
        groups.put(getString(R.string.group_purify), Arrays.asList(
                new SwitchItem(Prefs.K_LEARN_TAB,  getString(R.string.switch_learn_tab), getString(R.string.switch_learn_tab_summary))
        ));
        groups.put(getString(R.string.group_home), Arrays.asList(
                new SwitchItem(Prefs.K_HOME_BOTTOM, getString(R.string.switch_home_bottom), getString(R.string.switch_home_bottom_summary)),
                new SwitchItem(Prefs.K_HOME_MENU,   getString(R.string.switch_home_menu),   getString(R.string.switch_home_menu_summary))
        ));
        groups.put(getString(R.string.group_uc), Arrays.asList(
                new SwitchItem(Prefs.K_UC_MEMBER, getString(R.string.switch_uc_member), getString(R.string.switch_uc_member_summary)),
                new SwitchItem(Prefs.K_UC_SHARE, getString(R.string.switch_uc_share), getString(R.string.switch_uc_share_summary)),
                new SwitchItem(Prefs.K_UC_SHOP, getString(R.string.switch_uc_shop), getString(R.string.switch_uc_shop_summary)),
                new SwitchItem(Prefs.K_UC_TEAM, getString(R.string.switch_uc_team), getString(R.string.switch_uc_team_summary)),
                new SwitchItem(Prefs.K_UC_RATE, getString(R.string.switch_uc_rate), getString(R.string.switch_uc_rate_summary))
        ));
        for (Map.Entry<String, List<SwitchItem>> e : groups.entrySet()) {
            addGroup(e.getKey(), e.getValue());
        }
        addHintCard();
    }

    /** 构造群标题 TextView（所有 group header 复用）。集中定义保证字号/样式一致。 */
    private TextView createGroupHeader(CharSequence text) {
        TextView header = new TextView(this);
        TextViewCompat.setTextAppearance(header, com.google.android.material.R.style.TextAppearance_Material3_TitleMedium);
        // The bold typeface and the fixed size are set after the text appearance, so they override
        // its style and size.
        header.setTypeface(header.getTypeface(), android.graphics.Typeface.BOLD);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, GROUP_HEADER_SP);
        header.setText(text);
        // colorPrimary is resolved from the view's themed context, so it follows dynamic colors
        // when they are applied.
        header.setTextColor(MaterialColors.getColor(header, com.google.android.material.R.attr.colorPrimary));
        return header;
    }

    /** 群标题（colorPrimary）+ 一张 MaterialCardView，卡片里每项是 item_switch.xml。 */
    private void addGroup(String title, List<SwitchItem> items) {
        TextView headerLabel = createGroupHeader(title);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(16);
        lp.bottomMargin = dp(8);
        lp.leftMargin = dp(4);
        container.addView(headerLabel, lp);

        MaterialCardView card = new MaterialCardView(this);
        card.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A flat card with a 1dp outline in place of a shadow.
        card.setCardElevation(0f);
        card.setStrokeWidth(dp(1));
        card.setStrokeColor(ColorStateList.valueOf(
                MaterialColors.getColor(card, com.google.android.material.R.attr.colorOutlineVariant)));
        card.setRadius(dp(12));

        LinearLayout cardBody = new LinearLayout(this);
        cardBody.setOrientation(LinearLayout.VERTICAL);
        card.addView(cardBody, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < items.size(); i++) {
            SwitchItem item = items.get(i);
            // Inflated with cardBody as the parent but not attached, so the row keeps the layout
            // params from its XML; addView attaches it below.
            View row = LayoutInflater.from(this).inflate(R.layout.item_switch, cardBody, false);
            TextView tvTitle = row.findViewById(R.id.tv_title);
            TextView tvSummary = row.findViewById(R.id.tv_summary);
            MaterialSwitch sw = row.findViewById(R.id.switch_widget);

            tvTitle.setText(item.title);
            // A null or empty summary hides the summary view instead of leaving a blank line.
            if (item.summary == null || item.summary.isEmpty()) {
                tvSummary.setVisibility(View.GONE);
            } else {
                tvSummary.setText(item.summary);
            }

            // Uses the same default as Prefs, though after seeding the key is normally present.
            sw.setChecked(prefs.getBoolean(item.key, Prefs.defaultOf(item.key)));
            // Every row's switch has the same id, so a saved view state would restore one switch's
            // state into all of them on recreate; the stored value is the state instead.
            sw.setSaveEnabled(false);
            // The listener is attached after setChecked, so building the row does not write back
            // the value it just read.
            sw.setOnCheckedChangeListener((b, checked) -> {
                prefs.edit().putBoolean(item.key, checked).apply();
                Log.i("RenraFenCleaner", "settings: " + item.key + " -> " + checked);
            });
            // Tapping anywhere on the row toggles the switch, which fires the listener and saves
            // the new value.
            row.setOnClickListener(v -> sw.toggle());

            cardBody.addView(row);
            // Dividers go only between rows: three items get two dividers.
            if (i != items.size() - 1) {
                MaterialDivider divider = new MaterialDivider(this);
                cardBody.addView(divider, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        container.addView(card);
    }

    /** 底部提示卡片，文本中的网址可点击。 */
    private void addHintCard() {
        TextView headerLabel = createGroupHeader(getString(R.string.settings_hint_title));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(16);
        lp.bottomMargin = dp(8);
        lp.leftMargin = dp(4);
        container.addView(headerLabel, lp);

        // Styled like the group cards: flat, with a 1dp outline and 12dp corners.
        MaterialCardView card = new MaterialCardView(this);
        card.setCardElevation(0f);
        card.setStrokeWidth(dp(1));
        card.setStrokeColor(ColorStateList.valueOf(
                MaterialColors.getColor(card, com.google.android.material.R.attr.colorOutlineVariant)));
        card.setRadius(dp(12));

        TextView hint = new TextView(this);
        TextViewCompat.setTextAppearance(hint, com.google.android.material.R.style.TextAppearance_Material3_BodyMedium);
        hint.setText(R.string.settings_hint);
        hint.setTextColor(MaterialColors.getColor(hint, com.google.android.material.R.attr.colorOnSurfaceVariant));
        hint.setLineSpacing(dp(2), 1.0f);
        int pad = dp(16);
        hint.setPadding(pad, dp(14), pad, dp(14));
        // Linkify 只负责标出链接，需挂 LinkMovementMethod 才能点击跳转
        hint.setMovementMethod(LinkMovementMethod.getInstance());
        hint.setLinkTextColor(MaterialColors.getColor(hint, com.google.android.material.R.attr.colorPrimary));
        // Runs after setText, because Linkify scans the text currently set on the view.
        Linkify.addLinks(hint, Linkify.WEB_URLS);
        card.addView(hint, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        container.addView(card);
    }

    private int dp(float v) {
        // Rounds to the nearest pixel: at density 2.75, dp(12) gives 12 * 2.75 + 0.5 = 33.5, which
        // is truncated to 33.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 单个开关项的数据模型，仅给 addGroup 用。 */
    private static final class SwitchItem {
        /**
         * Used both as the SharedPreferences key and as the key column value that the provider
         * serves.
         */
        final String key;
        final String title;
        final String summary;
        SwitchItem(String key, String title, String summary) {
            this.key = key;
            this.title = title;
            this.summary = summary;
        }
    }

    /** 群标题字号（SP），在 createGroupHeader 里统一用。 */
    private static final float GROUP_HEADER_SP = 18f;
}
