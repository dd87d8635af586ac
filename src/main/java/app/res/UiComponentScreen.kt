/*
 * Holds a screen's components, configs and step styles and moves them through a Parcel.
 * writeToParcel and the Parcel constructor share one order: presence flag, size and items for
 * components; size and items for configs; then styles. Each style getter yields null when any
 * nested link is null.
 */
package app.res

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.styling.createBackgroundDrawable
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles.UiStepStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.PositionType

data class UiComponentScreen(
  val components: List<Parcelable>?,
  val componentConfigs: List<Parcelable>,
  val styles: UiStepStyle?,
) : Parcelable {
  @Suppress("UNCHECKED_CAST")
  constructor(parcel: Parcel) : this(
    components = run {
      // A flag of 0 means components was null when written, so no size or items follow.
      if (parcel.readInt() == 0) return@run null
      val size = parcel.readInt()
      List(size) {
        parcel.readParcelable<Parcelable>(UiComponentScreen::class.java.classLoader)
      } as List<Parcelable>
    },
    componentConfigs = run {
      // Configs carry no presence flag, so a written size of 2 is followed by exactly two
      // parcelables.
      val size = parcel.readInt()
      List(size) {
        parcel.readParcelable<Parcelable>(UiComponentScreen::class.java.classLoader)
      } as List<Parcelable>
    },
    styles = parcel.readParcelable(UiComponentScreen::class.java.classLoader)
  )

  fun getBackgroundDrawable(context: Context) = styles?.let {
    it.createBackgroundDrawable(context)
  }

  val backgroundColor: Int?
    get() = styles?.backgroundColor?.base?.base?.value

  val headerButtonColor: Int?
    get() = styles?.headerButtonColor?.headerButton?.base?.value

  val verticalAlignment: PositionType?
    get() = styles?.pageLevelVerticalAlignment

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Writes flag 1, the size and the items, or only flag 0 when components is null, in the order
    // the constructor reads them.
    components?.let {
      dest.writeInt(1)
      dest.writeInt(it.size)
      it.forEach { component ->
        dest.writeParcelable(component, flags)
      }
    } ?: dest.writeInt(0)
    dest.writeInt(componentConfigs.size)
    componentConfigs.forEach { dest.writeParcelable(it, flags) }
    dest.writeParcelable(styles, flags)
  }

  /**
   * Android rebuilds instances through this companion, which it finds by the CREATOR name.
   */
  companion object CREATOR : Parcelable.Creator<UiComponentScreen> {
    override fun createFromParcel(parcel: Parcel): UiComponentScreen {
      return UiComponentScreen(parcel)
    }

    override fun newArray(size: Int): Array<UiComponentScreen?> {
      return arrayOfNulls(size)
    }
  }
}
