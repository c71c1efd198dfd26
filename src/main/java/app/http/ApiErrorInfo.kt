package app.http

/** The outcome of a call as error handlers and job executors look at it. */
typealias ApiErrorInfo = Result2
