/*
 * Exposes two private SharedPreferences files as typed getters and setters. "loginData" holds
 * per-user values such as nickname, ids, tokens, binding flags, avatar and channel number.
 * "localData" holds only the isFirst and isFirstInstall flags. getInstances hands out one lazily
 * built instance, although the constructor is also public. The constructor calls
 * getSharedPreferences on App.getApp(), so that object must be available before first use. Every
 * setter writes one key with apply(), which updates the in-memory values at once and writes to
 * disk in the background.
 */
package ai.mychannel.android.phone.sharedpreference;

import ai.mychannel.android.phone.app.App;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginData {
    /**
     * Set on the first getInstances call and reused for the rest of the process.
     */
    private static LoginData loginData;
    /**
     * Backs the "loginData" file, the only one clearData empties.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Backs the "localData" file. This class never clears it, so the first-run flags survive
     * clearData.
     */
    private SharedPreferences sp;

    //是否是第一次打开
    public void setIsFirst(boolean i){
        SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean("isFirst",i);
        editor.apply();
    }
    public boolean getIsFirst(){
        // Defaults to true when the key has never been written. A fresh install therefore reads as
        // a first open until setIsFirst(false) is stored.
        return sp.getBoolean("isFirst",true);
    }

    /**
     * Builds the instance on the first call and stores it in the static field, so later calls
     * return the same instance.
     */
    public static LoginData getInstances(){
        if(loginData==null){
            loginData=new LoginData();
            return loginData;
        }else {
            return loginData;
        }
    }
    /**
     * Opening a preferences file by name returns the same shared object within a process. So an
     * instance created with new sees the same values as the singleton.
     */
    public LoginData(){
        sharedPreferences= App.getApp().getSharedPreferences("loginData", Context.MODE_PRIVATE);
        sp = App.getApp().getSharedPreferences("localData", Context.MODE_PRIVATE);
    }

    /**
     * @功能 清除用户数据
     */
    public void clearData(){
        // clear() removes every key in the user file. Afterwards the getters fall back to their
        // defaults: "" for strings and false for the two binding flags.
        sharedPreferences.edit().clear().apply();
    }

    public void setNickName(String s){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("nickname",s);
        editor.apply();
    }
    public String getNickName(){
        // Unset string values read as "" rather than null. The same rule applies to each string
        // getter below.
        return sharedPreferences.getString("nickname","");
    }

    /**
     * The points value is kept as a string, so no parsing or range check happens here.
     */
    public void setIntegralNum(String s){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("integralnum",s);
        editor.apply();
    }
    public  String getIntegralNum(){
        return sharedPreferences.getString("integralnum","");
    }

    public void setUserId(String s){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("userid",s);
        editor.apply();
    }
    public String getUserId(){
        return sharedPreferences.getString("userid","");
    }
    public void setUserMobile(String mobile){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("userMobile",mobile);
        editor.apply();
    }
    public  String getUserMobile(){
        return sharedPreferences.getString("userMobile","");
    }

    public void setWechatToken(String s){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("wechat_token",s);
        editor.apply();
    }
    public String getWechatToken(){
        return sharedPreferences.getString("wechat_token","");
    }

    /**
     * Reads the "qqToken" key that setQqToken writes, despite the different capitalisation of the
     * two method names.
     */
    public String getQQToken(){
        return sharedPreferences.getString("qqToken","");
    }

    public void setQqToken(String s){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("qqToken",s);
        editor.apply();
    }

    public void setBindMobile(String t){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("bindMobile",t);
        editor.apply();
    }
    public String getBindMobile(){
        return sharedPreferences.getString("bindMobile","");
    }

    public void setBindWechat(boolean b){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean("bindWechat",b);
        editor.apply();
    }
    /**
     * Pairs with setBindWechat under the key "bindWechat". It returns false until a value has been
     * stored.
     */
    public boolean getIsBindWechat(){
        return sharedPreferences.getBoolean("bindWechat",false);
    }

    public boolean getIsBindQQ(){
        return sharedPreferences.getBoolean("bindQQ",false);
    }

    public void setIsBindQQ(boolean b){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean("bindQQ",b);
        editor.apply();
    }

    public void setAvatarUrl(String url){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("avatarUrl",url);
        editor.apply();
    }

    public String getAvatarUrl(){
        return sharedPreferences.getString("avatarUrl","");
    }

    public void setChannelNumber(String number){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("channelNumber",number);
        editor.apply();
    }

    public String getChannelNumber(){
        return sharedPreferences.getString("channelNumber","");
    }

    /**
     * Uses the same default-true rule as getIsFirst but a separate key, so the two flags can be
     * set independently.
     */
    public boolean getIsFirstInstall(){
        return sp.getBoolean("isFirstInstall",true);
    }

    public void setIsFirstInstall(boolean b){
        SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean("isFirstInstall",b);
        editor.apply();
    }
}
