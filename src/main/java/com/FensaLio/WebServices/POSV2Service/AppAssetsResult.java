/*
 * Copies the named properties of a ksoap2 SoapObject into public String, int, boolean and
 * VectorAppAssetsButton fields, and hands those fields back to ksoap2 by index through the
 * KvmSerializable methods. The SoapObject constructor looks up each field's property by its exact
 * name and converts SoapPrimitive text with Integer.parseInt, Boolean.parseBoolean or toString.
 * Any property that is absent, null or of an unhandled class leaves its field at the Java default.
 * getProperty and getPropertyInfo share one numbering from 0 to 154, bounded by getPropertyCount,
 * so ksoap2 can pair each value with its name and type. That numbering follows declaration order,
 * except that the four home logo fields move to the end.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The fields are public and there are no getters or setters, so callers read and change them
 * directly. The index methods read each field at call time, so a value changed after construction
 * is what ksoap2 sees when it walks the indexes.
 */
public class AppAssetsResult implements KvmSerializable {
    
    /**
     * Text of the errorMessage property. It stays null when the property is absent or its value is
     * neither a SoapPrimitive nor a String. Served at index 0 as STRING_CLASS.
     */
    public String errorMessage;
    
    /**
     * Int parsed from the textColor property's text, 0 when the property is absent; served at
     * index 1 as INTEGER_CLASS.
     */
    public int textColor;
    
    /**
     * Int parsed from backgroundColor, 0 when absent; index 1 plus one, that is 2, typed
     * INTEGER_CLASS.
     */
    public int backgroundColor;
    
    /**
     * Int parsed from buttonBackgroundColor, left at 0 when the reply omits it; index 3,
     * INTEGER_CLASS.
     */
    public int buttonBackgroundColor;
    
    /**
     * Int parsed from buttonDownColor, 0 when absent; index 4, INTEGER_CLASS.
     */
    public int buttonDownColor;
    
    /**
     * Int parsed from buttonTextColor, 0 when absent; index 5, INTEGER_CLASS.
     */
    public int buttonTextColor;
    
    /**
     * Text of the aboutText property, stored as received and null when absent; index 6,
     * STRING_CLASS.
     */
    public String aboutText;
    
    /**
     * Text of the webUrl property, with no format check, null when absent; index 7, STRING_CLASS.
     */
    public String webUrl;
    
    /**
     * True only when the useFrostedBackgrounds text equals true in any letter case, or the value
     * is a Boolean true. Any other text gives false. Index 8, BOOLEAN_CLASS.
     */
    public boolean useFrostedBackgrounds;
    
    /**
     * Text of offersUrl, null when absent. An empty string is kept as empty rather than turned
     * into null. Index 9.
     */
    public String offersUrl;
    
    /**
     * Int parsed from offersUrlHeight, 0 when absent; index 10, INTEGER_CLASS.
     */
    public int offersUrlHeight;
    
    /**
     * Text of buttonAlignment, kept exactly as sent with no case change or value check; null when
     * absent; index 11.
     */
    public String buttonAlignment;
    
    /**
     * Int parsed from buttonHeight; negative text such as -5 is stored as -5. It is 0 when absent;
     * index 12.
     */
    public int buttonHeight;
    
    /**
     * Int parsed from cornerRadius, 0 when absent; index 13, INTEGER_CLASS.
     */
    public int cornerRadius;
    
    /**
     * Flag parsed from usePayAtTheTable; false when absent or when the text is anything other than
     * true in some letter case; index 14.
     */
    public boolean usePayAtTheTable;
    
    /**
     * Built by VectorAppAssetsButton's constructor from the nested buttons object. It is null when
     * the property is absent or when the no-argument constructor was used. Index 15, typed
     * VECTOR_CLASS.
     */
    public VectorAppAssetsButton buttons;
    
    /**
     * Int parsed from backgroundImageId, 0 when absent; index 16, INTEGER_CLASS.
     */
    public int backgroundImageId;
    
    /**
     * Int parsed from homeBackgroundImageId, 0 when absent; index 17.
     */
    public int homeBackgroundImageId;
    
    /**
     * Int parsed from largeBackgroundImageId, 0 when absent; index 18.
     */
    public int largeBackgroundImageId;
    
    /**
     * Int parsed from largeHomeBackgroundImageId, 0 when absent; index 19.
     */
    public int largeHomeBackgroundImageId;
    
    /**
     * Int parsed from logoImageId, 0 when absent; index 20, immediately followed by
     * aboutButtonImageId at 21.
     */
    public int logoImageId;
    
    /**
     * Int parsed from homeLogoImageId, 0 when absent. Although declared here, it is served at
     * index 151, after success, not at 21 beside logoImageId.
     */
    public int homeLogoImageId;
    
    /**
     * Int parsed from aboutButtonImageId, 0 when absent; index 21.
     */
    public int aboutButtonImageId;
    
    /**
     * Int parsed from webButtonImageId, 0 when absent; index 22.
     */
    public int webButtonImageId;
    
    /**
     * Int parsed from locationsButtonImageId, 0 when absent; index 23.
     */
    public int locationsButtonImageId;
    
    /**
     * Int parsed from orderNowButtonImageId, 0 when absent; index 24.
     */
    public int orderNowButtonImageId;
    
    /**
     * Int parsed from logoutButtonImageId, 0 when absent; index 25.
     */
    public int logoutButtonImageId;
    
    /**
     * Int parsed from offersButtonImageId, 0 when absent; index 26.
     */
    public int offersButtonImageId;
    
    /**
     * Int parsed from aboutButtonDownImageId; it does not fall back to aboutButtonImageId, so it
     * stays 0 when absent; index 27.
     */
    public int aboutButtonDownImageId;
    
    /**
     * Int parsed from webButtonDownImageId, 0 when absent; index 28.
     */
    public int webButtonDownImageId;
    
    /**
     * Int parsed from locationsButtonDownImageId, 0 when absent; index 29.
     */
    public int locationsButtonDownImageId;
    
    /**
     * Int parsed from orderNowButtonDownImageId, 0 when absent; index 30.
     */
    public int orderNowButtonDownImageId;
    
    /**
     * Int parsed from logoutButtonDownImageId, 0 when absent; index 31.
     */
    public int logoutButtonDownImageId;
    
    /**
     * Int parsed from offersButtonDownImageId, 0 when absent; index 32.
     */
    public int offersButtonDownImageId;
    
    /**
     * Int parsed from offersBadgeImageId, 0 when absent; index 33.
     */
    public int offersBadgeImageId;
    
    /**
     * Int parsed from settingsButtonImageId, 0 when absent; index 34.
     */
    public int settingsButtonImageId;
    
    /**
     * Int parsed from settingsButtonDownImageId, 0 when absent; index 35.
     */
    public int settingsButtonDownImageId;
    
    /**
     * Int parsed from deviceToDeviceButtonImageId, 0 when absent; index 36.
     */
    public int deviceToDeviceButtonImageId;
    
    /**
     * Int parsed from deviceToDeviceButtonDownImageId, 0 when absent; index 37.
     */
    public int deviceToDeviceButtonDownImageId;
    
    /**
     * Int parsed from myOrdersButtonImageId, 0 when absent; index 38.
     */
    public int myOrdersButtonImageId;
    
    /**
     * Int parsed from myOrdersButtonDownImageId, 0 when absent; index 39.
     */
    public int myOrdersButtonDownImageId;
    
    /**
     * Int parsed from imHereButtonImageId, 0 when absent; index 40.
     */
    public int imHereButtonImageId;
    
    /**
     * Int parsed from imHereButtonDownImageId, 0 when absent; index 41.
     */
    public int imHereButtonDownImageId;
    
    /**
     * Int parsed from loginButtonImageId, 0 when absent; index 42.
     */
    public int loginButtonImageId;
    
    /**
     * Int parsed from loginButtonDownImageId, 0 when absent; index 43, the last image id before
     * the flags begin at 44.
     */
    public int loginButtonDownImageId;
    
    /**
     * Flag parsed from backgroundImageVisible, false when absent; index 44, BOOLEAN_CLASS.
     */
    public boolean backgroundImageVisible;
    
    /**
     * Flag parsed from homeBackgroundImageVisible, false when absent; index 45.
     */
    public boolean homeBackgroundImageVisible;
    
    /**
     * Flag parsed from largeBackgroundImageVisible, false when absent; index 46.
     */
    public boolean largeBackgroundImageVisible;
    
    /**
     * Flag parsed from largeHomeBackgroundImageVisible, false when absent; index 47.
     */
    public boolean largeHomeBackgroundImageVisible;
    
    /**
     * Flag parsed from logoImageVisible, false when absent; index 48.
     */
    public boolean logoImageVisible;
    
    /**
     * Flag parsed from homeLogoImageVisible, false when absent. It is served at index 152, not 49,
     * because the home logo entries sit at the end.
     */
    public boolean homeLogoImageVisible;
    
    /**
     * Flag parsed from aboutButtonImageVisible, false when absent; index 49.
     */
    public boolean aboutButtonImageVisible;
    
    /**
     * Flag parsed from webButtonImageVisible, false when absent; index 50.
     */
    public boolean webButtonImageVisible;
    
    /**
     * Flag parsed from locationsButtonImageVisible, false when absent; index 51.
     */
    public boolean locationsButtonImageVisible;
    
    /**
     * Flag parsed from orderNowButtonImageVisible, false when absent; index 52.
     */
    public boolean orderNowButtonImageVisible;
    
    /**
     * Flag parsed from logoutButtonImageVisible, false when absent; index 53.
     */
    public boolean logoutButtonImageVisible;
    
    /**
     * Flag parsed from offersButtonImageVisible, false when absent; index 54.
     */
    public boolean offersButtonImageVisible;
    
    /**
     * Flag parsed from aboutButtonDownImageVisible, false when absent; index 55.
     */
    public boolean aboutButtonDownImageVisible;
    
    /**
     * Flag parsed from webButtonDownImageVisible, false when absent; index 56.
     */
    public boolean webButtonDownImageVisible;
    
