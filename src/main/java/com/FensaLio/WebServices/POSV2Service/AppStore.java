/*
 * Holds one store's settings and converts them between three forms: a ksoap2 SoapObject response,
 * ksoap2's indexed property interface, and an Android Parcel. The SoapObject constructor looks up
 * each field by element name, so the order of elements in the response does not matter and absent
 * elements leave Java defaults. getPropertyCount, getProperty and getPropertyInfo describe the
 * same 42 fields by position 0 to 41, and they must agree on every index. writeToParcel and the
 * private Parcel constructor form a pair: each writes or reads the fields in one fixed sequence,
 * and any change to one must be mirrored in the other.
 */
package com.FensaLio.WebServices.POSV2Service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable so ksoap2 can walk the fields by index, and Parcelable so an instance
 * can travel inside an Android Intent or Bundle.
 */
public class AppStore implements KvmSerializable, Parcelable
{
	/**
	 * Fields are public and are read and written directly by other code; none of them is
	 * validated. Before parsing they hold Java defaults: null for objects, 0 for numbers and false
	 * for booleans.
	 */
	public String storeGuid;
	public int storeIdentifier;
	public String storePassword;
	public String passwordValidStart;
	public String passwordValidEnd;
	public String storeName;
	public String address1;
	public String address2;
	public String city;
	public String state;
	public String zipCode;
	public String phoneNumber;
	public String webSiteAddress;
	public boolean enableOrdering;
	public int defaultMenuId;
	public float latitude;
	public float longitude;
	public String timeZone;
	public VectorStoreHours hours;
	public VectorStoreHours orderingHours;
	public VectorOrderHours orderHours;
	public boolean allowFutureOrders;
	public int leadTimeMinutes;
	public boolean linkPOSLoyalty;
	public String linkPOSLoyaltyType;
	public boolean linkPOSGiftCards;
	public String loyaltyUrl;
	public String giftCardUrl;
	public boolean onlineOrderingEnabled;
	public LoyaltyOptions loyaltyOptions;
	public float deliveryCharge;
	public boolean useOrderTypes;
	public VectorString orderTypes;
	public int futureOrderMinutesMax;
	public String futureOrderMessage;
	public String futureOrderMinutesExeededMessage;
	public boolean requireGiftCardPin;
	public float tipPreset1;
	public float tipPreset2;
	public float tipPreset3;
	public boolean usePaymentProfiles;
	public boolean useDeliveryArea;

	/**
	 * Creates an empty instance with every field at its default. The Parcelable path does not use
	 * this; it goes through the private Parcel constructor.
	 */
	public AppStore()
	{
	}

