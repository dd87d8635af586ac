/*
 * Shows interview events in three tabs (upcoming, subscribed and past), filled from the server and
 * a local interview store. onCreate shows a progress dialog, and half a second later a background
 * thread runs initialLoad. initialLoad starts loadInterviews(FUTURE) and refreshUserInterviews,
 * each on its own thread, and waits on the shared countDownLatch until both finish handlers count
 * it down. refreshUserInterviews rewrites the local store, and loadUserInterviews then splits the
 * stored rows by date into the subscribed and past lists. The three lists are shared by reference
 * with the tab fragments' list adapters, and refreshes reach those fragments through
 * refreshAdapter on the UI thread.
 */
package com.alleren.base.activities.interviews;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.astuetz.PagerSlidingTabStrip;
import com.crittercism.app.Crittercism;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.adapters.InterviewsListAdapter;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.helpers.http.json.ListItemResponse;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.Interview;
import com.alleren.base.providers.DataProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CountDownLatch;

import org.holoeverywhere.app.ProgressDialog;

public class InterviewsOverview extends BaseActivity {

	private final static String	TAG						= BaseActivity.class.getName();

	public enum InterviewModes {
		FUTURE, USERSUBSCRIBED, PAST;
	}

	private ViewPager						pager;
	private PagerSlidingTabStrip			_tabStrip;

	/**
	 * The pager adapter's getItem creates these lazily, so each one stays null until its tab is
	 * first built; every refresh checks them before use.
	 */
	private InterviewsOverviewFragment		_futureFragment, _pastFragment, _userFragment;

	private DisplayImageOptions				options;
	private ProgressDialog					progressDialog;
	private boolean							didPreloadImages		= false;

	/**
	 * Each request's finish handler counts this down once. initialLoad swaps in a fresh latch
	 * before it starts any request.
	 */
	private CountDownLatch					countDownLatch			= new CountDownLatch(3);

	/**
	 * Only a successful FUTURE response fills this list, clearing it and refilling it as a whole.
	 * The first tab's list adapter holds this same list instance.
	 */
	private final List<Interview>			_futureInterviews		= new ArrayList<Interview>();
	/**
	 * loadUserInterviews rebuilds this list and _userInterviews from the store on every call,
	 * splitting the rows by their date.
	 */
	private final List<Interview>			_userPastInterviews		= new ArrayList<Interview>();
	private final List<Interview>			_userInterviews			= new ArrayList<Interview>();

	private ImageLoader						imageLoader				= ImageLoader.getInstance();

