/*
 * Reads and writes login state, the user profile, the current car and small app settings as
 * separate keys through PreferenceUtil's static get and put. The class holds no state of its own,
 * so any instance sees the same values. saveUserInfo fills the keys from a server account,
 * quitLogin clears the account keys, and each getter falls back to a fixed default (false, "" or
 * 0) when a key is absent. The map type, shop flag and red count are not touched by quitLogin, so
 * they survive a logout.
 */
package com.cxz.baselibs.app;

import android.text.TextUtils;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.utils.PreferenceUtil;

/**
 * The signed-in user, the current car and a few settings, kept in PreferenceUtil's file so they
 * survive a restart and the home-screen widgets can read them ("app_isLogin", "is_tesla",
 * "app_token", "app_current_car_id").
 */
public class UserManager {
    private static final String IS_LOGIN = "app_isLogin";
    private static final String IS_TESLA = "is_tesla";
    private static final String TOKEN = "app_token";
    private static final String CURRENT_CAR_ID = "app_current_car_id";
    private static final String USER_ID = "app_user_id";
    private static final String USER_NAME = "app_user_name";
    private static final String USER_HEAD = "app_user_head";
    private static final String EMAIL = "app_email";
    private static final String IS_VALID = "app_is_valid";
    private static final String IS_BIND = "app_is_bind";
    private static final String MAP_TYPE = "app_map_type";
    private static final String PSW_START = "app_psw_start";
    private static final String FIRST_SHOP = "app_first_shop";
    private static final String RED_COUNT = "app_red_count";

    public boolean isLogin() {
        return PreferenceUtil.getBoolean(IS_LOGIN, false);
    }

    /**
     * Used for the login response and for user/me/; the latter carries no token, so an empty
     * token keeps the stored one.
     */
    public void saveUserInfo(LoginBean bean) {
        if (bean == null) return;
        if (!TextUtils.isEmpty(bean.getToken())) {
            PreferenceUtil.put(TOKEN, bean.getToken());
        }
        // An id of 0, which is Gson's value for a missing int, leaves the stored id unchanged.
        if (bean.getId() != 0) PreferenceUtil.put(USER_ID, bean.getId());
        // A null email is stored as "", so this path never leaves a null behind getEmail.
        PreferenceUtil.put(EMAIL, bean.getEmail() == null ? "" : bean.getEmail());
        PreferenceUtil.put(IS_TESLA, bean.isIs_tesla());
        PreferenceUtil.put(IS_VALID, bean.isIs_valid());
        // Whether the account is bound depends only on wxprofile being present. When it is absent,
        // the name and head image are overwritten with "" rather than kept, so a reply without
        // wxprofile clears them.
        boolean bind = bean.getWxprofile() != null;
        PreferenceUtil.put(IS_BIND, bind);
        PreferenceUtil.put(USER_NAME, bind && bean.getWxprofile().getNickname() != null ? bean.getWxprofile().getNickname() : "");
        PreferenceUtil.put(USER_HEAD, bind && bean.getWxprofile().getHeadimg() != null ? bean.getWxprofile().getHeadimg() : "");
        // Login state follows the stored token after the update, not the bean. A reply with no
        // token keeps isLogin true if a token was already stored, while a first save with an empty
        // token leaves it false.
        PreferenceUtil.put(IS_LOGIN, !getToken().isEmpty());
    }

    public void quitLogin() {
        PreferenceUtil.put(IS_LOGIN, false);
        PreferenceUtil.put(TOKEN, "");
        PreferenceUtil.put(IS_TESLA, false);
        PreferenceUtil.put(CURRENT_CAR_ID, "");
        // The id is reset to 0, the same value getUserId returns for a missing key.
        PreferenceUtil.put(USER_ID, 0);
        PreferenceUtil.put(USER_NAME, "");
        PreferenceUtil.put(USER_HEAD, "");
        PreferenceUtil.put(EMAIL, "");
        PreferenceUtil.put(IS_VALID, false);
        PreferenceUtil.put(IS_BIND, false);
        PreferenceUtil.put(PSW_START, "");
    }

    public String getToken() {
        return PreferenceUtil.getString(TOKEN, "");
    }

    public int getUserId() {
        return PreferenceUtil.getInt(USER_ID, 0);
    }

    public String getUserName() {
        return PreferenceUtil.getString(USER_NAME, "");
    }

    public String getUserHead() {
        return PreferenceUtil.getString(USER_HEAD, "");
    }

    public String getEmail() {
        return PreferenceUtil.getString(EMAIL, "");
    }

    public boolean getIsTesla() {
        return PreferenceUtil.getBoolean(IS_TESLA, false);
    }

    public boolean getIsValid() {
        return PreferenceUtil.getBoolean(IS_VALID, false);
    }

    public boolean isBind() {
        return PreferenceUtil.getBoolean(IS_BIND, false);
    }

    public String getCurrentCarId() {
        return PreferenceUtil.getString(CURRENT_CAR_ID, "");
    }

    public void setCurrentCarId(String id) {
        PreferenceUtil.put(CURRENT_CAR_ID, id);
    }

    /**
     * "0" is the Baidu map app, "1" Amap; "" means not chosen yet.
     */
    public String getMapType() {
        return PreferenceUtil.getString(MAP_TYPE, "");
    }

    public void setMapType(String type) {
        PreferenceUtil.put(MAP_TYPE, type);
    }

    public String getPswStart() {
        return PreferenceUtil.getString(PSW_START, "");
    }

    public void savePswStart(String psw) {
        PreferenceUtil.put(PSW_START, psw);
    }

    /**
     * True once the shop has been opened.
     */
    public boolean isFirstShop() {
        return PreferenceUtil.getBoolean(FIRST_SHOP, false);
    }

    public void setIsFirstShop(boolean first) {
        PreferenceUtil.put(FIRST_SHOP, first);
    }

    public int getRedCount() {
        return PreferenceUtil.getInt(RED_COUNT, 0);
    }

    public void setRedCount(int count) {
        PreferenceUtil.put(RED_COUNT, count);
    }
}
