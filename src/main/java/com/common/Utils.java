/*
 * Gathers the app's shared helpers: choosing web-service endpoints, parsing and formatting dates,
 * checking strings, phone and card numbers, hashing, converting bitmaps to and from bytes, keeping
 * images and gift cards in local SQLite tables through DataOpenHelper, styling buttons and text
 * fields, and deciding whether a coupon applies at a given moment. Nearly all of it is static,
 * sharing only the date formatters and the production flag that the endpoint getters read. An
 * instance adds one stateful job: LoadImage queues image ids and fetches them one at a time
 * through the asynchronous service. Each completion callback comes back to this object, which
 * stores the image with SaveImage and posts to imageLoadedHandler once the queue is empty.
 */
package com.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSV2Service.AppCoupon;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSV2Service.ImageResult;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;
import com.FensaLio.WebServices.POSV2Service.VectorByte;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.apache.http.conn.util.InetAddressUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The service event interface is implemented only for the instance-side image queue; the static
 * helpers never touch instance state.
 */
public class Utils implements IFensaLioEvents {
	/**
	 * These formatters are static and shared by every caller; they are built with no explicit time
	 * zone or locale, so output follows the device defaults.
	 */
	static private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss");
	static private SimpleDateFormat receiptDateFormatter = new SimpleDateFormat("yyyy'-'MM'-'dd' Time: 'h':'mm' 'a");
	static private SimpleDateFormat customerDateFormatter = new SimpleDateFormat("EEEE' 'MMMM' 'd', 'yyyy' at 'h':'mm' 'a");
	/**
	 * Built lazily by dateToTxnString on first use rather than at class load.
	 */
	private static SimpleDateFormat txnDateFormatter = null;
	
	/**
	 * Selects production or staging hosts in all four endpoint getters; it is read on each call,
	 * so changing it affects only URLs fetched afterwards.
	 */
	static public boolean production = true;
	
	/**
	 * Null maps to 0, but an empty or non-numeric string still throws NumberFormatException from
	 * Double.parseDouble.
	 */
	static public double parseDouble(String str) {
		if (str == null)
			return 0;
		else
			return Double.parseDouble(str);
	}
	
	// The system property pos.server (e.g. "http://127.0.0.1:8080"), when set, replaces the scheme, host and port of the POS URLs.
	static private String posServer(String url) {
		String server = System.getProperty("pos.server");
		// The slash search starts two characters past "//", so for a URL whose path is
		// /pos/POSV2.asmx everything before that path is dropped and the result is the property
		// value followed by /pos/POSV2.asmx. An empty property counts as unset.
		return (server == null || server.isEmpty()) ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
	}

	/**
	 * Each endpoint getter picks the host by the production flag and then lets posServer override
	 * scheme, host and port while keeping the service path.
	 */
	static public String urlPOSV2() {
		String url;
		if (production)
			url = "https://www.pos-service.example/pos/POSV2.asmx";
		else
			url = "https://www.pos-staging.example/postest/POSV2.asmx";
		return posServer(url);
	}
	
	static public String urlPOSTicketsV2() {
		String url;
		if (production)
			url = "https://www.pos-service.example/pos/POSTicketsV2.asmx";
		else
			url = "https://www.pos-staging.example/postest/POSTicketsV2.asmx";
		return posServer(url);
	}
	
	static public String urlPOSPayments() {
		String url;
		if (production)
			url = "https://www.pos-service.example/pos/POSPayments.asmx";
		else
			url = "https://www.pos-staging.example/postest/POSPayments.asmx";
		return posServer(url);
	}
	
	static public String urlPOSLoyalty() {
		String url;
		if (production)
			url = "https://www.pos-service.example/pos/POSLoyalty.asmx";
		else
			url = "https://www.pos-staging.example/postest/POSLoyalty.asmx";
		return posServer(url);
	}
	
	/**
	 * Calendar.DAY_OF_WEEK in the default zone, 1 for Sunday through 7 for Saturday, the same
	 * numbering valid() compares against a coupon's weekDays.
	 */
	static public int getToday() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Splits at the first occurrence only: "a=b=c" with '=' gives {"a", "b=c"}. Returns null when
	 * the character is missing (index -1) or is the first character (index 0), so a non-null
	 * result always has a non-empty left part; the right part may be empty, as "a=" gives {"a",
	 * ""}.
	 */
	static public String[] leftAndRightOf(String str, char ch) {
		if (str == null)
			return null;
		int index = str.indexOf(ch);
		if (index <= 0)
			return null;
		return new String[] {str.substring(0, index), str.substring(index + 1)};
	}
	
	/**
	 * Leftover seconds are dropped and zero parts omitted: 3725 gives hours 1, remainder 125,
	 * minutes 2, so "1 hours 2 minutes"; 3600 gives "1 hours " with a trailing space; anything
	 * under 60 gives "".
	 */
	static public String secondsToHourMinuteString(long totSeconds) {
		int hours = (int)(totSeconds / (60 * 60));
		int remainingSeconds = (int)(totSeconds % (60 * 60));
		long minutes = remainingSeconds / 60;
		String str = "";
		if (hours > 0)
			str = Long.toString(hours) + " hours ";
		if (minutes > 0)
			str += Long.toString(minutes) + " minutes";
		return str;
	}
	
