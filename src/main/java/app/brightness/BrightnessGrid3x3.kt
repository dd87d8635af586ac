/*
 * Summarizes a nine-value brightness grid as four edge averages and moves it between Android
 * components as a Parcelable. Each edge method weights the middle cell of its row or column twice
 * and the two corner cells half each, then divides by the total weight of three. The parcel write
 * and read must agree on the format: first a count, then that many floats.
 */
package app.brightness

import android.os.Parcel
import android.os.Parcelable

class BrightnessGrid3x3(averageBrightness3x3: Array<Float> = Array(9) { 0.0f }) :
    Parcelable {
    private val brightnessGrid = averageBrightness3x3 // index mapping to 3*3 grid below
    //     0=topLeft,    1=topCentre,    2=topRight,
    //     3=centreLeft, 4=centre,       5=centreRight,
    //     6=bottomLeft, 7=bottomCentre, 8=bottomRight

    fun topRow(): Float {
        // The weights sum to 3, so equal cells return that value. For example, top centre 0.9 with
        // corners 0.3 and 0.6 gives (1.8 + 0.45) / 3 = 0.75.
        return (brightnessGrid[1] * 2 + (0.5f * (brightnessGrid[0] + brightnessGrid[2]))) / 3
    }

    fun leftColumn(): Float {
        return (brightnessGrid[3] * 2 + (0.5f * (brightnessGrid[0] + brightnessGrid[6]))) / 3
    }

    fun bottomRow(): Float {
        return (brightnessGrid[7] * 2 + (0.5f * (brightnessGrid[6] + brightnessGrid[8]))) / 3
    }

    fun rightColumn(): Float {
        return (brightnessGrid[5] * 2 + (0.5f * (brightnessGrid[2] + brightnessGrid[8]))) / 3
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so that createFromParcel knows how many floats follow.
        dest.writeInt(brightnessGrid.size)
        brightnessGrid.forEach {
            dest.writeFloat(it)
        }
    }

    companion object CREATOR : Parcelable.Creator<BrightnessGrid3x3> {
        override fun createFromParcel(parcel: Parcel): BrightnessGrid3x3 {
            // Reads the count and then the floats in the order writeToParcel wrote them.
            val arraySize = parcel.readInt()
            return BrightnessGrid3x3(Array(arraySize) { parcel.readFloat() })
        }

        override fun newArray(size: Int): Array<BrightnessGrid3x3?> {
            return arrayOfNulls(size)
        }
    }
}
