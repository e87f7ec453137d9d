/*
 * Process-wide singleton that passes state between the SDK's parts. FusionSDK.init stores the
 * game's listener and init params, and the adapter result tasks read the listener back.
 * LoginRequestCallback stores the account ID and login exts, and ReportTask and LogoutResultTask
 * change the login state.
 */
package com.welbelix.fusionsdk.helper;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地保存的运行状态：游戏的回调、初始化参数、登录结果和渠道信息
 */
public final class UsLocalSaveHelper {
    private static UsLocalSaveHelper instance;

    private IAdapterHelperCallback adapterHelperCallback;
    private FusionSDKListener usListener;
    private FsInitParams fsInitParams;
    private ApiLoginAccount sdkUserLoginRet;
    /**
     * Empty until a fusion login succeeds, and emptied again by ReportTask's reset.
     */
    private String accountID = "";
    /**
     * Replaced wholesale by LoginRequestCallback; a login answer without loginExts leaves null
     * here.
     */
    private Map usLoginExts = new HashMap();
    private Map usPayExts = new HashMap();
    /**
     * Starts as logged out; LogoutResultTask and ReportTask set it back to true.
     */
    private boolean logoutState = true;
    private String biCreative = "";
    private String channelName = "";

    public static synchronized UsLocalSaveHelper getInstance() {
        if (instance == null) {
            instance = new UsLocalSaveHelper();
        }
        return instance;
    }

    public IAdapterHelperCallback getAdapterHelperCallback() {
        return adapterHelperCallback;
    }

    public void setAdapterHelperCallback(IAdapterHelperCallback adapterHelperCallback) {
        this.adapterHelperCallback = adapterHelperCallback;
    }

    public FusionSDKListener getUsListener() {
        return usListener;
    }

    public void setUsListener(FusionSDKListener usListener) {
        this.usListener = usListener;
    }

    public FsInitParams getFsInitParams() {
        return fsInitParams;
    }

    public void setFsInitParams(FsInitParams fsInitParams) {
        this.fsInitParams = fsInitParams;
    }

    public void setSdkUserLoginRet(ApiLoginAccount sdkUserLoginRet) {
        this.sdkUserLoginRet = sdkUserLoginRet;
    }

    /**
     * 渠道的uid：渠道登录结果中的userId，没有时为accountID，未登录时为空字符串
     */
    public String getSdkAdapterUid() {
        // A null login result, which is both the start value and ReportTask's reset value, gives
        // an empty string.
        if (sdkUserLoginRet == null) {
            return "";
        }
        Map params = sdkUserLoginRet.getParams();
        // containsKey decides, so a userId key mapped to null still wins over accountID. For
        // example, {userId: u9} gives "u9", {accountID: a1} gives "a1", and a map with neither
        // gives "null" from String.valueOf.
        Object uid = params.containsKey("userId") ? params.get("userId") : params.get("accountID");
        return String.valueOf(uid);
    }

    /**
     * 混服后台返回的账号ID，未登录时为空字符串
     */
    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public Map getUsLoginExts() {
        return usLoginExts;
    }

    public void setUsLoginExts(Map usLoginExts) {
        this.usLoginExts = usLoginExts;
    }

    public void setUsPayExts(Map usPayExts) {
        this.usPayExts = usPayExts;
    }

    public void setLogoutState(boolean logoutState) {
        this.logoutState = logoutState;
    }

    public String getBiCreative() {
        return biCreative;
    }

    public void setBiCreative(String biCreative) {
        this.biCreative = biCreative;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
