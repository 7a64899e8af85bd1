/*
 * Hosts four tab fragments in one frame and swaps them as the bottom radio group changes. It uses
 * hide and show, so each fragment is added once and keeps its state. The starting tab comes from
 * the intent's "fragment" extra. Events posted from other screens set isRefresh, and the next time
 * the my-channel tab is chosen, a MyChannelEvent is posted and the flag is cleared. All touch
 * dispatch can be taken over by a statically held listener.
 */
package ai.mychannel.android.phone.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.eventbus.AllChannelVerticalEvent;
import ai.mychannel.android.phone.bean.eventbus.ChannelDetailsEvent;
import ai.mychannel.android.phone.bean.eventbus.ChannelTypeDetailsEvent;
import ai.mychannel.android.phone.bean.eventbus.DiscoverTopCollectEvent;
import ai.mychannel.android.phone.bean.eventbus.EditRefreshEvent;
import ai.mychannel.android.phone.bean.eventbus.LoadMoreNewsListFromClassEvent;
import ai.mychannel.android.phone.bean.eventbus.LoginSuccessEvent;
import ai.mychannel.android.phone.bean.eventbus.MyChannelEvent;
import ai.mychannel.android.phone.bean.eventbus.RemoveMyChannelEvent;
import ai.mychannel.android.phone.fragment.AllChannelFragment;
import ai.mychannel.android.phone.fragment.BaseFragment;
import ai.mychannel.android.phone.fragment.DiscoverFragment;
import ai.mychannel.android.phone.fragment.MineFragment;
import ai.mychannel.android.phone.fragment.MyChannelFragment;
import ai.mychannel.android.phone.utils.SDToast;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;


