package com.bralevo.unified.commons

/**
 * Url parameter keys for IMS URL placeholders substitution
 */
@Retention(AnnotationRetention.SOURCE)
annotation class UrlParamKey {
    /**
     * Placeholder names that may appear in IMS URLs and are replaced with these values.
     */
    companion object {
        /**
         * Game code
         */
        const val GAME_CODE = "game_code"

        /**
         * Second spelling of the game code placeholder, without the underscore.
         */
        const val GAME_CODE1 = "gamecode"

        /**
         * Table id
         */
        const val TABLE_ID = "table_id"

        /**
         * Network id
         */
        const val NETWORK_ID = "network_id"

        /**
         * Physical table id
         */
        const val PHYSICAL_TABLE_ID = "physical_table_id"

        /**
         * Current user key
         */
        const val UKEY = "ukey"

        /**
         * External token
         */
        const val EXTERNAL_TOKEN_2 = "ExternalToken2"
    }
}
