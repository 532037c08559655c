/*
 * Adapts the generic SDK flow in SDKInterface to the QPlatformManager channel library, forwarding
 * each call to the channel and turning its callbacks back into base-class helpers or the caller's
 * listeners. Init and login call the base class first, then the channel. Payment has two steps.
 * pay fills the inherited params list with order fields and a signature, then calls requestPay.
 * payResult takes a reply map and launches the channel payment, using the payInfo, orderId and
 * juPayActivity state kept by the base class. Most lifecycle hooks are empty; only OnDestory
 * reaches the channel.
 */
package com.evvonor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.evvonor.app.NetConfig;
import com.evvonor.bean.FPayInfos;
import com.evvonor.bean.FRolerInfo;
import com.evvonor.config.AppConfig;
import com.evvonor.listener.FExitListener;
import com.evvonor.listener.FInitListener;
import com.evvonor.listener.FLoginListener;
import com.evvonor.listener.FLogoutListener;
import com.evvonor.listener.FPayListener;
import com.evvonor.listener.SDKInterface;
import com.evvonor.utils.FSDKGetPaySignUtils;
import com.evvonor.utils.MD5Utils;
import com.evvonor.utils.MyLog;
import com.evvonor.utils.Utils;
import com.weltanor.libs.callback.QExitListener;
import com.weltanor.libs.callback.QLibInitCallback;
import com.weltanor.libs.callback.QLoginCallback;
import com.weltanor.libs.callback.QLogoutCallback;
import com.weltanor.libs.callback.QPayCallback;
import com.weltanor.libs.entity.QUser;
import com.weltanor.libs.pay.QPayInfo;
import com.weltanor.libs.pay.RoleInfo;
import com.weltanor.libs.platform.QPlatformManager;
import com.weltanor.libs.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EvvoNor extends SDKInterface {

    public final static String TAG = EvvoNor.class.getSimpleName();

    /**
     * Holder idiom: the nested class is initialised only when getInstance first reads it, so the
     * JVM creates the single instance lazily and exactly once.
     */
    private static class Singleton {
        private static EvvoNor instance = new EvvoNor();
    }

    public static EvvoNor getInstance() {
        return Singleton.instance;
    }

    /**
     * Kept in a field so the anonymous logout callback can reach it; each logout call replaces the
     * previous listener.
     */
    private FLogoutListener flogoutListener;

    /**
     * Same value as getPlatId and as the key passed to the pay signer.
     */
    @Override
    protected String getCompanyId() {
        return NetConfig.COMPANY_ID;
    }

    @Override
    public void init(final Activity activity, FInitListener listener) {
        // Turns on the channel library's debug logging unconditionally, before init.
        LogUtils.debug = true;
        // Runs before qInit; the callbacks below read the base fields mInitListener and
        // initActivity, not this method's parameters.
        super.init(activity, listener);
        QPlatformManager.getManager().qInit(activity,
                new QLibInitCallback() {
                    @Override
                    public void onInitSuccess() {
                        // isInit is set only on success; a failed init leaves it unchanged.
                        isInit = true;
                        mInitListener.onSuccess();
                        // Reports the outcome to logPort as step "init" with a status; the last
                        // two arguments are unused here (null).
                        logPort(initActivity, "init", "success", null, null);
                    }

                    @Override
                    public void onInitFailed(String msg) {
                        mInitListener.onFail();
                        logPort(initActivity, "init", "failed", null, null);
                    }
                });
    }

    @Override
    public void login(Activity activity, FLoginListener loginListener) {
        // The base login runs before the channel login starts.
        super.login(activity, loginListener);
        QPlatformManager.getManager().qLogin(activity, new QLoginCallback() {
            @Override
            public void onSuccess(QUser user) {
                // Only the channel token goes on; loginResult receives a one-entry map keyed
                // "token".
                Map<String, String> data = new HashMap<String, String>();
                data.put("token", user.getToken());
                loginResult(data);
            }

            @Override
            public void onFail(String msg) {
                loginFailed(msg);
            }

            @Override
            public void onCancel() {
                loginCancel();
            }
        });
    }

    /**
     * Left empty, so no extra fields are taken from the login JSON.
     */
    @Override
    protected void getLoginParams(JSONObject data) {

    }

    @Override
    public void pay(Activity activity, FPayInfos payinfos, FPayListener payListener) {
        // Entries below are appended to the inherited params list after super.pay, so anything the
        // base puts there comes first.
        super.pay(activity, payinfos, payListener);

        //添加订单参数
        this.params.add(new BasicNameValuePair("user_id", payinfos.getUid()));
        // money and product_price both carry String.valueOf(getProPrice()), so the two fields
        // always hold the same string.
        this.params.add(new BasicNameValuePair("money", String.valueOf(payinfos.getProPrice())));
        this.params.add(new BasicNameValuePair("game_id", AppConfig.GAMEID));
        this.params.add(new BasicNameValuePair("union_id", NetConfig.UNION_ID));
        this.params.add(new BasicNameValuePair("product_id", payinfos.getProId()));
        this.params.add(new BasicNameValuePair("product_name", payinfos.getProName()));
        this.params.add(new BasicNameValuePair("product_desc", payinfos.getProDes()));
        this.params.add(new BasicNameValuePair("product_number", String.valueOf(payinfos.getProAmount())));
        this.params.add(new BasicNameValuePair("order_id", payinfos.getOrderId()));
        this.params.add(new BasicNameValuePair("product_price", String.valueOf(payinfos.getProPrice())));
        this.params.add(new BasicNameValuePair("notify_url", payinfos.getNotifyUrl()));
        this.params.add(new BasicNameValuePair("sdk_version", AppConfig.SDK_VERSION));
        this.params.add(new BasicNameValuePair("game_version", AppConfig.GAME_VERSION));
        this.params.add(new BasicNameValuePair("package_id", AppConfig.PACKAGE_NAME));
        // user_extend is sent only when extend is neither null nor ""; otherwise the key is left
        // out entirely.
        if (payinfos.getExtend() != null && !"".equals(payinfos.getExtend())){
            this.params.add(new BasicNameValuePair("user_extend", payinfos.getExtend()));
        }
        this.params.add(new BasicNameValuePair("server_id",payinfos.getServerId()));
        // The whole role object is flattened into one string by Utils.getRoleInfo.
        this.params.add(new BasicNameValuePair("role_info", Utils.getRoleInfo(payinfos.getGameRolerInfo())));

        // The raw sign text is built from payinfos and the company id and logged as is; only its
        // MD5 hash is added to params.
        String sign = FSDKGetPaySignUtils.getPaySign(payinfos, NetConfig.COMPANY_ID);
        MyLog.d(TAG, "sign [" + sign, MyLog.getLine());
        this.params.add(new BasicNameValuePair("sign", MD5Utils.MD5(sign)));
        //请求订单
        requestPay();
    }

    /**
     * Mixes two sources: price comes from the reply's "money", the notify URL from "callback_url"
     * and the order id from the inherited orderId. Map.get gives null for a missing key, so that
     * value is then passed on as null.
     */
    @Override
    protected void payResult(Map<String, String> data) {
        //调用渠道支付，支付完成 payXXXX(all)
        QPayInfo qpayinfo = new QPayInfo();
        // Amount, product fields and extend come from the locally stored payInfo, not from the
        // reply.
        qpayinfo.setAmount(payInfo.getProAmount());
        qpayinfo.setCpOrderId(orderId);
        qpayinfo.setPrice(data.get("money"));
        qpayinfo.setNotify_url(data.get("callback_url"));
        qpayinfo.setProId(payInfo.getProId());
        qpayinfo.setProName(payInfo.getProName());
        qpayinfo.setProDes(payInfo.getProDes());
        qpayinfo.setCpExt(payInfo.getExtend());

        RoleInfo roleinfo = new RoleInfo();
        // getGameRolerInfo must be non-null here, or the getters below throw NullPointerException.
        FRolerInfo tempRoleInfo = payInfo.getGameRolerInfo();
        roleinfo.setRole_id(tempRoleInfo.getRole_Id());
        roleinfo.setRole_name(tempRoleInfo.getRole_Name());
        roleinfo.setRole_grade(tempRoleInfo.getRole_Grade());
        roleinfo.setServer_id(tempRoleInfo.getServer_Id());
        roleinfo.setServer_name(tempRoleInfo.getServer_Name());
        qpayinfo.setRoleInfo(roleinfo);
        // Uses the inherited juPayActivity. Each outcome maps to a base helper, and the channel's
        // message is passed on only on failure.
        QPlatformManager.getManager().qPay(juPayActivity, qpayinfo, new QPayCallback() {
            @Override
            public void onSuccess(String msg) {
                paySuccess();
            }

            @Override
            public void onFail(String msg) {
                payFailed(msg);
            }

            @Override
            public void onCancel() {
                payCancel();
            }
        });
    }

    @Override
    public void logout(Activity activity, FLogoutListener logoutListener) {
        // Unlike login and pay, this method does not call super first.
        flogoutListener = logoutListener;
        QPlatformManager.getManager().qLogout(activity, new QLogoutCallback() {
            @Override
            public void onSuccess(String msg) {
                // Both outcomes drop the channel's msg and call the listener without arguments.
                flogoutListener.onSuccess();
            }

            @Override
            public void onFail(String msg) {
                flogoutListener.onFail();
            }
        });
    }

    @Override
    public void exit(Activity activity, final FExitListener exitListener) {
        // The field is stored, but the callback calls the final parameter directly.
        mExitListener = exitListener;
        QPlatformManager.getManager().qExit(activity, new QExitListener() {
            @Override
            public void onExitSuccess() {
                exitListener.onExit();
            }

            // Empty, so the caller gets no callback when exit fails.
            @Override
            public void onExitFailed() {

            }
        });

    }

    @Override
    public void OnNewIntent(Intent intent) {

    }

    @Override
    public void floatApi(Activity activity, boolean paramsFloat) {

    }

    @Override
    public void OnReStart(Activity activity) {

    }

    @Override
    public void OnResume(Activity activity) {

    }

    @Override
    public void OnPause(Activity activity) {

    }

    @Override
    public void OnStop(Activity activity) {

    }

    @Override
    public void OnDestory(Activity activity) {
        // Passes destroy through to the channel; no other lifecycle hook here does.
        QPlatformManager.getManager().qOnDestroy();
    }

    @Override
    public void OnActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {

    }

    @Override
    public void OnStart(Activity activity) {

    }

    @Override
    public void showAccountCenter(Activity activity) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration config) {

    }

    @Override
    public void submitExtraData(Activity activity, int type,
                                FRolerInfo roleInfo) {
        // Hands the role data to the base class unchanged; nothing is sent to the channel here.
        super.submitExtraData(activity, type, roleInfo);
    }

    @Override
    public boolean IsSupportUserCenter() {
        // Reports no user center, which fits the empty showAccountCenter.
        return false;
    }

    @Override
    public String getPlatId(Context activity) {
        // Ignores the Context and returns the company id.
        return NetConfig.COMPANY_ID;
    }
}
