/*
 * Lists text-capable phone numbers of type twilio in a ListView, active ones before inactive, each
 * with a switch for getSlackEnabled. Flipping a switch changes the number, saves it to the
 * database and sends a PUT to /phones/{id}. If the server returns an error or the request fails,
 * the flag is flipped back, saved again, the list is redrawn and a toast is shown. getView reuses
 * rows through a ViewHolder stored in the view's tag.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.models.server.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

public class SlackIntegrationAdapter extends BaseAdapter {
    protected LayoutInflater layoutInflater;
    protected List<PhoneNumber> numbers = new ArrayList<PhoneNumber>();
    protected Context context;

    public SlackIntegrationAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        loadNumbers();
    }

    public void loadNumbers() {
        // Clearing first means repeated calls replace the list instead of appending duplicates.
        if (null != numbers) numbers.clear();
        numbers.addAll(filterTextSupportedNumbers(NumbersDBTransaction.findByTypeActive(PhoneNumber.Type.twilio)));
        // Inactive numbers go after active ones, which sets the display order.
        numbers.addAll(filterTextSupportedNumbers(NumbersDBTransaction.findByTypeInactive(PhoneNumber.Type.twilio)));
    }

    /**
     * Keeps only numbers whose hasText() is true; an empty input gives an empty list.
     */
    private List<PhoneNumber> filterTextSupportedNumbers(List<PhoneNumber> allNumbers) {
        List<PhoneNumber> filteredNumbers = new ArrayList<PhoneNumber>();
        for (PhoneNumber phoneNumber : allNumbers) {
            if (phoneNumber.hasText())
                filteredNumbers.add(phoneNumber);
        }
        return filteredNumbers;
    }

    public int getCount() {
        return numbers.size();
    }

    public Object getItem(int i) {
        return numbers.get(i);
    }

    public long getItemId(int i) {
        // The id is the position, so it is not stable across reloads.
        return i;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.list_view_integration_dropbox, null);
            holder = new ViewHolder();
            holder.tvNumber = (CustomFontTextView) view.findViewById(R.id.lblIntegrationNumber);
            holder.tvStatus = (CustomFontTextView) view.findViewById(R.id.lblIntegrationStatus);
            holder.ivStatus = (ImageView) view.findViewById(R.id.ivIntegrationStatusIcon);
            holder.swEnable = (SwitchCompat) view.findViewById(R.id.swIntegrationSwitch);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PhoneNumber number = (PhoneNumber) getItem(position);

        // The old listener is detached before setChecked, so binding a recycled row does not fire
        // the previous row's handler and start a save and PUT.
        holder.swEnable.setOnCheckedChangeListener(null);
        holder.tvNumber.setText(number.getNumber());
        holder.swEnable.setChecked(number.getSlackEnabled());
        // The tag carries this row's PhoneNumber, so the shared listener acts on the row's current
        // number, not the one bound when the listener was made.
        holder.swEnable.setTag(number);

        holder.swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PhoneNumber number = (PhoneNumber) buttonView.getTag();
                number.setSlackEnabled(isChecked);
                NumbersDBTransaction.save(number, true);
                updateSlackSetting(number);

                // Dims the row to 25% opacity while disabled and restores full opacity when
                // enabled.
                holder.tvNumber.setAlpha(number.getSlackEnabled() ? 1 : .25f);
                holder.tvStatus.setAlpha(number.getSlackEnabled() ? 1 : .25f);
                holder.ivStatus.setAlpha(!number.getSlackEnabled() ? .25f : 1);
            }
        });

        holder.tvNumber.setAlpha(number.getSlackEnabled() ? 1f : .25f);
        holder.tvStatus.setAlpha(number.getSlackEnabled() ? 1f : .25f);
        holder.ivStatus.setAlpha(!number.getSlackEnabled() ? .25f : 1);

        // A non-empty sync status wins over the enabled flag: it shows that text with the grey
        // error icon.
        if (number.getSlackSyncStatus() != null && number.getSlackSyncStatus().length() > 0) {
            holder.tvStatus.setText(number.getSlackSyncStatus());
            holder.ivStatus.setImageResource(R.drawable.error_icon_grey);
            holder.ivStatus.setVisibility(View.VISIBLE);
        } else if (number.getSlackEnabled()) {
            holder.ivStatus.setVisibility(View.GONE);
            holder.tvStatus.setText(context.getString(R.string.slackStatusConnected));
        } else {
            holder.ivStatus.setVisibility(View.GONE);
            holder.tvStatus.setText(context.getString(R.string.slackStatusNotConnected));
        }

        return view;
    }

    /**
     * The local save has already happened. This request confirms it, and both handlers undo it on
     * failure.
     */
    private void updateSlackSetting(final PhoneNumber number) {
        HTTPHelper.SuccessHandler sh = new HTTPHelper.SuccessHandler() {
            public void onSuccess(HTTPHelper.HTTPResponse response) {
                SingleItemResponse result = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<PhoneNumber>>() {
                });
                if (result.isError()) {
                    // The undo flips the current value rather than restoring a stored one, so it
                    // reverts exactly one toggle.
                    number.setSlackEnabled(!number.getSlackEnabled());
                    NumbersDBTransaction.save(number, true);
                    // Redraws rows so the switch shows the reverted value. Because getView
                    // detaches the listener first, the redraw does not send another PUT.
                    notifyDataSetChanged();
                    result.showErrorToast();
                }
            }
        };

        HTTPHelper.ErrorHandler eh = new HTTPHelper.ErrorHandler() {
            @Override
            public void onError(HTTPHelper.HTTPResponse response) {
                number.setSlackEnabled(!number.getSlackEnabled());
                NumbersDBTransaction.save(number, true);
                notifyDataSetChanged();
                HTTPHelper.showErrorMessageToast(response);
            }
        };

        // Serializes the updated number as the PUT body to the API base plus /phones/ and the
        // number's id, with credentials attached.
        AllerenApp.startTask(
                1,
                new AsyncRestHelper(context)
                        .from(AllerenApp.getApi() + "/phones/" + number.getId())
                        .withMethod(HTTPHelper.Method.PUT)
                        .withCredentials()
                        .withObject(number)
                        .onSuccess(sh)
                        .onError(eh),
                new Void[0]
        );
    }

    private class ViewHolder {
        public CustomFontTextView tvNumber, tvStatus;
        public ImageView ivStatus;
        public SwitchCompat swEnable;
    }
}
