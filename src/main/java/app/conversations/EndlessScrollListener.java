package app.conversations;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Requests the next page once the list is scrolled close to its end.
 * */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
  // The total number of items in the dataset after the last load
  private int previousTotalItemCount = 0;
  // True if we are still waiting for the last set of data to load.
  private boolean loading = true;
  // Sets the starting page index
  private int startingPageIndex = 0;
  /**
   * When true, the list grows toward the top, so loading triggers near position 0 instead of near
   * the end.
   */
  private boolean reverseLayout = false;

  private RecyclerView.LayoutManager layoutManager;

  public EndlessScrollListener(LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  /**
   * Never fires while a load is pending. For example, with threshold 5 and 40 items, a normal list
   * loads when the last visible position passes 35; a reversed list loads when the top visible
   * position is below 5.
   */
  private boolean shouldLoadMore(int lastVisibleItem, int totalItemCount) {
    return !loading && (reverseLayout ?
        (lastVisibleItem - visibleThreshold) < 0 :
        (lastVisibleItem + visibleThreshold) > totalItemCount);
  }

  public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

  /**
   * Call when the data is replaced. It sets loading back to true, so nothing loads until the item
   * count grows again.
   */
  public void resetState() {
    currentPage = startingPageIndex;
    previousTotalItemCount = 0;
    loading = true;
  }

  public void setReverseLayout(boolean reverseLayout) {
    this.reverseLayout = reverseLayout;
  }

  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {
    // Order matters: first handle a shrunken list, then detect a finished load, then decide
    // whether to request more.
    int totalItemCount = layoutManager.getItemCount();

    // Stays 0 for other layout managers, which always meets the reversed-layout threshold and
    // never the normal one.
    int lastVisibleItemPosition = 0;
    if (layoutManager instanceof LinearLayoutManager) {
      lastVisibleItemPosition = reverseLayout ?
          ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() :
          ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }
    // If the total item count dropped below the previous one, assume the
    // list is invalidated and should be reset back to initial state
    if (totalItemCount < previousTotalItemCount) {
      this.currentPage = this.startingPageIndex;
      this.previousTotalItemCount = totalItemCount;
      // An empty list waits for the first data before paging again. A shrunk but non-empty list
      // keeps its loading state.
      if (totalItemCount == 0) { this.loading = true; }
    }
    // If it’s still loading, we check to see if the dataset count has
    // changed, if so we conclude it has finished loading and update the
    // total item count.
    if (loading && (totalItemCount > previousTotalItemCount)) {
      // Any growth in the item count is taken as the end of the pending load; a load that adds no
      // items leaves loading true.
      loading = false;
      previousTotalItemCount = totalItemCount;
    }
    // If it isn’t currently loading, we check to see if we have breached
    // the visibleThreshold and need to reload more data.
    // If we do need to reload some more data, we execute onLoadMore to fetch the data.
    if (shouldLoadMore(lastVisibleItemPosition, totalItemCount)) {
      // The page is incremented before the callback, so the first request receives
      // startingPageIndex + 1.
      currentPage++;
      onLoadMore(currentPage, totalItemCount, view);
      loading = true;
    }
  }

  // The minimum amount of items to have below your current scroll position
  // before loading more.
  private int visibleThreshold = 5;
  // The current offset index of data you have loaded
  private int currentPage = 0;
}
