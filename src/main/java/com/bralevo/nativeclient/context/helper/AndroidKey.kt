package com.bralevo.nativeclient.context.helper

@Deprecated("")
interface AndroidKey {
    /**
     * These strings are map keys, so changing a value breaks any lookup that uses the old text.
     */
    companion object {
        /** Context  */
        const val CONTEXT = "context"

        /** Current activity  */
        const val ACTIVITY = "activity"

        /**
         * Keys without their own doc comments keep the same lookup rule as the others.
         */
        const val IFRAME_ID = "iframe_id"

        /** Volume stream for activity  */
        const val VOLUME_CONTROL_STREAM = "volume_control_stream"

        /** Message executor  */
        const val MESSAGE_EXECUTOR = "message_executor"

        /** User login  */
        const val LOGIN = "login"

        /** User password  */
        const val PWD = "pwd"

        /** Path prefix  */
        const val PREFIX_PATH = "prefix_path"

        const val VIDEO_ACTIVITY_ACTION = "video_activity_action"
    }
}
