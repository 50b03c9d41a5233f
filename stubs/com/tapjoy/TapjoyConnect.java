// Stand-in for the Tapjoy SDK's connect call: there is no Tapjoy server to connect to here.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
	}
}
