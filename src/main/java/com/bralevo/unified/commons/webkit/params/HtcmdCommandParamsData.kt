package com.bralevo.unified.commons.webkit.params

/** The licensee's htcmd mapping: renamed parameters and extra parameters, by command name. */
class HtcmdCommandParamsData(
    val replacementParams: HtcmdReplacementParams,
    val extraParams: MutableMap<String, List<HtcmdExtraParam>>
)
