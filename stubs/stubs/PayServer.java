/*
 * Stand-in for the game's pay server.
 */
package stubs;

import java.util.Map;

import org.json.JSONObject;

public class PayServer extends StubServer {
	@Override
	protected synchronized JSONObject answer(String action, Map<String, String> form) throws Exception {
		return error("unknown action " + action);
	}
}
