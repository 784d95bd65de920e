/*
 * Screen that sends the user to system settings for battery-optimization exemption and for the
 * device maker's auto-start or permission pages. One button asks, from M on, to exempt this app
 * from battery optimization, unless it is already exempt. The other tries the maker's screen
 * chosen by the first RomUtils check that matches. It falls back step by step to the maker app's
 * launcher entry and finally to this app's system details page. A radio group swaps the
 * instructions shown in stepTv.
 */
package com.garrilix.mvp.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrilix.location.R;
import com.garrilix.utils.RomUtils;
import com.garrilix.utils.ToastUtils;

import unnamed.BaseMvpActivity;

/**
 * @discription 定位权限设置
 */
public class PositionSettingActivity extends BaseMvpActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Instruction text that onCheckedChanged replaces when another radio button is chosen.
     */
    private TextView stepTv;

    /**
     * Tries targets in order until one starts without throwing; the catch blocks are the only
     * control flow, so any exception, whether for a missing or an inaccessible component, moves on
     * to the next target. The RomUtils checks run in a fixed order and only the first match is
     * used; a device that matches none goes straight to defSetting.
     */
    private void backstageSetting() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Two explicit components, then one package launcher, then defSetting.
        if (RomUtils.isMiui()) {//小米
            try {
                showActivity("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } catch (Exception e) {
                try {
                    showActivity("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                } catch (Exception e1) {
                    try {
                        showActivity("com.miui.securitycenter");
                    } catch (Exception e2) {
                        defSetting();
                    }
                }
            }
        } else if (RomUtils.isHuawei()) {
            try {
                // The explicit target depends on SDK level: P and up and M up to O share one
                // class, O up to P uses another, and Lollipop and older each get their own. For
                // example, SDK 27 falls in the O branch. Any failure here tries only the package
                // launcher and then defSetting.
                if (sdkVersion >= Build.VERSION_CODES.P) {//华为
                    showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                } else if (sdkVersion >= Build.VERSION_CODES.O) {
                    showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
                } else if (sdkVersion >= Build.VERSION_CODES.M) {
                    showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                } else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    showActivity("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
                } else {
                    showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                }
            } catch (Exception e) {
                try {
                    showActivity("com.huawei.systemmanager");
                } catch (Exception e1) {
                    defSetting();
                }
            }
        } else if (RomUtils.isOppo()) {
            // Longest chain: two explicit components, then five package launchers, then
            // defSetting.
            try {
                showActivity("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity");
            } catch (Exception e) {
                try {
                    showActivity("com.coloros.notificationmanager", "com.coloros.notificationmanager.AppDetailPreferenceActivity");
                } catch (Exception e1) {
                    try {
                        showActivity("com.coloros.phonemanager");
                    } catch (Exception e2) {
                        try {
                            showActivity("com.oppo.safe");
                        } catch (Exception e3) {
                            try {
                                showActivity("com.coloros.oppoguardelf");
                            } catch (Exception e4) {
                                try {
                                    showActivity("com.coloros.safecenter");
                                } catch (Exception e5) {
                                    try {
                                        showActivity("com.coloros.notificationmanager");
                                    } catch (Exception e6) {
                                        defSetting();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (RomUtils.isVivo()) {
            // Two explicit components, then two package launchers, then defSetting.
            try {
                showActivity("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
            } catch (Exception e) {
                try {
                    showActivity("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                } catch (Exception e1) {
                    try {
                        showActivity("com.iqoo.secure");
                    } catch (Exception e2) {
                        try {
                            showActivity("com.vivo.permissionmanager");
                        } catch (Exception e3) {
                            defSetting();
                        }
                    }
                }
            }
        } else if (RomUtils.isMeizu()) {
            try {
                showActivity("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
            } catch (Exception e) {
                try {
                    showActivity("com.meizu.safe", "com.meizu.safe.permission.PermissionMainActivity");
                } catch (Exception e1) {
                    try {
                        showActivity("com.meizu.safe");
                    } catch (Exception e2) {
                        defSetting();
                    }
                }
            }
        } else if (RomUtils.isSamsung()) {
            // Two explicit components in two different packages, then a launcher for each of those
            // packages, then defSetting.
            try {
                showActivity("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
            } catch (Exception e) {
                try {
                    showActivity("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
                } catch (Exception e1) {
                    try {
                        showActivity("com.samsung.android.sm_cn");
                    } catch (Exception e2) {
                        try {
                            showActivity("com.samsung.android.sm");
                        } catch (Exception e3) {
                            defSetting();
                        }
                    }
                }
            }
        } else if (RomUtils.isLetv()) {
            try {
                showActivity("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
            } catch (Exception e) {
                try {
                    showActivity("com.letv.android.letvsafe");
                } catch (Exception e1) {
                    defSetting();
                }
            }
        } else if (RomUtils.isSmartisan()) {
            // This check has only a launcher attempt before defSetting.
            try {
                showActivity("com.smartisanos.security");
            } catch (Exception e) {
                defSetting();
            }
        } else if (RomUtils.isQihoo360()) {
            try {
                showActivity("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
            } catch (Exception e) {
                try {
                    showActivity("com.qihoo360.mobilesafe");
                } catch (Exception e1) {
                    defSetting();
                }
            }
        } else {
            defSetting();
        }
    }

    /**
     * Opens this app's own page in system settings, addressed by a package: URI built from
     * getPackageName(). It is the last resort and has no catch, so a failure here leaves the
     * calling click handler.
     */
    private void defSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Returns false when the PowerManager service is null, which makes onClick send the exemption
     * request.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    private void showActivity(@NonNull String packageName) {
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // entry; startActivity then fails on the null intent, and the callers' catch blocks move
        // on.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);


    }

    private void showActivity(@NonNull String packageName, @NonNull String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        // NEW_TASK starts the other app's screen in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Both text buttons and the radio group report to this activity's listeners.
     */
    @Override
    protected void initView() {
        setToolbarLineVisible(true);
        TextView whitelistTv = findViewById(R.id.whitelistTv);
        TextView backstageTv = findViewById(R.id.backstageTv);
        RadioGroup typeRadioGroup = findViewById(R.id.typeRg);
        stepTv = findViewById(R.id.stepTv);
        whitelistTv.setOnClickListener(this);
        backstageTv.setOnClickListener(this);
        typeRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each of the five radio ids sets one instruction string; any other id leaves the text as
        // it was.
        switch (checkedId) {
            case R.id.rb1:
                stepTv.setText(getString(R.string.position_setting_step_huawei));
                break;
            case R.id.rb2:
                stepTv.setText(getString(R.string.position_setting_step_xiaomi));
                break;
            case R.id.rb3:
                stepTv.setText(getString(R.string.position_setting_step_oppo));
                break;
            case R.id.rb4:
                stepTv.setText(getString(R.string.position_setting_step_vivo));
                break;
            case R.id.rb5:
                stepTv.setText(getString(R.string.position_setting_step_other));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.whitelistTv:
                // Battery-optimization exemption exists only from M, so older versions show the
                // success toast at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The request is sent only while the app is not yet exempt; an app that is
                    // already exempt gets the success toast.
                    if (!isIgnoringBatteryOptimizations()) {
                        requestIgnoreBatteryOptimizations();
                    } else {
                        ToastUtils.show("设置成功！");
                    }
                } else {
                    ToastUtils.show("设置成功！");
                }
                break;
            case R.id.backstageTv:
                backstageSetting();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        try {
            // Opens the system prompt for this app, addressed by a package: URI.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            // A failure is only printed; the user gets no toast and no fallback screen.
            e.printStackTrace();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_position_setting;
    }

    @Override
    protected String setTitle() {
        return "定位权限设置";
    }
}
