/*
 * Drives the Google Play payment path end to end under Robolectric. A Launcher resets the SDK
 * singletons and starts local user-center, pay and statistics servers. Each test then acts through
 * taps or direct MainActivity calls. It checks the outcome in the log, the toasts, the statistics
 * reports and the Unity callbacks that Launcher.unityMessages reads back from the log. The billing
 * singleton answers a purchase as failed until setAnswerPurchased(true) is called. Every action
 * here is followed by settle(), so each assertion sees the state after all requests are answered.
 */
package com.vellavik.commonsdk;

import static com.drasavan.android.t1.Launcher.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.drasavan.android.t1.Launcher;
import com.drasavan.android.t1.MainActivity;
import com.drasavan.android.t1.R;
import com.vellavik.usercentersdk.KZSdkPlatform;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.GooglePlayBilling;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayPlatformTest {
	private Launcher launcher;

	@Before
	public void setUp() throws Exception {
		launcher = new Launcher();
	}

	@After
	public void tearDown() {
		launcher.stop();
	}

	/**
	 * Reads a TextView of the given activity by id; the demo screen's fields are looked up by
	 * R.color ids, which is how its views are identified.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void demoLogsInAndOutKeepsTheRoleAndIsAnsweredUnpaid() throws Exception {
		Activity demo = launcher.launch("com.vellavik.commonsdk.MainActivity");
		// launch() has already set the demo up, so its onResume line is in the kongzhongsdk log.
		assertTrue(log("kongzhongsdk").contains("GooglePlayPlatform///onResume"));
		launcher.tap("kz_sdk_activity_text_color");
		launcher.back();
		// Backing out of the login screen without signing in reports a login failure to the demo.
		assertTrue(log("kongzhongsdk").contains("===onLoginFailed"));
		launcher.tap("kz_sdk_activity_text_color");
		launcher.tap("kz_sdk_login_dialog_register_button");
		launcher.type("kz_sdk_register_account_edittext", "ann");
		launcher.type("kz_sdk_register_password_edittext", "pw1");
		launcher.type("kz_sdk_register_password_again_edittext", "pw1");
		launcher.tap("kz_sdk_register_button");
		// Registration logs in at once: the demo shows the channel user id, the SDK's current
		// token, channel 2001 and the GooglePlay label.
		assertEquals("ChannelUserID=ann", text(demo, R.color.kz_sdk_color_blue));
		assertEquals("Token=" + KZSdkPlatform.getInstance().getToken(), text(demo, R.color.kz_sdk_color_green_light));
		assertEquals("ChannelID=2001", text(demo, R.color.kz_sdk_color_black_light));
		assertEquals("ChannelLabel===GooglePlay", text(demo, R.color.kz_sdk_color_black));
		// The register screen has closed, leaving the demo on top.
		assertSame(demo, launcher.top());
		launcher.tap("kz_sdk_activity_background_color");
		// After this tap both the user id and the label fields read empty, so one concatenated
		// check covers both.
		assertEquals("", text(demo, R.color.kz_sdk_color_blue) + text(demo, R.color.kz_sdk_color_black));
		launcher.tap("kz_sdk_loginging_dialog_username_color");
		launcher.tap("kz_sdk_dialog_text_color");
		// The billing singleton is still on its default answer, so the payment fails with this
		// toast.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// The failed payment is recorded as a step 7 report with status 1 and the billing error
		// for role 10086.
		assertTrue(log("KZStatistics").contains(";mRoleid=10086;mStatus=1;mStep=7;mOther=billing 1"));
		launcher.tap("kz_sdk_color_grey");
		assertSame(demo, launcher.top());
		// The last tap adds no toast: the count is still the single payment-failure toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	/**
	 * Starts a purchase, waits for it to settle and returns the JSON of the newest Unity message;
	 * it needs at least one Unity message, otherwise get(-1) throws.
	 */
	private JSONObject pay(MainActivity game, String product, String uid) throws Exception {
		game.payPurchase(product, "Gem", "desc", "1", "150", uid, "http://cb.example", "TWD");
		launcher.settle();
		List<String> messages = Launcher.unityMessages();
		// Unity messages read as object, method, message; cutting the fixed object-and-method
		// prefix leaves the callback JSON.
		JSONObject pay = new JSONObject(messages.get(messages.size() - 1).substring("AndroidPlugins OnKzwSdkCallback ".length()));
		assertEquals("Pay", pay.getString("callbackType"));
		return pay;
	}

	@Test
	public void purchaseIsCheckedByThePayServerThenConsumed() throws Exception {
		MainActivity game = (MainActivity) launcher.launch(null);
		game.setInfo("enterServer", "r7", "Wukong", "10", "s1", "Heaven", "100", "10", "party", "2016");
		// Before purchases are answered, the Pay callback carries code 1 and the billing error
		// text.
		assertEquals("{\"callbackType\":\"Pay\",\"code\":1,\"data\":\"billing 1\"}", pay(game, "gem", "u1").toString());
		GooglePlayBilling.getInstance().setAnswerPurchased(true);
		JSONObject paid = pay(game, "gem", "u1");
		// Code 0 means the order was paid; the JSON is passed as the failure message, so a wrong
		// code shows the whole callback.
		assertEquals(paid.toString(), 0, paid.getInt("code"));
		String order = paid.getString("data");
		assertTrue(log("PayServer").contains("credited order " + order + " to uid u1 role r7"));
		String stats = log("KZStatistics");
		// Each of steps 1 to 6 of this order must appear in the statistics log with status 0.
		for (int step = 1; step <= 6; step++) {
			assertTrue(stats.contains("mOrderid===" + order + ";mRoleid=r7;mStatus=0;mStep=" + step + ";"));
		}
		assertTrue(stats.contains("list===[orderid=" + order + ", uid=r7, status=0, step=6, other=success, device=a1b2c3d4e5f60718]"));
		// Sets bit n for each step-n report the statistics server received for this order, role
		// and the device id Launcher installs; a repeated report of a step falls on the same bit.
		int steps = 0;
		for (Map<String, String> report : launcher.statistics.getReports()) {
			if (report.get("orderid").equals(order) && report.get("uid").equals("r7")
					&& report.get("device").equals("a1b2c3d4e5f60718")) {
				steps |= 1 << Integer.parseInt(report.get("step"));
			}
		}
		// 0b1111110 is bits 1 to 6: all six steps arrived, and no report of step 0 or of step 7 or
		// above did.
		assertEquals(0b1111110, steps);
		// Consumed, so the product is bought again; the server refuses an order without a uid,
		// and the refused purchase stays owned (not consumed).
		assertEquals("bad order", pay(game, "gem", "").getString("data"));
		assertEquals("billing 7", pay(game, "gem", "u1").getString("data"));
		// With the pay server stopped, a purchase of gold, not the still-owned gem, ends with code
		// 1 and the connection error text.
		launcher.pay.stop();
		JSONObject noServer = pay(game, "gold", "u1");
		assertEquals("pay server -1", noServer.getString("data"));
		assertEquals(1, noServer.getInt("code"));
	}
}
