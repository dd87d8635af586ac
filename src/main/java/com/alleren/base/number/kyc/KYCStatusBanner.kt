/*
 * Shows an identity-verification status banner. setKYCStatus picks one of two private methods, and
 * each restyles the title, subtitle, icon and the banner's own background.
 */
package com.alleren.base.number.kyc

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.alleren.release.R
import app.ui.binding.KycStatusBannerBinding
import app.kyc.KycErrorState

class KYCStatusBanner @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	/**
	 * Passing attachToParent true makes the layout's views children of this ConstraintLayout, so
	 * no separate addView is needed.
	 */
	private val binding = KycStatusBannerBinding.inflate(LayoutInflater.from(context), this, true)

	/**
	 * Every styled element is set here, so switching from the in-progress state leaves no indigo
	 * text or clock icon behind.
	 */
	private fun showErrorState() {
		binding.title.text = context.getString(R.string.idVerificationFailed)
		binding.subtitle.text = context.getString(R.string.tapToSeeDetails)

		binding.title.setTextColor(ContextCompat.getColor(context, R.color.red_8))
		binding.subtitle.setTextColor(ContextCompat.getColor(context, R.color.red_8))
		binding.statusIcon.setImageDrawable(
			AppCompatResources.getDrawable(context, R.drawable.alert_circle_red_1)
		)
		background = ResourcesCompat.getDrawable(
			resources, R.drawable.kyc_error_ripple_background, context.theme
		)
	}

	private fun showInProgressState() {
		binding.title.text = context.getString(R.string.idVerificationInProgress)
		binding.subtitle.text = context.getString(R.string.idVerificationInProgressDetails)

		binding.title.setTextColor(ContextCompat.getColor(context, R.color.indigo_8))
		binding.subtitle.setTextColor(ContextCompat.getColor(context, R.color.indigo_8))
		binding.statusIcon.setImageDrawable(
			AppCompatResources.getDrawable(context, R.drawable.ic_clock_indigo)
		)
		// A flat color replaces the ripple drawable that the error state may have set.
		setBackgroundColor(ContextCompat.getColor(context, R.color.indigo_1))
	}

	/**
	 * Each state needs its own branch and display method here.
	 */
	fun setKYCStatus(kycStatus: KycErrorState) {
		when (kycStatus) {
			KycErrorState.KYCErrorStatus -> showErrorState()
			KycErrorState.KYCInProgressStatus -> showInProgressState()
		}
	}
}
