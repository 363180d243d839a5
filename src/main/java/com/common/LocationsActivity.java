/*
 * Runs the whole app inside one activity: each screen is a page view appended to a ViewFlipper,
 * and pageStack records the page kinds so Back, PopToView and state saving can rebuild navigation.
 * The activity also holds the order in progress (cart, coupon, discount, order time, payment
 * choices), which the pages read and write through its public fields. It stores the contact,
 * payment profiles, receipts, recent orders and login data in SQLite tables and private files.
 * Stores are ranked by distance from the last known location. While the activity is in the
 * foreground, a 30-second timer asks the ticket service whether recent orders are ready, one
 * request at a time.
 */
package com.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSPayments.Customer;
import com.FensaLio.WebServices.POSPayments.CustomerReceipt;
import com.FensaLio.WebServices.POSPayments.CustomerReceiptEntry;
import com.FensaLio.WebServices.POSPayments.DeliveryAddress;
import com.FensaLio.WebServices.POSPayments.ReceiptDiscount;
import com.FensaLio.WebServices.POSPayments.ReceiptEntryModifier;
import com.FensaLio.WebServices.POSPayments.VectorCustomerReceiptEntry;
import com.FensaLio.WebServices.POSPayments.VectorReceiptDiscount;
import com.FensaLio.WebServices.POSPayments.VectorReceiptEntryModifier;
import com.FensaLio.WebServices.POSTicketsV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSTicketsV2Service.POSTicketsV2Service;
import com.FensaLio.WebServices.POSTicketsV2Service.WaitForTicketStateResult;
import com.FensaLio.WebServices.POSV2Service.AppCoupon;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.Menu;
import com.FensaLio.WebServices.POSV2Service.MenuItem;
import com.FensaLio.WebServices.POSV2Service.MenuSection;
import com.FensaLio.WebServices.POSV2Service.OrderHours;
import com.FensaLio.WebServices.POSV2Service.StoreHours;
import com.FensaLio.WebServices.POSV2Service.VectorStoreHours;
import com.common.crop.CropImage;
import com.common.crop.CropImageView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Besides the Play services connection callbacks and the location listener, the class receives
 * asset-reload callbacks through appAssetsChanged and ticket-service callbacks. onConnected,
 * onConnectionSuspended and onLocationChanged have empty bodies. Positions come only from the
 * fused provider's last-known fix requested in GetLocation.
 */
public class LocationsActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        AppAssets.LoadAppAssetsCallback,
        IFensaLioEvents
{
    /**
     * Static, so it is shared by every instance of the activity. showLocation prints it and then
     * increments it, so each line in the debug location text starts with a running number from 1.
     */
    static int count = 1;
    /**
     * addStore uses this distance when there is no current fix or when the store has no usable
     * coordinates. sortStores uses it for a store with no distance entry. Either way such stores
     * rank after any store measured as closer. It is in the same unit as Location.distanceTo,
     * which is metres.
     */
    public static double longDistance = 20000000.0;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Only the success listener in GetLocation sets this. It stays null until a cached fix
     * arrives, and until then addStore gives every store longDistance.
     */
    public Location currentLocation = null;
    /**
     * The store the user is working with. The detail, order-type and order-time pages read it,
     * getProfiles loads profiles for it on payment selection, it names the history file, and
     * restore downloads the menu for it.
     */
    public AppStore currentStore = null;
    /**
     * One value per page kind. pageStack and the saved "pages" list hold these values, and
     * NavigateToPage turns each one back into a navigate call. Sign-in has two values so that the
     * guest-allowed flag survives a save and restore.
     */
    public enum CurrentPage
    {
        Home,
        Loading,
        Buttons,
        Offers,
        About,
        Login,
        AccountSettings,
        Birthday,
        ChangePassword,
        Locations,
        LocationDetail,
        Order,
        Modifiers,
        OrderType,
        DeliveryCustomer,
        ConfirmOrder,
        OrderTime,
        PaymentSelection,
        GiftCardPayment,
        OrderCVV,
        OrderPayment,
        OrderHostedPayment,
        OrderPlaced,
        OrderHistory,
        Facebook,
        MyOrder,
        MyOrders,
        DeviceToDevice,
        GiftCardManagement,
        NotifyStore,
        SignInGuestAllowed,
        SignInGuestNotAllowed,
        CreateAccount,
        GuestCheckIn
    }
    /**
     * Forward creates a new page view and appends it to the flipper. Backward returns to the
     * page's existing view through PopToView. The direction also selects which slide animations
     * play.
     */
    public enum NavigationDirection
    {
        NavigateForward,
        NavigateBackward
    }
    /**
     * Set by every navigate method to the page just shown. It is saved with the instance state,
     * but restorePages overwrites it as it replays the saved pages.
     */
    private CurrentPage currentPage;
    public boolean imHereVisible;
    public boolean useLargeImages;
    public double dpWidth;
    /**
     * Images and visibility flags shared by all pages. It is created in onCreate from the cached
     * copy, and appAssetsChanged reapplies it after a background reload.
     */
    public AppAssets appAssets;
    /**
     * Filled by addStore and by restore, and always created as an ArrayList. onSaveInstanceState
     * casts it to ArrayList to parcel it.
     */
    public List<AppStore> storeList;
    /**
     * Holds each added store's distance. On restore the map is rebuilt by matching storeGuid,
     * because the restored AppStore objects are new instances and the old keys no longer match.
     */
    public Hashtable<AppStore, Double> storeDistances;
    public String orderType;
    /**
     * The cart. Every total is computed from it through getMyOrder, it is parceled into the saved
     * state, and NavigateBackToHomePage does not clear it.
     */
    public ArrayList<MenuListItem> orderItems = new ArrayList<MenuListItem>();
    public String deliveryChargeStr = null;
    public String discountCode;
    public double discountValue;
    public String couponCode;
    public int couponId;
    public AppCoupon selectedCoupon;
    public Menu menu;
    /**
     * GetContact fills this at startup from the first contact2 row sorted by last name.
     * SaveContact(int) creates it when none is stored yet.
     */
    public Contact contact;  //my contact
    public Contact deliveryContact;
    public Contact guestContact;
    public boolean futureOrder;
    public Date orderDate;
    /**
     * A value of -1 means no hour has been chosen yet. onCreate and NavigateBackToHomePage both
     * reset it to -1.
     */
    public int orderTimeHour;
    public int orderTimeMinute;
    /**
     * Derived by CalculateOrderTime from orderDate, orderTimeHour and orderTimeMinute. When it is
     * non-null, GetOrderString prints it as the preparation time.
     */
    public Date orderTime;
    public List<PaymentProfile> profiles;
    public PaymentProfile selectedProfile;
    public String paymentNumber;
    public String cvv;
    /**
     * The page navigateAfterLogin opens after sign-in. Null and PaymentSelection are replaced
     * according to guest status, and the field is cleared once it has been used.
     */
    public CurrentPage loginDestination;
    public boolean isGuest;
    public boolean loggedIn;
    /**
     * Orders from the last 24 hours, loaded from orders2.dat at startup. The status timer polls
     * only while this list is non-empty.
     */
    public ArrayList<MyOrder> myOrders;
    public boolean myOrdersAvailable;
    public boolean orderNowPressed;
    public boolean payWithGiftCard;
    /**
     * The current store's history file, holding at most three orders; saveOrderHistory trims it.
     */
    public ArrayList<MyOrder> historyOrders;
    public String hostedPaymentUrl;
    /**
     * When true, a guest checking out is sent to the hosted payment page rather than the in-app
     * payment page.
     */
    public boolean hostedPayments;
    public boolean createProfile;
    public CustomerReceiptOpenHelper customerReceiptOpenHelper;
    public ProfilesOpenHelper profilesOpenHelper;
    public ContactOpenHelper contactOpenHelper;
    public OrderUpOpenHelper orderUpOpenHelper;
    public AppStore orderNowStore;
    public int orderNowStoreId;
    public MyOrder currentOrder;
    public Customer currentCustomer;
    public GiftCard currentGiftCard;
    public String customerToken;
    public String customerEmail;
    public String customerPassword;
    /**
     * Path of the most recent camera file or crop output. When the image lives at this path rather
     * than in a bitmap, the gift card management page is told cameraSucceeded(null).
     */
    public String mCurrentPhotoPath;
    public double deliveryCharge;
    public PaymentFields currentPaymentFields;
    public String version;
    private MenuDownloader menuDownloader;
    /**
     * Starts as [Home] and grows by one page kind per navigation. pushPage ignores a push equal to
     * the top entry, and Back and PopToView pop entries as they remove flipper views. While the
     * loading page is shown the stack reads [Home, Loading], but the flipper holds only the
     * loading view.
     */
    private List<CurrentPage> pageStack;
    /**
     * Dirty flag for payment profiles. Every write or delete sets it, and so does onCreate, so
     * that the first visit loads profiles. NavigateToPaymentSelectionPage clears it when it
     * reloads the list from the database.
     */
    private boolean profilesChanged;

    private ImageView backgroundImage;
    private ImageView glassBackground;
    private TextView textViewLocation;
    private ImageView homeLogo;
    private ImageView logo;
    private ViewFlipper flipper;
    private ListView myOrdersListView;
    private LoadingAssetsPage loadingPage;
    private HomeButtonsPage homePage;
    private ButtonsPage buttonsPage;
    private OffersPage offersPage;
    private AboutPage aboutPage;
    private LoginPage loginPage;
    private AccountSettingsPage accountSettingsPage;
    private ChangePasswordPage changePasswordPage;
    private LocationsPage locationsPage;
    private LocationDetailPage locationDetailPage;
    private OrderPage orderPage;
    private ModifiersPage modifiersPage;
    private OrderTypePage orderTypePage;
    private DeliveryCustomerPage deliveryCustomerPage;
    private ConfirmOrderPage confirmOrderPage;
    private OrderTimePage orderTimePage;
    private PaymentSelectionPage paymentSelectionPage;
    private GiftCardPaymentPage gcPaymentPage;
    private OrderCVVPage cvvPage;
    private OrderPaymentPage paymentPage;
    private OrderHostedPaymentPage hostedPaymentPage;
    private OrderPlacedPage orderPlacedPage;
    private FacebookPage facebookPage;
    private MyOrderPage myOrderPage;
    private MyOrdersPage myOrdersPage;
    private OrderHistoryPage historyPage;
    private NotifyStorePage notifyStorePage;
    public DeviceToDevicePage deviceToDevicePage;
    private GiftCardManagementPage giftCardManagementPage;
    private SignInPage signInPage;
    private CreateAccountPage createAccountPage;
    private GuestCheckinPage guestCheckinPage;
    private SelectBirthdayPage birthdayPage;

//--------------------------------------------------------------------------------------------------
//  Scanning
//--------------------------------------------------------------------------------------------------
    private ScanCallback scanCallback;
    /**
     * Stores the callback and opens the ZXing scanner; the result returns through onActivityResult
     * under IntentIntegrator.REQUEST_CODE. The callback is used only when the scan does not return
     * RESULT_OK. Successful codes go to whichever gift card or device-to-device page is open.
     */
    public void startScan(ScanCallback scanCallback)
    {
        this.scanCallback = scanCallback;
        IntentIntegrator mIntentIntegrator = new IntentIntegrator(LocationsActivity.this);
        mIntentIntegrator.initiateScan();
    }

//--------------------------------------------------------------------------------------------------
//  Camera
//--------------------------------------------------------------------------------------------------
    private CameraCallback cameraCallback;

    /**
     * The callback is used only when the camera result is not RESULT_OK. Successful captures are
     * reported to the gift card management page.
     */
    public void startCamera(CameraCallback cameraCallback)
    {
        this.cameraCallback = cameraCallback;
        dispatchTakePictureIntent();
    }

    /**
     * Opens the crop activity for the given Uri with guidelines shown; the crop result comes back
     * through onActivityResult. This method always returns true, so the caller's direct
     * cameraSucceeded fallback is skipped and success is reported later from the crop result case.
     */
    private boolean crop(Uri uri)
    {
        CropImage.ActivityBuilder builder = CropImage.activity(uri);
        builder.setGuidelines( CropImageView.Guidelines.ON );
        builder.start( this );
        return (true);
    }

    /**
     * Creates an empty, uniquely named .jpg in the app's external Pictures directory and records
     * its absolute path in mCurrentPhotoPath. For example, a call at 14:30:05 gives a name like
     * JPEG_<yyyyMMdd>_143005_ followed by the random part createTempFile adds, then .jpg.
     */
    private File createImageFile() throws IOException
    {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable. With a null
        // directory, createTempFile falls back to the default temporary directory.
        if( storageDir!=null && !storageDir.exists() )
        {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // The camera intent and the crop step both read this path later, so it must be recorded
        // before the intent is sent.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Asks a camera app to write a full-size photo into a new file and sends request code 1482,
     * which onActivityResult handles as the camera case. If the file cannot be created, the
     * IOException is swallowed and no camera is started. If no camera app exists, the user gets a
     * toast.
     */
    private void dispatchTakePictureIntent()
    {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null)
        {
            // Create the File where the photo should go
            File photoFile = null;
            try
            {
                // Besides creating the file, this call sets mCurrentPhotoPath, which the putExtra
                // line below reads.
                photoFile = createImageFile();
            }
            catch (IOException ex)
            {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null)
            {
                // EXTRA_OUTPUT asks the camera app to store the full image at mCurrentPhotoPath
                // instead of returning only a thumbnail.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCurrentPhotoPath)));
                startActivityForResult(takePictureIntent, 1482);
            }
        }
        else
        {
            Toast.makeText(this, "Camera not available", Toast.LENGTH_SHORT).show();
        }
    }

//--------------------------------------------------------------------------------------------------
//  onActivityResult
//--------------------------------------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Dispatches on the request code: the scanner, the camera (1482), a case that expects a
        // thumbnail bitmap (1776), and the crop activity (203). Any other code is ignored.
        switch (requestCode)
        {
            // The scan result is parsed with IntentIntegrator, matching the scan started in
            // startScan. On success, a non-empty code goes to the first open page in this order:
            // gift-card payment, gift-card management, device-to-device. A null code counts as a
            // cancel, and so does an empty one, except on device-to-device, which reports it.
            case IntentIntegrator.REQUEST_CODE:
                if (resultCode == RESULT_OK)
                {
                    IntentResult result = IntentIntegrator.parseActivityResult( requestCode, resultCode, data );
                    String code = null;
                    if( result!=null )
                    {
                        code = result.getContents();
                    }
                    if( gcPaymentPage!=null )
                    {
                        if (code != null && code.length() > 0)
                        {
                            gcPaymentPage.scanSucceeded(code);
                        }
                        else
                        {
                            gcPaymentPage.scanCancelled();
                        }
                    }
                    else if( giftCardManagementPage!=null )
                    {
                        if (code != null && code.length() > 0)
                        {
                            giftCardManagementPage.scanSucceeded(code);
                        }
                        else
                        {
                            giftCardManagementPage.scanCancelled();
                        }
                    }
                    else if( deviceToDevicePage!=null )
                    {
                        if (code != null)
                        {
                            deviceToDevicePage.scanSucceeded(code);
                        }
                        else
                        {
                            deviceToDevicePage.scanCancelled();
                        }
                    }
                }
                else
                {
                    // After a cancelled or failed scan, exactly one receiver is told: a registered
                    // scanCallback first, otherwise the first open page in the same order used for
                    // successful scans.
                    if (scanCallback != null)
                    {
                        scanCallback.scanCancelled();
                    }
                    else if (gcPaymentPage != null)
                    {
                        gcPaymentPage.scanCancelled();
                    }
                    else if (giftCardManagementPage != null)
                    {
                        giftCardManagementPage.scanCancelled();
                    }
                    else if (deviceToDevicePage != null)
                    {
                        deviceToDevicePage.scanCancelled();
                    }
                }
                break;
            // Camera result. On RESULT_OK, non-null data is searched for a "data" bitmap for the
            // gift card page. Null data is treated as the file-output case, and the file at
            // mCurrentPhotoPath goes to cropping.
            case 1482:
                if (resultCode == RESULT_OK)
                {
                    if (data != null)
                    {
                        if (giftCardManagementPage != null)
                        {
                            Bitmap bitmap = null;
                            Bundle extras = data.getExtras();
                            if (extras != null)
                            {
                                bitmap = (Bitmap) extras.get("data");
                            }
                            if (bitmap != null)
                            {
                                giftCardManagementPage.cameraSucceeded(bitmap);
                            }
                            else
                            {
                                giftCardManagementPage.cameraCancelled();
                            }
                        }
                    }
                    else
                    {
                        // Null data means the image is in the file named by mCurrentPhotoPath.
                        // Only the gift card management page takes camera results, so nothing
                        // happens when it is closed.
                        if (giftCardManagementPage != null)
                        {
                            // crop always returns true, so the page is not told here. It learns of
                            // the image from the crop result case after the user confirms the
                            // crop.
                            if (!crop(Uri.fromFile(new File(mCurrentPhotoPath))))
                            {
                                giftCardManagementPage.cameraSucceeded(null);
                            }
                        }
                    }
                }
                else
                {
                    // Same priority rule as for scans: a registered cameraCallback is told first,
                    // and only otherwise the gift card management page.
                    if (cameraCallback != null)
                    {
                        cameraCallback.cameraCancelled();
                    }
                    else if (giftCardManagementPage != null)
                    {
                        giftCardManagementPage.cameraCancelled();
                    }
                }
                break;
            // Runs whenever data is non-null, whatever the resultCode. A "data" bitmap is
            // compressed to JPEG, written into a new image file, and its path stored before
            // success is reported. Any other outcome (no extras, no bitmap, a failed write or an
            // out-of-memory error) ends in cameraCancelled.
            case 1776:
                if(data!=null)
                {
                    Bundle extras = data.getExtras();
                    if (extras != null)
                    {
                        Bitmap imageBitmap = extras.getParcelable("data");
                        if( imageBitmap != null)
                        {
                            try
                            {
                                File file = createImageFile();
                                if(file != null)
                                {
                                    // Utils.bytesFromBitmapJpeg may return null; in that case
                                    // nothing is written and the code falls through to cancelled.
                                    byte[] bytes = Utils.bytesFromBitmapJpeg(imageBitmap);
                                    if(bytes!=null)
                                    {
                                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                                        bos.write(bytes);
                                        bos.flush();
                                        bos.close();
                                        mCurrentPhotoPath = file.getAbsolutePath();
                                        giftCardManagementPage.cameraSucceeded(null);
                                        // Returns from onActivityResult so the cameraCancelled
                                        // call below is skipped after a successful save.
                                        return;
                                    }
                                }
                            }
                            catch(IOException e)
                            {
                                e.printStackTrace();
                                String msg = e.toString();
                                System.out.println(msg);
                                Log.e("CropImage", String.format("Save to file failed: %s", msg));
                            }
                            catch(OutOfMemoryError e)
                            {
                                e.printStackTrace();
                                String msg = e.toString();
                                System.out.println(msg);
                                Log.e("CropImage", String.format("Out of memory: %s", msg));
                            }
                        }
                    }
                    giftCardManagementPage.cameraCancelled();
                }
                break;
            // This case reads its data as a crop result through CropImage.getActivityResult. On
            // RESULT_OK the cropped file's path replaces mCurrentPhotoPath, so the gift card page
            // is told about the cropped image, not the raw photo.
            case 203:
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if(resultCode == RESULT_OK)
                {
                    mCurrentPhotoPath = result.getUri().getPath();
                    if (giftCardManagementPage != null)
                    {
                        giftCardManagementPage.cameraSucceeded(null);
                    }
                }
                else if(resultCode == 204)
                {
                    Exception error = result.getError();
                    error.printStackTrace();
                    Toast.makeText(this, "Unable to crop the image", Toast.LENGTH_SHORT).show();
                }
        }
    }

//--------------------------------------------------------------------------------------------------
//  Save State
//--------------------------------------------------------------------------------------------------
    private void savePages(Bundle outState)
    {
        // Builds the saved page list from the flipper's actual children, in order, by comparing
        // each child with the page fields; pageStack itself is not saved. A child that matches no
        // field adds nothing. For example, a flipper holding home, buttons and offers views saves
        // [Home, Buttons, Offers].
        if( flipper==null )
            return;
        ArrayList<CurrentPage> pages = new ArrayList<>();
        int count = flipper.getChildCount();
        for(int i=0 ; i<count ; i++)
        {
            View view = flipper.getChildAt(i);
            if( view==homePage ) pages.add(CurrentPage.Home);
            if( view==loadingPage ) pages.add(CurrentPage.Loading);
            if( view==offersPage ) pages.add(CurrentPage.Offers);
            if( view==aboutPage ) pages.add(CurrentPage.About);
            if( view==loginPage ) pages.add(CurrentPage.Login);
            if( view==accountSettingsPage ) pages.add(CurrentPage.AccountSettings);
            if( view==locationsPage ) pages.add(CurrentPage.Locations);
            if( view==locationDetailPage ) pages.add(CurrentPage.LocationDetail);
            if( view==orderPage ) pages.add(CurrentPage.Order);
            if( view==modifiersPage ) pages.add(CurrentPage.Modifiers);
            if( view==orderTypePage ) pages.add(CurrentPage.OrderType);
            if( view==deliveryCustomerPage ) pages.add(CurrentPage.DeliveryCustomer);
            if( view==confirmOrderPage ) pages.add(CurrentPage.ConfirmOrder);
            if( view==orderTimePage ) pages.add(CurrentPage.OrderTime);
            if( view==paymentSelectionPage ) pages.add(CurrentPage.PaymentSelection);
            if( view==gcPaymentPage ) pages.add(CurrentPage.GiftCardPayment);
            if( view==cvvPage ) pages.add(CurrentPage.OrderCVV);
            if( view==paymentPage ) pages.add(CurrentPage.OrderPayment);
            if( view==hostedPaymentPage ) pages.add(CurrentPage.OrderHostedPayment);
            if( view==orderPlacedPage ) pages.add(CurrentPage.OrderPlaced);
            if( view==historyPage ) pages.add(CurrentPage.OrderHistory);
            if( view==facebookPage ) pages.add(CurrentPage.Facebook);
            if( view==myOrderPage ) pages.add(CurrentPage.MyOrder);
            if( view==myOrdersPage ) pages.add(CurrentPage.MyOrders);
            if( view==deviceToDevicePage ) pages.add(CurrentPage.DeviceToDevice);
            if( view==giftCardManagementPage ) pages.add(CurrentPage.GiftCardManagement);
            if( view==notifyStorePage ) pages.add(CurrentPage.NotifyStore);
            if( view==buttonsPage ) pages.add(CurrentPage.Buttons);
            // The sign-in view is saved as the not-allowed variant when that value appears
            // anywhere in pageStack. For example, a stack [Home, Buttons, SignInGuestNotAllowed]
            // saves SignInGuestNotAllowed, so restore calls doNavigateToSignInPage(false).
            if( view==signInPage ) pages.add(pageStack!=null && pageStack.contains(CurrentPage.SignInGuestNotAllowed) ? CurrentPage.SignInGuestNotAllowed : CurrentPage.SignInGuestAllowed);
            if( view==createAccountPage ) pages.add(CurrentPage.CreateAccount);
            if( view==guestCheckinPage ) pages.add(CurrentPage.GuestCheckIn);
            if( view==changePasswordPage ) pages.add(CurrentPage.ChangePassword);
        }
        // CurrentPage is an enum and ArrayList is Serializable, so the whole list goes into the
        // bundle as one value.
        outState.putSerializable("pages", pages);
    }

    private void restorePages(ArrayList<CurrentPage> pages)
    {
        // Replays each saved page as a forward navigation, so every page view is created fresh, in
        // saved order. When the first entry is Home, NavigateBackToHomePage resets the flipper and
        // stack before the rest are added. This must run after the data fields are restored,
        // because the navigate methods read them (LocationDetail loads currentStore, for example).
        if( pages==null || pages.size()<1 )
            return;
        for(CurrentPage page : pages)
        {
            NavigateToPage(page, NavigationDirection.NavigateForward);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        if( outState==null )
            return;
        Log.d("State", "SaveState");
        // currentPage is saved for completeness, but the page views are rebuilt from the "pages"
        // list written by savePages.
        outState.putSerializable("currentPage", currentPage);
        savePages(outState);
        outState.putParcelable("currentStore", currentStore);
        // storeList is declared as a List, and the bundle needs an ArrayList. addStore and the
        // restore path both create ArrayLists, which this raw cast relies on.
        outState.putParcelableArrayList("storeList", (ArrayList)storeList);
        // AppStore objects cannot be parceled as map keys, so each distance is flattened to
        // "storeGuid:distance". For example, guid g1 at 1520.5 becomes "g1:1520.5", and a null
        // distance is written as 0.0.
        ArrayList<String> distances = new ArrayList<>();
        if( storeDistances!=null )
        {
            for(AppStore store : storeDistances.keySet())
            {
                Double d = storeDistances.get(store);
                distances.add(String.format("%s:%s", store.storeGuid, Double.toString(d==null ? 0.0 : d)));
            }
        }
        outState.putStringArrayList("storeDistances", distances);
        outState.putBoolean("hostedPayments", hostedPayments);
        // The menu itself is not parceled, only whether one was loaded. Restore then downloads it
        // again for currentStore.
        boolean restoreMenu = (menu!=null);
        outState.putBoolean("restoreMenu", restoreMenu);
        outState.putParcelableArrayList("orderItems", orderItems);
        outState.putString("discountCode", discountCode);
        outState.putDouble("discountValue", discountValue);
        outState.putString("couponCode", couponCode);
        outState.putInt("couponId", couponId);
        outState.putParcelable("contact", contact);
        outState.putParcelableArrayList("myOrders", myOrders);
        // The key must be spelled exactly as in onRestoreInstanceState, which reads
        // "curstomerToken" too.
        outState.putString("curstomerToken", customerToken);
        outState.putString("customerEmail", customerEmail);
        outState.putString("customerPassword", customerPassword);
        outState.putParcelableArrayList("profiles", (ArrayList)profiles);
        outState.putParcelable("selectedProfile", selectedProfile);
        outState.putString("cvv", cvv);
        outState.putBoolean("isGuest", isGuest);
        outState.putParcelableArrayList("historyOrders", historyOrders);
        outState.putString("hostedPaymentUrl", hostedPaymentUrl);
        outState.putString("paymentNumber", paymentNumber);
        outState.putBoolean("createProfile", createProfile);
        outState.putBoolean("profilesChanged", profilesChanged);
        outState.putBoolean("useLargeImages", useLargeImages);
        outState.putParcelable("selectedCoupon", selectedCoupon);
        outState.putParcelable("orderNowStore", orderNowStore);
        outState.putInt("orderNowStoreId", orderNowStoreId);
        outState.putParcelable("currentCustomer", currentCustomer);
        outState.putDouble("adjustedPoints", adjustedPoints);
        outState.putInt("orderTimeHour", orderTimeHour);
        outState.putInt("orderTimeMinute", orderTimeMinute);
        outState.putSerializable("orderTime", orderTime);
        outState.putParcelable("currentGiftCard", currentGiftCard);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
        Log.d("State", "SaveState done");
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle)
    {
        Log.d("State", "RestoreState");
        // Reads the keys written by onSaveInstanceState, then replays the pages and, if needed,
        // reloads the menu. A null bundle leaves onCreate's fresh state untouched.
        if( bundle==null )
        {
            Log.d("State", "RestoreState done");
            return;
        }
        // Setting the app's class loader first lets the bundle unparcel the app's own Parcelable
        // types, such as AppStore, Contact and MyOrder.
        bundle.setClassLoader(getClass().getClassLoader());
        currentPage = (CurrentPage)bundle.get("currentPage");
        // An unchecked cast of the Serializable list written by savePages; it is null when nothing
        // was saved, and restorePages handles that.
        ArrayList<CurrentPage> pages = (ArrayList<CurrentPage>)bundle.get("pages");
        currentStore = (AppStore)bundle.getParcelable("currentStore");
        ArrayList<Parcelable> pList = bundle.getParcelableArrayList("storeList");
        // A missing or empty saved list leaves storeList unchanged rather than clearing it.
        if( pList!=null && pList.size()>0 )
        {
            storeList = new ArrayList<>();
            for (Parcelable p : pList)
            {
                storeList.add((AppStore) p);
            }
        }
        ArrayList<String> distances = bundle.getStringArrayList("storeDistances");
        // Splits each "guid:distance" string at ":" and gives the distance to the restored store
        // with that guid. Strings without a colon and guids with no matching store are dropped.
        // For example, "g1:1520.5" sets the store with storeGuid g1 to 1520.5. When storeList is
        // null, storeDistances keeps the empty table made in onCreate.
        if( distances!=null && storeList!=null )
        {
            storeDistances = new Hashtable<>();
            for (String s : distances)
            {
                String[] parts = s.split(":");
                if( parts.length>1 )
                {
                    for (AppStore store : storeList)
                    {
                        if( store.storeGuid.equals(parts[0]) )
                        {
                            Double d = Utils.parseDouble(parts[1]);
                            storeDistances.put(store, d);
                            break;
                        }
                    }
                }
            }
        }
        hostedPayments = bundle.getBoolean("hostedPayments");
        // Final so the Runnable below can read it.
        final boolean restoreMenu = bundle.getBoolean("restoreMenu");
        orderItems = bundle.getParcelableArrayList("orderItems");
        discountCode = bundle.getString("discountCode");
        discountValue = bundle.getDouble("discountValue");
        couponCode = bundle.getString("couponCode");
        couponId = bundle.getInt("couponId");
        contact = (Contact)bundle.getParcelable("contact");
        myOrders = bundle.getParcelableArrayList("myOrders");
        customerToken = bundle.getString("curstomerToken");
        customerEmail = bundle.getString("customerEmail");
        customerPassword = bundle.getString("customerPassword");
        profiles = bundle.getParcelableArrayList("profiles");
        selectedProfile = (PaymentProfile)bundle.getParcelable("selectedProfile");
        cvv = bundle.getString("cvv");
        isGuest = bundle.getBoolean("isGuest");
        historyOrders = bundle.getParcelableArrayList("historyOrders");
        hostedPaymentUrl = bundle.getString("hostedPaymentUrl");
        paymentNumber = bundle.getString("paymentNumber");
        createProfile = bundle.getBoolean("createProfile");
        profilesChanged = bundle.getBoolean("profilesChanged");
        useLargeImages = bundle.getBoolean("useLargeImages");
        selectedCoupon = (AppCoupon)bundle.getParcelable("selectedCoupon");
        orderNowStore = (AppStore)bundle.getParcelable("orderNowStore");
        orderNowStoreId = bundle.getInt("orderNowStoreId");
        currentCustomer = (Customer)bundle.getParcelable("currentCustomer");
        adjustedPoints = bundle.getDouble("adjustedPoints");
        orderTimeHour = bundle.getInt("orderTimeHour");
        orderTimeMinute = bundle.getInt("orderTimeMinute");
        orderTime = (Date)bundle.getSerializable("orderTime");
        currentGiftCard = (GiftCard)bundle.getParcelable("currentGiftCard");
        mCurrentPhotoPath = bundle.getString("mCurrentPhotoPath");
        Log.d("State", "RestoreState done");
        final LocationsActivity context = this;
        // Restore already runs on the UI thread, and runOnUiThread runs the action at once when
        // called from that thread, so pages are rebuilt before this method returns.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                restorePages(pages);
                // The menu was not parceled, so it is downloaded again for currentStore behind a
                // progress dialog. The dialog stays up until loadMenuFinished dismisses it.
                if( restoreMenu )
                {
                    if (currentStore != null)
                    {
                        loadMenuProgress = new ProgressDialog(context);
                        loadMenuProgress.setTitle(getString(R.string.please_wait));
                        loadMenuProgress.setMessage("Loading the menu...");
                        loadMenuProgress.show();
                        menuDownloader = new MenuDownloader();
                        menuDownloader.DownloadMenu(context, currentStore);
                    }
                }
            }
        });
    }

