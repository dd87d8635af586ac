/*
 * Binds an auto-reply input row: it fills the holder's arrow and text field and forwards the
 * field's editor actions and text edits to the holder. The constructor also resolves two colors
 * from the row's context into the holder. unbind reverses the wiring once; a second call throws
 * because the target has already been cleared.
 */
package com.alleren.base.number.settings;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.release.R;

public final class AutoReplyInputBoxItemHolder_ViewBinding implements Unbinder {
    private AutoReplyInputBoxItemHolder target;

    private View editorView;

    /**
     * Held in a field because removeTextChangedListener needs the exact instance that was added.
     */
    private TextWatcher textWatcher;

    public AutoReplyInputBoxItemHolder_ViewBinding(final AutoReplyInputBoxItemHolder holder, View source) {
        this.target = holder;
        holder.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);

        View view = Utils.findRequiredView(source, R.id.replyInputField, "field 'replyInputField', method 'onActionDone', and method 'onTextChanged'");
        holder.replyInputField = Utils.castView(view, R.id.replyInputField, "field 'replyInputField'", CustomFontEditText.class);
        this.editorView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the action id is passed on, so the holder decides which IME actions mean
                // done.
                holder.onActionDone(actionId);
                // Returning true for every action marks it handled, so the text view skips its
                // default editor-action handling whatever the holder does.
                return true;
            }
        });
        this.textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only this callback forwards, passing the whole current text, so the holder sees each
            // change after it is applied and never the before or after details.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                holder.onTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(this.textWatcher);

        // Colors are read once here; the holder keeps them as ints for styling rule text and reply
        // text.
        Context context = source.getContext();
        holder.ruleTextColor = ContextCompat.getColor(context, R.color.primary);
        holder.replyTextColor = ContextCompat.getColor(context, R.color.dark_text);
    }

    @Override
    public void unbind() {
        AutoReplyInputBoxItemHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.arrow = null;
        target.replyInputField = null;

        ((TextView) this.editorView).setOnEditorActionListener(null);
        ((TextView) this.editorView).removeTextChangedListener(this.textWatcher);
        // Dropping the watcher and view references lets the binding object itself release the
        // row's views; no superclass unbind is involved here.
        this.textWatcher = null;
        this.editorView = null;
    }
}
