/*
 * Empty Audio implementation, used as StubPlatform.Builder's default audio.
 */
package com.bralevo.ngm.uicore.platform.stub;

import playn.core.Audio;

public class AudioStub implements Audio {
}
