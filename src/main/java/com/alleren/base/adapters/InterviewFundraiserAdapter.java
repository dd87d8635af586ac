/*
 * Shows a fixed fundraiser form of twelve rows. It has three headed sections: name fields, address
 * fields, and the interview's fundraiser terms followed by an agreement checkbox. getView sends
 * each row to a builder by its TYPES value. Each builder inflates its layout once and caches the
 * widgets in a holder stored as the view's tag. Text fields write what the user types back into
 * their TextInputItem, so entered values outlive row recycling and can be read through getItem.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alleren.base.R;
import com.alleren.base.models.server.Interview;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed fundraiser form: name and address inputs, the interview's terms text, and an agreement
 * checkbox. Typed values are stored in the items; the checkbox state is not.
 */
public class InterviewFundraiserAdapter extends BaseAdapter {

    private Context _ctx;
    private final LayoutInflater _inflater;
    private List<FundraiserItem> _items = new ArrayList<>();
    private Interview _interview;

    /**
     * Rows are fixed here; the terms text is read from the interview only once, at construction.
     */
    public InterviewFundraiserAdapter(Context ctx, Interview currentInterview ) {

        _ctx = ctx;
        _interview = currentInterview;
        _inflater = (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        _items.add(new FundraiserItem(new HeaderItem("Personal Information", ""), TYPES.HEADER));
        _items.add(new FundraiserItem(new TextInputItem("First Name"), TYPES.TEXT_INPUT_ITEM));
        _items.add(new FundraiserItem(new TextInputItem("Last Name"), TYPES.TEXT_INPUT_ITEM));
        _items.add(new FundraiserItem(new HeaderItem("Address", ""), TYPES.HEADER));
        _items.add(new FundraiserItem(new TextInputItem("Address"), TYPES.TEXT_INPUT_ITEM));
        _items.add(new FundraiserItem(new TextInputItem("City"), TYPES.TEXT_INPUT_ITEM));
        _items.add(new FundraiserItem(new TextInputItem("State / Province"), TYPES.TEXT_INPUT_ITEM));
        _items.add(new FundraiserItem(new TextInputItem("Zip / Postal Code"), TYPES.TEXT_INPUT_ITEM));
        _items.add(new FundraiserItem(new TextInputItem("Country"), TYPES.TEXT_INPUT_ITEM));
        _items.add(new FundraiserItem(new HeaderItem("Terms & Conditions", ""), TYPES.HEADER));
        _items.add(new FundraiserItem(new DisclosureItem(currentInterview.getFundraiserTOS()), TYPES.DISCLOSURE_ITEM));
        _items.add(new FundraiserItem(new CheckboxItem("I agree to the terms and conditions", false), TYPES.CHECKBOX_INPUT_ITEM));
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public Object getItem (int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId (int position) {
        return position;
    }

    /**
     * The ordinal is the view type, so recycled views only go to rows of the same kind.
     */
    @Override
    public int getItemViewType(int position) {

        FundraiserItem item = _items.get(position);
        return item.type.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return TYPES.values().length;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        FundraiserItem item = _items.get(position);

        switch (item.type) {

            case HEADER:
                view = buildHeaderView(item, position, view, parent);
                break;

            case TEXT_INPUT_ITEM:
                view = buildTextInputView(item, position, view, parent);
                break;

            case DISCLOSURE_ITEM:
                view = buildDisclosureView(item, position, view, parent);
                break;

            case CHECKBOX_INPUT_ITEM:
                view = buildCheckboxView(item, position, view, parent);
                break;
        }

        return view;
    }

    /**
     * Text and checked state are applied only when a new view is inflated; a recycled view keeps
     * whatever its CheckBox already shows.
     */
    private View buildCheckboxView(FundraiserItem item, int position, View view, ViewGroup parent) {

        CheckboxHolder holder;

        if (view == null) {

            view = _inflater.inflate(R.layout.listview_fundraiser_checkbox, parent, false);

            holder = new CheckboxHolder();
            holder._chkTOS = (CheckBox)view.findViewById(R.id.chkTOS);

            if (item.item.getClass() == CheckboxItem.class) {

                CheckboxItem checkboxItem = (CheckboxItem)item.item;

                holder._chkTOS.setText(checkboxItem.chkboxText);
                holder._chkTOS.setChecked(checkboxItem.isChecked);
            }

            view.setTag(holder);

        } else {

            holder = (CheckboxHolder)view.getTag();
        }

        return view;
    }

    private View buildDisclosureView(FundraiserItem item, int position, View view, ViewGroup parent) {

        DisclosureHolder holder;

        if (view == null) {

            view = _inflater.inflate(R.layout.listview_fundraiser_disclosure, parent, false);

            holder = new DisclosureHolder();
            holder._tvDisclosure = (TextView)view.findViewById(R.id.tvDisclosure);

            view.setTag(holder);

        } else {

            holder = (DisclosureHolder)view.getTag();
        }

        // The class check guards the cast; a mismatched payload leaves the previous text in a
        // recycled view.
        if (item.item.getClass() == DisclosureItem.class) {

            DisclosureItem disclosureItem = (DisclosureItem)item.item;

            holder._tvDisclosure.setText(disclosureItem.disclosureText);
        }

        return view;
    }

    /**
     * _item is the row currently bound to this view, or null while it is being rebound.
     */
    private static class TextInputHolder {
        public EditText _etInput;
        public TextInputItem _item;
    }

    /**
     * The hint and the item's stored text are bound, and typed text is saved back into the item
     * currently shown by the view.
     */
    private View buildTextInputView(FundraiserItem item, int position, View view, ViewGroup parent) {

        TextInputHolder holder;

        if (view == null) {

            view = _inflater.inflate(R.layout.listview_fundraiser_input, parent, false);

            holder = new TextInputHolder();
            holder._etInput = (EditText)view.findViewById(R.id.etInput);

            // The watcher is attached once per inflated view and writes into whichever item the
            // holder points at, so a recycled EditText saves into its new row.
            final TextInputHolder inputHolder = holder;
            holder._etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (inputHolder._item != null) {
                        inputHolder._item.inputValue = s.toString();
                    }
                }
            });

            view.setTag(holder);

        } else {

            holder = (TextInputHolder)view.getTag();
        }

        if (item.item.getClass() == TextInputItem.class) {

            TextInputItem textInputItem = (TextInputItem)item.item;
            // Unbinding before setText stops the watcher from saving the new row's text into the
            // previous row. For example, a view reused from City to Country would otherwise copy
            // Country's value into City.
            holder._item = null;
            holder._etInput.setText(textInputItem.inputValue);
            holder._etInput.setHint(textInputItem.inputPlaceholder);
            holder._item = textInputItem;
        }

        return view;
    }

