/*
 * Builds the bottom sheet dialog that shows a tripod head layout. The shared instance's
 * initTripodHeadDialog creates a MyBottomSheetDialog with the screen height and sets its window so
 * that it takes no focus, does not dim what is behind it, and animates in. It then sets the given
 * view as content. The dialog applies that height, full width and bottom gravity to its own window
 * in onCreate. The ACTION_* constants are distinct integer codes.
 */
package com.ke.live.mr.guide.views.tripodHeadFunction

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ke.live.basic.utils.UIUtils
import com.ke.live.mr.guide.R

class TripodHeadPanelHelper {

    companion object {
        const val ACTION_EXIT = 4097
        const val ACTION_CONNECT_TRIPOD_HEAD = 4098
        const val ACTION_DISCONNECT_TRIPOD_HEAD = 4099

        /**
         * Created once on first access, and synchronized so that concurrent first calls still
         * share one instance.
         */
        val inst: TripodHeadPanelHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TripodHeadPanelHelper()
        }
    }

    fun initTripodHeadDialog(context: Context, mView: TripodHeadLayout): MyBottomSheetDialog {
        val bottomSheetDialog =
            MyBottomSheetDialog(context, R.style.MrBottomSheetDialog, UIUtils.getScreenHeight())
        // The !! throws if the dialog has no window.
        val window = bottomSheetDialog.window!!
        val windowLayoutParams = window.attributes
        // Assigning with = replaces every earlier window flag, leaving only the not-focusable
        // flag.
        windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        window.attributes = windowLayoutParams
        // A dim amount of 0 leaves the content behind the sheet undimmed.
        window.setDimAmount(0f)
        window.setWindowAnimations(R.style.BottomShowAnimation)

        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.setContentView(mView)
        return bottomSheetDialog
    }

    class MyBottomSheetDialog(context: Context, themeTripodHead: Int, height: Int) :
        BottomSheetDialog(context, themeTripodHead) {
        /**
         * Starts at 0 and is overwritten by the constructor argument, which onCreate reads.
         */
        var height: Int = 0

        init {
            this.height = height
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Runs when the dialog is created, and replaces the theme's window size with full
            // width and the stored height.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height)
            window?.setGravity(Gravity.BOTTOM)
        }
    }

}
