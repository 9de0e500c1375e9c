/*
 * Stand-in for an outside sign-in screen (Facebook login, Google account chooser): it answers at
 * once with an identity made from the device's ANDROID_ID and the provider, or cancel when asked.
 */
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SignInActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("cancel", false)) {
			setResult(RESULT_CANCELED);
		} else {
			String device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			String seed = getIntent().getStringExtra("provider") + ":" + device;
			long id = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE;
			setResult(RESULT_OK, new Intent().putExtra("id", String.valueOf(id)));
		}
		finish();
	}
}
