/*
 * A debug input bar that sends typed commands to the game service, one at a time. onClick splits
 * the text on '|' and queues the pieces in mCheats. sendCheat sends the head of the queue on a
 * single background thread. Each SpinResponse or CommonCloseGameResponse received by the
 * registered handlers sends the next command, or clears awaitingResponse when the queue is empty.
 * The last command sent is saved in game preferences and restored into the field when the view is
 * built.
 */
package com.bralevo.gameplatform.overlay.view.game

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.MultiAutoCompleteTextView
import android.widget.Toast
import com.bralevo.casino.client.game.proxy.api.IGameService
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse
import com.bralevo.casino.gateway.gts.messages.CommonCloseGameResponse
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.gameplatform.CoreManager
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger
import java.util.ArrayList
import java.util.concurrent.Executors

class CheatsView(context: Context) : LinearLayout(context), View.OnClickListener, View.OnKeyListener {
    private var coreManager: CoreManager? = null
    internal var networkManager: NCNetworkManager? = null

    var mCheats: MutableList<String> = ArrayList()
    /**
     * True from a send until a response arrives with nothing left queued. It stops onClick from
     * starting a second send chain.
     */
    private var awaitingResponse = false

    /**
     * One worker thread, so network calls stay off the UI thread and run in the order they were
     * queued.
     */
    var mThreadPool = Executors.newFixedThreadPool(1)
    var mAutoCompleteTextView: MultiAutoCompleteTextView? = null
    var mAcceptBtn: Button? = null
    private var platform: NCGamePlatform? = null

    private val gtsResponseHandler = object : IEventHandler<CommonCloseGameResponse> {
        override fun onEvent(response: CommonCloseGameResponse) {
            processSpinResponse()
        }
    }

    private val casinoResponseHandler = object : IEventHandler<SpinResponse> {
        override fun onEvent(response: SpinResponse) {
            processSpinResponse()
        }
    }

    init {
        initView()
    }

    private fun initView() {
        platform = NCGamePlatform.get()

        View.inflate(context, LAYOUT, this)
        layoutParams = LAYOUT_PARAMS
        this.orientation = HORIZONTAL

        mAutoCompleteTextView = findViewById<View>(ID_TEXT_VIEW) as MultiAutoCompleteTextView
        mAcceptBtn = findViewById<View>(ID_ACCEPT_BTN) as Button

        // Prefills the field with the last command sent, if one was saved.
        mAutoCompleteTextView!!.setText(restoreCheat())
        mAutoCompleteTextView!!.setOnKeyListener(this)
        // Keeps the keyboard from opening a fullscreen extract editor.
        mAutoCompleteTextView!!.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        mAcceptBtn!!.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        AndroidUtils.hideSoftKeyboard(context, view)
        // Checked before adding, so a send starts only when nothing is queued or awaiting a
        // response. While a cheat is waiting on its response, new input is queued behind it.
        val toSend = mCheats.isEmpty() && !awaitingResponse

        val text = mAutoCompleteTextView!!.text.toString()

        // Several cheats can be entered at once, separated by '|'
        for (s in text.split("\\|".toRegex()).toTypedArray()) {
            mCheats.add(s)
        }

        if (toSend) {
            sendCheat()
        }
    }

    /**
     * An Enter key-down only hides the keyboard and is consumed, so no newline is inserted and
     * nothing is sent. Only the button queues commands.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            AndroidUtils.hideSoftKeyboard(context, v)
            return true
        }
        return false
    }

    fun setCoreManager(coreManager: CoreManager?) {
        this.coreManager = coreManager
    }

    /**
     * Handlers are removed from any earlier manager before they are registered on the new one, so
     * the old manager's responses no longer advance the queue.
     */
    fun setNetworkManager(networkManager: NCNetworkManager) {
        if (this.networkManager != null) {
            this.networkManager?.removeHandler(casinoResponseHandler, SpinResponse::class.java)
            this.networkManager?.removeHandler(gtsResponseHandler, CommonCloseGameResponse::class.java)
        }

        this.networkManager = networkManager

        networkManager.registerEventHandler(casinoResponseHandler, SpinResponse::class.java)
        networkManager.registerEventHandler(gtsResponseHandler, CommonCloseGameResponse::class.java)
    }

    /**
     * Requires mCheats to be non-empty, or removeAt throws. Both callers guarantee this: onClick
     * always adds at least one element before sending, and processSpinResponse checks first.
     */
    private fun sendCheat() {
        val cheatCode = mCheats.removeAt(0)
        awaitingResponse = true
        // The server receives the 'test '-prefixed form, while the bare command is what gets saved
        // and shown in the toast.
        val cheat = "test $cheatCode"
        // The window id is read on the calling thread before the hand-off, and is null when no
        // core manager was set.
        val windowId = if (coreManager != null) coreManager!!.coreHelper.getWindowId() else null
        mThreadPool.execute {
            Logger.d(TAG, "Sending cheat: $cheat")
            // With no network manager, nothing is sent and awaitingResponse stays true. Later
            // clicks then only queue their commands.
            if (networkManager != null) {
                networkManager!!.getServiceImplementation(IGameService::class.java).chat(windowId, cheat)
            }
        }
        saveCheat(cheatCode)
        Toast.makeText(context, cheatCode, Toast.LENGTH_SHORT).show()
    }

    private fun saveCheat(cheat: String) {
        platform?.lobby?.gamePreferences?.setCheat(cheat)
    }

    private fun restoreCheat(): String? {
        return platform?.lobby?.gamePreferences?.getCheat()

    }

    /**
     * Any response of either registered type advances the queue, whether or not it answers a
     * command sent here.
     */
    private fun processSpinResponse() {
        if (!mCheats.isEmpty()) {
            sendCheat()
        } else {
            // Clearing the flag lets the next click start sending at once.
            awaitingResponse = false
        }
    }

    companion object {
        val TAG: String = CheatsView::class.java.simpleName
        val KEY_CHEAT = TAG + "_cheat"
        val LAYOUT = R.layout.view_cheats
        val ID_TEXT_VIEW = R.id.view_cheats_text_view
        val ID_ACCEPT_BTN = R.id.view_cheats_accept_btn

        val LAYOUT_PARAMS = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
}
