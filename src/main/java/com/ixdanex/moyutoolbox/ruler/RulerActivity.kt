/*
 * Shows an on-screen ruler made of two Ruler scales and an IndicatorView, and prints the
 * indicator's value in centimetres in the panel text. onCreate binds the views and registers this
 * activity as the indicator's listener. It wires the flip button to rotate the scale group and the
 * indicator together. When a spacing is stored under PX_MM, it applies it to all three views. It
 * also opens RulerAdjustActivity through a result launcher handled by RulerActivityCallbacks.
 */
package com.ixdanex.moyutoolbox.ruler

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.gyf.immersionbar.ImmersionBar
import com.ixdanex.moyutoolbox.BaseActivity
import com.ixdanex.moyutoolbox.R
import com.ixdanex.moyutoolbox.utils.AppPrefs
class RulerActivity : BaseActivity(), OnValueChangeListener {
    lateinit var reverseButton: View
    lateinit var adjustButton: View
    lateinit var indicatorContainer: FrameLayout
    lateinit var indicaterPanelTxt: TextView
    lateinit var indicatorView: IndicatorView
    lateinit var rulerLeft: Ruler
    lateinit var rulerRight: Ruler
    /**
     * True while the scales sit at 0°; each flip-button click inverts it and sets the rotation to
     * match.
     */
    private var enabled: Boolean = true

    companion object{
        /**
         * Fallback for the PX_MM read; being 0, it fails the res > 0 check, so the views keep
         * their own spacing.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Value is in tenths of a centimetre, e.g. 123 is shown as "12.3 厘米".
     */
    override fun onValueChange(value: Int) {
        indicaterPanelTxt.text = String.format(
            "%.1f 厘米",
            value.toFloat() / 10.0f
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ruler_ac)
        ImmersionBar.with(this).statusBarColor(
            R.color.white
        ).fitsSystemWindows(true).init()
        toolbar?.setOnMenuItemClickListener(RulerActivityCallbacks(this))

        reverseButton = findViewById(R.id.tv_reverse)
        adjustButton = findViewById(R.id.tv_adjust)

        indicatorContainer = findViewById(R.id.ll_container_indicator)
        // Looked up inside the indicator container rather than the whole layout.
        indicaterPanelTxt = indicatorContainer.findViewById(R.id.ruler_dialog_value_current)
        indicatorView = findViewById(R.id.view_indicator_main)
        rulerLeft = findViewById(R.id.rv_information)
        rulerRight = findViewById(R.id.ruler_main)
        indicatorView.setOnValueChangeListener(this)
        reverseButton.setOnClickListener {
            // 翻转尺子：刻度从另一端量起; the two scales turn as one, so they stay at the screen's edges
            enabled = !enabled
            // Rotates the parent of rulerLeft, so every child in that group turns with it.
            for (view in listOf(rulerLeft.parent as View, indicatorView)) view.rotation = if (enabled) 0f else 180f
        }
        val res = AppPrefs.getValue(this, "PX_MM", DEFAULT_VALUE) as Int
        // Zero or negative stored values are ignored.
        if (res > 0) {
            rulerLeft.intervalInmm = res.toFloat()
            rulerRight.intervalInmm = res.toFloat()
            indicatorView.intervalInmm = res.toFloat()
        }
        // Registered inside onCreate, since result launchers must be registered before the
        // activity is started.
        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            RulerActivityCallbacks(this)
        )
        adjustButton.setOnClickListener { launcher.launch(Intent(this, RulerAdjustActivity::class.java)) }
    }

}
