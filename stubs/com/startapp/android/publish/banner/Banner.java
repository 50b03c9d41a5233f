// Stand-in for the StartApp SDK's banner: a plain grey strip, 50 dp high, where the ad would show.
package com.startapp.android.publish.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class Banner extends View {

	public Banner(Activity activity) {
		super(activity);
		int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		setBackgroundColor(0xff808080);
	}
}
