/*
 * Implements a search field that is either closed, with the text box centred and the cancel button
 * hidden, or open, with the box stretched from the left and the cancel button shown. isActive
 * records the state. animateOpen and onCancel move between the two states with animations and do
 * nothing when the bar is already in the target state, while setSearchString jumps straight to the
 * state that matches the given text. Each change toggles the field's focusability and reports
 * through the optional listener. The inflated layout depends on isLocationSearch, so attributes
 * are read before inflation.
 */
package com.alleren.base.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alleren.base.R;
import com.alleren.base.interfaces.SearchBarListener;

import javax.annotation.Nullable;

/**
 * A search view that has two active states: open and closed. Allows for user input of search string and passes that string to a parent
 * class that implements the SearchBarListener interface using the searchTextUpdated() method. Search view closes when user hits cancel
 * button and sends a callback to the parent class using the searchActiveChanged() method. Opens when the view or its text field is clicked.
 */
public class SearchBar extends RelativeLayout {

    /**
     * Every call on the listener is null-checked, so the bar works without one but then reports
     * nothing.
     */
    @Nullable
    private SearchBarListener listener;
    private View textContainer;
    private EditText searchText;
    private View cancelView;
    /**
     * Guards animateOpen and onCancel so that repeated taps never start a second animation.
     */
    private boolean isActive;
    //if this is a the search bar used in the locate me dialog
    protected boolean isLocationSearch = false;

    /**
     * Width of the closed text box, taken on the first open before the box is stretched; onCancel
     * centres the box with it. For example, a 400 px bar and a 120 px box give x = 140.
     */
    private float textContainerWidth = 0;

    public SearchBar(Context context) {
        super(context);
        init(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from init before inflation because the flag chooses the layout; an override in a
     * subclass also runs during construction.
     */
    protected void getAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SearchBar);

            try {
                // Index 0 of the SearchBar styleable; when attrs is null or the attribute is
                // absent, the flag stays false and the standard layout is used.
                isLocationSearch = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
        }
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        getAttributes(attrs);

        // we are a relativeLayout
        if (isLocationSearch)
            inflate(context, R.layout.search_bar_location, this);
        else
            inflate(context, R.layout.seach_bar, this);
        textContainer = findViewById(R.id.textContainer);
        isActive = false;

        searchText = (EditText) findViewById(R.id.searchText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every text change, including the setText calls in onCancel and
                // setSearchString, not only on typing.
                if (listener != null) {
                    listener.searchTextUpdated(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed only when a listener is set; any other action, or
                // a missing listener, returns false and leaves default handling to the field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (listener != null) {
                        listener.searchTextEntered(searchText.getText().toString());
                        listener.hideKeyboard();
                        return true;
                    }
                }
                return false;
            }
        });

        searchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                animateOpen();
            }
        });
        cancelView = findViewById(R.id.cancelButton);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();
            }
        });

        // Taps anywhere on the bar also open it; animateOpen ignores taps while the bar is already
        // open.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                animateOpen();
            }
        });
    }

    /**
     * Public so a host can close the bar itself. The listener hears the close and a null search
     * text before the field is cleared, and clearing the field can then report an empty string
     * through the TextWatcher.
     */
    public void onCancel() {
        if (isActive) {
            isActive = false;
            if (listener != null) {
                listener.hideKeyboard();
                listener.searchActiveChanged(isActive);
                listener.searchTextUpdated(null);
            }
            // While the field cannot take focus, a tap on it reaches its click listener, which
            // reopens the bar, instead of placing a cursor.
            searchText.setFocusable(false);
            searchText.setFocusableInTouchMode(false);
            searchText.setText(null);

            // The location layout leaves the text box where it is; only the cancel button fades.
            if (!isLocationSearch) {
                textContainer.animate()
                        .x((getWidth() - textContainerWidth) / 2)
                        .setDuration(getResources().getInteger(R.integer.animation_time))
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // After the slide, centred WRAP_CONTENT params take over, and the
                                // animated x and translation are cleared so that layout alone
                                // places the box.
                                RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                textContainer.setX(0);
                                textContainer.setTranslationX(0);
                                textContainer.setLayoutParams(params);
                            }
                        });
            }
            cancelView.animate()
                    .alpha(0)
                    .setDuration(getResources().getInteger(R.integer.animation_time))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The button is set to GONE only after the fade, so it stays visible
                            // while it fades out.
                            cancelView.setVisibility(GONE);
                        }
                    });
        }
    }

    /**
     * Animate the opening of the search view
     */
    private void animateOpen() {
        if (!isActive) {
            isActive = true;
            searchText.setFocusable(true);
            searchText.setFocusableInTouchMode(true);
            searchText.requestFocus();
            if (listener != null) {
                listener.searchActiveChanged(isActive);
                listener.showKeyboard();
            }
            // Taken once; a width of 0, as before the first layout, is retried on the next open.
            if (textContainerWidth == 0) {
                textContainerWidth = textContainer.getWidth();
            }

            // Slides the box to the left padding, then swaps in MATCH_PARENT params aligned left
            // and clears the offset so the stretched box stays in place.
            textContainer.animate()
                    .x(getPaddingLeft())
                    .setDuration(getResources().getInteger(R.integer.animation_time))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            textContainer.setX(0);
                            textContainer.setTranslationX(0);
                            textContainer.setLayoutParams(params);
                        }
                    });

            // Reset to 0 so the fade starts from transparent after the button has been GONE.
            cancelView.setAlpha(0);
            cancelView.setVisibility(View.VISIBLE);
            // The animator keeps the listener that onCancel set, which would hide the button again
            // when this fade-in ends; setListener(null) removes it.
            cancelView.animate()
                    .alpha(1)
                    .setDuration(getResources().getInteger(R.integer.animation_time))
                    .setListener(null);
        }
    }

    /**
     * Gets the current text in the search field
     *
     * @return The string entered
     */
    public String getSearchText() {
        return searchText.getText().toString();
    }

    /**
     * Set the listener to get callbacks based on user interaction
     *
     * @param listener SearchBarListener
     */
    public void setSearchBarListener(SearchBarListener listener) {
        this.listener = listener;
    }


    public void setHint(String hintText) {
        searchText.setHint(hintText);
    }

    /**
     * Applies the state without animation: non-empty text opens the bar, and null or empty text
     * closes it. setText fires the TextWatcher, and searchActiveChanged is sent even when the
     * state does not change; focus and the keyboard are not touched.
     */
    public void setSearchString(String searchString) {
        searchText.setText(searchString);
        if (searchString!=null && searchString.length()>0) {
            // Open the searchView
            isActive = true;
            searchText.setFocusable(true);
            searchText.setFocusableInTouchMode(true);

            // Same end layout that animateOpen reaches after its slide.
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textContainer.setX(0);
            textContainer.setTranslationX(0);
            textContainer.setLayoutParams(params);

            cancelView.setVisibility(View.VISIBLE);
            cancelView.setAlpha(1);
        } else {
            // Close the searchView
            isActive = false;
            searchText.setFocusable(false);
            searchText.setFocusableInTouchMode(false);

            // Same end layout that onCancel reaches after its slide.
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textContainer.setX(0);
            textContainer.setTranslationX(0);
            textContainer.setLayoutParams(params);

            cancelView.setVisibility(View.GONE);
        }

        if (listener!=null) {
            listener.searchActiveChanged(isActive);
        }
    }
}
