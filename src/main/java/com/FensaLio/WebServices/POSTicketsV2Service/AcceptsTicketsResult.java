/*
 * Result of the AcceptsTickets SOAP call, parsed from the response element into public fields and
 * reported back to ksoap2 as seven indexed properties. The SOAP constructor looks up each field by
 * element name and accepts either a SoapPrimitive, whose text is parsed, or an already typed Java
 * value. An absent or null element leaves its field at the Java default of null, false or 0.
 * getProperty, getPropertyInfo and getPropertyCount share one fixed index order, from errorMessage
 * at 0 to success at 6, and all three must change together when a field is added.
 */
package com.FensaLio.WebServices.POSTicketsV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AcceptsTicketsResult implements KvmSerializable
{
    public String errorMessage;
    public boolean acceptsTickets;
    public boolean acceptsPayments;
    public boolean requirePayment;
    /**
     * Filled by Integer.parseInt from the element text, and left at 0 when the response omits the
     * element.
     */
    public int leadTimeMinutes;
    public boolean hostedPayments;
    public boolean success;
  

    // Default Object Constructor.
	public AcceptsTicketsResult()
    {
    }
    
    // Web Service Constructor.
	public AcceptsTicketsResult(SoapObject soapObject)
    {
        // A null response yields an instance holding only defaults instead of failing.
        if(soapObject == null)
            return;
        
        
        if(soapObject.hasProperty("errorMessage"))
        {
            Object obj = soapObject.getProperty("errorMessage");
            // ksoap2 hands simple values back as SoapPrimitive, and only that exact class takes
            // the toString path; a plain String is taken as is.
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("errorMessage");
                this.errorMessage = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                this.errorMessage = (String) obj;
            }

        }
        if(soapObject.hasProperty("acceptsTickets"))
        {
            Object obj = soapObject.getProperty("acceptsTickets");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Boolean.parseBoolean ignores case and returns false for any text other than
                // "true", so "1" or an empty element gives false rather than an error.
                this.acceptsTickets = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                this.acceptsTickets = (Boolean) obj;
            }

        }
        if(soapObject.hasProperty("acceptsPayments"))
        {
            Object obj = soapObject.getProperty("acceptsPayments");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.acceptsPayments = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                this.acceptsPayments = (Boolean) obj;
            }

        }
        if(soapObject.hasProperty("requirePayment"))
        {
            Object obj = soapObject.getProperty("requirePayment");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.requirePayment = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                this.requirePayment = (Boolean) obj;
            }

        }
        if(soapObject.hasProperty("leadTimeMinutes"))
        {
            Object obj = soapObject.getProperty("leadTimeMinutes");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Integer.parseInt throws NumberFormatException on empty or non-integer text such
                // as "12.5". That exception leaves this constructor, and
                // POSTicketsV2Service.AcceptsTickets catches and reports it.
                this.leadTimeMinutes = Integer.parseInt(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                this.leadTimeMinutes = (Integer) obj;
            }

        }
        if(soapObject.hasProperty("hostedPayments"))
        {
            Object obj = soapObject.getProperty("hostedPayments");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.hostedPayments = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                this.hostedPayments = (Boolean) obj;
            }

        }
        if(soapObject.hasProperty("success"))
        {
            Object obj = soapObject.getProperty("success");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.success = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                this.success = (Boolean) obj;
            }

        }        

    }
    @Override
    public Object getProperty(int arg0) {
        // The index order here must match getPropertyInfo. Boolean and int fields are boxed on
        // return, and any index outside 0 to 6 gives null.
        switch(arg0){
            case 0:
                return this.errorMessage;
            case 1:
                return this.acceptsTickets;
            case 2:
                return this.acceptsPayments;
            case 3:
                return this.requirePayment;
            case 4:
                return this.leadTimeMinutes;
            case 5:
                return this.hostedPayments;
            case 6:
                return this.success;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // Must equal the number of cases handled by getProperty and getPropertyInfo.
        return 7;
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // These names are the same element names the constructor reads, so a written-out result
        // uses the tags it was parsed from.
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
            	info.name = "errorMessage";
            	break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "acceptsTickets";
            	break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "acceptsPayments";
            	break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "requirePayment";
            	break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
            	info.name = "leadTimeMinutes";
            	break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "hostedPayments";
            	break;
            case 6:
                info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "success";
            	break;
        }
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
    }

}