//--------------------------------------------------------------------------------------------------
//  Create
//--------------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Sets up the flipper with a loading page when cached assets cannot be restored, and with
        // the home page otherwise. It then loads the stored token, credentials, contact and recent
        // orders, asks for the location, and starts the order-status timer.
        Log.d("State","Create");
        // Passing null rather than savedInstanceState means the base class restores no view state
        // of its own. Pages come back through onRestoreInstanceState instead.
        super.onCreate(null);
        try
        {
            //noinspection ConstantConditions
            PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // For example, versionName "3.2" gives "Android 3.2". If the lookup throws, version
            // stays null.
            if(pInfo.versionName!=null)
            {
                version = "Android " + pInfo.versionName;
            }
            else
            {
                version = "Android ?";
            }
        }
        catch(Exception e)
        {
        }
        Log.d("State", String.format("Past onCreate, savedInstanceState is %snull", savedInstanceState==null ? "" : "not "));
        GetScreenDimensions();
        // Screens at least 600dp wide use large images. For example, 1080 px at density 2.625 is
        // about 411 dp, so small images are used.
        useLargeImages = (dpWidth>=600.0);
        // The activity is locked to portrait, so a rotation does not recreate it. The save and
        // restore path runs mainly after process death or other configuration changes.
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        setContentView(R.layout.locations_activity);

        // -1 marks the hour and minute as not chosen. CalculateOrderTime returns a null orderTime
        // until both are set.
        orderTimeHour = -1;
        orderTimeMinute = -1;
        orderNowStore = null;
        orderNowStoreId = 0;
        isGuest = false;
        // Starts dirty so the first visit to payment selection reads profiles from the database.
        profilesChanged = true;

        // Created before any addStore call, which writes into it without a null check.
        storeDistances = new Hashtable<>();

        pageStack = new ArrayList<>();
        contactOpenHelper = new ContactOpenHelper(this);
        profilesOpenHelper = new ProfilesOpenHelper(this);
        // The token, the credentials and then the contact are read before any page is built, so
        // the home page can choose its logout button from customerToken.
        getCustomerToken();
        getCustomerEmailAndPassword();
        GetContact();
        // loadMyOrders runs before the menu exists, so loaded items get a null menuItem until
        // synchronizeOrderWithMenu relinks them.
        loadMyOrders();

        myOrdersListView = (ListView)findViewById(R.id.listViewMyOrders);
        glassBackground = (ImageView)findViewById(R.id.imageViewGlass);
        logo = (ImageView)findViewById(R.id.imageViewAppLogo);
        homeLogo = (ImageView)findViewById(R.id.imageViewHomeLogo);
        backgroundImage = (ImageView)findViewById(R.id.imageViewBackground);
        textViewLocation = (TextView)findViewById(R.id.textViewLocation);
        // The location text is a debug readout and starts hidden; showLocation still updates it.
        if( textViewLocation!=null )
            textViewLocation.setVisibility(View.GONE);

        flipper = (ViewFlipper)findViewById(R.id.viewFlipper);
        // Without a flipper nothing else can work, so onCreate stops here. pageStack is still
        // empty, so Back falls through to the default behaviour, and neither location nor the
        // status timer is started.
        if( flipper==null ) return;
        flipper.setInAnimation(inFromRightAnimation());
        flipper.setOutAnimation(outToLeftAnimation());

        // Home is pushed first even when the loading page is shown, so the stack reads [Home,
        // Loading] while the flipper holds only the loading view.
        pageStack.add(CurrentPage.Home);
        appAssets = new AppAssets(null, useLargeImages);
        // When Restore returns false, the loading page is shown instead of home and no background
        // asset load starts from here.
        if( !appAssets.Restore(this, useLargeImages) )
        {
//    Loading
            loadingPage = new LoadingAssetsPage(this);
            flipper.addView(loadingPage);
            flipper.setDisplayedChild(0);
            pageStack.add(CurrentPage.Loading);
        }
        else
        {
            if( appAssets!=null )
            {
                if( logo!=null )
                {
                    logo.setImageBitmap(appAssets.logoImage);
                    logo.setVisibility(appAssets.logoImageVisible ? View.VISIBLE : View.GONE);
                }
                if( homeLogo!=null )
                {
                    if( appAssets.homeLogoImage!=null )
                    {
                        homeLogo.setImageBitmap(appAssets.homeLogoImage);
                        homeLogo.setVisibility(appAssets.homeLogoImageVisible ? View.VISIBLE : View.GONE);
                        // A visible home logo hides the small app logo, so only one of them shows.
                        if( appAssets.homeLogoImageVisible && logo!=null )
                            logo.setVisibility(View.GONE);
                    }
                    else
                    {
                        homeLogo.setVisibility(View.GONE);
                    }
                }
                if( backgroundImage!=null )
                {
                    // The background is scaled to fit the screen, and the
                    // homeBackgroundImageVisible flag decides whether it is shown.
                    Utils.aspectFitImageToScreen(this, backgroundImage, appAssets.homeBackgroundImage);
                    backgroundImage.setVisibility(appAssets.homeBackgroundImageVisible ? View.VISIBLE : View.INVISIBLE);
                }
            }
//    Home page
            homePage = new HomeButtonsPage(this);
            flipper.addView(homePage);
            flipper.setDisplayedChild(0);
            // Refreshes the assets in the background. The activity is passed as the callback, so
            // appAssetsChanged reapplies the new images when they arrive.
            appAssets.LoadAssetsInBackground(this, this);
            // An empty or missing token means nobody is signed in: the logout button is hidden and
            // the orders count is not loaded.
            if( customerToken==null || customerToken.length()<=0 )
                homePage.hideLogoutButton();
            else
            {
                homePage.showLogoutButton();
                homePage.loadMyOrdersCount();
            }
        }
        // The client is always null on a fresh activity, so onCreate always asks for a location,
        // and for permissions if needed.
        if( fusedLocationProviderClient==null )
        {
            GetLocation();
        }
        // onResume calls this again right after onCreate. startCheckingMyOrders first removes any
        // queued run, so only one timer chain exists.
        startCheckingMyOrders();
        Log.d("State", "Create done");
    }

    @Override
    public void appAssetsChanged()
    {
        updateFromAppAssets();
    }

    public void updateFromAppAssets()
    {
        // Reapplies the app logo and background, then asks the home and buttons pages to reload.
        // Unlike onCreate, it leaves homeLogo alone.
        if( appAssets!=null )
        {
            if( logo!=null )
            {
                logo.setImageBitmap(appAssets.logoImage);
                logo.setVisibility(appAssets.logoImageVisible ? View.VISIBLE : View.GONE);
            }
            if( backgroundImage!=null )
            {
                Utils.aspectFitImageToScreen(this, backgroundImage, appAssets.homeBackgroundImage);
                backgroundImage.setVisibility(appAssets.homeBackgroundImageVisible ? View.VISIBLE : View.INVISIBLE);
            }
            if( homePage!=null )
            {
                homePage.reload();
            }
            if (buttonsPage != null)
            {
                buttonsPage.reload();
            }
        }
    }

    /**
     * Picks a store when no store has been chosen: currentStore first, then the first store in
     * list order with linkPOSLoyalty set, then the first store. It returns null when there are no
     * stores. After sortStores, list order means nearest first.
     */
    public AppStore getAnyStore()
    {
        if( currentStore!=null )
            return (currentStore);
        if( storeList!=null && storeList.size()>0 )
        {
            for(AppStore store : storeList)
            {
                if(store.linkPOSLoyalty)
                    return (store);
            }
            return (storeList.get(0));
        }
        return (null);
    }

    /**
     * Appends the store and records its distance from the current fix. A store whose latitude or
     * longitude is exactly 0.0 or -1.0 counts as having no position. For example, with a fix and a
     * store 2 km away the entry is 2000.0; without a fix every store gets 20000000.0. Duplicates
     * are not checked, so adding the same store twice lists it twice.
     */
    public void addStore(AppStore store)
    {
        if(storeList ==null)
            storeList = new ArrayList<>();
        double d = longDistance;
        if( currentLocation!=null )
        {
            if( store.latitude!=-1.0 && store.latitude!=0.0 && store.longitude!=-1.0 && store.longitude!=0.0 )
            {
                Location l = new Location("");
                l.setLatitude(store.latitude);
                l.setLongitude(store.longitude);
                d = currentLocation.distanceTo(l);
            }
        }
        // storeDistances must already exist; onCreate creates it, and restore replaces it only
        // when it has a saved store list.
        storeDistances.put(store, d);
        storeList.add(store);
    }

    /**
     * Returns 0.0 for a null store or a store with no entry. sortStores instead treats a missing
     * entry as longDistance.
     */
    public double getStoreDistance(AppStore store)
    {
        if( store==null )
            return (0.0);
        double d = 0.0;
        if( storeDistances!=null )
        {
            Double dd = storeDistances.get(store);
            if( dd!=null )
                d = dd;
        }
        return (d);
    }

    public void sortStores()
    {
        // Sorts storeList in place, nearest first, with null entries last. Stores at equal
        // distance are ordered by state, then city, then store name. Each of these is compared
        // only when both stores have it. For example, two stores both at 20000000.0 in the same
        // state order by city, "Alpha" before "Beta".
        if( storeList==null )
            return;
        Collections.sort(storeList, new Comparator<AppStore>()
        {
            @Override
            public int compare(AppStore store1, AppStore store2)
            {
                if( store1==null && store2==null )
                    return (0);
                if( store1==null )
                    return (1);
                if( store2==null )
                    return (-1);
                if( storeDistances==null )
                    return (0);
                Double d1 = storeDistances.get(store1);
                Double d2 = storeDistances.get(store2);
                // A store missing from the map is ranked as if it were longDistance away.
                double distance1 = (d1!=null ? d1 : longDistance);
                double distance2 = (d2!=null ? d2 : longDistance);
                if( (d1==null && d2==null) || (distance1==distance2) )
                {  //Distances are the same, sort by State, City, Store Name
                    int diff = 0;
                    // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha". A null
                    // field on either side skips that level and moves to the next one.
                    if( store1.state!=null && store2.state!=null )
                        diff = store1.state.compareTo(store2.state);
                    if( diff==0 && store1.city!=null && store2.city!=null )
                        diff = store1.city.compareTo(store2.city);
                    if( diff==0 && store1.storeName!=null && store2.storeName!=null )
                        diff = store1.storeName.compareTo(store2.storeName);
                    return (diff);
                }
                else if( distance1<distance2 )
                    return (-1);
                else if( distance1>distance2 )
                    return (1);
                return (0);
            }
        });
    }

