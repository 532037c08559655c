// Weltanor library stand-in: all succeeds at once but a payment, which stays unpaid.
package com.weltanor.libs.platform;

import android.app.Activity;

import com.weltanor.libs.callback.*;
import com.weltanor.libs.entity.QUser;
import com.weltanor.libs.pay.QPayInfo;

import java.util.UUID;

public class QPlatformManager {
    private static final QPlatformManager manager = new QPlatformManager();

    public static QPlatformManager getManager() { return manager; }
    public void qInit(Activity activity, QLibInitCallback callback) { callback.onInitSuccess(); }
    public void qLogin(Activity activity, QLoginCallback callback) { callback.onSuccess(new QUser(UUID.randomUUID().toString())); }
    public void qPay(Activity activity, QPayInfo payInfo, QPayCallback callback) { callback.onFail("unpaid"); }
    public void qLogout(Activity activity, QLogoutCallback callback) { callback.onSuccess("logout"); }
    public void qExit(Activity activity, QExitListener listener) { listener.onExitSuccess(); }
    public void qOnDestroy() {}
}