    /**
     * Flag parsed from locationsButtonDownImageVisible, false when absent; index 57.
     */
    public boolean locationsButtonDownImageVisible;
    
    /**
     * Flag parsed from orderNowButtonDownImageVisible, false when absent; index 58.
     */
    public boolean orderNowButtonDownImageVisible;
    
    /**
     * Flag parsed from logoutButtonDownImageVisible, false when absent; index 59.
     */
    public boolean logoutButtonDownImageVisible;
    
    /**
     * Flag parsed from offersButtonDownImageVisible, false when absent; index 60.
     */
    public boolean offersButtonDownImageVisible;
    
    /**
     * Flag parsed from offersBadgeImageVisible, false when absent; index 61.
     */
    public boolean offersBadgeImageVisible;
    
    /**
     * Flag parsed from settingsButtonImageVisible, false when absent; index 62.
     */
    public boolean settingsButtonImageVisible;
    
    /**
     * Flag parsed from settingsButtonDownImageVisible, false when absent; index 63.
     */
    public boolean settingsButtonDownImageVisible;
    
    /**
     * Flag parsed from deviceToDeviceButtonImageVisible, false when absent; index 64.
     */
    public boolean deviceToDeviceButtonImageVisible;
    
    /**
     * Flag parsed from deviceToDeviceButtonDownImageVisible, false when absent; index 65.
     */
    public boolean deviceToDeviceButtonDownImageVisible;
    
    /**
     * Flag parsed from myOrdersButtonImageVisible, false when absent; index 66.
     */
    public boolean myOrdersButtonImageVisible;
    
    /**
     * Flag parsed from myOrdersButtonDownImageVisible, false when absent; index 67.
     */
    public boolean myOrdersButtonDownImageVisible;
    
    /**
     * Flag parsed from imHereButtonImageVisible, false when absent; index 68.
     */
    public boolean imHereButtonImageVisible;
    
    /**
     * Flag parsed from imHereButtonDownImageVisible, false when absent; index 69.
     */
    public boolean imHereButtonDownImageVisible;
    
    /**
     * Flag parsed from loginButtonImageVisible, false when absent; index 70.
     */
    public boolean loginButtonImageVisible;
    
    /**
     * Flag parsed from loginButtonDownImageVisible, false when absent; index 71.
     */
    public boolean loginButtonDownImageVisible;
    
    /**
     * Int parsed from backgroundAlternateImageId. It is not copied from backgroundImageId when
     * missing, so it stays 0. Index 72.
     */
    public int backgroundAlternateImageId;
    
    /**
     * Int parsed from homeBackgroundAlternateImageId, 0 when absent; index 73.
     */
    public int homeBackgroundAlternateImageId;
    
    /**
     * Int parsed from largeBackgroundAlternateImageId, 0 when absent; index 74.
     */
    public int largeBackgroundAlternateImageId;
    
    /**
     * Int parsed from largeHomeBackgroundAlternateImageId, 0 when absent; index 75.
     */
    public int largeHomeBackgroundAlternateImageId;
    
    /**
     * Int parsed from logoAlternateImageId, 0 when absent; index 76.
     */
    public int logoAlternateImageId;
    
    /**
     * Int parsed from homeLogoAlternateImageId, 0 when absent; served at index 153 rather than 77.
     */
    public int homeLogoAlternateImageId;
    
    /**
     * Int parsed from aboutButtonAlternateImageId, 0 when absent; index 77.
     */
    public int aboutButtonAlternateImageId;
    
    /**
     * Int parsed from webButtonAlternateImageId, 0 when absent; index 78.
     */
    public int webButtonAlternateImageId;
    
    /**
     * Int parsed from locationsButtonAlternateImageId, 0 when absent; index 79.
     */
    public int locationsButtonAlternateImageId;
    
    /**
     * Int parsed from orderNowButtonAlternateImageId, 0 when absent; index 80.
     */
    public int orderNowButtonAlternateImageId;
    
    /**
     * Int parsed from logoutButtonAlternateImageId, 0 when absent; index 81.
     */
    public int logoutButtonAlternateImageId;
    
    /**
     * Int parsed from offersButtonAlternateImageId, 0 when absent; index 82.
     */
    public int offersButtonAlternateImageId;
    
    /**
     * Int parsed from aboutButtonDownAlternateImageId, 0 when absent; index 83.
     */
    public int aboutButtonDownAlternateImageId;
    
    /**
     * Int parsed from webButtonDownAlternateImageId, 0 when absent; index 84.
     */
    public int webButtonDownAlternateImageId;
    
    /**
     * Int parsed from locationsButtonDownAlternateImageId, 0 when absent; index 85.
     */
    public int locationsButtonDownAlternateImageId;
    
    /**
     * Int parsed from orderNowButtonDownAlternateImageId, 0 when absent; index 86.
     */
    public int orderNowButtonDownAlternateImageId;
    
    /**
     * Int parsed from logoutButtonDownAlternateImageId, 0 when absent; index 87.
     */
    public int logoutButtonDownAlternateImageId;
    
    /**
     * Int parsed from offersButtonDownAlternateImageId, 0 when absent; index 88.
     */
    public int offersButtonDownAlternateImageId;
    
    /**
     * Int parsed from offersBadgeAlternateImageId, 0 when absent; index 89.
     */
    public int offersBadgeAlternateImageId;
    
    /**
     * Int parsed from settingsButtonAlternateImageId, 0 when absent; index 90.
     */
    public int settingsButtonAlternateImageId;
    
    /**
     * Int parsed from settingsButtonDownAlternateImageId, 0 when absent; index 91.
     */
    public int settingsButtonDownAlternateImageId;
    
    /**
     * Int parsed from deviceToDeviceButtonAlternateImageId, 0 when absent; index 92.
     */
    public int deviceToDeviceButtonAlternateImageId;
    
    /**
     * Int parsed from deviceToDeviceButtonDownAlternateImageId, 0 when absent; index 93.
     */
    public int deviceToDeviceButtonDownAlternateImageId;
    
    /**
     * Int parsed from myOrdersButtonAlternateImageId, 0 when absent; index 94.
     */
    public int myOrdersButtonAlternateImageId;
    
    /**
     * Int parsed from myOrdersButtonDownAlternateImageId, 0 when absent; index 95.
     */
    public int myOrdersButtonDownAlternateImageId;
    
    /**
     * Int parsed from imHereButtonAlternateImageId, 0 when absent; index 96.
     */
    public int imHereButtonAlternateImageId;
    
    /**
     * Int parsed from imHereButtonDownAlternateImageId, 0 when absent; index 97.
     */
    public int imHereButtonDownAlternateImageId;
    
    /**
     * Int parsed from loginButtonAlternateImageId, 0 when absent; index 98.
     */
    public int loginButtonAlternateImageId;
    
    /**
     * Int parsed from loginButtonDownAlternateImageId, 0 when absent; index 99.
     */
    public int loginButtonDownAlternateImageId;
    
    /**
     * Flag parsed from backgroundAlternateImageVisible, false when absent; index 100.
     */
    public boolean backgroundAlternateImageVisible;
    
    /**
     * Flag parsed from homeBackgroundAlternateImageVisible, false when absent; index 101.
     */
    public boolean homeBackgroundAlternateImageVisible;
    
    /**
     * Flag parsed from largeBackgroundAlternateImageVisible, false when absent; index 102.
     */
    public boolean largeBackgroundAlternateImageVisible;
    
    /**
     * Flag parsed from largeHomeBackgroundAlternateImageVisible, false when absent; index 103.
     */
    public boolean largeHomeBackgroundAlternateImageVisible;
    
    /**
     * Flag parsed from logoAlternateImageVisible, false when absent; index 104.
     */
    public boolean logoAlternateImageVisible;
    
    /**
     * Flag parsed from homeLogoAlternateImageVisible, false when absent; served last, at index
     * 154.
     */
    public boolean homeLogoAlternateImageVisible;
    
    /**
     * Flag parsed from aboutButtonAlternateImageVisible, false when absent; index 105.
     */
    public boolean aboutButtonAlternateImageVisible;
    
    /**
     * Flag parsed from webButtonAlternateImageVisible, false when absent; index 106.
     */
    public boolean webButtonAlternateImageVisible;
    
    /**
     * Flag parsed from locationsButtonAlternateImageVisible, false when absent; index 107.
     */
    public boolean locationsButtonAlternateImageVisible;
    
    /**
     * Flag parsed from orderNowButtonAlternateImageVisible, false when absent; index 108.
     */
    public boolean orderNowButtonAlternateImageVisible;
    
    /**
     * Flag parsed from logoutButtonAlternateImageVisible, false when absent; index 109.
     */
    public boolean logoutButtonAlternateImageVisible;
    
    /**
     * Flag parsed from offersButtonAlternateImageVisible, false when absent; index 110.
     */
    public boolean offersButtonAlternateImageVisible;
    
    /**
     * Flag parsed from aboutButtonDownAlternateImageVisible, false when absent; index 111.
     */
    public boolean aboutButtonDownAlternateImageVisible;
    
    /**
     * Flag parsed from webButtonDownAlternateImageVisible, false when absent; index 112.
     */
    public boolean webButtonDownAlternateImageVisible;
    
    /**
     * Flag parsed from locationsButtonDownAlternateImageVisible, false when absent; index 113.
     */
    public boolean locationsButtonDownAlternateImageVisible;
    
    /**
     * Flag parsed from orderNowButtonDownAlternateImageVisible, false when absent; index 114.
     */
    public boolean orderNowButtonDownAlternateImageVisible;
    
    /**
     * Flag parsed from logoutButtonDownAlternateImageVisible, false when absent; index 115.
     */
    public boolean logoutButtonDownAlternateImageVisible;
    
    /**
     * Flag parsed from offersButtonDownAlternateImageVisible, false when absent; index 116.
     */
    public boolean offersButtonDownAlternateImageVisible;
    
