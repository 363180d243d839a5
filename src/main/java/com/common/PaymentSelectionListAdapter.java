/*
 * Supplies the rows of a payment-method list, reading saved profiles, the current store and the
 * current gift card from a LocationsActivity on each call instead of from the adapter's own array.
 * getCount, getItem and getView each pick one of three layouts. When the store uses payment
 * profiles, saved profiles come first, then card, guest and gift rows. In credit-card-only mode
 * there are profiles and one card row. Otherwise there is a card row and a gift row.
 */
package com.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.FensaLio.WebServices.POSV2Service.AppStore;

import java.util.List;

public class PaymentSelectionListAdapter extends ArrayAdapter<String> {
    /**
     * Source of all row data; its profiles, currentStore and currentGiftCard fields are read each
     * time a row is counted, labelled or drawn.
     */
    private LocationsActivity mainContext;
    /**
     * When true, only saved profiles and one card-entry row are counted, whatever the store's
     * profile setting.
     */
    private boolean creditCardsOnly;

    public PaymentSelectionListAdapter(LocationsActivity context, ListView listView) {
        // Resource id 0 is passed because getView builds its own PaymentItemView rows instead of
        // inflating a layout.
        super(context, 0);
        mainContext = context;
        creditCardsOnly = false;

        // A null ListView is allowed; the adapter is then simply not attached here.
        if (listView != null) {
            listView.setAdapter(this);
        }
    }

    /**
     * Same as the two-argument form, but lets the caller limit the list to card choices.
     */
    public PaymentSelectionListAdapter(LocationsActivity context, ListView listView, boolean creditCardsOnly) {
        super(context, 0);
        mainContext = context;
        this.creditCardsOnly = creditCardsOnly;

        if (listView != null) {
            listView.setAdapter(this);
        }
    }

    @Override
    public int getCount() {
        // Worked numbers: with profiles on and two saved profiles the count is 3 + 2 = 5. In
        // credit-card-only mode with the same profiles it is 1 + 2 = 3. With profiles off it is 2.
        int count = 1;
        if (creditCardsOnly || (mainContext.currentStore != null && mainContext.currentStore.usePaymentProfiles)) {
            if (!creditCardsOnly) {
                count = 3;
            }

            // A null profile list adds nothing, leaving only the fixed rows.
            if (mainContext != null && mainContext.profiles != null) {
                count += mainContext.profiles.size();
            }
        }
        else {
            count = 1;
            if (!creditCardsOnly) {
                count = 2;
            }
        }

        return count;
    }

