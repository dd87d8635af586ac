/*
 * Abstract data-binding base for a message compose bar that exposes its input field, character
 * counter, attach icon and emoji, microphone and send buttons, plus the motion layout that holds
 * them. Two boolean variables, expanded and recording, are stored here for subclasses, which
 * implement the abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;

public abstract class ComposeBarBinding extends ViewDataBinding {

  @NonNull
  public final ImageView attachIcon;

  @NonNull
  public final CustomFontTextView characterCounter;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton emojiButton;

  @NonNull
  public final ImageButton micButton;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final CustomFontEditText messageInput;

  @NonNull
  public final ImageButton sendButton;

  /**
   * Expanded state available to subclasses; false until assigned.
   */
  protected boolean mExpanded;

  /**
   * Recording state available to subclasses; false until assigned.
   */
  protected boolean mRecording;

  /**
   * Views arrive in a different order from the fields, container first, so subclasses must pass
   * them in exactly this order.
   */
  protected ComposeBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView attachIcon, ImageButton sendButton,
      MotionLayout motionLayout, CustomFontEditText messageInput,
      CustomFontTextView characterCounter, ImageButton emojiButton, ImageButton micButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.attachIcon = attachIcon;
    this.sendButton = sendButton;
    this.motionLayout = motionLayout;
    this.messageInput = messageInput;
    this.characterCounter = characterCounter;
    this.emojiButton = emojiButton;
    this.micButton = micButton;
  }

  public abstract void setExpanded(boolean expanded);

  public abstract void setRecording(boolean recording);
}