	private InterviewsOverviewPagesAdapter	adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interviews_overview);
		_tabStrip = (PagerSlidingTabStrip) findViewById(R.id.interviews_overview_tabs);
		pager = (ViewPager) findViewById(R.id.interviews_overview_view_pager);
		_tabStrip.setShouldExpand(true);
		bindListeners();

		// The dialog cannot be cancelled. It stays up until initialLoad's UI step dismisses it 800
		// ms after the pages are set up.
		progressDialog = ProgressDialog.show(this, "Loading Available Events", "Please wait while we load the list of upcoming events.", true, false);
		Handler handler = new Handler();
		// The load runs on a new thread rather than in this callback, because initialLoad blocks
		// on the latch and reads the store, and neither may happen on the UI thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						initialLoad();
					}
				}).start();
			}
		}, 500);
	}

	private void initialLoad() {
		// The new latch has a count of two, one for each request started below, and it is in place
		// before either request can count it down.
		countDownLatch = new CountDownLatch(2);

		new Thread(new Runnable() {

			@Override
			public void run() {
				loadInterviews(InterviewModes.FUTURE);
			}
		}).start();

		new Thread(new Runnable() {

			@Override
			public void run() {
				refreshUserInterviews();
			}
		}).start();
		// This blocks the background thread that runs initialLoad until both requests report
		// finish, whether they succeeded or failed; the user lists are then read from the store, and
		// the fragments are built or refreshed on the UI thread only after the lists are filled.
		try {
			countDownLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// This read comes after the wait so that it sees the store after refreshUserInterviews has
		// inserted, updated and deleted rows.
		loadUserInterviews();

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// On the first load this creates the adapter, whose getItem builds the fragments
				// around the shared lists. If an adapter already exists, only the fragments built
				// so far are refreshed.
				if (adapter == null) {
					adapter = new InterviewsOverviewPagesAdapter(getSupportFragmentManager());
					pager.setAdapter(adapter);
					_tabStrip.setViewPager(pager);
				} else {
					if (_futureFragment != null) {
						_futureFragment.refreshAdapter(_futureInterviews);
					}
					if (_pastFragment != null) {
						_pastFragment.refreshAdapter(_userPastInterviews);
					}
					if (_userFragment != null) {
						_userFragment.refreshAdapter(_userInterviews);
					}
				}

				bindListeners();
				showTutorial();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						AllerenApp.dismissDialog(progressDialog);
					}
				}, 800);
			}
		});
	}

	@Override
	protected void onInterviewsChanged() {
		loadUserInterviews();
		bindListeners();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		onInterviewsChanged();
		onAccountsChanged();
	}

	/**
	 * The welcome dialog is shown once per account, because the flag key contains the account id.
	 * The flag is set only when OK is pressed, so closing the dialog any other way shows it again
	 * on the next load. With no account, the app goes home instead, and the dialog is skipped
	 * while the activity is finishing.
	 */
	private void showTutorial() {
		Account acc = AllerenApp.getAccount();
		if (acc == null) {
			GoTo.Home();
		} else {
			final String settingString = acc.getId() + "_interview_tutorial_shown";
			if (!AllerenApp._settings.getBoolean(settingString, false)) {
				if (!isFinishing()) {
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
					dialogBuilder.setTitle("Alleren Events");
					dialogBuilder.setMessage("Welcome to Alleren Events! Get a chance to interview your favourite celebrities. No Alleren phone number purchase required.");
					dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							AllerenApp._settings.edit().putBoolean(settingString, true).commit();
						}
					});
					dialogBuilder.show();
				}
			}
		}
	}

	private void bindListeners() {
	}

	private void loadListImages() {
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		}

		ListIterator<Interview> it = _futureInterviews.listIterator();
		while (it.hasNext()) {
			Interview iv = it.next();
			imageLoader.loadImageSync(iv.getListImage(), options);
		}

		it = _userInterviews.listIterator();
		while (it.hasNext()) {
			Interview iv = it.next();
			imageLoader.loadImageSync(iv.getListImage(), options);
		}

		it = _userPastInterviews.listIterator();
		while (it.hasNext()) {
			Interview iv = it.next();
			imageLoader.loadImageSync(iv.getListImage(), options);
		}

	}

	/**
	 * Splits rows by comparing each date with the current time in milliseconds. A date exactly
	 * equal to now goes to the subscribed list, and one 1 ms earlier goes to the past list. If
	 * reading fails midway, the error is logged and the lists stay partly filled. The fragment
	 * refresh is posted to the UI thread because this method also runs on the background load
	 * thread.
	 */
	private void loadUserInterviews() {
		Cursor cursor = null;
		_userInterviews.clear();
		_userPastInterviews.clear();
		try {
			cursor = DataProvider.Interviews.findAll(this);
			while (cursor.moveToNext()) {
				Interview interview = DataProvider.parseInterview(cursor);
				if (interview.getDate() < System.currentTimeMillis()) {
					_userPastInterviews.add(interview);
				} else {
					_userInterviews.add(interview);
				}
			}
		} catch (Exception ex) {
			Crittercism.logHandledException(ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_userFragment != null) {
					_userFragment.refreshAdapter(_userInterviews);
				}
				if (_pastFragment != null) {
					_pastFragment.refreshAdapter(_userPastInterviews);
				}
			}
		});
	}

	/**
	 * Makes the local store match the server's subscription list. Each returned interview is
	 * stamped with the current account's id and an active status, inserted or updated depending on
	 * whether its id is already stored, and then has downloadCustomRingtone called on it. A second
	 * pass removes stored rows that the response lacks.
	 */
	private void refreshUserInterviews() {
		final InterviewsOverview overview = this;
		SyncRestHelper.SuccessHandler successHandler = new SyncRestHelper.SuccessHandler() {
			@Override
			public void onSuccess(String result) {
				// Every occurrence of "_id" in the raw text becomes "id" before parsing, so keys
				// named _id fill the id field.
				ListItemResponse<Interview> interviewsListResponse = JSON.parseObject(result.replace("_id", "id"), new TypeReference<ListItemResponse<Interview>>() {
				});
				// An unsuccessful response leaves the store untouched.
				if (!interviewsListResponse.isSuccess()) {
					Log.e(TAG, "Failed to load Interviews");
				} else {
					Cursor cursor = null;
					List<Interview> interviews = interviewsListResponse.getData();
					Iterator<Interview> iterator = interviews.iterator();
					while (iterator.hasNext()) {
						Interview newInterview = iterator.next();
						Interview existingI = DataProvider.Interviews.find(overview, newInterview.getId());

						Account acc = AllerenApp.getAccount();
						newInterview.setAcc(acc.getId());
						newInterview.setStatus(true);

						if (existingI == null) {
							DataProvider.Interviews.insert(overview, newInterview);
						} else {
							DataProvider.Interviews.update(overview, newInterview);
						}
						newInterview.downloadCustomRingtone(false);
					}
					// Delete stored interviews that are no longer in the server's list
					try {
						// The store is read again after the insert and update pass, so each row is
						// either in the response or stale. Ids are compared ignoring case, and the
						// nested scan costs stored rows times returned rows.
						cursor = DataProvider.Interviews.findAll(overview);
						while (cursor.moveToNext()) {
							boolean disableInterview = true;
							final Interview existingInterview = DataProvider.parseInterview(cursor);
							Iterator<Interview> innerIterator = interviews.iterator();
							while (innerIterator.hasNext()) {
								final Interview interview = innerIterator.next();
								if (interview.getId().equalsIgnoreCase(existingInterview.getId())) {
									disableInterview = false;
									break;
								}
							}
							if (disableInterview) {
								existingInterview.setStatus(false);
								DataProvider.Interviews.delete(overview, existingInterview);
							}
						}
					} catch (Exception ex) {
						Crittercism.logHandledException(ex);
						Log.e(TAG, "Error Syncing Interviews " + ex.getMessage());
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
			}
		};
		SyncRestHelper.ErrorHandler errorHandler = new SyncRestHelper.ErrorHandler() {
			@Override
			public void onError(String result) {
				Log.e(TAG, "Could not load interviews.");
			}
		};
		SyncRestHelper.FinishHandler finishHandler = new SyncRestHelper.FinishHandler() {
			@Override
			public void onTaskFinish(boolean status, String result, SyncRestHelper task) {
				if (countDownLatch.getCount() > 0) {
					countDownLatch.countDown();
				}
			}
		};
		// The finish handler runs whether or not the request succeeds, so initialLoad's wait also
		// ends on failure.
		new SyncRestHelper(this).from(AllerenApp.getIvApi() + "/interviews/subscriptions").withMethod(SyncRestHelper.Method.GET).withCredentials().onError(errorHandler).onSuccess(successHandler).onFinish(finishHandler).execute();
	}

	/**
	 * Only FUTURE results of a successful response are stored. PAST builds a URL, but its response
	 * is dropped, and USERSUBSCRIBED calls the bare /interviews path.
	 */
	private void loadInterviews(final InterviewModes mode) {
		SyncRestHelper.SuccessHandler successHandler = new SyncRestHelper.SuccessHandler() {
			@Override
			public void onSuccess(String result) {
				// Unlike the subscription request, this parses the text without renaming _id.
				ListItemResponse<Interview> interviewsList = JSON.parseObject(result, new TypeReference<ListItemResponse<Interview>>() {
				});
				if (!interviewsList.isSuccess()) {
					return;
				}
				switch (mode) {
					case FUTURE:
						_futureInterviews.clear();
						_futureInterviews.addAll(interviewsList.getData());
						break;
					default:
						break;
				}
			}
		};
		SyncRestHelper.FinishHandler finishHandler = new SyncRestHelper.FinishHandler() {
			@Override
			public void onTaskFinish(boolean status, String result, SyncRestHelper task) {
				if (countDownLatch.getCount() > 0) {
					countDownLatch.countDown();
				}
			}
		};
		SyncRestHelper.ErrorHandler errorHandler = new SyncRestHelper.ErrorHandler() {
			@Override
			public void onError(String result) {
				Log.e(TAG, "Error getting list of interviews.");
			}
		};

		// For example, FUTURE builds getIvApi() + "/interviews/future".
		String apiCallUrl = AllerenApp.getIvApi() + "/interviews";
		switch (mode) {
			case FUTURE:
				apiCallUrl += "/future";
				break;
			case PAST:
				apiCallUrl += "/past";
				break;
			default:
				break;
		}

		new SyncRestHelper(this).from(apiCallUrl).withMethod(SyncRestHelper.Method.GET).withCredentials().onSuccess(successHandler).onFinish(finishHandler).onError(errorHandler).execute();
	}

	/**
	 * There are always three pages, in TITLES order. FragmentPagerAdapter calls getItem only when
	 * it has no fragment for a position, and each fragment is cached in the activity's fields so
	 * later refreshes can reach it. Tab 1's list adapter is built with true and the other two with
	 * false.
	 */
	public class InterviewsOverviewPagesAdapter extends FragmentPagerAdapter {

		private final String[]	TITLES	= { "Upcoming", "My Events", "History" };

		public InterviewsOverviewPagesAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// A position outside 0 to 2 returns null.
			Fragment returnFrag = null;
			switch (position) {
				case 0:
					if (_futureFragment == null) {
						_futureFragment = InterviewsOverviewFragment.newInstance(position, new InterviewsListAdapter(InterviewsOverview.this, InterviewsOverview.this._futureInterviews, false));
					}
					returnFrag = _futureFragment;
					break;
				case 1:
					if (_userFragment == null) {
						_userFragment = InterviewsOverviewFragment.newInstance(position, new InterviewsListAdapter(InterviewsOverview.this, InterviewsOverview.this._userInterviews, true));
					}
					returnFrag = _userFragment;
					break;
				case 2:
					if (_pastFragment == null) {
						_pastFragment = InterviewsOverviewFragment.newInstance(position, new InterviewsListAdapter(InterviewsOverview.this, InterviewsOverview.this._userPastInterviews, false));
					}
					returnFrag = _pastFragment;
					break;
				default:
					break;
			}
			return returnFrag;
		}
	}

}
