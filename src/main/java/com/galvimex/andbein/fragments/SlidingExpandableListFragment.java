/*
 * Shows a two-level sliding menu in an ExpandableListView. The tree comes from an Android menu XML
 * resource, and outside the USA the xtra-live group is filled with children built from live
 * matches. Setup calls made before the view or activity exist are held in fields: the menu
 * resource is applied in onActivityCreated, and headers and footers are added in onViewCreated.
 * Group and child clicks go to a SlidingExpandableMenuCallback. The selected id in currentItemId
 * is compared by the inner adapter against each row's id to set its checked state, and setAdapter
 * can expand groups and scroll the selection into view.
 */
package com.galvimex.andbein.fragments;

import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andbein.abstracts.SlidingExpandableMenuCallback;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;
import com.slidingmenu.lib.fragment.SlidingMenuChildItem;
import com.slidingmenu.lib.fragment.SlidingMenuItemView;
import com.slidingmenu.lib.fragment.SlidingMenuListParentItem;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class SlidingExpandableListFragment extends Fragment {

	 /**
	  * View type codes returned by getGroupType and getChildType; each must stay below 6 because
	  * the adapter reports 6 group and child types and the list uses a type as an index into its
	  * recycled-view bins.
	  */
	 public  static final int TYPE_HEADER = 0;
	 public static final int TYPE_ITEM = 1;
	 public static final int TYPE_CHANNELS = 2;
	 public static final int TYPE_FIFA = 3;
	 public static final int TYPE_SPACE = 4;
	 public static final int TYPE_ITEM_COUNTER = 5;
	
	/**
	 * Parent items in display order. The adapter reads this field directly, parseXml replaces it
	 * with a new list, and it stays null until a menu is parsed or an item is added.
	 */
	private ArrayList<SlidingMenuListParentItem> menuItems;
	private ExpandableAdapter mAdapter;
	private SlidingExpandableMenuCallback callback;
	private Typeface mCustomTypeFace;
	/**
	 * Id of the selected parent or child item; -1 means none. Dynamic match children carry
	 * DYNAMIC_ITEM_INDEX plus their match index.
	 */
	private int currentItemId = -1;
	private ExpandableListView rbmListView;
	private boolean mDisplayArrows = false;

    /**
     * Compares only parent ids, so this returns null when the selection is a child, when nothing
     * is selected, or when there are no items.
     */
    public SlidingMenuListParentItem getCurrentParentItem() {
        if (currentItemId != -1 && menuItems != null && menuItems.size() != 0) {
            for (SlidingMenuListParentItem menuItem : menuItems) {
                if (menuItem.id == currentItemId) {
                    return menuItem;
                }
            }
        }
        return null;
    }

    /**
     * Offset for ids of dynamic match children: the match at index 2 gets id 102.
     */
    public static final int DYNAMIC_ITEM_INDEX = 100;

	/**
	 * Menu resource remembered when setMenuItems runs before the fragment is attached; -1 means
	 * none. menuSet becomes true once a menu has been parsed, so onActivityCreated does not parse
	 * it again.
	 */
	private int mMenu = -1;
	private boolean menuSet = false;
	private boolean mExpanditems;
	private View mHeader;
	/**
	 * Filled by setSelectedGroupOrChild; a child position of -1 means the group row itself is the
	 * selection.
	 */
	private int mSelectedGroupPosition = -1;
	private int mSelectedChildPosition = -1;
	private boolean mScrollToItem = false;
	private boolean mIsArabic = false;
	/**
	 * Layout resources for a header or footer requested before the list view existed; 0 means none
	 * was requested.
	 */
	private int mHeaderRes = 0;
	private int mFooterRes = 0;

	public void setCustomTypeface(final Typeface typeface) {
		this.mCustomTypeFace = typeface;
	}

	/**
	 * Rebinding the rows makes each row recompute its checked state against the new id.
	 */
	public void setCurrentItem(int id) {
		currentItemId = id;
		mAdapter.notifyDataSetChanged();
	}
    private String mUsername;
    private List<Match> liveMatches;

    /**
     * The login row shows this name in place of its title, so the rows are rebound.
     */
    public void setUserName(final String username) {
        this.mUsername = username;
        notifyDataSetChanged();
    }

    /**
     * childId is a match index; for example, childId 1 gives id 101. The callback indexes mChilds
     * by childId because parseXml clears that group's children and appends one per match starting
     * at index 0, so index and id offset line up.
     */
    public void selectDynamicItem(final int childId) {
        currentItemId = childId + DYNAMIC_ITEM_INDEX;
        setSelectedGroupOrChild();
        if (callback != null) {
            callback.SlidingDynamicMenuItemClick(menuItems.get(mSelectedGroupPosition).id, menuItems.get(mSelectedGroupPosition).mChilds.get(childId).id);
        }
    }

	public int getCurrentItem() {
		return currentItemId;
	}
	
	public void setScrollToItem(boolean scrollToItem) {
		this.mScrollToItem = scrollToItem;
	}

	/**
	 * Walks the groups in order and finds the group and child position of currentItemId. A parent
	 * match clears the child position. isBreaked is needed because the inner break only leaves the
	 * child loop. If no item matches, the previous positions are kept.
	 */
	private void setSelectedGroupOrChild() {
		int groupPos = 0;
		int childPos = 0;
		boolean isBreaked = false;
		for (final SlidingMenuListParentItem item : menuItems) {
			if (item.id == currentItemId) {
				mSelectedGroupPosition = groupPos;
				mSelectedChildPosition = -1;
				break;
			} else {
				if (item.mChilds != null) {
					for (final SlidingMenuChildItem childItem : item.mChilds) {
						if (childItem.id == currentItemId) {
							mSelectedGroupPosition = groupPos;
							mSelectedChildPosition = childPos;
							isBreaked = true;
							break;
						}
						childPos++;
					}
					// Child positions count from zero inside each group.
					childPos = 0;
					if (isBreaked) {
						break;
					}
				}
			}
			groupPos++;
		}
	}

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sliding_expandable_list, container, false);
    }

	/**
	 * Before the list exists, the view is held and onViewCreated adds it, so the header goes in
	 * before any adapter is set.
	 */
	public void addHeader(View header) {
		if(rbmListView != null) {
			this.rbmListView.addHeaderView(header);
		} else {
			mHeader = header;
		}
	}
	
	/**
	 * The header is inflated with the list as parent so it gets the list's layout params, and
	 * attachToRoot is false because addHeaderView does the attaching.
	 */
	public void addHeader(int headerRes) {
		if(rbmListView != null) {
			LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
			mHeader = layoutInflater.inflate(headerRes, rbmListView, false);
			rbmListView.addHeaderView(mHeader);
		} else {
			mHeaderRes = headerRes;
		}
	}

	/**
	 * Footers open settings when clicked; a footer requested early is inflated in onViewCreated
	 * with the same listener.
	 */
	public void addFooter(int footerRes){
		if(rbmListView!=null){
			LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
			View headerView = layoutInflater.inflate(footerRes, rbmListView, false);
			headerView.setOnClickListener(mFooterClickListener);
			rbmListView.addFooterView(headerView);
		}else{
			mFooterRes = footerRes;
		}
	}

	/**
	 * Shared by footers added in addFooter and in onViewCreated.
	 */
	private View.OnClickListener mFooterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The activity starts the request, so the result arrives in the activity's
			// onActivityResult with the settings request code.
			getActivity().startActivityForResult(IntentActionHelper.getSettingsIntent(getActivity()), ActivityHelper.SETTINGS_REQUEST_CODE);
		}
	};
	
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Cached for the login row, which puts its settings icon on the start side in Arabic.
		mIsArabic = ActivityHelper.isArabic(getActivity());
		rbmListView = (ExpandableListView) view
				.findViewById(R.id.rbm_listview);

		// A held header view takes precedence over a header resource. It is cleared after use so
		// it is not added twice.
		if (mHeader != null) {
			rbmListView.addHeaderView(mHeader);
			mHeader = null;
		} else if (mHeaderRes != 0) {
			LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
			rbmListView.addHeaderView(layoutInflater.inflate(mHeaderRes, rbmListView, false));
		}

		if (mFooterRes != 0) {
			LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
			View headerView = layoutInflater.inflate(mFooterRes, rbmListView, false);
			headerView.setOnClickListener(mFooterClickListener);
			rbmListView.addFooterView(headerView);
		}

		// Returning true from onGroupClick consumes the click, so the group does not toggle; with
		// no callback, false leaves the default expand and collapse in place.
		rbmListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						if (callback != null)
							return callback
									.SlidingMenuItemClick(menuItems.get(
											groupPosition).id);
						else
							return false;
					}
				});

		rbmListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Outside the USA, xtra-live children go to the dynamic handler with both
						// the group id and the child id; other children pass only their own id. A
						// failed index lookup or callback is logged and reported as unhandled.
						// String.valueOf turns a null message into the text "null".
						boolean handled = false;
						try {
							if (callback != null) {
									if(!AppHelper.isUsa() && menuItems.get(groupPosition).id == R.id.ribbon_menu_xtra_live) {
										handled = callback
												.SlidingDynamicMenuItemClick(menuItems.get(groupPosition).id, menuItems.get(groupPosition).mChilds.get(childPosition).id);
									} else {
										handled = callback
												.SlidingMenuItemClick(menuItems
														.get(groupPosition).mChilds
														.get(childPosition).id);
									}
								}
						} catch (final Exception e) {
							Log.e(SlidingExpandableListFragment.class.getSimpleName(), String.valueOf(e.getMessage()));
							handled = false;
						}
						return handled;
					}
				});

	}

	public void setMenuClickCallback(SlidingExpandableMenuCallback callback) {
		this.callback = callback;
	}

	/**
	 * onViewCreated runs before this, so rbmListView is set here. A menu deferred by setMenuItems
	 * is parsed now. Then an adapter is created if items came from addMenuItem but none was set
	 * yet.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (menuSet == false && mMenu != -1) {
			setMenuItems(mMenu);
		}

		if (menuItems != null && rbmListView.getAdapter() == null)
			setAdapter();
	}

	/**
	 * Parsing needs getResources, so it only happens while attached; otherwise the resource id is
	 * kept for onActivityCreated. An empty result gets no adapter but still marks the menu as set.
	 */
	public void setMenuItems(int menu) {
		if (getActivity() != null) {
			parseXml(menu);
			if (menuItems != null && menuItems.size() > 0) {
				setAdapter();
			}
			menuSet = true;
		} else {
			mMenu = menu;
		}
	}

    /**
     * The matches are stored before parsing because parseXml reads liveMatches to build the
     * xtra-live children. The adapter reads the new list from the field, so a notify is enough.
     * When detached, the call does nothing.
     */
    public void updateMenuItems(final int menuId, final List<Match> liveMatches) {
        if (getActivity() != null) {
            this.liveMatches = liveMatches;
            parseXml(menuId);
            notifyDataSetChanged();
        }
    }

	/**
	 * The flag is set first so setAdapter inside setMenuItems expands the groups. When parsing is
	 * deferred, the stored flag makes the later setAdapter expand them.
	 */
	public void setMenuItems(int menu, boolean expanditems) {
		mExpanditems = expanditems;
		setMenuItems(menu);
		if (mAdapter != null && expanditems) {
			expandGroups();
		} else {
			mExpanditems = expanditems;
		}
	}

	/**
	 * expandGroup takes group positions, so header views are not counted.
	 */
	private void expandGroups() {
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			rbmListView.expandGroup(i);
		}
	}

	public void setDisplayArrows(final boolean DisplayArrows) {
		this.mDisplayArrows = DisplayArrows;
	}

	/**
	 * The adapter is not notified here; callers refresh with notifyDataSetChanged.
	 */
	public void clearMenuItems() {
		if (menuItems != null)
			menuItems.clear();
	}

	/**
	 * Creates the list on first use; it does not notify the adapter.
	 */
	public void addMenuItem(SlidingMenuListParentItem item) {
		if (menuItems != null)
			menuItems.add(item);
		else {
			menuItems = new ArrayList<SlidingMenuListParentItem>();
			menuItems.add(item);
		}
	}

	/**
	 * The index is clamped to the range 0 to size: with 3 items, index 7 appends at 3 and index -2
	 * inserts at 0.
	 */
	public void addMenuItem(int index, SlidingMenuListParentItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<SlidingMenuListParentItem>();
		if (index < 0)
			index = 0;
		if (index > menuItems.size())
			index = menuItems.size();
		menuItems.add(index, item);
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	/**
	 * An index outside the list is ignored.
	 */
	public void removeMenuItem(int index) {
		if (menuItems != null) {
			if (index >= 0 && index < menuItems.size()) {
				menuItems.remove(index);
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Creates a fresh adapter on each call. The scroll work is posted so it runs after layout,
	 * when the first and last visible positions reflect the filled list.
	 */
	public void setAdapter() {
		mAdapter = new ExpandableAdapter();

		if (rbmListView != null)
			rbmListView.setAdapter(mAdapter);

		if (mExpanditems)
			expandGroups();
        if (mScrollToItem && menuItems != null && menuItems.size() != 0) {
			setSelectedGroupOrChild();
			if (mSelectedGroupPosition != -1) {
				if(mSelectedChildPosition != -1) {
		        rbmListView.post(new Runnable() {
					@Override
					public void run() {
						final int first = rbmListView
								.getFirstVisiblePosition();
						final int last = rbmListView
								.getLastVisiblePosition();
						// last is -1 when nothing is laid out yet, and then no scroll is
						// attempted.
						if (last != -1) {

							// Computes the flat row of the selected child. Each earlier group
							// takes one row, plus its children when expanded. For example, with 1
							// header and group 0 expanded with 3 children, group 1 sits at row 1 +
							// 4 = 5, and its child 2 at 5 + 2 + 1 = 8.
							int position = rbmListView.getHeaderViewsCount();
							if (mSelectedGroupPosition != 0) {
								for (int i = 0; i < mSelectedGroupPosition; i++) {
									if (rbmListView.isGroupExpanded(i)) {
										position += mAdapter.getChildrenCount(i) + 1;
									} else {
										++position;
									}
								}
							}
							position += mSelectedChildPosition + 1;
											
							// A row inside the visible range is only expanded; otherwise
							// setSelectedChild also scrolls to it. Because the test uses < last,
							// the last visible row counts as off-screen.
							if (position >= first && position < last) {
								rbmListView.expandGroup(mSelectedGroupPosition);
							} else {
								rbmListView.expandGroup(mSelectedGroupPosition);
								rbmListView.setSelectedChild(mSelectedGroupPosition,
										mSelectedChildPosition, true);
							}
						}
					}
				});
		        } else {
					rbmListView.post(new Runnable() {
						@Override
						public void run() {
							final int first = rbmListView
									.getFirstVisiblePosition();
							final int last = rbmListView
									.getLastVisiblePosition();

							// Same row count as for a child, without the child offset. The list
							// scrolls only when the group row falls outside the range from first
							// up to, but not including, last.
							int position = rbmListView.getHeaderViewsCount();
							if (mSelectedGroupPosition != 0) {
								for (int i = 0; i < mSelectedGroupPosition; i++) {
									if (rbmListView.isGroupExpanded(i)) {
										position += mAdapter.getChildrenCount(i) + 1;
									} else {
										++position;
									}
								}
							}
											
							if (position < first || position >= last) {
								rbmListView.setSelectedGroup(mSelectedGroupPosition);
							}
						}
					});
		        }
		    }
        }
	}

	/**
	 * Needs the view to have been created.
	 */
	public void setBackgroundResource(int id) {
		rbmListView.setBackgroundResource(id);
	}

	/**
	 * Reads menuItems and currentItemId from the fragment on every call, so list changes appear
	 * after a notify.
	 */
	private class ExpandableAdapter extends BaseExpandableListAdapter {
		private LayoutInflater inflater;

		public ExpandableAdapter() {
			// Takes the inflater from the activity, so the adapter must be built while the
			// fragment is attached.
			this.inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public SlidingMenuChildItem getChild(int groupPosition, int childPosition) {
			SlidingMenuListParentItem group = (SlidingMenuListParentItem) getGroup(groupPosition);
			return group != null && group.mChilds != null && childPosition < group.mChilds.size() ? group.mChilds.get(childPosition) : null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			// Children of the counter group use their own layout, matching getChildType.
			if (getGroupType(groupPosition) == TYPE_ITEM_COUNTER) {
				return getCounterChildView(groupPosition, childPosition, convertView, parent);
			} else {
				return getDefaultChildView(groupPosition, childPosition, convertView, parent);
			}
		}

        private View getCounterChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
            CounterChildViewHolder holder;

            // A recycled view that is a plain TextView is replaced; any other recycled view reuses
            // its tag holder. The root is cast to SlidingMenuItemView, so the inflated layouts
            // must have that root type.
            if (convertView == null || convertView instanceof TextView) {
                convertView = inflater.inflate(R.layout.sliding_xtralive_child_item, parent, false);

                holder = new CounterChildViewHolder();
                holder.text = (TextView) convertView
                        .findViewById(R.id.rbm_item_text);
                if (mCustomTypeFace != null) {
                    holder.text.setTypeface(mCustomTypeFace);
                }
                convertView.setTag(holder);
            } else {
                holder = (CounterChildViewHolder) convertView.getTag();
            }

            final SlidingMenuChildItem child = getChild(groupPosition, childPosition);

            holder.text.setText(child.text);

            final SlidingMenuItemView sitem = (SlidingMenuItemView) convertView;
            // Checked when the child is the selection. setEven alternates by position, so children
            // 0 and 2 are even and child 1 is not.
            sitem.setChecked(child.id == currentItemId);
            sitem.setEven(childPosition % 2 == 0);


            return convertView;
        }

        private View getDefaultChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null || convertView instanceof TextView) {
                convertView = inflater.inflate(R.layout.sliding_child_item,
                        parent, false);

                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.rbm_item_icon);
                holder.text = (TextView) convertView
                        .findViewById(R.id.rbm_item_text);
                if (mCustomTypeFace != null) {
                    holder.text.setTypeface(mCustomTypeFace);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final SlidingMenuChildItem child = getChild(groupPosition, childPosition);

            holder.image.setImageResource(child.icon);

            holder.text.setText(child.text);

            final SlidingMenuItemView sitem = (SlidingMenuItemView) convertView;
            sitem.setChecked(child.id == currentItemId);
            sitem.setEven(childPosition % 2 == 0);

            return convertView;
        }

        @Override
		public int getChildrenCount(int groupPosition) {
			SlidingMenuListParentItem group = (SlidingMenuListParentItem) getGroup(groupPosition);
			return group != null && group.mChilds != null ? group.mChilds.size() : 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return menuItems != null && menuItems.size() > groupPosition ? menuItems
					.get(groupPosition) : null;
		}

		@Override
		public int getGroupCount() {
			return menuItems != null ? menuItems.size() : 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public int getGroupType(final int groupPosition) {
			final SlidingMenuListParentItem item = (SlidingMenuListParentItem) getGroup(groupPosition);
			if(item.id == R.id.ribbon_menu_sport_category || item.id == R.id.ribbon_menu_watch_live_tv || item.id == R.id.ribbon_menu_menu || item.id == R.id.ribbon_menu_language) {
				return TYPE_HEADER;
			} else if(item.id == R.id.ribbon_menu_bein_live || item.id == R.id.ribbon_menu_bein_live1 || item.id == R.id.ribbon_menu_bein_live2) {
				return TYPE_CHANNELS;
			} else if(item.id == R.id.ribbon_menu_fifa) {
				return TYPE_FIFA;
			} else if(item.id == R.id.ribbon_menu_space || item.id == R.id.ribbon_menu_space2 || item.id == R.id.ribbon_menu_space3) {
				return TYPE_SPACE;
			} else if(!AppHelper.isUsa() && item.id == R.id.ribbon_menu_xtra_live) {
				return TYPE_ITEM_COUNTER;
			}
			return TYPE_ITEM;
		}

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            final SlidingMenuListParentItem group = (SlidingMenuListParentItem) getGroup(groupPosition);
            if (!AppHelper.isUsa() && group.id == R.id.ribbon_menu_xtra_live) {
                return TYPE_ITEM_COUNTER;
            } else {
                return super.getChildType(groupPosition, childPosition);
            }
        }

		@Override
		public int getChildTypeCount() {
			return 6;
		}
		
		@Override
		public int getGroupTypeCount() {
			return 6;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A type with no branch returns the recycled view unchanged.
			final int type = getGroupType(groupPosition);
			if(type == TYPE_ITEM) {
				convertView = getItemView(groupPosition, isExpanded, convertView, parent);
			} else if(type == TYPE_HEADER) {
				convertView = getHeaderView(groupPosition, isExpanded, convertView, parent);
			} else if(type == TYPE_CHANNELS) {
				convertView = getChannelsView(groupPosition, isExpanded, convertView, parent);
			} else if(type == TYPE_FIFA) {
				convertView = getFIFAView(groupPosition, isExpanded, convertView, parent);
			} else if(type == TYPE_SPACE) {
				convertView = getSpaceView(groupPosition, isExpanded, convertView, parent);
			} else if (type == TYPE_ITEM_COUNTER) {
                convertView = getItemCounterView(groupPosition, isExpanded, convertView, parent);
            }
			
			return convertView;
		}

        /**
         * The counter shows the number of children: 4 live matches show "4", and a group without a
         * child list shows "0".
         */
        protected View getItemCounterView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder;
            
            if (convertView == null || convertView instanceof TextView) {
                convertView = inflater.inflate(R.layout.sliding_list_item_counter,
                        parent, false);

                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.rbm_item_icon);
                holder.text = (TextView) convertView
                        .findViewById(R.id.rbm_item_text);
                if (mCustomTypeFace != null) {
                    holder.text.setTypeface(mCustomTypeFace);
                }
                holder.counter = (TextView) convertView.findViewById(R.id.rbm_item_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final SlidingMenuListParentItem group = (SlidingMenuListParentItem) getGroup(groupPosition);

            holder.image.setImageResource(group.icon);

            holder.text.setText(group.text);

            if (group.mChilds != null) {
                holder.counter.setText(String.valueOf(group.mChilds.size()));
            } else {
                holder.counter.setText("0");
            }

            SlidingMenuItemView sii = (SlidingMenuItemView) convertView;

            sii.setExpanded(isExpanded);

            sii.setEven(groupPosition % 2 == 0);
            sii.setChecked(group.id == currentItemId);

            return convertView;
        }		

		protected View getItemView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null || convertView instanceof TextView) {
				convertView = inflater.inflate(R.layout.sliding_list_item,
						parent, false);

				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.rbm_item_icon);
				holder.text = (TextView) convertView
						.findViewById(R.id.rbm_item_text);
				if (mCustomTypeFace != null) {
					holder.text.setTypeface(mCustomTypeFace);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final SlidingMenuListParentItem group = (SlidingMenuListParentItem) getGroup(groupPosition);

			holder.image.setImageResource(group.icon);
			// A username replaces the title and adds a settings icon at the end, or at the start
			// for Arabic. The other branches clear compound drawables because a recycled row may
			// still carry that icon.
			if (group.id == R.id.ribbon_menu_login) {
                if (!TextUtils.isEmpty(mUsername)) {
                    holder.text.setText(mUsername);
                    if (!mIsArabic) {
                        holder.text.setCompoundDrawablePadding(10);
                        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_settings, 0);
                    } else {
                        holder.text.setCompoundDrawablePadding(10);
                        holder.text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings, 0, 0, 0);
                    }
                } else {
                    holder.text.setText(group.text);
                    holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                holder.text.setText(group.text);
                holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

			// When arrows are on, these calls replace every drawable set above, including the
			// login settings icon.
			if (mDisplayArrows) {
				if (getChildrenCount(groupPosition) > 0) {
					if (isExpanded) {
						holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.ic_arrow_opened, 0);
					} else {
						holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.ic_arrow_closed, 0);
					}
				} else {
					holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							0, 0);
				}
			}

			SlidingMenuItemView sii = (SlidingMenuItemView) convertView;

			sii.setExpanded(isExpanded);

			sii.setEven(groupPosition % 2 == 0);
			sii.setChecked(group.id == currentItemId);

			return convertView;
		}
		
		/**
		 * Header rows bind only their text and keep no checked or expanded state.
		 */
		protected View getHeaderView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null || convertView instanceof TextView) {
				convertView = inflater.inflate(R.layout.sliding_item_header,
						parent, false);

				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.name);
				if (mCustomTypeFace != null) {
					holder.text.setTypeface(mCustomTypeFace);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final SlidingMenuListParentItem group = (SlidingMenuListParentItem) getGroup(groupPosition);

			holder.text.setText(group.text);

			return convertView;
		}
		
		/**
		 * Space, FIFA and channel rows are static layouts with no data binding.
		 */
		protected View getSpaceView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			if (convertView == null || convertView instanceof TextView) {
				convertView = inflater.inflate(R.layout.sliding_item_space,
						parent, false);
			} 
			
			return convertView;
		}
		
		protected View getFIFAView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			if (convertView == null || convertView instanceof TextView) {
				convertView = inflater.inflate(R.layout.sliding_item_fifa,
						parent, false);
			} 
			
			return convertView;
		}
		
		protected View getChannelsView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			if (convertView == null || convertView instanceof TextView) {
				convertView = inflater.inflate(R.layout.sliding_item_bein,
						parent, false);
			} 
			
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * counter is found only in the counter layout and stays null for the others.
		 */
		class ViewHolder {
			ImageView image;
			TextView text;
			TextView counter;
		}

		class CounterChildViewHolder {
			TextView text;
		}
	}

	/**
	 * Builds the tree from flat pull events. Trace for an item P holding a menu with children C1
	 * and C2: the start of P opens it as the current parent. Each nested item start adds a child
	 * and sets the flag, and that child's end tag clears the flag. The end of the inner menu then
	 * finds the flag clear and adds P. The end of P and of the outer menu find no open parent. An
	 * item with no children is added at its own end tag.
	 */
	private void parseXml(int menuId) {
		menuItems = new ArrayList<>();
		XmlResourceParser xpp = null;
		try {
			xpp = getResources().getXml(menuId);
			// Moves past the start-document event to the first real event.
			xpp.next();
			int eventType = xpp.getEventType();

			String resId = null;
			String iconId = null;
			String textId = null;
			SlidingMenuListParentItem currentObj = null;
			boolean isCurrentObjNull = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equals("item")) {
						// The code expects resource attributes as "@" followed by a decimal id and
						// strips the "@" before parsing the id; a title can also be literal text.
						textId = xpp
								.getAttributeValue(
										"http://schemas.android.com/apk/res/android",
										"title");
						iconId = xpp
								.getAttributeValue(
										"http://schemas.android.com/apk/res/android",
										"icon");
						resId = xpp
								.getAttributeValue(
										"http://schemas.android.com/apk/res/android",
										"id");

						if (currentObj != null) {
							SlidingMenuChildItem smlcci = new SlidingMenuChildItem();
							if (!TextUtils.isEmpty(resId)) {
								smlcci.id = Integer.valueOf(resId.replace("@",
										""));
							}
							smlcci.text = resourceIdToString(textId);
							// An item without an icon or title throws here. The catch below then
							// keeps only the items added before it.
							smlcci.icon = Integer.valueOf(iconId.replace("@", ""));
							currentObj.addItem(smlcci);
							isCurrentObjNull = true;
						} else {
							SlidingMenuListParentItem smlpi = new SlidingMenuListParentItem();
							if (!TextUtils.isEmpty(resId)) {
								smlpi.id = Integer.valueOf(resId.replace("@",
										""));
							}
							smlpi.text = resourceIdToString(textId);
							smlpi.icon = Integer.valueOf(iconId.replace("@", ""));
							currentObj = smlpi;
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if (!isCurrentObjNull && currentObj != null) {
						menuItems.add(currentObj);
						currentObj = null;
					} else {
						isCurrentObjNull = false;
					}
				}
				eventType = xpp.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (xpp != null) {
				xpp.close();
			}
		}
		//add xtra-live channels for bein menu item
        if (!AppHelper.isUsa()) {
            for (final SlidingMenuListParentItem item : menuItems) {
                if (item.id == R.id.ribbon_menu_xtra_live) {
                    if (item.mChilds != null) {
                        item.mChilds.clear();
                    }
                    if (liveMatches != null) {
                        int dynId = 0;
                        for (final Match match : liveMatches) {
                            final SlidingMenuChildItem childItem = new SlidingMenuChildItem();
                            childItem.id = DYNAMIC_ITEM_INDEX + dynId++;
                            if (ActivityHelper.isArabic(getActivity())) {
                                childItem.text = match.awayTeam + " - " + match.homeTeam;
                            } else {
                                childItem.text = match.homeTeam + " - " + match.awayTeam;
                            }
                            item.addItem(childItem);
                        }
                    }
                    break;
                }
            }
        }
	}

	private String resourceIdToString(String resId) {
		if (resId.contains("@")) {
			String id = resId.replace("@", "");
			resId = getResources().getString(Integer.valueOf(id));
		}
		return resId;
	}

	/**
	 * Parcelable state holding one boolean. The constructor reads it after the superclass state,
	 * in the same order writeToParcel writes it, as 1 for true and 0 for false.
	 */
	static class SavedState extends View.BaseSavedState {
		boolean bShowMenu;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			bShowMenu = in.readInt() == 1 ? true : false;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(bShowMenu ? 1 : 0);
		}

		/**
		 * Used by Parcel to rebuild SavedState instances and arrays of them.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
            public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
            public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
