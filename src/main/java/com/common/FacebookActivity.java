/*
 * Shows a web page: the activity loads the web layout, gives its WebView a RoxberryWebViewClient
 * and opens the address held in the website string resource, skipping both steps when the layout
 * has no webView.
 */
package com.common;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.SelbeTec.Reggies.R;

public class FacebookActivity extends Activity
{
	// -----------------------------------------------------------------------------------------------------------------	
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        
        WebView webView = (WebView)findViewById(R.id.webView);
        
        if (webView != null)
        {
        	webView.setWebViewClient(new RoxberryWebViewClient());
        	webView.loadUrl(this.getString(R.string.website));
        }
    }
}
