/*
 * Defines the screen states of an identity document capture flow as one sealed hierarchy of
 * immutable Parcelable values. Every state carries the same core: the part being captured, the
 * list of parts and a position in it, the uploaded MutableState items, an optional state to go
 * back to and a country code. Each subclass writes its fields to a Parcel in a fixed order, and a
 * secondary constructor reads them back in exactly that order. Shared behaviour covers deleting
 * captured files from disk, copying an error message into the states that hold one, and a consumed
 * flag kept outside the constructor.
 */
package app.idcapture.state

import android.os.Parcel
import android.os.Parcelable
import app.capture.CameraProperties
import app.connection.ConnectionState
import app.governmentid.GovernmentIdRequestArguments
import app.hint.Hint
import app.idcapture.state.CaptureSettings.CaptureMode
import app.idcapture.state.DocumentId.DocumentSide
import app.idcapture.state.DocumentPart.DocumentSidePart
import app.idcapture.state.MutableState.IdReview
import java.io.File

/**
 * Sealed, so every subclass is declared in this file, and a `when` over `this` can list them. Each
 * subclass implements writeToParcel, describeContents and a CREATOR by hand.
 */
sealed class ViewState : Parcelable {

    /**
     * Parceled as a count followed by each item through writeParcelable. Each item's
     * capturedFiles() paths are what deleteCapturedFiles removes from disk.
     */
    abstract val uploadingIds: List<MutableState>

    abstract val currentPart: DocumentPart

    /**
     * Parceled as a count followed by each element through writeParcelable, which also writes the
     * class name, so mixed DocumentPart subtypes come back as their own types.
     */
    abstract val parts: List<DocumentPart>

    /**
     * A plain Int. Nothing in this file checks it against parts.size, and ShowInstructions
     * defaults it to -1.
     */
    abstract val partIndex: Int

    /**
     * Parceled with writeParcelable, so the whole nested state is written, including its own
     * backState. A chain of three back states nests three levels deep in the parcel.
     */
    abstract val backState: ViewState?

    abstract val countryCode: String?

    open fun deleteCapturedFiles() {
        // Walks every uploaded MutableState and every file it reports, and builds a File from each
        // path() to delete it. Subclasses that also hold an idForReview call this first and then
        // delete that item's files.
        uploadingIds.forEach {
            it.capturedFiles().forEach {
                // The Boolean that File.delete returns is ignored. A path that is already gone
                // gives false and no exception, so calling this method twice does no harm.
                File(it.path()).delete()
            }
        }
    }

    /**
     * Declared in the body rather than in a constructor, so data-class equals, hashCode and copy
     * leave it out, and no writeToParcel writes it. Every copy() and every instance rebuilt from a
     * parcel starts with false.
     */
    private var _consumed = false
    /**
     * A plain pass-through to _consumed. Setting it changes this instance only, never copies made
     * from it.
     */
    var consumed: Boolean
        get() = _consumed
        set(value) {
            _consumed = value
        }

    /**
     * Returns a new state with the message set, for the four subclasses that declare an error
     * String. Because the result is a fresh copy, its consumed flag is back to false.
     */
    fun withError(error: String): ViewState {
        // Any other subclass goes to else and is returned as is, so the message is dropped without
        // notice. A new subclass with an error field needs its own branch here.
        return when (this) {
            is ReviewCapturedImage -> copy(error = error)
            is ReviewSelectedImage -> copy(error = error)
            is ChooseCaptureMethod -> copy(error = error)
            is ShowInstructions -> copy(error = error)
            else -> this
        }
    }

