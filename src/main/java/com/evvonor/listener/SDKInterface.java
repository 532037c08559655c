/*
 * Subclasses bridge a platform SDK to the SDK server: they collect platform data and hand it to
 * loginResult or requestPay. Each call sends a form-encoded POST to AppConfig.SERVER_URL plus a
 * path on a worker thread, and the reply is routed back on the main thread. A /login reply ends in
 * the game's login listener, and a /pay reply sets orderId and goes to payResult. The state is
 * shared through fields, so login must be called before loginResult, loginFailed or loginCancel,
 * which read mLoginListener. Likewise pay must be called before requestPay, which posts params.
 */
package com.evvonor.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.evvonor.bean.FPayInfos;
import com.evvonor.bean.FRolerInfo;
import com.evvonor.config.AppConfig;
import com.evvonor.utils.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** The base of a channel adapter: keeps the game's listeners and talks to the SDK server. */
public abstract class SDKInterface {

    protected boolean isInit;
    /**
     * init sets initActivity and pay sets juPayActivity.
     */
    protected Activity initActivity, juPayActivity;
    protected FInitListener mInitListener;
    protected FLoginListener mLoginListener;
    protected FPayListener mPayListener;
    protected FExitListener mExitListener;
    protected FPayInfos payInfo;
    /**
     * Set from the order_id of a successful /pay reply, just before payResult runs.
     */
    protected String orderId;
    /**
     * pay replaces this with a new empty list, subclasses fill it, and requestPay posts it.
     */
    protected List<NameValuePair> params;

    /**
     * Sent as company_id at the start of every /login form.
     */
    protected abstract String getCompanyId();
    /**
     * Receives the JSON built from the platform's login data and may add or change keys before
     * they are copied into the /login form.
     */
    protected abstract void getLoginParams(JSONObject data);
    /**
     * Receives the data object of a successful /pay reply, with every value converted to a string.
     */
    protected abstract void payResult(Map<String, String> data);
    public abstract void logout(Activity activity, FLogoutListener logoutListener);
    public abstract void exit(Activity activity, FExitListener exitListener);
    public abstract void OnNewIntent(Intent intent);
    public abstract void floatApi(Activity activity, boolean paramsFloat);
    public abstract void OnReStart(Activity activity);
    public abstract void OnResume(Activity activity);
    public abstract void OnPause(Activity activity);
    public abstract void OnStop(Activity activity);
    public abstract void OnDestory(Activity activity);
    public abstract void OnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public abstract void OnStart(Activity activity);
    public abstract void showAccountCenter(Activity activity);
    public abstract void onBackPressed();
    public abstract void onConfigurationChanged(Configuration config);
    public abstract boolean IsSupportUserCenter();
    public abstract String getPlatId(Context activity);

    /**
     * Only records the activity and listener and fills the AppConfig package fields; it never
     * calls mInitListener itself.
     */
    public void init(Activity activity, FInitListener listener) {
        initActivity = activity;
        mInitListener = listener;
        AppConfig.PACKAGE_NAME = activity.getPackageName();
        // A failed version lookup is swallowed, and GAME_VERSION keeps its previous value.
        try {
            AppConfig.GAME_VERSION = activity.getPackageManager().getPackageInfo(AppConfig.PACKAGE_NAME, 0).versionName;
        } catch (Exception e) {
        }
    }

    /**
     * Only stores the listener; the subclass must start the platform login and then report through
     * loginResult, loginFailed or loginCancel.
     */
    public void login(Activity activity, FLoginListener loginListener) {
        mLoginListener = loginListener;
    }