//--------------------------------------------------------------------------------------------------
//  Current Location
//--------------------------------------------------------------------------------------------------
    private void showLocation(String msg)
    {
        // Writes a debug line into the hidden location text. For example, with count 3, the label
        // "Google" and a fix at 40.71234, -74.00567, it shows "3:Google 40.712 lat -74.006 lon".
        // With no fix it shows only the label.
        if( textViewLocation==null )
            return;
        if( currentLocation!=null )
        {
            double lat = currentLocation.getLatitude();
            double lon = currentLocation.getLongitude();
            textViewLocation.setText(String.format("%d:%s %.03f lat %.03f lon", count++, msg, lat, lon));
        }
        else
        {
            textViewLocation.setText(msg);
        }
    }

//--------------------------------------------------------------------------------------------------
//  showMessage
//--------------------------------------------------------------------------------------------------
    private void showMessage(String title, String msg)
    {
        // A non-cancelable alert in which both buttons just dismiss it. The order-ready notice and
        // the service error messages use it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                }
                )
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                }
                );
        AlertDialog alert = builder.create();
        alert.show();
    }

//--------------------------------------------------------------------------------------------------
//  WaitForTicketState
//--------------------------------------------------------------------------------------------------
    private void deleteOrderUp(String ticketNumber)
    {
        // order_up lists the ticket numbers whose ready alert has already been shown.
        // checkNextOrderStatus skips those orders through isOrderUp.
        if( ticketNumber==null || ticketNumber.length()<1 )
            return;
        if( orderUpOpenHelper==null )
            orderUpOpenHelper = new OrderUpOpenHelper(this);
        SQLiteDatabase db = orderUpOpenHelper.getWritableDatabase();
        if( db==null )
            return;
        db.delete("order_up", "ticket_number = ?", new String[]{ticketNumber});
    }

    private void saveOrderUp(String ticketNumber)
    {
        if( ticketNumber==null || ticketNumber.length()<1 )
            return;
        // Deleting first keeps each ticket number at most once in order_up.
        deleteOrderUp(ticketNumber);
        if( orderUpOpenHelper==null )
            orderUpOpenHelper = new OrderUpOpenHelper(this);
        SQLiteDatabase db = orderUpOpenHelper.getWritableDatabase();
        if( db==null )
            return;
        ContentValues values = new ContentValues();
        values.put("ticket_number", ticketNumber);
        db.insert("order_up", null, values);
    }

    private boolean isOrderUp(String ticketNumber)
    {
        // Returns true only when a row with this ticket number exists and its stored value equals
        // the argument, ignoring case.
        if( orderUpOpenHelper==null )
            orderUpOpenHelper = new OrderUpOpenHelper(this);
        SQLiteDatabase db = orderUpOpenHelper.getReadableDatabase();
        if( db==null )
            return (false);
        boolean isUp = false;
        Cursor cursor;
        cursor = db.query("order_up", new String[]{"ticket_number"}, "ticket_number = ?", new String[]{ticketNumber}, null, null, null);
        if (cursor == null)
        {
            db.close();
            return (false);
        }
        else if (!cursor.moveToFirst())
        {
            cursor.close();
            db.close();
            return (false);
        }
        String dbTicketNumber = cursor.getString(0);
        cursor.close();
        if( ticketNumber.equalsIgnoreCase(dbTicketNumber) )
            isUp = true;
        return (isUp);
    }

    private void checkOrderStatus()
    {
        // Clearing the in-flight marker starts a new pass from the top of myOrders. The timer
        // calls this every 30 seconds while there are orders.
        nextOrderForStatus = null;
        checkNextOrderStatus();
    }

    /**
     * The order whose WaitForTicketState request is outstanding; null means none. When a result
     * arrives, checkNextOrderStatus meets this order again, clears the marker and moves on to the
     * next order that is not yet up.
     */
    private MyOrder nextOrderForStatus;

    private void checkNextOrderStatus()
    {
        // Walks myOrders and sends at most one request per call. Example with orders A, B and C,
        // where B is already up: the first call marks A and asks about it, and the loop skips the
        // rest. When A's result arrives, the loop clears A, skips B, marks C and asks about C.
        // After C's result, C is cleared and no request remains, which ends the pass.
        POSTicketsV2Service service = new POSTicketsV2Service();
        service.setUrl(Utils.urlPOSTicketsV2());
        // The activity receives the service callbacks, which is how each result leads back into
        // handleWaitForTicketState and then into the next call here.
        service.eventHandler = this;
        for(MyOrder order : myOrders)
        {
            // The in-flight order is never skipped as up, even if it has just been saved as up, so
            // that the next test can clear the marker.
            if( order!=nextOrderForStatus && isOrderUp(order.ticketNumber) )
                continue;
            if( nextOrderForStatus!=null && nextOrderForStatus==order )
            {
                nextOrderForStatus = null;  //Call finished, check next one
                continue;
            }
            // An earlier order is still in flight, so later orders wait for its result.
            if( nextOrderForStatus!=null )
                continue;
            //found a new one to ask for
            nextOrderForStatus = order;
            try
            {
                Log.d("WebServer", "WaitForTicketState");
                // Asks the service to report when the ticket reaches "ticketState:Ready". The
                // answer arrives asynchronously through the finished callback.
                service.WaitForTicketStateAsync(order.store.storeGuid, order.store.storeIdentifier, order.store.storePassword, order.ticketNumber, "ticketState:Ready", 20);
            }
            catch (Exception e)
            {
                // A request that throws is only logged. The marker stays on this order until the
                // next timer tick resets it.
                String msg = e.toString();
                System.out.println(msg);
                Log.e("OrderStatus", String.format("WaitForTicketState failed: %s", msg));
            }
        }
    }

    private void handleWaitForTicketState(WaitForTicketStateResult result)
    {
        // Only a successful call whose state matched counts as ready. The ticket is then recorded
        // so later passes skip it, and the alert is shown.
        if(result!=null && result.success && result.stateMatched)
        {
            if(result.ticketNumber!=null && result.ticketNumber.length()>0)
                saveOrderUp(result.ticketNumber);
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    showMessage("Order Up", "Your order is ready!");
                }
            });
        }
        // Runs for every result, including null and unmatched ones, so the pass always moves on to
        // the next order.
        checkNextOrderStatus();
    }

    @Override
    public void FensaLioFinished(String methodName, Object data)
    {
        // The method name must match the service's name for the call, "WaitForTicketState". The
        // result is handed to the UI thread, where handleWaitForTicketState runs.
        switch(methodName) {
            case "WaitForTicketState":
                WaitForTicketStateResult result = (WaitForTicketStateResult)data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        handleWaitForTicketState(result);
                    }
                });
                return;
            default:
                // Any other finished method only shows a dialog with its name.
                showMessage("Unknown method finished", methodName);
                break;
        }
    }

    @Override
    public void FensaLioStartedRequest()
    {
    }

    @Override
    public void FensaLioFinishedWithException(Exception ex)
    {
        // Only the localized message is shown, on the UI thread; an exception without one shows
        // nothing. This path does not call checkNextOrderStatus, so the next timer tick starts a
        // fresh pass.
        final String err_msg = ex.getLocalizedMessage();
        System.out.println(ex.toString());
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if( err_msg!=null )
                    showMessage("Error", err_msg);
            }
        });
    }

    @Override
    public void FensaLioEndedRequest()
    {
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the timer runnable runs on the UI thread.
     */
    Handler timerHandler = new Handler();
    /**
     * Checks the recent orders, when there are any, and then re-posts itself 30 seconds later. The
     * chain lasts until stopCheckingMyOrders removes it.
     */
    Runnable timerRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if(myOrders!=null && myOrders.size()>0)
                checkOrderStatus();
            timerHandler.postDelayed(this, 30000);
        }
    };

    private void startCheckingMyOrders()
    {
        // Removing first keeps repeated starts, such as onCreate followed by onResume, down to a
        // single chain.
        stopCheckingMyOrders();
        // post runs the first check right away instead of after 30 seconds.
        timerHandler.post(timerRunnable);
    }

    private void stopCheckingMyOrders()
    {
        if(timerHandler!=null && timerRunnable!=null)
            timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Polling happens only while the activity is in the foreground: it restarts here and stops
        // in onPause.
        startCheckingMyOrders();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        stopCheckingMyOrders();
    }

//--------------------------------------------------------------------------------------------------
//  Play Services
//--------------------------------------------------------------------------------------------------
    @Override
    public void onConnected(@Nullable Bundle bundle)
    {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        if( result==null )
            return;
        // When Play services offers a resolution, its UI is launched with request code 9000.
        // Otherwise only the error code is logged.
        if ( result.hasResolution())
        {
            try
            {
                result.startResolutionForResult(this, 9000);
            }
            catch (IntentSender.SendIntentException e)
            {
                // Log the error
                e.printStackTrace();
            }
        } else
        {
            Log.i("Error", "Location services connection failed with code " + result.getErrorCode());
        }
    }

    private Boolean permissionsGranted()
    {
        // True only when both fine and coarse location are granted; either one missing makes
        // GetLocation ask for both.
        if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED)
        {
            return (false);
        }
        else
        {
            return (true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 123:
                // Request code 123 matches the request sent by GetLocation. After a grant,
                // GetLocation runs again and now reads the last location. Only the first result is
                // checked, which is fine location given the order of the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    GetLocation();
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void GetLocation()
    {
        // The fused client is created once and reused on later calls, such as after a permission
        // grant.
        if( fusedLocationProviderClient==null )
        {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        }
        // getLastLocation returns a cached fix and does not start new tracking. Stores already
        // added keep the distances computed before the fix arrived.
        if( permissionsGranted() )
        {
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location)
                        {
                            // A null fix (nothing cached yet) is ignored, so currentLocation keeps
                            // its previous value.
                            if (location != null) {
                                Log.d("AndroidClarified", location.getLatitude() + " " + location.getLongitude());
                                currentLocation = location;
                                showLocation("Google");
                            }
                        }
                    });
        }
        else
        {
            // The answer arrives in onRequestPermissionsResult with the same code 123.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    123);
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
    }

//--------------------------------------------------------------------------------------------------
//  Back gets pressed
//--------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed()
    {
        // Back follows pageStack. With fewer than two entries the default activity behaviour runs,
        // which usually finishes the activity. With exactly two, Back goes home. With more, it
        // slides back one page and removes the last flipper child and the last stack entry. For
        // example, [Home, Buttons, Offers] becomes [Home, Buttons].
        if( pageStack==null )
        {
            return;
        }
        if( pageStack.size()<2 )
        {
            super.onBackPressed();
            return;
        }
        else if( pageStack.size()==2 )
        {
            // Going home also resets the order choices and page fields; see
            // NavigateBackToHomePage.
            NavigateBackToHomePage();
        }
        else
        {
            // The backward animations are set before showPrevious so the lower page slides in from
            // the left. The top view is removed only after the switch.
            SetInOutAnimations(NavigationDirection.NavigateBackward);
            flipper.showPrevious();
            flipper.removeViewAt(flipper.getChildCount()-1);
            pageStack.remove(pageStack.size()-1);
            if( pageStack.size()>0 )
            {
                CurrentPage page = pageStack.get(pageStack.size() - 1);
                switch( page )
                {
                    // Returning to Buttons puts back its alternate background, which the pages
                    // above it had replaced.
                    case Buttons:
                        if( backgroundImage!=null )
                            backgroundImage.setImageBitmap(appAssets.backgroundImageAlt);
                        break;
                }
            }
        }
    }