	/**
	 * Fills fields from a SOAP response. A field is only assigned when its element is present and
	 * has an accepted type, so a partial response still produces an object with defaults
	 * elsewhere. Parsing errors from Integer.parseInt or Float.parseFloat are not caught, so they
	 * escape and construction stops.
	 */
	public AppStore(SoapObject soapObject)
	{
		// A null response gives an object identical to the no-argument constructor.
		if (soapObject == null)
			return;
		// Each scalar field follows the same two-way pattern. A SoapPrimitive carries the value as
		// text and is converted from its toString(). An already-typed Java value is stored
		// directly. Any other type, or null, leaves the field unchanged.
		if (soapObject.hasProperty("storeGuid"))
		{
			Object obj = soapObject.getProperty("storeGuid");
			// The exact-class test matches SoapPrimitive itself and not a subclass. Any other
			// object falls through to the instanceof branch below.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				storeGuid = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				storeGuid = (String) obj;
			}
		}
		if (soapObject.hasProperty("storeIdentifier"))
		{
			Object obj = soapObject.getProperty("storeIdentifier");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Integer text must be a plain whole number. "42" gives 42, while "42.0" or an
				// empty string throws NumberFormatException out of the constructor.
				storeIdentifier = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				storeIdentifier = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("storePassword"))
		{
			Object obj = soapObject.getProperty("storePassword");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				storePassword = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				storePassword = (String) obj;
			}
		}
		if (soapObject.hasProperty("passwordValidStart"))
		{
			Object obj = soapObject.getProperty("passwordValidStart");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				passwordValidStart = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				passwordValidStart = (String) obj;
			}
		}
		if (soapObject.hasProperty("passwordValidEnd"))
		{
			Object obj = soapObject.getProperty("passwordValidEnd");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				passwordValidEnd = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				passwordValidEnd = (String) obj;
			}
		}
		if (soapObject.hasProperty("storeName"))
		{
			Object obj = soapObject.getProperty("storeName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				storeName = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				storeName = (String) obj;
			}
		}
		if (soapObject.hasProperty("address1"))
		{
			Object obj = soapObject.getProperty("address1");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				address1 = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				address1 = (String) obj;
			}
		}
		if (soapObject.hasProperty("address2"))
		{
			Object obj = soapObject.getProperty("address2");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				address2 = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				address2 = (String) obj;
			}
		}
		if (soapObject.hasProperty("city"))
		{
			Object obj = soapObject.getProperty("city");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				city = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				city = (String) obj;
			}
		}
		if (soapObject.hasProperty("state"))
		{
			Object obj = soapObject.getProperty("state");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				state = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				state = (String) obj;
			}
		}
		if (soapObject.hasProperty("zipCode"))
		{
			Object obj = soapObject.getProperty("zipCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				zipCode = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				zipCode = (String) obj;
			}
		}
		if (soapObject.hasProperty("phoneNumber"))
		{
			Object obj = soapObject.getProperty("phoneNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				phoneNumber = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				phoneNumber = (String) obj;
			}
		}
		if (soapObject.hasProperty("webSiteAddress"))
		{
			Object obj = soapObject.getProperty("webSiteAddress");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				webSiteAddress = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				webSiteAddress = (String) obj;
			}
		}
		if (soapObject.hasProperty("enableOrdering"))
		{
			Object obj = soapObject.getProperty("enableOrdering");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Boolean.parseBoolean returns true only for "true", ignoring case. "1", "yes" or
				// an empty string all give false, so no failing input exists for boolean fields.
				enableOrdering = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				enableOrdering = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("defaultMenuId"))
		{
			Object obj = soapObject.getProperty("defaultMenuId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				defaultMenuId = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				defaultMenuId = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("latitude"))
		{
			Object obj = soapObject.getProperty("latitude");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Float text is parsed with Float.parseFloat. "40.5" gives 40.5f and "1e2" gives
				// 100.0f, but an empty string throws. Because the field is a float, a coordinate
				// such as 40.712776 is rounded to float precision, about seven significant digits.
				latitude = Float.parseFloat(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				// Any Number subtype is accepted here because floatValue() converts it. A Double
				// 12.5 becomes 12.5f.
				latitude = ((Number) obj).floatValue();
			}
		}
		if (soapObject.hasProperty("longitude"))
		{
			Object obj = soapObject.getProperty("longitude");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				longitude = Float.parseFloat(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				longitude = ((Number) obj).floatValue();
			}
		}
		if (soapObject.hasProperty("timeZone"))
		{
			Object obj = soapObject.getProperty("timeZone");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				timeZone = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				timeZone = (String) obj;
			}
		}
		// Complex elements have no type test, unlike scalars. The value is cast straight to
		// SoapObject and handed to the collection type's own constructor, and a value of any other
		// type makes the cast throw.
		if (soapObject.hasProperty("hours"))
		{
			SoapObject j = (SoapObject)soapObject.getProperty("hours");
			hours = new VectorStoreHours(j);
		}
		if (soapObject.hasProperty("orderingHours"))
		{
			SoapObject j = (SoapObject)soapObject.getProperty("orderingHours");
			orderingHours = new VectorStoreHours(j);
		}
		if (soapObject.hasProperty("orderHours"))
		{
			SoapObject j = (SoapObject)soapObject.getProperty("orderHours");
			orderHours = new VectorOrderHours(j);
		}
		if (soapObject.hasProperty("allowFutureOrders"))
		{
			Object obj = soapObject.getProperty("allowFutureOrders");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				allowFutureOrders = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				allowFutureOrders = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("leadTimeMinutes"))
		{
			Object obj = soapObject.getProperty("leadTimeMinutes");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				leadTimeMinutes = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				leadTimeMinutes = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("linkPOSLoyalty"))
		{
			Object obj = soapObject.getProperty("linkPOSLoyalty");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				linkPOSLoyalty = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				linkPOSLoyalty = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("linkPOSLoyaltyType"))
		{
			Object obj = soapObject.getProperty("linkPOSLoyaltyType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				linkPOSLoyaltyType = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				linkPOSLoyaltyType = (String) obj;
			}
		}
		if (soapObject.hasProperty("linkPOSGiftCards"))
		{
			Object obj = soapObject.getProperty("linkPOSGiftCards");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				linkPOSGiftCards = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				linkPOSGiftCards = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("loyaltyUrl"))
		{
			Object obj = soapObject.getProperty("loyaltyUrl");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				loyaltyUrl = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				loyaltyUrl = (String) obj;
			}
		}
		if (soapObject.hasProperty("giftCardUrl"))
		{
			Object obj = soapObject.getProperty("giftCardUrl");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				giftCardUrl = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				giftCardUrl = (String) obj;
			}
		}
		if (soapObject.hasProperty("onlineOrderingEnabled"))
		{
			Object obj = soapObject.getProperty("onlineOrderingEnabled");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				onlineOrderingEnabled = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				onlineOrderingEnabled = (Boolean) obj;
			}
		}
		// loyaltyOptions is built from its nested SoapObject the same way as the hour collections.
		// It stays null when the element is absent.
		if (soapObject.hasProperty("loyaltyOptions"))
		{
			SoapObject j = (SoapObject)soapObject.getProperty("loyaltyOptions");
			loyaltyOptions = new LoyaltyOptions(j);
		}
		if (soapObject.hasProperty("deliveryCharge"))
		{
			Object obj = soapObject.getProperty("deliveryCharge");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryCharge = Float.parseFloat(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				deliveryCharge = ((Number) obj).floatValue();
			}
		}
		// Elements are fetched by name, so reading orderTypes before useOrderTypes has no effect
		// on the result.
		if (soapObject.hasProperty("orderTypes"))
		{
			SoapObject j = (SoapObject)soapObject.getProperty("orderTypes");
			orderTypes = new VectorString(j);
		}
		if (soapObject.hasProperty("useOrderTypes"))
		{
			Object obj = soapObject.getProperty("useOrderTypes");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				useOrderTypes = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				useOrderTypes = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("futureOrderMinutesMax"))
		{
			Object obj = soapObject.getProperty("futureOrderMinutesMax");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				futureOrderMinutesMax = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				futureOrderMinutesMax = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("futureOrderMessage"))
		{
			Object obj = soapObject.getProperty("futureOrderMessage");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				futureOrderMessage = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				futureOrderMessage = (String) obj;
			}
		}
		if (soapObject.hasProperty("futureOrderMinutesExeededMessage"))
		{
			Object obj = soapObject.getProperty("futureOrderMinutesExeededMessage");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				futureOrderMinutesExeededMessage = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				futureOrderMinutesExeededMessage = (String) obj;
			}
		}
		if (soapObject.hasProperty("requireGiftCardPin"))
		{
			Object obj = soapObject.getProperty("requireGiftCardPin");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				requireGiftCardPin = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				requireGiftCardPin = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("tipPreset1"))
		{
			Object obj = soapObject.getProperty("tipPreset1");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				tipPreset1 = Float.parseFloat(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				tipPreset1 = ((Number) obj).floatValue();
			}
		}
		if (soapObject.hasProperty("tipPreset2"))
		{
			Object obj = soapObject.getProperty("tipPreset2");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				tipPreset2 = Float.parseFloat(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				tipPreset2 = ((Number) obj).floatValue();
			}
		}
		if (soapObject.hasProperty("tipPreset3"))
		{
			Object obj = soapObject.getProperty("tipPreset3");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				tipPreset3 = Float.parseFloat(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				tipPreset3 = ((Number) obj).floatValue();
			}
		}
		if (soapObject.hasProperty("usePaymentProfiles"))
		{
			Object obj = soapObject.getProperty("usePaymentProfiles");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				usePaymentProfiles = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				usePaymentProfiles = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("useDeliveryArea"))
		{
			Object obj = soapObject.getProperty("useDeliveryArea");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				useDeliveryArea = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				useDeliveryArea = (Boolean) obj;
			}
		}
	}
	/**
	 * Maps an index to the field ksoap2 should serialize. Primitive fields are autoboxed, so index
	 * 1 returns an Integer and index 13 a Boolean. An index outside 0 to 41 returns null. The
	 * numbering here must match getPropertyInfo case for case, or a value would be sent under
	 * another field's name.
	 */
	public Object getProperty(int propertyIndex) 
	{
		switch(propertyIndex)
		{
			case 0:
				return storeGuid;
			case 1:
				return storeIdentifier;
			case 2:
				return storePassword;
			case 3:
				return passwordValidStart;
			case 4:
				return passwordValidEnd;
			case 5:
				return storeName;
			case 6:
				return address1;
			case 7:
				return address2;
			case 8:
				return city;
			case 9:
				return state;
			case 10:
				return zipCode;
			case 11:
				return phoneNumber;
			case 12:
				return webSiteAddress;
			case 13:
				return enableOrdering;
			case 14:
				return defaultMenuId;
			case 15:
				return latitude;
			case 16:
				return longitude;
			case 17:
				return timeZone;
			case 18:
				return hours;
			case 19:
				return orderingHours;
			case 20:
				return orderHours;
			case 21:
				return allowFutureOrders;
			case 22:
				return leadTimeMinutes;
			case 23:
				return linkPOSLoyalty;
			case 24:
				return linkPOSLoyaltyType;
			case 25:
				return linkPOSGiftCards;
			case 26:
				return loyaltyUrl;
			case 27:
				return giftCardUrl;
			case 28:
				return onlineOrderingEnabled;
			case 29:
				return loyaltyOptions;
			case 30:
				return deliveryCharge;
			case 31:
				return orderTypes;
			case 32:
				return useOrderTypes;
			case 33:
				return futureOrderMinutesMax;
			case 34:
				return futureOrderMessage;
			case 35:
				return futureOrderMinutesExeededMessage;
			case 36:
				return requireGiftCardPin;
			case 37:
				return tipPreset1;
			case 38:
				return tipPreset2;
			case 39:
				return tipPreset3;
			case 40:
				return usePaymentProfiles;
			case 41:
				return useDeliveryArea;
			default:
				return null;
		}
	}

	/**
	 * The value must equal the number of cases in getProperty and getPropertyInfo, which is 42 for
	 * indexes 0 to 41. ksoap2 serializes indexes 0 up to this count minus one, so a field added to
	 * both switches without raising this number is never sent.
	 */
	public int getPropertyCount() {
		return 42;
	}

	public void setProperty(int index, Object arg1) 
	{
	}

	/**
	 * Supplies the element name and type that ksoap2 writes for each index. The names match the
	 * element names the SoapObject constructor reads, so an object can be sent and parsed back
	 * under the same names.
	 */
	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 
	{
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "storeGuid";
				break;
			case 1:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "storeIdentifier";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "storePassword";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "passwordValidStart";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "passwordValidEnd";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "storeName";
				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "address1";
				break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "address2";
				break;
			case 8:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "city";
				break;
			case 9:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "state";
				break;
			case 10:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "zipCode";
				break;
			case 11:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "phoneNumber";
				break;
			case 12:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "webSiteAddress";
				break;
			case 13:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "enableOrdering";
				break;
			case 14:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "defaultMenuId";
				break;
			case 15:
				// Float fields use Float.class as their type, while the other scalars use
				// PropertyInfo's class constants.
				info.type = Float.class;
				info.name = "latitude";
				break;
			case 16:
				info.type = Float.class;
				info.name = "longitude";
				break;
			case 17:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "timeZone";
				break;
			case 18:
				// The three hour collections and orderTypes are declared as VECTOR_CLASS.
				// loyaltyOptions at index 29 is declared with its own class so it serializes as a
				// nested object.
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "hours";
				break;
			case 19:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "orderingHours";
				break;
			case 20:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "orderHours";
				break;
			case 21:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "allowFutureOrders";
				break;
			case 22:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "leadTimeMinutes";
				break;
			case 23:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "linkPOSLoyalty";
				break;
			case 24:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "linkPOSLoyaltyType";
				break;
			case 25:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "linkPOSGiftCards";
				break;
			case 26:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "loyaltyUrl";
				break;
			case 27:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "giftCardUrl";
				break;
			case 28:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "onlineOrderingEnabled";
				break;
			case 29:
				info.type = LoyaltyOptions.class;
				info.name = "loyaltyOptions";
				break;
			case 30:
				info.type = Float.class;
				info.name = "deliveryCharge";
				break;
			case 31:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "orderTypes";
				break;
			case 32:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "useOrderTypes";
				break;
			case 33:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "futureOrderMinutesMax";
				break;
			case 34:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "futureOrderMessage";
				break;
			case 35:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "futureOrderMinutesExeededMessage";
				break;
			case 36:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "requireGiftCardPin";
				break;
			case 37:
				info.type = Float.class;
				info.name = "tipPreset1";
				break;
			case 38:
				info.type = Float.class;
				info.name = "tipPreset2";
				break;
			case 39:
				info.type = Float.class;
				info.name = "tipPreset3";
				break;
			case 40:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "usePaymentProfiles";
				break;
			case 41:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "useDeliveryArea";
				break;
			// An unknown index leaves info unchanged, which pairs with getProperty returning null
			// for the same index.
			default:break;
		}
	}
	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The order of these writes is the parcel format. The private Parcel constructor reads the
	 * same sequence, so inserting, removing or reordering a write here without the matching change
	 * there shifts every later field. Booleans travel as int 1 or 0. writeString accepts null and
	 * the matching readString returns null.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(storeGuid);
		dest.writeInt(storeIdentifier);
		dest.writeString(storePassword);
		dest.writeString(passwordValidStart);
		dest.writeString(passwordValidEnd);
		dest.writeString(storeName);
		dest.writeString(address1);
		dest.writeString(address2);
		dest.writeString(city);
		dest.writeString(state);
		dest.writeString(zipCode);
		dest.writeString(phoneNumber);
		dest.writeString(webSiteAddress);
		dest.writeInt(enableOrdering ? 1 : 0);
		dest.writeInt(defaultMenuId);
		dest.writeFloat(latitude);
		dest.writeFloat(longitude);
		dest.writeString(timeZone);
		// A null collection is written as an empty array, not as null. After a round trip, hours
		// that was null comes back as an empty VectorStoreHours. Elements are written with
		// Parcel.writeValue, so they must be of a type Parcel can write.
		if (hours != null)
		{
			Object[] tempArr = hours.toArray();
			// The empty StoreHours array is used both when the collection is null and when
			// toArray() gives null. Either way the reader finds an array at this position.
			dest.writeArray(tempArr != null ? tempArr : new StoreHours[0]);
		}
		else
			dest.writeArray(new StoreHours[0]);
		if (orderingHours != null)
		{
			Object[] tempArr = orderingHours.toArray();
			dest.writeArray(tempArr != null ? tempArr : new StoreHours[0]);
		}
		else
			dest.writeArray(new StoreHours[0]);
		if (orderHours != null)
		{
			Object[] tempArr = orderHours.toArray();
			dest.writeArray(tempArr != null ? tempArr : new OrderHours[0]);
		}
		else
			dest.writeArray(new OrderHours[0]);
		dest.writeInt(allowFutureOrders ? 1 : 0);
		dest.writeInt(leadTimeMinutes);
		dest.writeInt(linkPOSLoyalty ? 1 : 0);
		dest.writeString(linkPOSLoyaltyType);
		dest.writeInt(linkPOSGiftCards ? 1 : 0);
		dest.writeString(loyaltyUrl);
		dest.writeString(giftCardUrl);
		dest.writeInt(onlineOrderingEnabled ? 1 : 0);
		// A null loyaltyOptions is replaced by a fresh default instance, so the reader always
		// receives an object. A null value therefore becomes a default LoyaltyOptions after
		// unparcelling. writeParcelable also records the class name, so the reader can recreate
		// the object.
		dest.writeParcelable(loyaltyOptions != null ? loyaltyOptions : new LoyaltyOptions(), 0);
		dest.writeFloat(deliveryCharge);
		dest.writeInt(useOrderTypes ? 1 : 0);
		if (orderTypes != null)
		{
			Object[] tempArr = orderTypes.toArray();
			// orderTypes is written last of the collections, after useOrderTypes. This matches the
			// read order in the private constructor and not the getProperty index order, where
			// orderTypes is 31 and useOrderTypes is 32.
			dest.writeArray(tempArr != null ? tempArr : new String[0]);
		}
		else
			dest.writeArray(new String[0]);
		// The remaining scalars follow, and their sequence must match the final reads in the
		// Parcel constructor exactly.
		dest.writeInt(futureOrderMinutesMax);
		dest.writeString(futureOrderMessage);
		dest.writeString(futureOrderMinutesExeededMessage);
		dest.writeInt(requireGiftCardPin ? 1 : 0);
		dest.writeFloat(tipPreset1);
		dest.writeFloat(tipPreset2);
		dest.writeFloat(tipPreset3);
		dest.writeInt(usePaymentProfiles ? 1 : 0);
		dest.writeInt(useDeliveryArea ? 1 : 0);
	}	
	/**
	 * Android finds this public static field by the name CREATOR when it rebuilds an AppStore from
	 * a Parcel. newArray allocates a typed array for parcelled arrays of this class.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AppStore createFromParcel(Parcel parcel)
		{
			// Delegates to the private constructor, which consumes the parcel in writeToParcel's
			// order.
			return new AppStore(parcel);
		}
		public AppStore[] newArray(int size)
		{
			return new AppStore[size];
		}
	};	
	/**
	 * Rebuilds every field in exactly the order writeToParcel produced them. A boolean is true
	 * only when its int is 1.
	 */
	private AppStore(Parcel in)
	{	
		storeGuid = in.readString();
		storeIdentifier = in.readInt();
		storePassword = in.readString();
		passwordValidStart = in.readString();
		passwordValidEnd = in.readString();
		storeName = in.readString();
		address1 = in.readString();
		address2 = in.readString();
		city = in.readString();
		state = in.readString();
		zipCode = in.readString();
		phoneNumber = in.readString();
		webSiteAddress = in.readString();
		enableOrdering = in.readInt() == 1;
		defaultMenuId = in.readInt();
		latitude = in.readFloat();
		longitude = in.readFloat();
		timeZone = in.readString();
		// AppStore's class loader is passed so readArray can resolve the element classes recorded
		// by writeValue. Each element is cast to StoreHours, and an element of another type makes
		// the cast throw.
		Object[] tempArr = in.readArray(AppStore.class.getClassLoader());
		// From this class's own writer the array is never null, because null collections are
		// written as empty arrays. The null branch only matters for parcels produced some other
		// way.
		if (tempArr != null)
		{
			hours = new VectorStoreHours();
			for (Object item : tempArr)
			{
				hours.add((StoreHours)item);
			}
		}
		else
			hours = null;
		tempArr = in.readArray(AppStore.class.getClassLoader());
		if (tempArr != null)
		{
			orderingHours = new VectorStoreHours();
			for (Object item : tempArr)
			{
				orderingHours.add((StoreHours)item);
			}
		}
		else
			orderingHours = null;
		// orderHours uses the same read-and-cast loop, with each element cast to OrderHours.
		tempArr = in.readArray(AppStore.class.getClassLoader());
		if (tempArr != null)
		{
			orderHours = new VectorOrderHours();
			for (Object item : tempArr)
			{
				orderHours.add((OrderHours)item);
			}
		}
		else
			orderHours = null;
		allowFutureOrders = in.readInt() == 1;
		leadTimeMinutes = in.readInt();
		linkPOSLoyalty = in.readInt() == 1;
		linkPOSLoyaltyType = in.readString();
		linkPOSGiftCards = in.readInt() == 1;
		loyaltyUrl = in.readString();
		giftCardUrl = in.readString();
		onlineOrderingEnabled = in.readInt() == 1;
		// The class name stored by writeParcelable lets this call recreate the LoyaltyOptions
		// written above, using the same class loader.
		loyaltyOptions = in.readParcelable(AppStore.class.getClassLoader());
		deliveryCharge = in.readFloat();
		useOrderTypes = in.readInt() == 1;
		// The class loader is null here because String elements are recorded without a class name
		// and need no class lookup.
		tempArr = in.readArray(null);
		if (tempArr != null)
		{
			orderTypes = new VectorString();
			for (Object item : tempArr)
			{
				orderTypes.add((String)item);
			}
		}
		else
			orderTypes = null;
		// The last scalars are read in the same sequence writeToParcel wrote them. Reading more or
		// fewer values than were written would misalign everything after the mismatch.
		futureOrderMinutesMax = in.readInt();
		futureOrderMessage = in.readString();
		futureOrderMinutesExeededMessage = in.readString();
		requireGiftCardPin = in.readInt() == 1;
		tipPreset1 = in.readFloat();
		tipPreset2 = in.readFloat();
		tipPreset3 = in.readFloat();
		usePaymentProfiles = in.readInt() == 1;
		useDeliveryArea = in.readInt() == 1;
	}
}
