package com.bralevo.unified.commons.webkit.params

/**
 * For each command name, the parameters the app reads (keys) and the names a licensee's pages send
 * them under (values).
 */
class HtcmdReplacementParams : HashMap<String?, Map<String, String?>>()