    /**
     * Has the most defaults of any state: it starts on the front DocumentSidePart with empty
     * lists, no back state and partIndex -1. Only countryCode must be passed.
     */
    data class ShowInstructions(
        override val currentPart: DocumentPart = DocumentSidePart(DocumentSide.Front),
        override val uploadingIds: List<MutableState> = emptyList(),
        override val parts: List<DocumentPart> = emptyList(),
        override val backState: ViewState? = null,
        override val partIndex: Int = -1,
        override val countryCode: String?,
        val selectedId: DocumentId? = null,
        val error: String? = null
    ) : ViewState() {
        /**
         * The reads follow writeToParcel field for field: currentPart, uploadingIds, parts,
         * backState, partIndex, countryCode, selectedId, error. Any change to one method needs the
         * same change in the other, or later fields read the wrong bytes.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(ShowInstructions::class.java.classLoader)!!,
            ArrayList<MutableState>().apply {
                // Reads the count that writeToParcel wrote first, then that many items. A list of
                // 2 arrives as the Int 2 followed by two parcelables, and an empty list as a
                // single 0.
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(ShowInstructions::class.java.classLoader)!!)
                }
            },
            ArrayList<DocumentPart>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(ShowInstructions::class.java.classLoader)!!)
                }
            },
            parcel.readParcelable(ShowInstructions::class.java.classLoader),
            parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else DocumentId.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )

        /**
         * Here backState is written before partIndex. FinalizeLocalVideoCapture, Submit and the
         * other states write partIndex first, so the order must be checked per class.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(currentPart, flags)
            parcel.writeInt(uploadingIds.size)
            uploadingIds.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(parts.size)
            parts.forEach { parcel.writeParcelable(it, flags) }
            // A null backState is allowed. readParcelable hands back null for it, which is why the
            // reading side has no `!!` for this field.
            parcel.writeParcelable(backState, flags)
            parcel.writeInt(partIndex)
            parcel.writeString(countryCode)
            // selectedId goes through DocumentId's own writeToParcel, which writes no class name.
            // A 0 or 1 flag comes first, so the reader knows whether to call DocumentId.CREATOR at
            // all.
            selectedId.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            // The message is written last. writeString and readString carry null as null.
            parcel.writeString(error)
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
         * lookup by class name expects.
         */
        companion object CREATOR : Parcelable.Creator<ShowInstructions> {
            override fun createFromParcel(parcel: Parcel) = ShowInstructions(parcel)

            override fun newArray(size: Int): Array<ShowInstructions?> = arrayOfNulls(size)
        }
    }

