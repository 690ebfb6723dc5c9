/* Stand-in for the Easemob chat SDK (not served by any registry): voice message body pointing at a local audio file. */
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends MessageBody {
	private final String localUrl;

	public VoiceMessageBody(File localFile) {
		this.localUrl = localFile.getAbsolutePath();
	}

	public String getLocalUrl() {
		return localUrl;
	}
}
