/*
 * Result of the GetTicketStatus SOAP call: an error message, a status string, a list of state
 * strings and a success flag. The constructor reads these by element name from the response
 * object, and ksoap2 sees them in that same index order. Scalar elements may arrive as
 * SoapPrimitive text or as typed Java values, and missing ones keep their defaults. The
 * ticketState element is handed whole to VectorString, which keeps only its primitive children.
 */
package com.FensaLio.WebServices.POSTicketsV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetTicketStatusResult implements KvmSerializable
{
    public String errorMessage;
    public String ticketStatus;
    /**
     * Stays null when the response has no ticketState element; otherwise it holds the text of that
     * element's primitive children in order.
     */
    public VectorString ticketState;
    public boolean success;
  

    // Default Object Constructor.
	public GetTicketStatusResult()
    {
    }
    
    // Web Service Constructor.
	public GetTicketStatusResult(SoapObject soapObject)
    {
        if(soapObject == null)
            return;
        
        
        if(soapObject.hasProperty("errorMessage"))
        {
            Object obj = soapObject.getProperty("errorMessage");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("errorMessage");
                this.errorMessage = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                this.errorMessage = (String) obj;
            }

        }
        if(soapObject.hasProperty("ticketStatus"))
        {
            Object obj = soapObject.getProperty("ticketStatus");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("ticketStatus");
                this.ticketStatus = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                this.ticketStatus = (String) obj;
            }

        }
        if(soapObject.hasProperty("ticketState"))
        {
            // The value is cast to SoapObject without a type check, so this element must be a
            // complex value. A null value still reaches VectorString, which returns an empty list.
            SoapObject j =(SoapObject) soapObject.getProperty("ticketState");
            ticketState = new VectorString(j);
        }
        if(soapObject.hasProperty("success"))
        {
            Object obj = soapObject.getProperty("success");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Any text other than "true", in any case, sets success to false.
                this.success = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                this.success = (Boolean) obj;
            }

        }        

    }
    @Override
    public Object getProperty(int arg0) {
        switch(arg0){
            case 0:
                return this.errorMessage;
            case 1:
                return this.ticketStatus;
            case 2:
                return this.ticketState;
            case 3:
                return this.success;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // Must match the four cases in getProperty and getPropertyInfo.
        return 4;
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
            	info.name = "errorMessage";
            	break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
            	info.name = "ticketStatus";
            	break;
            case 2:
                info.type = PropertyInfo.VECTOR_CLASS;
            	info.name = "ticketState";
            	break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "success";
            	break;
        }
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
    }

}
