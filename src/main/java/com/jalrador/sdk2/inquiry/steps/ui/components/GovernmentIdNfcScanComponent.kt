/*
 * Models a government ID NFC scan field: document number, card access number, dates of birth and
 * expiration, and optional NFC chip data, each seeded from the config's prefill attributes. Text,
 * date and NFC controllers are built once from those starting values. Each with* method returns a
 * copy with one value changed and hands the same five controller instances to the copy. A
 * submitted flag is set through setToggled. Parceling writes the constructor values in a fixed
 * order, then a 0/1 marker before the NFC data, and ParcelCreator mirrors that order.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan
import controller.DateController
import controller.GovernmentIdNfcData
import controller.NfcDataController
import app.inquiry.model.ChildrenHolder
import app.inquiry.model.DisableableComponent
import app.inquiry.model.NamedComponent
import app.inquiry.model.ToggleableComponent
import text.TextControllerFactory

internal data class GovernmentIdNfcScanComponent(
    override val name: String,
    val config: GovernmentIdNfcScan,
    val documentNumber: String,
    val dateOfBirth: String?,
    val expirationDate: String?,
    val cardAccessNumber: String,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    val governmentIdNfcData: GovernmentIdNfcData? = null,
) : NamedComponent, DisableableComponent, ChildrenHolder, ToggleableComponent {

    /**
     * A body property, so equals ignores it and every copy, including the with* results, starts it
     * at false again.
     */
    private var submitted: Boolean = false

    /**
     * A missing document number or card access number becomes an empty string, which keeps those
     * fields non-null for the parcel; missing dates stay null.
     */
    constructor(config: GovernmentIdNfcScan) : this(
        name = config.name,
        config = config,
        documentNumber = config.attributes?.prefillDocumentNumber ?: "",
        dateOfBirth = config.attributes?.prefillDateOfBirth,
        expirationDate = config.attributes?.prefillExpirationDate,
        cardAccessNumber = config.attributes?.prefillCardAccessNumber ?: "",
        hidden = config.attributes?.hidden,
        disabled = config.attributes?.disabled,
    )

    /**
     * These controllers are built from the values passed at construction; the with* methods do not
     * rebuild them from new values but pass the existing instances on.
     */
    @Json(ignore = true)
    var documentNumberController = TextControllerFactory.create(documentNumber)
        private set

    @Json(ignore = true)
    var cardAccessNumberController = TextControllerFactory.create(cardAccessNumber)
        private set

    @Json(ignore = true)
    var dateOfBirthController = DateController(dateOfBirth, null, GovernmentIdNfcScan.generateTextMonths())
        private set

    @Json(ignore = true)
    var expirationDateController = DateController(expirationDate, null, GovernmentIdNfcScan.generateTextMonths())
        private set

    @Json(ignore = true)
    var nfcDataController = NfcDataController(governmentIdNfcData)
        private set

    // Each updated copy keeps the controllers of this component
    fun withCardAccessNumber(newValue: String): GovernmentIdNfcScanComponent {
        // copy() re-runs the body initializers and builds new controllers from the new values; the
        // assignments below swap in this component's controllers so that state held in them
        // carries over.
        val component = copy(cardAccessNumber = newValue)
        component.cardAccessNumberController = cardAccessNumberController
        component.documentNumberController = documentNumberController
        component.dateOfBirthController = dateOfBirthController
        component.expirationDateController = expirationDateController
        component.nfcDataController = nfcDataController
        return component
    }

    /**
     * A null date is accepted and is parceled as a null string.
     */
    fun withDateOfBirth(newDate: String?): GovernmentIdNfcScanComponent {
        val component = copy(dateOfBirth = newDate)
        component.cardAccessNumberController = cardAccessNumberController
        component.documentNumberController = documentNumberController
        component.dateOfBirthController = dateOfBirthController
        component.expirationDateController = expirationDateController
        component.nfcDataController = nfcDataController
        return component
    }

    fun withDocumentNumber(newValue: String): GovernmentIdNfcScanComponent {
        val component = copy(documentNumber = newValue)
        component.cardAccessNumberController = cardAccessNumberController
        component.documentNumberController = documentNumberController
        component.dateOfBirthController = dateOfBirthController
        component.expirationDateController = expirationDateController
        component.nfcDataController = nfcDataController
        return component
    }

    fun withExpirationDate(newDate: String?): GovernmentIdNfcScanComponent {
        val component = copy(expirationDate = newDate)
        component.cardAccessNumberController = cardAccessNumberController
        component.documentNumberController = documentNumberController
        component.dateOfBirthController = dateOfBirthController
        component.expirationDateController = expirationDateController
        component.nfcDataController = nfcDataController
        return component
    }

    /**
     * Passing null clears the stored data, while the shared nfcDataController keeps the instance
     * built when the component was first created.
     */
    fun withNfcData(newValue: GovernmentIdNfcData?): GovernmentIdNfcScanComponent {
        val component = copy(governmentIdNfcData = newValue)
        component.cardAccessNumberController = cardAccessNumberController
        component.documentNumberController = documentNumberController
        component.dateOfBirthController = dateOfBirthController
        component.expirationDateController = expirationDateController
        component.nfcDataController = nfcDataController
        return component
    }

    /**
     * The order here is the contract with createFromParcel; controllers, children and the
     * submitted flag are not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(config, flags)
        dest.writeString(documentNumber)
        dest.writeString(dateOfBirth)
        dest.writeString(expirationDate)
        dest.writeString(cardAccessNumber)
        dest.writeParcelable(hidden, flags)
        dest.writeParcelable(disabled, flags)
        // Read once into a local so the check and the write use the same value; marker 0 means no
        // data follows, and 1 means the data's own fields come next.
        val data = governmentIdNfcData
        if (data == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        data.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each instance, copies included, gets its own empty list, which is neither a constructor
     * value nor parceled.
     */
    override val children = mutableListOf<Any>()

    /**
     * Only this instance changes; a copy made afterwards starts with submitted false, so read
     * isSubmitted on the instance that was toggled.
     */
    override fun setToggled(bool: Boolean) {
        submitted = bool
    }

    fun isSubmitted() = submitted

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GovernmentIdNfcScanComponent> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<GovernmentIdNfcScanComponent> {
        override fun createFromParcel(parcel: Parcel): GovernmentIdNfcScanComponent {
            // name, config, documentNumber and cardAccessNumber are asserted non-null because
            // writeToParcel writes them from non-null properties; controllers are then rebuilt
            // from the read values.
            return GovernmentIdNfcScanComponent(
                name = parcel.readString()!!,
                config = parcel.readParcelable<GovernmentIdNfcScan>(GovernmentIdNfcScanComponent::class.java.classLoader)!!,
                documentNumber = parcel.readString()!!,
                dateOfBirth = parcel.readString(),
                expirationDate = parcel.readString(),
                cardAccessNumber = parcel.readString()!!,
                hidden = parcel.readParcelable(GovernmentIdNfcScanComponent::class.java.classLoader),
                disabled = parcel.readParcelable(GovernmentIdNfcScanComponent::class.java.classLoader),
                governmentIdNfcData = when (parcel.readInt()) {
                    // Marker 0 was written for null data; any other value, in practice 1, lets
                    // GovernmentIdNfcData.CREATOR read the remaining fields.
                    0 -> null
                    else -> GovernmentIdNfcData.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<GovernmentIdNfcScanComponent?> {
            return arrayOfNulls(size)
        }
    }
}
