/*
 * Provides a form-input view that shows the current item and opens a popup list to choose a new
 * one. In the constructor, a view for the selected item is inflated into this layout, and a
 * transparent overlay is placed on top to catch clicks. A click runs any click listener set on
 * this view, then loads items (optionally through an Rx loader) and calls showDropdownPopup. The
 * popup's callback updates selectedItem, fires the change listeners and reports input start, end
 * and next-input requests to the form listeners. The flags isInputInProgress and isValueChanged
 * are shared between showDropdownPopup, the popup callback and endInputInternal, so that "input
 * ended" is reported only after a new item was picked.
 */
package org.dorvorix.core.components.dropdown;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.dorvorix.core.R;
import org.dorvorix.core.api.RxDefaultCallback;
import org.dorvorix.core.components.binders.DefaultSelectedItemBinder;
import org.dorvorix.core.components.binders.ISelectedItemBinder;
import org.dorvorix.core.components.list.DefaultListItemBinder;
import org.dorvorix.core.components.list.IListItemBinder;
import org.dorvorix.core.components.list.IListItemHolder;
import org.dorvorix.core.exception.DorvoRixBackgroundException;
import org.dorvorix.core.form.FormInputListenerCollection;
import org.dorvorix.core.form.IFormInput;
import org.dorvorix.core.form.IFormInputListener;
import org.dorvorix.core.utils.AndroidUtils;
import org.dorvorix.core.views.popup.PopupManager;
import org.dorvorix.ui.listener.ClickListenerWrapper;

/**
 * Base for all dropdowns.
 * To quickly create dropdown you need 4 things at minimum:
 * <ol>
 *     <li>
 *         <b>Popup view</b> - by default uses {@link DropdownBasePopup}, but you can pass your own implementation.
 *     </li>
 *     <li>
 *         <b>List item view</b> - set as android resource. Example - {@link R.layout#dropdown_list_item_view}
 *     </li>
 *     <li>
 *         <b>List item binder</b> - binder for list items. For example you can see {@link DefaultListItemBinder}.
 *     </li>
 *     <li>
 *         <b>Items to display</b> - call {@link #setItemList(List)} with dropdown's items before call {@link #showDropdownPopup()}
 *     </li>
 * </ol>
 * Also commonly you need to pass caption - call {@link #setCaption(String)}, set reusable popup - {@link #setIsReusePopup(boolean)}
 * and add {@link OnSelectedItemChangedListener} - {@link #addOnSelectedItemChangedListener(OnSelectedItemChangedListener)}.
 *
 * @param <ItemType> type of item that dropdown will contain.
 * @see DropdownBasePopup
 */
public abstract class DropdownBase<ItemType> extends RelativeLayout implements IFormInput<ItemType> {

	/**
	 * These defaults are replaced by the constructor only when it receives an id above 0.
	 */
	protected int selectedItemLayoutId = R.layout.dropdown_selected_item_view;
	protected int listItemLayoutId = R.layout.dropdown_list_item_view;

	private View clickableOverlay; // View used as overlay for intercept clicks to self-dropdown.
	private String caption; // Caption for dropdown. Used in dropdown popup.
	
	// Holder of the selected item view that is added to the dropdown.
	protected IListItemHolder selectedItemHolder;
	// Binder for dropdown base view.
	private ISelectedItemBinder<ItemType, IListItemHolder> selectedItemBinder = new DefaultSelectedItemBinder<ItemType>();
	// Binder for list items.
	protected IListItemBinder<ItemType, IListItemHolder> listItemBinder = new DefaultListItemBinder<ItemType>();
	private String selectedItemLabel;