//--------------------------------------------------------------------------------------------------
//  Home page buttons
//--------------------------------------------------------------------------------------------------
    private void GetScreenDimensions()
    {
        // Works out the screen width in density-independent pixels, which onCreate uses to choose
        // large images.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        Resources resources = getResources();
        float density = resources.getDisplayMetrics().density;
        double width = outMetrics.widthPixels;

        // dp = pixels / density. For example, 1440 px at density 3.5 is about 411.4 dp.
        dpWidth = (width / density);
    }

    private void showMyOrders()
    {
        // Shows or hides the recent-orders list drawn over the home page. INVISIBLE keeps its
        // layout space while hidden.
        if( myOrdersListView!=null )
            myOrdersListView.setVisibility(View.VISIBLE);
    }

    private void hideMyOrders()
    {
        if( myOrdersListView!=null )
            myOrdersListView.setVisibility(View.INVISIBLE);
    }

    private void pushPage(CurrentPage page)
    {
        // Pushes the page unless it equals the top entry, so showing the same page again does not
        // grow the stack. It then adjusts the logos: Buttons gets the home logo and home
        // background, and every other page hides the home logo.
        if( pageStack==null )
            return;
        if( pageStack.size()>0 )
        {
            if (page != pageStack.get(pageStack.size() - 1)) //don't push the same page as the top one
                pageStack.add(page);
        }
        else
            pageStack.add(page);
        if( appAssets!=null )
        {
            // Navigate methods call pushPage last, so for Buttons this home background replaces
            // the alternate background NavigateToButtonsPage had just set.
            if( page==CurrentPage.Buttons )
            {
                if( logo!=null )
                    logo.setVisibility(appAssets.logoImageVisible ? View.VISIBLE : View.GONE);
                if( homeLogo!=null )
                {
                    if( appAssets.homeLogoImage!=null )
                    {
                        homeLogo.setImageBitmap(appAssets.homeLogoImage);
                        homeLogo.setVisibility(appAssets.homeLogoImageVisible ? View.VISIBLE : View.GONE);
                        if( appAssets.homeLogoImageVisible && logo!=null )
                            logo.setVisibility(View.GONE);
                    }
                    else
                    {
                        homeLogo.setVisibility(View.GONE);
                    }
                }
                if( backgroundImage!=null )
                    backgroundImage.setImageBitmap(appAssets.homeBackgroundImage);
            }
            else
            {
                // Pages other than Buttons show only the small app logo, and only when the assets
                // allow it.
                if( logo!=null )
                    logo.setVisibility(appAssets.logoImageVisible ? View.VISIBLE : View.GONE);
                if( homeLogo!=null )
                    homeLogo.setVisibility(View.GONE);
            }
        }
    }

    private void PopToView(View childView)
    {
        // Removes every flipper child above childView and shows childView. If childView is at
        // index 0 or is absent, no views are removed. For example, five children with the target
        // at index 2 give count 5 - 2 - 1 = 2, which removes the views at indexes 3 and 4.
        if( childView==null )
            return;
        int indexOfView = flipper.indexOfChild(childView);
        if( indexOfView>0 )
        {
            int count = flipper.getChildCount() - indexOfView - 1;
            flipper.removeViews(indexOfView + 1, count);
        }
        // pageStack loses exactly two entries however many views were removed: the current page
        // and the target, which the calling navigate method pushes back. For example, [Home,
        // Buttons, Offers] popping to Buttons gives [Home], and then [Home, Buttons].
        if( pageStack!=null && pageStack.size()>0 )
        {
            pageStack.remove(pageStack.size() - 1);  //pop the current page
            if( pageStack.size()>0 )
                pageStack.remove(pageStack.size() - 1);  //and pop the page that matches the child view
        }
        SetInOutAnimations(NavigationDirection.NavigateBackward);
        // setDisplayedChild also plays the backward animations set on the line above.
        flipper.setDisplayedChild(indexOfView);
        // Nulls each page field whose view has left the flipper. Later null checks, such as the
        // scan and camera routing in onActivityResult, then see only pages that are still open.
        if( buttonsPage!=null && flipper.indexOfChild(buttonsPage)==-1 )
            buttonsPage = null;
        if( aboutPage!=null && flipper.indexOfChild(aboutPage)==-1 )
            aboutPage = null;
        if( accountSettingsPage!=null && flipper.indexOfChild(accountSettingsPage)==-1 )
            accountSettingsPage = null;
        if( hostedPaymentPage!=null && flipper.indexOfChild(hostedPaymentPage)==-1 )
            hostedPaymentPage = null;
        if( loginPage!=null && flipper.indexOfChild(loginPage)==-1 )
            loginPage = null;
        if( signInPage!=null && flipper.indexOfChild(signInPage)==-1 )
            signInPage = null;
        if( createAccountPage!=null && flipper.indexOfChild(createAccountPage)==-1 )
            createAccountPage = null;
        if( guestCheckinPage!=null && flipper.indexOfChild(guestCheckinPage)==-1 )
            guestCheckinPage = null;
        if( locationsPage!=null && flipper.indexOfChild(locationsPage)==-1 )
            locationsPage = null;
        if( locationDetailPage!=null && flipper.indexOfChild(locationDetailPage)==-1 )
            locationDetailPage = null;
        if( orderPage!=null && flipper.indexOfChild(orderPage)==-1 )
            orderPage = null;
        if( modifiersPage!=null && flipper.indexOfChild(modifiersPage)==-1 )
            modifiersPage = null;
        if( orderTypePage!=null && flipper.indexOfChild(orderTypePage)==-1 )
            orderTypePage = null;
        if( deliveryCustomerPage!=null && flipper.indexOfChild(deliveryCustomerPage)==-1 )
            deliveryCustomerPage = null;
        if( confirmOrderPage!=null && flipper.indexOfChild(confirmOrderPage)==-1 )
            confirmOrderPage = null;
        if( orderTimePage!=null && flipper.indexOfChild(orderTimePage)==-1 )
            orderTimePage = null;
        if( paymentSelectionPage!=null && flipper.indexOfChild(paymentSelectionPage)==-1 )
            paymentSelectionPage = null;
        if( gcPaymentPage!=null && flipper.indexOfChild(gcPaymentPage)==-1 )
            gcPaymentPage = null;
        if( cvvPage!=null && flipper.indexOfChild(cvvPage)==-1 )
            cvvPage = null;
        if( paymentPage!=null && flipper.indexOfChild(paymentPage)==-1 )
            paymentPage = null;
        if( orderPlacedPage!=null && flipper.indexOfChild(orderPlacedPage)==-1 )
            orderPlacedPage = null;
        if( facebookPage!=null && flipper.indexOfChild(facebookPage)==-1 )
            facebookPage = null;
        if( myOrderPage!=null && flipper.indexOfChild(myOrderPage)==-1 )
            myOrderPage = null;
        if( notifyStorePage!=null && flipper.indexOfChild(notifyStorePage)==-1 )
            notifyStorePage = null;
        if( historyPage!=null && flipper.indexOfChild(historyPage)==-1 )
            historyPage = null;
        if( myOrdersPage!=null && flipper.indexOfChild(myOrdersPage)==-1 )
            myOrdersPage = null;
        if( deviceToDevicePage!=null && flipper.indexOfChild(deviceToDevicePage)==-1 )
            deviceToDevicePage = null;
        if( giftCardManagementPage!=null && flipper.indexOfChild(giftCardManagementPage)==-1 )
            giftCardManagementPage = null;
        if( changePasswordPage!=null && flipper.indexOfChild(changePasswordPage)==-1 )
            changePasswordPage = null;
        if( birthdayPage!=null )
            flipper.indexOfChild(birthdayPage);
    }

    private void hideKeyboard()
    {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        try
        {
            // With no focused view, getCurrentFocus returns null and the resulting exception is
            // swallowed, so the call does nothing.
            View v = getCurrentFocus();
            inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch(Exception e)
        {
        }
    }

    public void NavigateBackToHomePage()
    {
        // Resets navigation to the home page and clears the order choices: order-now store,
        // coupon, discount, time and gift card. It keeps the cart, the contact and the login data.
        pageStack.clear();
        pageStack.add(CurrentPage.Home);

        hideKeyboard();
        SetInOutAnimations(NavigationDirection.NavigateBackward);
        // If the home view is no longer in the flipper (for example when startup showed only the
        // loading page), a new home view replaces all children.
        if( flipper.indexOfChild(homePage)==-1 )
        {
            homePage = new HomeButtonsPage(this);
            flipper.removeAllViews();
            flipper.addView(homePage);
            flipper.setDisplayedChild(0);
            if( customerToken==null || customerToken.length()<=0 )
                homePage.hideLogoutButton();
            else
            {
                homePage.showLogoutButton();
                homePage.loadMyOrdersCount();
            }
        }
        else
        {
            flipper.setDisplayedChild(0);
            // When signed in, the orders count on the existing home view is refreshed. Otherwise
            // the home view is left as it is.
            if( customerToken==null || customerToken.length()<=0 )
            { } //Nothing for home page
            else
                homePage.loadMyOrdersCount();
        }

        // The home page shows no frosted glass layer.
        glassBackground.setVisibility(View.INVISIBLE);
        if( appAssets!=null )
        {
            if( homeLogo!=null )
            {
                if( appAssets.homeLogoImage!=null )
                {
                    homeLogo.setImageBitmap(appAssets.homeLogoImage);
                    homeLogo.setVisibility(appAssets.homeLogoImageVisible ? View.VISIBLE : View.GONE);
                    if( appAssets.homeLogoImageVisible && logo!=null )
                        logo.setVisibility(View.GONE);
                }
                else
                {
                    homeLogo.setVisibility(View.GONE);
                }
            }
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.homeBackgroundImage);
        }
        showMyOrders();
        // Removes everything above the home view after switching to it, so the backward animation
        // still plays.
        while( flipper.getChildCount()>1 )
            flipper.removeViewAt(1);
        buttonsPage = null;
        aboutPage = null;
        accountSettingsPage = null;
        hostedPaymentPage = null;
        loginPage = null;
        locationsPage = null;
        locationDetailPage = null;
        orderPage = null;
        modifiersPage = null;
        orderTypePage = null;
        deliveryCustomerPage = null;
        confirmOrderPage = null;
        orderTimePage = null;
        paymentSelectionPage = null;
        cvvPage = null;
        paymentPage = null;
        orderPlacedPage = null;
        facebookPage = null;
        myOrderPage = null;
        notifyStorePage = null;
        historyPage = null;
        myOrdersPage = null;
        // Resetting the order-now store also stops NavigateToLocationsPage from jumping straight
        // to a store's detail page.
        orderNowStore = null;
        orderNowStoreId = 0;
        selectedCoupon = null;
        discountCode = Discounts.DiscountNone;
        discountValue = 0.0;
        couponId = 0;
        orderTimeHour = -1;
        orderTimeMinute = -1;
        orderTime = null;
        currentGiftCard = null;
        offersPage = null;
        deviceToDevicePage = null;
        giftCardManagementPage = null;
        changePasswordPage = null;
        currentPage = CurrentPage.Home;
    }

    /**
     * Every NavigateTo method has the same shape. It hides the keyboard and picks the slide
     * direction. Forward creates and appends a new page view; backward pops to the existing one
     * (PopToView sets the backward animations itself). It then sets the glass and background,
     * records currentPage, and calls pushPage last so its logo settings win.
     */
    public void NavigateToLoadingPage(NavigationDirection direction)
    {
        hideKeyboard();
        SetInOutAnimations(direction);
        if( direction==NavigationDirection.NavigateForward )
        {
            loadingPage = new LoadingAssetsPage(this);
            flipper.addView(loadingPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            // Going backward needs loadingPage to still be in the flipper. Otherwise PopToView
            // does nothing for a null view, or shows the last child for a view it cannot find.
            PopToView(loadingPage);
        }
        glassBackground.setVisibility(View.INVISIBLE);
        currentPage = CurrentPage.Loading;
        pushPage(currentPage);
    }

    public void NavigateToButtonsPage(NavigationDirection direction)
    {
        hideKeyboard();
        SetInOutAnimations(direction);
        if( direction==NavigationDirection.NavigateForward )
        {
            buttonsPage = new ButtonsPage(this);
            flipper.addView(buttonsPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
            // A blank token means a guest or signed-out user, so the logout button is hidden. This
            // is checked on both directions because sign-in state can change while other pages are
            // shown.
            if (Utils.isBlank(customerToken))
                buttonsPage.hideLogoutButton();
            else
                buttonsPage.showLogoutButton();
        }
        else
        {
            // Going backward needs buttonsPage to still be in the flipper, because PopToView nulls
            // the field when the view is gone.
            PopToView(buttonsPage);
            if (Utils.isBlank(customerToken))
                buttonsPage.hideLogoutButton();
            else
                buttonsPage.showLogoutButton();
        }
        if( appAssets!=null )
        {
            // The frosted glass follows the asset flag. Without assets it is always shown.
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImageAlt);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        currentPage = CurrentPage.Buttons;
        pushPage(currentPage);
    }

    public void NavigateToOffersPage(NavigationDirection direction)
    {
        hideKeyboard();
        SetInOutAnimations(direction);
        if( direction==NavigationDirection.NavigateForward )
        {
            offersPage = new OffersPage(this);
            flipper.addView(offersPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(offersPage);
        }
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        currentPage = CurrentPage.Offers;
        pushPage(currentPage);
    }

    public void NavigateToAboutPage(NavigationDirection direction)
    {
        hideKeyboard();
        SetInOutAnimations(direction);
        if( direction==NavigationDirection.NavigateForward )
        {
            aboutPage = new AboutPage(this);
            flipper.addView(aboutPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(aboutPage);
        }
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        currentPage = CurrentPage.About;
        pushPage(currentPage);
    }

    /**
     * Public login entry. It shows the sign-in page; the older login page is reached only when
     * NavigateToPage replays a Login entry.
     */
    public void NavigateToLoginPage(boolean guestAllowed, NavigationDirection direction)
    {
        doNavigateToSignInPage(guestAllowed, direction);
    }

    private void doNavigateToLoginPage(NavigationDirection direction)
    {
        // Reached only from NavigateToPage for CurrentPage.Login. It hides the home orders list
        // like the other account pages.
        hideKeyboard();
        hideMyOrders();
        SetInOutAnimations(direction);
        if( direction==NavigationDirection.NavigateForward )
        {
            loginPage = new LoginPage(this);
            flipper.addView(loginPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            // Coming back re-fills the login form from the saved contact and password.
            if( loginPage!=null )
            {
                PopToView(loginPage);
                loginPage.LoadCustomer(contact, customerPassword);
            }
        }
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        currentPage = CurrentPage.Login;
        pushPage(currentPage);
    }

    private void doNavigateToSignInPage(boolean guestAllowed, NavigationDirection direction)
    {
        // guestAllowed is applied to the page in both directions and stored in the pushed value
        // (SignInGuestAllowed or SignInGuestNotAllowed). That is how savePages and restore keep
        // it.
        hideKeyboard();
        hideMyOrders();
        SetInOutAnimations(direction);
        if( direction==NavigationDirection.NavigateForward )
        {
            signInPage = new SignInPage(this);
            flipper.addView(signInPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            if( signInPage!=null )
            {
                PopToView(signInPage);
                // PopToView nulls signInPage when its view has left the flipper, hence the second
                // check.
                if( signInPage!=null )
                    signInPage.LoadCustomer(contact, customerPassword);
            }
        }
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        if( signInPage!=null )
            signInPage.GuestAllowed(guestAllowed);
        if( guestAllowed )
            currentPage = CurrentPage.SignInGuestAllowed;
        else
            currentPage = CurrentPage.SignInGuestNotAllowed;
        pushPage(currentPage);
    }

    public void NavigateToCreateAccountPage(NavigationDirection direction)
    {
        hideKeyboard();
        hideMyOrders();
        SetInOutAnimations(direction);
        if( direction==NavigationDirection.NavigateForward )
        {
            createAccountPage = new CreateAccountPage(this);
            flipper.addView(createAccountPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            // Coming back re-fills the form with the saved contact and password. Forward entry
            // shows a blank new page.
            if( createAccountPage !=null )
            {
                PopToView(createAccountPage);
                createAccountPage.LoadCustomer(contact, customerPassword);
            }
        }
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        currentPage = CurrentPage.CreateAccount;
        pushPage(currentPage);
    }

    public void NavigateToGuestCheckInPage(NavigationDirection direction)
    {
        hideKeyboard();
        hideMyOrders();
        SetInOutAnimations(direction);
        if( direction==NavigationDirection.NavigateForward )
        {
            guestCheckinPage = new GuestCheckinPage(this);
            flipper.addView(guestCheckinPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            // Same rule as sign-in: the form is re-filled only on return, and only if the page
            // still exists.
            if( guestCheckinPage !=null )
            {
                PopToView(guestCheckinPage);
                guestCheckinPage.LoadCustomer(contact, customerPassword);
            }
        }
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        currentPage = CurrentPage.GuestCheckIn;
        pushPage(currentPage);
    }

    public void NavigateToLocationsPage(NavigationDirection direction)
    {
        // A forward visit with an orderNowStore set pushes Locations and then goes straight to
        // that store's detail page, so Back from the detail returns to the list.
        hideKeyboard();
        hideMyOrders();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            locationsPage = new LocationsPage(this);
            flipper.addView(locationsPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
            // This early path sets its own background and returns before the shared block below
            // runs.
            if( orderNowStore!=null )
            {
                if( appAssets!=null )
                {
                    glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
                    if( backgroundImage!=null )
                        backgroundImage.setImageBitmap(appAssets.backgroundImage);
                }
                else
                    glassBackground.setVisibility(View.VISIBLE);
                currentPage = CurrentPage.Locations;
                pushPage(currentPage);
                // The detail page loads currentStore, so it must be set before the call.
                currentStore = orderNowStore;
                NavigateToLocationDetailPage(direction);
                return;
            }
        }
        else
        {
            // Coming back shows the existing list as it was; nothing is reloaded.
            PopToView(locationsPage);
        }
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        currentPage = CurrentPage.Locations;
        pushPage(currentPage);
    }

    public void NavigateToLocationDetailPage(NavigationDirection direction)
    {
        // Like the other order-flow pages, it leaves the glass and background as they are.
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            locationDetailPage = new LocationDetailPage(this);
            flipper.addView(locationDetailPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(locationDetailPage);
        }
        // Loads currentStore in both directions, so changing currentStore before navigating
        // chooses the store shown.
        locationDetailPage.loadStore(currentStore);
        currentPage = CurrentPage.LocationDetail;
        pushPage(currentPage);
    }

    public void NavigateToOrderPage(NavigationDirection direction)
    {
        hideKeyboard();
        if (direction == NavigationDirection.NavigateForward)
        {
            SetInOutAnimations(direction);
            orderPage = new OrderPage(this);
            flipper.addView(orderPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        } else {
            PopToView(orderPage);
        }
        // The menu and cart are reloaded in both directions, so edits made on deeper pages show up
        // on return.
        if (orderPage != null) {
            orderPage.loadMenu();
            orderPage.loadOrder();
        }
        currentPage = CurrentPage.Order;
        pushPage(currentPage);
    }

    public MenuListItem currentItem;

    public void NavigateToModifiersPage(MenuListItem item, NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            modifiersPage = new ModifiersPage(this);
            flipper.addView(modifiersPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(modifiersPage);
        }
        // The item is loaded in both directions; when going back, the item argument should be the
        // same one that was being edited.
        if( modifiersPage!=null )
            modifiersPage.LoadItem(item);
        // Kept so NavigateToPage can replay Modifiers with the same item.
        currentItem = item;
        currentPage = CurrentPage.Modifiers;
        pushPage(currentPage);
    }

    public void NavigateToConfirmOrderPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            confirmOrderPage = new ConfirmOrderPage(this);
            flipper.addView(confirmOrderPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(confirmOrderPage);
        }
        // The summary is rebuilt on every visit, so changes to the cart, coupon or time made in
        // between show up.
        confirmOrderPage.LoadOrder();
        currentPage = CurrentPage.ConfirmOrder;
        pushPage(currentPage);
    }

    public void NavigateToOrderTimePage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            orderTimePage = new OrderTimePage(this);
            // The store's lead time is passed only when futureOrder is false.
            if( currentStore!=null && !futureOrder )
                orderTimePage.loadPreparationTime(currentStore.leadTimeMinutes);
            flipper.addView(orderTimePage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(orderTimePage);
        }
        currentPage = CurrentPage.OrderTime;
        pushPage(currentPage);
    }

    public void NavigateToOrderTypePage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            orderTypePage = new OrderTypePage(this);
            flipper.addView(orderTypePage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
            // For each order type the store offers, takes the hours list of the first OrderHours
            // entry that names that type (ignoring case) and has at least one hours row. A type
            // with no match gets an empty VectorStoreHours, so each order type lines up with one
            // hours list. For example, types [Pickup, Delivery] with hours only for Delivery give
            // [empty, deliveryHours].
            if( currentStore!=null && currentStore.orderTypes!=null )
            {
                String[] orderTypes = null;
                if( currentStore.orderTypes!=null )
                    orderTypes = currentStore.orderTypes.toArray(new String[currentStore.orderTypes.size()]);
                List<VectorStoreHours> orderHoursList = new ArrayList<>();
                if( currentStore.orderHours!=null && orderTypes!=null && orderTypes.length>0 )
                {
                    for(String orderType : orderTypes)
                    {
                        VectorStoreHours hours = null;
                        for(OrderHours orderHours : currentStore.orderHours)
                        {
                            // Entries with no hours rows are skipped, so a type listed only on
                            // such an entry gets the empty list.
                            if( orderHours.orderTypeHours!=null && orderHours.orderTypeHours.size()>=1 )
                            {
                                for(String s : orderHours.orderTypes)
                                {
                                    if( s.equalsIgnoreCase(orderType) )
                                    {
                                        hours = orderHours.orderTypeHours;
                                        break;
                                    }
                                }
                                if (hours != null)
                                    break;
                            }
                        }
                        if( hours==null )
                            hours = new VectorStoreHours();
                        orderHoursList.add(hours);
                    }
                }
                // The order types are loaded only on forward entry. Coming back shows the page as
                // it was left.
                orderTypePage.loadOrderTypes(orderTypes, orderHoursList);
            }
        }
        else
        {
            PopToView(orderTypePage);
        }
        currentPage = CurrentPage.OrderType;
        pushPage(currentPage);
    }

    public void NavigateToDeliveryCustomerPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            deliveryCustomerPage = new DeliveryCustomerPage(this);
            flipper.addView(deliveryCustomerPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
            // The form is pre-filled from the user's own contact, and only on forward entry, so
            // edits survive a return.
            deliveryCustomerPage.loadContact(contact);
        }
        else
        {
            PopToView(deliveryCustomerPage);
        }
        currentPage = CurrentPage.DeliveryCustomer;
        pushPage(currentPage);
    }

    public void NavigateToPaymentSelectionPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            paymentSelectionPage = new PaymentSelectionPage(this);
            flipper.addView(paymentSelectionPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
            // A forward visit with a zero total and loyalty points redeemed selects loyalty
            // payment at once. The menu check matters because the totals read
            // menu.priceIncludesTax.
            if (!payWithGiftCard && menu != null) {
                double total = getOrderTotal();
                double lPoints = getPointsRedeemed();
                if (total == 0.0 && lPoints > 0.0) {
                    paymentSelectionPage.PayWithLoyalty();
                }
            }
        }
        else
        {
            PopToView(paymentSelectionPage);
        }
        // Profiles for currentStore are re-read only when something wrote to the profiles table
        // since the last reload.
        if( profilesChanged )
        {
            profilesChanged = false;
            profiles = getProfiles(currentStore);
            paymentSelectionPage.ReloadList(); //Update the list with any new profiles
        }
        // A one-shot request: it opens gift card payment once and is then cleared.
        if( payWithGiftCard ) {
            paymentSelectionPage.PayWithGiftCard();
            payWithGiftCard = false;
        }
        currentPage = CurrentPage.PaymentSelection;
        pushPage(currentPage);
    }

    public void NavigateToGiftCardPaymentPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            // While this page is open, scan results go to it before any other page; see
            // onActivityResult.
            gcPaymentPage = new GiftCardPaymentPage(this);
            flipper.addView(gcPaymentPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(gcPaymentPage);
        }
        currentPage = CurrentPage.GiftCardPayment;
        pushPage(currentPage);
    }

    public void NavigateToCVVPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            cvvPage = new OrderCVVPage(this);
            flipper.addView(cvvPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(cvvPage);
        }
        // The CVV field is cleared on every visit, including a return.
        if( cvvPage!=null )
            cvvPage.clearCVV();
        currentPage = CurrentPage.OrderCVV;
        pushPage(currentPage);
    }

    public void NavigateToPaymentPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            paymentPage = new OrderPaymentPage(this);
            flipper.addView(paymentPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
            // The contact is loaded only on forward entry, so fields edited by the user survive a
            // return.
            paymentPage.LoadContact();
        }
        else
        {
            PopToView(paymentPage);
        }
        currentPage = CurrentPage.OrderPayment;
        pushPage(currentPage);
    }

    public void NavigateToOrderPlacedPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            orderPlacedPage = new OrderPlacedPage(this);
            flipper.addView(orderPlacedPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(orderPlacedPage);
        }
        // Reloads the placed order in both directions.
        if( orderPlacedPage!=null )
            orderPlacedPage.LoadOrder();
        currentPage = CurrentPage.OrderPlaced;
        pushPage(currentPage);
    }

    public void NavigateToFacebookPage(NavigationDirection direction)
    {
        hideKeyboard();
        hideMyOrders();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            facebookPage = new FacebookPage(this);
            flipper.addView(facebookPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(facebookPage);
        }
        currentPage = CurrentPage.Facebook;
        pushPage(currentPage);
    }

    public void NavigateToMyOrder(MyOrder order, NavigationDirection direction)
    {
        hideKeyboard();
        hideMyOrders();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            myOrderPage = new MyOrderPage(this);
            // NavigateToImHere differs only in setting this flag to true. Both push MyOrder, so a
            // replayed stack reopens the order without the automatic step.
            myOrderPage.autoNavigateToImHere = false;
            flipper.addView(myOrderPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(myOrderPage);
        }
        if( myOrderPage!=null )
            myOrderPage.LoadOrder(order);
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        // Kept so NavigateToPage can replay MyOrder and NotifyStore with the same order.
        currentOrder = order;
        currentPage = CurrentPage.MyOrder;
        pushPage(currentPage);
    }

    public void NavigateToImHere(MyOrder order, NavigationDirection direction)
    {
        hideKeyboard();
        hideMyOrders();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            myOrderPage = new MyOrderPage(this);
            myOrderPage.autoNavigateToImHere = true;
            flipper.addView(myOrderPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(myOrderPage);
        }
        if( myOrderPage!=null )
            myOrderPage.LoadOrder(order);
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        currentOrder = order;
        currentPage = CurrentPage.MyOrder;
        pushPage(currentPage);
    }

    public void NavigateToNotifyStorePage(MyOrder order, NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            // Equivalent to passing direction, since this branch runs only for forward navigation.
            SetInOutAnimations(NavigationDirection.NavigateForward);
            notifyStorePage = new NotifyStorePage(this);
            flipper.addView(notifyStorePage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(notifyStorePage);
        }
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        // The order is loaded in both directions and recorded in currentOrder for replay.
        if( notifyStorePage!=null )
            notifyStorePage.load(order);
        currentOrder = order;
        currentPage = CurrentPage.NotifyStore;
        pushPage(currentPage);
    }

    public void NavigateToMyOrdersPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            myOrdersPage = new MyOrdersPage(this);
            myOrdersPage.autoNavigateToImHere = false;
            flipper.addView(myOrdersPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
            // The background is set only on forward entry; a return keeps whatever the page above
            // left.
            if( appAssets!=null )
            {
                glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
                if( backgroundImage!=null )
                    backgroundImage.setImageBitmap(appAssets.backgroundImage);
            }
            else
                glassBackground.setVisibility(View.VISIBLE);
        }
        else
        {
            PopToView(myOrdersPage);
        }
        currentPage = CurrentPage.MyOrders;
        pushPage(currentPage);
    }

    public void NavigateToImHereList(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            myOrdersPage = new MyOrdersPage(this);
            // Same page kind and stack value as NavigateToMyOrdersPage, differing only in this
            // flag.
            myOrdersPage.autoNavigateToImHere = true;
            flipper.addView(myOrdersPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
            if( appAssets!=null )
            {
                glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
                if( backgroundImage!=null )
                    backgroundImage.setImageBitmap(appAssets.backgroundImage);
            }
            else
                glassBackground.setVisibility(View.VISIBLE);
        }
        else
        {
            PopToView(myOrdersPage);
        }
        currentPage = CurrentPage.MyOrders;
        pushPage(currentPage);
    }

    public void NavigateToOrderHistoryPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            historyPage = new OrderHistoryPage(this);
            flipper.addView(historyPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(historyPage);
        }
        // The history is reloaded on every visit.
        if( historyPage!=null )
            historyPage.loadHistory();
        currentPage = CurrentPage.OrderHistory;
        pushPage(currentPage);
    }

    public void NavigateToHostedPaymentPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            hostedPaymentPage = new OrderHostedPaymentPage(this);
            flipper.addView(hostedPaymentPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
            // The hosted transaction starts only on forward entry, so returning to this page does
            // not start a second one.
            if( hostedPaymentPage!=null )
                hostedPaymentPage.StartHostedTransaction();
        }
        else
        {
            PopToView(hostedPaymentPage);
        }
        currentPage = CurrentPage.OrderHostedPayment;
        pushPage(currentPage);
    }

    public void NavigateToAccountSettingsPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            accountSettingsPage = new AccountSettingsPage(this);
            flipper.addView(accountSettingsPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(accountSettingsPage);
        }
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        if( accountSettingsPage!=null )
        {
            // Defaults used when no contact is stored: empty name and phone, emails allowed and
            // texts not allowed.
            String firstName = "";
            String lastName = "";
            String phoneNumber = "";
            boolean allowEmails = true;
            boolean allowTexts = false;
            if( contact!=null )
            {
                firstName = contact.firstName;
                lastName = contact.lastName;
                phoneNumber = contact.phone;
                allowEmails = contact.allowEmails;
                allowTexts = contact.allowTexts;
            }
            // Note the argument order: allowTexts comes before allowEmails.
            accountSettingsPage.loadAccount(customerEmail, customerPassword, firstName, lastName, phoneNumber, allowTexts, allowEmails);
            // login is invoked only on forward entry. A return just refreshes the fields.
            if( direction==NavigationDirection.NavigateForward )
                accountSettingsPage.login();
        }
        currentPage = CurrentPage.AccountSettings;
        pushPage(currentPage);
    }

    public void NavigateToChangePasswordPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            changePasswordPage = new ChangePasswordPage(this);
            flipper.addView(changePasswordPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(changePasswordPage);
        }
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        if( changePasswordPage!=null )
        {
            // Uses the same contact fields as account settings, with empty strings when there is
            // no contact.
            String firstName = "";
            String lastName = "";
            String phoneNumber = "";
            if( contact!=null )
            {
                firstName = contact.firstName;
                lastName = contact.lastName;
                phoneNumber = contact.phone;
            }
            changePasswordPage.loadAccount(customerEmail, customerPassword, firstName, lastName, phoneNumber);
        }
        currentPage = CurrentPage.ChangePassword;
        pushPage(currentPage);
    }

    public void NavigateToDeviceToDevicePage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            // This field is public and also routes scan results: while it is set and no gift card
            // page is open, scans come here.
            deviceToDevicePage = new DeviceToDevicePage(this);
            flipper.addView(deviceToDevicePage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(deviceToDevicePage);
        }
        if( appAssets!=null )
        {
            glassBackground.setVisibility(appAssets.useFrostedBackgrounds ? View.VISIBLE : View.INVISIBLE);
            if( backgroundImage!=null )
                backgroundImage.setImageBitmap(appAssets.backgroundImage);
        }
        else
            glassBackground.setVisibility(View.VISIBLE);
        if (deviceToDevicePage != null)
        {
            // Gift cards are reloaded in both directions.
            deviceToDevicePage.LoadGiftCards();
        }
        currentPage = CurrentPage.DeviceToDevice;
        pushPage(currentPage);
    }

    public void NavigateToGiftCardManagementPage(NavigationDirection direction)
    {
        hideKeyboard();
        if( direction==NavigationDirection.NavigateForward )
        {
            SetInOutAnimations(direction);
            // While this page is open, camera, crop and scan results are delivered to it through
            // onActivityResult.
            giftCardManagementPage = new GiftCardManagementPage(this);
            flipper.addView(giftCardManagementPage);
            flipper.setDisplayedChild(flipper.getChildCount() - 1);
        }
        else
        {
            PopToView(giftCardManagementPage);
        }
        currentPage = CurrentPage.GiftCardManagement;
        pushPage(currentPage);
    }

    private void NavigateToPage(CurrentPage page, NavigationDirection direction)
    {
        // Turns a stored page kind back into its navigate call. Pages that need an argument use
        // the current field (currentItem, currentOrder). Login goes to the private login page, not
        // to sign-in.
        switch( page )
        {
            case Home: NavigateBackToHomePage(); break;
            case Loading: NavigateToLoadingPage(direction); break;
            case Buttons: NavigateToButtonsPage(direction); break;
            case Offers: NavigateToOffersPage(direction); break;
            case About: NavigateToAboutPage(direction); break;
            case Login: doNavigateToLoginPage(direction); break;
            case AccountSettings: NavigateToAccountSettingsPage(direction); break;
            case ChangePassword: NavigateToChangePasswordPage(direction); break;
            case Locations: NavigateToLocationsPage(direction); break;
            case LocationDetail: NavigateToLocationDetailPage(direction); break;
            case Order: NavigateToOrderPage(direction); break;
            case Modifiers: NavigateToModifiersPage(currentItem, direction); break;
            case OrderType: NavigateToOrderTypePage(direction); break;
            case DeliveryCustomer: NavigateToDeliveryCustomerPage(direction); break;
            case ConfirmOrder: NavigateToConfirmOrderPage(direction); break;
            case OrderTime: NavigateToOrderTimePage(direction); break;
            case PaymentSelection: NavigateToPaymentSelectionPage(direction); break;
            case GiftCardPayment: NavigateToGiftCardPaymentPage(direction); break;
            case OrderCVV: NavigateToCVVPage(direction); break;
            case OrderPayment: NavigateToPaymentPage(direction); break;
            case OrderHostedPayment: NavigateToHostedPaymentPage(direction); break;
            case OrderPlaced: NavigateToOrderPlacedPage(direction); break;
            case OrderHistory: NavigateToOrderHistoryPage(direction); break;
            case Facebook: NavigateToFacebookPage(direction); break;
            case MyOrder: NavigateToMyOrder(currentOrder, direction); break;
            case MyOrders: NavigateToMyOrdersPage(direction); break;
            case DeviceToDevice: NavigateToDeviceToDevicePage(direction); break;
            case GiftCardManagement: NavigateToGiftCardManagementPage(direction); break;
            case NotifyStore: NavigateToNotifyStorePage(currentOrder, direction); break;
            case SignInGuestAllowed: doNavigateToSignInPage(true, direction); break;
            case SignInGuestNotAllowed: doNavigateToSignInPage(false, direction); break;
            case CreateAccount: NavigateToCreateAccountPage(direction); break;
            case GuestCheckIn: NavigateToGuestCheckInPage(direction); break;
        }
    }

    public void navigateAfterLogin()
    {
        NavigationDirection direction = NavigationDirection.NavigateForward;
        if (loginDestination == null || loginDestination == CurrentPage.PaymentSelection) {
            // Resolves a null or PaymentSelection destination: guests go to hosted payment when
            // hostedPayments is on and to the in-app payment page otherwise, and signed-in users
            // go to payment selection. The first else belongs to the hostedPayments test and the
            // second to isGuest. For example, a guest with hostedPayments true goes forward to
            // OrderHostedPayment.
            if( isGuest )
                if (hostedPayments)
                    loginDestination = CurrentPage.OrderHostedPayment;
                else
                    loginDestination = CurrentPage.OrderPayment;
            else
                loginDestination = CurrentPage.PaymentSelection;
        }
        // Home and Buttons are reached backward: Home rebuilds the home stack, and Buttons pops to
        // the existing buttons view. Every other destination opens a new page.
        switch( loginDestination )
        {
            case Home:
            case Buttons: direction = NavigationDirection.NavigateBackward; break;
        }
        NavigateToPage(loginDestination, direction);
        // The offers page is loaded again after sign-in.
        if (loginDestination == CurrentPage.Offers && offersPage!=null)
        {
            offersPage.load();
        }
        // Cleared so a later sign-in does not reuse this destination.
        loginDestination = null;
    }

