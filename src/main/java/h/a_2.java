/*
 * Wraps one Drawable and passes drawing, size, padding, state, level, alpha, color-filter and
 * bounds calls on to it, while tint, hotspot and auto-mirror calls go through v5.a_2 with the
 * wrapped drawable. The wrapper sets itself as the wrapped drawable's callback, so invalidate and
 * schedule requests from the child are re-issued as the wrapper's own and reach whatever callback
 * the wrapper has. The child is swapped only in a(Drawable), which the constructor also uses.
 */
package h;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public abstract class a_2 extends Drawable implements Drawable.Callback {
  /**
   * The drawable that every forwarding call targets; replace it only through a(Drawable) so the
   * callback links stay consistent.
   */
  private Drawable a;

  public a_2(Drawable drawable) {
    a(drawable);
  }

  /**
   * Clears the old child's callback before the swap, so a drawable that is no longer wrapped stops
   * invalidating this one, then registers this wrapper on the new child; null is accepted and
   * simply leaves nothing wrapped.
   */
  public void a(Drawable wrapped) {
    Drawable drawable = this.a;
    if (drawable != null) {
      drawable.setCallback(null);
    }
    this.a = wrapped;
    if (wrapped != null) {
      wrapped.setCallback(this);
    }
  }

  @Override
  public void draw(Canvas canvas) {
    // Methods that call this.a directly need a non-null wrapped drawable; after a(null) they throw
    // NullPointerException.
    this.a.draw(canvas);
  }

  @Override
  public int getChangingConfigurations() {
    return this.a.getChangingConfigurations();
  }

  @Override
  public Drawable getCurrent() {
    return this.a.getCurrent();
  }

  @Override
  public int getIntrinsicHeight() {
    return this.a.getIntrinsicHeight();
  }

  @Override
  public int getIntrinsicWidth() {
    return this.a.getIntrinsicWidth();
  }

  @Override
  public int getMinimumHeight() {
    return this.a.getMinimumHeight();
  }

  @Override
  public int getMinimumWidth() {
    return this.a.getMinimumWidth();
  }

  @Override
  public int getOpacity() {
    return this.a.getOpacity();
  }

  @Override
  public boolean getPadding(Rect rect) {
    return this.a.getPadding(rect);
  }

  @Override
  public int[] getState() {
    return this.a.getState();
  }

  @Override
  public Region getTransparentRegion() {
    return this.a.getTransparentRegion();
  }

  @Override
  public void invalidateDrawable(Drawable who) {
    // The who argument is ignored: any invalidation from the child is reported as this wrapper's
    // own, through its callback.
    invalidateSelf();
  }

  @Override
  public boolean isAutoMirrored() {
    return v5.a_2.h(this.a);
  }

  @Override
  public boolean isStateful() {
    return this.a.isStateful();
  }

  @Override
  public void jumpToCurrentState() {
    this.a.jumpToCurrentState();
  }

  @Override
  protected void onBoundsChange(Rect rect) {
    // Keeps the child's bounds equal to this wrapper's, so the child draws in whatever area the
    // wrapper is given.
    this.a.setBounds(rect);
  }

  @Override
  protected boolean onLevelChange(int i) {
    return this.a.setLevel(i);
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    scheduleSelf(what, when);
  }

  @Override
  public void setAlpha(int i) {
    this.a.setAlpha(i);
  }

  @Override
  public void setAutoMirrored(boolean z) {
    v5.a_2.j(this.a, z);
  }

  @Override
  public void setChangingConfigurations(int i) {
    this.a.setChangingConfigurations(i);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    this.a.setColorFilter(colorFilter);
  }

  @Override
  public void setDither(boolean z) {
    this.a.setDither(z);
  }

  @Override
  public void setFilterBitmap(boolean z) {
    this.a.setFilterBitmap(z);
  }

  @Override
  public void setHotspot(float f, float f2) {
    v5.a_2.k(this.a, f, f2);
  }

  @Override
  public void setHotspotBounds(int i, int i2, int i3, int i4) {
    v5.a_2.l(this.a, i, i2, i3, i4);
  }

  @Override
  public boolean setState(int[] iArr) {
    return this.a.setState(iArr);
  }

  @Override
  public void setTint(int i) {
    v5.a_2.n(this.a, i);
  }

  @Override
  public void setTintList(ColorStateList colorStateList) {
    v5.a_2.o(this.a, colorStateList);
  }

  @Override
  public void setTintMode(PorterDuff.Mode mode) {
    v5.a_2.p(this.a, mode);
  }

  @Override
  public boolean setVisible(boolean z, boolean z2) {
    return super.setVisible(z, z2) || this.a.setVisible(z, z2);
  }

  @Override
  public void unscheduleDrawable(Drawable who, Runnable what) {
    unscheduleSelf(what);
  }
}