	// Current selected item.
	private ItemType selectedItem;
	// List of items that will displayed in dropdown.
	private List<ItemType> items;
	private IDropdownItemsRxBackgroundLoader<ItemType> itemsRxBackgroundLoader;
	private DropdownBasePopup<ItemType> popup;
	/**
	 * Callback for click on dropdown base view. While it is set, the dropdown popup is not shown.
	 */
	private OnClickListener globalClickListener;
	private List<OnSelectedItemChangedListener<ItemType>> selectedItemChangedListeners = new ArrayList<>();
	private boolean isReusePopup = true; // Is popup reused in all dropdown usages or create new every time.
	private boolean isArrowIconVisible = true; // Is arrow visible if dropdown base view selected.
	private boolean isValueChanged = false; //is some value selected from filter dropdown (will detect changed value, if one value selected twice - it is not changed!)
	/**
	 * Becomes true only when the popup callback picks a different item; endInputInternal reads it
	 * to decide whether to report the end of input.
	 */
	private boolean isInputInProgress = false;
	private boolean readOnly;
	private boolean greyedReadOnly;
	/**
	 * The overlay click handler resets this flag, and cancelPopupOpening sets it, so a click
	 * listener can stop this one click from opening the popup.
	 */
	private boolean isCanceledPopup;
	private FormInputListenerCollection inputListeners = new FormInputListenerCollection<>(this);
	private OnBeforeOpenDropdownPopup beforeOpenListener;

	public DropdownBase(Context context, AttributeSet attrs, int defStyle
			, int selectedItemLayoutId, ISelectedItemBinder<ItemType, IListItemHolder> selectedItemBinder
			, int listItemLayoutId, IListItemBinder<ItemType, IListItemHolder> listItemBinder) {
		super(context, attrs, defStyle);
		
		// An id of 0 or below keeps the default layout; this is how the three-argument constructor
		// falls back to the defaults.
		if (selectedItemLayoutId > 0) {
			this.selectedItemLayoutId = selectedItemLayoutId;
		}

		if (listItemLayoutId > 0) {
			this.listItemLayoutId = listItemLayoutId;
		}
		
		if (selectedItemBinder != null) {
			this.selectedItemBinder = selectedItemBinder;
		}

		if (listItemBinder != null) {
			this.listItemBinder = listItemBinder;
		}
		
		// Runs after the layout ids and binders have been chosen, because initSelectedItemView
		// inflates selectedItemLayoutId and builds the holder with the selected-item binder.
		init();
	}

	public DropdownBase(Context context, AttributeSet attrs,
            int defStyle) {
	    this(context, attrs, defStyle, 0, null, 0, null);
	}
	
	private void init() {
		initSelectedItemView();
	}
	
	// #####
	// ##### SETTERS
	// #####
	
	public void setBeforeOpenListener(OnBeforeOpenDropdownPopup beforeOpenListener) {
		this.beforeOpenListener = beforeOpenListener;
	}
	
	public void setListItemBinder(IListItemBinder<ItemType, IListItemHolder> listItemBinder) {
	    this.listItemBinder = listItemBinder;
	}
	
	public void setSelectedItemBinder(ISelectedItemBinder<ItemType, IListItemHolder> selectedItemBinder) {
	    this.selectedItemBinder = selectedItemBinder;
	}
	
	public int getSelectedItemLayoutId() {
        return selectedItemLayoutId;
    }
	
	public ISelectedItemBinder<ItemType, IListItemHolder> getSelectedItemBinder() {
        return selectedItemBinder;
    }

	public void setItemsRxBackgroundLoader(IDropdownItemsRxBackgroundLoader<ItemType> itemsRxBackgroundLoader) {
		this.itemsRxBackgroundLoader = itemsRxBackgroundLoader;
	}
	
	public interface IDropdownItemsBackgroundLoader<ItemType> {
	    List<ItemType> loadItems();
	    
	    void onError(DorvoRixBackgroundException e);
	}

	public interface IDropdownItemsRxBackgroundLoader<ItemType> {
		Single<List<ItemType>> getRxLoadDropdownItems();

		void error(DorvoRixBackgroundException e);
	}

	public void cancelPopupOpening() {
		isCanceledPopup = true;
	}

