package com.bralevo.unified.dialogs.toaster

/**
 * Fieldless ToasterAction subtype, recognised only by its class when matched.
 */
class OpenDeposit : ToasterAction()
