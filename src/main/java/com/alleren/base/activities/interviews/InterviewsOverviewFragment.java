/*
 * Shows one tab of the interviews overview as a list backed by the adapter passed to newInstance,
 * with a text background when the list is empty. The activity pushes new data through
 * refreshAdapter. Tapping a row opens the details screen for a result, which makes the activity
 * refresh its tabs.
 */
package com.alleren.base.activities.interviews;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alleren.base.R;
import com.alleren.base.TextDrawable;
import com.alleren.base.adapters.InterviewsListAdapter;
import com.alleren.base.models.server.Interview;

import java.util.List;

public class InterviewsOverviewFragment extends Fragment {

	private static final String	ARG_POSITION	= "position";

	private InterviewsListAdapter	_adapter;
	private ListView				lvList;

	private int						position;

	/**
	 * The adapter is kept only in a field, not in the arguments. A fragment the framework
	 * recreates from its arguments therefore has no adapter, and onCreateView then skips the list
	 * setup.
	 */
	public static InterviewsOverviewFragment newInstance(int position, InterviewsListAdapter adapter) {
		InterviewsOverviewFragment f = new InterviewsOverviewFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		f._adapter = adapter;
		return f;
	}

	public InterviewsOverviewFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt(ARG_POSITION);
	}

	/**
	 * This needs _adapter to be set. The empty-list check runs only once the fragment is attached
	 * and the list view exists.
	 */
	public void refreshAdapter(List<Interview> interviews) {
		_adapter.refreshInterviews(interviews);
		_adapter.notifyDataSetChanged();
		if (isAdded()) {
			checkNoEvents();
		}
	}

	/**
	 * On API level 15 or lower this re-notifies the adapter and redraws the list; on newer levels
	 * it does nothing.
	 */
	public void refreshViews() {
		if (Build.VERSION.SDK_INT <= 15) {
			if (_adapter != null) {
				_adapter.notifyDataSetChanged();
				Log.d(getClass().getName(), "NOTIFY CHANGE");
			}
			if (lvList != null) {
				lvList.invalidate();
				lvList.invalidateViews();
				Log.d(getClass().getName(), "INVALIDATING VIEWS");
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			refreshViews();
		}
	}

	private void checkNoEvents() {
		if (lvList != null && _adapter != null) {
			if (_adapter.getCount() == 0) {
				// The message depends on the tab position given to newInstance (0, 1 or 2), which
				// matches the activity's tab order.
				if (position == 0) {
					lvList.setBackgroundDrawable(new TextDrawable("No Upcoming Events Found.", dpToPx(22)));
				} else if (position == 1) {
					lvList.setBackgroundDrawable(new TextDrawable("Not Subscribed To Any Events.", dpToPx(22)));
				} else if (position == 2) {
					lvList.setBackgroundDrawable(new TextDrawable("No Previous Events Found.", dpToPx(22)));
				}
			} else {
				lvList.setBackgroundDrawable(null);
			}
		}
	}

	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Rounds to the nearest pixel: 22 dp at density 1.5 gives 22 × 1.5 + 0.5 = 33.5, which
		// truncates to 33.
		int px = (int) (dp * displayMetrics.density + 0.5);
		return px;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_interview_overview_fragment, container, false);
		if (_adapter != null) {
			lvList = (ListView) view.findViewById(R.id.fragmentinterview_lvList);
			lvList.setAdapter(_adapter);
			lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Here position is the clicked row, not the tab position field.
					Interview interview = (Interview) _adapter.getItem(position);
					getActivity().startActivityForResult(new Intent(getActivity(), InterviewDetails.class).putExtra("XTRAS_OBJECT", interview).putExtra("XTRAS_MODAL", true),
							InterviewDetails.DETAILS_ACTIVITY_CODE);
				}
			});
			checkNoEvents();
		}
		return view;
	}

}
