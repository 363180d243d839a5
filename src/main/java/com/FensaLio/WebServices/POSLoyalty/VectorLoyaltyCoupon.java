/*
 * Builds a Vector of LoyaltyCoupon from a SOAP array, one coupon per child element, and exposes it
 * by index for ksoap2. A null source yields an empty vector.
 */
package com.FensaLio.WebServices.POSLoyalty;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class  VectorLoyaltyCoupon extends Vector<LoyaltyCoupon> implements KvmSerializable {

    public VectorLoyaltyCoupon(SoapObject soapObject)
    {
        if (soapObject== null)
            return;
        if (soapObject!= null)
        {
            int count = soapObject.getPropertyCount();
            for (int i=0;i<count;i++) {
                Object obj = soapObject.getProperty(i);
                // Only children whose class is exactly SoapObject are kept, and primitives and
                // SoapObject subclasses are skipped, so indices here need not match source
                // positions.
                if (obj!= null && obj.getClass().equals(SoapObject.class))
                {
                    SoapObject couponObject =(SoapObject) soapObject.getProperty(i);
                    // A child that fails to parse, such as one with a non-numeric couponId, throws
                    // out of this constructor, and no vector is returned.
                    this.add(new LoyaltyCoupon(couponObject));
                }
            }
        }

    }

    @Override
    public Object getProperty(int index) {
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "LoyaltyCoupon";
        info.type = LoyaltyCoupon.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
