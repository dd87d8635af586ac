/*
 * Provides a dark toolbar built from an inflated binding, with a title, a back button and a send
 * button. XML attributes seed the title and both visibility flags by calling the property setters
 * in the init block. Callers change them later the same way and attach click actions and the send
 * button's enabled state through the three methods.
 */
package com.alleren.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alleren.release.R
import app.ui.binding.ToolbarBinding

class AllerenToolbar
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  ConstraintLayout(context, attrs, defStyleAttr) {
  var title: String = ""
    set(value) {
      field = value

      binding.title.text = value
    }

  var showSend = false
    set(value) {
      field = value

      binding.send.visibility = if (showSend) {
        View.VISIBLE
      } else {
        View.GONE
      }
    }

  var showBack = false
    set(value) {
      field = value

      binding.back.visibility = if (showBack) {
        View.VISIBLE
      } else {
        View.GONE
      }
    }

  private val binding = ToolbarBinding.inflate(LayoutInflater.from(context), this)

  // Must stay below the binding declaration, because the setters called here write into binding
  // and would hit an uninitialized field otherwise.
  init {
    context.obtainStyledAttributes(attrs, R.styleable.AllerenToolbar, 0, 0).run {
      title = getString(R.styleable.AllerenToolbar_toolbarTitle) ?: ""
      showSend = getBoolean(R.styleable.AllerenToolbar_toolbarShowSend, false)
      showBack = getBoolean(R.styleable.AllerenToolbar_toolbarShowBack, false)

      // Returns the TypedArray to the system, so it must not be read after this line.
      recycle()
    }

    setBackgroundColor(ContextCompat.getColor(context, R.color.dark_background))
  }

  fun setIsSendEnabled(isEnabled: Boolean) {
    binding.send.isEnabled = isEnabled
  }

  fun setOnBackPressed(action: () -> Unit) {
    // Each call replaces any earlier listener, so only the latest action runs.
    binding.back.setOnClickListener {
      action()
    }
  }

  fun setOnSendPressed(action: () -> Unit) {
    binding.send.setOnClickListener {
      action()
    }
  }
}
