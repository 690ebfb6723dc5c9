/* Stand-in for the Easemob chat SDK (not served by any registry): base type of a message body. */
package com.easemob.chat;

public abstract class MessageBody {
}
