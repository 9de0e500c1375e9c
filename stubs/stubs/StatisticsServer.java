/*
 * Stand-in for the pay-step statistics server. Action pl.do: one report of a purchase's step, six
 * form fields (orderid, uid, status, step, other, device). It keeps each report, logs one line a
 * report and answers 200 {"code":0}.
 */
package stubs;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StatisticsServer extends StubServer {
	public static final String TAG = "StatisticsServer";
	private static final String[] FIELDS = {"orderid", "uid", "status", "step", "other", "device"};
	private final List<Map<String, String>> mReports = new ArrayList<Map<String, String>>();

	@Override
	protected synchronized JSONObject answer(String action, Map<String, String> form) throws Exception {
		if (!action.equals("pl.do")) {
			return error("unknown action " + action);
		}
		Map<String, String> report = new LinkedHashMap<String, String>();
		for (String field : FIELDS) {
			report.put(field, form.get(field));
		}
		mReports.add(report);
		Log.i(TAG, "report " + report);
		return new JSONObject().put("code", 0);
	}

	/** The reports received, in the order they came. */
	public synchronized List<Map<String, String>> getReports() {
		return new ArrayList<Map<String, String>>(mReports);
	}
}
