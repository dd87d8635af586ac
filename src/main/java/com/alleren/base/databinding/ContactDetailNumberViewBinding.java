/*
 * Declares the typed binding for the contact_detail_number_view layout. It exposes a container,
 * delete, message and phone buttons, a number text field and a type label, and holds two bindable
 * flags that a subclass turns into button visibility. Instances come from the inflate and bind
 * factories, which pass this layout id to DataBindingUtil and cast the result. Callers then set
 * messageVisible and voiceVisible through the abstract setters.
 */
package com.alleren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.R;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;

public abstract class ContactDetailNumberViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final ImageButton messageButton;

  @NonNull
  public final CustomFontEditText numberTextField;

  @NonNull
  public final CustomFontTextView numberType;

  @NonNull
  public final ImageButton phoneButton;

  /**
   * Both flags start false, so until a setter runs, the first binding pass hides the buttons they
   * control.
   */
  @Bindable
  protected boolean mMessageVisible;

  @Bindable
  protected boolean mVoiceVisible;

  protected ContactDetailNumberViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, AppCompatImageButton deleteButton,
      ImageButton messageButton, CustomFontEditText numberTextField,
      CustomFontTextView numberType, ImageButton phoneButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.deleteButton = deleteButton;
    this.messageButton = messageButton;
    this.numberTextField = numberTextField;
    this.numberType = numberType;
    this.phoneButton = phoneButton;
  }

  /**
   * Setters are abstract because the implementation must also mark a dirty bit and request a
   * rebind. Writing the field alone would not refresh the views.
   */
  public abstract void setMessageVisible(boolean messageVisible);

  public boolean getMessageVisible() {
    return mMessageVisible;
  }

  public abstract void setVoiceVisible(boolean voiceVisible);

  public boolean getVoiceVisible() {
    return mVoiceVisible;
  }

  @NonNull
  public static ContactDetailNumberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument use DataBindingUtil's default component and then
    // delegate to the form that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactDetailNumberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The inflated view is added to root only when attachToRoot is true. Otherwise root, if given,
    // only supplies layout parameters.
    return (ContactDetailNumberViewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contact_detail_number_view, root, attachToRoot, component);
  }

  @NonNull
  public static ContactDetailNumberViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactDetailNumberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a hierarchy.
    return (ContactDetailNumberViewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contact_detail_number_view, null, false, component);
  }

  public static ContactDetailNumberViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ContactDetailNumberViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view already inflated from contact_detail_number_view, since the result is cast to
    // this binding type.
    return (ContactDetailNumberViewBinding)bind(component, view, R.layout.contact_detail_number_view);
  }
}