	protected void initSelectedItemView() {
        // Guarded so that inflation and the overlay happen only once; later calls from setReadOnly
        // only update clickability and the listener.
        if (clickableOverlay == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // In the constructor this view has no parent yet, so getRootView returns this layout
            // itself, and the children are added here.
            ViewGroup rootView = (ViewGroup)getRootView();

            View selectedItemView = inflater.inflate(selectedItemLayoutId, rootView, false);
            // A view without an id gets a fixed one, because the overlay's alignment rules need an
            // id to refer to.
            if (selectedItemView.getId() < 0) {
                selectedItemView.setId(R.id.dropdown_selected_item_view_container);
            }

            rootView.addView(selectedItemView);
            if (selectedItemBinder != null) {
                selectedItemHolder = selectedItemBinder.createHolder(selectedItemView);
                refreshSelectedItemView();
            }

            clickableOverlay = new View(getContext());
            // The 10x10 size is replaced by the four ALIGN rules, which stretch the overlay to the
            // selected item's bounds. The overlay is added last, so it lies on top and receives
            // the clicks.
            LayoutParams rmd = new LayoutParams(new ViewGroup.LayoutParams(10, 10));
            rmd.addRule(RelativeLayout.ALIGN_LEFT, selectedItemView.getId());
            rmd.addRule(RelativeLayout.ALIGN_RIGHT, selectedItemView.getId());
            rmd.addRule(RelativeLayout.ALIGN_BOTTOM, selectedItemView.getId());
            rmd.addRule(RelativeLayout.ALIGN_TOP, selectedItemView.getId());
            clickableOverlay.setLayoutParams(rmd);

            rootView.addView(clickableOverlay);
        }

        clickableOverlay.setClickable(!readOnly);

        if (!readOnly) {
            ClickListenerWrapper clickListener = new ClickListenerWrapper() {
                @Override
                public void onClickWrapped(View view) {
                    isCanceledPopup = false;
                    // Runs a listener set on this view, such as the global click listener, which
                    // may call cancelPopupOpening before the check below.
                    if (hasOnClickListeners()) {
                        callOnClick();
                    }

                    if (!isCanceledPopup) {
                        if (itemsRxBackgroundLoader != null) {
                            // Loads the items on the io scheduler and delivers them on the main
                            // thread, so setItemList and showDropdownPopup run on the UI thread.
                            itemsRxBackgroundLoader.getRxLoadDropdownItems()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
							        .subscribe(new RxDefaultCallback<List<ItemType>>() {

								 @Override
								 public void success(List<ItemType> itemTypes) {
								     setItemList(itemTypes);
									 showDropdownPopup();
								 }

								@Override
								public void error(DorvoRixBackgroundException e) {
									// Shows the error message and passes a callback that forwards
									// the exception to the loader's error method.
									PopupManager.showErrorMessagePopup(getContext(),
											e.getErrorMessage(getContext()), () ->
													itemsRxBackgroundLoader.error(e)
									);
								}
							});
                        } else {
                            showDropdownPopup();
                        }
                    }
                }
            };

            clickableOverlay.setOnClickListener(clickListener);
        }
        else {
            // In read-only mode the overlay is neither clickable nor listening, so the popup
            // cannot be opened by touch.
            clickableOverlay.setOnClickListener(null);
        }
    }
	
	/**
	 * Called from the popup callback only when the clicked item differs from the current one. It
	 * sets the item without hiding the popup and without listeners, then fires the change
	 * listeners exactly once.
	 */
	protected void onShowDropdownPopup(ItemType selectedItem) {
		isValueChanged = true;
		isInputInProgress = true;
		inputListeners.notifyInputInProgress();
		setSelectedItem(selectedItem, false, false);
		triggerOnChangedListeners(selectedItem);
	}

	public void setReadOnly(boolean readOnly, boolean greyedReadOnly) {
		setReadOnly(readOnly);
		// The greyed state is stored and applied only when the default selected-item binder is in
		// use; other binders ignore it.
		if(selectedItemBinder instanceof DefaultSelectedItemBinder) {
			this.greyedReadOnly = greyedReadOnly;
			((DefaultSelectedItemBinder) selectedItemBinder).setGreyedReadOnly(greyedReadOnly);
			refreshSelectedItemView();
		}
	}

	/**
	 * Callback for click on dropdown base view. While it is set, the dropdown popup is not shown.
	 */
	@Override
	public void setGlobalClickListener(OnClickListener globalClickListener) {
		this.globalClickListener = globalClickListener;
		// Registering it as this view's own click listener lets the overlay's callOnClick run it.
		// While it is set, showDropdownPopup returns early, so the popup never opens.
		setOnClickListener(globalClickListener);
	}

