package hr.telleza.android.kommons.remoting.protocol

/** The application as the service calls reach it: routes and service clients. */
typealias ClientProvider = app.bridge.Router