    /**
     * Flag parsed from offersBadgeAlternateImageVisible, false when absent; index 117.
     */
    public boolean offersBadgeAlternateImageVisible;
    
    /**
     * Flag parsed from settingsButtonAlternateImageVisible, false when absent; index 118.
     */
    public boolean settingsButtonAlternateImageVisible;
    
    /**
     * Flag parsed from settingsButtonDownAlternateImageVisible, false when absent; index 119.
     */
    public boolean settingsButtonDownAlternateImageVisible;
    
    /**
     * Flag parsed from deviceToDeviceButtonAlternateImageVisible, false when absent; index 120.
     */
    public boolean deviceToDeviceButtonAlternateImageVisible;
    
    /**
     * Flag parsed from deviceToDeviceButtonDownAlternateImageVisible, false when absent; index
     * 121.
     */
    public boolean deviceToDeviceButtonDownAlternateImageVisible;
    
    /**
     * Flag parsed from myOrdersButtonAlternateImageVisible, false when absent; index 122.
     */
    public boolean myOrdersButtonAlternateImageVisible;
    
    /**
     * Flag parsed from myOrdersButtonDownAlternateImageVisible, false when absent; index 123.
     */
    public boolean myOrdersButtonDownAlternateImageVisible;
    
    /**
     * Flag parsed from imHereButtonAlternateImageVisible, false when absent; index 124.
     */
    public boolean imHereButtonAlternateImageVisible;
    
    /**
     * Flag parsed from imHereButtonDownAlternateImageVisible, false when absent; index 125.
     */
    public boolean imHereButtonDownAlternateImageVisible;
    
    /**
     * Flag parsed from loginButtonAlternateImageVisible, false when absent; index 126.
     */
    public boolean loginButtonAlternateImageVisible;
    
    /**
     * Flag parsed from loginButtonDownAlternateImageVisible, false when absent; index 127.
     */
    public boolean loginButtonDownAlternateImageVisible;
    
    /**
     * Int parsed from the property spelled OffersButtonPosition, with a capital O; 0 when absent;
     * index 128.
     */
    public int offersButtonPosition;
    
    /**
     * Int parsed from AboutButtonPosition, 0 when absent; index 129.
     */
    public int aboutButtonPosition;
    
    /**
     * Int parsed from WebButtonPosition, 0 when absent; index 130.
     */
    public int webButtonPosition;
    
    /**
     * Int parsed from LocationsButtonPosition, 0 when absent; index 131.
     */
    public int locationsButtonPosition;
    
    /**
     * Int parsed from OrderNowButtonPosition, 0 when absent; index 132.
     */
    public int orderNowButtonPosition;
    
    /**
     * Int parsed from LogoutButtonPosition, 0 when absent; index 133.
     */
    public int logoutButtonPosition;
    
    /**
     * Int parsed from SettingsButtonPosition, 0 when absent; index 134.
     */
    public int settingsButtonPosition;
    
    /**
     * Int parsed from DeviceToDeviceButtonPosition, 0 when absent; index 135.
     */
    public int deviceToDeviceButtonPosition;
    
    /**
     * Int parsed from MyOrdersButtonPosition, 0 when absent; index 136.
     */
    public int myOrdersButtonPosition;
    
    /**
     * Int parsed from ImHereButtonPosition, 0 when absent; index 137.
     */
    public int imHereButtonPosition;
    
    /**
     * Int parsed from LoginButtonPosition, 0 when absent; index 138.
     */
    public int loginButtonPosition;
    
    /**
     * Text of the property spelled OffersButtonText, with a capital O; null when absent; index
     * 139, STRING_CLASS.
     */
    public String offersButtonText;
    
    /**
     * Text of AboutButtonText, null when absent; index 140.
     */
    public String aboutButtonText;
    
    /**
     * Text of WebButtonText, null when absent; index 141.
     */
    public String webButtonText;
    
    /**
     * Text of LocationsButtonText, null when absent; index 142.
     */
    public String locationsButtonText;
    
    /**
     * Text of OrderNowButtonText, null when absent; index 143.
     */
    public String orderNowButtonText;
    
    /**
     * Text of LogoutButtonText, null when absent; index 144.
     */
    public String logoutButtonText;
    
    /**
     * Text of SettingsButtonText, null when absent; index 145.
     */
    public String settingsButtonText;
    
    /**
     * Text of DeviceToDeviceButtonText, null when absent; index 146.
     */
    public String deviceToDeviceButtonText;
    
    /**
     * Text of MyOrdersButtonText, null when absent; index 147.
     */
    public String myOrdersButtonText;
    
    /**
     * Text of ImHereButtonText, null when absent; index 148.
     */
    public String imHereButtonText;
    
    /**
     * Text of LoginButtonText, null when absent; index 149.
     */
    public String loginButtonText;
    
    /**
     * Flag parsed from success, false when absent or not the text true. Index 150, the last one
     * before the home logo entries.
     */
    public boolean success;
    
    /**
     * Leaves every field at its Java default: strings and buttons are null, ints are 0 and flags
     * are false, so success reads false until a caller sets it.
     */
    public AppAssetsResult() {
    }
    
