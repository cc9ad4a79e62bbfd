/*
 * Main screen. It keeps a map centered on the rider using the positions LocationService stores,
 * pages three order fragments under tab labels, and toggles order taking through MapPresenter. A
 * push intent, at launch or through onNewIntent, opens a RobbingDialog, and a positive result
 * moves to the pick-goods page. At startup it asks for the latest version and, if that is newer,
 * offers a download that hands the package to the installer. The map view's lifecycle calls follow
 * the activity's own.
 */
package com.pelrirex.meet.order.ui.map;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.application.OrderApplication;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.bean.ResultBo;
import com.pelrirex.meet.order.bean.Version;
import com.pelrirex.meet.order.common.clike.ChangeItemIndexListener;
import com.pelrirex.meet.order.common.clike.DialogFragmentClickImpl;
import com.pelrirex.meet.order.common.clike.SlideChangeListener;
import com.pelrirex.meet.order.common.view.AlertDialog;
import com.pelrirex.meet.order.common.view.RobbingDialog;
import com.pelrirex.meet.order.db.UserMessage;
import com.pelrirex.meet.order.down.DownloadProgressHandler;
import com.pelrirex.meet.order.down.DownloadUtil;
import com.pelrirex.meet.order.ui.financial.CommissionActivity;
import com.pelrirex.meet.order.ui.home.PickGoodsFragment;
import com.pelrirex.meet.order.ui.home.ReceiptFragment;
import com.pelrirex.meet.order.ui.home.ToDeliveredFragment;
import com.pelrirex.meet.order.ui.my.HistoryActivity;
import com.pelrirex.meet.order.ui.my.StatisticsActivity;
import com.pelrirex.meet.order.ui.user.UserInfoActivity;
import com.pelrirex.meet.order.utils.TextUtils;

import java.io.File;

/**
 * 首页：骑手所在的地图，接单 / 取货 / 待送达 三个订单页，个人信息等入口，接单开关，
 * 推送订单的抢单框（singleTask，推送从 onNewIntent 进来），启动时检查新版本。
 */
