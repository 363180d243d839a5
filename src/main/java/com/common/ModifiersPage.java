/*
 * Shows one menu item with its modifier choices and turns the user's picks into a new order line.
 * The owning activity calls LoadItem, which finds the menu section holding the item, builds one
 * list of selectable entries per modifier group and hands the titles and lists to the expandable
 * adapter. The Save handler later walks those same lists by index alongside the kept groups,
 * applies each group's free-modifier allowance, checks required groups, then appends the result to
 * the activity's order and navigates back. Cancel navigates back without touching the order.
 */
package com.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSV2Service.ItemModifier;
import com.FensaLio.WebServices.POSV2Service.Menu;
import com.FensaLio.WebServices.POSV2Service.MenuItem;
import com.FensaLio.WebServices.POSV2Service.MenuModifier;
import com.FensaLio.WebServices.POSV2Service.MenuModifierGroup;
import com.FensaLio.WebServices.POSV2Service.MenuSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ModifiersPage extends RelativeLayout {
	
	private LocationsActivity mainContext;

	private OrderListAdapter orderAdapter;
	private ExpandableModifierListAdapter modifiersAdapter;
	private MenuListItem menuItem;
	private MenuSection menuSection;
	/**
	 * In the section-based paths of LoadItem these three lists are filled together, so entry i of
	 * each describes the same displayed group, and the Save handler relies on that index match.
	 */
	private List<String> sectionTitles;
	private List<List> modifierGroups;
	private List<MenuModifierGroup> groups;
	private ExpandableListView elistView;


	public ModifiersPage(LocationsActivity context) {
		super(context);
		
		mainContext = context;
		
		sectionTitles = new ArrayList<String>();
		modifierGroups = new ArrayList<List>();
		groups = new ArrayList<MenuModifierGroup>();
		menuSection = null;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.modifiers, null);
		
		if (context != null) {
			context.setupAppPage(view);
		}
		
		Button bt = (Button)view.findViewById(R.id.buttonModifiersSave);
		if (bt != null) {
			bt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (mainContext != null) {
						
						// Check for required items
						
						MenuListItem modifiedItem = new MenuListItem(menuItem.name, menuItem.description, menuItem.price, menuItem.taxRate);
						// The order line is a new MenuListItem built from the base item's name,
						// description, price, tax rate and ids; the picked modifiers are attached
						// to it, not to the displayed base item.
						modifiedItem.menuItem = menuItem.menuItem;
						modifiedItem.menuItemId = menuItem.menuItemId;
						
						for (int i = 0; i < groups.size(); i++) {
							MenuModifierGroup group = groups.get(i);
							int itemsSelected = 0;
							
							List<MenuListItem> items = modifierGroups.get(i);
							for (MenuListItem item : items) {
								if (item.added) {
									// Price is cleared on the first freeModifiers added entries in
									// list order, e.g. with freeModifiers = 2 and three entries
									// added, the first two cost 0 and the third keeps its price.
									if (itemsSelected < group.freeModifiers) {
										item.fPrice = 0;
									}
									modifiedItem.addedModifiers.add(item);
									itemsSelected++;
								}
								// Removed entries go to a separate list and do not raise
								// itemsSelected, so a removal alone never satisfies a required
								// group.
								if (item.removed) {
									modifiedItem.removedModifiers.add(item);
								}
							}
							
							if (group.required) {
								if (itemsSelected == 0) {
									// The title comes from the adapter's group at the same index;
									// returning here adds nothing to the order, though fPrice
									// changes already made to earlier entries remain on them.
									String section = (String)modifiersAdapter.getGroup(i);
									showMessage("Missing Selection", String.format("Please select an option from the %s group", section));
									return;
								}
							}
						}
						
						// Only reached when every required group had at least one added entry.
						mainContext.orderItems.add(modifiedItem);
						mainContext.NavigateToOrderPage(LocationsActivity.NavigationDirection.NavigateBackward);
					}
				}
				
			});
			if (mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, bt, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
			}
		}
		
		bt = (Button)view.findViewById(R.id.buttonModifiersCancel);
		if (bt != null) {
			bt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (mainContext != null) {
						mainContext.NavigateToOrderPage(LocationsActivity.NavigationDirection.NavigateBackward);
					}
				}
				
			});
			
			if (mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, bt, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
			}
		
		}
		
		ListView lv = (ListView)view.findViewById(R.id.listViewItem);
		if (lv != null) {
			// This list only ever holds the single base item put there by LoadItem.
			orderAdapter = new OrderListAdapter(context, false, false);
			lv.setAdapter(orderAdapter);
			lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
				
			});
		}
		
		elistView = (ExpandableListView)view.findViewById(R.id.listViewModifiers);
		if (elistView != null) {
			// LoadItem writes into this adapter without a null check, so the layout must contain
			// listViewModifiers before LoadItem is called.
			modifiersAdapter = new ExpandableModifierListAdapter(context);
			elistView.setAdapter(modifiersAdapter);
			elistView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int position, long id) {
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
				
			});
			elistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					return false;
				}
			});
		}
		
		if (mainContext != null && mainContext.appAssets != null) {
			
			TextView tv = (TextView)view.findViewById(R.id.textViewItemSelected);
			if (tv != null) {
				tv.setTextColor(mainContext.appAssets.textColorInt);
			}
			
			tv = (TextView)view.findViewById(R.id.TextViewMenuItemHasOptions);
			if (tv != null) {
				tv.setTextColor(mainContext.appAssets.textColorInt);
			}
			
		}
		
		addView(view);
	}

	/**
	 * The dialog cannot be dismissed by tapping outside; both buttons just close it, so it serves
	 * only as a notice.
	 */
	private void showMessage(String title, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
		builder.setTitle(title);
		builder.setMessage(text).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
               }
          }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
               }
          });

          AlertDialog alert = builder.create();
          alert.show();
	}

	/**
	 * Resets all per-item state and rebuilds the modifier lists for the given item; it depends on
	 * both adapters having been created in the constructor.
	 */
	public void LoadItem(MenuListItem item) {
		
		menuItem = item;
		sectionTitles.clear();
		modifierGroups.clear();
		groups.clear();
		menuSection = null;
		
		orderAdapter.clear();
		orderAdapter.addItem(item);
		orderAdapter.notifyDataSetChanged();
		
		// With no underlying menu record there are no modifiers to look up, so the modifier lists
		// stay cleared and the adapter is not refreshed.
		if (item.menuItem == null) {
			return;
		}
		
		// Find the menu section containing the item
		
		if (mainContext != null && mainContext.menu != null && mainContext.menu.sections != null) {
			// The loop does not stop at the first hit, so if several sections hold a matching id,
			// the last one wins; a match on either the list item's id or its menu record's id
			// counts.
			for (MenuSection section : mainContext.menu.sections) {
				if (section.items != null) {
					for (MenuItem sitem : section.items) {
						if (sitem.menuItemId == item.menuItemId || sitem.menuItemId == item.menuItem.menuItemId) {
							menuSection = section;
						}
					}
				}
			}
		}
		
		// When the item names its own modifiers, only those are offered; otherwise every modifier
		// of the section's groups is offered.
		if (item.menuItem.modifiers != null && item.menuItem.modifiers.size() > 0) {
			
			if (menuSection != null && menuSection.modifierGroups != null && menuSection.modifierGroups.size() > 0) {
				
				int counter = 1;
				for (MenuModifierGroup group : menuSection.modifierGroups) {
					
					// Verify the group
					
					boolean foundGroup = false;
					// A group is kept when any of its modifiers appears in the item's list; the
					// break only leaves the inner loop, but the flag is already set.
					for (MenuModifier modifier : group.modifiers) {
						for (ItemModifier im : item.menuItem.modifiers) {
							if (im.modifierId == modifier.modifierId) {
								foundGroup = true;
								break;
							}
						}
					}
					if (!foundGroup) {
						continue;
					}
					
					// Untitled groups are numbered from 1 only when the section has more than one
					// group, and counter rises only for kept groups, e.g. groups A (skipped), B
					// and C untitled give B "1" and C "2".
					if (TextUtils.isEmpty(group.description)) {
						if (menuSection.modifierGroups.size() > 1) {
							sectionTitles.add(String.format("%d", counter));
						}
						else {
							sectionTitles.add("");
						}
					}
					else {
						sectionTitles.add(group.description);
					}
					counter++;
					
					List<MenuListItem> items = new ArrayList<MenuListItem>();
					// Entries follow the group's modifier order, keep the group's name and price,
					// and store the modifier id in menuItemId.
					for (MenuModifier modifier : group.modifiers) {
						for (ItemModifier im : item.menuItem.modifiers) {
							if (im.modifierId == modifier.modifierId) {
								MenuListItem mi = new MenuListItem(modifier.name, "", modifier.price, 0);
								mi.menuItem = item.menuItem;
								mi.menuItemId = modifier.modifierId;
								mi.allowMultiple = group.allowMultiple;
								items.add(mi);
							}
						}
					}
					modifierGroups.add(items);
					groups.add(group);
				}
			}
			else {
				// With no section groups to describe them, the item's modifier ids are shown as
				// the names, at zero price, under one untitled group with multiple picks allowed.
				sectionTitles.add("");
				List<MenuListItem> items = new ArrayList<MenuListItem>();
				for (ItemModifier modifier : item.menuItem.modifiers) {
					MenuListItem mi = new MenuListItem(String.format("%d", modifier.modifierId), "", 0, 0);
					mi.menuItem = item.menuItem;
					mi.menuItemId = modifier.modifierId;
					mi.allowMultiple = true;
					items.add(mi);
				}
				modifierGroups.add(items);
			}
		}
		else {
			// The item lists no modifiers of its own, so every group of its section is offered in
			// full.
			if (menuSection != null && menuSection.modifierGroups != null && menuSection.modifierGroups.size() > 0) {
				int counter = 1;
				for (MenuModifierGroup group : menuSection.modifierGroups) {

					if (TextUtils.isEmpty(group.description)) {
						if (menuSection.modifierGroups.size() > 1) {
							sectionTitles.add(String.format("%d", counter));
						}
						else {
							sectionTitles.add("");
						}
					}
					else {
						sectionTitles.add(group.description);
					}
					counter++;
					
					List<MenuListItem> items = new ArrayList<MenuListItem>();
					for (MenuModifier modifier : group.modifiers) {
						MenuListItem mi = new MenuListItem(modifier.name, "", modifier.price, 0);
						mi.menuItem = item.menuItem;
						mi.menuItemId = modifier.modifierId;
						mi.allowMultiple = group.allowMultiple;
						items.add(mi);
					}
					modifierGroups.add(items);
					groups.add(group);
				}
			}
		}
		// The adapter receives the same list objects, so the clear() calls at the start of the
		// next LoadItem empty what the adapter holds too.
		modifiersAdapter.sectionTitles = sectionTitles;
		modifiersAdapter.modifierGroups = modifierGroups;
		modifiersAdapter.notifyDataSetChanged();
		
		// A lone group is opened at once so its choices are visible without a tap.
		if (elistView != null && modifierGroups != null && modifierGroups.size() == 1) {
			elistView.expandGroup(0);
		}
		
	}
}