    /**
     * minDurationMs defaults to 3000 and isDelayComplete to false. Both are parceled, so a
     * restored state keeps its timing values.
     */
    data class FinalizeLocalVideoCapture(
        val id: DocumentId,
        override val uploadingIds: List<MutableState>,
        override val currentPart: DocumentPart,
        override val parts: List<DocumentPart>,
        override val partIndex: Int,
        override val backState: ViewState? = null,
        override val countryCode: String?,
        val governmentIdRequestArguments: GovernmentIdRequestArguments? = null,
        val minDurationMs: Long = 3000,
        val isDelayComplete: Boolean = false
    ) : ViewState() {
        /**
         * Reads id first with DocumentId.CREATOR directly, because writeToParcel writes it without
         * a class name. The rest follows: uploadingIds, currentPart, parts, partIndex, backState,
         * countryCode, then the optional arguments, the duration and the flag.
         */
        constructor(parcel: Parcel) : this(
            DocumentId.CREATOR.createFromParcel(parcel),
            ArrayList<MutableState>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(FinalizeLocalVideoCapture::class.java.classLoader)!!)
                }
            },
            parcel.readParcelable(FinalizeLocalVideoCapture::class.java.classLoader)!!,
            ArrayList<DocumentPart>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(FinalizeLocalVideoCapture::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            parcel.readParcelable(FinalizeLocalVideoCapture::class.java.classLoader),
            parcel.readString(),
            if (parcel.readInt() == 0) null else GovernmentIdRequestArguments.CREATOR.createFromParcel(parcel),
            parcel.readLong(),
            parcel.readInt() != 0
        )

        /**
         * The write order here is id, uploadingIds, currentPart, parts, partIndex, backState,
         * countryCode. It differs from ShowInstructions, which puts currentPart first and
         * backState before partIndex.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            id.writeToParcel(parcel, flags)
            parcel.writeInt(uploadingIds.size)
            uploadingIds.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeParcelable(currentPart, flags)
            parcel.writeInt(parts.size)
            parts.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(partIndex)
            parcel.writeParcelable(backState, flags)
            parcel.writeString(countryCode)
            // The same presence-flag scheme as selectedId: 0 for null; otherwise 1 followed by the
            // object's own fields.
            governmentIdRequestArguments.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            // Written as a long and read back with readLong. An Int write would shift every later
            // read.
            parcel.writeLong(minDurationMs)
            // The Boolean is stored as 1 or 0, and the reader turns any non-zero value back into
            // true.
            parcel.writeInt(if (isDelayComplete) 1 else 0)
        }

        /**
         * Zero, as in the other states: no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The same CREATOR pattern as the other states, written with block bodies.
         */
        companion object CREATOR : Parcelable.Creator<FinalizeLocalVideoCapture> {
            override fun createFromParcel(parcel: Parcel): FinalizeLocalVideoCapture {
                return FinalizeLocalVideoCapture(parcel)
            }

            override fun newArray(size: Int): Array<FinalizeLocalVideoCapture?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * currentPart defaults to the front side, though the parcel constructor always passes the
     * value it reads. webRtcObjectId and cameraProperties have no default and must be given.
     */
    data class Submit(
        val id: DocumentId,
        override val uploadingIds: List<MutableState>,
        override val currentPart: DocumentPart = DocumentSidePart(DocumentSide.Front),
        override val parts: List<DocumentPart>,
        override val partIndex: Int,
        override val backState: ViewState? = null,
        override val countryCode: String?,
        val governmentIdRequestArguments: GovernmentIdRequestArguments? = null,
        val webRtcObjectId: String?,
        val cameraProperties: CameraProperties
    ) : ViewState() {
        /**
         * Same leading order as FinalizeLocalVideoCapture: id, uploadingIds, currentPart, parts,
         * partIndex, backState, countryCode, optional arguments. After those come webRtcObjectId
         * and cameraProperties, read with `!!` because writeToParcel always writes a non-null
         * value there.
         */
        constructor(parcel: Parcel) : this(
            DocumentId.CREATOR.createFromParcel(parcel),
            ArrayList<MutableState>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(Submit::class.java.classLoader)!!)
                }
            },
            parcel.readParcelable(Submit::class.java.classLoader)!!,
            ArrayList<DocumentPart>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(Submit::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            parcel.readParcelable(Submit::class.java.classLoader),
            parcel.readString(),
            if (parcel.readInt() == 0) null else GovernmentIdRequestArguments.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readParcelable(Submit::class.java.classLoader)!!,
        )

        /**
         * Mirrors the constructor above. Appending a new field means writing it after
         * cameraProperties here and reading it in the same place there.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            id.writeToParcel(parcel, flags)
            parcel.writeInt(uploadingIds.size)
            uploadingIds.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeParcelable(currentPart, flags)
            parcel.writeInt(parts.size)
            parts.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(partIndex)
            parcel.writeParcelable(backState, flags)
            parcel.writeString(countryCode)
            governmentIdRequestArguments.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            // Nullable, carried by writeString and readString without a separate flag.
            parcel.writeString(webRtcObjectId)
            // Written with writeParcelable, so the class name goes along, and readParcelable on
            // the other side resolves it through the class loader.
            parcel.writeParcelable(cameraProperties, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Submit> {
            override fun createFromParcel(parcel: Parcel) = Submit(parcel)

            override fun newArray(size: Int): Array<Submit?> = arrayOfNulls(size)
        }
    }

    /**
     * A plain class, not a data class, so it has no copy() and its equality is reference identity.
     * Changing any field means building a new instance through the constructor.
     */
    class CameraReady(
        override val currentPart: DocumentPart,
        override val uploadingIds: List<MutableState>,
        override val parts: List<DocumentPart>,
        override val partIndex: Int,
        override val backState: ViewState?,
        override val countryCode: String?,
        val id: DocumentId,
        val cameraProperties: CameraProperties
    ) : ViewState() {
        /**
         * Order: currentPart, uploadingIds, parts, partIndex, backState, countryCode, then id
         * through DocumentId.CREATOR and cameraProperties through readParcelable.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(CameraReady::class.java.classLoader)!!,
            ArrayList<MutableState>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(CameraReady::class.java.classLoader)!!)
                }
            },
            ArrayList<DocumentPart>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(CameraReady::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            parcel.readParcelable(CameraReady::class.java.classLoader),
            parcel.readString(),
            DocumentId.CREATOR.createFromParcel(parcel),
            parcel.readParcelable(CameraReady::class.java.classLoader)!!
        )

        /**
         * Must stay in step with the constructor above. id is written with its own writeToParcel,
         * so no class name precedes it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(currentPart, flags)
            parcel.writeInt(uploadingIds.size)
            uploadingIds.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(parts.size)
            parts.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(partIndex)
            parcel.writeParcelable(backState, flags)
            parcel.writeString(countryCode)
            id.writeToParcel(parcel, flags)
            parcel.writeParcelable(cameraProperties, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CameraReady> {
            override fun createFromParcel(parcel: Parcel) = CameraReady(parcel)

            override fun newArray(size: Int): Array<CameraReady?> = arrayOfNulls(size)
        }
    }

    /**
     * currentPart is narrowed to DocumentSidePart, and idForReview to IdReview. Because both types
     * are fixed, the parcel code calls their CREATORs directly instead of resolving a class name.
     */
    data class CountdownToCapture(
        override val currentPart: DocumentSidePart,
        override val uploadingIds: List<MutableState>,
        val captureConfig: Action,
        val idForReview: IdReview,
        override val parts: List<DocumentPart>,
        override val partIndex: Int,
        override val backState: ViewState?,
        override val countryCode: String?,
        val hint: Hint?
    ) : ViewState() {
        /**
         * Besides the uploaded items, this state owns the files of idForReview. Deleting only
         * through super would leave those files on disk.
         */
        override fun deleteCapturedFiles() {
            super.deleteCapturedFiles()
            idForReview.capturedFiles().forEach {
                File(it.path()).delete()
            }
        }

        /**
         * Reads currentPart, then uploadingIds, captureConfig, idForReview, parts, partIndex,
         * backState, countryCode and hint. Only hint and backState may come back null.
         */
        constructor(parcel: Parcel) : this(
            DocumentSidePart.CREATOR.createFromParcel(parcel),
            ArrayList<MutableState>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(CountdownToCapture::class.java.classLoader)!!)
                }
            },
            parcel.readParcelable(CountdownToCapture::class.java.classLoader)!!,
            IdReview.CREATOR.createFromParcel(parcel),
            ArrayList<DocumentPart>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(CountdownToCapture::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            parcel.readParcelable(CountdownToCapture::class.java.classLoader),
            parcel.readString(),
            parcel.readParcelable(CountdownToCapture::class.java.classLoader)
        )

        /**
         * currentPart and idForReview go through writeToParcel directly, with no class name, to
         * match the direct CREATOR calls in the constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            currentPart.writeToParcel(parcel, flags)
            parcel.writeInt(uploadingIds.size)
            uploadingIds.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeParcelable(captureConfig, flags)
            idForReview.writeToParcel(parcel, flags)
            parcel.writeInt(parts.size)
            parts.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(partIndex)
            parcel.writeParcelable(backState, flags)
            parcel.writeString(countryCode)
            // Nullable. writeParcelable records the null and the constructor's last readParcelable
            // returns it.
            parcel.writeParcelable(hint, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CountdownToCapture> {
            override fun createFromParcel(parcel: Parcel) = CountdownToCapture(parcel)

            override fun newArray(size: Int): Array<CountdownToCapture?> = arrayOfNulls(size)
        }

    }

    /**
     * Holds the camera and audio permission-check flags behind the PermissionsAware and
     * PermissionsCheckable methods. It also holds connection state, a token string, an optional
     * Throwable and a callback.
     */
    data class WaitForAutocapture(
        override val currentPart: DocumentSidePart,
        override val uploadingIds: List<MutableState>,
        val captureConfig: Action,
        val manualCapture: CaptureMode.ManualCapture,
        override val parts: List<DocumentPart>,
        override val partIndex: Int,
        override val backState: ViewState?,
        val webRtcState: ConnectionState?,
        val webRtcJwt: String?,
        val error: Throwable? = null,
        private val checkCameraPermissions: Boolean = true,
        private val checkAudioPermissions: Boolean = true,
        override val countryCode: String?,
        val hint: Hint? = null,
        val webRtcConnectionEstablished: () -> Unit = {}
    ) : ViewState(), PermissionsAware, PermissionsCheckable {
        // Returns a copy, so the current state keeps its flag, and the copy's consumed is false.
        override fun withCheckCameraPermissions(checkCameraPermissions: Boolean): ViewState {
            return copy(checkCameraPermissions = checkCameraPermissions)
        }

        // The audio counterpart of the method above, and also copy-based.
        override fun withCheckAudioPermissions(checkAudioPermissions: Boolean): ViewState {
            return copy(checkAudioPermissions = checkAudioPermissions)
        }

        // The flag is private, so other code reads it only through this accessor.
        override fun isCheckCameraPermissions(): Boolean {
            return checkCameraPermissions
        }

        override fun isCheckAudioPermissions(): Boolean {
            return checkAudioPermissions
        }

        // Field order: currentPart, uploadingIds, captureConfig, manualCapture by name, parts,
        // partIndex, backState, the flagged webRtcState, webRtcJwt, error, the two permission
        // flags, countryCode and hint. The callback is not read, so a restored instance gets the
        // default no-op lambda.
        constructor(parcel: Parcel) : this(
            DocumentSidePart.CREATOR.createFromParcel(parcel),
            ArrayList<MutableState>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(WaitForAutocapture::class.java.classLoader)!!)
                }
            },
            parcel.readParcelable(WaitForAutocapture::class.java.classLoader)!!,
            CaptureMode.ManualCapture.valueOf(parcel.readString()!!),
            ArrayList<DocumentPart>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(WaitForAutocapture::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            parcel.readParcelable(WaitForAutocapture::class.java.classLoader),
            if (parcel.readInt() == 0) null else ConnectionState.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readSerializable() as Throwable?,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readParcelable(WaitForAutocapture::class.java.classLoader)
        )

        // Mirrors the constructor above. webRtcConnectionEstablished is the only constructor
        // property that is never written.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            currentPart.writeToParcel(parcel, flags)
            parcel.writeInt(uploadingIds.size)
            uploadingIds.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeParcelable(captureConfig, flags)
            // Stored by constant name and rebuilt with valueOf. Renaming a constant makes older
            // parcels fail with IllegalArgumentException on read.
            parcel.writeString(manualCapture.name)
            parcel.writeInt(parts.size)
            parts.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(partIndex)
            parcel.writeParcelable(backState, flags)
            // A 0 or 1 flag followed by the constant name when present, so a null connection state
            // costs a single Int.
            webRtcState.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
            parcel.writeString(webRtcJwt)
            // The Throwable goes through Java serialization, and readSerializable's result is cast
            // back to Throwable?. A null error round-trips as null.
            parcel.writeSerializable(error)
            // Both permission flags are written as 1 or 0, camera first and then audio, matching
            // the two reads in the constructor.
            parcel.writeInt(if (checkCameraPermissions) 1 else 0)
            parcel.writeInt(if (checkAudioPermissions) 1 else 0)
            parcel.writeString(countryCode)
            // The last field written. The constructor reads hint last as well.
            parcel.writeParcelable(hint, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<WaitForAutocapture> {
            override fun createFromParcel(parcel: Parcel) = WaitForAutocapture(parcel)

            override fun newArray(size: Int): Array<WaitForAutocapture?> = arrayOfNulls(size)
        }
    }

    /**
     * Common base for the two review screens. It adds captureConfig, cameraProperties, an
     * idForReview item and a way to toggle the auto-classification flag through a copy.
     */
    sealed class ReviewableState : ViewState() {

        /**
         * Gives callers the current part as DocumentSidePart through the base type. Both
         * subclasses return their own currentPart here.
         */
        abstract val currentPart2: DocumentSidePart

        abstract val captureConfig: Action

        /**
         * Only a lint suppression on the property declaration. It has no runtime effect.
         */
        @Suppress("PropertyName")
        abstract val cameraProperties: CameraProperties

        /**
         * The item under review. Both subclasses delete its files in deleteCapturedFiles, besides
         * the uploaded items' files.
         */
        abstract val idForReview: MutableState

        /**
         * Implemented with copy() in both subclasses, so the result is a new state whose consumed
         * flag is false.
         */
        abstract fun withSubmittingForAutoClassification(submitting: Boolean): ReviewableState
    }

    /**
     * Carries error and submittingForAutoClassification, so withError and
     * withSubmittingForAutoClassification both return changed copies of it.
     */
    data class ReviewCapturedImage(
        override val currentPart: DocumentSidePart,
        override val uploadingIds: List<MutableState>,
        override val captureConfig: Action,
        override val idForReview: MutableState,
        override val parts: List<DocumentPart>,
        override val partIndex: Int,
        override val backState: ViewState?,
        override val cameraProperties: CameraProperties,
        val error: String? = null,
        val submittingForAutoClassification: Boolean = false,
        override val countryCode: String?
    ) : ReviewableState() {
        /**
         * Changes only submittingForAutoClassification, and every other field carries over.
         */
        override fun withSubmittingForAutoClassification(submitting: Boolean): ReviewableState =
            copy(submittingForAutoClassification = submitting)

        /**
         * Returns the same object as currentPart.
         */
        override val currentPart2: DocumentSidePart
            get() = currentPart

        /**
         * Removes the reviewed item's files after the uploaded ones. Which files exist depends on
         * idForReview.capturedFiles().
         */
        override fun deleteCapturedFiles() {
            super.deleteCapturedFiles()
            idForReview.capturedFiles().forEach {
                File(it.path()).delete()
            }
        }

        /**
         * Order: currentPart, uploadingIds, captureConfig, idForReview, parts, partIndex,
         * backState, cameraProperties, error, submitting flag, countryCode. idForReview uses
         * readParcelable here because its declared type is the general MutableState.
         */
        constructor(parcel: Parcel) : this(
            DocumentSidePart.CREATOR.createFromParcel(parcel),
            ArrayList<MutableState>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(ReviewCapturedImage::class.java.classLoader)!!)
                }
            },
            parcel.readParcelable(ReviewCapturedImage::class.java.classLoader)!!,
            parcel.readParcelable(ReviewCapturedImage::class.java.classLoader)!!,
            ArrayList<DocumentPart>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(ReviewCapturedImage::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            parcel.readParcelable(ReviewCapturedImage::class.java.classLoader),
            parcel.readParcelable(ReviewCapturedImage::class.java.classLoader)!!,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString()
        )

        /**
         * idForReview goes through writeParcelable with its class name, so the concrete
         * MutableState subtype survives the round trip.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            currentPart.writeToParcel(parcel, flags)
            parcel.writeInt(uploadingIds.size)
            uploadingIds.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeParcelable(captureConfig, flags)
            parcel.writeParcelable(idForReview, flags)
            parcel.writeInt(parts.size)
            parts.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(partIndex)
            parcel.writeParcelable(backState, flags)
            parcel.writeParcelable(cameraProperties, flags)
            parcel.writeString(error)
            parcel.writeInt(if (submittingForAutoClassification) 1 else 0)
            parcel.writeString(countryCode)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ReviewCapturedImage> {
            override fun createFromParcel(parcel: Parcel) = ReviewCapturedImage(parcel)

            override fun newArray(size: Int): Array<ReviewCapturedImage?> = arrayOfNulls(size)
        }
    }

    /**
     * Like ReviewCapturedImage, with an extra nullable fileName placed between idForReview and
     * parts. cameraProperties defaults to a fresh CameraProperties().
     */
    data class ReviewSelectedImage(
        override val currentPart: DocumentSidePart,
        override val uploadingIds: List<MutableState>,
        override val captureConfig: Action,
        override val idForReview: MutableState,
        val fileName: String?,
        override val parts: List<DocumentPart>,
        override val partIndex: Int,
        override val backState: ViewState?,
        override val cameraProperties: CameraProperties = CameraProperties(),
        val error: String? = null,
        val submittingForAutoClassification: Boolean = false,
        override val countryCode: String?
    ) : ReviewableState() {

        /**
         * Returns the same object as currentPart, as in ReviewCapturedImage.
         */
        override val currentPart2: DocumentSidePart
            get() = currentPart

        /**
         * A copy with only the submitting flag changed.
         */
        override fun withSubmittingForAutoClassification(submitting: Boolean): ReviewableState =
            copy(submittingForAutoClassification = submitting)

        /**
         * fileName is read fifth, straight after idForReview, and the rest follows the
         * ReviewCapturedImage order.
         */
        constructor(parcel: Parcel) : this(
            DocumentSidePart.CREATOR.createFromParcel(parcel),
            ArrayList<MutableState>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(ReviewSelectedImage::class.java.classLoader)!!)
                }
            },
            parcel.readParcelable(ReviewSelectedImage::class.java.classLoader)!!,
            parcel.readParcelable(ReviewSelectedImage::class.java.classLoader)!!,
            parcel.readString(),
            ArrayList<DocumentPart>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(ReviewSelectedImage::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            parcel.readParcelable(ReviewSelectedImage::class.java.classLoader),
            parcel.readParcelable(ReviewSelectedImage::class.java.classLoader)!!,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Deletes idForReview's files as well, the same two-step cleanup as ReviewCapturedImage.
         */
        override fun deleteCapturedFiles() {
            super.deleteCapturedFiles()
            idForReview.capturedFiles().forEach {
                File(it.path()).delete()
            }
        }

        /**
         * Writes fileName right after idForReview, matching the constructor's fifth read. Moving
         * it would misalign every later field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            currentPart.writeToParcel(parcel, flags)
            parcel.writeInt(uploadingIds.size)
            uploadingIds.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeParcelable(captureConfig, flags)
            parcel.writeParcelable(idForReview, flags)
            parcel.writeString(fileName)
            parcel.writeInt(parts.size)
            parts.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(partIndex)
            parcel.writeParcelable(backState, flags)
            parcel.writeParcelable(cameraProperties, flags)
            parcel.writeString(error)
            parcel.writeInt(if (submittingForAutoClassification) 1 else 0)
            parcel.writeString(countryCode)
        }

        companion object CREATOR : Parcelable.Creator<ReviewSelectedImage> {
            override fun createFromParcel(parcel: Parcel): ReviewSelectedImage {
                return ReviewSelectedImage(parcel)
            }

            override fun newArray(size: Int): Array<ReviewSelectedImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * errorType is the one field that must be given; it is stored by enum name. The two selection
     * strings default to null, and currentPart defaults to the front side.
     */
    data class AutoClassificationError(
        override val currentPart: DocumentSidePart = DocumentSidePart(DocumentSide.Front),
        override val uploadingIds: List<MutableState> = emptyList(),
        override val parts: List<DocumentPart>,
        override val partIndex: Int,
        override val backState: ViewState?,
        override val countryCode: String?,
        val captureFrames: List<CapturedFile>,
        val cameraProperties: CameraProperties,
        val idConfigsForCountry: List<IdConfig>,
        val selectedCountryCode: String? = null,
        val selectedIdClass: String? = null,
        val errorType: ErrorType
    ) : ViewState() {
        /**
         * Reads countryCode before the frames. After it come captureFrames, cameraProperties,
         * idConfigsForCountry, both selections and errorType.
         */
        constructor(parcel: Parcel) : this(
            DocumentSidePart.CREATOR.createFromParcel(parcel),
            ArrayList<MutableState>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(AutoClassificationError::class.java.classLoader)!!)
                }
            },
            ArrayList<DocumentPart>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(AutoClassificationError::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            parcel.readParcelable(AutoClassificationError::class.java.classLoader),
            parcel.readString(),
            mutableListOf<CapturedFile>().apply {
                // Each frame is read with CapturedFile.CREATOR directly, after a count. An empty
                // list is written as one 0 and comes back empty.
                repeat(parcel.readInt()) {
                    add(CapturedFile.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readParcelable(AutoClassificationError::class.java.classLoader)!!,
            mutableListOf<IdConfig>().apply {
                repeat(parcel.readInt()) {
                    add(IdConfig.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            parcel.readString(),
            ErrorType.valueOf(parcel.readString()!!)
        )

        /**
         * Inside `with(parcel)` the bare writeInt and writeString calls act on the parcel. Calls
         * that go through an element, such as currentPart.writeToParcel, still pass parcel
         * explicitly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                currentPart.writeToParcel(parcel, flags)
                writeInt(uploadingIds.size)
                uploadingIds.forEach { writeParcelable(it, flags) }
                writeInt(parts.size)
                parts.forEach { writeParcelable(it, flags) }
                writeInt(partIndex)
                writeParcelable(backState, flags)
                writeString(countryCode)
                writeInt(captureFrames.size)
                // Frames and configs are written without class names, so their reads must use the
                // exact CapturedFile and IdConfig creators.
                captureFrames.forEach { it.writeToParcel(parcel, flags) }
                writeParcelable(cameraProperties, flags)
                writeInt(idConfigsForCountry.size)
                idConfigsForCountry.forEach { it.writeToParcel(parcel, flags) }
                writeString(selectedCountryCode)
                writeString(selectedIdClass)
                // Written by name for ErrorType.valueOf. An unknown name would throw on read.
                writeString(errorType.name)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<AutoClassificationError> {
            override fun createFromParcel(parcel: Parcel) = AutoClassificationError(parcel)

            override fun newArray(size: Int): Array<AutoClassificationError?> = arrayOfNulls(size)
        }
    }

    /**
     * The same fields as AutoClassificationError, without errorType and without defaults. Its
     * parcel layout is that state's layout with the final name string left off.
     */
    data class AutoClassificationManualSelect(
        override val currentPart: DocumentSidePart,
        override val uploadingIds: List<MutableState>,
        override val parts: List<DocumentPart>,
        override val partIndex: Int,
        override val backState: ViewState?,
        override val countryCode: String?,
        val captureFrames: List<CapturedFile>,
        val cameraProperties: CameraProperties,
        val idConfigsForCountry: List<IdConfig>,
        val selectedCountryCode: String?,
        val selectedIdClass: String?
    ) : ViewState() {
        /**
         * The read order ends with selectedCountryCode and then selectedIdClass. Both may be null.
         */
        constructor(parcel: Parcel) : this(
            DocumentSidePart.CREATOR.createFromParcel(parcel),
            ArrayList<MutableState>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(AutoClassificationManualSelect::class.java.classLoader)!!)
                }
            },
            ArrayList<DocumentPart>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(AutoClassificationManualSelect::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            parcel.readParcelable(AutoClassificationManualSelect::class.java.classLoader),
            parcel.readString(),
            mutableListOf<CapturedFile>().apply {
                repeat(parcel.readInt()) {
                    add(CapturedFile.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readParcelable(AutoClassificationManualSelect::class.java.classLoader)!!,
            mutableListOf<IdConfig>().apply {
                repeat(parcel.readInt()) {
                    add(IdConfig.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Must match the constructor above. Nothing follows selectedIdClass.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                currentPart.writeToParcel(parcel, flags)
                writeInt(uploadingIds.size)
                uploadingIds.forEach { writeParcelable(it, flags) }
                writeInt(parts.size)
                parts.forEach { writeParcelable(it, flags) }
                writeInt(partIndex)
                writeParcelable(backState, flags)
                writeString(countryCode)
                writeInt(captureFrames.size)
                captureFrames.forEach { it.writeToParcel(parcel, flags) }
                writeParcelable(cameraProperties, flags)
                writeInt(idConfigsForCountry.size)
                idConfigsForCountry.forEach { it.writeToParcel(parcel, flags) }
                writeString(selectedCountryCode)
                writeString(selectedIdClass)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<AutoClassificationManualSelect> {
            override fun createFromParcel(parcel: Parcel) = AutoClassificationManualSelect(parcel)

            override fun newArray(size: Int): Array<AutoClassificationManualSelect?> = arrayOfNulls(size)
        }
    }

    /**
     * Unlike most states, it parcels countryCode right after partIndex and backState near the end.
     * Both methods must keep that order.
     */
    data class ChooseCaptureMethod(
        override val currentPart: DocumentSidePart = DocumentSidePart(DocumentSide.Front),
        override val uploadingIds: List<MutableState> = emptyList(),
        override val parts: List<DocumentPart>,
        override val partIndex: Int,
        override val countryCode: String?,
        val captureConfig: Action,
        val choosingDocumentToUpload: Boolean = false,
        override val backState: ViewState?,
        val error: String? = null
    ) : ViewState() {

        /**
         * Order: currentPart, uploadingIds, parts, partIndex, countryCode, captureConfig, the
         * choosing flag, backState, error.
         */
        constructor(parcel: Parcel) : this(
            DocumentSidePart.CREATOR.createFromParcel(parcel),
            ArrayList<MutableState>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(ChooseCaptureMethod::class.java.classLoader)!!)
                }
            },
            ArrayList<DocumentPart>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(ChooseCaptureMethod::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            parcel.readString(),
            parcel.readParcelable(ChooseCaptureMethod::class.java.classLoader)!!,
            parcel.readInt() != 0,
            parcel.readParcelable(ChooseCaptureMethod::class.java.classLoader),
            parcel.readString()
        )

        /**
         * Mirrors the constructor, with the choosing flag stored as 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            currentPart.writeToParcel(parcel, flags)
            parcel.writeInt(uploadingIds.size)
            uploadingIds.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(parts.size)
            parts.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(partIndex)
            parcel.writeString(countryCode)
            parcel.writeParcelable(captureConfig, flags)
            parcel.writeInt(if (choosingDocumentToUpload) 1 else 0)
            // backState is written second to last here, so a field added between it and error must
            // go in the same spot in the constructor.
            parcel.writeParcelable(backState, flags)
            parcel.writeString(error)
        }

        override fun describeContents(): Int = 0

        /**
         * The same CREATOR pattern as the other states. newArray returns an array filled with
         * nulls of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<ChooseCaptureMethod> {
            override fun createFromParcel(parcel: Parcel): ChooseCaptureMethod {
                return ChooseCaptureMethod(parcel)
            }

            override fun newArray(size: Int): Array<ChooseCaptureMethod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
