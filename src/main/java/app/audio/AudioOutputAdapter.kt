/*
 * Shows the audio output options as a list of rows and lets the user pick one. Each row gets its
 * icon and label from the option's route type. A tap goes from the view holder's click listener to
 * the adapter's onSelected. That method first tells the selection listener, then rewrites the
 * shared destinations list so only the tapped index has selected set, and then rebinds every row.
 * Binding reads each option's selected flag to colour the icon and text, so the list's flags alone
 * decide which row looks chosen.
 */
package app.audio

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.release.R

/**
 * The adapter keeps a reference to the caller's destinations list, so the selection flags written
 * here change that same list object.
 */
class AudioOutputAdapter(
    private val context: Context,
    private val destinations: ArrayList<AudioOutputOption>,
    private val selectedHandler: AudioOutputSelectionListener,
) : RecyclerView.Adapter<AudioOutputAdapter.AudioOutputViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AudioOutputViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // Passes onSelected as a function reference, so holders report taps without holding the
        // adapter itself.
        return AudioOutputViewHolder(layoutInflater, parent, onSelected = ::onSelected)
    }

    /**
     * Calls the listener before the flags change. It then sets selected on index pos and clears it
     * on every other entry, even if several were set before. notifyDataSetChanged rebinds all rows
     * so their colours follow the new flags.
     */
    private fun onSelected(
        audioOutputDestination: AudioOutputOption,
        pos: Int,
    ) {
        selectedHandler.onAudioOutputSelected(audioOutputDestination)
        destinations.forEachIndexed { index, destination ->
            destination.selected = (index == pos)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = destinations.size

    override fun onBindViewHolder(
        holder: AudioOutputViewHolder,
        position: Int,
    ) {
        holder.bind(destinations[position], position)
    }

    /**
     * The item view is inflated with attachToRoot false because RecyclerView attaches item views
     * itself.
     */
    class AudioOutputViewHolder(
        private val inflater: LayoutInflater,
        parent: ViewGroup,
        private val onSelected: (
            audioOutputDestination: AudioOutputOption,
            pos: Int,
        ) -> Unit,
    ) : RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.item_audio_out_dest,
                parent,
                false,
            ),
        ) {
        /**
         * These views are looked up once per holder; !! throws if the inflated layout lacks either
         * id.
         */
        private val icon = itemView.findViewById<AppCompatImageView>(R.id.ivAudioOutDestinationIcon)!!
        private val nameView = itemView.findViewById<CustomFontTextView>(R.id.tvAudioOutDestinationName)!!
        /**
         * Fixed opaque colours, each used for both the icon tint and the text colour of a row.
         */
        private val selectedColor = Color.argb(255, 0, 155, 155)
        private val unselectedColor = Color.argb(255, 53, 53, 53)

        /**
         * Looks the views up again from the given view instead of using the cached fields; bind
         * passes itemView, so these are the same views.
         */
        private fun applySelectedStyle(view: View) {
            view.findViewById<AppCompatImageView>(R.id.ivAudioOutDestinationIcon)!!.setColorFilter(selectedColor)
            view.findViewById<CustomFontTextView>(R.id.tvAudioOutDestinationName)!!.setTextColor(selectedColor)
        }

        private fun applyUnselectedStyle(view: View) {
            view.findViewById<AppCompatImageView>(R.id.ivAudioOutDestinationIcon)!!.setColorFilter(unselectedColor)
            view.findViewById<CustomFontTextView>(R.id.tvAudioOutDestinationName)!!.setTextColor(unselectedColor)
        }

        fun bind(
            audioOutputDestination: AudioOutputOption,
            pos: Int,
        ) {
            // The listener is replaced on every bind because holders are recycled. pos is fixed at
            // bind time, and onSelected's notifyDataSetChanged rebinds rows so it matches the list
            // again.
            itemView.setOnClickListener {
                onSelected(audioOutputDestination, pos)
            }

            // Bluetooth rows show the option's own name, while the other three routes use fixed
            // string resources.
            when (audioOutputDestination.audioOutputType) {
                AudioRoute2.WIRED_HEADSET -> {
                    icon.setImageDrawable(
                        inflater.context.resources.getDrawable(
                            R.drawable.ic_callscreen_headphones,
                            null,
                        ),
                    )
                    nameView.text = inflater.context.resources.getString(R.string.activeCallHeadset)
                }
                AudioRoute2.BLUETOOTH -> {
                    icon.setImageDrawable(
                        inflater.context.resources.getDrawable(
                            R.drawable.ic_callscreen_bluetooth,
                            null,
                        ),
                    )
                    nameView.text = audioOutputDestination.name
                }
                AudioRoute2.PHONE_SPEAKER -> {
                    icon.setImageDrawable(
                        inflater.context.resources.getDrawable(
                            R.drawable.ic_callscreen_speaker,
                            null,
                        ),
                    )
                    nameView.text = inflater.context.resources.getString(R.string.activeCallSpeaker)
                }
                AudioRoute2.PHONE -> {
                    icon.setImageDrawable(
                        inflater.context.resources.getDrawable(
                            R.drawable.ic_callscreen_phonespeaker,
                            null,
                        ),
                    )
                    nameView.text = inflater.context.resources.getString(R.string.activeCallPhone)
                }
            }
            // Both branches set colours explicitly, so a recycled row never keeps the previous
            // option's style.
            if (audioOutputDestination.selected) {
                applySelectedStyle(itemView)
            } else {
                applyUnselectedStyle(itemView)
            }
        }
    }
}
