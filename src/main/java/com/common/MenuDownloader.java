/*
 * Fetches the menu for one store asynchronously and passes it to the owning activity. DownloadMenu
 * records the owner, points a POSV2Service at the POS URL with this object as its event handler,
 * and calls GetMenuAsync. On completion the result moves to the UI thread, where handleGetMenu
 * applies the menu and synchronizes the order only when the call succeeded with no error message.
 * loadMenuFinished is called after both a result and an exception.
 */
package com.common;

import android.util.Log;

import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSV2Service.MenuResult;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

public class MenuDownloader implements IFensaLioEvents
{
    /**
     * Set by DownloadMenu; the callbacks use it, so DownloadMenu must run before any result
     * arrives.
     */
    private LocationsActivity mainContext;

	public void DownloadMenu(LocationsActivity owner, AppStore store)
	{
		mainContext = owner;
		
		// valid ?
		if (mainContext != null && store != null)
		{
	        String url = Utils.urlPOSV2();
	        
    		String appPassword = Utils.getAppPassword();
    		
   			POSV2Service service = new POSV2Service();
   			service.setUrl(url);
   			service.eventHandler = this;
   	    	
   	    	// get this asynchronously, so we don't freeze the UI while waiting for the call to complete
   	    	try
   	    	{
   	    		Log.d("WebServer", "GetMenu");
   	    		service.GetMenuAsync(store.storeGuid, store.storeIdentifier, store.storePassword, store.defaultMenuId, null);
   	    	}
   	    	catch (Exception e)
   	    	{
   	    		String m = e.toString();   				
   	    		System.out.println(m);  
   	    	} 
		}
	}

	private void handleGetMenu(MenuResult result)
	{
        // A result marked successful but carrying a non-empty errorMessage is only printed, and
        // the menu is not applied.
        if (result != null && result.success)
        {
        	String errorMessage = result.errorMessage;
            if (errorMessage != null && errorMessage.length() > 0)
            {
	            String m = String.format("GetMenu: success:%s errorMessage:%s", 
	            		(result.success ? "true" : "false"), 
	            		result.errorMessage);
	            System.out.println(m);
            }
            else
            {
            	if (mainContext != null)
            	{
            		mainContext.setMenu(result.menu);
            		mainContext.synchronizeOrderWithMenu();
            	}
            }
        }
        
        // Runs whether or not the menu was applied, including for a null or failed result, so the
        // owner always learns that loading ended.
        if (mainContext != null)
    		mainContext.loadMenuFinished();        	
	}
	
	@Override
	public void FensaLioFinished(String methodName, Object Data)
	{
		// is this the method GetMenu?
		if (methodName.equals("GetMenu"))
		{
			final MenuResult result = (MenuResult)Data;
			
			mainContext.runOnUiThread(new Runnable() 
		    {
				@Override
			    public void run() 
				{ 
					handleGetMenu(result);
				}				
		    });
		}
	}
	
	@Override
	public void FensaLioFinishedWithException(Exception ex)
	{
        System.out.println(ex.toString());
        
        // The exception path ends loading too, but never calls setMenu.
        mainContext.runOnUiThread(new Runnable() 
	    {
				@Override
			    public void run() 
				{
			    	if (mainContext != null)
			    		mainContext.loadMenuFinished();        	
				}				
	    });        
	}

	@Override
	public void FensaLioEndedRequest() 
	{
	}

	@Override
	public void FensaLioStartedRequest()
	{
	}
}