	private void refreshSelectedItemView() {
        if (selectedItemHolder != null && selectedItemBinder != null) {
            selectedItemBinder.bindView(selectedItemHolder, selectedItem, readOnly, getSelectedItemLabel(), isArrowIconVisible());
        }
    }

    public void setSelectedItemLayoutId(int selectedItemLayoutId) {
        this.selectedItemLayoutId = selectedItemLayoutId;
    }
    
    public void setListItemLayoutId(int listItemLayoutId) {
        this.listItemLayoutId = listItemLayoutId;
    }
	
	public void setCaption(int captionResourceId) {
	    caption = getContext().getResources().getString(captionResourceId);
		refreshSelectedItemView();
	}

	public void setCaption(String caption) {
		this.caption = caption;
		refreshSelectedItemView();
	}
	
	public void setSelectedItemLabel(int labelResourceId) {
	    selectedItemLabel = getContext().getResources().getString(labelResourceId);
	    refreshSelectedItemView();
	}
	
	public void setSelectedItemLabel(String label) {
	    selectedItemLabel = label;
	    refreshSelectedItemView();
	}

	public String getSelectedItemLabel() {
	    // Falls back to the caption when no label is set, so a caption alone also serves as the
	    // label.
	    return selectedItemLabel == null ? getCaption() : selectedItemLabel;
	}
	
	public String getCaption() {
	    return caption;
	}

	public void setIsReusePopup(boolean isReusePopup) {
		this.isReusePopup = isReusePopup;
	}
	
	public ItemType getSelectedItem() {
	    return selectedItem;
	}

	@Override
	public ItemType getValue() {
		return getSelectedItem();
	}

	/**
	 * The other setSelectedItem overloads and setValue end here. Through them, listeners fire and
	 * the popup stays open, unless the caller passes other flags.
	 */
	public void setSelectedItem(ItemType selectedItem, boolean needHideDropdownPopup, boolean triggerOnChangedListeners)  {
		this.selectedItem = selectedItem;
		refreshSelectedItemView();
		if (popup != null && needHideDropdownPopup) {
		    popup.hide();
		}
		if(triggerOnChangedListeners) {
			triggerOnChangedListeners(selectedItem);
		}
	}

	@Override
	public void setValue(ItemType selectedItem) {
		setSelectedItem(selectedItem);
	}

	public void setSelectedItem(ItemType selectedItem) {
		setSelectedItem(selectedItem, false);
	}

	public void setSelectedItem(ItemType selectedItem, boolean needHideDropdownPopup)  {
		setSelectedItem(selectedItem, needHideDropdownPopup, true);
	}
	
	public void setSelectedItemWithoutStopSelecting(ItemType selectedItem) {
	    setSelectedItem(selectedItem, false, false);
	}
	
	public void setItemList(List<ItemType> items) {
		this.items = items;
	}

	public List<ItemType> getItemList() {
		return items;
	}

	/**
	 * Selects the item that matches selectedItem by equals, or the first item if none matches. For
	 * [A, B, C] with D, A is selected. Either way the change listeners fire. A null or empty list
	 * is stored but leaves the selection as it is.
	 */
	public void setItemList(List<ItemType> items, ItemType selectedItem) {
		setItemList(items);
		if(items == null || items.isEmpty()){return;}
		int itemIndex = items.contains(selectedItem) ? items.indexOf(selectedItem) : 0;
		setSelectedItem(items.get(itemIndex));
	}

    public void addOnSelectedItemChangedListener(OnSelectedItemChangedListener<ItemType> onSelectedItemChangedListener) {
        this.selectedItemChangedListeners.add(onSelectedItemChangedListener);
    }
    
    public void removeOnSelectedItemChangedListener(OnSelectedItemChangedListener<ItemType> onSelectedItemChangedListener) {
        this.selectedItemChangedListeners.remove(onSelectedItemChangedListener);
    }

