/*
 * Supplies the rows of a blocked-numbers list, where each row can be swiped open to reveal an
 * unblock button. In selection mode each row instead shows a checkbox through a swapped constraint
 * set, and swiping is denied. All swipe-interface methods forward to the shared item manager. The
 * numbers checked in selection mode live in a set keyed by number, so a recycled row shows its own
 * check. Row events reach the host through the Listener: checkbox changes, unblock presses and
 * long presses.
 */
package com.alleren.base.settings.account.blockedNumbers;

import android.text.format.DateFormat;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.BlockedNumberVO;
import com.alleren.base.repository.contacts.Contact;
import com.alleren.base.repository.database.entities.BlockedNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BlockedNumbersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements SwipeItemMangerInterface, SwipeAdapterInterface {

  // The swipe state of the rows (the library's RecyclerSwipeAdapter item manager).
  public final swipe.SwipeItemManager itemManger = new swipe.SwipeItemManager(this);

  private Listener listener;

  /**
   * Read by every bind and by the row click handler; changing it goes through setSelectionMode so
   * the rows are redrawn.
   */
  private boolean selectionMode = false;

  /**
   * setItems keeps the caller's list itself rather than a copy, and getItemCount and binding read
   * it directly.
   */
  private List<BlockedNumberVO> items = new ArrayList<>();

  // Numbers checked in the current selection mode, so rebound rows keep their check.
  private final Set<Object> selectedNumbers = new HashSet<>();

  /**
   * Tells the swipe item manager which child of each row is the SwipeLayout.
   */
  @Override
  public int getSwipeLayoutResourceId(int position) {
    return R.id.swipe;
  }

  @Override
  public BlockedNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated without attaching, since the RecyclerView adds the row itself.
    View v =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_view_blocked_numbers, parent, false);

    return new BlockedNumberViewHolder(v);
  }

  /**
   * Closes any swiped-open rows, then rebinds every row so checks and constraints are redrawn too.
   */
  public void closeAllAndRefresh() {
    closeAllItems();
    notifyDataSetChanged();
  }

  public boolean isSelectionMode() {
    return selectionMode;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void setItems(List<BlockedNumberVO> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BlockedNumberViewHolder blockedNumberViewHolder = (BlockedNumberViewHolder) holder;
    // Registers the row's swipe layout with the item manager under this position before the row's
    // content is filled.
    itemManger.bind(holder.itemView, position);
    bindBlockedNumber(blockedNumberViewHolder, position);
  }

  @Override
  public void openItem(int position) {
    itemManger.openItem(position);
  }

  @Override
  public void closeItem(int position) {
    itemManger.closeItem(position);
  }

  @Override
  public void closeAllExcept(SwipeLayout layout) {
    itemManger.closeAllExcept(layout);
  }

  @Override
  public void closeAllItems() {
    itemManger.closeAllItems();
  }

  @Override
  public List<Integer> getOpenItems() {
    return itemManger.getOpenItems();
  }

  @Override
  public List<SwipeLayout> getOpenLayouts() {
    return itemManger.getOpenLayouts();
  }

  @Override
  public void removeShownLayouts(SwipeLayout layout) {
    itemManger.removeShownLayouts(layout);
  }

  @Override
  public boolean isOpen(int position) {
    return itemManger.isOpen(position);
  }

  @Override
  public Attributes.Mode getMode() {
    return itemManger.getMode();
  }

  @Override
  public void setMode(Attributes.Mode mode) {
    itemManger.setMode(mode);
  }

  public void bindBlockedNumber(BlockedNumberViewHolder holder, int position) {
    BlockedNumberVO blockedNumberVO = items.get(position);
    holder.bind(blockedNumberVO, selectionMode);
  }

  /**
   * Leaving selection mode empties the checked set, so entering it again starts with no rows
   * checked; the full refresh re-runs bind so every row switches constraints.
   */
  public void setSelectionMode(boolean selectionMode) {
    this.selectionMode = selectionMode;
    if (!selectionMode) {
      selectedNumbers.clear();
    }
    notifyDataSetChanged();
  }

  public interface Listener {
    void onItemSelectionChanged(BlockedNumber blockedNumber, boolean isSelected);

    void onItemUnblock(BlockedNumber blockedNumber);

    void onItemLongPressed(BlockedNumber blockedNumber);
  }

  /**
   * Inner class, so each holder reads the adapter's selection mode, checked set and listener
   * directly.
   */
  public class BlockedNumberViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set on every bind; the click, long-press and checkbox callbacks act on whichever number the
     * row shows now.
     */
    BlockedNumber blockedNumber;
    @BindView(R.id.swipe) SwipeLayout swipe;
    @BindView(R.id.blocked_tvName) CustomFontTextView tvName;
    @BindView(R.id.blocked_tvTimestamp) CustomFontTextView tvTimeStamp;
    @BindView(R.id.chk_blockedNum_isSelected) CheckBox chkIsSelected;
    @BindView(R.id.unblock) ImageButton unblock;
    @BindView(R.id.container) ConstraintLayout container;
    @BindView(R.id.blockedNum_textContainer) LinearLayout textContainer;

    ConstraintSet editConstraints;
    ConstraintSet normalConstraints;

    BlockedNumberViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Cloned right after inflation, before any edit constraints are applied, so it records the
      // normal row layout.
      normalConstraints = new ConstraintSet();
      normalConstraints.clone(container);

      editConstraints = new ConstraintSet();
      // The edit layout is parsed once per holder, not on each bind.
      editConstraints.load(AllerenApp.getContext(), R.layout.list_view_blocked_numbers_edit);
    }

    /**
     * Every user checkbox change is reported; restoring the check during bind is not, so the
     * listener must be set before rows are toggled.
     */
    private void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
      if (selected) {
        selectedNumbers.add(blockedNumber.getNumber());
      } else {
        selectedNumbers.remove(blockedNumber.getNumber());
      }
      listener.onItemSelectionChanged(blockedNumber, selected);
    }

    public void bind(BlockedNumberVO blockedNumberVO, boolean editMode) {
      blockedNumber = blockedNumberVO.getBlockedNumber();
      Contact contact = blockedNumberVO.getContact();
      // A contact with no id means the number matched no contact, so the raw number is shown; for
      // example, a number blocked by typing it in shows that number as its name.
      if (contact.getId() == null) {
        tvName.setText(blockedNumber.getNumber());
      } else {
        tvName.setText(contact.getName());
      }

      // createdAt is read as milliseconds since the epoch and shown as a year-month-day date
      // inside the localized string.
      tvTimeStamp.setText(
          AllerenApp.getContext()
              .getString(
                  R.string.blockedNumbersBlockedOn,
                  DateFormat.format("yyyy-MM-dd", new Date(blockedNumber.getCreatedAt()))));
      // The listener is attached after the edit-mode restore below, so that restore does not
      // reach the listener.
      chkIsSelected.setOnCheckedChangeListener(null);
      // Swiping is re-enabled on every bind because a recycled view may still carry the deniers
      // added in an earlier edit-mode bind.
      swipe.setSwipeEnabled(true);

      if (editMode) {
        // Restores this row's own check, replacing any left on a recycled view.
        chkIsSelected.setChecked(selectedNumbers.contains(blockedNumber.getNumber()));
        // A denier that always returns true blocks every swipe while in edit mode; each edit-mode
        // bind adds one more, and the normal branch removes them all.
        swipe.addSwipeDenier(event -> true);
        // Animates the switch between the normal and edit constraint sets on this row.
        TransitionManager.beginDelayedTransition(container);
        editConstraints.applyTo(container);
      } else {
        TransitionManager.beginDelayedTransition(container);
        normalConstraints.applyTo(container);
        swipe.removeAllSwipeDeniers();
      }
      chkIsSelected.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(buttonView, isChecked));
    }

    @OnLongClick(R.id.container)
    boolean itemLongPressed() {
      if (listener != null) {
        listener.onItemLongPressed(blockedNumber);
      }
      return true;
    }

    @OnClick(R.id.container)
    void onClick() {
      // Outside selection mode a tap does nothing; inside it, flipping the checkbox fires the
      // change listener set in bind, which updates the set and the host.
      if (selectionMode) {
        chkIsSelected.setChecked(!chkIsSelected.isChecked());
      }
    }

    @OnClick(R.id.unblock)
    void onUnblockPressed() {
      // Reports only the number; the host decides whether to confirm and unblock.
      listener.onItemUnblock(blockedNumber);
    }
  }
}