    @Override
    public String getItem(int position) {
        // Returns the row's label text; a position past the known rows falls through to null at
        // the end.
        if (mainContext == null) {
            return null;
        }

        if (creditCardsOnly || (mainContext.currentStore != null && mainContext.currentStore.usePaymentProfiles)) {
            if (mainContext.profiles != null) {

                // Profiles fill positions 0 to size-1, so the fixed rows are offset by the profile
                // count. With two profiles, position 2 is the card row, 3 is guest checkout and 4
                // is the gift card.
                if (position < mainContext.profiles.size()) {
                    return mainContext.profiles.get(position).profileDisplayString;
                } else if (position == mainContext.profiles.size()) {
                    // The card row reads New Credit Card only when saved profiles already exist.
                    if (mainContext.profiles.size() > 0) {
                        return "New Credit Card";
                    } else {
                        return "Credit Card";
                    }
                } else if (position == mainContext.profiles.size() + 1) {
                    return "Guest Checkout";
                } else if (position == mainContext.profiles.size() + 2) {
                    if (mainContext.currentGiftCard != null) {
                        // Shows the card number and the balance to two decimals, so a balance of
                        // 12.5 gives $12.50.
                        return String.format("%s: $%.02f",
                                mainContext.currentGiftCard.cardNumber, mainContext.currentGiftCard.cardBalance);
                    } else {
                        return "Gift Card";
                    }
                }
            } else {
                // Without a profile list, the fixed rows start at position 0.
                if (position == 0) {
                    return "Credit Card";
                } else if (position == 1) {
                    if (!mainContext.currentStore.usePaymentProfiles) {
                        return "Credit Card";
                    } else {
                        return "Guest Checkout";
                    }
                } else if (position == 2) {
                    if (mainContext.currentGiftCard != null) {
                        return String.format("%s: $%.02f",
                                mainContext.currentGiftCard.cardNumber, mainContext.currentGiftCard.cardBalance);
                    } else {
                        return "Gift Card";
                    }
                }
            }
        } else {
            // The store does not use payment profiles, so there are only a card row at 0 and a
            // gift row at 1.
            if (position == 0) {
                return "Credit Card";
            } else if (position == 1) {
                if (mainContext.currentGiftCard != null) {
                    return String.format("%s: $%.02f",
                            mainContext.currentGiftCard.cardNumber, mainContext.currentGiftCard.cardBalance);
                } else {
                    return "Gift Card";
                }
            }
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is cast to PaymentItemView, so the list must only recycle rows this
        // adapter created.
        PaymentItemView itemView;
        if (convertView == null) {
            itemView = new PaymentItemView(mainContext);
        } else {
            itemView = (PaymentItemView) convertView;
        }

        if (itemView == null) {
            return itemView;
        }

        if (mainContext != null) {
            if (creditCardsOnly || (mainContext.currentStore != null && mainContext.currentStore.usePaymentProfiles)) {
                if (mainContext.profiles != null) {
                    if (position < mainContext.profiles.size()) {
                        // A saved-profile row is filled from the profile object itself rather than
                        // from a title and subtitle.
                        itemView.SetProfile(mainContext.profiles.get(position));
                    }

                    if (position == mainContext.profiles.size()) {
                        if (mainContext.profiles.size() > 0) {
                            itemView.SetContent("New Credit Card", "Enter payment info for a credit card");
                        }
                        else {
                            itemView.SetContent("Credit Card", "Enter payment info for a credit card");
                        }
                    }
                    if (position == mainContext.profiles.size() + 1) {
                        itemView.SetContent("Guest Checkout", "Enter payment info for a one-time purchase");
                    }
                    if (position == mainContext.profiles.size() + 2) {
                        if (mainContext.currentGiftCard != null) {
                            // A positive balance becomes the subtitle; a zero or negative balance
                            // leaves the subtitle empty, while the title always shows the masked
                            // card number.
                            if (mainContext.currentGiftCard.cardBalance > 0) {
                                itemView.SetContent(String.format("Gift Card %s", mainContext.currentGiftCard.maskGiftCard()), String.format("Available balance: $%.02f", mainContext.currentGiftCard.cardBalance));
                            }
                            else {
                                itemView.SetContent(String.format("Gift Card %s", mainContext.currentGiftCard.maskGiftCard()), "");
                            }
                        }
                        else {
                            itemView.SetContent("Gift Card", "Enter a gift card");
                        }
                    }
                } else {
                    if (position == 0) {
                        itemView.SetContent("Credit Card", "Enter payment info for a credit card");
                    }
                    if (position == 1) {
                        itemView.SetContent("Guest Checkout", "Enter payment info for a one-time purchase");
                    }
                    if (position == 2) {
                        if (mainContext.currentGiftCard != null) {
                            if (mainContext.currentGiftCard.cardBalance > 0) {
                                itemView.SetContent(String.format("Gift Card %s", mainContext.currentGiftCard.maskGiftCard()), String.format("Available balance: $%.02f", mainContext.currentGiftCard.cardBalance));
                            } else {
                                itemView.SetContent(String.format("Gift Card %s", mainContext.currentGiftCard.maskGiftCard()), "");
                            }
                        } else {
                            itemView.SetContent("Gift Card", "Enter a gift card");
                        }
                    }
                }
            }
            else {
                // Same row order as getItem's non-profile case: card at 0, gift card at 1.
                if (position == 0) {
                    itemView.SetContent("Credit Card", "Enter payment info for a credit card");
                }
                if (position == 1) {
                    if (mainContext.currentGiftCard != null) {
                        if (mainContext.currentGiftCard.cardBalance > 0) {
                            itemView.SetContent(String.format("Gift Card %s", mainContext.currentGiftCard.maskGiftCard()), String.format("Available balance: $%.02f", mainContext.currentGiftCard.cardBalance));
                        } else {
                            itemView.SetContent(String.format("Gift Card %s", mainContext.currentGiftCard.maskGiftCard()), "");
                        }
                    } else {
                        itemView.SetContent("Gift Card", "Enter a gift card");
                    }
                }
            }
        }
        return itemView;
    }
}
