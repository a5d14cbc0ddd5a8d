/*
 * Connects a Unity activity to the ECUnionSDK ad and platform calls. The constructor stores the
 * activity and the placement codes and publishes itself as the static instance. Each ad wrapper
 * reads the activity from that instance, so the adapter must be built before runAll creates them.
 * The play methods fall back from one ad kind to another and, on success, may swap the banner for
 * the feed. playModeCooldown throttles plays with a Handler timer and alternates between two
 * configured slots.
 */
package com.unity3d.adapter;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;
import com.unity3d.player.UnityPlayerActivity;

public class MarsAdapter {
    /**
     * Holds the last adapter constructed; each constructor call overwrites it, and it is null
     * until the first call.
     */
    public static MarsAdapter instance;

    public UnityPlayerActivity mActivity;
    private MarsRV mRV;
    private MarsUV mUV;
    private MarsUI mUI,mUI2,mUI3;
    private MarsFEED mFeed;//原生
    private MarsBanner mBN;//banner

    public String mRVCode;
    public String mUVCode;
    public String mUICode,mUI2Code,mUI3Code;
    public String mFeedCode;
    public String mBnCode;

    private boolean showActUI = false;

    private String TAG = "unity";

    //运行cd
    private int coolDown = 30;
    /**
     * Cleared after each cooldown play and set again by the delayed Handler task; while it is
     * false, playModeCooldown does nothing.
     */
    private boolean cdEnable = true;
    /**
     * Slot choices for playModeCooldownPos: "I" tries interstitial first and "V" tries video
     * first; any other value falls back to IV for slot 0 and VI for slot 1.
     */
    private String cdDiv0 = "I";
    private String cdDiv1 = "V";
    /**
     * Toggled on each mode-1 play so that slots 0 and 1 alternate, starting with slot 0.
     */
    private boolean cdWillPlayUI = true;

    public MarsAdapter(UnityPlayerActivity activity
    , String rvCode ,String uvCode ,String uiCode,String uiCode2,String uiCode3,String bnCode,String fdCode)
    {
        mActivity = activity;
        mRVCode = rvCode;
        mUVCode = uvCode;
        mUICode = uiCode;
        mUI2Code = uiCode2;
        mUI3Code = uiCode3;
        mBnCode = bnCode;
        mFeedCode = fdCode;
        // Must run before runAll, because each wrapper's constructor reads
        // GetInstance().mActivity.
        instance = this;
    }
    public static MarsAdapter GetInstance() { return instance;}

    // 初始化所有广告
    public void runAll()
    {
        // Each wrapper starts loading as it is constructed. The ad methods below dereference these
        // fields, so calling them before runAll throws NullPointerException.
        mBN = new MarsBanner(mBnCode);
        mRV = new MarsRV(mRVCode);
        mUI = new MarsUI(mUICode);
        mUI2 = new MarsUI(mUI2Code);
        mUI3 = new MarsUI(mUI3Code);
        mUV = new MarsUV(mUVCode);
        mFeed = new MarsFEED(mFeedCode); 
    }

    //-------------系统相关---------------

    public void login()
    {
        Log.i(TAG, "mars -> try login ");
        ECUnionSDK.login(mActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "mars -> login onSuccess ");
            }
         