/**
 * 主页面，管理fragment切换
 **/
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.main_frame)
    FrameLayout mainFrame;
    @BindView(R.id.main_rg_menu)
    RadioGroup mainRgMenu;
    @BindView(R.id.rb_allchannel)
    RadioButton rbAllchannel;
    @BindView(R.id.rb_discover)
    RadioButton rbDiscover;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rb_mychannel)
    RadioButton rbMychannel;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.bottom)
    LinearLayout bottom;

    /**
     * Created once in initFragment, or taken back from the fragment manager when the activity is
     * restored, and reused on every switch, so each tab keeps its state across
     * changes.
     */
    private MyChannelFragment myChannelFragment;
    private AllChannelFragment allChannelFragment;
    private DiscoverFragment discoverFragment;
    private MineFragment mineFragment;
    /**
     * 1 is my channel, 2 all channels, 3 discover and 4 mine; any other value checks no tab and
     * shows no fragment.
     */
    int fragmentPosition;

    /**
     * Static, so one listener is shared by every MainActivity instance and stays set until
     * replaced.
     */
    private static FragmentDispatchTouchEventListener fragmentDispatchTouchEventListener;
    /**
     * Fragment now shown in main_frame. It is null until the first switch, and switchFragment uses
     * that to decide whether anything must be hidden.
     */
    private BaseFragment currentFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("mainactivity","MainActivity--onCreate()");
        immerseTitle();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered before any fragment can post; onDestroy balances it with unregister.
        EventBus.getDefault().register(this);
        if (savedInstanceState == null) {
            initFragment();
        } else {
            restoreFragments();
        }
        initData();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("mainactivity","MainActivity--onStart()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initData() {
        // Defaults to 1, the my-channel tab, when the extra is absent.
        fragmentPosition = getIntent().getIntExtra("fragment",1);
    }

    private void initView() {
        // The listener is set before setChecked, so checking a button below also runs
        // onCheckedChanged with its analytics event and switch. Trace for 1: the listener switches
        // to myChannelFragment, then the direct switchFragment call finds it already current and
        // commits nothing.
        mainRgMenu.setOnCheckedChangeListener(this);
        if (fragmentPosition == 1){
            rbMychannel.setChecked(true);
            switchFragment(myChannelFragment);
            // The my-channel tab uses LAYOUT_STABLE without the light-status-bar flag. The other
            // tabs ask for dark status bar text on API 23 and up.
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }else if (fragmentPosition == 2){
            rbAllchannel.setChecked(true);
            switchFragment(allChannelFragment);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }else if (fragmentPosition == 3){
            rbDiscover.setChecked(true);
            switchFragment(discoverFragment);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }else if (fragmentPosition == 4){
            rbMine.setChecked(true);
            switchFragment(mineFragment);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    private void switchFragment(BaseFragment fragment){
        SDToast.cancel();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Reselecting the fragment already shown builds no change; currentFragment is still
        // reassigned below.
        if (currentFragment != fragment){
            // A fragment not yet added is added to main_frame, hiding the old one if there is one.
            // An added fragment is only shown, so its views are kept rather than recreated.
            if (!fragment.isAdded()){ // 先判断是否被add过
                if (currentFragment == null) {
                    ft.add(R.id.main_frame, fragment); // add下一个到Activity中
                } else {
                    ft.add(R.id.main_frame, fragment).hide(currentFragment); // 隐藏当前的fragment，add下一个到Activity中
                }
            } else {
                ft.hide(currentFragment).show(fragment); // 隐藏当前的fragment，显示下一个
            }
            // commitAllowingStateLoss does not throw when called after the activity's state has
            // been saved.
            ft.commitAllowingStateLoss();
        }
        currentFragment = fragment;
    }

    private void restoreFragments() {
        initFragment();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof MyChannelFragment) {
                myChannelFragment = (MyChannelFragment) f;
            } else if (f instanceof AllChannelFragment) {
                allChannelFragment = (AllChannelFragment) f;
            } else if (f instanceof DiscoverFragment) {
                discoverFragment = (DiscoverFragment) f;
            } else if (f instanceof MineFragment) {
                mineFragment = (MineFragment) f;
            }
            if (f instanceof BaseFragment && f.isAdded() && !f.isHidden()) {
                currentFragment = (BaseFragment) f;
            }
        }
    }

    private void initFragment() {
        Log.e("removefragment","initFragment");
        myChannelFragment = new MyChannelFragment();
        allChannelFragment = new AllChannelFragment();
        discoverFragment = new DiscoverFragment();
        mineFragment = new MineFragment();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_allchannel:
                MobclickAgent.onEvent(this,"allchannel");
                switchFragment(allChannelFragment);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
            case R.id.rb_discover:
                MobclickAgent.onEvent(this,"find");
                switchFragment(discoverFragment);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
            case R.id.rb_mine:
                MobclickAgent.onEvent(this,"mine");
                switchFragment(mineFragment);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
            case R.id.rb_mychannel:
                MobclickAgent.onEvent(this,"mychannel");
                // Posted every time this tab is chosen, whether or not a refresh is pending.
                EventBus.getDefault().post(new LoadMoreNewsListFromClassEvent(1));
                // Set by the event handlers below and cleared here, so a batch of changes produces
                // one MyChannelEvent on the next visit.
                if (isRefresh){
                    EventBus.getDefault().post(new MyChannelEvent());/*当我的有用户变化，刷新*/
                    isRefresh = false;
                }
                // When set, a new MyChannelFragment replaces the frame's contents through a
                // back-stack transaction instead of the hide/show path, and currentFragment is
                // left unchanged.
                if (isRemove){
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.main_frame, new MyChannelFragment());
                    ft.addToBackStack(null);
                    ft.commit();
                    isRemove = false;
                }else {
                    switchFragment(myChannelFragment);
                }
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A set listener replaces normal dispatch entirely: its return value is used and super is
        // never called, so views get touches only if the listener passes them on.
        if (fragmentDispatchTouchEventListener != null) {
            return fragmentDispatchTouchEventListener.onFragmentDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Passing null restores normal dispatch, because dispatchTouchEvent checks for null.
     */
    public static void setFragmentDispatchTouchEventListener(FragmentDispatchTouchEventListener fragmentDispatchTouchEventListener) {
        MainActivity.fragmentDispatchTouchEventListener = fragmentDispatchTouchEventListener;
    }

    public interface FragmentDispatchTouchEventListener {
        boolean onFragmentDispatchTouchEvent(MotionEvent ev);
    }

   private boolean isReplace = false;

    /**
     * Removes the current my-channel fragment and creates a fresh instance. The new one is not
     * added here; switchFragment adds it when that tab is next shown, since isAdded is false.
     */
    public void removeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Log.e("removefragment",myChannelFragment.toString() + "::" + myChannelFragment.getId());
        ft.remove(myChannelFragment);
        ft.commitAllowingStateLoss();
        myChannelFragment = new MyChannelFragment();
        Log.e("removefragment",myChannelFragment.toString() + ":new:" + myChannelFragment.getId());
        isReplace = true;
    }

    private boolean isRefresh;
    private boolean isRemove;

    /**
     * Each of these handlers only marks that my-channel data changed. The actual refresh waits
     * until the my-channel tab is next selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(LoginSuccessEvent event){
        isRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void discoverTopCollectEvent(DiscoverTopCollectEvent event){
        isRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channelTypeDetailsEvent(ChannelTypeDetailsEvent event){
        isRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channelDetailsEvent(ChannelDetailsEvent event){
        isRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void allChannelVerticalEvent(AllChannelVerticalEvent event){
        isRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeMyChannelEvent(RemoveMyChannelEvent event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editRefreshEventBus(EditRefreshEvent event){
        isRefresh = true;
    }
}
