// Stand-in for the Flutter engine's messaging, which no registry serves: the messenger keeps one
// handler per channel name and hands each message to it as it is, with no encoding.
package io.flutter.plugin.common

interface MessageCodec<T>

class StandardMessageCodec private constructor() : MessageCodec<Any?> {
    companion object {
        @JvmField val INSTANCE = StandardMessageCodec()
    }
}

class BinaryMessenger {
    private val handlers = mutableMapOf<String, BasicMessageChannel.MessageHandler<Any?>>()

    fun setMessageHandler(channel: String, handler: BasicMessageChannel.MessageHandler<Any?>) {
        handlers[channel] = handler
    }

    /** Hands the message to the channel's handler; a channel that nobody listens on drops it. */
    fun send(channel: String, message: Any?, callback: BasicMessageChannel.Reply<Any?>?) =
        handlers[channel]?.onMessage(message, callback ?: BasicMessageChannel.Reply {})
}

class BasicMessageChannel<T>(private val messenger: BinaryMessenger, private val name: String, codec: MessageCodec<T>) {
    @Suppress("UNCHECKED_CAST")
    fun setMessageHandler(handler: MessageHandler<T>) = messenger.setMessageHandler(name, handler as MessageHandler<Any?>)

    fun send(message: T) = messenger.send(name, message, null)

    fun interface MessageHandler<T> {
        fun onMessage(message: T, reply: Reply<T>)
    }

    fun interface Reply<T> {
        fun reply(reply: T)
    }
}
