package com.norreria.sixth;

import android.content.Context;
import android.preference.PreferenceManager;

public class SettingsHelper {
    private static final String COIN_KEY = "coinAmount";
    private static final String DOMAIN_KEY = "domain";
    private static final String REFERRER_KEY = "referrer";
    private static final String REGISTER_URL_KEY = "register_url";
    private static final String LVL_KEY = "LVL";
    private static final String EXP_KEY = "EXP";
    private static final String REGISTER_EVENT_PENDING_KEY = "register_event_sent";

    public static void setUsersCoins(Context ctx, int amount) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(COIN_KEY, amount).commit();
    }

    public static int getUsersCoins(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(COIN_KEY, 10000);
    }

    public static void setDomain(Context ctx, String domain) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(DOMAIN_KEY, domain).commit();
    }

    public static String getDomain(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(DOMAIN_KEY, "");
    }

    public static void setReferrer(Context ctx, String referrer) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(REFERRER_KEY, referrer).commit();
    }

    public static String getReferrer(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(REFERRER_KEY, ctx.getResources().getString(R.string.parameters));
    }

    public static void setRegisterURL(Context ctx, String url) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(REGISTER_URL_KEY, url).commit();
    }

    public static String getRegisterURL(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(REGISTER_URL_KEY, "");
    }

    public static void setUsersLVL(Context ctx, int level) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(LVL_KEY, level).commit();
    }

    public static int getUsersLVL(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(LVL_KEY, 1);
    }

    public static void setUsersEXP(Context ctx, int exp) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(EXP_KEY, exp).commit();
    }

    public static int getUsersEXP(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(EXP_KEY, 1);
    }

    public static void setRegisterEventPending(Context ctx, boolean isPending) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(REGISTER_EVENT_PENDING_KEY, isPending).commit();
    }

    public static boolean isRegisterEventPending(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(REGISTER_EVENT_PENDING_KEY, true);
    }
}
