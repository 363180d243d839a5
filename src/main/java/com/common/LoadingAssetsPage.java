package com.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.SelbeTec.Reggies.R;

/**
 * Shown alone when no stored assets could be restored. It starts the asset load itself and, when
 * the assets arrive, applies them and goes on to the home page.
 */
public class LoadingAssetsPage extends FrameLayout {
	private LocationsActivity mainContext;

	public LoadingAssetsPage(LocationsActivity context) {
		super(context);
		mainContext = context;

		View view = LayoutInflater.from(context).inflate(R.layout.loading_assets, null);

		if(context != null)
			context.setupAppPage(view);

		if(mainContext != null && mainContext.appAssets != null) {
			mainContext.appAssets.LoadAssetsInBackground(mainContext, new AppAssets.LoadAppAssetsCallback() {
				@Override
				public void appAssetsChanged() {
					mainContext.appAssetsChanged();
					mainContext.NavigateBackToHomePage();
				}
			});
		}

		addView(view);
	}
}
