package remoting

/** Something that adds its headers to every request of a client. */
typealias AuthHeaderProvider = app.bridge.Subscriber
