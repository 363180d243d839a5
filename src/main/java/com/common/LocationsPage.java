/*
 * Builds the screen that lists store locations and opens a store's detail page when a row is
 * tapped or when a store can be chosen automatically. The constructor inflates the layout, wires
 * the back button and row clicks, styles the header text, and starts an asynchronous GetAppStores
 * request if the owner has no stores cached. The service reports back through FensaLioFinished or
 * FensaLioFinishedWithException, which post their work to the UI thread. handleGetAppStores then
 * rebuilds the owner's storeList, refreshes the adapter and may pick an order-now store. All store
 * state lives on the owning LocationsActivity, which this page reads and writes.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.AppStoresResult;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

import java.util.ArrayList;
import java.util.List;

public class LocationsPage
    extends RelativeLayout
    implements IFensaLioEvents
{
    /**
     * Owner whose storeList, currentStore and order-now fields are shared with the rest of the
     * app; every use in the constructor is null-checked.
     */
    private LocationsActivity mainContext;
	private LocationsListAdapter listAdapter;
	/**
	 * Non-null only while the store request is pending; each completion path dismisses it and sets
	 * it back to null, so a second dismiss is skipped.
	 */
	private ProgressDialog loadingProgress;	// progress dialog, please wait
    
    public LocationsPage(LocationsActivity owner)
    {
        super(owner);
        mainContext = owner;
        
        // Inflated with no parent, so it is attached to this layout only by the addView call after
        // all wiring is done.
        View myView = LayoutInflater.from(owner).inflate(R.layout.locations, null);

        if (mainContext != null)
        	mainContext.setupAppPage(myView);
        
        Button button = (Button)myView.findViewById(R.id.buttonLocationBack);
        if (button != null)
        {
        	button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                	if (mainContext != null)
                		mainContext.NavigateBackToHomePage();
                }
        	});
        }
        
        ListView listView =(ListView)myView.findViewById(R.id.listViewLocations);
        if (listView != null)
        {
        	listAdapter = new LocationsListAdapter(owner, listView);
        	// Selection changes, such as keyboard focus, do nothing; only clicks in the listener
        	// below change the current store.
        	listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    			@Override
    			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
    			{
                }
    			@Override
    			public void onNothingSelected(AdapterView<?> parent) 
    			{
    			}
            });
        	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            	@Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
            		if (mainContext != null)
            		{
            			if (mainContext.storeList != null)
            			{
	            			// A position past the end of storeList sets currentStore to null, and
	            			// the detail page is still opened with it null.
	            			if (mainContext.storeList != null && mainContext.storeList.size() > position)
	            				mainContext.currentStore = mainContext.storeList.get(position);
	            			else
	            				mainContext.currentStore = null;
	
	            			mainContext.NavigateToLocationDetailPage(LocationsActivity.NavigationDirection.NavigateForward);
            			}            			
            		}
            	}
            });        	
        }

        if (mainContext != null && mainContext.appAssets != null)
        {
        	TextView textView = (TextView) myView.findViewById(R.id.textView);
        	if (textView != null)
        	{
        		textView.setTextColor(mainContext.appAssets.textColorInt);
        		
        		// With the logo hidden, the header text gets a 40dp top margin; on a screen of
        		// density 2.0 that is 80 pixels.
        		if (!mainContext.appAssets.logoImageVisible)
        	    {
        			float dp = 40;
        			// applyDimension returns a float, and the cast to int drops any fraction.
        			int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mainContext.getResources().getDisplayMetrics());
        	    	setMargins(textView, 0, pixels, 0, 0);
        	    }
        	}
        }

        addView(myView);
        
		if (mainContext != null)
		{
	        List<AppStore> list = mainContext.storeList;
	        // The request runs only when the owner has no cached stores; coming back to this page
	        // with a filled list reuses it without a network call.
	        if (list == null || list.size() < 1)
	        {
	        	loadingProgress = new ProgressDialog(mainContext);
	        	loadingProgress.setTitle(mainContext.getString(R.string.please_wait));
	        	loadingProgress.setMessage("Loading Locations...");
	        	loadingProgress.show();
	
	        	String url = Utils.urlPOSV2();
	    		String appPassword = Utils.getAppPassword();
	    		
   				POSV2Service service = new POSV2Service();
   				service.setUrl(url);
   				// Results arrive through FensaLioFinished or FensaLioFinishedWithException on
   				// this page.
   				service.eventHandler = this;
   	    		try
   	    		{
   	    			Log.d("WebServer", "GetAppStores");
   	    			service.GetAppStoresAsync(Utils.getAppName(mainContext), appPassword);
   	    		}
   	    		catch (Exception e)
   	    		{
   	    			String m = e.toString();   				
   	    			System.out.println(m);
   	    			Log.e("Locations", String.format("GetAppStoresAsync failed: %s", m));
   	    		}
	        }
		}
    }

    private void setMargins(View v, int l, int t, int r, int b)
    {
    	// Margins are applied only when the view's layout params support them; otherwise the call
    	// changes nothing.
    	if (v.getLayoutParams() instanceof MarginLayoutParams)
        {
            MarginLayoutParams p = (MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
    
	/**
	 * Dismisses any pending progress dialog first, then shows an alert that can't be cancelled by
	 * tapping outside it; both OK and Cancel only close it.
	 */
	private void showMessage(String title, String message) 
	{
		if (loadingProgress != null)
		{
			loadingProgress.dismiss();
			loadingProgress = null;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
		builder.setTitle(title);
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

    /**
     * Runs on the UI thread. storeList is replaced with a new empty list before the result is
     * checked, so a null result or a null appStoreList leaves the owner with no stores and no
     * navigation.
     */
    private void handleGetAppStores(AppStoresResult result)
    {
    	if (loadingProgress != null)
    	{
        	loadingProgress.dismiss();	
        	loadingProgress = null;
    	}
    	
    	mainContext.storeList = new ArrayList<AppStore>();
    	
    	// returned something?
        if (result != null)
        {
        	if (result.appStoreList == null)
        	{
	        	String s = String.format("success:%s errorMessage:%s",
	            		(result.success ? "true" : "false"),
	            		result.errorMessage);
	            System.out.println(s);
        	}
        	
        	if (result.appStoreList != null)
        	{
	        	for (AppStore item: result.appStoreList) 
	            {
	            	mainContext.addStore(item);
	            }
	        	
	        	// Sorting happens before the adapter refresh, so the rows appear in sorted order.
	        	mainContext.sortStores();
	        	
	        	listAdapter.notifyDataSetChanged();
	        	
	        	// A positive orderNowStoreId takes precedence: the store with that identifier is
	        	// chosen, and if none matches orderNowStore stays null, even when orderNowPressed
	        	// is set. Without an id, a press of Order Now with exactly one store picks it;
	        	// with two or more stores the user chooses.
	        	if (mainContext.orderNowStore == null && mainContext.orderNowStoreId > 0)
	        	{
	        		for (AppStore store: mainContext.storeList)
	        		{
	        			if (store.storeIdentifier == mainContext.orderNowStoreId)
	        			{
	        				mainContext.orderNowStore = store;
	        				break;
	        			}
	        		}
	        	}
	        	else if (mainContext.orderNowStore == null && mainContext.orderNowPressed)
	        	{
	        		// if there is only 1 store that can be ordered from, then automatically pick it so the user doesn't have to
	        		if (mainContext.storeList != null && mainContext.storeList.size() == 1)
	        			mainContext.orderNowStore = mainContext.storeList.get(0);
	        	}
	        	
	        	// did the user just press Order Now, and so already known the store they want to order from?
	        	if (mainContext.orderNowStore != null)
	        	{	        		
	        		mainContext.currentStore = mainContext.orderNowStore;
	        		// Reset once the press has led to navigation, so a later load with several
	        		// stores no longer counts as an Order Now request.
	        		mainContext.orderNowPressed = false;
	        		
        			mainContext.NavigateToLocationDetailPage(LocationsActivity.NavigationDirection.NavigateForward);
	        	}
        	}
        }    	
    }
	    
	/**
	 * Only results named GetAppStores are handled; any other method name is ignored. The cast
	 * result is passed to the UI thread because handling it dismisses dialogs and refreshes the
	 * adapter.
	 */
	@Override
	public void FensaLioFinished(String methodName, Object Data)
	{
		// is this the method GetAppStores?
		if (methodName.equals("GetAppStores"))
		{
			final AppStoresResult result = (AppStoresResult)Data;
			
			mainContext.runOnUiThread(new Runnable() 
		    {
				@Override
			    public void run() 
				{ 
					handleGetAppStores(result);
				}				
		    });
		}
	}
	
	@Override
	public void FensaLioFinishedWithException(Exception ex) 
	{
		// The message is read here and captured for the UI thread; a null localized message is
		// shown as "Unknown error.".
		final String m = ex.getLocalizedMessage();
        System.out.println(ex.toString());
        
        mainContext.runOnUiThread(new Runnable() 
	    {
			@Override
		    public void run() 
			{
		    	if (loadingProgress != null)
		    	{ 		
		    		loadingProgress.dismiss();
		    		loadingProgress = null;
		    	}

		    	String message = m;
		    	if (message == null)
		    		message = "Unknown error.";
		    	
		    	showMessage("Error", message);
			}				
	    });        
	}

	/**
	 * Request start and end notifications are not used; the progress dialog alone covers the
	 * waiting state.
	 */
	@Override
	public void FensaLioEndedRequest()
	{
	}

	@Override
	public void FensaLioStartedRequest() 
	{
	}

}
