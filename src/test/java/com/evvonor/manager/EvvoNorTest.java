/*
 * Robolectric tests drive the EvvoNor singleton against a local SdkServer on a free port, with the
 * weltanor platform stubs underneath. Answers implements every listener and records each callback
 * as a string, so assertions check both content and order. SDKInterface answers on the main
 * looper, so await sleeps and idles that looper until the expected callbacks and server forms
 * arrive. The server keeps the last form per path, which lets tests inspect what was posted.
 */
package com.evvonor.manager;

import static org.junit.Assert.*;

import android.app.Activity;

import com.evvonor.app.FSdkApplication;
import com.evvonor.bean.*;
import com.evvonor.config.AppConfig;
import com.evvonor.listener.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class EvvoNorTest {

    private final Answers answers = new Answers();
    private final EvvoNor sdk = EvvoNor.getInstance();
    private final FRolerInfo role = new FRolerInfo();
    private SdkServer server;
    private Activity activity;

    /**
     * One object serves every listener interface, and the overloads are told apart by their
     * parameters.
     */
    private static class Answers extends ArrayList<String> implements FInitListener, FLoginListener, FPayListener, FLogoutListener, FExitListener {
        public void onSuccess() { add("success"); }
        public void onFail() { add("fail"); }
        public void onSuccess(String uid, String token) { add("uid " + uid); }
        public void onFail(String msg) { add("fail " + msg); }
        public void onCancel() { add("cancel"); }
        public void onExit() { add("exit"); }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. The static SERVER_URL is then pointed at it, so
        // every post in the test reaches this server.
        server = new SdkServer(0);
        AppConfig.SERVER_URL = "http://localhost:" + server.server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        role.setRole_Id("r1");
    }

    @After
    public void tearDown() {
        server.server.stop(0);
    }

    /**
     * Polls up to 200 times at 10 ms each, about two seconds. It stops once at least count
     * callbacks are recorded and the server holds a form for path, and returns null if that never
     * happens.
     */
    private Map<String, String> await(String path, int count) throws Exception {
        for (int i = 0; i < 200 && (answers.size() < count || !server.forms.containsKey(path)); i++) {
            Thread.sleep(10);
            // Runs the reply Runnables that post queued on the main looper; without this, no
            // callback would arrive.
            ShadowLooper.idleMainLooper();
        }
        return server.forms.get(path);
    }

    @Test
    public void initAnswersAndReports() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FSdkApplication);
        sdk.init(activity, answers);
        assertEquals("success", await("/log", 1).get("result"));
        assertEquals("[success]", answers.toString());
    }

    @Test
    public void loginGivesServerUid() throws Exception {
        sdk.login(activity, answers);
        // Each test starts a new server, so the first token it sees is given uid 1.
        await("/login", 1);
        assertEquals("[uid 1]", answers.toString());
    }

    @Test
    public void paySendsSignedOrderThenFailsWithoutServer() throws Exception {
        FPayInfos order = new FPayInfos();
        order.setUid("u1");
        order.setProId("p1");
        order.setProPrice(6);
        order.setServerId("s1");
        order.setGameRolerInfo(role);
        sdk.pay(activity, order, answers);
        Map<String, String> form = await("/pay", 1);
        assertEquals("22d480e96a126bb5543b17ba9460387d", form.get("sign"));
        assertFalse(form.containsKey("user_extend"));
        // With the server stopped, the second pay's post fails to connect.
        server.server.stop(0);
        sdk.pay(activity, order, answers);
        await("/pay", 2);
        // The first entry is expected from the first pay and the second from the second pay's
        // failed connection.
        assertEquals("fail unpaid", answers.get(0));
        assertTrue(answers.get(1).startsWith("fail java.net.ConnectException"));
    }

    @Test
    public void logoutAndExitAnswer() {
        // No await here: logout and exit are expected to answer synchronously.
        sdk.logout(activity, answers);
        sdk.exit(activity, answers);
        assertEquals("[success, exit]", answers.toString());
    }

    @Test
    public void submitExtraDataSendsRole() throws Exception {
        sdk.submitExtraData(activity, 2, role);
        // count is 0 because a /role reply triggers no callback, so only the server's form is
        // awaited.
        Map<String, String> form = await("/role", 0);
        assertEquals("2", form.get("type"));
        // Role fields left null are omitted, so only role_id appears.
        assertEquals("{\"role_id\":\"r1\"}", form.get("role_info"));
    }
}
