/*
 * Shows one launch splash ad and then opens the host app's main activity. onCreate sets the
 * loading layout, then runs getmessage either at once or after the permission request returns.
 * getmessage looks up ad IDs by key, tries the CSJ and GDT SDKs in a fixed order, and retries
 * after a delay when no key is found. The chosen SDK draws into the content root, and the end
 * paths (error, timeout, skip, dismissal, no keys, resume after onStop) all meet in
 * goToMainActivity.
 */
package com.welretia.ad;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.welretia.getparameters.WelretiaHttp;
import com.welretia.tuttidata.api.TuttiData;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {
    private static final String TAG = "ADManager";
    private TTAdNative mTTAdNative;
    private FrameLayout mSplashContainer;
    private Activity context;
    /**
     * Set in onStop, for example when another screen covers the splash, so that the next onResume
     * leaves the splash.
     */
    private boolean mForceGoMain;
    private Boolean getConfigAgain= false;
    /**
     * Counts delayed retries of getmessage when no ad key is found; once it reaches 2, the next
     * failure goes straight to the main activity.
     */
    private int init_loop=0;//循环次数
    
    private String channel;//渠道名称

    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;
    private String CSJ_APPID;
    private String CSJ_SplashID;
    private String GDT_APPID;
    private String GDT_SplashID;
    GetParameters parameters;

    private boolean mHasLoaded;
    /**
     * Kept so onDestroy can cancel a pending retry; each retry replaces it with a new Handler.
     */
    private Handler handler;

    private static final int MSG_GO_MAIN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;    
        // Must run before setContentView, or the framework throws; it hides the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        parameters = new GetParameters();//初始化一下
        // The layout is found by name at runtime, so the host app must supply a layout called
        // loading; getIdentifier gives 0 when it is missing, and setContentView then fails.
        int layout_id =getResources().getIdentifier("loading", "layout", getPackageName());
        setContentView(layout_id);
        // The content root FrameLayout becomes the ad container, so an ad view is added on top of
        // the loading layout rather than replacing it.
        mSplashContainer = findViewById(android.R.id.content);
        // Runtime permissions exist from API 23 (M); below that, getmessage runs at once, and
        // above it, getmessage runs after the request result when any permission is lacking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
            checkAndRequestPermission(); 
        
        else 
        	getmessage();
        
        
    }

    @SuppressLint("NewApi")
    private void checkAndRequestPermission() {

        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) { // 存储权限
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) { // 定位权限
        	lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // When nothing is lacking, no dialog is shown and no callback arrives, so getmessage must
        // be called here directly.
        if (lackedPermission.size() == 0) {
        	
        	getmessage();
            // 权限都已经有了，那么直接读取参数
        } else {
            // 请求权限方法
        	String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions); // 将列表转为数组
            requestPermissions(requestPermissions, 0x400);
        }

    }

    /**
     * An empty array, which Android delivers when the request is cancelled, counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("NewApi")
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches call getmessage, so a denial or a different request code does not stop the
        // splash; the check only chooses which branch runs.
        if (requestCode == 0x400 && hasAllPermissionsGranted(grantResults)) {
            	
            getmessage();
            // 权限申请通过
        } else {// 无论权限是否通过都继续读取参数
            getmessage();
            	
        }
    }

    /**
     * WelretiaHttp.ParseJson returns null when a key is absent. For example, with channel abc it
     * tries abc_CSJ_APPID, then abc_GDT_APPID, then CSJ_APPID, then GDT_APPID. The first app ID
     * found fixes the network, and if that network's matching splash key is null, the activity
     * goes to main without trying the other network.
     */
    private void getmessage() {
    	  channel= ADManager.getInstance().getChannelFromMeta(context);//读取Meta中通道号,拼接参数控制获取
     
        // Both channel app IDs are read up front, but GDT_APPID only matters when CSJ_APPID is
        // null, because CSJ wins when both exist.
        CSJ_APPID  = WelretiaHttp.getInstance().ParseJson(channel+"_CSJ_APPID");
        GDT_APPID =  WelretiaHttp.getInstance().ParseJson(channel+"_GDT_APPID");

           if(CSJ_APPID!=null){//    穿山甲参数获取不为空
        	   CSJ_SplashID=WelretiaHttp.getInstance().ParseJson(channel+"_CSJ_Splash");
               if(CSJ_SplashID!=null) {//说明获取的有这个穿山甲的开屏广告名称
                   Log.d(TAG, "设置为"+channel+"CSJ开屏广告");

                   csj_splashActivity();
               }else {//穿山甲不为空,但是开屏为空,直接进入主界面
                   Log.d(TAG, channel+"CSJ开屏广告为空");

            	   goToMainActivity();
            }
        }else{//穿山甲参数获取不到,尝试广点通
            if(GDT_APPID!=null){
                GDT_SplashID=WelretiaHttp.getInstance().ParseJson(channel+"_GDT_Splash");
                if(GDT_SplashID!=null){
                    Log.d(TAG,"设置为"+channel+"GDT开屏广告");
                    gdt_splashActivity();
                }else {//广点通不为空,但是开屏为空,直接进入主界面
                    Log.d(TAG, channel+"GDT开屏广告为空");
                    goToMainActivity();
                }
            }else{//广点通未获取到,获取通用的广告
                CSJ_APPID=WelretiaHttp.getInstance().ParseJson("CSJ_APPID");//获取通用穿山甲广告
                GDT_APPID=WelretiaHttp.getInstance().ParseJson("GDT_APPID");
                if(CSJ_APPID!=null){//获取到了穿山甲
                    CSJ_SplashID=WelretiaHttp.getInstance().ParseJson("CSJ_Splash");//获取穿山甲广告位
                    if(CSJ_SplashID!=null){//说明获取的有这个穿山甲的广告名称
                        Log.d(TAG, "通用CSJ开屏广告");
                        csj_splashActivity();
                    }else {
                        Log.d(TAG, "通用CSJ开屏广告为空");
                        goToMainActivity();
                    }
                }else {//穿山甲未获取到,获取广点通
                    if (GDT_APPID != null) {
                        GDT_SplashID = WelretiaHttp.getInstance().ParseJson("GDT_Splash");
                        if (GDT_SplashID != null) {
                            Log.d(TAG, "通用GDT开屏广告");
                            gdt_splashActivity();
                        } else {
                            Log.d(TAG, "通用GDT开屏广告为空");
                            goToMainActivity();
                        }
                    } else {//穿山甲和广点通均未成功获取  等待4秒重新获取,最多重试2次
                        Log.d(TAG, "开屏参数获取不到"+" 获取次数："+init_loop);

                        // With init_loop starting at 0, the lookup runs at most three times: the
                        // first call, then two retries 4000 ms apart; the third failure opens the
                        // main activity.
                        if(init_loop<2){
                            init_loop=init_loop+1;

                            // new Handler() binds to the current thread's looper, here the main
                            // thread, so the retry runs on the UI thread; the field keeps the
                            // latest handler for onDestroy.
                            handler = new Handler();
                            Runnable runnable = new Runnable(){
                                @Override
                                public void run() {
                                    // Re-reads the channel and every key from the start, so the
                                    // retry sees whatever values ParseJson returns by then.
                                    getmessage();//重新获取一次
                                }
                            };
                        handler.postDelayed(runnable, 4000);//延迟4秒再执行
                        }else {
                            goToMainActivity();
                        }

                    }

                }
            }
        }
    }

    /**
     * Initialises the CSJ SDK with the chosen app ID, then creates the ad loader and starts the
     * request, so the loader is built only after init.
     */
    private void csj_splashActivity() {
       

        TTAdSdk.init(this, new TTAdConfig.Builder()
                .appId(CSJ_APPID)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("WelreTia_Game")
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build());
        //创建TTAdNative对象，用于调用广告请求接口
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        loadSplashAd();
    }

    /**
     * Requests the splash for CSJ_SplashID with a 1080x1920 image size and AD_TIME_OUT (3000 ms)
     * as the load timeout; an error, a timeout or a missing ad or view goes to main.
     */
    private void loadSplashAd() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CSJ_SplashID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                mHasLoaded = true;
                goToMainActivity();

            }

            @Override
            public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                mHasLoaded = true;
                if (ad == null) {
                    goToMainActivity();
                    return;
                }

                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    mSplashContainer.addView(view);

                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        Map<String, String> map = new HashMap<String, String>();

                        map.put("广告渠道", "穿山甲");

                        TalkingDataGA.onEvent("开屏-点击", map);

                        TuttiData.getInstance().event("开屏-点击", map);

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        Map<String, String> map = new HashMap<String, String>();

                        map.put("广告渠道", "穿山甲");
                        TalkingDataGA.onEvent("开屏-展示", map);

                        TuttiData.getInstance().event("开屏-展示", map);

                    }
                    @Override
                    public void onAdSkip() {
                        
                        goToMainActivity();

                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });

            }
        }, AD_TIME_OUT);
    }






    //  广点通开屏广告
    private SplashAD splashAD;
    /**
     * Builds the GDT splash with a GdtSplashListener, whose no-ad and dismiss callbacks call
     * goToMainActivity, and has the SDK fetch the ad and show it in the content root in one call.
     */
    private void gdt_splashActivity() {
        GdtSplashListener sadListener = new GdtSplashListener(this);
        splashAD=new SplashAD(this, GDT_SplashID, sadListener,2000);
        splashAD.fetchAndShowIn(mSplashContainer);
    }


    @Override
    protected void onResume() {

        // A stop followed by a resume, such as returning from another app, skips the rest of the
        // ad and goes to main.
        if (mForceGoMain) {
            goToMainActivity();
        }


        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        // Drops a pending getmessage retry so it cannot run on a destroyed activity; passing null
        // clears all callbacks and messages.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The target class is the value of the string resource "MainActivity", which must hold an
     * activity class name in this package. finish() removes the splash from the back stack.
     * Several ad callbacks can each call this; once the splash is finishing, later calls do nothing.
     */
    final void goToMainActivity() {
        if (isFinishing()) return;
        Intent intent = new Intent();

	     // getIdentifier gives 0 if the resource is missing, and getString(0) then throws.
	     int  id =getResources().getIdentifier("MainActivity", "string", getPackageName());//R.string中的资源名称

        intent.setClassName(this,getString(id));//获取String.xml中的MainActivity并作为目标

        startActivity(intent);
        finish();
    }


	    @Override

	    public boolean onKeyDown(int keyCode, KeyEvent event) {

	        // Returning true consumes Back and Home key events, so Back does not close the splash;
	        // every other key goes to the default handling.
	        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
	        	
	        	return true;
	        	
	        
	        }

	        return super.onKeyDown(keyCode, event);

	    }


}