    /**
     * Fills fields from a SOAP reply one property at a time. Every block tests hasProperty,
     * fetches the value and converts it by its runtime class. The blocks do not depend on each
     * other, so their order is free. A NumberFormatException or ClassCastException thrown by any
     * block propagates out, and the caller then gets no object at all.
     */
    public AppAssetsResult(SoapObject soapObject)
    {
        // With a null argument every field keeps its default, the same state the no-argument
        // constructor gives, so success reads false and errorMessage reads null.
        if (soapObject == null)
            return;
        // Properties match by their exact name string. If the errorMessage value is null, or is
        // neither a SoapPrimitive nor a String, both branches are skipped and the field stays
        // null.
        if (soapObject.hasProperty("errorMessage"))
        {
            Object obj = soapObject.getProperty("errorMessage");
            // The test uses getClass().equals rather than instanceof, so only an object whose
            // class is exactly SoapPrimitive takes this branch. A subclass falls to the next test,
            // which it fails, and the field keeps its default. Every block except buttons repeats
            // this test.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // The primitive's toString result becomes the stored text, with no trimming,
                // length check or change of case.
                errorMessage = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                errorMessage = (String) obj;
            }
        }
        // Integer properties go through Integer.parseInt on the primitive's text. For example, 255
        // gives 255 and -1 gives -1. An empty string, a leading space as in " 255", 2.5, or
        // 2147483648 (one above the int maximum) throws NumberFormatException, which escapes the
        // constructor.
        if (soapObject.hasProperty("textColor"))
        {
            Object obj = soapObject.getProperty("textColor");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                textColor = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                // This branch takes a value that reaches here already as a Java Number instead of
                // SoapPrimitive text, so no parsing is done; the value is unboxed into the int
                // field.
                textColor = (Integer) obj;
            }
        }
        // Converted the same way as textColor. An absent property also leaves 0, so a reply that
        // sends 0 and a reply that omits backgroundColor give the same field value.
        if (soapObject.hasProperty("backgroundColor"))
        {
            Object obj = soapObject.getProperty("backgroundColor");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                backgroundColor = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                backgroundColor = (Integer) obj;
            }
        }
        // A buttonBackgroundColor property that is present but null skips both branches, so the
        // field keeps what it already held, which here is the default 0.
        if (soapObject.hasProperty("buttonBackgroundColor"))
        {
            Object obj = soapObject.getProperty("buttonBackgroundColor");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                buttonBackgroundColor = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                buttonBackgroundColor = (Integer) obj;
            }
        }
        // Same integer conversion; buttonDownColor is read independently of buttonBackgroundColor,
        // and neither is derived from the other when missing.
        if (soapObject.hasProperty("buttonDownColor"))
        {
            Object obj = soapObject.getProperty("buttonDownColor");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                buttonDownColor = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                buttonDownColor = (Integer) obj;
            }
        }
        // Same integer conversion as textColor. A non-numeric buttonTextColor throws, and the
        // fields filled in earlier blocks are lost with the object.
        if (soapObject.hasProperty("buttonTextColor"))
        {
            Object obj = soapObject.getProperty("buttonTextColor");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                buttonTextColor = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                buttonTextColor = (Integer) obj;
            }
        }
        // A value that arrives as a plain String rather than a SoapPrimitive is stored directly by
        // the second branch. Any other class, such as a nested SoapObject, matches neither branch
        // and leaves aboutText null.
        if (soapObject.hasProperty("aboutText"))
        {
            Object obj = soapObject.getProperty("aboutText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                aboutText = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                aboutText = (String) obj;
            }
        }
        // Stored exactly as received; nothing here checks that the text is non-empty or well
        // formed as a URL.
        if (soapObject.hasProperty("webUrl"))
        {
            Object obj = soapObject.getProperty("webUrl");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                webUrl = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                webUrl = (String) obj;
            }
        }
        // Boolean properties go through Boolean.parseBoolean, which gives true only for true in
        // any letter case: True gives true, while 1, yes or an empty string give false. Unlike the
        // integer path, this never throws.
        if (soapObject.hasProperty("useFrostedBackgrounds"))
        {
            Object obj = soapObject.getProperty("useFrostedBackgrounds");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                useFrostedBackgrounds = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                // A value that is already a Boolean object is unboxed straight into the field
                // without any text parsing.
                useFrostedBackgrounds = (Boolean) obj;
            }
        }
        // Like webUrl, stored without checking; an empty string stays an empty string and is not
        // turned into null.
        if (soapObject.hasProperty("offersUrl"))
        {
            Object obj = soapObject.getProperty("offersUrl");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersUrl = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                offersUrl = (String) obj;
            }
        }
        // For example, 320 gives 320, but 320.0 or 320px throw NumberFormatException, because
        // parseInt accepts only an optional sign followed by decimal digits.
        if (soapObject.hasProperty("offersUrlHeight"))
        {
            Object obj = soapObject.getProperty("offersUrlHeight");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersUrlHeight = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                offersUrlHeight = (Integer) obj;
            }
        }
        // Kept as free text; nothing here limits buttonAlignment to a fixed set of values, so a
        // caller comparing it must allow for any string or null.
        if (soapObject.hasProperty("buttonAlignment"))
        {
            Object obj = soapObject.getProperty("buttonAlignment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                buttonAlignment = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                buttonAlignment = (String) obj;
            }
        }
        // Negative text such as -5 parses to -5 and is stored; no range check is made on
        // buttonHeight here.
        if (soapObject.hasProperty("buttonHeight"))
        {
            Object obj = soapObject.getProperty("buttonHeight");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                buttonHeight = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                buttonHeight = (Integer) obj;
            }
        }
        // Parsed the same as buttonHeight. Text 0 and a missing cornerRadius both end as 0, so the
        // two cases cannot be told apart afterwards.
        if (soapObject.hasProperty("cornerRadius"))
        {
            Object obj = soapObject.getProperty("cornerRadius");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                cornerRadius = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                cornerRadius = (Integer) obj;
            }
        }
        // For example, TRUE and true both give true, while false, 0, 1 and any other text give
        // false. A malformed flag therefore reads as false instead of raising an error.
        if (soapObject.hasProperty("usePayAtTheTable"))
        {
            Object obj = soapObject.getProperty("usePayAtTheTable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                usePayAtTheTable = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                usePayAtTheTable = (Boolean) obj;
            }
        }
        // Unlike every other block, this one tests neither for null nor for the value's class. The
        // value is cast straight to SoapObject, so a SoapPrimitive here throws ClassCastException,
        // and a null value reaches the VectorAppAssetsButton constructor as null.
        if (soapObject.hasProperty("buttons"))
        {
            SoapObject buttonsObject =(SoapObject) soapObject.getProperty("buttons");
            buttons = new VectorAppAssetsButton(buttonsObject);
        }
        // The image id properties from here through loginButtonDownImageId all use the textColor
        // conversion, so a missing id and an id sent as 0 both leave 0.
        if (soapObject.hasProperty("backgroundImageId"))
        {
            Object obj = soapObject.getProperty("backgroundImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                backgroundImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                backgroundImageId = (Integer) obj;
            }
        }
        // homeBackgroundImageId is read independently of backgroundImageId; when it is missing it
        // stays 0 rather than taking the other's value.
        if (soapObject.hasProperty("homeBackgroundImageId"))
        {
            Object obj = soapObject.getProperty("homeBackgroundImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                homeBackgroundImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                homeBackgroundImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("largeBackgroundImageId"))
        {
            Object obj = soapObject.getProperty("largeBackgroundImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                largeBackgroundImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                largeBackgroundImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("largeHomeBackgroundImageId"))
        {
            Object obj = soapObject.getProperty("largeHomeBackgroundImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                largeHomeBackgroundImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                largeHomeBackgroundImageId = (Integer) obj;
            }
        }
        // logoImageId is served at index 20, and the index methods put aboutButtonImageId right
        // after it at 21.
        if (soapObject.hasProperty("logoImageId"))
        {
            Object obj = soapObject.getProperty("logoImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                logoImageId = (Integer) obj;
            }
        }
        // Read here in declaration order, but exposed at index 151. The read order and the index
        // order therefore differ for this and the other three home logo fields.
        if (soapObject.hasProperty("homeLogoImageId"))
        {
            Object obj = soapObject.getProperty("homeLogoImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                homeLogoImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                homeLogoImageId = (Integer) obj;
            }
        }
        // The button image id blocks from here to offersButtonImageId cover one base id per
        // button; their Down and Alternate variants are read by later blocks under their own
        // names.
        if (soapObject.hasProperty("aboutButtonImageId"))
        {
            Object obj = soapObject.getProperty("aboutButtonImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                aboutButtonImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                aboutButtonImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("webButtonImageId"))
        {
            Object obj = soapObject.getProperty("webButtonImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                webButtonImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                webButtonImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("locationsButtonImageId"))
        {
            Object obj = soapObject.getProperty("locationsButtonImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                locationsButtonImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                locationsButtonImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("orderNowButtonImageId"))
        {
            Object obj = soapObject.getProperty("orderNowButtonImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                orderNowButtonImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                orderNowButtonImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("logoutButtonImageId"))
        {
            Object obj = soapObject.getProperty("logoutButtonImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoutButtonImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                logoutButtonImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("offersButtonImageId"))
        {
            Object obj = soapObject.getProperty("offersButtonImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersButtonImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                offersButtonImageId = (Integer) obj;
            }
        }
        // The Down variants are separate properties. Nothing here falls back to the matching base
        // id, so a missing aboutButtonDownImageId stays 0 even when aboutButtonImageId was set.
        if (soapObject.hasProperty("aboutButtonDownImageId"))
        {
            Object obj = soapObject.getProperty("aboutButtonDownImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                aboutButtonDownImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                aboutButtonDownImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("webButtonDownImageId"))
        {
            Object obj = soapObject.getProperty("webButtonDownImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                webButtonDownImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                webButtonDownImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("locationsButtonDownImageId"))
        {
            Object obj = soapObject.getProperty("locationsButtonDownImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                locationsButtonDownImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                locationsButtonDownImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("orderNowButtonDownImageId"))
        {
            Object obj = soapObject.getProperty("orderNowButtonDownImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                orderNowButtonDownImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                orderNowButtonDownImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("logoutButtonDownImageId"))
        {
            Object obj = soapObject.getProperty("logoutButtonDownImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoutButtonDownImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                logoutButtonDownImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("offersButtonDownImageId"))
        {
            Object obj = soapObject.getProperty("offersButtonDownImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersButtonDownImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                offersButtonDownImageId = (Integer) obj;
            }
        }
        // offersBadgeImageId has no Down variant among these blocks; it is followed directly by
        // settingsButtonImageId.
        if (soapObject.hasProperty("offersBadgeImageId"))
        {
            Object obj = soapObject.getProperty("offersBadgeImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersBadgeImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                offersBadgeImageId = (Integer) obj;
            }
        }
        // The settings, deviceToDevice, myOrders, imHere and login ids from here come in base and
        // Down pairs, read one after the other with the same integer conversion.
        if (soapObject.hasProperty("settingsButtonImageId"))
        {
            Object obj = soapObject.getProperty("settingsButtonImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                settingsButtonImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                settingsButtonImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("settingsButtonDownImageId"))
        {
            Object obj = soapObject.getProperty("settingsButtonDownImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                settingsButtonDownImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                settingsButtonDownImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("deviceToDeviceButtonImageId"))
        {
            Object obj = soapObject.getProperty("deviceToDeviceButtonImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deviceToDeviceButtonImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                deviceToDeviceButtonImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("deviceToDeviceButtonDownImageId"))
        {
            Object obj = soapObject.getProperty("deviceToDeviceButtonDownImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deviceToDeviceButtonDownImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                deviceToDeviceButtonDownImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("myOrdersButtonImageId"))
        {
            Object obj = soapObject.getProperty("myOrdersButtonImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                myOrdersButtonImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                myOrdersButtonImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("myOrdersButtonDownImageId"))
        {
            Object obj = soapObject.getProperty("myOrdersButtonDownImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                myOrdersButtonDownImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                myOrdersButtonDownImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("imHereButtonImageId"))
        {
            Object obj = soapObject.getProperty("imHereButtonImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                imHereButtonImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                imHereButtonImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("imHereButtonDownImageId"))
        {
            Object obj = soapObject.getProperty("imHereButtonDownImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                imHereButtonDownImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                imHereButtonDownImageId = (Integer) obj;
            }
        }
        // A non-numeric loginButtonImageId throws like any other integer block, and the whole
        // constructor fails even though all earlier blocks succeeded.
        if (soapObject.hasProperty("loginButtonImageId"))
        {
            Object obj = soapObject.getProperty("loginButtonImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loginButtonImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                loginButtonImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("loginButtonDownImageId"))
        {
            Object obj = soapObject.getProperty("loginButtonDownImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loginButtonDownImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                loginButtonDownImageId = (Integer) obj;
            }
        }
        // Visibility flags from here to loginButtonDownImageVisible use parseBoolean, so a missing
        // flag and a flag sent as false both leave false.
        if (soapObject.hasProperty("backgroundImageVisible"))
        {
            Object obj = soapObject.getProperty("backgroundImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                backgroundImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                backgroundImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("homeBackgroundImageVisible"))
        {
            Object obj = soapObject.getProperty("homeBackgroundImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                homeBackgroundImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                homeBackgroundImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("largeBackgroundImageVisible"))
        {
            Object obj = soapObject.getProperty("largeBackgroundImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                largeBackgroundImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                largeBackgroundImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("largeHomeBackgroundImageVisible"))
        {
            Object obj = soapObject.getProperty("largeHomeBackgroundImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                largeHomeBackgroundImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                largeHomeBackgroundImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("logoImageVisible"))
        {
            Object obj = soapObject.getProperty("logoImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                logoImageVisible = (Boolean) obj;
            }
        }
        // Read in declaration order after logoImageVisible, but served at index 152 rather than
        // 49.
        if (soapObject.hasProperty("homeLogoImageVisible"))
        {
            Object obj = soapObject.getProperty("homeLogoImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                homeLogoImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                homeLogoImageVisible = (Boolean) obj;
            }
        }
        // Each visibility flag is read independently of its matching image id. A flag can be true
        // while its id stays 0, and the constructor does not reconcile the two.
        if (soapObject.hasProperty("aboutButtonImageVisible"))
        {
            Object obj = soapObject.getProperty("aboutButtonImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                aboutButtonImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                aboutButtonImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("webButtonImageVisible"))
        {
            Object obj = soapObject.getProperty("webButtonImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                webButtonImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                webButtonImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("locationsButtonImageVisible"))
        {
            Object obj = soapObject.getProperty("locationsButtonImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                locationsButtonImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                locationsButtonImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("orderNowButtonImageVisible"))
        {
            Object obj = soapObject.getProperty("orderNowButtonImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                orderNowButtonImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                orderNowButtonImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("logoutButtonImageVisible"))
        {
            Object obj = soapObject.getProperty("logoutButtonImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoutButtonImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                logoutButtonImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("offersButtonImageVisible"))
        {
            Object obj = soapObject.getProperty("offersButtonImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersButtonImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                offersButtonImageVisible = (Boolean) obj;
            }
        }
        // The Down flags are separate properties as well; aboutButtonDownImageVisible does not
        // copy aboutButtonImageVisible when it is missing.
        if (soapObject.hasProperty("aboutButtonDownImageVisible"))
        {
            Object obj = soapObject.getProperty("aboutButtonDownImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                aboutButtonDownImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                aboutButtonDownImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("webButtonDownImageVisible"))
        {
            Object obj = soapObject.getProperty("webButtonDownImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                webButtonDownImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                webButtonDownImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("locationsButtonDownImageVisible"))
        {
            Object obj = soapObject.getProperty("locationsButtonDownImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                locationsButtonDownImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                locationsButtonDownImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("orderNowButtonDownImageVisible"))
        {
            Object obj = soapObject.getProperty("orderNowButtonDownImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                orderNowButtonDownImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                orderNowButtonDownImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("logoutButtonDownImageVisible"))
        {
            Object obj = soapObject.getProperty("logoutButtonDownImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoutButtonDownImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                logoutButtonDownImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("offersButtonDownImageVisible"))
        {
            Object obj = soapObject.getProperty("offersButtonDownImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersButtonDownImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                offersButtonDownImageVisible = (Boolean) obj;
            }
        }
        // Like the other flags, offersBadgeImageVisible reads false for any text except true in
        // some letter case.
        if (soapObject.hasProperty("offersBadgeImageVisible"))
        {
            Object obj = soapObject.getProperty("offersBadgeImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersBadgeImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                offersBadgeImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("settingsButtonImageVisible"))
        {
            Object obj = soapObject.getProperty("settingsButtonImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                settingsButtonImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                settingsButtonImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("settingsButtonDownImageVisible"))
        {
            Object obj = soapObject.getProperty("settingsButtonDownImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                settingsButtonDownImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                settingsButtonDownImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("deviceToDeviceButtonImageVisible"))
        {
            Object obj = soapObject.getProperty("deviceToDeviceButtonImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deviceToDeviceButtonImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                deviceToDeviceButtonImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("deviceToDeviceButtonDownImageVisible"))
        {
            Object obj = soapObject.getProperty("deviceToDeviceButtonDownImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deviceToDeviceButtonDownImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                deviceToDeviceButtonDownImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("myOrdersButtonImageVisible"))
        {
            Object obj = soapObject.getProperty("myOrdersButtonImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                myOrdersButtonImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                myOrdersButtonImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("myOrdersButtonDownImageVisible"))
        {
            Object obj = soapObject.getProperty("myOrdersButtonDownImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                myOrdersButtonDownImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                myOrdersButtonDownImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("imHereButtonImageVisible"))
        {
            Object obj = soapObject.getProperty("imHereButtonImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                imHereButtonImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                imHereButtonImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("imHereButtonDownImageVisible"))
        {
            Object obj = soapObject.getProperty("imHereButtonDownImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                imHereButtonDownImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                imHereButtonDownImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("loginButtonImageVisible"))
        {
            Object obj = soapObject.getProperty("loginButtonImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loginButtonImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                loginButtonImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("loginButtonDownImageVisible"))
        {
            Object obj = soapObject.getProperty("loginButtonDownImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loginButtonDownImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                loginButtonDownImageVisible = (Boolean) obj;
            }
        }
        // Alternate ids from here to loginButtonDownAlternateImageId are separate properties.
        // Nothing copies a base id into its alternate when the alternate is absent, so
        // backgroundAlternateImageId then stays 0.
        if (soapObject.hasProperty("backgroundAlternateImageId"))
        {
            Object obj = soapObject.getProperty("backgroundAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                backgroundAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                backgroundAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("homeBackgroundAlternateImageId"))
        {
            Object obj = soapObject.getProperty("homeBackgroundAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                homeBackgroundAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                homeBackgroundAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("largeBackgroundAlternateImageId"))
        {
            Object obj = soapObject.getProperty("largeBackgroundAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                largeBackgroundAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                largeBackgroundAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("largeHomeBackgroundAlternateImageId"))
        {
            Object obj = soapObject.getProperty("largeHomeBackgroundAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                largeHomeBackgroundAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                largeHomeBackgroundAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("logoAlternateImageId"))
        {
            Object obj = soapObject.getProperty("logoAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                logoAlternateImageId = (Integer) obj;
            }
        }
        // Read in declaration order after logoAlternateImageId, but served at index 153 rather
        // than 77.
        if (soapObject.hasProperty("homeLogoAlternateImageId"))
        {
            Object obj = soapObject.getProperty("homeLogoAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                homeLogoAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                homeLogoAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("aboutButtonAlternateImageId"))
        {
            Object obj = soapObject.getProperty("aboutButtonAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                aboutButtonAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                aboutButtonAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("webButtonAlternateImageId"))
        {
            Object obj = soapObject.getProperty("webButtonAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                webButtonAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                webButtonAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("locationsButtonAlternateImageId"))
        {
            Object obj = soapObject.getProperty("locationsButtonAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                locationsButtonAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                locationsButtonAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("orderNowButtonAlternateImageId"))
        {
            Object obj = soapObject.getProperty("orderNowButtonAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                orderNowButtonAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                orderNowButtonAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("logoutButtonAlternateImageId"))
        {
            Object obj = soapObject.getProperty("logoutButtonAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoutButtonAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                logoutButtonAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("offersButtonAlternateImageId"))
        {
            Object obj = soapObject.getProperty("offersButtonAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersButtonAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                offersButtonAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("aboutButtonDownAlternateImageId"))
        {
            Object obj = soapObject.getProperty("aboutButtonDownAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                aboutButtonDownAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                aboutButtonDownAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("webButtonDownAlternateImageId"))
        {
            Object obj = soapObject.getProperty("webButtonDownAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                webButtonDownAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                webButtonDownAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("locationsButtonDownAlternateImageId"))
        {
            Object obj = soapObject.getProperty("locationsButtonDownAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                locationsButtonDownAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                locationsButtonDownAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("orderNowButtonDownAlternateImageId"))
        {
            Object obj = soapObject.getProperty("orderNowButtonDownAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                orderNowButtonDownAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                orderNowButtonDownAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("logoutButtonDownAlternateImageId"))
        {
            Object obj = soapObject.getProperty("logoutButtonDownAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoutButtonDownAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                logoutButtonDownAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("offersButtonDownAlternateImageId"))
        {
            Object obj = soapObject.getProperty("offersButtonDownAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersButtonDownAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                offersButtonDownAlternateImageId = (Integer) obj;
            }
        }
        // Integer conversion as for textColor. offersBadgeAlternateImageId has no Down partner,
        // matching the base offersBadgeImageId.
        if (soapObject.hasProperty("offersBadgeAlternateImageId"))
        {
            Object obj = soapObject.getProperty("offersBadgeAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersBadgeAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                offersBadgeAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("settingsButtonAlternateImageId"))
        {
            Object obj = soapObject.getProperty("settingsButtonAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                settingsButtonAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                settingsButtonAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("settingsButtonDownAlternateImageId"))
        {
            Object obj = soapObject.getProperty("settingsButtonDownAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                settingsButtonDownAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                settingsButtonDownAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("deviceToDeviceButtonAlternateImageId"))
        {
            Object obj = soapObject.getProperty("deviceToDeviceButtonAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deviceToDeviceButtonAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                deviceToDeviceButtonAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("deviceToDeviceButtonDownAlternateImageId"))
        {
            Object obj = soapObject.getProperty("deviceToDeviceButtonDownAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deviceToDeviceButtonDownAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                deviceToDeviceButtonDownAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("myOrdersButtonAlternateImageId"))
        {
            Object obj = soapObject.getProperty("myOrdersButtonAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                myOrdersButtonAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                myOrdersButtonAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("myOrdersButtonDownAlternateImageId"))
        {
            Object obj = soapObject.getProperty("myOrdersButtonDownAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                myOrdersButtonDownAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                myOrdersButtonDownAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("imHereButtonAlternateImageId"))
        {
            Object obj = soapObject.getProperty("imHereButtonAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                imHereButtonAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                imHereButtonAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("imHereButtonDownAlternateImageId"))
        {
            Object obj = soapObject.getProperty("imHereButtonDownAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                imHereButtonDownAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                imHereButtonDownAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("loginButtonAlternateImageId"))
        {
            Object obj = soapObject.getProperty("loginButtonAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loginButtonAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                loginButtonAlternateImageId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("loginButtonDownAlternateImageId"))
        {
            Object obj = soapObject.getProperty("loginButtonDownAlternateImageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loginButtonDownAlternateImageId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                loginButtonDownAlternateImageId = (Integer) obj;
            }
        }
        // Alternate visibility flags from here to loginButtonDownAlternateImageVisible use
        // parseBoolean. A missing flag reads false, whatever its base flag holds.
        if (soapObject.hasProperty("backgroundAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("backgroundAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                backgroundAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                backgroundAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("homeBackgroundAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("homeBackgroundAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                homeBackgroundAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                homeBackgroundAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("largeBackgroundAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("largeBackgroundAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                largeBackgroundAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                largeBackgroundAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("largeHomeBackgroundAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("largeHomeBackgroundAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                largeHomeBackgroundAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                largeHomeBackgroundAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("logoAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("logoAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                logoAlternateImageVisible = (Boolean) obj;
            }
        }
        // Read in declaration order after logoAlternateImageVisible, but served last, at index
        // 154, rather than 105.
        if (soapObject.hasProperty("homeLogoAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("homeLogoAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                homeLogoAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                homeLogoAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("aboutButtonAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("aboutButtonAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                aboutButtonAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                aboutButtonAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("webButtonAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("webButtonAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                webButtonAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                webButtonAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("locationsButtonAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("locationsButtonAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                locationsButtonAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                locationsButtonAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("orderNowButtonAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("orderNowButtonAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                orderNowButtonAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                orderNowButtonAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("logoutButtonAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("logoutButtonAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoutButtonAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                logoutButtonAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("offersButtonAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("offersButtonAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersButtonAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                offersButtonAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("aboutButtonDownAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("aboutButtonDownAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                aboutButtonDownAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                aboutButtonDownAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("webButtonDownAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("webButtonDownAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                webButtonDownAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                webButtonDownAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("locationsButtonDownAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("locationsButtonDownAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                locationsButtonDownAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                locationsButtonDownAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("orderNowButtonDownAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("orderNowButtonDownAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                orderNowButtonDownAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                orderNowButtonDownAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("logoutButtonDownAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("logoutButtonDownAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoutButtonDownAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                logoutButtonDownAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("offersButtonDownAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("offersButtonDownAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersButtonDownAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                offersButtonDownAlternateImageVisible = (Boolean) obj;
            }
        }
        // Like every alternate flag, offersBadgeAlternateImageVisible is independent of
        // offersBadgeImageVisible; both must be sent to have both set.
        if (soapObject.hasProperty("offersBadgeAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("offersBadgeAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersBadgeAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                offersBadgeAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("settingsButtonAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("settingsButtonAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                settingsButtonAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                settingsButtonAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("settingsButtonDownAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("settingsButtonDownAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                settingsButtonDownAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                settingsButtonDownAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("deviceToDeviceButtonAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("deviceToDeviceButtonAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deviceToDeviceButtonAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                deviceToDeviceButtonAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("deviceToDeviceButtonDownAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("deviceToDeviceButtonDownAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deviceToDeviceButtonDownAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                deviceToDeviceButtonDownAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("myOrdersButtonAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("myOrdersButtonAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                myOrdersButtonAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                myOrdersButtonAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("myOrdersButtonDownAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("myOrdersButtonDownAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                myOrdersButtonDownAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                myOrdersButtonDownAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("imHereButtonAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("imHereButtonAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                imHereButtonAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                imHereButtonAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("imHereButtonDownAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("imHereButtonDownAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                imHereButtonDownAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                imHereButtonDownAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("loginButtonAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("loginButtonAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loginButtonAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                loginButtonAlternateImageVisible = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("loginButtonDownAlternateImageVisible"))
        {
            Object obj = soapObject.getProperty("loginButtonDownAlternateImageVisible");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loginButtonDownAlternateImageVisible = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                loginButtonDownAlternateImageVisible = (Boolean) obj;
            }
        }
        // From here on, the position and text properties are looked up with an uppercase first
        // letter, as OffersButtonPosition for offersButtonPosition. getPropertyInfo writes them
        // under the same spelling. A reply that uses a lowercase first letter does not match
        // hasProperty and leaves these fields at 0 or null.
        if (soapObject.hasProperty("OffersButtonPosition"))
        {
            Object obj = soapObject.getProperty("OffersButtonPosition");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersButtonPosition = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                offersButtonPosition = (Integer) obj;
            }
        }
        // Same integer conversion as textColor. Two buttons may both come back with the same
        // position number; nothing here checks positions against each other.
        if (soapObject.hasProperty("AboutButtonPosition"))
        {
            Object obj = soapObject.getProperty("AboutButtonPosition");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                aboutButtonPosition = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                aboutButtonPosition = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("WebButtonPosition"))
        {
            Object obj = soapObject.getProperty("WebButtonPosition");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                webButtonPosition = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                webButtonPosition = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("LocationsButtonPosition"))
        {
            Object obj = soapObject.getProperty("LocationsButtonPosition");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                locationsButtonPosition = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                locationsButtonPosition = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("OrderNowButtonPosition"))
        {
            Object obj = soapObject.getProperty("OrderNowButtonPosition");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                orderNowButtonPosition = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                orderNowButtonPosition = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("LogoutButtonPosition"))
        {
            Object obj = soapObject.getProperty("LogoutButtonPosition");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoutButtonPosition = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                logoutButtonPosition = (Integer) obj;
            }
        }
        // SettingsButtonPosition is parsed like the others; text such as 3 gives 3, and an absent
        // property gives 0.
        if (soapObject.hasProperty("SettingsButtonPosition"))
        {
            Object obj = soapObject.getProperty("SettingsButtonPosition");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                settingsButtonPosition = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                settingsButtonPosition = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("DeviceToDeviceButtonPosition"))
        {
            Object obj = soapObject.getProperty("DeviceToDeviceButtonPosition");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deviceToDeviceButtonPosition = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                deviceToDeviceButtonPosition = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("MyOrdersButtonPosition"))
        {
            Object obj = soapObject.getProperty("MyOrdersButtonPosition");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                myOrdersButtonPosition = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                myOrdersButtonPosition = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("ImHereButtonPosition"))
        {
            Object obj = soapObject.getProperty("ImHereButtonPosition");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                imHereButtonPosition = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                imHereButtonPosition = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("LoginButtonPosition"))
        {
            Object obj = soapObject.getProperty("LoginButtonPosition");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loginButtonPosition = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                loginButtonPosition = (Integer) obj;
            }
        }
        // The button texts use the same capitalized names and the text conversion of errorMessage,
        // so each is null when its property is missing.
        if (soapObject.hasProperty("OffersButtonText"))
        {
            Object obj = soapObject.getProperty("OffersButtonText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                offersButtonText = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                offersButtonText = (String) obj;
            }
        }
        // The empty string and a missing AboutButtonText are kept apart: the first stores an empty
        // string, the second leaves null.
        if (soapObject.hasProperty("AboutButtonText"))
        {
            Object obj = soapObject.getProperty("AboutButtonText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                aboutButtonText = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                aboutButtonText = (String) obj;
            }
        }
        if (soapObject.hasProperty("WebButtonText"))
        {
            Object obj = soapObject.getProperty("WebButtonText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                webButtonText = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                webButtonText = (String) obj;
            }
        }
        if (soapObject.hasProperty("LocationsButtonText"))
        {
            Object obj = soapObject.getProperty("LocationsButtonText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                locationsButtonText = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                locationsButtonText = (String) obj;
            }
        }
        if (soapObject.hasProperty("OrderNowButtonText"))
        {
            Object obj = soapObject.getProperty("OrderNowButtonText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                orderNowButtonText = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                orderNowButtonText = (String) obj;
            }
        }
        if (soapObject.hasProperty("LogoutButtonText"))
        {
            Object obj = soapObject.getProperty("LogoutButtonText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                logoutButtonText = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                logoutButtonText = (String) obj;
            }
        }
        if (soapObject.hasProperty("SettingsButtonText"))
        {
            Object obj = soapObject.getProperty("SettingsButtonText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                settingsButtonText = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                settingsButtonText = (String) obj;
            }
        }
        if (soapObject.hasProperty("DeviceToDeviceButtonText"))
        {
            Object obj = soapObject.getProperty("DeviceToDeviceButtonText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deviceToDeviceButtonText = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                deviceToDeviceButtonText = (String) obj;
            }
        }
        if (soapObject.hasProperty("MyOrdersButtonText"))
        {
            Object obj = soapObject.getProperty("MyOrdersButtonText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                myOrdersButtonText = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                myOrdersButtonText = (String) obj;
            }
        }
        if (soapObject.hasProperty("ImHereButtonText"))
        {
            Object obj = soapObject.getProperty("ImHereButtonText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                imHereButtonText = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                imHereButtonText = (String) obj;
            }
        }
        if (soapObject.hasProperty("LoginButtonText"))
        {
            Object obj = soapObject.getProperty("LoginButtonText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loginButtonText = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                loginButtonText = (String) obj;
            }
        }
        // success is read last, but no earlier field depends on it. All fields are filled whether
        // success comes back true, false or not at all, so errorMessage and the rest are present
        // even on a false success.
        if (soapObject.hasProperty("success"))
        {
            Object obj = soapObject.getProperty("success");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                success = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                success = (Boolean) obj;
            }
        }
    }
    
    /**
     * Returns the field for index as an Object, boxing ints to Integer and booleans to Boolean;
     * strings and buttons come back as stored and may be null. Each case reads the live field, so
     * a value changed after construction is the one returned.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            // The index order here must match getPropertyInfo case for case. ksoap2 takes the name
            // and type for index i from there and the value from here, so swapping two cases would
            // write one field's value under the other's name.
            case 0:
                return errorMessage;
            case 1:
                return textColor;
            case 2:
                return backgroundColor;
            case 3:
                return buttonBackgroundColor;
            case 4:
                return buttonDownColor;
            case 5:
                return buttonTextColor;
            case 6:
                return aboutText;
            case 7:
                return webUrl;
            case 8:
                return useFrostedBackgrounds;
            case 9:
                return offersUrl;
            case 10:
                return offersUrlHeight;
            case 11:
                return buttonAlignment;
            case 12:
                return buttonHeight;
            case 13:
                return cornerRadius;
            case 14:
                return usePayAtTheTable;
            // Returns the VectorAppAssetsButton object itself, or null when no buttons property
            // was read or the no-argument constructor was used.
            case 15:
                return buttons;
            case 16:
                return backgroundImageId;
            case 17:
                return homeBackgroundImageId;
            case 18:
                return largeBackgroundImageId;
            case 19:
                return largeHomeBackgroundImageId;
            case 20:
                return logoImageId;
            // Index 21 goes to aboutButtonImageId, not to homeLogoImageId, which is declared
            // between the two fields and served at 151 instead.
            case 21:
                return aboutButtonImageId;
            case 22:
                return webButtonImageId;
            case 23:
                return locationsButtonImageId;
            case 24:
                return orderNowButtonImageId;
            case 25:
                return logoutButtonImageId;
            case 26:
                return offersButtonImageId;
            case 27:
                return aboutButtonDownImageId;
            case 28:
                return webButtonDownImageId;
            case 29:
                return locationsButtonDownImageId;
            case 30:
                return orderNowButtonDownImageId;
            case 31:
                return logoutButtonDownImageId;
            case 32:
                return offersButtonDownImageId;
            case 33:
                return offersBadgeImageId;
            case 34:
                return settingsButtonImageId;
            case 35:
                return settingsButtonDownImageId;
            case 36:
                return deviceToDeviceButtonImageId;
            case 37:
                return deviceToDeviceButtonDownImageId;
            case 38:
                return myOrdersButtonImageId;
            case 39:
                return myOrdersButtonDownImageId;
            case 40:
                return imHereButtonImageId;
            case 41:
                return imHereButtonDownImageId;
            case 42:
                return loginButtonImageId;
            case 43:
                return loginButtonDownImageId;
            // The flags start at 44, directly after the 28 image ids at 16 to 43 (29 declared ids
            // minus homeLogoImageId).
            case 44:
                return backgroundImageVisible;
            case 45:
                return homeBackgroundImageVisible;
            case 46:
                return largeBackgroundImageVisible;
            case 47:
                return largeHomeBackgroundImageVisible;
            case 48:
                return logoImageVisible;
            // The same gap as at 21: homeLogoImageVisible is skipped here and served at 152.
            case 49:
                return aboutButtonImageVisible;
            case 50:
                return webButtonImageVisible;
            case 51:
                return locationsButtonImageVisible;
            case 52:
                return orderNowButtonImageVisible;
            case 53:
                return logoutButtonImageVisible;
            case 54:
                return offersButtonImageVisible;
            case 55:
                return aboutButtonDownImageVisible;
            case 56:
                return webButtonDownImageVisible;
            case 57:
                return locationsButtonDownImageVisible;
            case 58:
                return orderNowButtonDownImageVisible;
            case 59:
                return logoutButtonDownImageVisible;
            case 60:
                return offersButtonDownImageVisible;
            case 61:
                return offersBadgeImageVisible;
            case 62:
                return settingsButtonImageVisible;
            case 63:
                return settingsButtonDownImageVisible;
            case 64:
                return deviceToDeviceButtonImageVisible;
            case 65:
                return deviceToDeviceButtonDownImageVisible;
            case 66:
                return myOrdersButtonImageVisible;
            case 67:
                return myOrdersButtonDownImageVisible;
            case 68:
                return imHereButtonImageVisible;
            case 69:
                return imHereButtonDownImageVisible;
            case 70:
                return loginButtonImageVisible;
            case 71:
                return loginButtonDownImageVisible;
            // Alternate ids start at 72: the flags at 44 to 71 make 28 entries, with
            // homeLogoImageVisible left out.
            case 72:
                return backgroundAlternateImageId;
            case 73:
                return homeBackgroundAlternateImageId;
            case 74:
                return largeBackgroundAlternateImageId;
            case 75:
                return largeHomeBackgroundAlternateImageId;
            case 76:
                return logoAlternateImageId;
            // homeLogoAlternateImageId is skipped here as well and served at 153, so
            // aboutButtonAlternateImageId takes 77.
            case 77:
                return aboutButtonAlternateImageId;
            case 78:
                return webButtonAlternateImageId;
            case 79:
                return locationsButtonAlternateImageId;
            case 80:
                return orderNowButtonAlternateImageId;
            case 81:
                return logoutButtonAlternateImageId;
            case 82:
                return offersButtonAlternateImageId;
            case 83:
                return aboutButtonDownAlternateImageId;
            case 84:
                return webButtonDownAlternateImageId;
            case 85:
                return locationsButtonDownAlternateImageId;
            case 86:
                return orderNowButtonDownAlternateImageId;
            case 87:
                return logoutButtonDownAlternateImageId;
            case 88:
                return offersButtonDownAlternateImageId;
            case 89:
                return offersBadgeAlternateImageId;
            case 90:
                return settingsButtonAlternateImageId;
            case 91:
                return settingsButtonDownAlternateImageId;
            case 92:
                return deviceToDeviceButtonAlternateImageId;
            case 93:
                return deviceToDeviceButtonDownAlternateImageId;
            case 94:
                return myOrdersButtonAlternateImageId;
            case 95:
                return myOrdersButtonDownAlternateImageId;
            case 96:
                return imHereButtonAlternateImageId;
            case 97:
                return imHereButtonDownAlternateImageId;
            case 98:
                return loginButtonAlternateImageId;
            case 99:
                return loginButtonDownAlternateImageId;
            // Alternate flags start at 100, directly after the 28 alternate ids at 72 to 99.
            case 100:
                return backgroundAlternateImageVisible;
            case 101:
                return homeBackgroundAlternateImageVisible;
            case 102:
                return largeBackgroundAlternateImageVisible;
            case 103:
                return largeHomeBackgroundAlternateImageVisible;
            case 104:
                return logoAlternateImageVisible;
            // homeLogoAlternateImageVisible is skipped here and served at 154, so
            // aboutButtonAlternateImageVisible takes 105.
            case 105:
                return aboutButtonAlternateImageVisible;
            case 106:
                return webButtonAlternateImageVisible;
            case 107:
                return locationsButtonAlternateImageVisible;
            case 108:
                return orderNowButtonAlternateImageVisible;
            case 109:
                return logoutButtonAlternateImageVisible;
            case 110:
                return offersButtonAlternateImageVisible;
            case 111:
                return aboutButtonDownAlternateImageVisible;
            case 112:
                return webButtonDownAlternateImageVisible;
            case 113:
                return locationsButtonDownAlternateImageVisible;
            case 114:
                return orderNowButtonDownAlternateImageVisible;
            case 115:
                return logoutButtonDownAlternateImageVisible;
            case 116:
                return offersButtonDownAlternateImageVisible;
            case 117:
                return offersBadgeAlternateImageVisible;
            case 118:
                return settingsButtonAlternateImageVisible;
            case 119:
                return settingsButtonDownAlternateImageVisible;
            case 120:
                return deviceToDeviceButtonAlternateImageVisible;
            case 121:
                return deviceToDeviceButtonDownAlternateImageVisible;
            case 122:
                return myOrdersButtonAlternateImageVisible;
            case 123:
                return myOrdersButtonDownAlternateImageVisible;
            case 124:
                return imHereButtonAlternateImageVisible;
            case 125:
                return imHereButtonDownAlternateImageVisible;
            case 126:
                return loginButtonAlternateImageVisible;
            case 127:
                return loginButtonDownAlternateImageVisible;
            // The eleven positions at 128 to 138 come back as boxed Integers, 0 for any position
            // the reply did not carry.
            case 128:
                return offersButtonPosition;
            case 129:
                return aboutButtonPosition;
            case 130:
                return webButtonPosition;
            case 131:
                return locationsButtonPosition;
            case 132:
                return orderNowButtonPosition;
            case 133:
                return logoutButtonPosition;
            case 134:
                return settingsButtonPosition;
            case 135:
                return deviceToDeviceButtonPosition;
            case 136:
                return myOrdersButtonPosition;
            case 137:
                return imHereButtonPosition;
            case 138:
                return loginButtonPosition;
            // The eleven texts at 139 to 149 come back as stored, so a label the reply omitted
            // gives null for that index.
            case 139:
                return offersButtonText;
            case 140:
                return aboutButtonText;
            case 141:
                return webButtonText;
            case 142:
                return locationsButtonText;
            case 143:
                return orderNowButtonText;
            case 144:
                return logoutButtonText;
            case 145:
                return settingsButtonText;
            case 146:
                return deviceToDeviceButtonText;
            case 147:
                return myOrdersButtonText;
            case 148:
                return imHereButtonText;
            case 149:
                return loginButtonText;
            // success is the last declared field but not the last index; the four home logo
            // entries at 151 to 154 follow it.
            case 150:
                return success;
            case 151:
                // Indexes 151 to 154 are the last four below the count of 155 that
                // getPropertyCount reports, so code that loops from 0 to the count requests them
                // after success.
                return homeLogoImageId;
            case 152:
                return homeLogoImageVisible;
            case 153:
                return homeLogoAlternateImageId;
            case 154:
                return homeLogoAlternateImageVisible;
        }
        // Reached for a negative index or for 155 and above, the same range in which
        // getPropertyInfo leaves info unchanged.
        return null;
    }
    
    /**
     * Reports 155, so ksoap2 walks indexes 0 to 154, ending with the four home logo entries. Adding an entry inside
     * that range means changing this number together with both switch statements.
     */
    @Override
    public int getPropertyCount() {
        // One index per declared field: 151 fields at indexes 0 to 150, plus the four home logo
        // fields at 151 to 154, make 155 in all.
        return 155;
    }
    
    /**
     * Sets the name and type ksoap2 uses for the value at the same index. For example, index 1
     * sets name textColor and type INTEGER_CLASS, so the Integer from getProperty(1) is written
     * under textColor. An index outside 0 to 154 matches no case and leaves info as passed in.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            // The names set here are the same strings the SoapObject constructor looks up, so
            // properties written from this object carry the names that constructor reads back.
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
            // The type follows the field's Java type throughout: INTEGER_CLASS for int,
            // BOOLEAN_CLASS for boolean and STRING_CLASS for String, with VECTOR_CLASS used only
            // for buttons.
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "textColor";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "backgroundColor";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "buttonBackgroundColor";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "buttonDownColor";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "buttonTextColor";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "aboutText";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "webUrl";
                break;
            case 8:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "useFrostedBackgrounds";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "offersUrl";
                break;
            case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "offersUrlHeight";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "buttonAlignment";
                break;
            case 12:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "buttonHeight";
                break;
            case 13:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "cornerRadius";
                break;
            case 14:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "usePayAtTheTable";
                break;
            // buttons is the only VECTOR_CLASS entry. Its value from getProperty(15) is the
            // VectorAppAssetsButton object, which may be null.
            case 15:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "buttons";
                break;
            case 16:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "backgroundImageId";
                break;
            case 17:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "homeBackgroundImageId";
                break;
            case 18:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "largeBackgroundImageId";
                break;
            case 19:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "largeHomeBackgroundImageId";
                break;
            case 20:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "logoImageId";
                break;
            // Index 21 is aboutButtonImageId here as in getProperty. homeLogoImageId has no entry
            // between 20 and 21 in either switch.
            case 21:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "aboutButtonImageId";
                break;
            case 22:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "webButtonImageId";
                break;
            case 23:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "locationsButtonImageId";
                break;
            case 24:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "orderNowButtonImageId";
                break;
            case 25:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "logoutButtonImageId";
                break;
            case 26:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "offersButtonImageId";
                break;
            case 27:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "aboutButtonDownImageId";
                break;
            case 28:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "webButtonDownImageId";
                break;
            case 29:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "locationsButtonDownImageId";
                break;
            case 30:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "orderNowButtonDownImageId";
                break;
            case 31:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "logoutButtonDownImageId";
                break;
            case 32:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "offersButtonDownImageId";
                break;
            case 33:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "offersBadgeImageId";
                break;
            case 34:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "settingsButtonImageId";
                break;
            case 35:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "settingsButtonDownImageId";
                break;
            case 36:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "deviceToDeviceButtonImageId";
                break;
            case 37:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "deviceToDeviceButtonDownImageId";
                break;
            case 38:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "myOrdersButtonImageId";
                break;
            case 39:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "myOrdersButtonDownImageId";
                break;
            case 40:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "imHereButtonImageId";
                break;
            case 41:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "imHereButtonDownImageId";
                break;
            case 42:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "loginButtonImageId";
                break;
            case 43:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "loginButtonDownImageId";
                break;
            case 44:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "backgroundImageVisible";
                break;
            case 45:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "homeBackgroundImageVisible";
                break;
            case 46:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "largeBackgroundImageVisible";
                break;
            case 47:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "largeHomeBackgroundImageVisible";
                break;
            case 48:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "logoImageVisible";
                break;
            // As at 21, index 49 skips homeLogoImageVisible, keeping this switch aligned with
            // getProperty's case 49.
            case 49:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "aboutButtonImageVisible";
                break;
            case 50:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "webButtonImageVisible";
                break;
            case 51:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "locationsButtonImageVisible";
                break;
            case 52:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "orderNowButtonImageVisible";
                break;
            case 53:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "logoutButtonImageVisible";
                break;
            case 54:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "offersButtonImageVisible";
                break;
            case 55:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "aboutButtonDownImageVisible";
                break;
            case 56:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "webButtonDownImageVisible";
                break;
            case 57:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "locationsButtonDownImageVisible";
                break;
            case 58:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "orderNowButtonDownImageVisible";
                break;
            case 59:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "logoutButtonDownImageVisible";
                break;
            case 60:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "offersButtonDownImageVisible";
                break;
            case 61:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "offersBadgeImageVisible";
                break;
            case 62:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "settingsButtonImageVisible";
                break;
            case 63:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "settingsButtonDownImageVisible";
                break;
            case 64:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "deviceToDeviceButtonImageVisible";
                break;
            case 65:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "deviceToDeviceButtonDownImageVisible";
                break;
            case 66:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "myOrdersButtonImageVisible";
                break;
            case 67:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "myOrdersButtonDownImageVisible";
                break;
            case 68:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "imHereButtonImageVisible";
                break;
            case 69:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "imHereButtonDownImageVisible";
                break;
            case 70:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "loginButtonImageVisible";
                break;
            case 71:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "loginButtonDownImageVisible";
                break;
            case 72:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "backgroundAlternateImageId";
                break;
            case 73:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "homeBackgroundAlternateImageId";
                break;
            case 74:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "largeBackgroundAlternateImageId";
                break;
            case 75:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "largeHomeBackgroundAlternateImageId";
                break;
            case 76:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "logoAlternateImageId";
                break;
            // Index 77 skips homeLogoAlternateImageId, in step with getProperty.
            case 77:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "aboutButtonAlternateImageId";
                break;
            case 78:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "webButtonAlternateImageId";
                break;
            case 79:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "locationsButtonAlternateImageId";
                break;
            case 80:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "orderNowButtonAlternateImageId";
                break;
            case 81:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "logoutButtonAlternateImageId";
                break;
            case 82:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "offersButtonAlternateImageId";
                break;
            case 83:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "aboutButtonDownAlternateImageId";
                break;
            case 84:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "webButtonDownAlternateImageId";
                break;
            case 85:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "locationsButtonDownAlternateImageId";
                break;
            case 86:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "orderNowButtonDownAlternateImageId";
                break;
            case 87:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "logoutButtonDownAlternateImageId";
                break;
            case 88:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "offersButtonDownAlternateImageId";
                break;
            case 89:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "offersBadgeAlternateImageId";
                break;
            case 90:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "settingsButtonAlternateImageId";
                break;
            case 91:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "settingsButtonDownAlternateImageId";
                break;
            case 92:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "deviceToDeviceButtonAlternateImageId";
                break;
            case 93:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "deviceToDeviceButtonDownAlternateImageId";
                break;
            case 94:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "myOrdersButtonAlternateImageId";
                break;
            case 95:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "myOrdersButtonDownAlternateImageId";
                break;
            case 96:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "imHereButtonAlternateImageId";
                break;
            case 97:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "imHereButtonDownAlternateImageId";
                break;
            case 98:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "loginButtonAlternateImageId";
                break;
            case 99:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "loginButtonDownAlternateImageId";
                break;
            case 100:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "backgroundAlternateImageVisible";
                break;
            case 101:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "homeBackgroundAlternateImageVisible";
                break;
            case 102:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "largeBackgroundAlternateImageVisible";
                break;
            case 103:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "largeHomeBackgroundAlternateImageVisible";
                break;
            case 104:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "logoAlternateImageVisible";
                break;
            // Index 105 skips homeLogoAlternateImageVisible, in step with getProperty.
            case 105:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "aboutButtonAlternateImageVisible";
                break;
            case 106:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "webButtonAlternateImageVisible";
                break;
            case 107:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "locationsButtonAlternateImageVisible";
                break;
            case 108:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "orderNowButtonAlternateImageVisible";
                break;
            case 109:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "logoutButtonAlternateImageVisible";
                break;
            case 110:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "offersButtonAlternateImageVisible";
                break;
            case 111:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "aboutButtonDownAlternateImageVisible";
                break;
            case 112:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "webButtonDownAlternateImageVisible";
                break;
            case 113:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "locationsButtonDownAlternateImageVisible";
                break;
            case 114:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "orderNowButtonDownAlternateImageVisible";
                break;
            case 115:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "logoutButtonDownAlternateImageVisible";
                break;
            case 116:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "offersButtonDownAlternateImageVisible";
                break;
            case 117:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "offersBadgeAlternateImageVisible";
                break;
            case 118:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "settingsButtonAlternateImageVisible";
                break;
            case 119:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "settingsButtonDownAlternateImageVisible";
                break;
            case 120:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "deviceToDeviceButtonAlternateImageVisible";
                break;
            case 121:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "deviceToDeviceButtonDownAlternateImageVisible";
                break;
            case 122:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "myOrdersButtonAlternateImageVisible";
                break;
            case 123:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "myOrdersButtonDownAlternateImageVisible";
                break;
            case 124:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "imHereButtonAlternateImageVisible";
                break;
            case 125:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "imHereButtonDownAlternateImageVisible";
                break;
            case 126:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "loginButtonAlternateImageVisible";
                break;
            case 127:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "loginButtonDownAlternateImageVisible";
                break;
            // Position names begin with an uppercase letter, the spelling the constructor looks
            // up, so a value written under OffersButtonPosition is found again when read back.
            case 128:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "OffersButtonPosition";
                break;
            case 129:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "AboutButtonPosition";
                break;
            case 130:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "WebButtonPosition";
                break;
            case 131:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "LocationsButtonPosition";
                break;
            case 132:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "OrderNowButtonPosition";
                break;
            case 133:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "LogoutButtonPosition";
                break;
            case 134:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SettingsButtonPosition";
                break;
            case 135:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "DeviceToDeviceButtonPosition";
                break;
            case 136:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "MyOrdersButtonPosition";
                break;
            case 137:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ImHereButtonPosition";
                break;
            case 138:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "LoginButtonPosition";
                break;
            // Text names use the same uppercase first letter as the constructor's lookups, from
            // OffersButtonText at 139 to LoginButtonText at 149.
            case 139:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "OffersButtonText";
                break;
            case 140:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AboutButtonText";
                break;
            case 141:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "WebButtonText";
                break;
            case 142:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LocationsButtonText";
                break;
            case 143:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "OrderNowButtonText";
                break;
            case 144:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LogoutButtonText";
                break;
            case 145:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SettingsButtonText";
                break;
            case 146:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DeviceToDeviceButtonText";
                break;
            case 147:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "MyOrdersButtonText";
                break;
            case 148:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ImHereButtonText";
                break;
            case 149:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LoginButtonText";
                break;
            // success is typed BOOLEAN_CLASS, matching the boxed Boolean that getProperty(150)
            // returns.
            case 150:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
            // The four home logo entries close the table in the order getProperty uses: id at 151,
            // flag at 152, alternate id at 153 and alternate flag at 154.
            case 151:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "homeLogoImageId";
                break;
            case 152:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "homeLogoImageVisible";
                break;
            case 153:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "homeLogoAlternateImageId";
                break;
            case 154:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "homeLogoAlternateImageVisible";
                break;
        }
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
}