	/**
	 * Passing true as the optional third argument suppresses the debug log on a parse failure;
	 * either way an unparseable string yields null because date stays unset. A new formatter is
	 * built per call, so this overload shares no state.
	 */
	static public Date dateFromString(String str, String format, boolean... nolog) {
		Date date = null;
		if (str == null)
			return null;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			if (nolog.length > 0 && nolog[0] == true)
				return null;
			
			Log.d("TillPoint", e.toString());
		}
		return date;
	}
	
	/**
	 * Tries the patterns in a fixed order and keeps the first that parses; SimpleDateFormat.parse
	 * may stop before the end of the text, so an earlier, shorter pattern can win over a later
	 * one. Each attempt is silenced and only the final miss is logged. The list covers the layouts
	 * written by dateToString, dateToReceiptString, dateToCustomerString and dateToTxnString, so
	 * their output can be read back.
	 */
	static public Date dateFromString(String str) {
		Date date = dateFromString(str, "yyyy'-'MM'-'dd'T'HH':'mm':'ss", true);
		if (date == null)
			date = dateFromString(str, "yyyy'-'MM'-'dd' 'HH':'mm':'ss", true);
		if (date == null)
			date = dateFromString(str, "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'S", true);
		if (date == null)
			date = dateFromString(str, "yyyy'-'MM'-'dd' Time: 'h':'mm' 'a", true);
		if (date == null)
			date = dateFromString(str, "EEEE' 'MMMM' 'd', 'yyyy' at 'h':'mm' 'a", true);
		if (date == null)
			date = dateFromString(str, "yyMMddhhmmssS", true);
		if (date == null) {
			String message = String.format("Cannot convert '%s' to a date", str);
			Log.d("TillPoint", message);
		}
		return date;
	}
	
	/**
	 * Writes the layout the first pattern of dateFromString reads back; null gives "" rather than
	 * null, so the result can be concatenated without a check.
	 */
	static public String dateToString(Date date) {
		if (date == null)
			return "";
		if (dateFormatter == null)
			dateFormatter = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss");
		return dateFormatter.format(date);
	}
	
	/**
	 * Receipt layout: the date, the literal "Time:", then a 12-hour time with unpadded hour,
	 * two-digit minutes and an AM/PM marker.
	 */
	static public String dateToReceiptString(Date date) {
		if (date == null)
			return "";
		if (receiptDateFormatter == null)
			receiptDateFormatter = new SimpleDateFormat("yyyy'-'MM'-'dd' Time: 'h':'mm' 'a");
		return receiptDateFormatter.format(date);
	}
	
	/**
	 * Spelled-out weekday and month names in the default locale, then "at" and a 12-hour time.
	 */
	static public String dateToCustomerString(Date date) {
		if (date == null)
			return "";
		if (customerDateFormatter == null)
			customerDateFormatter = new SimpleDateFormat("EEEE' 'MMMM' 'd', 'yyyy' at 'h':'mm' 'a");
		return customerDateFormatter.format(date);
	}
	
	/**
	 * Compact stamp of two-digit year, month, day, 12-hour hour, minute, second and unpadded
	 * milliseconds, used as the prefix of createTxnId.
	 */
	static private String dateToTxnString(Date date) {
		if (date == null)
			return "";
		if (txnDateFormatter == null)
			txnDateFormatter = new SimpleDateFormat("yyMMddhhmmssS");
		return txnDateFormatter.format(date);
	}
	
	/**
	 * True for null, empty, or text made only of whitespace such as " \t\n"; every whitespace run
	 * is stripped before the length is measured.
	 */
	static public boolean isBlank(String str) {
		if (str == null)
			return true;
		if (str.length() < 1)
			return true;
		str = str.replaceAll("\\s+","");// replace all white space with nothing
		if (str == null)
			return true;
		return (str.length() < 1);
	}

	static public boolean notBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * Null-safe equality: two nulls are equal, one null against a string is not.
	 */
	static public boolean StringsEqual(String str1, String str2) {
		if (str1 == null && str2 == null)
			return true;
		if (str1 == null || str2 == null)
			return false;
		return str1.equals(str2);
	}

	/**
	 * Lower-cases both sides with the default locale before comparing; two nulls are equal.
	 */
	static public boolean StringsEqualCaseInsensitive(String str1, String str2) {
		if (str1 == null && str2 == null)
			return true;
		if (str1 == null || str2 == null)
			return false;
		return str1.toLowerCase().equals(str2.toLowerCase());
	}

	/**
	 * Keeps digits only, then drops a leading 1 from an 11-digit result: "+1 (555) 010-0199"
	 * becomes "15550100199" and then "5550100199". Any other length, including 12 digits starting
	 * with 1, is returned as the bare digits; null gives "".
	 */
	static public String parsePhoneNumber(String phoneNumber) {
		if (phoneNumber == null)
			return "";
		phoneNumber = phoneNumber.replaceAll("[^\\d]", "");
		if (phoneNumber == null)
			return "";
		if (phoneNumber.length() == 11 && phoneNumber.startsWith("1"))
			phoneNumber = phoneNumber.substring(1);
		return phoneNumber;
	}

	/**
	 * SHA-256 over the string's bytes in the platform default charset, giving a 32-byte digest.
	 */
	public static byte[] getHash(String password) {
		MessageDigest digest=null;
		try {
			digest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		digest.reset();
		return digest.digest(password.getBytes());
	}

	/**
	 * Lower-case digits, so bytesToHex output is lower-case.
	 */
	final static protected char[] hexArray = "0123456789abcdef".toCharArray();
	/**
	 * Two characters per byte, high nibble first. Masking with 0xFF turns a negative byte into
	 * 0..255 before shifting: byte -1 becomes 255, indices 15 and 15, so "ff". Without the mask
	 * the unsigned shift of a sign-extended value would index far past the table. Null gives "".
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null)
			return "";
		char[] hexChars = new char[bytes.length * 2];
		for ( int j = 0; j < bytes.length; j++ ) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}
	
	// hashed day of the year plus a fixed suffix
	public static String getAppPassword() {
		// "D" is the day of the year without padding, taken in the default zone, so the hashed
		// text and the resulting password change at local midnight.
		SimpleDateFormat sdf = new SimpleDateFormat("D");
		Date date = new Date();
		String dateStr = sdf.format(date);
		dateStr = String.format("%sTillPoint App", dateStr);
		// 64 lower-case hex characters, from the 32-byte digest of getHash.
		return bytesToHex(getHash(dateStr));
	}
	
	/**
	 * Last dot-separated segment of the package name: "com.example.shop" gives "shop".
	 */
	static private String parseAppName(String packageName) {
		String[] pieces = packageName.split("\\.");
		if (pieces != null && pieces.length > 0)
			return pieces[pieces.length - 1];
		return null;
	}

	/**
	 * Prefers the app-name string resource and falls back to the package-name segment only when
	 * that resource is empty; the result is sent as the app name with each image request.
	 */
	static public String getAppName(Context context) {
		String appName = context.getString(R.string.linkpos_app_name);
		if (appName == null || appName.length() < 1)
			appName = parseAppName(context.getPackageName());
		return appName;
	}
	
	/**
	 * Always derived from the package name, ignoring the string resource that getAppName prefers.
	 */
	static public String getAppOrderSource(Context context) {
		return parseAppName(context.getPackageName()) + " Android App";
	}

	/**
	 * Luhn check over digits in written order: counting from the rightmost digit, every second
	 * digit is doubled and 9 is taken off results above 9. For {1, 8}: i=0 adds 8, i=1 doubles 1
	 * to 2, sum 10, so true; {7, 9} adds 9 and then 14 - 9 = 5, sum 14, so false.
	 */
	static private boolean check(int[] number) {
		int sum = 0;
		int length = number.length;
		for (int i = 0; i < length; i++) {
			// get digits in reverse order
			int digit = number[length - i - 1];
			// every 2nd number multiply with 2
			if (i % 2 == 1)
				digit *= 2;
			if (digit > 9)
				digit -= 9;
			sum += digit;
		}
		return sum % 10 == 0;
	}	

	/**
	 * Non-digit characters such as spaces and dashes are skipped, so grouped input is checked on
	 * its digits alone; a string with no digits is false rather than passing an empty check.
	 */
	static public boolean isValidCreditCardNumber(String str) {
		if (str == null)
			return false;
		List<Integer> list = new ArrayList<Integer>();
		for (int index = 0; index < str.length(); index++) {
			char digit = str.charAt(index);
			if (digit >= '0' && digit <= '9')
				list.add(digit - '0');
		}
		final int size = list.size();
		int[] data = new int[size];
		for (int i = 0; i < size; i++)
			data[i] = list.get(i);
		return size > 0 && check(data);
	}
	
    /**
     * ccInvalid means rejected before any prefix test; ccUnsupported means the length and Luhn
     * checks passed but no brand pattern matched.
     */
    public enum CreditCardType {ccInvalid, ccAMEX, ccDinersClub, ccDiscover, ccJCB, ccMastercard, ccVisa, ccUnsupported}

	/**
	 * Length and Luhn are checked first; the brand patterns then run on the raw string, anchored
	 * at both ends, so a number that passes Luhn while containing spaces or dashes ends as
	 * ccUnsupported. The 8-character minimum counts separators too.
	 */
	static public Utils.CreditCardType getCreditCardType(String number) {
		if (number == null)
			return CreditCardType.ccInvalid;
		if (number.length() < 8)
			return CreditCardType.ccInvalid;
		if (!isValidCreditCardNumber(number)) 
			return CreditCardType.ccInvalid;
		// Order matters: AMEX (34, 37) is tested before Diners Club (300 to 305, 36, 38) because
		// both start with 3, and JCB's 35 prefix is reached only after both have failed.
		Pattern p;
		Matcher m;
		
		// AMEX
		p = Pattern.compile("^3[47][0-9]{5,}$");
		m = p.matcher(number);
		if (m.matches())
			return CreditCardType.ccAMEX;
		
		// Diners Club
		p = Pattern.compile("^3(?:0[0-5]|[68][0-9])[0-9]{4,}$");
		m = p.matcher(number);
		if (m.matches())
			return CreditCardType.ccDinersClub;
		
		// Discover
		p = Pattern.compile("^6(?:011|5[0-9]{2})[0-9]{3,}$");
		// Discover accepts 6011, or 65 followed by two more digits.
		m = p.matcher(number);
		if (m.matches())
			return CreditCardType.ccDiscover;
		
		// JCB
		p = Pattern.compile("^(?:2131|1800|35[0-9]{3})[0-9]{3,}$");
		m = p.matcher(number);
		if (m.matches())
			return CreditCardType.ccJCB;
		
		// Mastercard
		p = Pattern.compile("^5[1-5][0-9]{5,}$");
		m = p.matcher(number);
		if (m.matches())
			return CreditCardType.ccMastercard;
		
		// VISA
		p = Pattern.compile("^4[0-9]{6,}$");
		m = p.matcher(number);
		if (m.matches())
			return CreditCardType.ccVisa;

		return CreditCardType.ccUnsupported;
	}
	
	/**
	 * Joins the transaction stamp, the store identifier, a literal 0 and a random value 0..999
	 * without padding, so the tail is "07" for 7 but "0123" for 123 and ids vary in length.
	 * appStore must be non-null.
	 */
	static public String createTxnId(AppStore appStore) {
		String formattedDate = dateToTxnString(new Date());
		Random random = new Random();
		int resultInt = random.nextInt(1000);
		String result = formattedDate + appStore.storeIdentifier + "0" + resultInt;
		return result;
	}
	
	/**
	 * Walks every interface and returns the first non-loopback address of the requested family, so
	 * with several interfaces the result depends on enumeration order. Any exception, including a
	 * null interface enumeration, gives "".
	 */
	static public String getIPAddress(boolean wantIPv4) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface networkInterface : interfaces) {
				List<InetAddress> addrs = Collections.list(networkInterface.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						// Upper-casing only affects IPv6 hex letters; an IPv4 string has none.
						String sAddr = addr.getHostAddress().toUpperCase();
						boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr); 
						if (wantIPv4) {
							if (isIPv4) 
								return sAddr;
						} else {
							if (!isIPv4) {
								// A link-local string such as "FE80::1%WLAN0" becomes "FE80::1".
								int delimiter = sAddr.indexOf('%'); // drop ip6 zone suffix
								return delimiter<0 ? sAddr : sAddr.substring(0, delimiter);
							}
						}
					}
				}
			}
		} catch (Exception ex) { } // ignore exceptions
		return "";
	}
	
	/**
	 * Fits the bitmap inside the full display size from the default display's metrics, not inside
	 * the view's own size.
	 */
	static public void aspectFitImageToScreen(Activity activity, ImageView imageView, Bitmap bitmap) {
		if (activity == null || imageView == null || bitmap == null)
			return;
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		Utils.aspectFitImage(metrics.widthPixels, metrics.heightPixels, imageView, bitmap);
	}
	
	static public void aspectFitImage(ImageView imageView, Bitmap bitmap) {
		if (imageView == null || bitmap == null)
			return;
		Utils.aspectFitImage(imageView.getWidth(), imageView.getHeight(), imageView, bitmap);
	}
	
	/**
	 * Scales by whichever side is tighter and centers the result in the box: for a 400x300 box and
	 * an 800x400 bitmap, 2.0 > 1.33, so ratio 0.5 gives 400x200 with left offset 0 and top offset
	 * 50. Bounds are set directly from the view's current left and top, and a later layout pass
	 * can reset them.
	 */
	static public void aspectFitImage(double width, double height, ImageView imageView, Bitmap bitmap) {
		if (imageView == null || bitmap == null)
			return;
		double imageWidth = bitmap.getWidth();
		double imageHeight = bitmap.getHeight();
		double ratio = 0;
		if (imageWidth / imageHeight > width / height)
			ratio = width / imageWidth;
		else
			ratio = height / imageHeight;
		imageHeight *= ratio;
		imageWidth *= ratio;
		double left = imageView.getLeft() + (width - imageWidth) / 2;
		double top = imageView.getTop() + (height - imageHeight) / 2;
		imageView.setLeft((int)left);
		imageView.setTop((int)top);
		imageView.setRight((int) (left + imageWidth));
		imageView.setBottom((int) (top + imageHeight));
		imageView.setImageBitmap(bitmap);
	}
	
	/**
	 * Sets the layout size so the width keeps the bitmap's aspect at the given height: height 100
	 * on a 300x150 bitmap gives width 200. Heights below 1 are ignored; a view with no layout
	 * params gets new RelativeLayout params.
	 */
	static public void aspectFitViewToHeight(double height, View view, Bitmap bitmap) {
		if (view == null || bitmap == null || height < 1)
			return;
		double imageHeight = bitmap.getHeight();
		double imageWidth = bitmap.getWidth();
		double newWidth = imageWidth * height / imageHeight;
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null)
			layoutParams = new RelativeLayout.LayoutParams((int)newWidth, (int)height);
		else {
			layoutParams.height = (int)height;
			layoutParams.width = (int)newWidth;
		}
		view.setLayoutParams(layoutParams);
	}
	
	/**
	 * Keeps the current on-screen width and changes only the height; a view not yet laid out has
	 * width 0 and is left untouched.
	 */
	static public void resizeToHeight(double newHeight, View view) {
		if (view == null || newHeight < 1)
			return;
		double width = view.getWidth();
		if (width <= 0)
			return;
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null)
			layoutParams = new RelativeLayout.LayoutParams((int)width, (int)newHeight);
		else {
			layoutParams.height = (int)newHeight;
			layoutParams.width = (int)width;
		}
		view.setLayoutParams(layoutParams);
	}
	
	/**
	 * Returns 90, 180 or 270 for the matching EXIF rotation tags and -1 for everything else,
	 * including normal orientation, flips, a missing tag and a read error.
	 */
	static public int getImageOrientation(String filename) {
		int rotationInDegrees = -1;
		try {
			File f = new File(filename);
			ExifInterface exif = new ExifInterface(f.getAbsolutePath());
			int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			switch (rotation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotationInDegrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotationInDegrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotationInDegrees = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotationInDegrees;
	}
	
	/**
	 * Decodes the service's byte vector; running out of memory yields null instead of propagating
	 * the error, and BitmapFactory itself returns null for bytes it cannot decode.
	 */
	static public Bitmap imageFromBytes(VectorByte bytebuffer) {
		if (bytebuffer == null)
			return null;
		byte[] bytes = bytebuffer.toBytes();
		if (bytes == null)
			return null;
		try {
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			return bitmap;
		} catch (java.lang.OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * PNG is lossless, so a bitmap round-trips exactly through SaveImage and GetImage;
	 * out-of-memory gives null.
	 */
	public static byte[] bytesFromBitmap(Bitmap image) {
		if (image == null)
			return null;
		byte[] buff = null;
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream);
			buff = stream.toByteArray();
		} catch (OutOfMemoryError e) {
			String msg = e.toString();
			System.out.println(msg);
			Log.e("Database", String.format("bytesFromBitmapJpeg failed: %s", msg));
			buff = null;
		}
		return buff;
	}
	
	/**
	 * Full-quality JPEG, used for gift-card images; lossy, unlike the PNG path.
	 */
	public static byte[] bytesFromBitmapJpeg(Bitmap image) {
		if (image == null)
			return null;
		byte[] buff = null;
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			buff = stream.toByteArray();
		} catch (OutOfMemoryError e) {
			String msg = e.toString();
			System.out.println(msg);
			Log.e("Database", String.format("bytesFromBitmapJpeg failed: %s", msg));
			buff = null;
		}
		return buff;
	}

	/**
	 * Null or empty input returns null without decoding.
	 */
	public static Bitmap bitmapFromBytes(byte[] buff) {
		if (buff == null)
			return null;
		if (buff.length < 1)
			return null;
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length);
		} catch (OutOfMemoryError e) {
			String msg = e.toString();
			System.out.println(msg);
			Log.e("Database", String.format("bitmapFromBytes failed: %s", msg));
			bitmap = null;
		}
		return bitmap;
	}
	
	/**
	 * Opens a fresh helper and database for this one lookup and closes both before each return.
	 * The id is bound as a query argument and only the first matching row is read. Returns null
	 * for a missing context, no row, a query error or an undecodable blob.
	 */
	public static Bitmap GetImage(Context context, int imageId) {
		if (context == null)
			return null;
		DataOpenHelper oh=new DataOpenHelper(context);
		SQLiteDatabase db = oh.getReadableDatabase();
		if (db == null) {
			oh.close();
			return null;
		}
		String []columns={"image"};
		Cursor c=null;
		try {
			String[] selectargs = new String[1];
			selectargs[0] = String.format("%d", imageId);
			c=db.query("images", columns, "\"image_id\" = ?", selectargs, null, null, null);
			if (c == null) {
				db.close();
				oh.close();
				return null;
			}
			if (!c.moveToFirst()) {
				c.close();
				db.close();
				oh.close();
				return null;
			}
		} catch (Exception e) {
			Log.e("TillPoint", e.toString());
			db.close();
			oh.close();
			return null;
		}
		Bitmap result = null;
		try {
			byte[] data = c.getBlob(0);
			result = bitmapFromBytes(data);
		} catch (Exception e) {
			Log.e("TillPoint", e.toString());
			result = null;
		}
		c.close();
		db.close();
		oh.close();
		return result;
	}

	/**
	 * Removes every row with this id; deleting a missing id changes nothing.
	 */
	public static void DeleteImage(Context context, int imageId) {
		if (context == null)
			return;
		DataOpenHelper oh=new DataOpenHelper(context);
		SQLiteDatabase db = oh.getWritableDatabase();
		if (db == null) {
			oh.close();
			return;
		}
		String[] selectargs = new String[1];
		selectargs[0] = String.format("%d", imageId);
		db.delete("images", "image_id = ?", selectargs);
		db.close();
		oh.close();
	}
	
	/**
	 * Replaces rather than updates: the old row is deleted through its own connection before a new
	 * one is opened for the insert. A null image returns before the delete, so the stored copy
	 * stays; if encoding yields no bytes, the id is left with no row.
	 */
	public static void SaveImage(Context context, int imageId, Bitmap image) {
		if (context == null)
			return;
		if (image == null)
			return;
		Utils.DeleteImage(context, imageId);
		DataOpenHelper oh=new DataOpenHelper(context);
		SQLiteDatabase db = oh.getWritableDatabase();
		if (db == null) {
			oh.close();
			return;
		}
		byte[] data = Utils.bytesFromBitmap(image);
		if (data != null && data.length > 0) {
			ContentValues cv=new ContentValues();
			cv.put("image_id", imageId);
			cv.put("image", data);
			db.insert("images",null, cv);
		}
		db.close();
		oh.close();
	}

	/**
	 * An imageId of 0 or -1 marks an entry not yet stored: it is inserted and the new row id is
	 * written back to entry.imageId, which later updates, deletes and image lookups match against
	 * the image_id column. Any other id updates the matching row in place; an update that matches
	 * nothing changes nothing. A null image stores a null image column.
	 */
	public static void SaveGiftCard(Context context, GiftCardEntry entry) {
		if (context == null)
			return;
		if (entry == null)
			return;
		if (entry.imageId == 0 || entry.imageId == -1) {
			DataOpenHelper oh=new DataOpenHelper(context);
			SQLiteDatabase db = oh.getWritableDatabase();
			if (db == null) {
				oh.close();
				return;
			}
			byte[] data = null;
			if (entry.image != null)
				data = Utils.bytesFromBitmapJpeg(entry.image);
			ContentValues cv = new ContentValues();
			cv.put("cardNumber", entry.cardNumber);
			cv.put("image", data);
			long rowId = db.insert("giftCards",null, cv);
			// insert returns -1 on failure, and then entry.imageId keeps its earlier value.
			if (rowId >= 0)
				entry.imageId = rowId;
			db.close();
			oh.close();
		}
		else {
			DataOpenHelper oh=new DataOpenHelper(context);
			SQLiteDatabase db = oh.getWritableDatabase();
			if (db == null) {
				oh.close();
				return;
			}
			byte[] data = null;
			if (entry.image != null)
				data = Utils.bytesFromBitmapJpeg(entry.image);
			ContentValues cv = new ContentValues();
			cv.put("cardNumber", entry.cardNumber);
			cv.put("image", data);
			String[] wherearg=new String[1];
			wherearg[0] = String.format("%d", entry.imageId);
			db.update("giftCards", cv, "image_id = ?", wherearg);
			db.close();
			oh.close();
		}
	}

	public static void DeleteGiftCard(Context context, long imageId) {
		if (context == null)
			return;
		DataOpenHelper oh=new DataOpenHelper(context);
		SQLiteDatabase db = oh.getWritableDatabase();
		if (db == null) {
			oh.close();
			return;
		}
		String[] selectargs = new String[1];
		selectargs[0] = String.format("%d", imageId);
		db.delete("giftCards", "image_id = ?", selectargs);
		db.close();
		oh.close();
	}
	
	/**
	 * Reads only ids and card numbers; images stay null and are fetched one at a time with
	 * GetGiftCardImage, so listing never decodes blobs. Returns null, not an empty array, when the
	 * table has no rows; a row that fails to read is logged and skipped.
	 */
	public static GiftCardEntry[] GetGiftCards(Context context) {
		if (context == null)
			return null;
		DataOpenHelper oh=new DataOpenHelper(context);
		SQLiteDatabase db = oh.getReadableDatabase();
		if (db == null) {
			oh.close();
			return null;
		}
		Cursor c=null;
		c=db.query("giftCards", new String[]{"image_id", "cardNumber"}, null, null, null, null, null);
		if (c == null) {
			db.close();
			return null;
		}
		ArrayList<GiftCardEntry> result = null;
		if (c.moveToFirst()) {
			result = new ArrayList<GiftCardEntry>();
			do {
				try {
					GiftCardEntry entry = new GiftCardEntry();
					entry.imageId = c.getLong(c.getColumnIndex("image_id"));
					entry.cardNumber = c.getString(c.getColumnIndex("cardNumber"));
					entry.image = null;
					result.add(entry);
				} catch (Exception e) {
					String msg = e.toString();
					System.out.println(msg);
					Log.e("Database", String.format("GetGiftCards failed: %s", msg));
				}
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		if (result == null) {
			oh.close();
			return null;
		}
		GiftCardEntry[] fin = result.toArray(new GiftCardEntry[result.size()]);
		oh.close();
		return fin;
	}
	
	/**
	 * Returns null when the row is missing, its image column is null, or decoding fails.
	 */
	public static Bitmap GetGiftCardImage(Context context, long imageId) {
		if (context == null)
			return null;
		DataOpenHelper oh=new DataOpenHelper(context);
		SQLiteDatabase db = oh.getReadableDatabase();
		if (db == null) {
			oh.close();
			return null;
		}
		Cursor c=null;
		String[] selectargs = new String[1];
		selectargs[0] = String.format("%d", imageId);
		c=db.query("giftCards", new String[]{"image"}, "\"image_id\" = ?", selectargs, null, null, null);
		if (c == null) {
			db.close();
			oh.close();
			return null;
		}
		if (!c.moveToFirst()) {
			c.close();
			db.close();
			oh.close();
			return null;
		}
		try {
			Bitmap image = null;
			int index = c.getColumnIndex("image");
			byte[] data = c.getBlob(index);
			if (data != null)
				image = bitmapFromBytes(data);
			c.close();
			db.close();
			oh.close();
			return image;
		} catch (Exception e) {
			String msg = e.toString();
			System.out.println(msg);
			Log.e("Database", String.format("GetGiftCardImage failed: %s", msg));
		}
		c.close();
		db.close();
		oh.close();
		return null;
	}
	
	/**
	 * Builds up and down drawables, sizes the view from the down image to the requested height,
	 * and swaps backgrounds on touch. The listener returns false, so the view's own click handling
	 * still receives the events.
	 */
	static public void SetupButton(Context context, final View button, int buttonHeight, Bitmap buttonUpImage, Bitmap buttonDownImage) {
		if (context == null)
			return;
		if (button == null)
			return;
		final BitmapDrawable drawableUp = new  BitmapDrawable(context.getResources(),buttonUpImage);
		final BitmapDrawable drawableDown = new  BitmapDrawable(context.getResources(),buttonDownImage);
		Utils.aspectFitViewToHeight(buttonHeight, button, buttonDownImage);
		// Versions below Jelly Bean lack setBackground, so the deprecated call is used for them.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			button.setBackgroundDrawable(drawableUp);
		else
			button.setBackground(drawableUp);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int buildVersion = Build.VERSION.SDK_INT;
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (buildVersion < Build.VERSION_CODES.JELLY_BEAN)
							button.setBackgroundDrawable(drawableDown);
						else
							button.setBackground(drawableDown);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if (buildVersion < Build.VERSION_CODES.JELLY_BEAN)
							button.setBackgroundDrawable(drawableUp);
						else
							button.setBackground(drawableUp);
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Same as the plain bitmap overload, plus a callback on release.
	 */
	static public void SetupButton(Context context, final View button, int buttonHeight, Bitmap buttonUpImage,
								   Bitmap buttonDownImage, final ButtonCallback callback, final ButtonsListAdapter.HomeButton homeButton) {
		if (context == null)
			return;
		if (button == null)
			return;
		final BitmapDrawable drawableUp = new  BitmapDrawable(context.getResources(),buttonUpImage);
		final BitmapDrawable drawableDown = new  BitmapDrawable(context.getResources(),buttonDownImage);
		Utils.aspectFitViewToHeight(buttonHeight, button, buttonDownImage);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			button.setBackgroundDrawable(drawableUp);
		else
			button.setBackground(drawableUp);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int buildVersion = Build.VERSION.SDK_INT;
				switch(event.getAction()) {
					// No break here: after the callback runs, control falls into the cancel case
					// so the up image is restored. The callback fires on every release, including
					// one outside the view's bounds, and never on cancel.
					case MotionEvent.ACTION_UP: {
						if (callback != null)
							callback.buttonPressed(homeButton);
					}
					case MotionEvent.ACTION_CANCEL:
						if (buildVersion < Build.VERSION_CODES.JELLY_BEAN)
							button.setBackgroundDrawable(drawableUp);
						else
							button.setBackground(drawableUp);
						break;
					case MotionEvent.ACTION_DOWN:
						if (buildVersion < Build.VERSION_CODES.JELLY_BEAN)
							button.setBackgroundDrawable(drawableDown);
						else
							button.setBackground(drawableDown);
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Does nothing when appAssets is null, leaving the button's current look.
	 */
	static public void SetupButton(Context context, Button button, AppAssets appAssets) {
		if (appAssets != null)
			SetupButton(context, button, appAssets.buttonBackgroundColorInt, appAssets.buttonDownColorInt, appAssets.buttonTextColorInt);
	}

	/**
	 * Converts density-independent pixels using this context's display metrics.
	 */
	static private int dipToPx(Context context, int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

	/**
	 * On version 16 and above the background is replaced by a rounded rectangle with a 20dp radius
	 * and a one-pixel stroke in the text color. Older versions keep their background: a
	 * GradientDrawable gets the new fill, anything else is replaced by a flat color.
	 */
	static public void SetupButtonColors(Context context, Button button, int backgroundColor, int textColor) {
		if (button == null)
			return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			GradientDrawable shape = new GradientDrawable();
			shape.setCornerRadius(dipToPx(context, 20));
			shape.setColor(backgroundColor);
			shape.setStroke(1, textColor);
			button.setBackground(shape);
		}
		Drawable background = button.getBackground();
		if (background instanceof GradientDrawable)
			((GradientDrawable) background).setColor(backgroundColor);
		else
			button.setBackgroundColor(backgroundColor);
		button.setTextColor(textColor);
	}

	/**
	 * Colors the button once, then on touch switches the fill between the up and down colors,
	 * recoloring a GradientDrawable in place so its rounded shape survives. Returns false so
	 * clicks still go through.
	 */
	static public void SetupButton(Context context, final Button button, final int buttonUpColor, final int buttonDownColor, int textColor) {
		if (button == null)
			return;
		SetupButtonColors(context, button, buttonUpColor, textColor);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						Drawable background = button.getBackground();
						if (background instanceof GradientDrawable)
							((GradientDrawable) background).setColor(buttonUpColor);
						else
							button.setBackgroundColor(buttonUpColor);
						break;
					case MotionEvent.ACTION_DOWN:
						background = button.getBackground();
						if (background instanceof GradientDrawable)
							((GradientDrawable) background).setColor(buttonDownColor);
						else
							button.setBackgroundColor(buttonDownColor);
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Same as the full overload with no callback and HomeButtonNone.
	 */
	public static void SetupButton(Context context, final Button button, String title, int buttonHeight, final int buttonUpColor, final int buttonDownColor, int textColor) {
		SetupButton(context, button, title, buttonHeight, buttonUpColor, buttonDownColor, textColor, null, ButtonsListAdapter.HomeButton.HomeButtonNone);
	}

	/**
	 * Resizes to the height while keeping the current width, sets the title, applies the up
	 * colors, then installs the touch listener.
	 */
	public static void SetupButton(Context context, final Button button, String title, int buttonHeight, final int buttonUpColor, final int buttonDownColor, int textColor, final ButtonCallback callback, final ButtonsListAdapter.HomeButton homeButton) {

		if (button == null)
			return;

		Utils.resizeToHeight(buttonHeight, button);
		button.setText(title);
		SetupButtonColors(context, button, buttonUpColor, textColor);

		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch(event.getAction()) {
					// Falls through to the cancel case so the up color returns after the callback;
					// cancel alone never calls it.
					case MotionEvent.ACTION_UP: {

						if (callback != null)
							callback.buttonPressed(homeButton);
					}
					case MotionEvent.ACTION_CANCEL:
						Drawable background = button.getBackground();
						if (background instanceof GradientDrawable)
							((GradientDrawable) background).setColor(buttonUpColor);
						else
							button.setBackgroundColor(buttonUpColor);
						break;
					case MotionEvent.ACTION_DOWN:
						background = button.getBackground();
						if (background instanceof GradientDrawable)
							((GradientDrawable) background).setColor(buttonDownColor);
						else
							button.setBackgroundColor(buttonDownColor);
						break;
				}
				return false;
			}
		});
	}
	
	/**
	 * A null appAssets leaves the field unchanged.
	 */
	static public void SetupEditText(EditText editText, AppAssets appAssets) {
		if (appAssets != null)
			SetupEditText(editText, appAssets.textColorInt);
	}

	static public void SetupEditText(EditText editText, int colorInt) {
		if (editText == null)
			return;
		editText.setTextColor(colorInt);
		// hint color: each color channel moved two thirds of the way toward white
		int hintRed = (((colorInt >> 16) & 0x00FF) + 510) / 3;
		int hintGreen = (((colorInt >> 8) & 0x00FF) + 510) / 3;
		int hintBlue = ((colorInt & 0x00FF) + 510) / 3;
		// The arithmetic shift keeps alpha's sign bits, but the three later shifts push them out:
		// for opaque black 0xFF000000 each channel becomes (0 + 510) / 3 = 170 and the result is
		// 0xFFAAAAAA, while white stays white because (255 + 510) / 3 = 255.
		int hintColor = ((((((colorInt >> 24) << 8) + hintRed) << 8) + hintGreen) << 8) + hintBlue;
		editText.setHintTextColor(hintColor);
	}

	/**
	 * Fills green with a white one-pixel stroke; the 8.0 corner radius is in raw pixels, unlike
	 * the 20dp used by SetupButtonColors.
	 */
	static public void HighlightButton(Button button) {
		if (button == null)
			return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			GradientDrawable shape = new GradientDrawable();
			shape.setCornerRadius(8.0f);
			shape.setColor(Color.GREEN);
			shape.setStroke(1, Color.WHITE);
			button.setBackground(shape);
		}
		Drawable background = button.getBackground();
		if (background instanceof GradientDrawable)
			((GradientDrawable) background).setColor(Color.GREEN);
		else
			button.setBackgroundColor(Color.GREEN);
	}

	static public void SetupButtonColors(Context context, Button button, AppAssets appAssets) {
		if (appAssets != null)
			SetupButtonColors(context, button, appAssets.buttonBackgroundColorInt, appAssets.buttonTextColorInt);
	}

	/**
	 * True when the start date falls on a later calendar day than now, or the end date on an
	 * earlier one; the whole start and end days count as live because same-day cases skip the
	 * comparison. A null or unparseable date imposes no limit. Days are compared as yyyyMMdd
	 * strings in the default zone. Unlike valid, week days and hours are ignored, and coupon must
	 * be non-null.
	 */
	static public boolean expired(AppCoupon coupon) {

		Date currentDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

		Date startDate = null;
		String startDateStr = null;
		if (coupon.startDate != null) {
			startDate = Utils.dateFromString(coupon.startDate);
		}
		if (startDate != null) {
			startDateStr = dateFormat.format(startDate);
			boolean sameDay = startDateStr.equals(dateFormat.format(currentDate));
			if (!sameDay) {
				int result = startDate.compareTo(currentDate);
				if (result > 0)
					return true;
			}
		}
		Date endDate = null;
		if (coupon.endDate != null) {
			endDate = Utils.dateFromString(coupon.endDate);
		}
		if (endDate != null) {
			String endDateStr = dateFormat.format(endDate);
			boolean sameDay = dateFormat.format(currentDate).equals(endDateStr);
			if (!sameDay) {
				int result = endDate.compareTo(currentDate);
				if (result < 0)
					return true;
			}
		}

		return false;
	}

	static public Calendar DateToCalendar(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}

	/**
	 * Applies in order the start day, end day, allowed week days and allowed hours; the first
	 * failing rule returns false, and a coupon with none of these set is valid. A null date or
	 * coupon is invalid.
	 */
	static public boolean valid(AppCoupon coupon, Date date) {
		if (date == null)
			return false;
		if (coupon == null)
			return false;

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

		String startDateStr = null;
		if (coupon.startDate != null) {
			Date startDate = Utils.dateFromString(coupon.startDate);
			if (startDate != null) {
				startDateStr = dateFormat.format(startDate);
				String todayStr = dateFormat.format(date);
				boolean sameDay = startDateStr != null && startDateStr.equals(todayStr);
				if (!sameDay) {
					int result = startDate.compareTo(date);
					if (result > 0)
						return false;
				}
			}
		}

		if (coupon.endDate != null) {
			Date endDate = Utils.dateFromString(coupon.endDate);
			if (endDate != null) {
				String endDateStr = dateFormat.format(endDate);
				boolean sameDay = dateFormat.format(date).equals(endDateStr);
				if (!sameDay) {
					int result = endDate.compareTo(date);
					if (result < 0)
						return false;
				}
			}
		}

		// weekDays hold "1" for Sunday through "7" for Saturday; a null or empty list allows every
		// day.
		if (coupon.weekDays != null && coupon.weekDays.size() > 0) {
			Calendar calendar = DateToCalendar(date);
			if (calendar != null) {
				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
				String dayStr = null;
				switch (dayOfWeek) {
					case Calendar.SUNDAY:
						dayStr = "1";
						break;
					case Calendar.MONDAY:
						dayStr = "2";
						break;
					case Calendar.TUESDAY:
						dayStr = "3";
						break;
					case Calendar.WEDNESDAY:
						dayStr = "4";
						break;
					case Calendar.THURSDAY:
						dayStr = "5";
						break;
					case Calendar.FRIDAY:
						dayStr = "6";
						break;
					case Calendar.SATURDAY:
						dayStr = "7";
						break;
				}
				boolean dayMatched = false;
				for (String value : coupon.weekDays) {
					if (value.equals(dayStr)) {
						dayMatched = true;
						break;
					}
				}
				if (!dayMatched)
					return false;
			}
		}

		// hoursAllowed is a comma-separated list of H:m-H:m ranges with both ends inclusive. With
		// "9:00-11:30,17:00-20:00", 11:30 matches the first range; 11:31 fails the first on the
		// minute and the second on the hour, so the result is false. Ranges without a dash or
		// colon are skipped.
		if (coupon.hoursAllowed != null && coupon.hoursAllowed.length() >= 1) {
			// Unpadded hour and minute such as "9:5", which parseInt reads as 9 and 5.
			SimpleDateFormat hourFormat = new SimpleDateFormat("H':'m");
			String hourStr = hourFormat.format(date);
			if (hourStr == null)
				return false;
			String[] hourPieces = hourStr.split(":");
			if (hourPieces == null || hourPieces.length < 2)
				return false;
			int hour = 0;
			int minute = 0;
			try {
				hour = Integer.parseInt(hourPieces[0]);
				minute = Integer.parseInt(hourPieces[1]);
			} catch (NumberFormatException e) {
				return false;
			}

			String[] hourRanges = coupon.hoursAllowed.split(",");
			// A non-numeric range piece ends the scan with false, so ranges after it are not
			// tried.
			try {
				for (String value : hourRanges) {
					String[] times = value.split("-");
					if (times == null || times.length <= 1)
						continue;
					String[] startPieces = times[0].split(":");
					String[] endPieces = times[1].split(":");
					if (startPieces == null || startPieces.length <= 1 || endPieces == null || endPieces.length <= 1)
						continue;
					int startHour = Integer.parseInt(startPieces[0]);
					int startMinute = Integer.parseInt(startPieces[1]);
					int endHour = Integer.parseInt(endPieces[0]);
					int endMinute = Integer.parseInt(endPieces[1]);
					if (hour < startHour)
						continue;
					if (hour == startHour && minute < startMinute)
						continue;
					if (hour > endHour)
						continue;
					if (hour == endHour && minute > endMinute)
						continue;
					return true;
				}
			} catch (NumberFormatException e) {
			}
			return false;
		}

		return true;
	}

	/**
	 * Month is zero-based in both DatePicker and Calendar, so it passes straight through; the time
	 * of day stays at the current time rather than midnight.
	 */
	static public Date getDateFromDatePicker(DatePicker datePicker){
		int day = datePicker.getDayOfMonth();
		int month = datePicker.getMonth();
		int year =  datePicker.getYear();
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);
		return calendar.getTime();
	}

	// Image Loading

	private ArrayList<LoadImageRequest>				loadImageRequests = new ArrayList<LoadImageRequest>();
	/**
	 * The head of loadImageRequests is the request in flight; this lock guards every read and
	 * change of the list, in LoadImage and in the completion handler.
	 */
	private ReentrantLock							imageRequestLock = new ReentrantLock();

	/**
	 * Receives one empty message once the queue has emptied after the last fetch.
	 */
	public Handler									imageLoadedHandler;
	/**
	 * Set when a fetch starts, and used for the app name and the local database when the result
	 * arrives.
	 */
	private Context									context;

	/**
	 * A non-empty queue means a fetch is already running, so the id is only appended, and an id
	 * already queued is dropped; an empty queue starts the fetch at once. The network call is made
	 * after the lock is released.
	 */
	public void LoadImage(Context context, int imageId) {
		LoadImageRequest imageRequest = new LoadImageRequest();
		imageRequest.imageId = imageId;
		boolean needToLoad = true;
		imageRequestLock.lock();
		if (loadImageRequests.size() > 0) {
			needToLoad = false;
			boolean foundImageId = false;
			for (LoadImageRequest ir : loadImageRequests) {
				if (ir.imageId == imageId)
					foundImageId = true;
			}
			if (!foundImageId)
				loadImageRequests.add(imageRequest);
		}
		else
			loadImageRequests.add(imageRequest);
		imageRequestLock.unlock();
		if (needToLoad) {
			this.context = context;
			doLoadImage(imageId);
		}
	}

	/**
	 * Builds a fresh service client per image with this object as its event handler and the daily
	 * password from getAppPassword; the result comes back through the event methods below.
	 */
	private void doLoadImage(int imageId) {
		POSV2Service service = new POSV2Service();
		service.setUrl(Utils.urlPOSV2());
		service.eventHandler = this;
		String password = Utils.getAppPassword();
		try {
			Log.d("WebServer", "GetAppImage");
			service.GetAppImageAsync(Utils.getAppName(this.context), password, imageId);
		} catch (Exception ex) {
			String msg = ex.toString();
			System.out.println(msg);
			Log.e("LoadingAssets", String.format("GetAppImageAsync failed: %s", msg));
		}
	}

	/**
	 * Removes the finished request at the head, stores its image, then starts the next queued id
	 * or, with none left, notifies imageLoadedHandler. A failed result saves nothing because
	 * SaveImage ignores a null bitmap, so any earlier copy stays. The next fetch starts after the
	 * lock is released.
	 */
	private void handleGetAppImage(ImageResult result) {
		if (result == null)
			return;
		if (result.success == false) {
			System.out.println(String.format("success:%s errorMessage:%s data:%d", (result.success ? "true" : "false"), result.errorMessage, (result.image == null ? 0 : result.image.getPropertyCount())));
		}
		Bitmap image = result.success ? imageFromBytes(result.image) : null;
		LoadImageRequest currentRequest = null;
		LoadImageRequest nextRequest = null;
		imageRequestLock.lock();
		currentRequest = loadImageRequests.remove(0);
		SaveImage(this.context, currentRequest.imageId, image);
		if (loadImageRequests.size() > 0)
			nextRequest = loadImageRequests.get(0);
		imageRequestLock.unlock();
		if (nextRequest != null)
			doLoadImage(nextRequest.imageId);
		else if (this.imageLoadedHandler != null) {
			Message m = this.imageLoadedHandler.obtainMessage();
			if (m != null)
				m.sendToTarget();
		}
	}

	@Override
	public void FensaLioFinished(String methodName, Object result) {
		// Only GetAppImage results are handled; other method names are ignored.
		if(methodName.equals("GetAppImage")) {
			handleGetAppImage((ImageResult)result);
		}
	}

	@Override
	public void FensaLioFinishedWithException(Exception ex) {
		ex.getLocalizedMessage();
		System.out.println(ex.toString());
		// A failed request is finished like a failed result, so the queue moves on.
		handleGetAppImage(new ImageResult());
	}

	@Override
	public void FensaLioEndedRequest() {
	}

	@Override
	public void FensaLioStartedRequest() {
	}

	/**
	 * Requests a 512x512 matrix and copies it pixel by pixel, black for set modules; RGB_565
	 * suffices since there is no transparency. Encoding errors, including the
	 * IllegalArgumentException the writer raises for empty contents, return null.
	 */
	public static Bitmap encodeQR(String value) {
		final int WIDTH = 512;
		final int HEIGHT = 512;
		//Encode with a QR Code image
		QRCodeWriter qrCodeWriter = new QRCodeWriter();
		try {
			BitMatrix bitMatrix = qrCodeWriter.encode(value, BarcodeFormat.QR_CODE, WIDTH, HEIGHT);
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();
			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			return bmp;
		} catch (WriterException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the platform default charset; Base64.DEFAULT inserts line breaks in long output and
	 * ends with a newline.
	 */
	public static String encodeBase64(String value) {
		return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
	}


	/**
	 * Recolors an existing shape, gradient or color drawable in place so its corners and stroke
	 * survive; any other background, including none, is replaced with a flat color. The view must
	 * be non-null.
	 */
	public static void setBackgroundColor(View view, int color)
	{
		Drawable drawable = view.getBackground();
		if (drawable instanceof ShapeDrawable) {
			// cast to 'ShapeDrawable'
			ShapeDrawable shapeDrawable = (ShapeDrawable) drawable;
			shapeDrawable.getPaint().setColor(color);
		} else if (drawable instanceof GradientDrawable) {
			// cast to 'GradientDrawable'
			GradientDrawable gradientDrawable = (GradientDrawable) drawable;
			gradientDrawable.setColor(color);
		} else if (drawable instanceof ColorDrawable) {
			ColorDrawable colorDrawable = (ColorDrawable) drawable;
			colorDrawable.setColor(color);
		} else {
			view.setBackgroundColor(color);
		}
	}

	/**
	 * Uses the system resources' density, so no Context is needed: with density 2.0, 10dp gives
	 * 20px. Missing resources or metrics, or a zero density, return the input unchanged.
	 */
	public static float dpToPx(float valueInDp) {
		Resources r = Resources.getSystem();
		if (r == null)
			return valueInDp;
		DisplayMetrics metrics = r.getDisplayMetrics();
		if (metrics == null)
			return valueInDp;
		if (metrics.density != 0)
			return valueInDp * metrics.density;
		else
			return valueInDp;
	}
}
