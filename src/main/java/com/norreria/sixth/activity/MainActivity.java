package com.norreria.sixth.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.FirebaseApp;
import com.norreria.sixth.R;
import com.norreria.sixth.SettingsHelper;
import com.norreria.sixth.game.GameActivity;

import java.util.Locale;

public class MainActivity extends BasicActivity {
    public static final String PROTOCOL = "https://";
    public static final String URL_NOT_VALID = "gamesgames";
    public static final String URL_NOT_VALID1 = "vseigru";
    AppEventsLogger logger;

    WebView web;
    private View noInternetView;
    private ProgressBar progressBar;
    private boolean isErrorOccurs;
    private TextView tryAgain;
    private boolean alreadyLoaded = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_scr);

        FirebaseApp.initializeApp(getApplicationContext());
        logger = AppEventsLogger.newLogger(this);

        tryAgain = findViewById(R.id.tryAgain);
        noInternetView = findViewById(R.id.noInternetLayout);
        web = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress);

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setDomStorageEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(web, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        getFBDeeplink();

        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryAgain.setClickable(false);
                setNoInternetView(true);
                checkErrorOccurs();
            }
        });
        noInternetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consume clicks so they don't reach the views underneath.
                return;
            }
        });

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                               if (!checkSite(url)) {
                    activity(GameActivity.class);
                    return true;
                } else {
                    String registerUrl = "";
                                       if (url.contains("thanks") && url.contains("success")) {
                        String locale = Locale.getDefault().getLanguage();                        if (url.contains("qtr")) {
                            registerUrl = String.format("%s%s%s%s", PROTOCOL, "mobile3.lobby.example/Lobby/", locale, "/Quatro/login");

                            logCompleteRegistrationEvent("qtr");
                            logInitiateCheckoutEvent("reg", "1", "qtr", 1, false, "usd", 1.0);
                        } else if (url.contains("cos")) {
                            registerUrl = String.format("%s%s%s%s", PROTOCOL, "mobile2.lobby.example/Lobby/", locale, "/Cosmo/login");

                            logCompleteRegistrationEvent("cos");
                            logInitiateCheckoutEvent("reg", "2", "cos", 1, false, "usd", 1.0);
                        } else if (url.contains("gmd")) {
                            registerUrl = String.format("%s%s%s%s", PROTOCOL, "mobile3.lobby.example/Lobby/", locale, "/GrandMondial/login");

                            logCompleteRegistrationEvent("gmd");
                            logInitiateCheckoutEvent("reg", "3", "gmd", 1, false, "usd", 1.0);
                        } else if (url.contains("yg")) {
                            registerUrl = String.format("%s%s%s%s", PROTOCOL, "mobile3.lobby.example/Lobby/", locale, "/YukonGold/login");

                            logCompleteRegistrationEvent("yg");
                            logInitiateCheckoutEvent("reg", "4", "yg", 1, false, "usd", 1.0);
                        }
                        if (!registerUrl.equals("")) {
                            SettingsHelper.setRegisterURL(MainActivity.this, registerUrl);
                        }
                    }
                    if (url.contains("deposit")) {
                        logCompleteRegistrationEvent("rox");
                        logInitiateCheckoutEvent("reg", "5", "rox", 1, false, "usd", 1.0);
                    }
                    if (url.contains("popup-reg")) {
                        logCompleteRegistrationEvent("vulcan");
                        logInitiateCheckoutEvent("reg", "6", "vulcan", 1, false, "usd", 1.0);
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isErrorOccurs = true;
                tryAgain.setClickable(true);
                noInternetView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                web.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

        if (!SettingsHelper.getRegisterURL(this).equals("") && !SettingsHelper.getRegisterURL(this).isEmpty()) {
            String url = SettingsHelper.getRegisterURL(this);
            web.loadUrl(url);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            }, 5000);

        }
    }

    protected boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public void setNoInternetView(boolean hide) {
        if (hide) {
            noInternetView.setVisibility(View.GONE);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            noInternetView.setVisibility(View.VISIBLE);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        tryAgain.setClickable(true);
    }

    private boolean checkSite(String url) {
        if (url.contains(URL_NOT_VALID) ||
                url.contains(URL_NOT_VALID1)) {
            return false;
        }
        return true;
    }

    public void checkErrorOccurs() {
        if ((!isErrorOccurs) && (!isDeviceOnline())) {
            setNoInternetView(false);
        } else {
            isErrorOccurs = false;
            web.loadUrl(web.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void getFBDeeplink() {
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                try {
                    String[] referrerParts = appLinkData.getTargetUri().toString().split("referrer=");
                    if (referrerParts.length > 1) {
                        SettingsHelper.setReferrer(MainActivity.this, referrerParts[1]);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                load();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void load() {
        if (!alreadyLoaded) {
            alreadyLoaded = true;
            String url = PROTOCOL +
                    SettingsHelper.getDomain(MainActivity.this) + SettingsHelper.getReferrer(MainActivity.this);
            web.loadUrl(url);
        }
    }

    public void logCompleteRegistrationEvent(String registrationMethod) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, registrationMethod);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
    }

    public void logInitiateCheckoutEvent(String content, String contentId, String contentType, int numItems, boolean paymentInfoAvailable, String currency, double valueToSum) {
        if (SettingsHelper.isRegisterEventPending(MainActivity.this)) {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content);
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
            params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems);
            params.putInt(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, paymentInfoAvailable ? 1 : 0);
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, valueToSum, params);

            SettingsHelper.setRegisterEventPending(MainActivity.this, false);
        }
    }
}
