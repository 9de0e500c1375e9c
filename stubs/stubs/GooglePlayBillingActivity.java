/*
 * Stand-in for Google Play's purchase screen (part of the Google Play billing stand-in): it sets
 * GooglePlayBilling's answer as its result and closes.
 */
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GooglePlayBillingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent data = GooglePlayBilling.getInstance().answer(getPackageName(),
					getIntent().getStringExtra("productId"), getIntent().getStringExtra("developerPayload"));
			int code = data.getIntExtra(GooglePlayBilling.RESPONSE_CODE, -1);
			setResult(code == GooglePlayBilling.OK ? RESULT_OK : RESULT_CANCELED, data);
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