//--------------------------------------------------------------------------------------------------
//  Animation
//--------------------------------------------------------------------------------------------------
    private Animation inFromRightAnimation()
    {
        // Starts one full parent width to the right and slides to its resting place over 500 ms,
        // speeding up as it goes.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private Animation inFromLeftAnimation()
    {
        // Mirror of the right-hand version: starts one width to the left, for backward navigation.
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    private Animation outToLeftAnimation()
    {
        // Moves the leaving view one width to the left, paired with the view coming in from the
        // right.
        Animation outToLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        outToLeft.setDuration(500);
        outToLeft.setInterpolator(new AccelerateInterpolator());
        return outToLeft;
    }

    private Animation outToRightAnimation()
    {
        // Moves the leaving view one width to the right, paired with the view coming in from the
        // left.
        Animation outToRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        outToRight.setDuration(500);
        outToRight.setInterpolator(new AccelerateInterpolator());
        return outToRight;
    }

    private void SetInOutAnimations(NavigationDirection direction)
    {
        // The flipper plays whatever animations are set when its displayed child changes, so this
        // must run before that change.
        switch( direction )
        {
            case NavigateForward:
                flipper.setInAnimation(inFromRightAnimation());
                flipper.setOutAnimation(outToLeftAnimation());
                break;
            case NavigateBackward:
                flipper.setInAnimation(inFromLeftAnimation());
                flipper.setOutAnimation(outToRightAnimation());
                break;
        }
    }

//--------------------------------------------------------------------------------------------------
//  Menu
//--------------------------------------------------------------------------------------------------
    public void setMenu(Menu menu)
    {
        // A null menu or one without sections is stored as it is. Otherwise empty sections are
        // removed first, directly in the given menu.
        if( menu==null || menu.sections==null || menu.sections.size()<1 )
        {
            this.menu = menu;
            return;
        }
        boolean somethingRemoved = true;
        // Each pass removes at most one empty section, the last one found, and repeats until a
        // pass finds none. Removing after the for-each loop keeps the list from changing while it
        // is being iterated. For example, [A with 2 items, B empty, C empty] loses C in pass one
        // and B in pass two, and pass three ends the loop.
        while( somethingRemoved )
        {
            somethingRemoved = false;
            MenuSection sectionWithNoItems = null;
            for(MenuSection section : menu.sections)
            {
                if( section.items==null || section.items.size()<1 )
                {
                    sectionWithNoItems = section;
                    somethingRemoved = true;
                }
            }
            if( sectionWithNoItems!=null )
            {
                menu.sections.remove(sectionWithNoItems);
            }
        }
        this.menu = menu;
    }

//--------------------------------------------------------------------------------------------------
//  PaymentProfiles
//--------------------------------------------------------------------------------------------------
    public List<PaymentProfile> getProfiles(AppStore store)
    {
        // Reads saved payment profiles for one store's guid, or every row when store is null. It
        // returns null rather than an empty list when there is no database, no cursor or no rows.
        if( profilesOpenHelper==null )
            profilesOpenHelper = new ProfilesOpenHelper(this);
        SQLiteDatabase db = profilesOpenHelper.getReadableDatabase();
        if( db==null )
            return (null);
        Cursor cursor;
        cursor = db.query("store_profiles", new String[]{ "profileIdentifier", "profileDisplayString", "phoneNumber", "cardType", "cardLastFour", "cardExpDate" }, store!=null ? "store_guid = ?" : null, store!=null ? new String[]{store.storeGuid} : null, null, null, null);
        if( cursor==null )
        {
            db.close();
            return (null);
        }
        else if( !cursor.moveToFirst() )
        {
            cursor.close();
            db.close();
            return (null);
        }
        // Columns are read by position, in the order listed in the query above.
        List<PaymentProfile> profiles = new ArrayList<>();
        do
        {
            PaymentProfile profile = new PaymentProfile();
            profile.profileIdentifier = cursor.getString(0);
            profile.profileDisplayString = cursor.getString(1);
            profile.phoneNumber = cursor.getString(2);
            profile.cardType = cursor.getString(3);
            profile.cardLastFour = cursor.getString(4);
            profile.cardExpDate = cursor.getString(5);
            profiles.add(profile);
        }
        while( cursor.moveToNext() );
        cursor.close();
        db.close();
        return (profiles);
    }

    public List<PaymentProfile> getAllProfiles()
    {
        // Collects profiles from every store in storeList and removes duplicates, keeping the
        // first occurrence of each.
        List<PaymentProfile> allProfiles = new ArrayList<>();
        if( storeList!=null && storeList.size()>0 )
        {
            for (AppStore store : storeList)
            {
                List<PaymentProfile> profiles = getProfiles(store);
                if( profiles!=null && profiles.size()>0 )
                    allProfiles.addAll(profiles);
            }
        }
        if( allProfiles.size()<1 )
            return (allProfiles);
        // Collects later duplicates before removing them, so the index loops are not disturbed
        // while they run.
        List<PaymentProfile> repeats = new ArrayList<>();
        for(int i=0 ; i<allProfiles.size() ; i++)
        {
            PaymentProfile a = allProfiles.get(i);
            for(int j=i+1 ; j<allProfiles.size() ; j++)
            {
                PaymentProfile b = allProfiles.get(j);
                // Two profiles with the same identifier, ignoring case, are duplicates.
                if( a.profileIdentifier!=null && b.profileIdentifier!=null && a.profileIdentifier.equalsIgnoreCase(b.profileIdentifier) )
                {
                    if( !repeats.contains(b) )
                        repeats.add(b);
                }
                else
                {
                    // Profiles with different or missing identifiers still count as duplicates
                    // when card type, expiry and last four all match, where null matches only
                    // null. For example, the same card ending 1111 with the same expiry saved at
                    // two stores appears once.
                    boolean same = false;
                    if( a.cardType!=null && b.cardType!=null )
                        same = a.cardType.equalsIgnoreCase(b.cardType);
                    else if( a.cardType==null && b.cardType==null )
                        same = true;
                    if( same && a.cardExpDate!=null && b.cardExpDate!=null )
                        same = a.cardExpDate.equalsIgnoreCase(b.cardExpDate);
                    else if( a.cardExpDate!=null || b.cardExpDate!=null )
                        same = false;
                    if( same && a.cardLastFour!=null && b.cardLastFour!=null )
                        same = a.cardLastFour.equalsIgnoreCase(b.cardLastFour);
                    else if( a.cardLastFour!=null || b.cardLastFour!=null )
                        same = false;
                    if( same && !repeats.contains(b) )
                        repeats.add(b);
                }
            }
        }
        // remove(Object) takes out the first element equal to each repeat.
        if( repeats.size()>0 )
        {
            for (PaymentProfile profile : repeats)
            {
                allProfiles.remove(profile);
            }
        }
        return (allProfiles);
    }

    public void deleteProfiles(AppStore store)
    {
        // Deletes every saved profile for the store's guid and marks profiles dirty. A null store
        // does nothing.
        if( store==null )
            return;
        if( profilesOpenHelper==null )
            profilesOpenHelper = new ProfilesOpenHelper(this);
        SQLiteDatabase db = profilesOpenHelper.getWritableDatabase();
        if( db==null )
            return;
        db.delete("store_profiles","store_guid = ?", new String[]{store.storeGuid});
        profilesChanged = true;
    }

    public void insertProfiles(List<PaymentProfile> profiles, AppStore store)
    {
        // Appends rows and removes nothing; saveProfiles pairs it with deleteProfiles to replace a
        // store's set.
        if( profiles==null || store==null )
            return;
        if( profilesOpenHelper==null )
            profilesOpenHelper = new ProfilesOpenHelper(this);
        SQLiteDatabase db = profilesOpenHelper.getWritableDatabase();
        if( db==null )
            return;
        if( profiles.size()>0 )
        {
            for (PaymentProfile profile : profiles)
            {
                ContentValues values = new ContentValues();
                values.put("store_guid", store.storeGuid);
                values.put("profileIdentifier", profile.profileIdentifier);
                values.put("profileDisplayString", profile.profileDisplayString);
                values.put("phoneNumber", profile.phoneNumber);
                values.put("cardType", profile.cardType);
                values.put("cardLastFour", profile.cardLastFour);
                values.put("cardExpDate", profile.cardExpDate);
                db.insert("store_profiles", null, values);
            }
        }
        // Set even for an empty list, so the payment page re-reads the profiles anyway.
        profilesChanged = true;
    }

    public void saveProfiles(List<PaymentProfile> profiles, AppStore store)
    {
        // Replaces the store's whole profile set: delete first, then insert.
        deleteProfiles(store);
        insertProfiles(profiles, store);
    }

    public void saveProfile(PaymentProfile profile, AppStore store)
    {
        if( profile==null )
            return;
        List<PaymentProfile> profiles = getProfiles(store);
        List<PaymentProfile> profilesToSave = new ArrayList<>();
        // The given profile goes first, followed by the stored ones except any with the same
        // identifier. For example, stored [p1, p2] and a new p2 are saved as [new p2, p1]. Stored
        // identifiers must be non-null, because equals is called on them.
        profilesToSave.add(profile);
        if( profiles!=null && profiles.size()>0 )
        {
            for (PaymentProfile aProfile : profiles)
            {
                if (aProfile.profileIdentifier.equals(profile.profileIdentifier))
                    continue;
                profilesToSave.add(aProfile);
            }
        }
        deleteProfiles(store);
        insertProfiles(profilesToSave, store);
        profilesChanged = true;
    }

//--------------------------------------------------------------------------------------------------
//  CustomerReceipt
//--------------------------------------------------------------------------------------------------
    public void saveReceipt(CustomerReceipt receipt)
    {
        // A receipt with no entries is not saved. Any stored receipt with the same number is
        // deleted first, so saving twice replaces it.
        if( receipt==null || receipt.receiptEntries==null || receipt.receiptEntries.size()<1 )
            return;
        deleteReceipt(receipt.receiptNumber);
        if( customerReceiptOpenHelper==null )
            customerReceiptOpenHelper = new CustomerReceiptOpenHelper(this);
        SQLiteDatabase db = customerReceiptOpenHelper.getWritableDatabase();
        if( db==null )
            return;
        ContentValues values;
//  Receipt
        values = new ContentValues();
        values.put("receiptNumber", receipt.receiptNumber);
        values.put("couponId", receipt.couponId);
        values.put("couponName", receipt.couponName);
        values.put("discountCode", receipt.discountCode);
        values.put("discountValue", receipt.discountValue);
        values.put("tag", receipt.tag);
        values.put("taxExemptIdentifier", receipt.taxExemptIdentifier);
        values.put("refunded", receipt.refunded);
        // db.insert returns -1 on failure. The row id becomes the receiptId of every child row,
        // and getReceipt uses it to join them.
        long rowId = db.insert("customer_receipts", null, values);
        // If the receipt row fails, no discounts, entries or modifiers are written.
        if( rowId<0 )
            return;
//  Discounts
        if( receipt.discounts!=null && receipt.discounts.size()>0 )
        {
            for (ReceiptDiscount discount : receipt.discounts)
            {
                values = new ContentValues();
                values.put("receiptId", rowId);
                values.put("discountOrder", discount.order);
                values.put("couponId", discount.couponId);
                values.put("discountCode", discount.discountCode);
                values.put("discountValue", discount.discountValue);
                values.put("couponName", discount.couponName);
                db.insert("discounts", null, values);
            }
        }
//  Entries
        if( receipt.receiptEntries!=null && receipt.receiptEntries.size()>0 )
        {
            for (CustomerReceiptEntry entry : receipt.receiptEntries)
            {
                values = new ContentValues();
                values.put("receiptId", rowId);
                values.put("itemId", entry.itemId);
                values.put("itemName", entry.itemName);
                values.put("quantity", entry.quantity);
                values.put("itemCount", entry.itemCount);
                values.put("price", entry.price);
                values.put("taxRate", entry.taxRate);
                values.put("couponId", entry.couponId);
                values.put("couponName", entry.couponName);
                values.put("discountCode", entry.discountCode);
                values.put("discountValue", entry.discountValue);
                values.put("entryRefunded", entry.entryRefunded);
                // Modifier rows carry both receiptId and entryId. A failed entry insert skips only
                // that entry's modifiers.
                long entryRowId = db.insert("entries", null, values);
                if (entryRowId < 0)
                    continue;
//  Added Modifiers
                if (entry.addedModifiers != null && entry.addedModifiers.size() > 0)
                {
                    for (ReceiptEntryModifier modifier : entry.addedModifiers)
                    {
                        values = new ContentValues();
                        values.put("receiptId", rowId);
                        values.put("entryId", entryRowId);
                        values.put("modifierId", modifier.modifierId);
                        values.put("couponId", modifier.couponId);
                        values.put("couponName", modifier.couponName);
                        values.put("discountCode", modifier.discountCode);
                        values.put("discountValue", modifier.discountValue);
                        values.put("price", modifier.price);
                        values.put("name", modifier.name);
                        values.put("modifierRefunded", modifier.modifierRefunded);
                        values.put("modifierCount", modifier.modifierCount);
                        db.insert("added_modifiers", null, values);
                    }
                }
//  Removed Modifiers
                if (entry.removedModifiers != null && entry.removedModifiers.size() > 0)
                {
                    for (ReceiptEntryModifier modifier : entry.removedModifiers)
                    {
                        values = new ContentValues();
                        values.put("receiptId", rowId);
                        values.put("entryId", entryRowId);
                        values.put("modifierId", modifier.modifierId);
                        values.put("couponId", modifier.couponId);
                        values.put("couponName", modifier.couponName);
                        values.put("discountCode", modifier.discountCode);
                        values.put("discountValue", modifier.discountValue);
                        values.put("price", modifier.price);
                        values.put("name", modifier.name);
                        values.put("modifierRefunded", modifier.modifierRefunded);
                        values.put("modifierCount", modifier.modifierCount);
                        db.insert("removed_modifiers", null, values);
                    }
                }
            }
        }
    }

    private long getReceiptIdFromReceiptNumber(String receiptNumber)
    {
        // Returns the row id of the first receipt with this number, or -1 for a null or empty
        // number or no match. deleteReceipt treats -1 as nothing to delete.
        if( receiptNumber==null || receiptNumber.length()<1 )
            return (-1);
        if( customerReceiptOpenHelper==null )
            customerReceiptOpenHelper = new CustomerReceiptOpenHelper(this);
        SQLiteDatabase db = customerReceiptOpenHelper.getReadableDatabase();
        if( db==null )
            return (-1);
        Cursor cursor;
        long id = -1;
        cursor = db.query("customer_receipts", new String[]{ "id" }, "receiptNumber = ?", new String[]{receiptNumber}, null, null, null);
        if( cursor==null )
        {
            db.close();
            return (-1);
        }
        else if( !cursor.moveToFirst() )
        {
            cursor.close();
            db.close();
            return (-1);
        }
        id = cursor.getLong(0);
        cursor.close();
        db.close();
        return (id);
    }

    public void deleteReceipt(String receiptNumber)
    {
        long receiptId = getReceiptIdFromReceiptNumber(receiptNumber);
        if( receiptId<0 )
            return;
        if( customerReceiptOpenHelper==null )
            customerReceiptOpenHelper = new CustomerReceiptOpenHelper(this);
        SQLiteDatabase db = customerReceiptOpenHelper.getWritableDatabase();
        if( db==null )
            return;
        // Every child table is keyed by receiptId, so one id string clears the receipt and all of
        // its rows. For example, id 42 deletes the customer_receipts row with id 42 and every
        // discounts, entries and modifier row whose receiptId is 42.
        String[] where = {String.format("%d", receiptId)};
        db.delete("customer_receipts","id = ?",where);
        db.delete("discounts","receiptId = ?",where);
        db.delete("entries","receiptId = ?",where);
        db.delete("added_modifiers","receiptId = ?",where);
        db.delete("removed_modifiers","receiptId = ?",where);
    }

    public CustomerReceipt getReceipt(long id)
    {
        // Rebuilds a receipt with its discounts, entries and modifiers from the tables saveReceipt
        // writes. It returns null when there is no receipt row with this id.
        if( customerReceiptOpenHelper==null )
            customerReceiptOpenHelper = new CustomerReceiptOpenHelper(this);
        SQLiteDatabase db = customerReceiptOpenHelper.getReadableDatabase();
        if( db==null )
            return (null);
        // Columns are read by position, in this order.
        String[] fields = {"receiptNumber", "couponId", "couponName", "discountCode", "discountValue", "tag", "date", "taxExemptIdentifier", "refunded"};
        String[] whereArgs = {String.format("%d", id)};
        Cursor cursor = db.query("customer_receipts", fields, "id = ?", whereArgs, null, null, null);
        if( cursor==null )
        {
            db.close();
            return (null);
        }
        else if( !cursor.moveToFirst() )
        {
            cursor.close();
            db.close();
            return (null);
        }
        CustomerReceipt receipt = new CustomerReceipt();
        receipt.receiptNumber = cursor.getString(0);
        receipt.couponId = cursor.getInt(1);
        receipt.couponName = cursor.getString(2);
        receipt.discountCode = cursor.getString(3);
        receipt.discountValue = cursor.getFloat(4);
        receipt.tag = cursor.getString(5);
        receipt.date = cursor.getString(6);
        receipt.taxExemptIdentifier = cursor.getString(7);
        // Booleans are stored as integers; any non-zero value reads as true.
        receipt.refunded = (cursor.getInt(8)!=0);
        cursor.close();
//  Discounts
        String[] discountsFields = {"discountOrder", "couponId", "discountCode", "discountValue"};
        cursor = db.query("discounts", discountsFields, "receiptId = ?", whereArgs, null, null, null);
        if( cursor!=null )
        {
            if( cursor.moveToFirst() )
            {
                // The vector is created only when rows exist, so a receipt without discounts
                // leaves the field as CustomerReceipt sets it.
                receipt.discounts = new VectorReceiptDiscount();
                do
                {
                    ReceiptDiscount discount = new ReceiptDiscount();
                    discount.order = cursor.getInt(0);
                    discount.couponId = cursor.getInt(1);
                    discount.discountCode = cursor.getString(2);
                    discount.discountValue = cursor.getFloat(3);
                    receipt.discounts.add(discount);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
//  Entries
        String[] entryFields = {"id", "itemId", "itemName", "quantity", "itemCount", "price", "taxRate", "couponId", "couponName", "discountCode", "discountValue", "entryRefunded"};
        cursor = db.query("entries", entryFields, "receiptId = ?", whereArgs, null, null, null);
        if( cursor!=null )
        {
            if (cursor.moveToFirst())
            {
                receipt.receiptEntries = new VectorCustomerReceiptEntry();
                String[] modifierFields = {"modifierId", "couponId", "couponName", "discountCode", "discountValue", "price", "name", "modifierRefunded", "modifierCount"};
                do
                {
                    CustomerReceiptEntry entry = new CustomerReceiptEntry();
                    long entryId = cursor.getLong(0);
                    entry.itemId = cursor.getInt(1);
                    entry.itemName = cursor.getString(2);
                    entry.quantity = cursor.getFloat(3);
                    entry.itemCount = cursor.getFloat(4);
                    entry.price = cursor.getFloat(5);
                    entry.taxRate = cursor.getFloat(6);
                    entry.couponId = cursor.getInt(7);
                    entry.couponName = cursor.getString(8);
                    entry.discountCode = cursor.getString(9);
                    entry.discountValue = cursor.getFloat(10);
                    entry.entryRefunded = (cursor.getInt(11)!=0);
//  Added Modifiers
                    Cursor ammCursor = null;
                    // Modifiers are filtered by both the receipt id and this entry's row id, so
                    // each entry gets only its own.
                    String[] ammWhereArgs = {String.format("%d", id), String.format("%d", entryId)};
                    ammCursor = db.query("added_modifiers", modifierFields, "receiptId = ? and entryId = ?", ammWhereArgs, null, null, null);
                    if (ammCursor != null)
                    {
                        if (ammCursor.moveToFirst())
                        {
                            entry.addedModifiers = new VectorReceiptEntryModifier();
                            do
                            {
                                ReceiptEntryModifier modifier = new ReceiptEntryModifier();
                                modifier.modifierId = ammCursor.getInt(0);
                                modifier.couponId = ammCursor.getInt(1);
                                modifier.couponName = ammCursor.getString(2);
                                modifier.discountCode = ammCursor.getString(3);
                                modifier.discountValue = ammCursor.getFloat(4);
                                modifier.price = ammCursor.getFloat(5);
                                // The stored name fills both name and modifierName.
                                modifier.modifierName = modifier.name = ammCursor.getString(6);
                                modifier.modifierRefunded = (ammCursor.getInt(7)!=0);
                                modifier.modifierCount = ammCursor.getInt(8);
                                entry.addedModifiers.add(modifier);
                            }
                            while (ammCursor.moveToNext());
                        }
                        ammCursor.close();
                    }
//  Removed Modifiers
                    Cursor rmmCursor = null;
                    rmmCursor = db.query("removed_modifiers", modifierFields, "receiptId = ? and entryId = ?", ammWhereArgs, null, null, null);
                    if(rmmCursor!=null)
                    {
                        if( rmmCursor.moveToFirst() )
                        {
                            entry.removedModifiers = new VectorReceiptEntryModifier();
                            do
                            {
                                ReceiptEntryModifier modifier = new ReceiptEntryModifier();
                                modifier.modifierId = rmmCursor.getInt(0);
                                modifier.couponId = rmmCursor.getInt(1);
                                modifier.couponName = rmmCursor.getString(2);
                                modifier.discountCode = rmmCursor.getString(3);
                                modifier.discountValue = rmmCursor.getFloat(4);
                                modifier.price = rmmCursor.getFloat(5);
                                modifier.modifierName = modifier.name = rmmCursor.getString(6);
                                modifier.modifierRefunded = (rmmCursor.getInt(7)!=0);
                                modifier.modifierCount = rmmCursor.getInt(8);
                                entry.removedModifiers.add(modifier);
                            }
                            while (rmmCursor.moveToNext());
                        }
                        rmmCursor.close();
                    }
                    receipt.receiptEntries.add(entry);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();
        return (receipt);
    }

    public List<CustomerReceipt> getReceipts()
    {
        if( customerReceiptOpenHelper==null )
            customerReceiptOpenHelper = new CustomerReceiptOpenHelper(this);
        SQLiteDatabase db = customerReceiptOpenHelper.getReadableDatabase();
        if( db==null )
            return (null);
        String[] fields = { "id" };
        // The newest 10 receipts by descending row id; each is then fully loaded through
        // getReceipt. Returns null when there are none.
        Cursor cursor = db.query("customer_receipts", fields, null, null, null, null, "\"id\" DESC", "10");
        if( cursor==null )
        {
            db.close();
            return (null);
        }
        else if( !cursor.moveToFirst() )
        {
            cursor.close();
            db.close();
            return (null);
        }
        List<CustomerReceipt> receipts = new ArrayList<>();
        do
        {
            long id = cursor.getLong(0);
            CustomerReceipt receipt = getReceipt(id);
            if( receipt!=null )
                receipts.add(receipt);
        }
        while( cursor.moveToNext() );
        cursor.close();
        db.close();
        return (receipts);
    }

//--------------------------------------------------------------------------------------------------
//  Contact
//--------------------------------------------------------------------------------------------------
    public void GetContact()
    {
        if( contactOpenHelper==null )
            contactOpenHelper = new ContactOpenHelper(this);
        SQLiteDatabase db = contactOpenHelper.getReadableDatabase();
        if( db==null )
            return;
        // Reads only the first row when ordered by last name, so with several stored contacts the
        // one whose last name sorts first wins. With no rows, contact keeps its current value.
        Cursor cursor = db.query("contact2", new String[]{ "id", "firstName", "lastName", "phone", "address", "street", "city", "state", "zip", "contactId", "loyaltyId" }, null, null, null, null, "\"lastName\" ASC");
        if( cursor==null )
        {
            db.close();
            return;
        }
        else if( !cursor.moveToFirst() )
        {
            cursor.close();
            db.close();
            return;
        }
        // A fresh object replaces any contact already in memory.
        contact = new Contact();
        contact.id = cursor.getInt(0);
        contact.firstName = cursor.getString(1);
        contact.lastName = cursor.getString(2);
        contact.phone = cursor.getString(3);
        contact.address = cursor.getString(4);
        contact.street = cursor.getString(5);
        contact.city = cursor.getString(6);
        contact.state = cursor.getString(7);
        contact.zip = cursor.getString(8);
        contact.contactId = cursor.getInt(9);
        contact.loyaltyId = cursor.getInt(10);
        cursor.close();
        db.close();
    }

    public void InsertContact()
    {
        // Inserts the contact as a new row and writes the new row id back into contact.id.
        // SaveContact later updates that same row.
        if( contact==null )
            return;
        if( contactOpenHelper==null )
            contactOpenHelper = new ContactOpenHelper(this);
        SQLiteDatabase db = contactOpenHelper.getWritableDatabase();
        if( db==null )
            return;
        ContentValues values = new ContentValues();
        values.put("firstName", contact.firstName);
        values.put("lastName", contact.lastName);
        values.put("phone", contact.phone);
        values.put("address", contact.address);
        values.put("street", contact.street);
        values.put("city", contact.city);
        values.put("state", contact.state);
        values.put("zip", contact.zip);
        values.put("contactId", contact.contactId);
        values.put("loyaltyId", contact.loyaltyId);
        long rowId = db.insert("contact2", null, values);
        if( rowId>=0 )
            contact.id = (int)rowId;
    }

    public void SaveContact(int contactId)
    {
        // Records a new contact id. When it already matches, nothing is done. With no contact in
        // memory or in the table, a new contact holding only this id is inserted. Otherwise the id
        // is set and the row is updated.
        if( contact!=null && contact.contactId==contactId )
            return;
        if( contact==null )
        {
            GetContact();
            if( contact==null )
            {
                contact = new Contact();
                contact.contactId = contactId;
                InsertContact();
                return;
            }
        }
        contact.contactId = contactId;
        SaveContact();
    }

    public void SaveContact()
    {
        // Updates the row whose id equals contact.id. If no row has that id, nothing changes.
        if( contact==null )
            return;
        if( contactOpenHelper==null )
            contactOpenHelper = new ContactOpenHelper(this);
        SQLiteDatabase db = contactOpenHelper.getWritableDatabase();
        if( db==null )
            return;
        ContentValues values = new ContentValues();
        values.put("firstName", contact.firstName);
        values.put("lastName", contact.lastName);
        values.put("phone", contact.phone);
        values.put("address", contact.address);
        values.put("street", contact.street);
        values.put("city", contact.city);
        values.put("state", contact.state);
        values.put("zip", contact.zip);
        values.put("contactId", contact.contactId);
        values.put("loyaltyId", contact.loyaltyId);
        // update returns the number of rows changed, so zero means no row had this id.
        int count = db.update("contact2", values, "id = ?", new String[]{String.format("%d",contact.id)});
        if( count<0 )
            Log.d("LinkPOS", "Unable to update the contact");
        db.close();
    }

    public void DeleteContact()
    {
        if( contactOpenHelper==null )
            contactOpenHelper = new ContactOpenHelper(this);
        SQLiteDatabase db = contactOpenHelper.getWritableDatabase();
        if( db==null )
            return;
        // Deletes every stored contact row; the contact in memory stays as it is.
        int count = db.delete("contact2", null, null);
        if( count<0 )
            Log.d("LinkPOS", "Unable to update the contact");
    }

    public String GetPhoneString(String phoneNumber)
    {
        if( phoneNumber==null )
            return (null);
        // Strips everything but digits and formats exactly ten digits as a US-style number. For
        // example, "555.123.4567" becomes "(555) 123-4567", while "+1 555 123 4567" has eleven
        // digits and stays "15551234567".
        phoneNumber = phoneNumber.replaceAll("[\\D]","");
        if( phoneNumber.length()==10 )
            phoneNumber = String.format("(%s) %s-%s", phoneNumber.substring(0,3), phoneNumber.substring(3,6), phoneNumber.substring(6,10));
        return (phoneNumber);
    }

//--------------------------------------------------------------------------------------------------
//  OrderTime
//--------------------------------------------------------------------------------------------------
    public boolean orderTimeNeeded(String orderType)
    {
        // Decides whether the user must pick a time. It returns true when today is marked closed
        // or when now falls outside today's open and close times, and false when the store, the
        // hours list or today's entry is missing. For example, with open "09:00" and close "21:00"
        // it returns false at 20:59 and true at 21:01.
        if( currentStore==null )
            return (false);
        // Ordering hours take priority; the plain store hours are used only when no ordering hours
        // are set.
        Vector<StoreHours> storeHours = currentStore.orderingHours;
        if( storeHours==null || storeHours.size()<1 )
            storeHours = currentStore.hours;
        if( storeHours==null )
            return (false);
        StoreHours hours = null;
        // Matches dayOfWeek against Utils.getToday, so both must use the same day numbering.
        int day = Utils.getToday();
        for (StoreHours h : storeHours)
        {
            if (h.dayOfWeek == day)
            {
                hours = h;
                break;
            }
        }
        if( hours==null )
            return (false);
        // A closed day always requires choosing a time.
        if( hours.isClosed )
            return (true);
        int openHour = -1;
        int openMinute = -1;
        // "HH:mm" text is split at the colon. A time that does not parse counts as 00:00, and a
        // value with no colon leaves -1.
        if( hours.openTime!=null )
        {
            String[] parts = hours.openTime.split(":");
            if( parts.length>1 )
            {
                try
                {
                    openHour = Integer.parseInt(parts[0]);
                    openMinute = Integer.parseInt(parts[1]);
                }
                catch(Exception e)
                {
                    openHour = 0;
                    openMinute = 0;
                }
            }
        }
        int closeHour = -1;
        int closeMinute = -1;
        if( hours.closeTime!=null )
        {
            String[] parts = hours.closeTime.split(":");
            if( parts.length>1 )
            {
                try
                {
                    closeHour = Integer.parseInt(parts[0]);
                    closeMinute = Integer.parseInt(parts[1]);
                }
                catch(Exception e)
                {
                    closeHour = 0;
                    closeMinute = 0;
                }
            }
        }
        Date now = new Date();
        // Builds today's open and close instants from the current date. The Date constructor rolls
        // out-of-range fields over, so -1:-1 becomes 22:59 on the previous day.
        @SuppressWarnings("deprecation") Date open = new Date(now.getYear(), now.getMonth(), now.getDate(), openHour, openMinute);
        @SuppressWarnings("deprecation") Date close = new Date(now.getYear(), now.getMonth(), now.getDate(), closeHour, closeMinute);
        // The range includes both ends: exactly at open or exactly at close counts as open.
        boolean orderTimeNeeded = ((now.equals(open) || now.after(open)) && (now.equals(close) || now.before(close))) ? false : true;
        return (orderTimeNeeded);
    }

    public String getOrderingHoursStr()
    {
        if( currentStore==null )
            return (null);
        // Formats today's hours as text. The OrderHours entry that names orderType wins, then
        // orderingHours, then store hours. Returns null when nothing applies and a fixed message
        // when today is closed.
        Vector<StoreHours> storeHours = currentStore.orderingHours;
//  Get order hours from storeHours or OrderHours table
        if( orderType!=null && orderType.length()>0 && currentStore.orderHours!=null && currentStore.orderHours.size()>0 )
        {
            String[] orderTypes = null;
            if( currentStore.orderTypes!=null )
                orderTypes = currentStore.orderTypes.toArray(new String[currentStore.orderTypes.size()]);
            VectorStoreHours baseHours = null;
            if( currentStore.orderHours!=null && orderTypes!=null && orderTypes.length>0 )
            {
                for(OrderHours orderHours : currentStore.orderHours)
                {
                    if( orderHours.orderTypeHours!=null && orderHours.orderTypeHours.size()>=1 )
                    {
                        for(String s : orderHours.orderTypes)
                        {
                            if( s.equalsIgnoreCase(orderType) )
                            {
                                baseHours = orderHours.orderTypeHours;
                                break;
                            }
                        }
                        if( baseHours!=null )
                            break;
                    }
                }
                if( baseHours!=null )
                {
                    storeHours = baseHours;
                }
            }
        }
        // Falls back to store hours when neither the type-specific hours nor the ordering hours
        // have entries.
        if( storeHours==null || storeHours.size()<1 )
            storeHours = currentStore.hours;
        if( storeHours==null )
            return (null);
        StoreHours hours = null;
        int day = Utils.getToday();
        for (StoreHours h : storeHours)
        {
            if (h.dayOfWeek == day)
            {
                hours = h;
                break;
            }
        }
        if( hours==null )
            return (null);
        if( hours.isClosed )
            return ("Store not open today");
        int openHour = -1;
        int openMinute = -1;
        if( hours.openTime!=null )
        {
            String[] parts = hours.openTime.split(":");
            if( parts.length>1 )
            {
                try
                {
                    openHour = Integer.parseInt(parts[0]);
                    openMinute = Integer.parseInt(parts[1]);
                }
                catch( Exception e )
                {
                    openHour = 0;
                    openMinute = 0;
                }
            }
        }
        int closeHour = -1;
        int closeMinute = -1;
        if( hours.closeTime!=null )
        {
            String[] parts = hours.closeTime.split(":");
            if( parts.length>1 )
            {
                try
                {
                    closeHour = Integer.parseInt(parts[0]);
                    closeMinute = Integer.parseInt(parts[1]);
                }
                catch(Exception e)
                {
                    closeHour = 0;
                    closeMinute = 0;
                }
            }
        }
        // Converts to a 12-hour clock: 0 becomes 12 AM, 12 stays 12 PM, and 13 to 23 drop by 12 as
        // PM.
        String openM = "AM";
        String closeM = "AM";
        if( openHour>11 )
        {
            if( openHour>12 )
                openHour -= 12;
            openM = "PM";
        }
        else if( openHour==0 )
            openHour = 12;
        if( closeHour>11 )
        {
            if( closeHour>12 )
                closeHour -= 12;
            closeM = "PM";
        }
        else if( closeHour==0 )
            closeHour = 12;
        // For example, open "13:05" and close "00:30" give "Open: 1:05 PM Closed: 12:30 AM".
        String orderingHoursStr = String.format("Open: %d:%02d %s Closed: %d:%02d %s", openHour, openMinute, openM, closeHour, closeMinute, closeM);
        return (orderingHoursStr);
    }

//--------------------------------------------------------------------------------------------------
//  Order Summary
//--------------------------------------------------------------------------------------------------
    public String GetOrderString()
    {
        // Builds a plain-text order summary: timestamp, optional preparation time, each item with
        // its modifiers, then totals from getMyOrder. menu must be set, because getMyOrder reads
        // menu.priceIncludesTax.
        String orderString = Utils.dateToReceiptString(new Date()) + "\n";
        if( orderTime!=null )
            orderString += "Prepare for\n" + Utils.dateToReceiptString(orderTime) + "\n";
        orderString += "---------------------------\n";
        if( orderItems!=null && orderItems.size()>0 )
        {
            for (MenuListItem item : orderItems)
            {
                double price = item.calculateItemPrice();
                // Each item is printed with a literal x1 and its calculated price, for example
                // "Burger x1 @ $8.50".
                orderString += String.format("%s x1 @ $%.02f\n", item.name, price);
                if( item.addedModifiers!=null && item.addedModifiers.size()>0 )
                {
                    for( int i=0 ; i<item.addedModifiers.size() ; i++ )
                    {
                        MenuListItem modifier = item.addedModifiers.get(i);
                        double dPrice = modifier.calculateItemPrice();
                        // A modifier shows its price only when positive and its count only above
                        // 1, for example " add Cheese x2 @ $1.00". A removed modifier prints as "
                        // w/o Onion".
                        String priceStr = dPrice>0.0 ? String.format(" @ $%.02f",dPrice) : "";
                        String countStr = "";
                        if( modifier.count>1 )
                            countStr = String.format(" x%d", modifier.count);
                        orderString += String.format(" add %s%s%s\n", modifier.name, countStr, priceStr);
                    }
                }
                if( item.removedModifiers!=null && item.removedModifiers.size()>0 )
                {
                    for( int i=0 ; i<item.removedModifiers.size() ; i++ )
                    {
                        MenuListItem modifier = item.removedModifiers.get(i);
                        orderString += String.format(" w/o %s\n", modifier.name);
                    }
                }
            }
        }
        MyOrder myOrder = getMyOrder();
        orderString += "\n";
        // The coupon name is printed only when a coupon is selected and discountCode is non-empty.
        if( selectedCoupon!=null && discountCode!=null && discountCode.length()>0 )
            orderString += String.format("%s\n",selectedCoupon.name);
        orderString += String.format("SubTotal: $%.02f\n", myOrder.subTotal);
        orderString += String.format("TAX: $%.02f\n", myOrder.tax);
        if( myOrder.deliveryCharge>0.0 )
            orderString += String.format("Delivery Charge: $%.02f\n", myOrder.deliveryCharge);
        orderString += String.format("Total: $%.02f\n", myOrder.total);
        return (orderString);
    }

//--------------------------------------------------------------------------------------------------
//  OrderTotals
//--------------------------------------------------------------------------------------------------
    public class OrderTotals
    {
        /**
         * getTotals copies these three values from a freshly calculated MyOrder.
         */
        public double subTotal;
        public double tax;
        public double total;
    }

    public double getOrderTotal()
    {
        // Each call builds a new MyOrder from the current cart and order fields and recalculates
        // it, so the value matches the cart at the time of the call.
        MyOrder myOrder = getMyOrder();
        return (myOrder.total);
    }

    public double adjustedPoints;
    /**
     * Cached by getPointsRedeemed and used up by updatePointsRedeemed, so getPointsRedeemed must
     * run first.
     */
    private double pointsRedeemed;

    public double getOrderSubTotal()
    {
        MyOrder myOrder = getMyOrder();
        return (myOrder.subTotal);
    }

    public double getOrderSubTotalWithoutDiscounts()
    {
        MyOrder myOrder = getMyOrder();
        return (myOrder.getSubTotalWithoutDiscounts());
    }

    public void loadMyOrders()
    {
        // Reads every saved order but keeps only those dated within the last 24 hours. For
        // example, an order from 25 hours ago is dropped from memory, while the file keeps it
        // until saveMyOrders rewrites it.
        ArrayList<MyOrder> tempOrders = new ArrayList<MyOrder>();
        loadOrders("orders2.dat", tempOrders);
        myOrders = new ArrayList<MyOrder>();
        long millis = new Date().getTime();
        // 86,400,000 ms is 24 hours.
        long yesterdayMillis = millis - 86400000;
        Date yesterday = new Date(yesterdayMillis);
        for(MyOrder order : tempOrders)
        {
            if( order.date.after(yesterday) )
                myOrders.add(order);
        }
    }

    private MenuItem getMenuItemFromId(int menuItemId)
    {
        // A linear search of all sections. Returns null when no menu is loaded or no item has this
        // id.
        if( menu!=null && menu.sections!=null && menu.sections.size()>0 )
        {
            for( MenuSection section : menu.sections )
            {
                if( section.items!=null && section.items.size()>0 )
                {
                    for( MenuItem menuItem : section.items )
                    {
                        if( menuItem.menuItemId==menuItemId )
                        {
                            return (menuItem);
                        }
                    }
                }
            }
        }
        return (null);
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private void loadOrders(String fileName, ArrayList<MyOrder> orders)
    {
        // Reads the binary layout written by saveOrders, field by field in the same order: the
        // order count, then for each order its items with their added and removed modifiers, the
        // discount, the coupon, the store details, the ticket, the time, the delivery charge and
        // the tag.
        InputStream inputStream = null;
        try
        {
            inputStream = openFileInput(fileName);
            DataInputStream dis = new DataInputStream(inputStream);
            // A missing file, an empty file or truncated data throws here or later and ends
            // loading. Orders read before the error stay in the list.
            int orderCount = dis.readInt();
            for(int i=0 ; i<orderCount ; i++)
            {
                MyOrder myOrder = new MyOrder();
                myOrder.orderItems = new ArrayList<MenuListItem>();
                int itemCount = dis.readInt();
                for(int j=0 ; j<itemCount ; j++)
                {
                    String name = dis.readUTF();
                    String description = dis.readUTF();
                    double fprice = dis.readDouble();
                    double taxRate = dis.readDouble();
                    MenuListItem item = new MenuListItem(name, description, fprice, taxRate);
                    item.menuItemId = dis.readInt();
                    // Relinks the item to the live menu when one is loaded; otherwise it stays
                    // null.
                    item.menuItem = getMenuItemFromId(item.menuItemId);
                    int modCount = dis.readInt();
                    for(int k=0 ; k<modCount ; k++)
                    {
                        name = dis.readUTF();
                        description = dis.readUTF();
                        fprice = dis.readDouble();
                        taxRate = dis.readDouble();
                        int menuItemId = dis.readInt();
                        String discountCode = dis.readUTF();
                        double discountValue = dis.readDouble();
                        int couponId = dis.readInt();
                        String redemptionCode = dis.readUTF();
                        MenuListItem modifier = new MenuListItem(name, description, fprice, taxRate);
                        modifier.menuItemId = menuItemId;
                        modifier.discountCode = discountCode;
                        modifier.discountValue = discountValue;
                        modifier.couponId = couponId;
                        modifier.redemptionCode = redemptionCode;
                        modifier.count = dis.readInt();
                        item.addedModifiers.add(modifier);
                    }
                    modCount = dis.readInt();
                    for(int k=0 ; k<modCount ; k++)
                    {
                        name = dis.readUTF();
                        description = dis.readUTF();
                        fprice = dis.readDouble();
                        taxRate = dis.readDouble();
                        int menuItemId = dis.readInt();
                        MenuListItem modifier = new MenuListItem(name, description, fprice, taxRate);
                        modifier.menuItemId = menuItemId;
                        item.removedModifiers.add(modifier);
                    }
                    myOrder.orderItems.add(item);
                }
                // Fields after the items are read in the order saveOrders writes them. Adding or
                // reordering a field means changing both methods.
                myOrder.discountCode = dis.readUTF();
                myOrder.discountValue = (float)dis.readDouble();
                myOrder.couponId = dis.readInt();
                myOrder.redemptionCode = dis.readUTF();
                myOrder.store = new AppStore();
                myOrder.store.storeGuid = dis.readUTF();
                myOrder.store.storeIdentifier = dis.readInt();
                myOrder.store.storePassword = dis.readUTF();
                myOrder.store.storeName = dis.readUTF();
                myOrder.store.address1 = dis.readUTF();
                myOrder.store.address2 = dis.readUTF();
                myOrder.store.city = dis.readUTF();
                myOrder.store.state = dis.readUTF();
                myOrder.store.zipCode = dis.readUTF();
                myOrder.store.phoneNumber = dis.readUTF();
                myOrder.store.webSiteAddress = dis.readUTF();
                myOrder.store.latitude = (float)dis.readDouble();
                myOrder.store.longitude = (float)dis.readDouble();
                myOrder.ticketNumber = dis.readUTF();
                long time = dis.readLong();
                myOrder.date = new Date(time);
                myOrder.deliveryCharge = (float)dis.readDouble();
                myOrder.tag = dis.readUTF();
                // Each order is added only after all its fields have been read, so a half-read
                // order is never added.
                orders.add(myOrder);
            }
            dis.close();
            inputStream.close();
        }
        catch(Exception e)
        {
            Log.d("Orders", e.toString());
        }
        finally
        {
            if( inputStream!=null )
            {
                try
                {
                    inputStream.close();
                }
                catch(IOException e)
                { }
            }
        }
    }

    /**
     * writeUTF cannot take null, so null is written as an empty string. After a reload such fields
     * read back as "" rather than null.
     */
    private void writeString(String s, DataOutputStream dos)
    {
        try
        {
            if( s==null )
                dos.writeUTF("");
            else
                dos.writeUTF(s);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void saveMyOrders()
    {
        saveOrders("orders2.dat", myOrders);
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private void saveOrders(String fileName, List<MyOrder> orders)
    {
        try {
            // Overwrites the file. A null or empty list writes nothing, not even a count, so the
            // next loadOrders hits end of file on its first read and returns no orders.
            OutputStream outputStream = openFileOutput(fileName, MODE_PRIVATE);
            DataOutputStream dos = new DataOutputStream(outputStream);
            if( orders!=null && orders.size()>0 )
            {
                dos.writeInt(orders.size());
                for(MyOrder order : orders)
                {
                    // Counts are written before their records, even when zero, so the reader knows
                    // how many records follow.
                    dos.writeInt(order.orderItems==null ? 0 : order.orderItems.size());
                    if( order.orderItems!=null && order.orderItems.size()>0 )
                    {
                        for(MenuListItem item : order.orderItems)
                        {
                            writeString(item.name, dos);
                            writeString(item.description, dos);
                            dos.writeDouble(item.fPrice);
                            dos.writeDouble(item.taxRate);
                            dos.writeInt(item.menuItemId);
                            dos.writeInt(item.addedModifiers.size());
                            if( item.addedModifiers!=null && item.addedModifiers.size()>0 )
                            {
                                for(MenuListItem modifier : item.addedModifiers)
                                {
                                    writeString(modifier.name, dos);
                                    writeString(modifier.description, dos);
                                    dos.writeDouble(modifier.fPrice);
                                    dos.writeDouble(modifier.taxRate);
                                    dos.writeInt(modifier.menuItemId);
                                    writeString(modifier.discountCode, dos);
                                    dos.writeDouble(modifier.discountValue);
                                    dos.writeInt(modifier.couponId);
                                    writeString(modifier.redemptionCode, dos);
                                    dos.writeInt(modifier.count);
                                }
                            }
                            dos.writeInt(item.removedModifiers.size());
                            if( item.removedModifiers!=null && item.removedModifiers.size()>0 )
                            {
                                for(MenuListItem modifier : item.removedModifiers)
                                {
                                    writeString(modifier.name, dos);
                                    writeString(modifier.description, dos);
                                    dos.writeDouble(modifier.fPrice);
                                    dos.writeDouble(modifier.taxRate);
                                    dos.writeInt(modifier.menuItemId);
                                }
                            }
                        }
                    }
                    writeString(order.discountCode, dos);
                    dos.writeDouble(order.discountValue);
                    dos.writeInt(order.couponId);
                    writeString(order.redemptionCode, dos);
                    writeString(order.store.storeGuid, dos);
                    dos.writeInt(order.store.storeIdentifier);
                    writeString(order.store.storePassword, dos);
                    writeString(order.store.storeName, dos);
                    writeString(order.store.address1, dos);
                    writeString(order.store.address2, dos);
                    writeString(order.store.city, dos);
                    writeString(order.store.state, dos);
                    writeString(order.store.zipCode, dos);
                    writeString(order.store.phoneNumber, dos);
                    writeString(order.store.webSiteAddress, dos);
                    dos.writeDouble(order.store.latitude);
                    dos.writeDouble(order.store.longitude);
                    writeString(order.ticketNumber, dos);
                    dos.writeLong(order.date.getTime());
                    dos.writeDouble(order.deliveryCharge);
                    writeString(order.tag, dos);
                }
            }
            dos.close();
            outputStream.close();
        }
        catch(Exception e)
        {
            Log.d("Orders", e.toString());
        }
    }

    public void saveCustomerToken(String token)
    {
        // Stores the token in the field and in token.txt. A null token leaves the file empty, so
        // the next getCustomerToken finds nothing and leaves customerToken null.
        customerToken = token;
        try {
            OutputStream outputStream = openFileOutput("token.txt", MODE_PRIVATE);
            DataOutputStream dos = new DataOutputStream(outputStream);
            if( token!=null )
            {
                writeString(token, dos);
            }
            dos.close();
            outputStream.close();
        }
        catch( Exception e )
        { }
    }

    public void getCustomerToken()
    {
        // Cleared first, so a missing or empty file leaves no token.
        customerToken = null;
        try
        {
            InputStream inputStream = openFileInput("token.txt");
            if (inputStream != null)
            {
                DataInputStream dis = new DataInputStream(inputStream);
                customerToken = dis.readUTF();
                dis.close();
                inputStream.close();
            }
        }
        catch( Exception e )
        { }
    }

    public void saveCustomer(String email, String password)
    {
        customerEmail = email;
        customerPassword = password;
        try {
            OutputStream outputStream = openFileOutput("credentials.txt", MODE_PRIVATE);
            DataOutputStream dos = new DataOutputStream(outputStream);
            if( email==null )
                email = "";
            if( password==null )
                password = "";
            String creds = String.format("%s:%s", email, password);
            writeString(creds, dos);
            dos.close();
            outputStream.close();
        }
        catch( Exception e )
        { }
    }

    private void getCustomerEmailAndPassword()
    {
        try
        {
            InputStream inputStream = openFileInput("credentials.txt");
            DataInputStream dis = new DataInputStream(inputStream);
            String creds = dis.readUTF();
            if( creds!=null )
            {
                String[] parts = creds.split(":");
                if( parts.length>0 )
                {
                    customerEmail = parts[0];
                    customerPassword = creds.substring(customerEmail.length()+1);
                }
            }
            dis.close();
            inputStream.close();
        }
        catch( Exception e )
        { }
    }

    private String getCurrentHistoryFileName()
    {
        // One history file per store: named by guid when there is one, else by a positive
        // identifier, else "history.dat". For example, guid "abc" gives "historyabc.dat" and
        // identifier 17 gives "history17.dat".
        if( currentStore==null )
            return ("history.dat");
        if( currentStore.storeGuid!=null && currentStore.storeGuid.length()>0 )
            return String.format("history%s.dat", currentStore.storeGuid);
        else if( currentStore.storeIdentifier>0 )
            return String.format("history%d.dat", currentStore.storeIdentifier);
        else
            return ("history.dat");
    }

    public void saveOrderHistory()
    {
        // An empty cart is not recorded.
        if( orderItems==null || orderItems.size()<1 )
            return;
        // Reloading first adds the new entry to the file's current contents rather than to a list
        // left in memory.
        loadOrderHistory();
        MyOrder myOrder = new MyOrder();
        myOrder.orderItems = null;
        if( orderItems!=null && orderItems.size()>0 )
        {
            myOrder.orderItems = new ArrayList<MenuListItem>();
            // A new list holding the same item objects, so later additions to the cart do not
            // change the saved entry.
            myOrder.orderItems.addAll(orderItems);
        }
        myOrder.store = currentStore;
        myOrder.date = new Date();
        // Keeps at most three orders by dropping the oldest before adding. For example, [o1, o2,
        // o3] plus o4 is saved as [o2, o3, o4].
        if( historyOrders.size()>2 )
            historyOrders.remove(0);
        historyOrders.add(myOrder);
        saveOrders(getCurrentHistoryFileName(), historyOrders);
    }

    public void loadOrderHistory()
    {
        // Always replaced with a new list, which is empty when the file is missing or unreadable.
        historyOrders = new ArrayList<MyOrder>();
        loadOrders(getCurrentHistoryFileName(), historyOrders);
    }

    public void loadOrder(MyOrder order)
    {
        // orderPage must exist, that is, the order page must be in the flipper.
        orderPage.loadOrder(order);
    }

    public boolean menuItemHasModifiers(MenuItem item)
    {
//  The menu item should have the modifiers, but not guaranteed
        if( item.modifiers!=null && item.modifiers.size()>0 )
            return (true);
        // Falls back to the menu: the first section that contains an item with this id decides, by
        // whether it has modifier groups.
        if( menu!=null && menu.sections!=null && menu.sections.size()>0 )
        {
            for( MenuSection section : menu.sections )
            {
                if( section!=null && section.items!=null && section.items.size()>0 )
                {
                    for( MenuItem seaItem : section.items )
                    {
                        if( seaItem.menuItemId==item.menuItemId )
                        {
                            if ( section.modifierGroups!=null && section.modifierGroups.size()>0 )
                                return (true);
                            else
                                return (false);
                        }
                    }
                }
            }
        }
        return (false);
    }

    public void synchronizeOrderWithMenu()
    {
        // Relinks each cart item to the MenuItem with the same id in the current menu. Items whose
        // id is no longer on the menu get null.
        if( orderItems==null || orderItems.size()<1 )
            return;
        for( MenuListItem item : orderItems )
        {
            item.menuItem = getMenuItemFromId(item.menuItemId);
        }
    }

    /**
     * Shown while a restore downloads the menu again.
     */
    private ProgressDialog loadMenuProgress;

    public void loadMenuFinished()
    {
        // Dismisses and clears the dialog; does nothing when none is showing.
        if( loadMenuProgress!=null ) loadMenuProgress.dismiss();
        loadMenuProgress = null;
    }

    public double getPointsRedeemed()
    {
        // Sums, over cart items marked with the loyalty redemption code, the price before discount
        // minus the price after it, and caches the sum. For example, an item priced 5.00 before
        // redemption and 0.00 after adds 5.00. Returns 0 with no customer or an empty cart.
        pointsRedeemed = 0.0;
        if(currentCustomer==null || orderItems==null || orderItems.size()<=0)
            return (0.0);
        for(MenuListItem item : orderItems)
        {
            if( item.redemptionCode!=null && item.redemptionCode.equals(Discounts.LoyaltyRedemption) )
            {
                double p = item.calculateItemPricePreDiscount() - item.calculateItemPrice();
                pointsRedeemed += p;
            }
        }
        return (pointsRedeemed);
    }

    public void updatePointsRedeemed()
    {
        // Deducts the cached amount from the customer's balance, clamps the result at zero and
        // clears the cache. For example, 12.0 points minus 5.0 leaves 7.0, and minus 15.0 leaves
        // 0.0. The balance is a float, so the result is rounded to float precision.
        if(currentCustomer==null)
        {
            pointsRedeemed = 0.0;
            return;
        }
        double dIn = currentCustomer.currentLoyaltyPoints;
        dIn -= pointsRedeemed;
        currentCustomer.currentLoyaltyPoints = (float)dIn;
        if( currentCustomer.currentLoyaltyPoints<0.0 )
            currentCustomer.currentLoyaltyPoints = 0.0f;
        pointsRedeemed = 0.0;
    }

    private MyOrder getMyOrder()
    {
        // Wraps the live cart and order fields in a new MyOrder. It shares the orderItems list
        // rather than copying it.
        MyOrder myOrder = new MyOrder();
        myOrder.orderItems = orderItems;
        myOrder.discountCode = discountCode;
        myOrder.discountValue = (float)discountValue;
        myOrder.couponId = couponId;
        myOrder.deliveryCharge = (float)deliveryCharge;
        // menu must be non-null, since its priceIncludesTax flag decides how tax is calculated.
        myOrder.CalculateTotals(menu.priceIncludesTax);
        return (myOrder);
    }

    public OrderTotals getTotals()
    {
        // Copies total, subtotal and tax from a freshly calculated order.
        OrderTotals totals = new OrderTotals();
        double subTotal = 0.0;
        double tax = 0.0;
        double total = 0.0;
        MyOrder myOrder = getMyOrder();
        total = myOrder.total;
        subTotal = myOrder.subTotal;
        tax = myOrder.tax;
        double deliveryCharge = myOrder.deliveryCharge;
        totals.total = total;
        totals.subTotal = subTotal;
        totals.tax = tax;
//  Note: this function doesn't report the deliveryCharge
        return (totals);
    }

    public void CalculateOrderTime()
    {
        // Combines the calendar date of orderDate with orderTimeHour and orderTimeMinute in the
        // default time zone. For example, hour 17 and minute 45 give that day at 17:45:00. Any
        // missing piece clears orderTime.
        if( orderDate==null || orderTimeHour==-1 || orderTimeMinute==-1 )
        {
            orderTime = null;
            return;
        }
        Calendar orderCal = Calendar.getInstance();
        orderCal.setTime(orderDate);
        int year = orderCal.get(Calendar.YEAR);
        int month = orderCal.get(Calendar.MONTH);
        int day = orderCal.get(Calendar.DAY_OF_MONTH);
        orderTime = new GregorianCalendar(year, month, day, orderTimeHour, orderTimeMinute).getTime();
    }

//--------------------------------------------------------------------------------------------------
//  Delivery
//--------------------------------------------------------------------------------------------------
    public DeliveryAddress getDeliveryAddress()
    {
        // Maps the delivery contact into the service's address: firstName becomes the name and
        // street becomes the address. Returns null when no delivery contact is set.
        if( deliveryContact==null )
            return (null);
        DeliveryAddress address = new DeliveryAddress();
        address.name = deliveryContact.firstName;
        address.phoneNumber = deliveryContact.phone;
        address.address = deliveryContact.street;
        address.city = deliveryContact.city;
        address.zipCode = deliveryContact.zip;
        address.notes = deliveryContact.notes;
        return (address);
    }

//--------------------------------------------------------------------------------------------------
//  App pages
//--------------------------------------------------------------------------------------------------
    public void setupAppPage(View view)
    {
        // Does nothing before assets exist.
        if( appAssets==null )
            return;
        // Looks for a page's own logo view. When the shared logo is visible, the page's copy is
        // made INVISIBLE so it keeps its layout space without drawing; otherwise it is GONE.
        View logoView = view.findViewById(R.id.imageViewAppLogo);
        if( logoView!=null )
            logoView.setVisibility(appAssets.logoImageVisible ? View.INVISIBLE : View.GONE);
    }
}
