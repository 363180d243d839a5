/*
 * Builds a page showing a web view and up to two order buttons. It inflates the web layout, lets
 * the activity set it up, and then wraps it in this frame. The web view loads the address from the
 * app assets when one is set, and otherwise loads the string resource. Both order buttons navigate
 * forward to the locations page and are shown only when the assets mark the order-now image
 * visible. An image asset selects the first, image-styled button and a null image selects the
 * second, text-styled one, so at most one of them stays visible.
 */
package com.common;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.SelbeTec.Reggies.R;

public class FacebookPage extends FrameLayout {
	
	private LocationsActivity mainContext = null;

	public FacebookPage(LocationsActivity context) {
		super(context);
		mainContext = context;

		LayoutInflater inflater = LayoutInflater.from(context);

		View v = inflater.inflate(R.layout.web, null);

		if (mainContext != null) {
			mainContext.setupAppPage(v);
		}
		
		WebView webview = (WebView) v.findViewById(R.id.webView);
		if(webview != null) {
			webview.setWebViewClient(new RoxberryWebViewClient());
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
			// Overview mode together with a wide viewport zooms out so the page's full width fits
			// the screen.
			webview.getSettings().setLoadWithOverviewMode(true);
			webview.getSettings().setUseWideViewPort(true);
			if(mainContext != null) {
				
				String website_url = mainContext.getString(R.string.website);
				// The asset URL replaces the built-in one only when it is non-blank, so a null or
				// blank webUrl keeps the resource address.
				if(mainContext.appAssets != null && Utils.isBlank(mainContext.appAssets.webUrl) == false) {
					website_url = mainContext.appAssets.webUrl;
				}
				
				webview.loadUrl(website_url);
			}
		}
		
		Button buttonOrderNow = (Button) v.findViewById(R.id.buttonOrderNow);
		if (buttonOrderNow != null) {
			if(mainContext != null && mainContext.appAssets != null && mainContext.appAssets.orderNowButtonImageVisible) {
				buttonOrderNow.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						if(mainContext != null) {
							mainContext.NavigateToLocationsPage(LocationsActivity.NavigationDirection.NavigateForward);
						}
					}
	
				});
	
				// This image button is used only when an image asset exists; the text button below
				// covers the case where the image is null.
				if(mainContext != null && mainContext.appAssets != null) {
					if(mainContext.appAssets.orderNowButtonImage != null) {
						// The buttonHeight asset is in dp and is converted to pixels before the
						// button is sized.
						int buttonHeight = (int) Utils.dpToPx(mainContext.appAssets.buttonHeight);
						Utils.SetupButton(mainContext, buttonOrderNow, buttonHeight, mainContext.appAssets.orderNowButtonImage, mainContext.appAssets.orderNowButtonDownImage);
					} else {
						buttonOrderNow.setVisibility(View.GONE);
					}
				}
			} else {
				buttonOrderNow.setVisibility(View.GONE);
			}
		}
		
		Button buttonOrderNow2 = (Button) v.findViewById(R.id.buttonOrderNow2);
		if (buttonOrderNow2 != null) {
			if(mainContext != null && mainContext.appAssets != null && mainContext.appAssets.orderNowButtonImageVisible) {
				buttonOrderNow2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mainContext != null) {
							mainContext.NavigateToLocationsPage(LocationsActivity.NavigationDirection.NavigateForward);
						}
					}

				});
				if(mainContext != null && mainContext.appAssets != null) {
					// This is the inverse of the first button's test: this text button is set up
					// only when there is no image, so the two buttons never show together.
					if(mainContext.appAssets.orderNowButtonImage == null) {
						Resources res = mainContext.getResources();
						String orderNowText = res.getString(R.string.order_now);
						int buttonHeight = (int) Utils.dpToPx(mainContext.appAssets.buttonHeight);
						Utils.SetupButton(mainContext, buttonOrderNow2, orderNowText, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt,
								mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
					} else {
						buttonOrderNow2.setVisibility(View.GONE);
					}
				}
			} else {
				buttonOrderNow2.setVisibility(View.GONE);
			}
		}
		
		// The layout was inflated without a root, so it is attached here as this frame's only
		// child.
		addView(v);
	}

}
