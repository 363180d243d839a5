/*
 * Compares customer receipts and their modifier lists by content, regardless of order, and
 * flattens a receipt into a compact order string. The two areEqual overloads nest: the receipt
 * comparison pairs entries by item id or name, then calls the modifier comparison on each pair's
 * added and removed lists. Matching is a greedy multiset check, in which each element of the first
 * side claims the first unclaimed equal element in a copy of the second side. The helpers are
 * static and read only the objects passed in; none uses state inherited from CustomerReceipt.
 */
package com.common;

import android.text.TextUtils;

import com.FensaLio.WebServices.POSPayments.CustomerReceipt;
import com.FensaLio.WebServices.POSPayments.CustomerReceiptEntry;
import com.FensaLio.WebServices.POSPayments.ReceiptEntryModifier;
import com.FensaLio.WebServices.POSPayments.VectorReceiptEntryModifier;

import java.util.ArrayList;

public class CustomerReceiptHelper extends CustomerReceipt {

    /**
     * Two null lists are equal, but one null and one non-null list are not, so null is not treated
     * as empty here. Matches are removed from a copy of list2, which makes duplicates count: for
     * [A, A] against [A, B], the first A claims list2's A, the second finds nothing, and the
     * result is false. The caller's lists are not modified.
     */
    static boolean areEqual(VectorReceiptEntryModifier list1, VectorReceiptEntryModifier list2) {
        if (list1 == null && list2 == null) {
            return true;
        } else if (list1 != null && list2 != null) {
            if (list1.size() != list2.size()) {
                return false;
            }

            boolean areEqual = true;
            ArrayList<ReceiptEntryModifier> list2_modifiers = new ArrayList<ReceiptEntryModifier>();
            list2_modifiers.addAll(list2);

            for (ReceiptEntryModifier crm1 : list1) {
                ReceiptEntryModifier foundMatch = null;
                for (ReceiptEntryModifier crm2 : list2_modifiers) {
                    // They match if they have the same id, count, and name
                    if (crm1.modifierId == crm2.modifierId &&
                            crm1.modifierCount == crm2.modifierCount &&
                            Utils.StringsEqual(crm1.name, crm2.name)) {
                        foundMatch = crm2;
                        break;
                    }
                }
                if (foundMatch == null) {
                    // We don't have a modifier match, so the lists aren't equal.
                    areEqual = false;
                    break;
                } else {
                    // We have a match so remove that element
                    list2_modifiers.remove(foundMatch);
                }
            }
            return areEqual;
        } else {
            return false;
        }
    }

    /**
     * Receipts are equal when both are null, when both entry lists are null, or when their entries
     * pair one to one in any order. A null entry list on only one side is read as empty, so here
     * null equals an empty list, unlike the modifier overload.
     */
    static boolean areEqual(CustomerReceipt cr1, CustomerReceipt cr2) {
        if (cr1 == null && cr2 == null) {
            return true;
        } else if (cr1 != null && cr2 != null) {
            if (cr1.receiptEntries == null && cr2.receiptEntries == null) {
                return true;
            }
            ArrayList<CustomerReceiptEntry> crl1 = new ArrayList<CustomerReceiptEntry>();
            ArrayList<CustomerReceiptEntry> crl2 = new ArrayList<CustomerReceiptEntry>();
            if (cr1.receiptEntries != null) {
                crl1.addAll(cr1.receiptEntries);
            }
            if (cr2.receiptEntries != null) {
                crl2.addAll(cr2.receiptEntries);
            }

            if (crl1.size() != crl2.size()) {
                return false;
            }

            boolean areEqual = true;
            for (CustomerReceiptEntry crr1 : crl1) {
                CustomerReceiptEntry foundMatch = null;
                for (CustomerReceiptEntry crr2 : crl2) {
                    // Because && binds tighter than ||, a candidate is considered when both ids
                    // are positive and equal, or when the names are equal. A candidate whose
                    // quantity differs (compared with !=) or whose added or removed modifiers
                    // differ is skipped by continue, and the search moves on to the next one.
                    if (crr1.itemId > 0 && crr2.itemId > 0 && crr1.itemId == crr2.itemId || Utils.StringsEqual(crr1.itemName, crr2.itemName)) {
                        // We have a match. Compare the rest

                        if (crr1.quantity != crr2.quantity) {
                            continue;
                        }

                        if (areEqual(crr1.addedModifiers, crr2.addedModifiers) == false) {
                            continue;
                        }

                        if (areEqual(crr1.removedModifiers, crr2.removedModifiers) == false) {
                            continue;
                        }

                        foundMatch = crr2;
                        break;
                    }
                }
                if (foundMatch == null) {
                    // We don't have a match so the lists aren't equal
                    areEqual = false;
                    break;
                } else {
                    // Remove the match and keep comparing
                    crl2.remove(foundMatch);
                }
            }

            return areEqual;
        } else {
            return false;
        }
    }

    /**
     * Writes orderType and '@', then one record per entry joined by '#'. Each record is id, name,
     * quantity rounded by %.0f, added modifiers and removed modifiers, separated by commas. Each
     * modifier is id+name+count, and modifiers are joined by '%'. For orderType 1 and an entry
     * with id 5, name Burger, quantity 2.0 and one added modifier 3/Cheese/1, the result is
     * 1@5,Burger,2,3+Cheese+1, ending with an empty removed field. A null receipt or one with no
     * entries gives an empty string, not the bare prefix.
     */
    static String toOrderString(CustomerReceipt cr, int orderType) {
        if (cr == null || cr.receiptEntries == null || cr.receiptEntries.size() < 1) {
            return "";
        }

        String builtOrderString = String.format("%d@", orderType);

        ArrayList<String> arr = new ArrayList<String>();
        for (CustomerReceiptEntry receiptItem : cr.receiptEntries) {
            String addedModifierString = "";

            if (receiptItem.addedModifiers != null && receiptItem.addedModifiers.size() > 0) {
                ArrayList<String> addedModifiersArray = new ArrayList<String>();
                for (ReceiptEntryModifier arm : receiptItem.addedModifiers) {
                    // A modifier is written only if its id is positive or its name is non-empty. A
                    // null name becomes an empty string, so id 7 with no name and count 1 gives
                    // 7++1. If every modifier is filtered out, the field is empty.
                    if (arm.modifierId > 0 || arm.modifierName != null && arm.modifierName.length() > 0) {
                        String name = arm.modifierName == null ? "" : arm.modifierName;
                        addedModifiersArray.add(String.format("%d+%s+%d", arm.modifierId, name, arm.modifierCount));
                    }
                }
                addedModifierString = TextUtils.join("%", addedModifiersArray);
            }

            String removedModifiersString = "";
            if (receiptItem.removedModifiers != null && receiptItem.removedModifiers.size() > 0) {
                ArrayList<String> removedModifiersArray = new ArrayList<String>();
                for (ReceiptEntryModifier arm : receiptItem.removedModifiers) {
                    if (arm.modifierId > 0 || arm.modifierName != null && arm.modifierName.length() > 0) {
                        String name = arm.modifierName == null ? "" : arm.modifierName;
                        removedModifiersArray.add(String.format("%d+%s+%d", arm.modifierId, name, arm.modifierCount));
                    }
                }

                removedModifiersString = TextUtils.join("%", removedModifiersArray);
            }


            arr.add(String.format("%d,%s,%.0f,%s,%s", receiptItem.itemId, receiptItem.itemName,
                    receiptItem.quantity, addedModifierString,
                    removedModifiersString));


        }

        return builtOrderString + TextUtils.join("#", arr);
    }

}