    private static class HeaderHolder {
        public TextView _tvLeft;
    }

    private View buildHeaderView(FundraiserItem item, int position, View view, ViewGroup parent) {

        HeaderHolder holder;

        if (view == null) {

            view = _inflater.inflate(R.layout.listview_interview_details_header, parent, false);

            holder = new HeaderHolder();
            holder._tvLeft = (TextView)view.findViewById(R.id.listviewDetails_header);

            view.setTag(holder);

        } else {

            holder = (HeaderHolder)view.getTag();
        }

        if (item.item.getClass() == HeaderItem.class) {

            HeaderItem headerItem = (HeaderItem)item.item;
            holder._tvLeft.setText(headerItem.leftText);
        }

        return view;
    }


    private class HeaderItem {

        public String leftText;

        /**
         * Only the first constructor argument is stored.
         */
        public HeaderItem(String left, String right) {

            leftText = left;
        }
    }

    private class TextInputItem {

        public String inputPlaceholder;
        /**
         * Starts empty, so an untouched field reads as an empty string.
         */
        public String inputValue = "";

        public TextInputItem(String placeHolder) {

            inputPlaceholder = placeHolder;
        }
    }

    private class DisclosureItem {

        public String disclosureText;

        public DisclosureItem(String text) {
            disclosureText = text;
        }
    }

    private class CheckboxItem {

        public String chkboxText;
        public boolean isChecked;

        public CheckboxItem(String text, boolean checked) {
            chkboxText = text;
            isChecked = checked;
        }
    }

    /**
     * Pairs a payload with its TYPES value; builders check the payload's class before casting.
     */
    public class FundraiserItem {

        public Object item;
        public TYPES type;

        public FundraiserItem(Object _item, TYPES _type) {
            item = _item;
            type = _type;
        }
    }

    /**
     * Ordinals serve as view type IDs, so getViewTypeCount follows the number of constants.
     */
    public enum TYPES {

        HEADER, TEXT_INPUT_ITEM, DISCLOSURE_ITEM, CHECKBOX_INPUT_ITEM
    }

    private class DisclosureHolder {
        public TextView _tvDisclosure;
    }

    private class CheckboxHolder {
        public CheckBox _chkTOS;
    }
}