	public void showDropdownPopup() {
	    // A global click listener takes over the click, so the popup is not shown.
	    if (getGlobalClickListener() != null) { return; }

		if(beforeOpenListener != null) {
			beforeOpenListener.onBeforeOpen();
		}

		AndroidUtils.setKeyboardVisible(getContext(), clickableOverlay, false);
		// A new popup is built on first use or on every call when reuse is off. Caption, typeface
		// and callback are set only here, so a reused popup keeps the caption it was created with.
		if(popup == null || !isReusePopup) {
			popup = createDropdownPopup();
			initDropdownPopup();
			popup.setCaption(caption);
			popup.setCaptionTypeface(Typeface.BOLD);
			popup.setDropdownCallback(clickedItem -> {
				// Compares by reference, so an equal but distinct object still counts as a change
				// and fires the listeners.
				if (selectedItem != clickedItem) {
					onShowDropdownPopup(clickedItem);
				}
				// Runs after onShowDropdownPopup, so the "input ended" notice carries
				// isValueChanged as true when a new item was picked. If the same item was clicked,
				// no "ended" notice is sent, but the next input is still requested.
				endInputInternal();
				inputListeners.notifyNextInputRequested();
			});
		}
		popup.setItems(items);
		popup.show();
		// Resets both flags after showing, so each opening starts with "nothing changed yet."
		isValueChanged = false;
		isInputInProgress = false;
		inputListeners.notifyInputStarted();
	}

	private void endInputInternal() {
		// Reports the end of input only once per selection and only after a different item was
		// picked. An outside click without a selection therefore sends no "ended" notice.
		if(isInputInProgress) {
			isInputInProgress = false;
			inputListeners.notifyInputEnded(isValueChanged);
		}
		isValueChanged = false;
	}

	protected void triggerOnChangedListeners(ItemType selectedItem) {
        for (OnSelectedItemChangedListener<ItemType> onSelectedItemChangedListener : selectedItemChangedListeners) {
			onSelectedItemChangedListener.onChanged(selectedItem);
		}
    }

	protected void initDropdownPopup() {
		// A click outside the popup goes through hideDropdownPopup, so it also ends the input.
		popup.setNonModalOutsideClick(view -> hideDropdownPopup());
	}

	public void hideDropdownPopup() {
		if (popup != null) {
			popup.hide();
			endInputInternal();
		}
	}

	protected DropdownBasePopup<ItemType> getPopup() {
		return popup;
	}

	protected DropdownBasePopup<ItemType> createDropdownPopup() {
		// Reads listItemLayoutId and listItemBinder at creation, so changes to them reach the
		// popup the next time one is built.
		return new DropdownBasePopup<ItemType>(getContext(), null, 0, listItemLayoutId, listItemBinder);
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	    // Re-runs initSelectedItemView to switch the overlay's clickability and listener; the
	    // views are not inflated again.
	    initSelectedItemView();
	    refreshSelectedItemView();
	}
	
    public boolean isArrowIconVisible() {
        return isArrowIconVisible;
    }

    public void setArrowIconVisible(boolean isArrowIconVisible) {
        // Only stores the flag; the view shows it at the next refresh. setArrowVisibleAndRefresh
        // applies it at once.
        this.isArrowIconVisible = isArrowIconVisible;
    }

    public void setArrowVisibleAndRefresh(boolean isArrowIconVisible) {
        this.isArrowIconVisible = isArrowIconVisible;
        refreshSelectedItemView();
    }
	
	public interface OnSelectedItemChangedListener<ItemType> {
		void onChanged(ItemType item);
	}

	@Override
	public void setWidgetErroredState(boolean isErrored) {
		if(selectedItemBinder != null) {
			selectedItemBinder.setErroredState(getContext(), selectedItemHolder, isErrored);
		}
	}

	@Override
	public String getWidgetName() {
		return caption;
	}

	@Override
	public void startInput() {
		clickableOverlay.requestFocus();
		// Goes through the same overlay click path as a touch, including the click listeners and
		// the Rx loading.
		clickableOverlay.performClick();
	}

	@Override
	public void endInput(boolean isNextInputRequested) {
		hideDropdownPopup();
		if(isNextInputRequested) {
			inputListeners.notifyNextInputRequested();
		}
	}

	@Override
	public void addInputListener(IFormInputListener formInputListener) {
		inputListeners.add(formInputListener);
	}

	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	public OnClickListener getGlobalClickListener() {
		return globalClickListener;
	}

	@Override
	public boolean isDialogType() {
		return true;
	}

	public interface OnBeforeOpenDropdownPopup {
		void onBeforeOpen();
	}
}