            @Override
            public void onFailure(String s) {
                Log.i(TAG, "mars -> login onFailure: "+s);
            }
        });
    }


    public boolean quit(KeyEvent event)
    {
        // Only the back key's down event is handled. It returns true at once so the key is treated
        // as consumed, while the quit result arrives later through the listener.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)&&event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            ECUnionSDK.quit(mActivity,new IECQuitResultListener() {
                @Override
                public void onQuit() {      //确定退出
                    // On a confirmed quit, the activity finishes and the process is ended
                    // outright.
                    mActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
                @Override
                public void onCancel() {    //取消退出
                }
            });
            return true ;
        }
        return false;
    }


    //===================Banner============================
    public void showBanner()
    {
        mBN.setbannerShow();
        mBN.show();
    }
    public void hideBanner()
    {
        mBN.setbannerHide();
        // show() applies the flag set just above through setVisibility, so hiding also goes
        // through show().
        mBN.show();
    }
    public void tryResumeBanner()
    {
        // Reloads only after the banner's post-dismiss wait is over; otherwise this has no effect.
        mBN.resume();
    }



   //===================Feed============================

   public void showFeed() { mFeed.show(); }
   public void destroyFeed() { mFeed.destroy(); }


   //===================RV============================

    public boolean isRVReady()
    {
        return mRV.isReady();
    }

    public void playReward() { mRV.play();}

    /**
     * Tries reward video, then video, then interstitial, and stops at the first play that returns
     * true; the interstitial's result is ignored.
     */
    public void playRVI() {
        if(!mRV.play()) {
            if (!mUV.play()) {
                mUI.play();
            }
        }
    }

   //===================UI============================

   public boolean playIV() 
   {	 
       // Tries interstitial first, with video as the fallback. On success, showContinueUI(false)
       // swaps the banner for the feed only if showActUI is set.
       boolean r = mUI.play();
       if(!r)
           r = mUV.play();
       if(r)
           showContinueUI(false);

       return r; 
   }

   public boolean playVI() 
   {
       boolean r = mUV.play();
       if(!r)
           r = mUI.play();
       if(r)
           showContinueUI(false);

       return r;
   }

   /**
    * No fallback here: only the second interstitial slot is tried.
    */
   public boolean playI2()
   {
       boolean r = mUI2.play();
       if(r)
           showContinueUI(false);
       return r ;
   }

   public boolean playI3()
   {
       boolean r = mUI3.play();
       if(r)
           showContinueUI(false);
       return r ;
   }


   //===================UNITY============================

   // 外部使用的
   public void showContinueUI(boolean isMainView)
   {
       // For example, showContinueUI(false) with showActUI false leaves the banner and feed as
       // they are. With showActUI true, or with isMainView true, the banner is hidden and the feed
       // is shown.
       if (isMainView || showActUI) {
           hideBanner();
           showFeed();
       }
   }

   //关闭feed,显示banner
   public void hideContinueUI (){
       // destroyFeed hides the feed and starts loading the next one before the banner is shown
       // again.
       destroyFeed();
       showBanner();
   }

   public void setShowActUI(boolean doIt)
   {
        showActUI = doIt;
   }

   //初始化cd
   public void setModeCooldown(int cd,String uiPos0, String uiPos1)
   {
        // cd is in seconds; it is multiplied by 1000 when the re-enable task is posted.
        coolDown = cd;
        cdDiv0 = uiPos0;
        cdDiv1 = uiPos1;
   }

   // 执行
   public void playModeCooldown (int mode)
   {
       if(cdEnable){
           // With the toggle at its default of true, mode 1 plays slot 0 on the first call, slot 1
           // on the next, and so on. Mode 2 plays the second interstitial. Any other mode plays
           // nothing but still starts the cooldown.
           if(mode == 1) {
               if(  cdWillPlayUI )
                   playModeCooldownPos(0);
               else
                   playModeCooldownPos(1);
                cdWillPlayUI = (cdWillPlayUI==false); //反向
           }
           else if(mode == 2)
               this.playI2();
           // Set to false whether or not an ad played. With coolDown 30, calls are ignored until
           // the task below runs about 30000 ms later; new Handler() binds to the calling thread's
           // Looper.
           cdEnable = false;

           (new Handler()).postDelayed(new Runnable(){
               @Override
               public void run() {
                   Log.e(TAG, "cdEnable = true");
                   cdEnable = true;
               }
           }, coolDown*1000);
       }
   };

   private void playModeCooldownPos(int pos)
   {
       if (pos == 0) {
           if (cdDiv0.equals("I"))
               this.playIV();
           else if (cdDiv0.equals("V"))
               this.playVI();
           else
               this.playIV();
       }
       // Both checks run independently; a pos other than 0 or 1 plays nothing.
       if (pos == 1) {
           if (cdDiv1.equals("I"))
               this.playIV();
           else if (cdDiv1.equals("V"))
               this.playVI();
           else
               this.playVI();
       }
   }


}
