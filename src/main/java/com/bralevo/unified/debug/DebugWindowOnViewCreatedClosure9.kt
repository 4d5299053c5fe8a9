package com.bralevo.unified.debug

import android.os.Bundle
import android.view.View
import com.bralevo.middle.MiddleLayer

/**
 * Debug button that asks the lobby to open a test command URL with a fallback page.
 */
internal class DebugWindowOnViewCreatedClosure9(
    private val middle: MiddleLayer,
    private val view: View
) : View.OnClickListener {

    /**
     * The context comes from the captured view, not the clicked one, so the listener works
     * whichever view triggers it.
     */
    override fun onClick(v: View?) {
        middle.lobby.openUrl(
            view.context,
            "htcmd://test",
            "https://mobile-test.example/UAT/upload/htcmd.html",
            Bundle()
        )
    }

}