public class MapViewActivity extends BaseActivity implements ChangeItemIndexListener,
        SlideChangeListener, DialogFragmentClickImpl, MapContract.IMapView, View.OnClickListener {

    /**
     * The map needs onCreate, onResume, onPause, onSaveInstanceState and onDestroy forwarded from
     * this activity, and the lifecycle methods below do that.
     */
    @BindView(R.id.mapview)
    MapView mapview;

    /**
     * Tab labels in page order, so index 0 is receipt, 1 is pick goods and 2 is to deliver,
     * matching the adapter's positions.
     */
    private TextView[] tabs;
    private ViewPager viewPager;
    private SwitchCompat startSwitch;
    /**
     * 代码改开关时为 true，这时不发请求
     */
    private boolean settingSwitch;
    private MapPresenter mapPresenter;
    /**
     * Only the latest dialog is kept, and a new push replaces it.
     */
    private RobbingDialog robbingDialog;
    /**
     * Created on the first fix and moved after that, so the map shows one rider marker.
     */
    private Marker riderMarker;
    /**
     * 在前台时 LocationService 每存一次新位置，地图就移过去
     */
    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showRider();
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_map_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.app_name));
        hideBack();
        OrderApplication.addDestoryActivity(this, "MapViewActivity");
        // Must be called before getMap is used, so it comes before showRider.
        mapview.onCreate(savedInstanceState);
        // Shows the last stored position at once instead of waiting for the next broadcast.
        showRider();

        tabs = new TextView[]{(TextView) findViewById(R.id.map_tab_receipt),
                (TextView) findViewById(R.id.map_tab_pick), (TextView) findViewById(R.id.map_tab_deliver)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        viewPager = (ViewPager) findViewById(R.id.map_pager);
        // A limit of 2 keeps all three pages alive, so switching tabs does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter calls getItem only for positions it has not created yet, so each
                // page gets one new instance; any position other than 0 or 1 gives the to-deliver
                // page.
                switch (position) {
                    case 0:
                        return ReceiptFragment.newInstance();
                    case 1:
                        return PickGoodsFragment.newInstance();
                    default:
                        return ToDeliveredFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // Highlights the first tab to match the pager's starting page.
        scrollItem(0);

        findViewById(R.id.map_user_info).setOnClickListener(this);
        findViewById(R.id.map_history).setOnClickListener(this);
        findViewById(R.id.map_statistics).setOnClickListener(this);
        findViewById(R.id.map_commission).setOnClickListener(this);

        startSwitch = (SwitchCompat) findViewById(R.id.map_start_switch);
        // The saved state is applied before the listener is attached, so this call sends no
        // request.
        startSwitch.setChecked(UserMessage.getInstance().getIsStart() == 1);
        startSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user changes reach the server, because code that changes the switch sets
                // settingSwitch first.
                if (!settingSwitch) {
                    mapPresenter.isStart();
                }
            }
        });

        // Created after the listener is attached; the listener fires only on a user toggle, and by
        // then the presenter exists.
        mapPresenter = new MapPresenter(this, this);
        mapPresenter.getVersion();
        // Handles a push that launched the activity; later pushes arrive through onNewIntent.
        showRobbingDialog(getIntent());
    }

    /**
     * 地图移到骑手的位置，标记放在那里（只有一个；还没有定位时不动）
     */
    private void showRider() {
        AMap map = mapview.getMap();
        // Zero for both latitude and longitude means no fix has been stored yet, so the map is
        // left where it is.
        if (map == null || (OrderApplication.getLat() == 0 && OrderApplication.getLon() == 0)) {
            return;
        }
        LatLng rider = new LatLng(OrderApplication.getLat(), OrderApplication.getLon());
        // Moves the camera to the rider at zoom level 15.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(rider, 15));
        if (riderMarker == null) {
            riderMarker = map.addMarker(new MarkerOptions().position(rider).title(getString(R.string.map_rider_here)));
        } else {
            riderMarker.setPosition(rider);
        }
    }

    @Override
    public void onClick(View view) {
        // Tabs only change the page; the other ids open their screens on top of this one.
        switch (view.getId()) {
            case R.id.map_tab_receipt:
                viewPager.setCurrentItem(0);
                break;
            case R.id.map_tab_pick:
                viewPager.setCurrentItem(1);
                break;
            case R.id.map_tab_deliver:
                viewPager.setCurrentItem(2);
                break;
            case R.id.map_user_info:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.map_history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.map_statistics:
                startActivity(new Intent(this, StatisticsActivity.class));
                break;
            case R.id.map_commission:
                startActivity(new Intent(this, CommissionActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 标出当前的订单页
     */
    @Override
    public void scrollItem(int position) {
        // A position outside 0 to 2 leaves every tab unselected, gray and in normal type.
        for (int i = 0; i < tabs.length; i++) {
            boolean current = i == position;
            tabs[i].setSelected(current);
            tabs[i].setTextColor(getResources().getColor(current ? R.color.centerColor : R.color.gray));
            tabs[i].setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * 翻到某个订单页
     */
    @Override
    public void onSlideListener(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new push rather than the launch intent.
        setIntent(intent);
        showRobbingDialog(intent);
    }

    /**
     * 推送来的订单（extra "content"，Distribution 的 JSON）弹出抢单框
     */
    private void showRobbingDialog(Intent intent) {
        String content = intent == null ? null : intent.getStringExtra("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // A dialog that is already added is dismissed first, so two order dialogs from this method
        // never stack.
        if (robbingDialog != null && robbingDialog.isAdded()) {
            robbingDialog.dismissAllowingStateLoss();
        }
        robbingDialog = new RobbingDialog();
        robbingDialog.setDialogFragmentClick(this);
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        // The order JSON is passed on unchanged, under the same key, for the dialog to read.
        robbingDialog.show(this, bundle);
    }

    /**
     * 抢单有了结果（提示由抢单框给出），翻到取货页；已在取货页时重新加载
     */
    @Override
    public void doPositiveClick() {
        // Page 1 is the pick-goods page. If it is already showing, it is asked to reload;
        // otherwise the pager moves there.
        if (viewPager.getCurrentItem() == 1) {
            PickGoodsFragment.newInstance().initData();
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 抢单框里按了返回或被关掉
     */
    @Override
    public void doNegativeClick() {
        if (robbingDialog != null) {
            Dialog dialog = robbingDialog.getDialog();
            // Dismisses only while the dialog is actually showing, so a callback that comes after
            // it is gone does nothing.
            if (dialog != null && dialog.isShowing()) {
                robbingDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public int startState() {
        // Read after the user has moved the switch, so this is the state being requested.
        return startSwitch.isChecked() ? 1 : 0;
    }

    @Override
    public void isStartSuccess(ResultBo resultBo) {
        // The new state is saved only after the server accepts it, and isStartFail uses this saved
        // value to undo a failed change.
        UserMessage.getInstance().setIsStart(startState());
        if (resultBo != null) {
            showMessage(resultBo.getMessage());
        }
    }

    @Override
    public void isStartFail(String msg) {
        // Example: the saved state is 0, the user turns the switch on and the request fails.
        // setChecked(false) then fires the listener, but settingSwitch is true, so no second
        // request is sent.
        settingSwitch = true;
        startSwitch.setChecked(UserMessage.getInstance().getIsStart() == 1);
        settingSwitch = false;
        showMessage(msg);
    }

    /**
     * 服务端的版本比装着的新时提示更新
     */
    @Override
    public void getVersion(final Version version) {
        int installed;
        try {
            // Gets the installed versionCode of this package; if the lookup fails, no prompt is
            // given.
            installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // Example: server version 12 and installed version 11 lead on to the update dialog; a
        // server version of 11 or lower, or a finishing activity, does nothing.
        if (version.getVersionCode() <= installed || isFinishing()) {
            return;
        }
        final AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setMessage(getString(R.string.map_new_version));
        alertDialog.updateVersion(version.getContent());
        // Taps outside do not close the dialog, so the user must choose now or later.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setPositiveButton(getString(R.string.map_update_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                download(version.getUrl());
            }
        });
        alertDialog.setNegativeButton(getString(R.string.map_update_later), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 下载安装包，进度条显示进度，下完交给系统安装
     */
    private void download(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getString(R.string.map_downloading));
        progressDialog.setMax(100);
        // Not cancelable, so the bar stays until onFinish or onFail dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        DownloadUtil.download(this, url, new DownloadProgressHandler() {
            @Override
            protected void onProgress(long progress, long total, boolean done) {
                // With a total of 20,000,000 and progress of 5,000,000 the bar shows 25. An
                // unknown length (-1) or 0 leaves the bar unchanged and avoids a division by zero.
                if (total > 0) {
                    progressDialog.setProgress((int) (progress * 100 / total));
                }
            }
        }, new DownloadUtil.DownloadListener() {
            @Override
            public void onFinish(File file) {
                progressDialog.dismiss();
                // Hands the saved package to the system installer as an ACTION_VIEW with the
                // package-archive type; FLAG_ACTIVITY_NEW_TASK lets it start as a separate task.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onFail(String message) {
                progressDialog.dismiss();
                showMessage(message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not just close this screen; it asks OrderApplication to exit the app.
        OrderApplication.exitApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
        // Location broadcasts are received only between onResume and onPause, and the unregister
        // in onPause keeps the registration balanced.
        registerReceiver(locationReceiver, new IntentFilter(LocationService.ACTION_LOCATION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(locationReceiver);
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Requests are unsubscribed first, so their callbacks stop before the map and the activity
        // are torn down.
        mapPresenter.unSubscribe();
        mapview.onDestroy();
        super.onDestroy();
    }
}