    /**
     * Example: data {token=t} produces the form company_id=<id>, game_id=1, token=t. A key that
     * repeats company_id or game_id is added as a second pair, because the form is a list.
     */
    protected void loginResult(Map<String, String> data) {
        JSONObject json = new JSONObject(data);
        getLoginParams(json);
        List<NameValuePair> form = form("company_id", getCompanyId(), "game_id", AppConfig.GAMEID);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            form.add(new BasicNameValuePair(key, json.optString(key)));
        }
        post("/login", form);
    }

    /**
     * Both throw NullPointerException if login has not stored a listener.
     */
    protected void loginFailed(String msg) { mLoginListener.onFail(msg); }
    protected void loginCancel() { mLoginListener.onCancel(); }

    /**
     * Nothing is posted here. Each call replaces the stored listener, so any later reply is
     * delivered to the listener of the most recent call.
     */
    public void pay(Activity activity, FPayInfos payInfos, FPayListener payListener) {
        juPayActivity = activity;
        payInfo = payInfos;
        mPayListener = payListener;
        params = new ArrayList<NameValuePair>();
    }

    protected void requestPay() { post("/pay", params); }
    protected void paySuccess() { mPayListener.onSuccess(); }
    protected void payFailed(String msg) { mPayListener.onFail(msg); }
    protected void payCancel() { mPayListener.onCancel(); }

    /**
     * /role replies are ignored by answer, so this call never reports back to the game.
     */
    public void submitExtraData(Activity activity, int type, FRolerInfo roleInfo) {
        post("/role", form("type", String.valueOf(type), "role_info", Utils.getRoleInfo(roleInfo)));
    }

    /**
     * Fire-and-forget, like submitExtraData: /log replies reach no listener.
     */
    protected void logPort(Activity activity, String event, String result, String uid, String msg) {
        post("/log", form("event", event, "result", result, "uid", uid, "msg", msg));
    }

    /**
     * Arguments alternate name and value, so form("a","1","b","2") gives [a=1, b=2]. An odd count
     * throws ArrayIndexOutOfBoundsException at pairs[i + 1]. The list is mutable so that
     * loginResult can append to it.
     */
    private static List<NameValuePair> form(String... pairs) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return form;
    }

    /** Posts to the SDK server off the main thread and answers on it. */
    private void post(final String path, final List<NameValuePair> form) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    URLConnection connection = new URL(AppConfig.SERVER_URL + path).openConnection();
                    // With doOutput set, writing a body makes an HttpURLConnection send a POST
                    // instead of a GET.
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(URLEncodedUtils.format(form, "UTF-8").getBytes("UTF-8"));
                    // The "\A" delimiter makes the whole reply one token. An empty body throws
                    // NoSuchElementException, which the catch below handles.
                    json = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    // Any failure (connection, I/O or a reply that is not JSON) becomes {msg:
                    // exception text} with no code. optInt then gives -1, so the listener receives
                    // text such as "java.net.ConnectException: ...".
                    json = new JSONObject(Collections.singletonMap("msg", e.toString()));
                }
                final JSONObject answer = json;
                // The reply is handed to the main looper, so listeners and payResult run on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // data is passed only when code is 0. A failing code, or code 0 with no
                        // data object, passes null and so takes the failure branch with the
                        // server's msg.
                        answer(path, answer.optInt("code", -1) == 0 ? answer.optJSONObject("data") : null, answer.optString("msg"));
                    }
                });
            }
        }).start();
    }

    /**
     * Only /login and /pay replies are acted on; the others are dropped.
     */
    private void answer(String path, JSONObject data, String msg) {
        if (path.equals("/login")) {
            if (data == null) {
                loginFailed(msg);
            } else {
                // A missing uid or token gives optString's default rather than null.
                mLoginListener.onSuccess(data.optString("uid"), data.optString("token"));
            }
        } else if (path.equals("/pay")) {
            if (data == null) {
                payFailed(msg);
                return;
            }
            orderId = data.optString("order_id");
            Map<String, String> map = new HashMap<String, String>();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Nested objects or arrays are flattened to their JSON text.
                map.put(key, data.optString(key));
            }
            payResult(map);
        }
    }
}
