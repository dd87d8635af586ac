/*
 * Process-wide singleton that holds the selected phone number, the app options map and the device
 * language string, and sends block, unblock and abuse-report requests. The selected number is kept
 * as an ID and read back from the local numbers database on demand. The loaded record stays cached
 * until setNumber or uncacheNumber clears it. App options start as a built-in default map from
 * getOptions, and loadAppOptions fetches server values, overwrites matching keys, posts a
 * PhoneNumbersUpdatedEvent and retries on error. The typed getters each read one key with their
 * own fallback value, and block and unblock change the local blocked-numbers table only after the
 * server reports success.
 */
package com.alleren.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.activities.promotions.RateAppActivity;
import com.alleren.base.databaseTransaction.BlockedNumbersDBTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.eventBus.db.PhoneNumbersUpdatedEvent;
import com.alleren.base.helpers.PhoneHelper;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.interfaces.CompleteHandler;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.AppOptions;
import com.alleren.base.models.server.BlockedNumber;
import com.alleren.base.models.server.PhoneNumber;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SharedData {
  /**
   * Created lazily by getInstance and then reused for the life of the process.
   */
  private static SharedData mInstance = null;
  private static final String TAG = SharedData.class.getName();

  /**
   * Upper bound on loadAppOptions attempts: a call proceeds only while currentNumRetries is below
   * 5, so counts 0 through 4 give at most five requests per chain.
   */
  private static final int MAX_RETRIES = 5;
  /**
   * Static, so the rate-app broadcast check in loadAppOptions runs once per process, on the first
   * success callback, whether or not that response carried valid options.
   */
  private static boolean isFirstOptionsLoad = true;

  private AppOptions options;
  /**
   * Set by the loadAppOptions success handler; stays false while requests fail or are not
   * attempted.
   */
  private boolean isAppOptionsLoaded = false;

  /**
   * ID of the selected number; getNumber returns null while it is null.
   */
  private String _numberId = null;
  /**
   * Record loaded for _numberId; setNumber clears it before changing the ID, so a record for the
   * old ID is not returned for the new one.
   */
  private PhoneNumber _cachedNumber = null;

  /**
   * Cached result of buildDeviceLanguages; rebuilt whenever it is empty.
   */
  private String deviceLanguages;

  private SharedData() {

  }

  public static SharedData getInstance() {
    if (mInstance == null) {
      mInstance = new SharedData();
    }

    return mInstance;
  }

  public void uncacheNumber() {
    _cachedNumber = null;
  }

  /**
   * Loads the record from the database on the first call after the cache is cleared; if the lookup
   * returns null, the next call queries again.
   */
  public PhoneNumber getNumber() {
    if (this._numberId == null) return null;

    if (this._cachedNumber == null) {
      this._cachedNumber = NumbersDBTransaction.findById(this._numberId);
    }

    return this._cachedNumber;
  }

  /**
   * Rejects a null number or one whose number value is null, and leaves the previous selection
   * intact. Otherwise only the ID is stored, and getNumber loads the record later.
   */
  public void setNumber(PhoneNumber number) {
    if(number == null) {
      Log.d(TAG, "Cannot set number to NULL.");
      return;
    }
    if(number.getNumber() == null) {
      Log.d(TAG, "Cannot set number to NULL.");
      return;
    }
    uncacheNumber();
    this._numberId = number.getId();
  }

  /**
   * Block number for user
   * @param context - Activity
   */
  public void blockNumber(final String number, final Context context) {
    // Local check first: an already blocked number shows a toast, worded for a PIN profile or a
    // plain number, and sends no request.
    BlockedNumber blockedNumber = BlockedNumbersDBTransaction.find(number);
    if (blockedNumber != null) {
      Toast.makeText(context, PhoneHelper.isNumberPinNumber(number) ? R.string.blockedNumbersToastProfileAlreadyBlocked : R.string.blockedNumbersToastNumberAlreadyBlocked, Toast.LENGTH_LONG).show();
      return;
    }
    HTTPHelper.SuccessHandler onSuccess = new HTTPHelper.SuccessHandler() {
      @Override
      public void onSuccess(HTTPHelper.HTTPResponse response) {
        // The body is parsed as a single-item envelope; only a success flag with data present
        // counts as blocked, anything else shows the envelope's error toast.
        SingleItemResponse<BlockedNumber> blockedNumberSingleItem = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<BlockedNumber>>() {});
        if (blockedNumberSingleItem.isSuccess() && blockedNumberSingleItem.getData() != null) {
          // The local row is written only after the server confirms, so a failed request leaves no
          // local block record.
          BlockedNumbersDBTransaction.save(blockedNumberSingleItem.getData(), true);
          // The toast names the contact by display name, found by the same raw number string used
          // in the URL.
          Contact currentContact = ContactsManager.getInstance().findContact(number);
          Toast.makeText(context, context.getString(R.string.blockedNumbersToastBlockSuccess, currentContact.getDisplayName()), Toast.LENGTH_LONG).show();
        } else {
          blockedNumberSingleItem.showErrorToast();
        }
      }
    };

    HTTPHelper.ErrorHandler onError = new HTTPHelper.ErrorHandler() {
      @Override
      public void onError(HTTPHelper.HTTPResponse response) {
        Toast.makeText(context, R.string.blockedNumbersToastBlockFailed, Toast.LENGTH_SHORT).show();
      }
    };

    // The number goes into the URL path as given, under the API base, and the POST carries
    // credentials.
    AsyncRestHelper blockNumber = new AsyncRestHelper(context).from(AllerenApp.getApi() + "/numbers/" + number + "/block").withMethod(HTTPHelper.Method.POST)
        .withCredentials()
        .onError(onError)
        .onSuccess(onSuccess);

    // The first argument to startTask differs from unblockNumber's 1; its meaning comes from
    // AllerenApp.
    AllerenApp.startTask(2, blockNumber);
  }

  /**
   * Unblock number for user
   * @param context - Activity
   */
  public void unblockNumber(final String number, final Context context) {
    HTTPHelper.SuccessHandler onSuccess = new HTTPHelper.SuccessHandler() {
      @Override
      public void onSuccess(HTTPHelper.HTTPResponse response) {
        // The local row is removed only if one exists; if none is found, the server-side unblock
        // still happened but no toast is shown.
        BlockedNumber blockedNumber = BlockedNumbersDBTransaction.find(number);
        if (blockedNumber != null) {
          BlockedNumbersDBTransaction.delete(blockedNumber);
          Contact currentContact = ContactsManager.getInstance().findContact(number);
          Toast.makeText(context, context.getString(R.string.blockedNumbersToastUnblockSuccess, currentContact.getDisplayName()), Toast.LENGTH_LONG).show();
        }
      }
    };

    HTTPHelper.ErrorHandler onError = new HTTPHelper.ErrorHandler() {
      @Override
      public void onError(HTTPHelper.HTTPResponse response) {
        Toast.makeText(context, R.string.blockedNumbersToastUnblockFailed, Toast.LENGTH_SHORT).show();
      }
    };

    // Same request shape as blockNumber, with the unblock path.
    AsyncRestHelper unblockNumber = new AsyncRestHelper(context).from(AllerenApp.getApi() + "/numbers/" + number + "/unblock").withMethod(HTTPHelper.Method.POST)
        .withCredentials()
        .onError(onError)
        .onSuccess(onSuccess);

    AllerenApp.startTask(1, unblockNumber);
  }

  /**
   * Report user for Acceptable Use Policy violation like bullying, harassment, etc...
   * @param context - Activity
   * @param numberReporter - the pin number of the reporter
   * @param numberOfOffender - the pin number of the offending messager
   * @param reason - reason why the user is reporting abuse
   * @param completeHandler - callback handler
   */
  public void reportUserForAbusiveBehaviour(final Context context, final String numberReporter, final String numberOfOffender, final String reason, final CompleteHandler completeHandler) {

    // The reporter, offender and reason are all required; each missing case reports false to the
    // handler, if one was given, and sends no request.
    if (numberReporter == null || numberOfOffender == null) {
      Log.e(TAG, "Missing information to report user");
      if (completeHandler != null) {
        completeHandler.onComplete(false);
      }
      return;
    }

    if (reason == null) {
      Log.e(TAG, "No reason provided to report user");
      if (completeHandler != null) {
        completeHandler.onComplete(false);
      }
      return;
    }

    // Request body sent as JSON with reporter, offender and reason fields.
    JSONObject data = new JSONObject();
    data.put("reporter", numberReporter);
    data.put("offender", numberOfOffender);
    data.put("reason", reason);

    HTTPHelper.SuccessHandler onSuccess = new HTTPHelper.SuccessHandler() {
      @Override
      public void onSuccess(HTTPHelper.HTTPResponse response) {
        // The handler receives only the envelope's success flag; the returned data is not read.
        SingleItemResponse<JSONObject> reportResponse = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<JSONObject>>() {});
        if (completeHandler != null) {
          completeHandler.onComplete(reportResponse.isSuccess());
        }
      }
    };

    HTTPHelper.ErrorHandler onError = new HTTPHelper.ErrorHandler() {
      @Override
      public void onError(HTTPHelper.HTTPResponse response) {
        if (completeHandler != null) {
          completeHandler.onComplete(false);
        }
      }
    };

    // Unlike block and unblock, this request runs through execute() directly rather than
    // AllerenApp.startTask.
    new AsyncRestHelper(context).from(AllerenApp.getApi() + "/report").withCredentials()
        .withMethod(HTTPHelper.Method.POST)
        .withObject(data)
        .onSuccess(onSuccess)
        .onError(onError)
        .execute();
  }

  /**
   * Builds the default map only while options is null, so later server merges in loadAppOptions
   * write into this same map and persist. Keys absent here, such as the tos revision and the
   * support ones, make their getters return their own fallback until the server supplies them.
   */
  public AppOptions getOptions() {
    if (options == null) {
      options = new AppOptions();

      HashMap<String, Object> optionsMap = new HashMap<>();
      // Start with default options before server responds...
      optionsMap.put("com.alleren.ads.beforeFreeCall", false);
      optionsMap.put("com.alleren.ads.afterFreeCall", false);
      optionsMap.put("com.alleren.firebase", false);
      optionsMap.put("com.alleren.subscription.promo", false);
      optionsMap.put("com.alleren.rating.loads", 0);
      optionsMap.put("com.alleren.rating.subsequent.loads", 0);
      optionsMap.put("com.alleren.bucketName", "alleren-data");
      optionsMap.put("com.alleren.istyping.delay", 2500);
      optionsMap.put("com.alleren.appboy.tracking.purchases", true);
      optionsMap.put("com.alleren.existingNumbers.address.verify", false);
      optionsMap.put("com.alleren.messaging.group.limit", 20);
      optionsMap.put("com.alleren.earnCredits.show", true);
      optionsMap.put("com.alleren.stream.ts.offset", 30000);
      optionsMap.put("com.alleren.profiles.limit", 10);
      optionsMap.put("com.alleren.zendesk.jwt", true);
      optionsMap.put("com.alleren.promptForMarketing", false);
      // Stored as a Long (512000 for 500 * 1024L); getMMSFileSizeLimit reads any Number type as a
      // long.
      optionsMap.put("com.alleren.mms.size" , 500 * 1024L);
      optionsMap.put("com.alleren.nonmms.attachment", true);
      optionsMap.put("com.alleren.nonmms.attachment.dailog", true);

      options.setOptions(optionsMap);
    }

    return options;
  }

  /**
   * Get app options from server...
   * @param ctx - context used for the request and the rate app broadcast
   * @param onAppOptionsLoadedListener - notified after a successful load
   * @param currentNumRetries - number of attempts already made
   */
  public void loadAppOptions(final Context ctx, final OnAppOptionsLoadedListener onAppOptionsLoadedListener, final int currentNumRetries) {
    // Ensures options exists before the success handler writes into options.getOptions().
    getOptions();
    // Only request options while authorized and below the retry limit.
    if(AllerenApp.isAuthorized() && currentNumRetries < MAX_RETRIES) {
      // Do request
      HTTPHelper.SuccessHandler onSuccess = new HTTPHelper.SuccessHandler() {
        @Override
        public void onSuccess(HTTPHelper.HTTPResponse response) {
          SingleItemResponse<AppOptions> appOptionsResponse = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<AppOptions>>() {});
          if(appOptionsResponse.isSuccess() && appOptionsResponse.getData() != null) {
            // Merge new options with current options
            for (Map.Entry<String, Object> newOption : appOptionsResponse.getData().getOptions().entrySet()) {
              // Server values overwrite defaults key by key; keys the server omits keep their
              // current value, and nothing is removed.
              options.getOptions().put(newOption.getKey(), newOption.getValue());
            }
            // Refresh data in case options have changed...
            EventBus.getDefault().post(new PhoneNumbersUpdatedEvent(null, null));
          }
          // Placed outside the success check, so the first response of any kind uses up the
          // one-time rate-app check.
          if (isFirstOptionsLoad) {
            isFirstOptionsLoad = false;
            if(RateAppActivity.shouldShowRateApp()) {
              final Intent rateApp = new Intent();
              rateApp.setAction("rate_app");
              // Ordered broadcast with initial result code 0; this final receiver runs after all
              // others, and if none changed the code, it still reads 0 and the rate-app prompt is
              // deferred to MainActivity's next load.
              ctx.sendOrderedBroadcast(rateApp, null, new BroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent) {
                  if (getResultCode() == 0) {
                    MainActivity.mShowRateAppOnNextLoad = true;
                  }
                }
              }, null, 0, null, null);

            }
          }

          if (onAppOptionsLoadedListener != null) {
            onAppOptionsLoadedListener.onAppOptionsLoaded();
          }

          // Set after the listener is notified, and set even when the parsed response reported
          // failure.
          isAppOptionsLoaded = true;
        }
      };

      HTTPHelper.ErrorHandler onError = new HTTPHelper.ErrorHandler() {
        @Override
        public void onError(HTTPHelper.HTTPResponse response) {
          // try again in 5 seconds...
          Handler handler = new Handler();
          // Retries with the same context and listener and the count raised by one; the first call
          // starts at 0, so after the fifth failure the count reaches 5 and the call returns
          // without a request. The Handler binds to the looper of the thread running onError.
          handler.postDelayed(() -> loadAppOptions(ctx, onAppOptionsLoadedListener, currentNumRetries+1), 5000);
        }
      };

      AsyncRestHelper task = new AsyncRestHelper(ctx).from(AllerenApp.getApi() + "/options").withCredentials()
          .withMethod(HTTPHelper.Method.GET)
          .onSuccess(onSuccess)
          .onError(onError);

      AllerenApp.startTask(1, task);
    }
  }

  public boolean isAppOptionsLoaded() {
    return isAppOptionsLoaded;
  }

  /**
   * Get true/false depending on whether or not to show subscription promo...
   * @return boolean
   */
  public boolean shouldShowSubscriptionPromo() {

    // getOptions() never returns null here; it is called so the defaults exist. The cast unboxes a
    // Boolean, so the stored value must be one.
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.subscription.promo") != null) {
      return (boolean)options.getOptions().get("com.alleren.subscription.promo");
    }

    return false;
  }

  /**
   * Get the number of app launches the user makes before we go ahead and popup a prompt to rate the app
   * @return int
   */
  public int getAppRateNumLaunches() {
    // The (int) cast unboxes an Integer, so the stored value must be an Integer;
    // getMMSFileSizeLimit instead accepts any Number.
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.rating.loads") != null) {
      return (int)options.getOptions().get("com.alleren.rating.loads");
    }
    return 0;
  }

  /**
   * Same lookup as getAppRateNumLaunches, for the subsequent-loads key, with fallback 0.
   */
  public int getAppRateNumSusequentLaunches() {
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.rating.subsequent.loads") != null) {
      return (int)options.getOptions().get("com.alleren.rating.subsequent.loads");
    }
    return 0;
  }

  public String getS3BucketName() {
    // The default map supplies a bucket name, so the empty-string fallback applies only when the
    // key maps to null.
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.bucketName") != null) {
      return (String)options.getOptions().get("com.alleren.bucketName");
    }

    return "";
  }

  public boolean shouldTrackAppBoyPurchases() {
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.appboy.tracking.purchases") != null) {
      return (boolean)options.getOptions().get("com.alleren.appboy.tracking.purchases");
    }

    return false;
  }

  public boolean shouldVerifyExistingNumberAddress() {
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.existingNumbers.address.verify") != null) {
      return (boolean)options.getOptions().get("com.alleren.existingNumbers.address.verify");
    }

    return false;
  }

  public int getRequiredTermsOfServiceVersion() {
    // No default entry exists for this key, so 0 is returned until the server sends it.
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.tos.revision") != null) {
      return (int)options.getOptions().get("com.alleren.tos.revision");
    }

    return 0;
  }

  public int getIsTypingDelay() {
    // The default map holds 2500, so the 0 fallback applies only when the key maps to null.
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.istyping.delay") != null) {
      return (int)options.getOptions().get("com.alleren.istyping.delay");
    }

    return 0;
  }

  public int getMessagingGroupLimit() {
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.messaging.group.limit") != null) {
      return (int)options.getOptions().get("com.alleren.messaging.group.limit");
    }

    return 0;
  }
  
  /**
   * Callback passed to loadAppOptions; called from the success handler after any merge and
   * rate-app check.
   */
  public interface OnAppOptionsLoadedListener {
    void onAppOptionsLoaded();
  }

  public int getStreamTimestampOffset() {
    // The fallback 30000 equals the default map value, so a null entry gives the same result as
    // the default.
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.stream.ts.offset") != null) {
      return (int)options.getOptions().get("com.alleren.stream.ts.offset");
    }

    return 30000;
  }

  public int getMaxNumberOfProfiles() {
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.profiles.limit") != null) {
      return (int)options.getOptions().get("com.alleren.profiles.limit");
    }

    return 10;
  }

  public boolean getShowSupportFAQ() {
    // The three support keys have no default entry, so these getters return true until the server
    // supplies a value.
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.support.faqs.show") != null) {
      return (boolean)options.getOptions().get("com.alleren.support.faqs.show");
    }

    return true;
  }

  public boolean getShowSupportMyTickets() {
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.support.mytickets.show") != null) {
      return (boolean)options.getOptions().get("com.alleren.support.mytickets.show");
    }

    return true;
  }

  public boolean getShowSupportLiveChat() {
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.support.livechat.show") != null) {
      return (boolean)options.getOptions().get("com.alleren.support.livechat.show");
    }

    return true;
  }

  public boolean getZendeskJWT() {
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.zendesk.jwt") != null) {
      return (boolean)options.getOptions().get("com.alleren.zendesk.jwt");
    }

    return true;
  }

  public String getDeviceLanguages() {
    // Built on first use and reused; an empty result is rebuilt on every call.
    if (TextUtils.isEmpty(this.deviceLanguages)) {
      this.deviceLanguages = buildDeviceLanguages();
    }

    return this.deviceLanguages;
  }

  public long getMMSFileSizeLimit() {
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.mms.size") != null) {
      // Reads through Number, so an Integer or a Long stored under this key both work.
      return ((Number)options.getOptions().get("com.alleren.mms.size")).longValue();
    }

    return 500 * 1024L;
  }

  public boolean getMMSLinkEnabled() {
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.nonmms.attachment") != null) {
      return (boolean)options.getOptions().get("com.alleren.nonmms.attachment");
    }

    return true;
  }

  public boolean getShowMMSLinkDialog() {
    // The key is spelled the same way in the default map; both must change together.
    if (getOptions() != null && options.getOptions() != null && options.getOptions().get("com.alleren.nonmms.attachment.dailog") != null) {
      return (boolean)options.getOptions().get("com.alleren.nonmms.attachment.dailog");
    }

    return true;
  }

  /**
   * Produces a comma-separated list in the tag;q=weight form of an HTTP Accept-Language value,
   * synchronized on this instance.
   */
  private synchronized String buildDeviceLanguages() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      StringBuilder stringBuilder = new StringBuilder();
      LocaleList locales = AllerenApp.getContext().getResources().getConfiguration().getLocales();
      // A single locale yields only its tag, with no weight.
      if (locales.size() == 1) {
        return locales.get(0).toLanguageTag();
      } else {
        // At most ten locales are listed, so the weight stays at 0.1 or above: entry i gets 1.0 -
        // i * 0.1. For en-US, fr-FR and de-DE this yields en-US;q=1.0, fr-FR;q=0.9, de-DE;q=0.8.
        int loopUntil = Math.min(locales.size(), 10);
        for (int i = 0; i < loopUntil; i++) {
          Double qStart = 1.0 - (i * 0.1);
          stringBuilder.append(locales.get(i).toLanguageTag());
          stringBuilder.append(";q=" + qStart);
          // The separator goes between entries only, never after the last.
          if (i != loopUntil - 1) {
            stringBuilder.append(", ");
          } else {
            break;
          }
        }
        return stringBuilder.toString();
      }
    } else {
      // Before API 24 only the primary locale is reported, with no weight.
      return AllerenApp.getContext().getResources().getConfiguration().locale.toLanguageTag();
    }
  }
}
