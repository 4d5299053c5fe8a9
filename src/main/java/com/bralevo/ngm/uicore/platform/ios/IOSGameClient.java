/*
 * Gives access to a local and a remote messenger, both carrying String messages.
 */
package com.bralevo.ngm.uicore.platform.ios;

import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;

public interface IOSGameClient {
	IMessenger<String> getMessenger();

	IRemoteMessenger<String> getRemoteMessenger();
}
