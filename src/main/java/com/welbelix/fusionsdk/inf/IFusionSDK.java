package com.welbelix.fusionsdk.inf;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * Per-channel SDK entry point. Through IFusionActivitySDK it also receives the host's lifecycle
 * events.
 */
public interface IFusionSDK extends IFusionActivitySDK {

    /**
     * get sdk name
     * */
    String getSdkName();

    /**
     * set screen orientation
     * */
    void setIsLandScape(boolean isLandScape);


    /**
     * get extras config
     * */
    String getExtrasConfig(String key);

    /**
     * init
     * */
    void init(Activity activity, FsInitParams fsInitParams, FusionSDKListener fusionSDKListener);

    /**
     * login
     * */
    void login(Activity activity);

    /**
     * logout
     * */
    void logout(Activity activity);

    /**
     * pay
     * */
    void pay(Activity activity, FsPayParams fsPayParams);

    /**
     * sdk exit game
     * */
    void exit(Activity activity);

    /**
     * is show exit dialog
     * */
    boolean isShowExitDialog();


    /**
     * get channel user info
     * */
    ChannelUserInfo getChannelUserInfo();

    /**
     * submit game data
     * */
    void submitGameData(Activity activity, String gameDataType, String gameDataMap);

    /**
     * show float view
     * */
    void showFloatView(Activity activity, boolean isShow);

    /**
     * is support method
     * */
    boolean isSupportMethod(String methodName);

    /**
     * is show logout button
     * */
    boolean isShowLogoutButton();

    /**
     * is show user center
     * */
    boolean isShowUserCenter();

    /**
     * show user center
     * */
    void showUserCenter(Activity activity, boolean isShow);

    /**
     * report bi data
     * */
    void sendBiData(Activity activity, String event, String jsonData);

    /**
     * report exception data
     * */
    void reportExceptionData(Activity activity, String errName, String errContent, String errTag);

    /**
     * report exception user data
     * */
    void reportExceptionUserData(Activity activity, String exceptionName, String exceptionValue);

    /**
     * call extension method
     * */
    void callExtMethod(Activity activity, String methodName, Object... args);
}
